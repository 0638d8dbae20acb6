/*
 * Supplies one fixed set of app settings through the Config interface: locale, notification
 * topics, UI features, sports, drawer menus and their colours, alarm options per sport, ticket
 * statistics, scanner and code-input rules, and number formatting. Callers get the single shared
 * object from instance(), which creates it on first use. Nearly every method builds a new
 * collection or config object on each call, so a caller may change what it gets back without
 * affecting later calls. Only eventDaysList depends on the clock. Several methods return null, 0
 * or an empty list, and callers have to handle those values.
 */
package com.ixvavan;

import android.text.InputType;

import com.google.zxing.BarcodeFormat;
import com.ixvavan.config.CodeInputConfig;
import com.ixvavan.config.DrawerItemConfig;
import com.ixvavan.config.LoginInputConfig;
import com.ixvavan.config.PredefinedStakeConfig;
import com.ixvavan.config.StoreLocatorConfig;
import com.ixvavan.list.factory.sort.EventSortFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Interval;

/**
 * Holds no per-instance state: every answer is either a constant or is built inside the method, so
 * any number of calls, in any order, give the same results (the date list in eventDaysList aside).
 */
public class FlavorConfig implements Config {

    /**
     * Stays null until the first call to instance(), which assigns it once; after that, every call
     * returns this same object.
     */
    private static Config config;

    @Override
    public Locale locale() {
        // Builds a Locale that has only a language code and no country or variant, so
        // country-specific formatting falls back to the language defaults.
        return new Locale("hu");
    }

    @Override
    public List<String> defaultNotificationsChannelList() {
        // A new single-entry list is returned on each call, so adding topics to it affects only
        // that caller's copy.
        List<String> list = new ArrayList<>();
        list.add("hu_global");
        return list;
    }

    @Override
    public List<Enums.UIFeature> uiFeatureList() {
        // Twelve features, each added once; a feature that is not added here is simply absent from
        // the returned list.
        List<Enums.UIFeature> list = new ArrayList<>();
        list.add(Enums.UIFeature.SPLASH_SCREEN);
        list.add(Enums.UIFeature.EVENT_LIST_EXPANDABLE_TOURNAMENTS);
        list.add(Enums.UIFeature.EVENT_LIST_CALENDAR);
        list.add(Enums.UIFeature.EVENT_LIST_ADD_TICKET);
        list.add(Enums.UIFeature.SOCCER_LCS);
        list.add(Enums.UIFeature.TENNIS_LCT);
        list.add(Enums.UIFeature.EVENT_DETAILS_STREAM_INFO);
        list.add(Enums.UIFeature.STATISTICS_WITH_TABS);
        list.add(Enums.UIFeature.DATA_AUTO_REFRESH);
        list.add(Enums.UIFeature.EVENT_LIVE_TIMER);
        list.add(Enums.UIFeature.FAVORITE_INDICATOR_ON_SCORE_BOARD);
        list.add(Enums.UIFeature.BETSLIP_STAKE_EMPHASIZED);
        return list;
    }

    @Override
    public List<Enums.SportType> sportTypeList() {
        // The nineteen sports listed here are the same set used as keys in drawerSportTypeMap and
        // as cases in alarmTypeList and personalAlarmTypeList, so a sport added here also needs
        // entries there, or it gets no drawer style and an empty alarm list. ArrayList keeps the
        // insertion order shown.
        List<Enums.SportType> list = new ArrayList<>();
        list.add(Enums.SportType.SOCCER);
        list.add(Enums.SportType.BASKETBALL);
        list.add(Enums.SportType.TENNIS);
        list.add(Enums.SportType.ICE_HOCKEY);
        list.add(Enums.SportType.FOOTBALL);
        list.add(Enums.SportType.BASEBALL);
        list.add(Enums.SportType.RUGBY);
        list.add(Enums.SportType.AUSSIE_RULES);
        list.add(Enums.SportType.HANDBALL);
        list.add(Enums.SportType.VOLLEYBALL);
        list.add(Enums.SportType.WATERPOLO);
        list.add(Enums.SportType.BADMINTON);
        list.add(Enums.SportType.FUTSAL);
        list.add(Enums.SportType.BEACH_SOCCER);
        list.add(Enums.SportType.FLOORBALL);
        list.add(Enums.SportType.BANDY);
        list.add(Enums.SportType.SNOOKER);
        list.add(Enums.SportType.CURLING);
        list.add(Enums.SportType.DARTS);
        return list;
    }

