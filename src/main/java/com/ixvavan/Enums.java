/*
 * Collects the app's fixed vocabularies as nested enums, most of which tie each constant to a
 * numeric id, Android resource ids (strings, drawables, colours, dimensions), or both, for views
 * to look up when they render. Each constant receives its data through its constructor and hands
 * it back through plain accessor methods. Several enums carry numeric ids that differ from their
 * ordinals, so lookups by id must compare id() values rather than index values(). Three enums
 * override toString to print a number instead of the constant name. The date formatters are built
 * once, when the nested DateFormat enum is first initialised, from the locale that FlavorConfig
 * reports at that moment.
 */
package com.ixvavan;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Serves only as a namespace for the nested enums and declares no fields or methods of its own.
 */
public class Enums {

    public enum ScoreType {
        MAIN, PERIOD, POINTS
    }

    public enum FontType {
        LIGHT, REGULAR, MEDIUM, BOLD
    }

    /**
     * Each constant pairs the illustration and the message shown when a list of that kind has no
     * content. DETAILS, STATISTICS and H2H share one illustration and differ only in their
     * message. CUP and PLAYER reuse the statistics message with different illustrations.
     */
    public enum EmptyListType {


        ALARMS(R.drawable.ic_content_empty_alarms, R.string.label_no_content_alarms),
        CUP(R.drawable.ic_content_empty_cup, R.string.label_no_content_statistics),
        DETAILS(R.drawable.ic_content_empty_details_stats_h2h, R.string.label_no_content_generic),
        STATISTICS(R.drawable.ic_content_empty_details_stats_h2h, R.string.label_no_content_statistics),
        H2H(R.drawable.ic_content_empty_details_stats_h2h, R.string.label_no_content_head_to_head),
        EVENTS(R.drawable.ic_content_empty_events, R.string.label_no_content_events),
        LINEUP(R.drawable.ic_content_empty_lineups_player, R.string.label_no_content_lineup),
        PLAYER(R.drawable.ic_content_empty_lineups_player, R.string.label_no_content_statistics),
        SQUAD(R.drawable.ic_content_empty_lineups_player, R.string.label_no_content_squad),
        TABLE(R.drawable.ic_content_empty_table, R.string.label_no_content_table),
        TICKETS(R.drawable.ic_content_empty_tickets, R.string.label_no_content_tickets),
        FAVORITES(R.drawable.ic_content_empty_no_favourites, R.string.label_no_content_favorites);

        /**
         * Both values are Android resource ids fixed per constant: imgRes resolves to a drawable
         * and nameRes to a string.
         */
        private int imgRes;
        private int nameRes;

        EmptyListType(int imgRes, int nameRes) {
            this.imgRes = imgRes;
            this.nameRes = nameRes;
        }

        public int imgRes() {
            return imgRes;
        }

        public int nameRes() {
            return nameRes;
        }
    }

    /**
     * Describes a gap between list rows as a height resource plus what to paint inside it. The
     * second value is a drawable id for the list and item dividers but a colour id for the
     * transparent, drawer and empty-row kinds. Whatever reads imgRes() must therefore resolve both
     * resource types.
     */
    public enum ListDividerType {

        /**
         * The four section kinds share one height and differ only in what is painted: top, middle
         * and bottom shapes, or nothing at all for SECTION_TRANSPARENT.
         */
        SECTION_LIST_TOP(R.dimen.divider_section, R.drawable.divider_list_top),
        SECTION_LIST_MIDDLE(R.dimen.divider_section, R.drawable.divider_list_section_middle),
        SECTION_LIST_BOTTOM(R.dimen.divider_section, R.drawable.divider_list_bottom),
        SECTION_TRANSPARENT(R.dimen.divider_section, R.color.transparent),

        /**
         * Drawer spacers take a paragraph dimension as their height and are filled with the
         * matching drawer item colour.
         */
        DRAWER_MENU_SECTION(R.dimen.paragraph_xmedium, R.color.drawer_menu_item),
        DRAWER_SPORT_SECTION(R.dimen.paragraph_xmedium, R.color.drawer_menu_sport_item),

        DARK_XSMALL(R.dimen.divider_xsmall, R.drawable.divider_list_item_dark_xsmall),
        NORMAL_XSMALL(R.dimen.divider_xsmall, R.drawable.divider_list_item_xsmall),
        TRANSPARENT_MEDIUM(R.dimen.paragraph_xmedium, R.color.transparent),

        /**
         * Empty lineup rows paint only transparency, and NORMAL and SMALL differ only in the
         * height they reserve.
         */
        EMPTY_LINEUP_ROW_NORMAL(R.dimen.paragraph_xxxlarge, R.color.transparent),
        EMPTY_LINEUP_ROW_SMALL(R.dimen.paragraph_xmedium, R.color.transparent),

        /**
         * Takes the height of a list item and the list-item colour rather than a divider
         * dimension.
         */
        EMPTY_STATISTICS_ROW(R.dimen.item_medium, R.color.list_item);

        private int dimenRes;
        private int imgRes;

        ListDividerType(int dimenRes, int imgRes) {
            this.dimenRes = dimenRes;
            this.imgRes = imgRes;
        }

