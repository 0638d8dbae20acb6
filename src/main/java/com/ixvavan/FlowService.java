/*
 * Drives screen navigation for one activity: each show and finish method builds a fragment and
 * hands it to setContentFragment, which replaces the content container under one of three
 * back-stack policies. Alongside the FragmentManager back stack it keeps its own stack of fragment
 * tags; the top tag names the current screen and the bottom tag names a root screen that is not
 * put on the back stack. After each content change, and on back-stack changes once
 * onBackStackChange has registered a listener, showBetslipInCreationInfo reads the top tag to add
 * or remove the betslip info strip. The class also starts email, phone, share and store-rating
 * intents and routes incoming deep links. init must run before instance() returns a usable object,
 * and finish drops that instance along with its activity and manager references.
 */
package com.ixvavan;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PatternMatcher;
import android.text.TextUtils;

import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.fragment.AboutAppFragment;
import com.ixvavan.fragment.AlarmListFragment;
import com.ixvavan.fragment.EventListFragment;
import com.ixvavan.fragment.EventListPagerFragment;
import com.ixvavan.fragment.OptionListFragment;
import com.ixvavan.fragment.PersonalAlarmListFragment;
import com.ixvavan.fragment.SportListFragment;
import com.ixvavan.fragment.UsageStatisticsFragment;
import com.ixvavan.fragment.betting.BetslipInCreationInfoFragment;
import com.ixvavan.fragment.betting.CodeInputFragment;
import com.ixvavan.fragment.betting.ScannerFragment;
import com.ixvavan.fragment.betting.SisalScannerFragment;
import com.ixvavan.fragment.betting.StoreLocatorFragment;
import com.ixvavan.fragment.betting.TicketAlarmsSetupFragment;
import com.ixvavan.fragment.betting.TicketBetListFragment;
import com.ixvavan.fragment.betting.TicketListPagerFragment;
import com.ixvavan.fragment.dialog.CalendarDialogFragment;
import com.ixvavan.fragment.eventdetails.ArticleFragment;
import com.ixvavan.fragment.eventdetails.EventAlarmListFragment;
import com.ixvavan.fragment.eventdetails.EventDetailsPagerFragment;
import com.ixvavan.fragment.favorites.FavoriteListFragment;
import com.ixvavan.fragment.favorites.FavoritePagerFragment;
import com.ixvavan.fragment.favorites.PlayerDetailsFragment;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.Event;
import com.ixvavan.model.EventDetails;
import com.ixvavan.model.Player;
import com.ixvavan.util.AnalyticsUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Stack;

import org.joda.time.Interval;

import ru.noties.debug.Debug;

import rx.functions.Action1;

public class FlowService {
    /**
     * Filled in order with app version name, manufacturer plus model, and the Android release
     * string; the trailing blank lines leave room for the user's own text.
     */
    private static final String FORMAT_SUPPORT_EMAIL_BODY = "App version: %s\nDevice name: %s\nAndroid version: %s\n\n\n";
    /**
     * Shared instance; it is null before init and after finish.
     */
    private static FlowService flowService;
    private Activity activity;
    private FragmentManager fragmentManager;
    private RxPermissions rxPermissions;
    /**
     * Tags of the content screens in the order they were shown, so its size is normally one more
     * than the back-stack entry count. goBack, clearBackStack and setContentFragment must keep it
     * in step with the FragmentManager.
     */
    private Stack<String> fragmentTagStack;
    /**
     * Drawer entry chosen most recently. It is reset to null whenever the event list pager becomes
     * the root screen.
     */
    private Enums.DrawerMenuType drawerMenuType;

    /**
     * How setContentFragment treats history: clear everything and make the new screen the root,
     * push on top, or swap out the top entry.
     */
    private enum BackStackFlowType {
        START_NEW_STACK,
        ADD_TO_STACK,
        REPLACE_END_OF_STACK
    }