    @Override
    public Enums.SportType defaultSportType() {
        // SOCCER is also the first entry of sportTypeList, so the default is always one of the
        // offered sports.
        return Enums.SportType.SOCCER;
    }

    @Override
    public List<Enums.DrawerMenuType> drawerMenuTypeList() {
        // Five entries. drawerMenuTypeMap also has a style for OPTIONS, which this list does not
        // include.
        List<Enums.DrawerMenuType> list = new ArrayList<>();
        list.add(Enums.DrawerMenuType.TICKETS);
        list.add(Enums.DrawerMenuType.ADD_TICKET);
        list.add(Enums.DrawerMenuType.FAVORITES);
        list.add(Enums.DrawerMenuType.ALARMS);
        list.add(Enums.DrawerMenuType.ALARM_SETTINGS);
        return list;
    }

    @Override
    public Map<Enums.SportType, DrawerItemConfig> drawerSportTypeMap() {
        // A single DrawerItemConfig instance is stored under every sport key, so all sport rows
        // share identical icon, background, text colours and font. It differs from the menu-item
        // style in drawerMenuTypeMap only in its sport-item background colours.
        DrawerItemConfig config = new DrawerItemConfig(R.color.drawer_menu_icon, R.color.drawer_menu_icon_selected,
                R.color.drawer_menu_sport_item, R.color.drawer_menu_sport_item_selected,
                R.color.drawer_menu_text, R.color.drawer_menu_text_selected, Enums.FontType.MEDIUM);
        // HashMap does not keep insertion order, so any ordering of sport rows has to come from
        // sportTypeList, not from iterating this map.
        Map<Enums.SportType, DrawerItemConfig> map = new HashMap<>();
        map.put(Enums.SportType.SOCCER, config);
        map.put(Enums.SportType.BASKETBALL, config);
        map.put(Enums.SportType.TENNIS, config);
        map.put(Enums.SportType.ICE_HOCKEY, config);
        map.put(Enums.SportType.FOOTBALL, config);
        map.put(Enums.SportType.BASEBALL, config);
        map.put(Enums.SportType.RUGBY, config);
        map.put(Enums.SportType.AUSSIE_RULES, config);
        map.put(Enums.SportType.HANDBALL, config);
        map.put(Enums.SportType.VOLLEYBALL, config);
        map.put(Enums.SportType.WATERPOLO, config);
        map.put(Enums.SportType.BADMINTON, config);
        map.put(Enums.SportType.FUTSAL, config);
        map.put(Enums.SportType.BEACH_SOCCER, config);
        map.put(Enums.SportType.FLOORBALL, config);
        map.put(Enums.SportType.BANDY, config);
        map.put(Enums.SportType.SNOOKER, config);
        map.put(Enums.SportType.CURLING, config);
        map.put(Enums.SportType.DARTS, config);
        return map;
    }

    @Override
    public Map<Enums.DrawerMenuType, DrawerItemConfig> drawerMenuTypeMap() {
        // Default style shared by every menu entry except ADD_TICKET; the background pair uses the
        // menu-item colours rather than the sport-item colours.
        DrawerItemConfig config = new DrawerItemConfig(R.color.drawer_menu_icon, R.color.drawer_menu_icon_selected,
                R.color.drawer_menu_item, R.color.drawer_menu_item_selected,
                R.color.drawer_menu_text, R.color.drawer_menu_text_selected, Enums.FontType.MEDIUM);
        Map<Enums.DrawerMenuType, DrawerItemConfig> map = new HashMap<>();
        map.put(Enums.DrawerMenuType.TICKETS, config);
        // ADD_TICKET gets its own instance whose icon uses the accent colour in both the normal
        // and the selected state, so its icon does not change when selected. Its other settings
        // match the shared style.
        map.put(Enums.DrawerMenuType.ADD_TICKET, new DrawerItemConfig(R.color.theme_accent, R.color.theme_accent,
                R.color.drawer_menu_item, R.color.drawer_menu_item_selected,
                R.color.drawer_menu_text, R.color.drawer_menu_text_selected, Enums.FontType.MEDIUM));
        map.put(Enums.DrawerMenuType.FAVORITES, config);
        map.put(Enums.DrawerMenuType.ALARMS, config);
        map.put(Enums.DrawerMenuType.ALARM_SETTINGS, config);
        // OPTIONS has a style although drawerMenuTypeList does not return it, so a lookup for that
        // type still finds a non-null entry.
        map.put(Enums.DrawerMenuType.OPTIONS, config);
        return map;
    }