        public int dimenRes() {
            return dimenRes;
        }

        public int imgRes() {
            return imgRes;
        }
    }

    /**
     * Maps each kind of substitutable value to its literal token, braces included, which marks
     * where that value goes in a template string.
     */
    public enum TextPlaceholderType {

        DATE_TIME("{datetime}"),
        DATE("{date}"),
        TIME("{time}"),
        STRING("{string}");

        private String placeholder;

        TextPlaceholderType(String placeholder) {
            this.placeholder = placeholder;
        }

        public String placeholder() {
            return placeholder;
        }
    }


    /**
     * The ids run 1 to 5 in declaration order, so each id() is one more than ordinal(). Code that
     * sends or compares these ids should still use id(), so that reordering the constants does not
     * change them.
     */
    public enum SignalREventType {

        EVENTS_BY_SPORT(1),
        EVENTS_BY_ID(2),
        EVENT_DETAIL(3),
        EVENT_STATISTICS(4),
        EVENT_LINEUP(5);

        private int id;

        SignalREventType(int id) {
            this.id = id;
        }

        public int id() {
            return id;
        }
    }

    public enum EventUpdateType {
        NONE, NORMAL, PERIODIC
    }

    public enum StoreFeatureType {
        SLOTURI, RULETE, LUCKY_SIX, V_SOCCER
    }

    public enum BetslipInCreationErrorType {
        NONE, SINGLE, MULTIPLE
    }

    public enum BetPickIdType {
        OFFER_AND_BET_ID, PICK
    }

    /**
     * Associates a debounce value with each search kind: 0 for NONE and EVENTS and 500 for
     * COMPETITORS.
     */
    public enum SearchType {
        NONE(0), EVENTS(0), COMPETITORS(500);

        /**
         * The field is public and not final, so code elsewhere can read or reassign it directly as
         * well as through getDebounce().
         */
        public int debounce;

        SearchType(int debounce) {
            this.debounce = debounce;
        }

        public int getDebounce() {
            return debounce;
        }
    }


    /**
     * The ids 0, 1 and 2 match the declaration order. Each feature pairs an active-state header
     * icon with a button label, and TABLE borrows the match-details table icon.
     */
    public enum FavoritesFeature {
        FIXTURES(0, R.drawable.ic_favorites_subheader_fixtures_active, R.string.button_fixtures),
        SQUAD(1, R.drawable.ic_favorites_subheader_team_active, R.string.button_squad),
        TABLE(2, R.drawable.ic_match_details_subheader_table_active, R.string.button_table);

        private int id, iconRes, nameRes;

        FavoritesFeature(int id, int iconRes, int nameRes) {
            this.id = id;
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }

        public int id() {
            return id;
        }

        public int iconRes() {
            return iconRes;
        }

        public int nameRes() {
            return nameRes;
        }
    }

    /**
     * Maps each figure in a ticket summary to its label string. PAIRS_COUNT and BETS_COUNT point
     * at the same label resource, so the label alone does not tell them apart.
     */
    public enum TicketStatsType {
        PAIRS_COUNT(R.string.label_1bet),
        BETS_COUNT(R.string.label_1bet),
        TOTAL_ODDS(R.string.label_payment_item_coef),
        STAKE(R.string.label_payment_item_stake_combination),
        STAKE_PER_COMBINATION(R.string.label_input_payment_per_combination),
        CLEAR_STAKE(R.string.label_ticket_info_clear_stake),
        PROCESSING_CHARGES(R.string.label_ticket_info_proc_charges),
        BONUS(R.string.label_ticket_info_bonus),
        TAX(R.string.label_ticket_info_tax),
        MIN_RETURN(R.string.label_ticket_info_min_winnings),
        WON(R.string.label_ticket_info_winnings_you_won),
        RETURN(R.string.label_ticket_info_winnings);

        private int nameRes;

        TicketStatsType(int nameRes) {
            this.nameRes = nameRes;
        }

        public int nameRes() {
            return nameRes;
        }
    }

    public enum AlarmSetupSaveAction {
        BACK, ALARMS
    }

    /**
     * The ids run 1 to 4 in declaration order, one past each ordinal, and each status carries the
     * colour used to paint it.
     */
    public enum BetStatusType {

        PENDING(1, R.color.bet_pending),
        WON(2, R.color.bet_won),
        LOST(3, R.color.bet_lost),
        VOID(4, R.color.bet_void);

        private int id;
        private int colorRes;

        BetStatusType(int id, int colorRes) {
            this.id = id;
            this.colorRes = colorRes;
        }

        public int id() {
            return id;
        }

        public int colorRes() {
            return colorRes;
        }
    }

    /**
     * GENERATED_CODE and PENDING share one icon, so the icon alone cannot separate them, while
     * WON, LOST and VOID each have their own.
     */
    public enum TicketStatusType {

        GENERATED_CODE(R.drawable.ic_my_tickets_live),
        PENDING(R.drawable.ic_my_tickets_live),
        WON(R.drawable.ic_my_tickets_winning),
        LOST(R.drawable.ic_my_tickets_losing),
        VOID(R.drawable.ic_my_tickets_warning);