    private FlowService(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        rxPermissions = new RxPermissions(activity);
        fragmentTagStack = new Stack<>();
    }

    /**
     * Opens the sport's event pager as the new root screen and closes the drawer. It logs an
     * analytics event only when a sport is given.
     */
    public void showEventListPager(Enums.SportType sportType){
        setContentFragment(EventListPagerFragment.instance(sportType), FragmentConstants.TAG_EVENT_LIST_PAGER, BackStackFlowType.START_NEW_STACK);
        drawerMenuType = null;
        AppBus.instance().closeDrawer();
        if (sportType != null) {
            AnalyticsService.instance().event("Menu - Sport", AnalyticsUtils.sportParams(activity, sportType));
        }
    }

    public void showEventList(Interval interval){
        setContentFragment(EventListFragment.instance(interval, true), FragmentConstants.TAG_EVENT_LIST, BackStackFlowType.ADD_TO_STACK);
    }

    public void showPlayerInfo(Player player, Integer teamType, String country){
        setContentFragment(PlayerDetailsFragment.instance(player, teamType, country), FragmentConstants.TAG_PLAYER_DETAILS, BackStackFlowType.ADD_TO_STACK);
    }

    public void showFavorites(Competitor competitor, boolean triggeredFromList){
        setContentFragment(FavoritePagerFragment.instance(competitor, triggeredFromList), FragmentConstants.TAG_FAVORITES, BackStackFlowType.ADD_TO_STACK);
    }

    public void showArticle(Long articleId){
        setContentFragment(ArticleFragment.instance(articleId), FragmentConstants.TAG_ARTICLE, BackStackFlowType.ADD_TO_STACK);
    }

    public void showCalendarDialog(){
        setDialogFragment(new CalendarDialogFragment(), FragmentConstants.TAG_DIALOG_CALENDAR);
    }

    public void showEventDetailsPager(Event event){
        setContentFragment(EventDetailsPagerFragment.instance(event), FragmentConstants.TAG_EVENT_DETAILS_PAGER, BackStackFlowType.ADD_TO_STACK);
    }

    public void showEventDetailsPager(EventDetails eventDetails, Enums.EventFeature eventFeature){
        setContentFragment(EventDetailsPagerFragment.instance(eventDetails, eventFeature), FragmentConstants.TAG_EVENT_DETAILS_PAGER, BackStackFlowType.ADD_TO_STACK);
    }

    public void showEventAlarms(Event event){
        setContentFragment(EventAlarmListFragment.instance(event), FragmentConstants.TAG_EVENT_ALARM_LIST, BackStackFlowType.ADD_TO_STACK);
    }

    public void showPersonalAlarms(Enums.SportType sportType){
        setContentFragment(PersonalAlarmListFragment.instance(sportType), FragmentConstants.TAG_PERSONAL_ALARM_LIST, BackStackFlowType.ADD_TO_STACK);
    }

    public void showTicketBetList(Enums.TicketListType ticketListType, String ticketId){
        setContentFragment(TicketBetListFragment.instance(ticketListType, ticketId), FragmentConstants.TAG_TICKET_BET_LIST, BackStackFlowType.ADD_TO_STACK);
    }

    /**
     * The scanner fragment is chosen by the flavor's scanner type. With addToStack false the
     * scanner takes the place of the current top screen instead of being pushed on top of it.
     */
    public void showAddTicket(boolean addToStack){
        switch (FlavorConfig.instance().scannerType()) {
            case SISAL:
                setContentFragment(SisalScannerFragment.instance(), FragmentConstants.TAG_SCANNER, addToStack ? BackStackFlowType.ADD_TO_STACK : BackStackFlowType.REPLACE_END_OF_STACK);
                break;
            default:
                setContentFragment(ScannerFragment.instance(), FragmentConstants.TAG_SCANNER, addToStack ? BackStackFlowType.ADD_TO_STACK : BackStackFlowType.REPLACE_END_OF_STACK);
                break;
        }
    }