    @Override
    public List<Enums.OptionType> optionTypeList() {
        // Four option entries, kept in insertion order.
        List<Enums.OptionType> list = new ArrayList<>();
        list.add(Enums.OptionType.ABOUT_APP);
        list.add(Enums.OptionType.SHARE);
        list.add(Enums.OptionType.CONTACT);
        list.add(Enums.OptionType.USAGE_STATISTICS);
        return list;
    }

    @Override
    public List<EventSortFactory.EventSortType> eventListExtraSortParams() {
        // Two extra sort keys, kept in insertion order: TOURNAMENT_PIN first, then ORDINAL.
        List<EventSortFactory.EventSortType> list = new ArrayList<>();
        list.add(EventSortFactory.EventSortType.TOURNAMENT_PIN);
        list.add(EventSortFactory.EventSortType.ORDINAL);
        return list;
    }

    @Override
    public Enums.EventTabsType eventTabsType() {
        return Enums.EventTabsType.PERIODS;
    }

    @Override
    public Enums.ScannerType scannerType() {
        return Enums.ScannerType.DEFAULT;
    }

    @Override
    public List<Interval> eventDaysList(Enums.SportType sportType) {
        // The sportType argument is not read, so every sport gets the same days. Joda's
        // withDayOfWeek stays inside the current ISO week, which starts on Monday; the default
        // time zone applies throughout.
        List<Interval> list = new ArrayList<>();
        // Eight one-day intervals, starting on the Sunday before this week's Monday
        DateTime date = DateTime.now().withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay().minusDays(1);
        // Example on a Wednesday at 10:00: withDayOfWeek gives Monday 10:00 of that week, start of
        // day gives Monday 00:00, and minus one day gives Sunday 00:00. The eight intervals then
        // run from that Sunday to the following Monday 00:00. On a Sunday the ISO week began six
        // days earlier, so the first interval starts seven days back and today is the last one.
        for (int idx=0; idx<8; ++idx) {
            // Each Joda Interval includes its start and excludes its end, so adjacent days share a
            // boundary without overlapping. plusDays adds calendar days, not 24-hour blocks, so a
            // day that contains a daylight-saving change is 23 or 25 hours long.
            list.add(new Interval(date.plusDays(idx), date.plusDays(idx+1)));
        }
        return list;
    }

    @Override
    public List<Enums.EventPeriod> eventPeriodList(Enums.SportType sportType) {
        // The same four periods in this fixed order for every sport; sportType is not read.
        List<Enums.EventPeriod> list = new ArrayList<>();
        list.add(Enums.EventPeriod.YESTERDAY);
        list.add(Enums.EventPeriod.LIVE);
        list.add(Enums.EventPeriod.TODAY);
        list.add(Enums.EventPeriod.TOMORROW);
        return list;
    }