        private int iconRes;

        TicketStatusType(int iconRes) {
            this.iconRes = iconRes;
        }

        public int iconRes() {
            return iconRes;
        }
    }

    /**
     * The ids do not follow declaration order: SINGLE is 2, NORMAL is 0 and SYSTEM is 1. As a
     * result id() and ordinal() disagree for every constant, and turning an id back into a
     * constant must compare id() values.
     */
    public enum BetslipInCreationType {
        SINGLE(2, R.string.label_betslip_single),
        NORMAL(0, R.string.label_betslip_normal),
        SYSTEM(1, R.string.label_betslip_system);

        private int id, nameRes;

        BetslipInCreationType(int id, int nameRes) {
            this.id = id;
            this.nameRes = nameRes;

        }

        public int id() {
            return id;
        }

        public int nameRes() {
            return nameRes;
        }
    }

    /**
     * Each mode of the ticket screen carries one title. BETSLIP, TICKET and ONLINE use switch
     * labels, while the editing and alarm-setup modes use action-bar titles.
     */
    public enum TicketListType {
        BETSLIP(R.string.label_switch_betslips), TICKET(R.string.label_switch_tickets), BETSLIP_CREATION(R.string.actionbar_title_edit_ticket), TICKET_ALARMS_SETUP(R.string.actionbar_title_setup_ticket_alarms), ONLINE(R.string.label_switch_online);

        private int nameRes;

        TicketListType(int nameRes) {
            this.nameRes = nameRes;
        }

        public int nameRes() {
            return nameRes;
        }
    }

    public enum TicketBindingType {
        DEFAULT,
        SISAL
    }

    /**
     * All six colours share one label, so a promotion is told apart only by its background
     * drawable and its colour resource.
     */
    public enum PromotionType {
        GREEN(R.string.label_match_table_promotion, R.drawable.bg_promotion_green, R.color.promotion_green),
        BLUE(R.string.label_match_table_promotion, R.drawable.bg_promotion_blue, R.color.promotion_blue),
        YELLOW(R.string.label_match_table_promotion, R.drawable.bg_promotion_yellow, R.color.promotion_yellow),
        RED(R.string.label_match_table_promotion, R.drawable.bg_promotion_red, R.color.promotion_red),
        PURPLE(R.string.label_match_table_promotion, R.drawable.bg_promotion_purple, R.color.promotion_purple),
        BROWN(R.string.label_match_table_promotion, R.drawable.bg_promotion_brown, R.color.promotion_brown);

        private int nameRes, iconRes, colorRes;

        PromotionType(int nameRes, int iconRes, int colorRes) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }

        public int nameRes() {
            return nameRes;
        }

        public int iconRes() {
            return iconRes;
        }