    public void showBetslipInCreation(){
        // Skipped when there is no current screen, or when the top tag shows the betslip list is
        // already open, so the same screen is never pushed twice in a row.
        if (!fragmentTagStack.isEmpty() && !FragmentConstants.TAG_BETSLIP_IN_CREATION_BET_LIST.equals(fragmentTagStack.peek())) {
            setContentFragment(TicketBetListFragment.instance(),  FragmentConstants.TAG_BETSLIP_IN_CREATION_BET_LIST, BackStackFlowType.ADD_TO_STACK);
        }
    }

    public void showTicketAlarmsSetup(Enums.TicketListType ticketListType, Enums.AlarmSetupSaveAction alarmSetupSaveAction, String ticketId, boolean showExpired, boolean addToStack){
        // Resets the temporary alarm selection to NONE before the setup screen opens. With
        // addToStack false the setup screen becomes the new root.
        PrefService.instance().alarmPrefs().modifyTempAlarms(Enums.AlarmSetupType.NONE);
        setContentFragment(TicketAlarmsSetupFragment.instance(ticketListType, alarmSetupSaveAction, ticketId, showExpired), FragmentConstants.TAG_TICKET_ALARMS_SETUP, addToStack ? BackStackFlowType.ADD_TO_STACK : BackStackFlowType.START_NEW_STACK);
    }

    public void showCodeInput(){
        // Takes the place of the current top screen. For example, tags [pager, scanner] become
        // [pager, code input], so going back from code input returns to the pager and not to the
        // scanner.
        setContentFragment(CodeInputFragment.instance(), FragmentConstants.TAG_TICKET_CODE_INPUT, BackStackFlowType.REPLACE_END_OF_STACK);
    }

    public void showMenuFragment(Enums.DrawerMenuType menuType){
        // Stored before the switch, so drawerMenuType() reports the chosen entry even for
        // STORE_LOCATOR, which only logs an event and shows no fragment.
        this.drawerMenuType = menuType;
        switch (menuType){
            case TICKETS:
                setContentFragment(TicketListPagerFragment.instance(null), FragmentConstants.TAG_TICKET_LIST_PAGER, BackStackFlowType.START_NEW_STACK);
                AnalyticsService.instance().event("Menu - My Tickets");
                break;
            case ADD_TICKET:
                switch (FlavorConfig.instance().scannerType()) {
                    case SISAL:
                        setContentFragment(SisalScannerFragment.instance(), FragmentConstants.TAG_SCANNER, BackStackFlowType.START_NEW_STACK);
                        break;
                    default:
                        setContentFragment(ScannerFragment.instance(), FragmentConstants.TAG_SCANNER, BackStackFlowType.START_NEW_STACK);
                        break;
                }
                AnalyticsService.instance().event("Menu - Add Ticket");
                break;
            case STORE_LOCATOR:
                AnalyticsService.instance().event("More - Store locator");
                break;
            case ALARMS:
                setContentFragment(AlarmListFragment.instance(), FragmentConstants.TAG_ALARM_LIST, BackStackFlowType.START_NEW_STACK);
                AnalyticsService.instance().event("Menu - My Alarms");
                break;
            case ALARM_SETTINGS:
                setContentFragment(SportListFragment.instance(Enums.SportLinkType.PERSONAL_ALARMS), FragmentConstants.TAG_SPORT_LIST, BackStackFlowType.START_NEW_STACK);
                AnalyticsService.instance().event("Notification settings");
                break;
            case FAVORITES:
                setContentFragment(FavoriteListFragment.instance(), FragmentConstants.TAG_FAVORITES_LIST, BackStackFlowType.START_NEW_STACK);
                AnalyticsService.instance().event("Menu - My Favorites");
                break;
            case OPTIONS:
                setContentFragment(OptionListFragment.instance(), FragmentConstants.TAG_OPTION_LIST, BackStackFlowType.START_NEW_STACK);
                AnalyticsService.instance().event("Menu - Options");
                break;
        }
        // Runs after every branch of the switch, including those that open no fragment.
        AppBus.instance().closeDrawer();
    }

