package com.ixvavan;

import com.google.zxing.BarcodeFormat;
import com.ixvavan.config.CodeInputConfig;
import com.ixvavan.config.DrawerItemConfig;
import com.ixvavan.config.LoginInputConfig;
import com.ixvavan.config.PredefinedStakeConfig;
import com.ixvavan.config.StoreLocatorConfig;
import com.ixvavan.list.factory.sort.EventSortFactory;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.Interval;

/**
 * Settings a build supplies to the shared code; App reads hasGoogleAnalytics through
 * FlavorConfig.instance() at startup. Several members take a sport type or a betslip-in-creation
 * type, so an implementation has to answer for every value the app can pass, including each entry
 * of sportTypeList() and betslipInCreationTypeList(). Lists whose doc mentions order, such as
 * eventDetailsSupportedFeatures, are read in the order returned.
 */
public interface Config {

    /**
     * Environment type of the app.
     */
    Enums.EnvironmentType environmentType();

    /**
     * Type of the scanner view
     */
    Enums.ScannerType scannerType();

    /**
     * Formats to recognize
     */
    List<BarcodeFormat> barcodeFormatList();

    /**
     * The default sport type.
     */
    Enums.SportType defaultSportType();

    /**
     * Locale used by the app.
     */
    Locale locale();

    /**
     * Format string for currency values.
     */
    String currencyStringFormat();

    /**
     * Supported UI features.
     */
    List<Enums.UIFeature> uiFeatureList();

    /**
     * Maximum number of favorites.
     */
    int maxFavoriteCount();

    /**
     * Title resource of the options header.
     */
    int optionsHeaderTitleRes();

    List<Enums.OptionType> optionTypeList();

    /**
     * Number of bet offer sections open by default.
     */
    int betOfferOpenSectionCount();

    /**
     * Whether Google Analytics is enabled.
     */
    boolean hasGoogleAnalytics();

    /**
     * Features shown for the user's favorites.
     */
    List<Enums.FavoritesFeature> favoritesFeatureList();

    /**
     * What to show on the event details page and in which order.
     */
    List<Enums.EventFeature> eventDetailsSupportedFeatures();

    /**
     * Sports without an event details page.
     */
    List<Enums.SportType> sportsWithoutEventDetails();

    /**
     * What kind of event-specific tabs will appear on the details page.
     */
    Enums.EventTabsType eventTabsType();

    /**
     * Extra sort types for the event list.
     */
    List<EventSortFactory.EventSortType> eventListExtraSortParams();

    /**
     * Day intervals for the given sport.
     */
    List<Interval> eventDaysList(Enums.SportType sportType);

    /**
     * Event periods for the given sport.
     */
    List<Enums.EventPeriod> eventPeriodList(Enums.SportType sportType);

    /**
     * List of supported sport types.
     */
    List<Enums.SportType> sportTypeList();

    /**
     * Drawer menu items which are visible in the drawer.
     */
    List<Enums.DrawerMenuType> drawerMenuTypeList();

    /**
     * The glue for the drawer menu type and its config
     */
    Map<Enums.DrawerMenuType, DrawerItemConfig> drawerMenuTypeMap();

    /**
     * The glue for the drawer sport type and its config
     */
    Map<Enums.SportType, DrawerItemConfig> drawerSportTypeMap();

    /**
     * Alarm types for the given sport.
     */
    List<Enums.AlarmType> alarmTypeList(Enums.SportType sportType);

    /**
     * Alarm types for the personal alarm page.
     */
    List<Enums.AlarmType> personalAlarmTypeList(Enums.SportType sportType);

    /**
     * Default stake for the betslip in creation type.
     */
    float defaultStakeForBetslipInCreationType(Enums.BetslipInCreationType betslipInCreationType);

    /**
     * Minimum stake for the betslip in creation type.
     */
    float minStakeForBetslipInCreationType(Enums.BetslipInCreationType betslipInCreationType);

    /**
     * Predefined stake values for the betslip in creation type.
     */
    PredefinedStakeConfig predefinedStakeConfig(Enums.BetslipInCreationType betslipInCreationType);

    /**
     * Stats of the ticket list items.
     */
    List<Enums.TicketStatsType> ticketStatsTypeList(Enums.TicketListType ticketListType,
                                                    Enums.BetslipInCreationType betslipInCreationType,
                                                    boolean showBetId);

    /**
     * List of all ticket list types.
     */
    List<Enums.TicketListType> ticketListTypeList();

    /**
     * Ticket binding type.
     */
    Enums.TicketBindingType ticketBindingTypeList();

    /**
     * All of the betslip in creation types that the application supports.
     */
    List<Enums.BetslipInCreationType> betslipInCreationTypeList();

    /**
     * Fragment tags to check instances of the betslip connected ones.
     */
    List<String> fragmentTagWithBetslipInCreationInfo();

    /**
     * The default betslip in creation type of the app
     */
    Enums.BetslipInCreationType defaultBetslipInCreationType();

    /**
     * Pick ID type list to detect the ID to use in the betslip.
     */
    List<Enums.BetPickIdType> betPickIdTypeList();

    /**
     * Store locator config
     */
    StoreLocatorConfig storeLocatorConfig();

    /**
     * Login input configuration
     */
    LoginInputConfig loginInputConfig();

    /**
     * Input code configuration
     */
    CodeInputConfig codeInputConfig();

    /**
     * Default notification channels.
     */
    List<String> defaultNotificationsChannelList();

    /**
     * Channel id used for the notifications.
     */
    String defaultNotificationChannelId();
}