        public int colorRes() {
            return colorRes;
        }
    }

    /**
     * The ids are 1 and 15 rather than ordinals, so mapping a received id back to a constant must
     * search by id().
     */
    public enum CompetitionTableType {

        NORMAL(1),
        LIVE(15);

        private int id;

        CompetitionTableType(int id) {
            this.id = id;
        }

        public int id() {
            return id;
        }
    }

    /**
     * Because the constant names are single letters, Enum.valueOf turns a one-letter string into a
     * constant directly, and an unknown letter throws IllegalArgumentException. Each constant
     * carries a label and a background drawable.
     */
    public enum PerformanceType {

        D(R.string.label_perfomance_type_draw, R.drawable.bg_performance_draw),
        W(R.string.label_perfomance_type_win, R.drawable.bg_performance_win),
        L(R.string.label_perfomance_type_lose, R.drawable.bg_performance_lose);

        private int nameRes, drawableRes;

        PerformanceType(int nameRes, int drawableRes) {
            this.nameRes = nameRes;
            this.drawableRes = drawableRes;
        }

        public int nameRes() {
            return nameRes;
        }

        public int drawableRes() {
            return drawableRes;
        }
    }

    /**
     * The ids run 1 to 4 in declaration order, and each surface carries the colour used to mark
     * it.
     */
    public enum TerrainType {

        CLAY(1, R.color.clay_terrain),
        GRASS(2, R.color.grass_terrain),
        HARD(3, R.color.hard_terrain),
        INDOOR(4, R.color.indoor_terrain);

        private int id, colorRes;

        TerrainType(int id, int colorRes) {
            this.id = id;
            this.colorRes = colorRes;
        }

        public int id() {
            return id;
        }

        public int colorRes() {
            return colorRes;
        }
    }

    /**
     * Holds the labels for a filter toggle's on and off states. H2H has 0 for both, meaning no
     * resource, so a caller must check for 0 before resolving either label. HOME and AWAY share
     * the same off label.
     */
    public enum CompetitorEventListType {
        H2H(0, 0), HOME(R.string.label_home, R.string.label_all), AWAY(R.string.label_away, R.string.label_all);

        /**
         * These fields have package access rather than private, so code in this package can read
         * them without going through the accessors.
         */
        int filterOnNameRes, filterOffNameRes;

        CompetitorEventListType(int filterOnNameRes, int filterOffNameRes) {
            this.filterOnNameRes = filterOnNameRes;
            this.filterOffNameRes = filterOffNameRes;
        }

        public int filterOffNameRes() {
            return filterOffNameRes;
        }

        public int filterOnNameRes() {
            return filterOnNameRes;
        }
    }

    public enum H2HChartType {
        BARCHART_FULL_WIDTH,
        DONUTCHART_BLUE_BIG,
        FILLCHART,
        BARCHART_CENTERED,
        PERFORMANCE
    }

    public enum ScannerType {
        SISAL, DEFAULT
    }

    public enum PeriodResultColumnDisplayType {
        NORMAL, ACTIVE, CURRENT
    }

    public enum StreamResultPointDisplayType {
        NORMAL, LEAD, BREAK, DOUBLE_FAULT
    }

    public enum StreamResultLayoutPositionType {
        CENTER, LEFT, RIGHT
    }

    /**
     * The ids are sparse and grouped: 1 to 14 for match incidents, 100 and 101, 200 to 202, 1000
     * and 1001, then 2000. Declaration order is not id order either; SUBSTITUTION (10) comes
     * before MATCH_START (5), so lookups must compare id(). iconRes is 0, meaning no resource, for
     * GOAL, SET_SCORE, POINT_BY_POINT and MATCH_BLAST. Markers such as MATCH_START instead carry
     * the platform transparent colour, so code that draws these icons has to allow both cases.
     */
    public enum StreamResultType {

        GOAL(1, 0),
        RED(2, R.drawable.ic_red_card),
        YELLOW(3, R.drawable.ic_yellow_card),
        YELLOW_RED(4, R.drawable.ic_yellow_red),
        SUBSTITUTION(10, R.drawable.ic_substitution),
        MATCH_START(5, android.R.color.transparent),
        MATCH_END(9, android.R.color.transparent),
        PREVIOUS_MATCH(6, android.R.color.transparent),
        PENALTY_MISSED(7, R.drawable.ic_penalty_missed),
        PENALTY_SCORED(8, R.drawable.ic_match_details_penalty_soccer),
        OWN_GOAL(11, R.drawable.ic_autogoal),
        AGGREGATE_SCORE(12, android.R.color.transparent),
        EXTRA_MINUTE(13, android.R.color.transparent),
        PERIOD_RESULT(14, android.R.color.transparent),
        PENALTY_SHOOTOUT_MISSED(100, R.drawable.ic_penalty_missed),
        PENALTY_SHOOTOUT_SCORED(101, R.drawable.ic_match_details_penalty_soccer),
        INJURY_TIMEOUT(200, R.drawable.ic_injury),
        CROSS_BAR(201, R.drawable.ic_goal_crossbar),
        UPRIGHT_BAR(202, R.drawable.ic_goal_vert_bar),

        SET_SCORE(1000, 0),
        POINT_BY_POINT(1001, 0),

        MATCH_BLAST(2000, 0);

        private int id, iconRes;

        StreamResultType(int id, int iconRes) {
            this.id = id;
            this.iconRes = iconRes;
        }

        public int id() {
            return id;
        }

        public int iconRes() {
            return iconRes;
        }
    }

    public enum LeadingTeam {

        NONE,
        ROW_ONE,
        ROW_TWO
    }

    public enum SymbolPosition {
        NO_SYMBOL, LEFT, RIGHT
    }

    /**
     * Each symbol has a main icon, an optional tint colour and a second icon, with 0 marking an
     * absent resource. NONE therefore has none of the three, and BALL is drawn untinted.
     * CUP_ADVANCE and CUP_FINAL share the main icon and differ in tint and second icon.
     */
    public enum Symbol {

        NONE(0, 0, 0),
        BALL(R.drawable.ic_match_details_tennis_serving, 0, R.drawable.ic_match_details_point_by_point_tennis_serving),
        CUP_ADVANCE(R.drawable.ic_event_cup_advance, R.color.cup_advance, R.drawable.ic_scoreboard_cup_advance),
        CUP_FINAL(R.drawable.ic_event_cup_advance, R.color.cup_final, R.drawable.ic_scoreboard_cup_advance_final);

        private int iconRes, tintRes, secondaryIconRes;

        Symbol(int iconRes, int tintRes, int secondaryIconRes) {
            this.iconRes = iconRes;
            this.tintRes = tintRes;
            this.secondaryIconRes = secondaryIconRes;
        }

        public int iconRes() {
            return iconRes;
        }

        public int secondaryIconRes() {
            return secondaryIconRes;
        }

        /**
         * Returns the tintRes field under a name that differs from the field's own.
         */
        public int iconTintRes() {
            return tintRes;
        }
    }

    public enum MatchState {
        NOT_STARTED_YET, LIVE, FINISHED_OR_CANCELLED, REMOVED
    }

    /**
     * The ids run 0 to 13 but skip 6, and the two bet-offer entries jump to 61 and 62, so ids must
     * be compared through id(). BASIC has a name of 0, meaning no title resource. DETAILS and
     * OVER_UNDER use the launcher icon, TABLE and TABLE_COMPETITION share both icon and title, and
     * so do the two bet-offer entries.
     */
    public enum EventFeature {
        DETAILS(0, R.mipmap.ic_launcher, R.string.actionbar_title_match_details),
        NEWS(1, R.drawable.ic_news, R.string.actionbar_title_news),
        VIDEO(2, R.drawable.ic_video, R.string.actionbar_title_video),
        BASIC(3, R.drawable.ic_basic, 0),
        H2H(4, R.drawable.ic_match_details_subheader_h2h_active, R.string.actionbar_title_head_to_head),
        TABLE(5, R.drawable.ic_match_details_subheader_table_active, R.string.actionbar_title_table),
        OVER_UNDER(7, R.mipmap.ic_launcher, R.string.actionbar_title_over_under),
        LINEUP(8, R.drawable.ic_match_details_subheader_lineups_active, R.string.actionbar_title_lineup),
        STATISTICS(9, R.drawable.ic_match_details_subheader_live_stats_active, R.string.actionbar_title_statistcs),
        CUP_ROOSTER(10, R.drawable.ic_match_details_subheader_cup_roster_active, R.string.actionbar_title_cup_roster),
        TABLE_ATP(11, R.drawable.ic_match_details_subheader_atp_active, R.string.actionbar_title_atp),
        TABLE_WTA(12, R.drawable.ic_match_details_subheader_wta_active, R.string.actionbar_title_wta),
        TABLE_COMPETITION(13, R.drawable.ic_match_details_subheader_table_active, R.string.actionbar_title_table),

        BET_OFFER(61, R.drawable.ic_bet_offer, R.string.actionbar_title_bet_offer),
        BET_OFFER_READ_ONLY(62, R.drawable.ic_bet_offer, R.string.actionbar_title_bet_offer);

        private int id, iconRes, nameRes;

        EventFeature(int id, int iconRes, int nameRes) {
            this.id = id;
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }

        public int iconRes() {
            return iconRes;
        }

        public int nameRes() {
            return nameRes;
        }

        public int id() {
            return id;
        }

    }

    /**
     * The ids equal the ordinals, 0 to 9. ALL, CUSTOM_PERIOD and UPCOMING have a name of 0, so
     * they have no label resource to display.
     */
    public enum EventPeriod {

        YESTERDAY(0, R.string.yesterday),
        LIVE(1, R.string.live),
        TODAY(2, R.string.today),
        TOMORROW(3, R.string.tomorrow),
        THIS_WEEK(4, R.string.seven_days),
        ALL(5, 0),
        CUSTOM_PERIOD(6, 0),
        HIGHLIGHTS(7, R.string.highlights),
        UPCOMING(8, 0),
        FULL_OFFER(9, R.string.full_offer);


        private int id, nameRes;

        EventPeriod(int id, int nameRes) {
            this.id = id;
            this.nameRes = nameRes;
        }

        public int nameRes() {
            return nameRes;
        }

        public int id() {
            return this.id;
        }

        /**
         * Returns the numeric id, so string concatenation or String.valueOf yields "2" for TODAY
         * instead of "TODAY". name() still gives the constant name. valueOf(String) matches names
         * only, so passing it a toString() result throws IllegalArgumentException.
         */
        @Override
        public String toString() {
            return String.valueOf(id);
        }
    }

    public enum AlarmIconState {
        HIDDEN,
        EMPTY,
        SET
    }

    public enum EventTabsType {
        DATE_PERIODS, PERIODS
    }

    public enum ContactOption {
        EMAIL(R.string.label_title_contact_us_email, R.drawable.ic_email),
        PHONE(R.string.label_title_contact_us_phone, R.drawable.ic_phone);

        private int nameRes, iconRes;

        ContactOption(int nameRes, int iconRes) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }

        public int nameRes() {
            return nameRes;
        }

        public int iconRes() {
            return iconRes;
        }
    }

    /**
     * The ids 0 to 3 follow declaration order. NONE carries 0 for both label and background, so it
     * has nothing to draw.
     */
    public enum VoteType {

        HOST(0, R.string.vote_host, R.drawable.bg_vote_host),
        DRAW(1, R.string.vote_draw, R.drawable.bg_vote_draw),
        GUEST(2, R.string.vote_guest, R.drawable.bg_vote_guest),
        NONE(3, 0, 0);

        private int id, nameRes, bgRes;

        VoteType(int id, int nameRes, int bgRes) {
            this.id = id;
            this.nameRes = nameRes;
            this.bgRes = bgRes;
        }

        public int id() {
            return id;
        }

        public int nameRes() {
            return nameRes;
        }

        public int bgRes() {
            return bgRes;
        }
    }

    public enum EventListType {
        INTERVAL,
        LIVE,
        COMPETITOR
    }

    public enum OptionType {
        STORE_LOCATOR(R.string.label_option_store_locator, R.drawable.ic_store_locator),
        ABOUT_APP(R.string.label_option_about_app, R.drawable.ic_documents),
        RATE(R.string.label_option_rate_us, R.drawable.ic_rate),
        SHARE(R.string.label_option_share, R.drawable.ic_share),
        CONTACT(R.string.label_option_contact_us, R.drawable.ic_contact_us),
        USAGE_STATISTICS(R.string.settings_usage_statistics, R.drawable.ic_other_usage_statistics);

        private int nameRes, iconRes;

        OptionType(int nameRes, int iconRes) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }

        public int iconRes() {
            return iconRes;
        }

        public int nameRes() {
            return nameRes;
        }
    }

    /**
     * NONE shows the disabled toggle icon, PERSONAL the same on-toggle icon as AlarmStateType.ON,
     * and CUSTOM its own icon. Each setup also carries a title and a description string.
     */
    public enum AlarmSetupType {
        NONE(R.drawable.ic_alarm_toggle_disabled, R.string.label_alarms_setup_none, R.string.label_alarms_setup_none_desc),
        PERSONAL(R.drawable.ic_alarm_toggle_on, R.string.label_alarms_setup_all, R.string.label_alarms_setup_all_desc),
        CUSTOM(R.drawable.ic_alarms_custom_toggle_on, R.string.label_alarms_setup_custom, R.string.label_alarms_setup_custom_desc);

        private int iconRes, nameRes, descRes;

        AlarmSetupType(int iconRes, int nameRes, int descRes) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.descRes = descRes;
        }

        public int iconRes() {
            return iconRes;
        }

        public int nameRes() {
            return nameRes;
        }

        public int descRes() {
            return descRes;
        }
    }

    /**
     * ON and DISABLED_ON use the edit label, while OFF and DISABLED use the set label. Both
     * disabled states share the disabled toggle icon, and every state has its own colour.
     */
    public enum AlarmStateType {
        OFF(R.drawable.ic_alarm_toggle_off, R.string.button_set_alarm, R.color.alarm_off),
        ON(R.drawable.ic_alarm_toggle_on, R.string.button_set_alarm_edit, R.color.alarm_on),
        DISABLED(R.drawable.ic_alarm_toggle_disabled, R.string.button_set_alarm, R.color.alarm_disabled),
        DISABLED_ON(R.drawable.ic_alarm_toggle_disabled, R.string.button_set_alarm_edit, R.color.alarm_disabled_on);

        private int iconRes, nameRes, colorRes;

        AlarmStateType(int iconRes, int nameRes, int colorRes) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.colorRes = colorRes;
        }

        public int iconRes() {
            return iconRes;
        }

        public int nameRes() {
            return nameRes;
        }

        public int colorRes() {
            return colorRes;
        }
    }

    /**
     * channelPrefix is a short string carried with each alarm kind, and it is not unique. "g" is
     * shared by GOALS, SCORE_CHANGE and GAME, and "p" by QUARTERS, SETS and THIRDS, so a prefix
     * cannot be mapped back to a single constant. GOALS, SETS and SCORE_CHANGE have an icon of 0,
     * meaning no drawable.
     */
    public enum AlarmType {
        REMINDER("r", R.drawable.ic_alarm_reminder, R.string.Reminder),
        BEGINNING("b", R.drawable.ic_alarm_beginning, R.string.Beginning),
        LINEUP("l", R.drawable.ic_alarm_lineup, R.string.Lineup),
        GOALS("g", 0, R.string.Goals),
        HALFTIME("h", R.drawable.ic_alarm_halftime, R.string.Halftime),
        SECOND_HALFTIME_STARTED("sh", R.drawable.ic_alarm_halftime, R.string.Second_Half_Started),
        RED_CARD("rc", R.drawable.ic_alarm_redcard, R.string.Red_Card),
        YELLOW_CARD("yc", R.drawable.ic_alarm_yellow_card, R.string.Yellow_Card),
        END("e", R.drawable.ic_alarm_end, R.string.End),
        MISSED_PENALTY("mp", R.drawable.ic_alarm_missed_penalty, R.string.Missed_Penalty),
        QUARTERS("p", R.drawable.ic_alarm_quarters, R.string.Quarters),
        SETS("p", 0, R.string.Sets),
        THIRDS("p", R.drawable.ic_alarm_thirds, R.string.Thirds),
        SCORE_CHANGE("g", 0, R.string.Score_Change),
        LEAD_CHANGE("lc", R.drawable.ic_alarm_lead_change, R.string.Lead_Change),
        BREAK("br", R.drawable.ic_alarm_tennis_game, R.string.Break),
        TIE_BREAK("tb", R.drawable.ic_alarm_tennis_tie_break, R.string.Tie_Break),
        GAME("g", R.drawable.ic_alarm_tennis_game, R.string.Game),
        NEWS("a", R.drawable.ic_alarm_news, R.string.News),
        VIDEO("v", R.drawable.ic_alarm_video, R.string.Video);

        private String channelPrefix;
        private int iconRes, nameRes;

        AlarmType(String channelPrefix, int iconRes, int nameRes) {
            this.channelPrefix = channelPrefix;
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }

        public String channelPrefix() {
            return channelPrefix;
        }

        public int iconRes() {
            return iconRes;
        }

        public int nameRes() {
            return nameRes;
        }
    }

    public enum SportLinkType {
        EVENT_LIST, PERSONAL_ALARMS
    }

    public enum SquadSortType {
        POSITION, GOALS, ASSISTS
    }

    /**
     * The ids are sparse: TOP10 is -1, ALL is 0, and the rest range from 1 to 105. OTHER, GOLF and
     * POLO share one icon. hasDraw and hasHomeAway are independent flags: DARTS, BADMINTON and
     * GOLF have a draw but no home and away side, BASEBALL and VOLLEYBALL the reverse, and TOP10
     * and ALL have both flags false.
     */
    public enum SportType {

        TOP10(-1, R.string.Top10, R.drawable.ic_top_10, false, false),
        ALL(0, R.string.All, R.drawable.ic_all_sports, false, false),
        SOCCER(1, R.string.Soccer, R.drawable.ic_sidemenu_sport_soccer, true, true),
        BASKETBALL(2, R.string.Basketball, R.drawable.ic_sidemenu_sport_basketball, true, true),
        BASEBALL(3, R.string.Baseball, R.drawable.ic_sidemenu_sport_baseball, false, true),
        ICE_HOCKEY(4, R.string.Ice_Hockey, R.drawable.ic_sidemenu_sport_ice_hockey, true, true),
        TENNIS(5, R.string.Tennis, R.drawable.ic_sidemenu_sport_tennis, false, false),
        HANDBALL(6, R.string.Handball, R.drawable.ic_sidemenu_sport_handball, true, true),
        FLOORBALL(7, R.string.Floorball, R.drawable.ic_sidemenu_sport_floorball, true, true),
        RUGBY(12, R.string.Rugby, R.drawable.ic_sidemenu_sport_rugby, true, true),
        AUSSIE_RULES(13, R.string.Aussie_Rules, R.drawable.ic_sidemenu_sport_aussie_rules, true, true),
        BANDY(15, R.string.Bandy, R.drawable.ic_sidemenu_sport_bandy, true, true),
        FOOTBALL(16, R.string.Football, R.drawable.ic_sidemenu_sport_football, true, true),
        SNOOKER(19, R.string.Snooker, R.drawable.ic_sidemenu_sport_snooker, false, false),
        DARTS(22, R.string.Darts, R.drawable.ic_sidemenu_sport_darts, true, false),
        VOLLEYBALL(23, R.string.Volleyball, R.drawable.ic_sidemenu_sport_volleyball, false, true),
        WATERPOLO(26, R.string.Waterpolo, R.drawable.ic_sidemenu_sport_waterpolo, true, true),
        CURLING(28, R.string.Curling, R.drawable.ic_sidemenu_sport_curling, false, false),
        FUTSAL(29, R.string.Futsal, R.drawable.ic_sidemenu_sport_futsal, true, true),
        BADMINTON(31, R.string.Badminton, R.drawable.ic_sidemenu_sport_badminton, true, false),
        BEACH_SOCCER(60, R.string.Beach_Soccer, R.drawable.ic_sidemenu_sport_beach_soccer, true, true),
        OTHER(101, R.string.Other, R.drawable.ic_sidemenu_other, false, false),
        GOLF(103, R.string.Golf, R.drawable.ic_sidemenu_other, true, false),
        POLO(104, R.string.Polo, R.drawable.ic_sidemenu_other, true, true),
        OUTRIGHT(105, R.string.Outright, R.drawable.ic_outright, false, false);


        private int id, nameRes, iconRes;
        private boolean hasDraw, hasHomeAway;

        SportType(int id, int nameRes, int iconRes, boolean hasDraw, boolean hasHomeAway) {
            this.id = id;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.hasDraw = hasDraw;
            this.hasHomeAway = hasHomeAway;
        }

        public int id() {
            return id;
        }

        public int nameRes() {
            return nameRes;
        }

        public int iconRes() {
            return iconRes;
        }

        public boolean hasDraw() {
            return hasDraw;
        }

        public boolean hasHomeAway() {
            return hasHomeAway;
        }

        /**
         * Prints the id, so TOP10 becomes "-1" and SOCCER "1". As with EventPeriod,
         * valueOf(String) cannot parse that text back into a constant.
         */
        @Override
        public String toString() {
            return String.valueOf(id);
        }

    }

    public enum MissingPlayerStatusType {

        MISSING(1),
        DOUBTFUL(2);

        private int id;

        MissingPlayerStatusType(int id) {
            this.id = id;
        }

        public int id() {
            return id;
        }
    }

    /**
     * Each position carries a label and the text colour used for it, and G and NONE share the same
     * dark colour.
     */
    public enum PlayerPosition {

        G(R.string.action_player_goalkeeper, R.color.text_normal_dark),
        D(R.string.action_player_defender, R.color.text_red),
        M(R.string.action_player_midfielder, R.color.performance_draw),
        F(R.string.action_player_striker, R.color.text_green),
        NONE(R.string.action_player_none, R.color.text_normal_dark);

        private int nameRes, colorRes;

        PlayerPosition(int nameRes, int colorRes) {
            this.nameRes = nameRes;
            this.colorRes = colorRes;
        }

        public int nameRes() {
            return nameRes;
        }

        public int colorRes() {
            return colorRes;
        }

        /**
         * Returns the ordinal as text, so G gives "0" and NONE gives "4". Inserting or reordering
         * constants changes the printed value of every constant after that point, and
         * valueOf(String) still expects the constant name.
         */
        @Override
        public String toString() {
            return String.valueOf(ordinal());
        }
    }

    public enum PusherActionType {
        SUBSCRIBE, UNSUBSCRIBE, SET;
    }

    /**
     * STORE_LOCATOR uses the same icon as OptionType.STORE_LOCATOR but a different label resource.
     * SPECIAL_EVENTS reuses the icon of SportType.OUTRIGHT.
     */
    public enum DrawerMenuType {
        TICKETS(R.string.button_tickets, R.drawable.ic_sidemenu_tickets),
        ADD_TICKET(R.string.button_add_ticket, R.drawable.ic_sidemenu_scan_ticket),
        STORE_LOCATOR(R.string.button_store_locator, R.drawable.ic_store_locator),
        ALARMS(R.string.button_alarms, R.drawable.ic_sidemenu_alarms),
        ALARM_SETTINGS(R.string.label_option_personal_alarms, R.drawable.ic_sidemenu_alarm_settings),
        FAVORITES(R.string.button_favorites, R.drawable.ic_sidemenu_favorites),
        SPECIAL_EVENTS(R.string.button_special_events, R.drawable.ic_outright),
        OPTIONS(R.string.button_options, R.drawable.ic_sidemenu_other);

        private int nameRes, iconRes;

        DrawerMenuType(int nameRes, int iconRes) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }

        public int nameRes() {
            return nameRes;
        }

        public int iconRes() {
            return iconRes;
        }
    }

    public enum LocaleType {
        DEFAULT, TICKET_INFO, TICKET_INPUT_STAKE, DATE
    }

    /**
     * Each constant holds a Joda formatter built while this enum initialises.
     * FlavorConfig.instance() must therefore be able to supply a locale by the first use of any
     * DateFormat constant, and a locale change afterwards does not reach these formatters. Joda
     * formatters are immutable, so one instance can be shared across threads.
     */
    public enum DateFormat {
        /**
         * Uses a fixed pattern with literal T and Z and prints in UTC. No locale is set, so the
         * output does not depend on the device language.
         */
        DATE_TIME_ZONE_UTC(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZoneUTC()),
        /**
         * shortDateTime and shortDate take their layout from the locale's short style, so their
         * text changes with FlavorConfig's locale.
         */
        DATE_TIME(DateTimeFormat.shortDateTime().withLocale(FlavorConfig.instance().locale())),
        DATE(DateTimeFormat.shortDate().withLocale(FlavorConfig.instance().locale())),
        /**
         * E prints the abbreviated weekday name in the given locale, and the dots in these
         * patterns are literal characters.
         */
        WEEK_DAY_DATE(DateTimeFormat.forPattern("E dd.MM.").withLocale(FlavorConfig.instance().locale())),
        /**
         * The embedded newline puts the weekday on one line and the two-digit day on the next.
         */
        WEEK_DAY_MONTH_DAY(DateTimeFormat.forPattern("E\ndd").withLocale(FlavorConfig.instance().locale())),
        DAY_MONTH(DateTimeFormat.forPattern("dd.MM.").withLocale(FlavorConfig.instance().locale())),
        YEAR(DateTimeFormat.forPattern("yyyy.").withLocale(FlavorConfig.instance().locale())),
        /**
         * Uses a 24-hour clock with zero padding, so five past nine in the morning prints as 09:05
         * and in the evening as 21:05.
         */
        TIME(DateTimeFormat.forPattern("HH:mm").withLocale(FlavorConfig.instance().locale()));

        private DateTimeFormatter formatter;

        DateFormat(DateTimeFormatter formatter) {
            this.formatter = formatter;
        }

        public DateTimeFormatter formatter() {
            return formatter;
        }
    }

    /**
     * The constants carry no data of their own; each simply names a switchable piece of UI
     * behaviour.
     */
    public enum UIFeature {
        SPLASH_SCREEN,
        HAS_VOTES,
        FAVORITE_INDICATOR_ON_SCORE_BOARD,
        EVENT_LIST_CALENDAR,
        EVENT_LIST_BETS,
        EVENT_LIVE_TIMER,
        EVENT_LIST_EXPANDABLE_TOURNAMENTS,
        EVENT_LIST_ADD_TICKET,
        STAKE_CURRENCY_LONG,
        TICKET_BET_ITEM_ID,
        TICKET_BET_PICK_THEME_PRIMARY,
        DOT_IN_BET_ODD_DECIMAL_FORMAT,
        TICKET_INFO_DIVIDER,
        TICKET_BET_ITEM_PICK_ODDS_RESIZE,
        LOGIN,
        CONTACT_INFO_BY_STATE,
        BETSLIP_STAKE_EMPHASIZED,
        APP_CREDS_FOOTER,
        STATISTICS_WITH_TABS,
        DATA_AUTO_REFRESH,
        EVENT_DETAILS_STREAM_INFO,
        TENNIS_LCT,
        SOCCER_LCS,
        BLASTS
    }

    public enum EnvironmentType {
        STAGING, LOCAL, TESTING, PRODUCTION
    }
}