    public void showOptionFragment(Enums.OptionType optionType){
        // RATE, SHARE and CONTACT hand off to another app through an intent and leave the fragment
        // history unchanged. STORE_LOCATOR starts a new stack, while ABOUT_APP and
        // USAGE_STATISTICS push onto it.
        switch (optionType){
            case STORE_LOCATOR:
                setContentFragment(StoreLocatorFragment.instance(), FragmentConstants.TAG_STORE_LOCATOR, BackStackFlowType.START_NEW_STACK);
                AnalyticsService.instance().event("More - Store locator");
                break;
            case ABOUT_APP:
                setContentFragment(AboutAppFragment.instance(), FragmentConstants.TAG_ABOUT_APPLICATION, BackStackFlowType.ADD_TO_STACK);
                AnalyticsService.instance().event("More - About app");
                break;
            case RATE:
                startRateAppIntent();
                AnalyticsService.instance().event("More - Open on Google Play");
                break;
            case SHARE:
                startShareIntent();
                AnalyticsService.instance().event("More - App share");
                break;
            case CONTACT:
                startEmailIntent(activity.getString(R.string.support_email));
                AnalyticsService.instance().event("More - Customer support");
                break;
            case USAGE_STATISTICS:
                setContentFragment(UsageStatisticsFragment.instance(), FragmentConstants.TAG_USAGE_STATISTICS, BackStackFlowType.ADD_TO_STACK);
                AnalyticsService.instance().event("More - Usage statistics");
                break;
        }
    }

    /**
     * Acts only when the betslip-in-creation list is the current screen. It resets the cached
     * sport, rebuilds history with the ticket list pager as root, then pushes the bet list for
     * ticketCode, giving tags [ticket list pager, ticket bet list].
     */
    public void finishBetslipInCreationShowTicketBetList(String ticketCode) {
        if (fragmentManager.getBackStackEntryCount() > 0 && !fragmentTagStack.empty() && fragmentTagStack.peek().equals(FragmentConstants.TAG_BETSLIP_IN_CREATION_BET_LIST)) {
            CacheService.instance().changeSportType(null);
            this.drawerMenuType = Enums.DrawerMenuType.TICKETS;
            setContentFragment(TicketListPagerFragment.instance(Enums.TicketListType.TICKET), FragmentConstants.TAG_TICKET_LIST_PAGER, BackStackFlowType.START_NEW_STACK);
            showTicketBetList(Enums.TicketListType.BETSLIP, ticketCode);
        }
    }

    public void finishTicketBetListShowBetslipInCreation() {
        // The default sport is written to the cache before the pager opens. showEventListPager
        // then clears drawerMenuType again.
        CacheService.instance().changeSportType(FlavorConfig.instance().defaultSportType());
        this.drawerMenuType = null;
        showEventListPager(FlavorConfig.instance().defaultSportType());
        // After the pager becomes the only tag, the top tag is not the betslip tag, so
        // showBetslipInCreation's guard passes and pushes the betslip list on top.
        showBetslipInCreation();
    }

    /**
     * Makes the ticket list pager the new root and clears the cached sport type. It also marks the
     * tickets entry in the drawer.
     */
    public void finishAddingTicket() {
        this.drawerMenuType = Enums.DrawerMenuType.TICKETS;
        CacheService.instance().changeSportType(null);
        setContentFragment(TicketListPagerFragment.instance(Enums.TicketListType.TICKET), FragmentConstants.TAG_TICKET_LIST_PAGER, BackStackFlowType.START_NEW_STACK);
        AppBus.instance().closeDrawer();
    }

