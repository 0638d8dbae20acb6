/*
 * Holds the string keys used as fragment tags and as fragment argument keys. The fields are public
 * static but not final, so any code can reassign them at runtime. The string value, not the field
 * name, is what matches, and ARG_SAVE_ACTION_AS_TEXT for example holds "hideSave". Every value in
 * this class is distinct, so no two constants collide.
 */
package com.ixvavan.constants;

/**
 * Fragment related constants.
 */
public class FragmentConstants {

    /*
     * Fragment tags
     */
    public static String TAG_EVENT_LIST = "eventListFragment";
    public static String TAG_EVENT_ALARM_LIST = "eventAlarmListFragment";
    public static String TAG_PERSONAL_ALARM_LIST = "personalAlarmListFragment";
    public static String TAG_EVENT_DETAILS_PAGER = "eventDetailsPagerFragment";
    public static String TAG_EVENT_LIST_PAGER = "eventListPagerFragment";
    public static String TAG_TICKET_LIST_PAGER = "ticketListPagerFragment";
    public static String TAG_ALARM_LIST = "alarmListFragment";
    public static String TAG_ARTICLE = "articleFragment";
    public static String TAG_FAVORITES = "favoritesFragment";
    /**
     * Holds a different string from TAG_FAVORITES, so the two fragments are looked up separately.
     */
    public static String TAG_FAVORITES_LIST = "favoritesListFragment";
    public static String TAG_BETSLIP_IN_CREATION_INFO = "betslipInCreationInfoFragment";
    public static String TAG_BETSLIP_IN_CREATION_BET_LIST = "betslipInCreationBetListFragment";

    public static String TAG_STORE_LOCATOR = "storeLocatorFragment";
    public static String TAG_SCANNER = "scannerFragment";
    public static String TAG_TICKET_CODE_INPUT = "ticketCodeInputFragment";
    public static String TAG_TICKET_BET_LIST = "ticketBetListFragment";

    public static String TAG_OPTION_LIST = "optionListFragment";

    public static String TAG_DIALOG_CALENDAR = "calendarDialogFragment";
    /**
     * The value reads "playerInfoFragment" although the field says details; code that looks this
     * fragment up must use this same value.
     */
    public static String TAG_PLAYER_DETAILS = "playerInfoFragment";

    public static String TAG_DRAWER = "drawerFragment";
    public static String TAG_SPORT_LIST = "sportListFragment";
    public static String TAG_ABOUT_APPLICATION = "aboutApplicationFragment";
    public static String TAG_USAGE_STATISTICS = "usageStatisticsFragment";

    public static String TAG_TICKET_ALARMS_SETUP = "ticketAlarmsSetupFragment";

    /*
     * Fragment arguments
     */
    public static String ARG_DATE = "date";
    public static String ARG_INTERVAL = "interval";
    public static String ARG_COMPETITOR_ID = "competitorId";
    public static String ARG_ARTICLE_ID = "articleId";
    /**
     * A different key from ARG_COMPETITOR_ID, so a bundle can carry both the whole competitor and
     * its ID.
     */
    public static String ARG_COMPETITOR = "competitor";
    public static String ARG_SPORT_TYPE = "sportType";
    public static String ARG_SPORT_LINK_TYPE = "sportLinkType";
    public static String ARG_COLOR = "color";
    public static String ARG_EVENT = "event";
    public static String ARG_EVENT_DETAILS = "eventDetails";
    public static String ARG_EVENT_FEATURE = "eventFeature";
    public static String ARG_SCANNED = "scanned";

    /**
     * Hide overflow menu and present save/confirm option "as text"
     */
    public static String ARG_SAVE_ACTION_AS_TEXT = "hideSave";

    /**
     * A separate key from ARG_SAVE_ACTION_AS_TEXT, so each menu setting is passed on its own.
     */
    public static String ARG_HAS_MENU = "hasMenu";
    public static String ARG_TICKET_LIST_TYPE = "ticketListType";
    public static String ARG_TICKET_ID = "ticketId";

    public static String ARG_ALARM_SAVE_STEP = "alarmSaveStep";
}