    @Override
    public List<Enums.AlarmType> alarmTypeList(Enums.SportType sportType) {
        // Every case begins with REMINDER and BEGINNING and ends with END, with the sport-specific
        // alarms in between. A sport without a case gets an empty list. A null sportType throws
        // NullPointerException, because Java's switch on an enum dereferences its argument.
        List<Enums.AlarmType> list = new ArrayList<>();
        switch (sportType) {
            case SOCCER:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.LINEUP);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.HALFTIME);
                list.add(Enums.AlarmType.SECOND_HALFTIME_STARTED);
                list.add(Enums.AlarmType.YELLOW_CARD);
                list.add(Enums.AlarmType.RED_CARD);
                list.add(Enums.AlarmType.MISSED_PENALTY);
                list.add(Enums.AlarmType.END);
                break;
            case BASKETBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.QUARTERS);
                list.add(Enums.AlarmType.LEAD_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case BASEBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case ICE_HOCKEY:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.THIRDS);
                list.add(Enums.AlarmType.END);
                break;
            // Tennis is the only sport whose list here differs from personalAlarmTypeList: only
            // this one includes GAME.
            case TENNIS:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GAME);
                list.add(Enums.AlarmType.SETS);
                list.add(Enums.AlarmType.BREAK);
                list.add(Enums.AlarmType.TIE_BREAK);
                list.add(Enums.AlarmType.END);
                break;
            case HANDBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.HALFTIME);
                list.add(Enums.AlarmType.SECOND_HALFTIME_STARTED);
                list.add(Enums.AlarmType.LEAD_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            // FLOORBALL has the same list as ICE_HOCKEY and BEACH_SOCCER. Each case is written out
            // in full, so editing one sport's alarms does not change another's.
            case FLOORBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.THIRDS);
                list.add(Enums.AlarmType.END);
                break;
            case RUGBY:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.HALFTIME);
                list.add(Enums.AlarmType.SECOND_HALFTIME_STARTED);
                list.add(Enums.AlarmType.END);
                break;
            case AUSSIE_RULES:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case BANDY:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.HALFTIME);
                list.add(Enums.AlarmType.SECOND_HALFTIME_STARTED);
                list.add(Enums.AlarmType.END);
                break;
            case FOOTBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.QUARTERS);
                list.add(Enums.AlarmType.END);
                break;
            case SNOOKER:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case DARTS:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case VOLLEYBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SETS);
                list.add(Enums.AlarmType.END);
                break;
            case WATERPOLO:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.QUARTERS);
                list.add(Enums.AlarmType.END);
                break;
            case CURLING:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case FUTSAL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.HALFTIME);
                list.add(Enums.AlarmType.SECOND_HALFTIME_STARTED);
                list.add(Enums.AlarmType.END);
                break;
            case BADMINTON:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SETS);
                list.add(Enums.AlarmType.END);
                break;
            case BEACH_SOCCER:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.THIRDS);
                list.add(Enums.AlarmType.END);
                break;
        }
        return list;
    }

    @Override
    public List<Enums.AlarmType> personalAlarmTypeList(Enums.SportType sportType) {
        // Mirrors alarmTypeList case for case, with the same ordering, the same empty result for
        // sports without a case, and the same NullPointerException on null. Any change to a
        // sport's alarms usually has to be made in both methods to keep them aligned.
        List<Enums.AlarmType> list = new ArrayList<>();
        switch (sportType) {
            case SOCCER:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.LINEUP);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.HALFTIME);
                list.add(Enums.AlarmType.SECOND_HALFTIME_STARTED);
                list.add(Enums.AlarmType.YELLOW_CARD);
                list.add(Enums.AlarmType.RED_CARD);
                list.add(Enums.AlarmType.MISSED_PENALTY);
                list.add(Enums.AlarmType.END);
                break;
            case BASKETBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.QUARTERS);
                list.add(Enums.AlarmType.LEAD_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case BASEBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case ICE_HOCKEY:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.THIRDS);
                list.add(Enums.AlarmType.END);
                break;
            // Omits GAME, which alarmTypeList offers for tennis; every other sport returns the
            // same alarms in both methods.
            case TENNIS:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SETS);
                list.add(Enums.AlarmType.BREAK);
                list.add(Enums.AlarmType.TIE_BREAK);
                list.add(Enums.AlarmType.END);
                break;
            case HANDBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.HALFTIME);
                list.add(Enums.AlarmType.SECOND_HALFTIME_STARTED);
                list.add(Enums.AlarmType.LEAD_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case FLOORBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.THIRDS);
                list.add(Enums.AlarmType.END);
                break;
            case RUGBY:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.HALFTIME);
                list.add(Enums.AlarmType.SECOND_HALFTIME_STARTED);
                list.add(Enums.AlarmType.END);
                break;
            case AUSSIE_RULES:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case BANDY:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.HALFTIME);
                list.add(Enums.AlarmType.SECOND_HALFTIME_STARTED);
                list.add(Enums.AlarmType.END);
                break;
            case FOOTBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.QUARTERS);
                list.add(Enums.AlarmType.END);
                break;
            case SNOOKER:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case DARTS:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case VOLLEYBALL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SETS);
                list.add(Enums.AlarmType.END);
                break;
            case WATERPOLO:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.QUARTERS);
                list.add(Enums.AlarmType.END);
                break;
            case CURLING:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SCORE_CHANGE);
                list.add(Enums.AlarmType.END);
                break;
            case FUTSAL:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.HALFTIME);
                list.add(Enums.AlarmType.SECOND_HALFTIME_STARTED);
                list.add(Enums.AlarmType.END);
                break;
            case BADMINTON:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.SETS);
                list.add(Enums.AlarmType.END);
                break;
            case BEACH_SOCCER:
                list.add(Enums.AlarmType.REMINDER);
                list.add(Enums.AlarmType.BEGINNING);
                list.add(Enums.AlarmType.GOALS);
                list.add(Enums.AlarmType.THIRDS);
                list.add(Enums.AlarmType.END);
                break;
        }
        return list;
    }

    @Override
    public List<Enums.SportType> sportsWithoutEventDetails() {
        // Returns a new empty list, so no sport appears in it.
        return new ArrayList<>();
    }

    @Override
    public List<Enums.EventFeature> eventDetailsSupportedFeatures() {
        // Nine features, including four table variants; order is kept as added.
        List<Enums.EventFeature> list = new ArrayList<>();
        list.add(Enums.EventFeature.DETAILS);
        list.add(Enums.EventFeature.STATISTICS);
        list.add(Enums.EventFeature.LINEUP);
        list.add(Enums.EventFeature.H2H);
        list.add(Enums.EventFeature.CUP_ROOSTER);
        list.add(Enums.EventFeature.TABLE);
        list.add(Enums.EventFeature.TABLE_COMPETITION);
        list.add(Enums.EventFeature.TABLE_ATP);
        list.add(Enums.EventFeature.TABLE_WTA);
        return list;
    }

    @Override
    public List<Enums.FavoritesFeature> favoritesFeatureList() {
        List<Enums.FavoritesFeature> list = new ArrayList<>();
        // Three entries, in insertion order.
        list.add(Enums.FavoritesFeature.FIXTURES);
        list.add(Enums.FavoritesFeature.SQUAD);
        list.add(Enums.FavoritesFeature.TABLE);
        return list;
    }

    @Override
    public List<String> fragmentTagWithBetslipInCreationInfo() {
        // Returns a new empty list, so no fragment tag is listed.
        return new ArrayList<>();
    }

    @Override
    public List<Enums.TicketListType> ticketListTypeList() {
        // TICKET is the only list type, and it is also the only case that ticketStatsTypeList
        // handles.
        List<Enums.TicketListType> list = new ArrayList<>();
        list.add(Enums.TicketListType.TICKET);
        return list;
    }

    @Override
    public Enums.TicketBindingType ticketBindingTypeList() {
        return Enums.TicketBindingType.DEFAULT;
    }

    @Override
    public List<Enums.TicketStatsType> ticketStatsTypeList(Enums.TicketListType ticketListType,
                                                           Enums.BetslipInCreationType betslipInCreationType,
                                                           boolean hasBetslipInCreation) {
        // betslipInCreationType is not read. Only TICKET produces entries, so any other list type
        // gets an empty list, and a null ticketListType throws NullPointerException at the switch.
        List<Enums.TicketStatsType> list = new ArrayList<>();
        switch (ticketListType) {
            case TICKET:
                // When a slip is being created, TOTAL_ODDS is left out and only the pair count and
                // return appear; otherwise all three appear, with TOTAL_ODDS between them.
                if (hasBetslipInCreation) {
                    list.add(Enums.TicketStatsType.PAIRS_COUNT);
                    list.add(Enums.TicketStatsType.RETURN);
                } else {
                    list.add(Enums.TicketStatsType.PAIRS_COUNT);
                    list.add(Enums.TicketStatsType.TOTAL_ODDS);
                    list.add(Enums.TicketStatsType.RETURN);
                }
                break;
        }
        return list;
    }

    @Override
    public List<Enums.BetslipInCreationType> betslipInCreationTypeList() {
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }

    @Override
    public Enums.BetslipInCreationType defaultBetslipInCreationType() {
        // The default is returned as a constant, without consulting betslipInCreationTypeList.
        return Enums.BetslipInCreationType.NORMAL;
    }

    @Override
    public List<Enums.BetPickIdType> betPickIdTypeList() {
        List<Enums.BetPickIdType> list = new ArrayList<>();
        // A single pick-id type, OFFER_AND_BET_ID.
        list.add(Enums.BetPickIdType.OFFER_AND_BET_ID);
        return list;
    }

    @Override
    public List<BarcodeFormat> barcodeFormatList() {
        List<BarcodeFormat> list = new ArrayList<>();
        // The scanner list allows only CODE_128, so a barcode in any other format is absent from
        // this list.
        list.add(BarcodeFormat.CODE_128);
        return list;
    }

    @Override
    public CodeInputConfig codeInputConfig() {
        // A new object is filled on each call by setting its public fields directly. Input is
        // numeric only, with a length window from 16 to 18 characters; whether those bounds are
        // inclusive depends on the code that reads this object.
        CodeInputConfig config = new CodeInputConfig();
        config.minLength = 16;
        config.maxLength = 18;
        config.inputType = InputType.TYPE_CLASS_NUMBER;
        return config;
    }

    @Override
    public int maxFavoriteCount() {
        // Fixed limit of 10 favourites.
        return 10;
    }

    @Override
    public String defaultNotificationChannelId() {
        // A fixed identifier. It is separate from the topic names returned by
        // defaultNotificationsChannelList.
        return "tippmix_channel";
    }

    @Override
    public Enums.EnvironmentType environmentType() {
        // The environment is fixed at PRODUCTION for every call.
        return Enums.EnvironmentType.PRODUCTION;
    }

    @Override
    public float defaultStakeForBetslipInCreationType(Enums.BetslipInCreationType betslipInCreationType) {
        // Returns 0 for every betslip type; the argument is not read.
        return 0;
    }

    @Override
    public float minStakeForBetslipInCreationType(Enums.BetslipInCreationType betslipInCreationType) {
        // Returns 0 for every betslip type; the argument is not read.
        return 0;
    }

    @Override
    public PredefinedStakeConfig predefinedStakeConfig(Enums.BetslipInCreationType betslipInCreationType) {
        // Returns null for every betslip type, so any caller that reads the stake presets has to
        // check for null first.
        return null;
    }

    @Override
    public int betOfferOpenSectionCount() {
        // Returns zero for the open-section count.
        return 0;
    }

    @Override
    public int optionsHeaderTitleRes() {
        // Returns a string resource id rather than text, so the caller resolves it against the
        // app's resources.
        return R.string.header_options_tippmix;
    }

    @Override
    public String currencyStringFormat() {
        return "%,.0f";
    }

    @Override
    public boolean hasGoogleAnalytics() {
        // Always true here.
        return true;
    }

    @Override
    public StoreLocatorConfig storeLocatorConfig() {
        // Returns null, so callers have to check for null before reading any store-locator
        // settings.
        return null;
    }

    @Override
    public LoginInputConfig loginInputConfig() {
        // Returns null, so callers have to check for null before building login inputs.
        return null;
    }

    /**
     * Lazily creates the single instance on the first call and returns that same object on every
     * later call. The return type is the Config interface, not FlavorConfig.
     */
    public static Config instance() {
        if (config == null) {
            config = new FlavorConfig();
        }
        return config;
    }

    /**
     * Private, so outside this class instance() is the only way to obtain an object.
     */
    private FlavorConfig() {
    }
}