    /**
     * The strip is placed in ticketInfoView only when the current screen's tag is in the flavor's
     * list and the cache holds bets. It is added only if absent and removed in every other case;
     * with no tags at all, nothing changes.
     */
    public void showBetslipInCreationInfo() {
        final Fragment ticketInfoFragment = fragmentManager.findFragmentByTag(FragmentConstants.TAG_BETSLIP_IN_CREATION_INFO);
        if(!fragmentTagStack.empty()) {
            if(FlavorConfig.instance().fragmentTagWithBetslipInCreationInfo().contains(fragmentTagStack.peek()) && CacheService.instance().hasBets()) {
                if (ticketInfoFragment == null) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.ticketInfoView, new BetslipInCreationInfoFragment(), FragmentConstants.TAG_BETSLIP_IN_CREATION_INFO)
                            .commit();
                }
            } else if (ticketInfoFragment != null) {
                fragmentManager.beginTransaction().remove(ticketInfoFragment).commit();
            }
        }
    }

    public void startEmailIntent(String supportEmail) {
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        // Fallback placed in the body when the package lookup throws NameNotFoundException.
        String appVersionName = "not available";
        try {
            appVersionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            Debug.e("SA Utils Error", "Name for application version not found!");
        }

        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        String bodyMail = String.format(FORMAT_SUPPORT_EMAIL_BODY, appVersionName, deviceName, androidVersion);
        // Builds a mailto URI and also passes the address in EXTRA_EMAIL; the rfc822 type limits
        // the chooser to mail apps. The subject is left empty.
        Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.fromParts("mailto", supportEmail, null));
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyMail);
        activity.startActivity(Intent.createChooser(emailIntent, ""));
    }

    public void startPhoneIntent(String phoneNumber){
        // ACTION_CALL dials directly rather than opening the dialer, which needs the call
        // permission granted, for example through rxPermissions().
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber,null));
        activity.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * A null link and a ticket-list link both open the online ticket list as the new root. A
     * single-ticket link pushes that ticket's bet list, taking its id from the last path segment,
     * and a link matching neither pattern is ignored.
     */
    public void startFromExternalLink(Uri externalLink){
        if (externalLink == null){
            CacheService.instance().changeSportType(null);
            this.drawerMenuType = Enums.DrawerMenuType.TICKETS;
            setContentFragment(TicketListPagerFragment.instance(Enums.TicketListType.ONLINE), FragmentConstants.TAG_TICKET_LIST_PAGER, BackStackFlowType.START_NEW_STACK);
        } else if (ticketListMatcher().match(externalLink.toString())) {
            CacheService.instance().changeSportType(null);
            this.drawerMenuType = Enums.DrawerMenuType.TICKETS;
            setContentFragment(TicketListPagerFragment.instance(Enums.TicketListType.ONLINE), FragmentConstants.TAG_TICKET_LIST_PAGER, BackStackFlowType.START_NEW_STACK);
        } else if (ticketMatcher().match(externalLink.toString())) {
            String ticketId = externalLink.getLastPathSegment();
            if (ticketId != null) showTicketBetList(Enums.TicketListType.ONLINE, ticketId);
        }
    }

    private PatternMatcher ticketListMatcher() {
        return new PatternMatcher(
                String.format("%s://%s.*", activity.getString(R.string.external_link_scheme), activity.getString(R.string.external_link_path_online_ticket_list)),
                PatternMatcher.PATTERN_SIMPLE_GLOB
        );
    }

    /**
     * With no wildcard added, this simple glob must match the whole link string.
     */
    private PatternMatcher ticketMatcher() {
        return new PatternMatcher(
                String.format("%s://%s", activity.getString(R.string.external_link_scheme), activity.getString(R.string.external_link_path_ticket)),
                PatternMatcher.PATTERN_SIMPLE_GLOB
        );
    }

    private void startShareIntent(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.label_share_intent_body, activity.getString(R.string.share_app_link)));
        shareIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.label_share_email_subject));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.label_share_email_subject));
        activity.startActivity(Intent.createChooser(shareIntent, ""));
    }

    private void startRateAppIntent(){
        String rateAppLink = activity.getString(R.string.rate_app_link);
        // Nothing is launched when the resource is empty, so a flavor without a store link can
        // leave it blank.
        if (!TextUtils.isEmpty(rateAppLink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(rateAppLink));
            activity.startActivity(intent);
        }

    }

    /**
     * Pops one back-stack entry and its tag together. When the back stack is empty the root tag is
     * kept, so the tag stack always has at least one entry once a screen has been shown.
     */
    public void goBack(){
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            if (!fragmentTagStack.isEmpty()) fragmentTagStack.pop();
        }
    }

    /**
     * Each call adds another listener and none is removed. The listener re-evaluates the info
     * strip first, then reports the remaining back-stack entry count.
     */
    public void onBackStackChange(final Action1<Integer> subscribedAction){
        fragmentManager.addOnBackStackChangedListener(() -> {
            showBetslipInCreationInfo();
            subscribedAction.call(fragmentManager.getBackStackEntryCount());
        });
    }

    public RxPermissions rxPermissions() {
        return rxPermissions;
    }

    public Enums.DrawerMenuType drawerMenuType() {
        return drawerMenuType;
    }

    /**
     * POP_BACK_STACK_INCLUSIVE with a null name pops every entry. The bottom tag is kept because
     * it names the root screen, which was never on the back stack.
     */
    private void clearBackStack() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (fragmentTagStack.size() > 0) {
                String bottomFragmentTag = fragmentTagStack.get(0);
                fragmentTagStack.clear();
                fragmentTagStack.push(bottomFragmentTag);
            }
        }
    }

    /**
     * A null fragment leaves both stacks untouched. Otherwise the tag stack is changed according
     * to the policy, the new tag is pushed, and the transaction is committed before the info strip
     * is re-evaluated.
     */
    private void setContentFragment(Fragment fragment, String fragmentTag, BackStackFlowType backStackFlowType){
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.contentView, fragment, fragmentTag);

            switch (backStackFlowType) {
                case START_NEW_STACK:
                    fragmentTagStack.clear();
                    // Both the tag stack and the fragment back stack are emptied, and the new
                    // fragment is not added to the back stack, so it becomes the root that back
                    // navigation cannot pop.
                    clearBackStack();
                    break;
                case REPLACE_END_OF_STACK:
                    // Drops the top tag. If a screen is still beneath it, the top back-stack entry
                    // is popped and the new transaction takes that entry's place. If the dropped
                    // tag was the root, the new fragment becomes the root with no back-stack
                    // entry.
                    if (!fragmentTagStack.isEmpty()) fragmentTagStack.pop();
                    if (fragmentTagStack.size() > 0) {
                        fragmentManager.popBackStack();
                        transaction.addToBackStack(null);
                    }
                    break;
                case ADD_TO_STACK:
                    transaction.addToBackStack(null);
                    break;
            }

            fragmentTagStack.push(fragmentTag);
            transaction.commit();
            showBetslipInCreationInfo();
        }
    }

    /**
     * Dialogs are shown outside the tag stack and the back-stack bookkeeping, so they do not
     * change what showBetslipInCreationInfo sees as the current screen.
     */
    private void setDialogFragment(DialogFragment fragment, String fragmentTag){
        fragment.show(fragmentManager, fragmentTag);
    }

    /**
     * Drops the activity and manager references and the static instance. Any call on this object
     * after finish would use the nulled fields.
     */
    public void finish(){
        this.fragmentManager = null;
        flowService = null;
        this.activity = null;
    }

    public static FlowService instance() {
        return flowService;
    }

    /**
     * Replaces any existing instance with a new one that has an empty tag stack.
     */
    public static void init(Activity activity, FragmentManager fragmentManager) {
        flowService = new FlowService(activity, fragmentManager);

    }
}
