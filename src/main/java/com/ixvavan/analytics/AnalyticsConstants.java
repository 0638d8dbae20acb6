/*
 * Holds the fixed strings the analytics layer reports: screen names, event action texts and the
 * keys used in event attribute maps. Nothing here is computed, and every field is a compile-time
 * constant, so Java copies the literal into each class that references it. AnalyticsService uses
 * SCREEN_APP_START as the screen name for its app-start hit. Its screen and event methods send
 * whatever string a caller passes, unchanged, so the value text, not the field name, is what
 * reaches the analytics backend.
 */
package com.ixvavan.analytics;

/**
 * All members are static final String fields. No two values are equal as strings, so each one can
 * be told apart in the collected data. Changing a value changes the text that is sent, so hits
 * recorded before and after the change carry different names.
 */
public class AnalyticsConstants {

    /**
     * SCREENS
     */
    public static final String SCREEN_APP_START                 = "App Start";
    /**
     * When one of these screen names is passed to AnalyticsService.screen, it becomes the
     * tracker's screen name. Later hits from that tracker, events included, carry it until the
     * next screen call. Spaces and capitals are sent exactly as written.
     */
    public static final String SCREEN_EVENT_LIST                = "Event List";
    public static final String SCREEN_EVENT_ALARMS              = "Event Alarms";
    public static final String SCREEN_EVENT_DETAILS             = "Event Details";
    public static final String SCREEN_ALARMS                    = "Alarms";
    public static final String SCREEN_TICKET_ALARMS             = "Setup Ticket Alarms";
    public static final String SCREEN_FAVORITES                 = "Favorites";
    public static final String SCREEN_FAVORITE_DETAILS          = "Favorite Details";
    public static final String SCREEN_TICKETS                   = "Tickets";
    public static final String SCREEN_TICKET_DETAILS            = "Ticket Details";
    public static final String SCREEN_TICKET_CODE               = "Input Ticket Code";
    public static final String SCREEN_SCAN_TICKET               = "Scan Ticket";
    public static final String SCREEN_MORE                      = "More";
    public static final String SCREEN_ABOUT_APP                 = "About Application";
    public static final String SCREEN_NOTIFICATION_SETTINGS     = "Notification Settings";
    public static final String SCREEN_PLAYER_DETAILS            = "Player Details";
    public static final String SCREEN_USAGE_STATISTICS          = "Usage statistics";

    /**
     * ACTIONS
     */

    public static final String MATCHES_LIST_ODD                         = "Matches list - Odd";
    /**
     * Action values follow an "Area - What happened" pattern. AnalyticsService.event sends each
     * one as the event action under the single category Event, so the text before the dash is the
     * only grouping inside that category.
     */
    public static final String MATCHES_LIST_COMPETITION_SCROLL_TO_TOP   = "Matches list - Scroll to top";
    public static final String MATCHES_LIST_OPEN_LIVE_PERIOD            = "Matches list - Open Live Period";
    public static final String MATCHES_LIST_OPEN_PERIOD                 = "Matches list - Open period";
    public static final String MATCHES_LIST_SEARCH                      = "Matches list - Search";
    public static final String MATCHES_LIST_SCAN_FROM_HEADER            = "Matches list - Scan from header";
    public static final String MATCHES_LIST_QUICK_ALARM_SET             = "Matches list - Quick alarm setup";
    public static final String MATCHES_LIST_COMPETITION_PINNED          = "Matches list - Competition pinned";
    public static final String MATCHES_LIST_COMPETITION_UNPINNED        = "Matches list - Competition unpinned";
    public static final String MATCHES_LIST_CALENDAR_OPEN               = "Matches list - Calendar opened";

    public static final String FAVORITE_ADDED                   = "Favorite - Added";
    public static final String FAVORITE_SQUAD_FILTER            = "Favorite - Squad filter";
    public static final String FAVORITE_SEARCH                  = "Favorite - Search";
    public static final String FAVORITE_SEARCH_CANCELED         = "Favorite - Search canceled";

    public static final String MATCH_ODDS                   = "Match - Odds";
    public static final String MATCH_LINEUP                 = "Match - Lineup";
    public static final String MATCH_NEWS                   = "Match - News";
    public static final String MATCH_H2H                    = "Match - H2H";
    public static final String MATCH_LEAGUE_TABLES          = "Match - League Tables";
    /**
     * This value starts with League Tables rather than Match, so it groups apart from the Match
     * actions around it, even though it is declared among them.
     */
    public static final String TABLE_ROTATE                 = "League Tables - Table data changed";
    public static final String MATCH_STATISTICS             = "Match - Statistics";
    public static final String MATCH_CUP_ROOSTER            = "Match - Cup Rooster";
    public static final String MATCH_VIDEO                  = "Match - Video";
    public static final String MATCH_MATCH_DETAILS          = "Match - Match details";
    /**
     * This value and the next use the prefix Match details, unlike the Match tab actions above
     * them.
     */
    public static final String MATCH_SET_ALARMS             = "Match details - Set alarms";
    public static final String MATCH_DETAILS_FAVORITE_PRESSED         = "Match details - Favorite pressed";

    public static final String STATISTICS_PERIOD_CHANGED    = "Statistics - Period changed";
    public static final String LINEUP_ONLY_LIST             = "Lineup - Player without lineup";
    public static final String LINEUP_PLAYER                = "Lineup - Player on lineup";

    public static final String CUP_ROSTER_PERIOD_CHANGED    = "Cup Roster - Period changed";
    public static final String CUP_ROSTER_MATCH_OPENED      = "Cup Roster - Match opened";

    public static final String H2H_MATCH_OPENED             = "Head to Head - Match opened";

    public static final String BETSLIP_STORE_LOCATOR        = "Betslip - Store locator";
    public static final String BETSLIP_ALARMS               = "Betslip - Alarms";
    public static final String BETSLIP_CREATE               = "Betslip - Create";
    public static final String BETSLIP_CODE_GENERATED       = "Betslip - Code generated";
    public static final String BETSLIP_EDIT                 = "Betslip - Edit";
    public static final String BETSLIP_STAKE_CHANGED        = "Betslip - Stake changed";

    public static final String TICKETS_SCAN_FROM_HEADER     = "Tickets - Scan from heade pressedr";
    /**
     * This value starts with Ticket, not Tickets, so by prefix it groups with TICKET_MATCH_OPENED
     * rather than with its neighbours.
     */
    public static final String TICKETS_ALARM_SETUP          = "Ticket - Navigation bar alarm button pressed";
    public static final String TICKETS_ONLINE_TICKET_OPENED = "Tickets - Online ticket opened";
    public static final String TICKETS_SCANNED_TICKET_OPENED= "Tickets - Scanned ticket opened";

    /**
     * Attribute keys for the map given to AnalyticsService.event(action, attributes). That method
     * sends attributes.toString() as the event label. For example, a map of TICKET_ID to 42 and
     * STAKE to 10 yields a label like {ticketId=42, stake=10}, with the entry order set by the map
     * implementation.
     */
    public static final String TICKET_TYPE                  = "type";
    public static final String TICKET_ID                    = "ticketId";
    public static final String STAKE                        = "stake";
    public static final String NEW_STAKE                    = "newStake";
    /**
     * The label shows this key's value text, userId, never the field name.
     */
    public static final String USERNAME                     = "userId";
    public static final String TO_RETURN                    = "toReturn";
    public static final String BET_GROUP                    = "betGroup";
    public static final String MATCH                        = "match";
    public static final String COMPETITION                  = "competition";

    /**
     * Ticket-entry actions: entering a code and scanning each have a plain variant and a Saved
     * variant, giving four distinct action texts.
     */
    public static final String TICKET_FROM_CODE             = "Ticket from code";
    public static final String TICKET_FROM_CODE_SAVED       = "Ticket from code - Saved";
    public static final String TICKET_SCANNED_SAVED         = "Ticket scanned - Saved";
    public static final String TICKET_SCANED                = "Ticket scanned";
    public static final String TICKETS_USER_LOGGED_IN       = "Online ticket - User logged in";
    /**
     * TICKET_CODE is an attribute key, not an action, even though it sits among the ticket
     * actions. In a label it appears as code=... .
     */
    public static final String TICKET_CODE                  = "code";
    public static final String TICKET_MATCH_OPENED          = "Ticket - Match opened";

    /**
     * Further attribute keys. A sport can be given by name, by id or by both in one map, for
     * example {sport=Football, sportId=1}.
     */
    public static final String SPORT_NAME = "sport";
    public static final String SPORT_ID = "sportId";
    /**
     * event does no formatting, so a period index reaches the label as whatever string the caller
     * put in the map.
     */
    public static final String PERIOD_INDEX = "periodIndex";
    public static final String COMPETITOR_NAME = "competitor";

    public static final String MY_ALARMS_MATCH_OPENED       = "My Alarms - Match opened";

    /**
     * Start, Succeed and Fail are separate action texts, so a geo query's outcome is read from the
     * action name, not from an attribute.
     */
    public static final String GEO_QUERY_START              = "Geo query - Start";
    public static final String GEO_QUERY_SUCCEED            = "Geo query - Succeed";
    public static final String GEO_QUERY_FAIL               = "Geo query - Fail";

    /**
     * Registration outcome is likewise split into two action texts rather than one action with a
     * result attribute.
     */
    public static final String NOTIFICATION_REGISTRATION_FAIL     = "Notification registration - Fail";
    public static final String NOTIFICATION_REGISTRATION_SUCCEED  = "Notification registration - Succeed";

    /**
     * Each menu entry has its own action under the Menu prefix, including MENU_ADD_TICKET.
     */
    public static final String MENU_SPORT                   = "Menu - Sport";
    public static final String MENU_FAVORITES               = "Menu - My Favorites";
    public static final String MENU_TICKETS                 = "Menu - My Tickets";
    public static final String MENU_ALARMS                  = "Menu - My Alarms";
    public static final String MENU_OPTIONS                 = "Menu - Options";
    public static final String MENU_ADD_TICKET             = "Menu - Add Ticket";

    /**
     * OPTIONS_PERSONAL_ALARMS sends Notification settings with no More prefix, so it does not
     * group with the More actions below. Its text differs from SCREEN_NOTIFICATION_SETTINGS only
     * in letter case.
     */
    public static final String OPTIONS_PERSONAL_ALARMS      = "Notification settings";
    public static final String OPTIONS_SHARE                = "More - App share";
    public static final String OPTIONS_OPEN_ON_GOOGLE_PLAY  = "More - Open on Google Play";
    public static final String OPTIONS_CUSTOMER_SUPPORT     = "More - Customer support";
    public static final String OPTIONS_STORE_LOCATOR        = "More - Store locator";
    public static final String OPTIONS_ABOUT_APP            = "More - About app";
    public static final String OPTIONS_USAGE_STATISTICS     = "More - Usage statistics";

    /**
     * Content detail views report one action per area, under the Video and News prefixes.
     */
    public static final String VIDEO_OPENED                 = "Video - Detail opened";
    public static final String NEWS_READ                    = "News - Detail opened";
}
