/*
 * Hosts the app's single main screen: a toolbar, a search view and a left navigation drawer around
 * fragment content that FlowService swaps in. onCreate sets up shared services, push handling, the
 * views and a timed splash that also triggers the server version check. onStart re-initialises
 * FlowService with this activity, and builds the drawer and event list only once per instance,
 * tracked by isContentInitialized. After that, most UI changes arrive as Rx streams from AppBus
 * and CacheService and are observed on the main thread. Search type, toolbar titles and drawer
 * state are driven through those buses rather than set directly by other screens.
 */
package com.ixvavan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v13.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsOptInHelper;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.fragment.DrawerFragment;
import com.ixvavan.model.AppVersion;
import com.ixvavan.model.ErrorMessage;
import com.ixvavan.model.Event;
import com.ixvavan.model.UserCredentials;
import com.ixvavan.notification.NotificationHandler;
import com.ixvavan.rest.RestService;
import com.ixvavan.util.BetUtils;
import com.ixvavan.util.LoginUtil;
import com.ixvavan.util.RestErrorUtil;
import com.ixvavan.util.ViewUtils;
import com.ixvavan.view.RxMaterialSearchView;
import com.ixvavan.view.RxMaterialSearchView.MaterialSearchTextChangeEvents.MaterialSearchViewQueryEvent;
import com.ixvavan.view.SplashView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.math.BigInteger;
import java.util.concurrent.TimeUnit;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Rx subscriptions here are bound with RxLifecycleAndroid.bindActivity, so those made in onCreate
 * end at onDestroy and those made in onStart end at onStop.
 */
public class MainActivity extends RxAppCompatActivity {

    public static final String EXTRA_EVENT = "eventExtra";
    public static final String EXTRA_EVENT_FEATURE = "eventFeatureExtra";
    public static final String EXTRA_ARTICLE_ID = "articleIdExtra";

    private Toolbar toolbar;
    private MaterialSearchView searchView;
    private DrawerLayout drawerView;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Latest type pushed through AppBus; handleSearchEvent reads this field, so query routing
     * follows the most recent type even when an older text-change subscription delivers the event.
     */
    private Enums.SearchType searchType;
    /**
     * Guards initContent and the first resolveExtras so a second onStart on the same instance does
     * not replace the drawer fragment or reopen the event list; reset in onDestroy.
     */
    private boolean isContentInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // onDestroy finishes PrefService, and the process may outlive this activity.
        PrefService.init(getApplicationContext());
        // Uses the application context so the registration does not hold this activity after it is
        // destroyed.
        PrefService.instance().alarmPrefs().registerFirebaseHub(MainActivity.this.getApplicationContext());

        NotificationsManager.handleNotifications(getApplicationContext(), getString(R.string.gcm_defaultSenderId),
                NotificationHandler.class);

        // The competition order is fetched once at creation and stored in the events cache;
        // failures are only logged, leaving the cache's current order in place.
        RestService.instance()
                .competitionOrder()
                .subscribe(list -> CacheService.instance().eventsCache().updateCompetitionOrderList(list),
                        Debug::e);

        // Order matters: bindDrawerWithToolbar needs the toolbar and drawer views these calls look
        // up, and the elevation subscription in initToolbar uses searchView, which initSearchView
        // assigns.
        initToolbar();

        initSearchView();

        initDrawer();

        bindDrawerWithToolbar();

        // The timer inside startSplash runs off the main thread; observeOn brings the emitted view
        // back so removeSplash can touch the layout.
        startSplash()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::removeSplash,
                        Debug::e);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so inflated views pick up the app's configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A launch intent reaching an existing instance (for example a notification or a link) is
        // handled here, because onStart only resolves extras the first time content is built.
        resolveExtras(intent);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the hamburger icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // With no fragment entries to pop, pressing back asks for confirmation; only the positive
        // button falls through to the default behaviour that closes the activity.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                    .setTitle(getString(R.string.dialog_title_quit_app, getString(R.string.application_name)))
                    .setMessage(R.string.dialog_message_quit_app)
                    .setPositiveButton(R.string.dialog_button_quit, (dialog, which) -> {
                        super.onBackPressed();
                    })
                    .setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        } else {
            // Pops synchronously so the back stack count seen by FlowService's listener is already
            // updated.
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the shared singletons; PrefService is re-created in onCreate and FlowService in
        // onStart, so a new instance starts from fresh services.
        CacheService.instance().finish();
        PrefService.instance().finish();
        FlowService.instance().finish();
        AppBus.instance().finish();
        EventBus.instance().finish();

        isContentInitialized = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // FlowService is re-created on every start because it holds this activity and its fragment
        // manager; it must exist before the calls below, which use FlowService.instance().
        FlowService.init(this, getFragmentManager());

        // These subscriptions are made in onStart, so they end at onStop and are made again on the
        // next start.
        initBetslipInCreationInfo();

        bindFragmentBackStackWithToolbar();

        if (!isContentInitialized) {
            initContent();
            resolveExtras(getIntent());
            isContentInitialized = true;
        }
    }

    /**
     * Shows the splash screen and starts the app version check.
     * @return An {@code Observable<View>} with splash screen view to remove when ready.
     * If feature list in {@linkplain FlavorConfig} does not contain UIFeature.SPLASH_SCREEN, the {@code View}
     * in the observable is a {@linkplain SplashView} that was never added to the layout.
     */
    private Observable<View> startSplash() {
        // When the flavor lacks the splash feature, the view is created but never added; the timer
        // still runs, so the version check and the analytics dialog keep the same timing.
        FrameLayout frameLayout = (FrameLayout) findViewById(android.R.id.content);
        SplashView splashView = new SplashView(this);
        if (frameLayout != null && FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.SPLASH_SCREEN)) {
            frameLayout.addView(splashView);
        }
        // The version check starts immediately when startSplash is called, not when its observable
        // is subscribed.
        checkAppVersion();
        return Observable
                .timer(1500, TimeUnit.MILLISECONDS)
                .map(ms -> splashView);
    }

    private void removeSplash(View splash) {
        ((FrameLayout) findViewById(android.R.id.content)).removeView(splash);
        // The analytics prompt waits until the splash is gone, so it is never shown underneath it.
        showGoogleAnalyticsOptInDialogIfNeeded();
    }

    private void showGoogleAnalyticsOptInDialogIfNeeded() {
        // The dialog is shown only until the user answers once; it cannot be dismissed by back or
        // an outside tap, so one of the two helper calls always records a choice.
        if (FlavorConfig.instance().hasGoogleAnalytics() &&
                !PrefService.instance().isGoogleAnalyticsDialogActionTaken()) {

            AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                    .setMessage(R.string.settings_allow_google_analytics_description)
                    .setPositiveButton(R.string.dialog_google_analytics_button_yes, (dialogInterface, which) -> {
                        AnalyticsOptInHelper.onUserEnabledAnalytics(getApplication());
                    })
                    .setNegativeButton(R.string.dialog_google_analytics_button_no, (dialogInterface, which) -> {
                        AnalyticsOptInHelper.onUserDisabledAnalytics(getApplication());
                    }).setCancelable(false)
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void initContent() {
        // Commit is asynchronous, so the drawer fragment may attach after the event list pager has
        // been requested.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.drawerContentView, new DrawerFragment(), FragmentConstants.TAG_DRAWER)
                .commit();

        // The first page shown is the sport type currently held in the events cache.
        FlowService.instance().showEventListPager(CacheService.instance().eventsCache().sportType());
    }

    private void checkAppVersion() {
        // Any failure of the version request, not only a parse problem, is turned into an error
        // dialog by createRestErrorDialog.
        RestService.instance()
                .appVersion()
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::createAppVersionDialog,
                        e -> {
                    Debug.e(e);
                    createRestErrorDialog(e);
                });
    }

    private void createAppVersionDialog(AppVersion appVersion) {
        // Both flags stay false when parsing fails, so a malformed or missing version string,
        // including a null field caught as an exception, shows no dialog.
        boolean shouldUpdate = false;
        boolean isForced = false;

        try {
            // Dots are stripped and each version is right-padded with zeros to the length of the
            // largest, so versions with different numbers of parts compare digit by digit.
            BigInteger clientVersion = new BigInteger(appVersion.clientVersion.replace(".", ""));
            BigInteger lastForcedVersion = new BigInteger(appVersion.lastForcedVersion.replace(".", ""));
            BigInteger appVersionNumber = new BigInteger("2.1.1".replace(".", ""));
            // Example: client "2.2" becomes 22, local 211, forced "2.0.10" becomes 2010; the
            // largest is 2010, so padding is 4, giving 2200, 2110 and 2010.
            int padding = clientVersion.max(appVersionNumber).max(lastForcedVersion).toString().length(); // get the maximal length from the versions as a base repeat unit
            clientVersion = clientVersion.multiply(BigInteger.TEN.pow(padding - clientVersion.toString().length())); // doing the multiplication itself
            lastForcedVersion = lastForcedVersion.multiply(BigInteger.TEN.pow(padding - lastForcedVersion.toString().length()));
            appVersionNumber = appVersionNumber.multiply(BigInteger.TEN.pow(padding - appVersionNumber.toString().length()));
            // Continuing the example, 2110 is less than 2200, so an update is offered; 2110 is not
            // less than 2010, so it is not forced.
            shouldUpdate = appVersionNumber.compareTo(clientVersion) == -1;
            isForced = appVersionNumber.compareTo(lastForcedVersion) == -1;
        } catch (Exception e) {
            Debug.e(e, "Failed to parse app version!");
        }

        if (shouldUpdate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogStyle);
            builder
                    .setTitle(R.string.dialog_title_new_app_version_released)
                    .setPositiveButton(R.string.dialog_button_accept, (dialog, which) -> {
                        dialog.dismiss();
                        // The activity finishes before the store link opens, so accepting always
                        // leaves this screen even when appUrl is empty.
                        MainActivity.this.finish();
                        if (!TextUtils.isEmpty(appVersion.appUrl)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appVersion.appUrl)));
                        }
                    });
            if (isForced) {
                // Forced updates get no cancel button and cannot be dismissed, so the accept
                // button is the only way out.
                builder.setCancelable(false);
            } else {
                builder.setCancelable(true)
                .setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> {
                    dialog.dismiss();
                });
            }

            if (!TextUtils.isEmpty(appVersion.releaseNotes)) {
                builder.setMessage(appVersion.releaseNotes);
            } else {
                // Falls back to a generic message built from the application name when the server
                // sent no release notes.
                builder.setMessage(ViewUtils.stringById(findViewById(android.R.id.content), R.string.dialog_message_new_app_version_released, R.string.application_name));
            }

            builder.create().show();
        }
    }

    private void createRestErrorDialog(Throwable e) {
        // The network error string is passed as the text RestErrorUtil can fall back on when it
        // cannot build a message from the error.
        ErrorMessage errorMessage = RestErrorUtil.parseError(this, e, getString(R.string.dialog_network_error));

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogStyle);
        builder
                .setTitle(R.string.dialog_title_error)
                .setMessage(errorMessage.message);

        // A 412 response gets a non-cancelable dialog with an accept button; both buttons have
        // empty listeners, so pressing either one only closes the dialog.
        if (errorMessage.code != 412) { // Precondition failed
            builder.setCancelable(true)
                    .setNeutralButton(R.string.dialog_button_close, (dialog, which) -> {
                        // empty listener
                    });
        } else {
            builder
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_button_accept, (dialog, which) -> {
                        // empty listener
                    });
        }

        builder.create().show();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbarView);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Enables the navigation button area that ActionBarDrawerToggle later uses for both
            // the hamburger and the back arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppBus.instance()
                .toolbarTitleObservable()
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setToolbarTitle,
                        Debug::e);

        AppBus.instance()
                .toolbarSubTitleObservable()
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setToolbarSubtitle,
                        Debug::e);

        AppBus.instance()
                .toolbarElevationObservable()
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f -> {
                    // A null elevation resets both toolbar and search view to zero, so they always
                    // share the same elevation.
                    ViewCompat.setElevation(toolbar, f == null ? 0 : f);
                    ViewCompat.setElevation(searchView, f != null ? f : 0);
                }, Debug::e);
    }

    private void initSearchView() {
        searchView = (MaterialSearchView) findViewById(R.id.searchView);

        searchView.setHint(getString(R.string.search_hint_events));
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // empty
            }

            @Override
            public void onSearchViewClosed() {
                // Closing the view from the UI is routed back through AppBus as NONE, so
                // showSearch clears the query filters the same way as a programmatic close.
                AppBus.instance().showSearchView(Enums.SearchType.NONE);
            }
        });

        AppBus.instance()
                .searchStatusObservable()
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSearch,
                        Debug::e);
    }

    private void showSearch(Enums.SearchType type) {
        this.searchType = type;
        // Each call subscribes again to text changes with that type's debounce; the handler reads
        // searchType, so events are routed by the current type.
        setSearchViewType(searchType);

        switch (searchType) {
            // Closing clears both the competitor query and the event search filter, so no filter
            // persists after search ends.
            case NONE:
                searchView.closeSearch();
                // Posting an empty query tells competitor listeners to reset their results.
                EventBus.instance().postCompetitorQuery("");
                CacheService.instance().setSearchFilter("");
                break;
            case EVENTS:
                searchView.setHint(getString(R.string.search_hint_events));
                searchView.showSearch(true);
                break;
            case COMPETITORS:
                searchView.setHint(getString(R.string.search_hint_favorites));
                searchView.showSearch(true);
                break;
        }
    }

    private void setSearchViewType(Enums.SearchType type) {
          RxMaterialSearchView
                .queryTextChangeEvents(searchView)
                .debounce(type.getDebounce(), TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSearchEvent,
                        Debug::e);
    }

    private void handleSearchEvent(MaterialSearchViewQueryEvent event) {
        // Events arriving while the type is NONE are ignored, but a submitted query still hides
        // the keyboard.
        switch (searchType) {
            case EVENTS:
                handleEventSearchEvent(event);
                break;
            case COMPETITORS:
                handleCompetitorsSearchEvent(event);
                break;
        }

        hideKeyboardIfNeeded(event.submitted);
    }

    private void handleCompetitorsSearchEvent(MaterialSearchViewQueryEvent event) {
        // Competitor queries are trimmed while event filters are passed as typed, so surrounding
        // spaces affect only event search.
        EventBus.instance().postCompetitorQuery(event.query.trim());
    }

    private void handleEventSearchEvent(MaterialSearchViewQueryEvent event) {
        CacheService.instance().setSearchFilter(event.query);
    }

    private void hideKeyboardIfNeeded(boolean submitted) {
        // Only an explicit submit hides the keyboard; ordinary typing keeps it open.
        if (submitted) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    private void initDrawer() {
        drawerView = (DrawerLayout) findViewById(R.id.drawerView);

        AppBus.instance()
                .drawerStatusObservable()
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isOpen -> {
                    if (drawerView == null) return;
                    if (isOpen) {
                        drawerView.openDrawer(Gravity.LEFT, true);
                    } else {
                        drawerView.closeDrawer(Gravity.LEFT, true);
                    }
                });
    }

    private void bindDrawerWithToolbar() {
        // Zero is passed for both accessibility description resources.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerView,
                toolbar,
                0,
                0);
        drawerView.setDrawerListener(drawerToggle);
    }

    private void bindFragmentBackStackWithToolbar(){
        FlowService.instance().onBackStackChange(backstack -> {
            // At the root (no back stack entries) the toggle shows the drawer icon; deeper screens
            // get the back arrow, a drawer locked closed and a closed search.
            drawerToggle.setDrawerIndicatorEnabled(backstack == 0);
            if (backstack > 0) {
                drawerView.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                searchView.closeSearch();
            } else {
                drawerView.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

        });
        // This listener runs only while the drawer indicator is disabled, so the toolbar arrow
        // navigates back through FlowService instead of toggling the drawer.
        drawerToggle.setToolbarNavigationClickListener(view -> FlowService.instance().goBack());
    }

    private void initBetslipInCreationInfo() {
        CacheService.instance()
                .betslipInCreationObservable()
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .subscribe(betcoupons -> FlowService.instance().showBetslipInCreationInfo(),
                        Debug::e);

        CacheService.instance()
                .betslipInCreationObservable()
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .map(pair -> BetUtils.betslipInCreationError(pair.second))
                .subscribe(pair -> {
                    switch (pair.first) {
                        case MULTIPLE:
                            FlowService.instance().showBetslipInCreation();
                            break;
                        default:
                            // nothing to handle
                            break;
                    }
                }, Debug::e);
    }

    private void setToolbarTitle(Object title) {
        if (toolbar != null) {
            String text = "";
            // Titles arrive either as text or as a string resource id; any other type, a null, and
            // the id 0 all give an empty title.
            if (title instanceof String) {
                text = (String) title;
            } else if (title instanceof Integer) {
                int value = (int) title;
                text = value == 0 ? "" : getString(value);
            }

            String suffix = "";
            // Non-production environments get a visible suffix, so "Events" in staging becomes
            // "Events - Staging".
            switch (FlavorConfig.instance().environmentType()) {
                case STAGING:
                    suffix = " - Staging";
                    break;
                case LOCAL:
                    suffix = " - Local";
                    break;
                case TESTING:
                    suffix = " - Testing";
                    break;
                default:
                    suffix = "";
            }
            toolbar.setTitle(text + suffix);
        }
    }

    private void setToolbarSubtitle(String subTitle){
        if (toolbar != null) {
            toolbar.setSubtitle(subTitle);
        }
    }

    private void resolveExtras(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            // A URI that parses to credentials is stored under its user id before FlowService
            // handles the link; otherwise only a toast is shown.
            UserCredentials credentials = LoginUtil.parseUserCredentials(uri);
            if (credentials != null) {
                PrefService.instance().storeUserCredentials(credentials.userId, credentials);
                FlowService.instance()
                        .startFromExternalLink(uri);
            } else {
                Toast.makeText(this, R.string.message_wrong_data, Toast.LENGTH_LONG).show();
            }
        }

        // An intent can carry both a data URI and extras, in which case both branches run.
        if (intent.getExtras() != null && !intent.getExtras().isEmpty()) {
            Event event = (Event) intent.getSerializableExtra(EXTRA_EVENT);
            Enums.EventFeature feature = (Enums.EventFeature) intent.getSerializableExtra(EXTRA_EVENT_FEATURE);
            if (event != null) {
                // The event from the intent is used only to fetch full details, and the pager
                // opens with the requested feature once the request completes.
                RestService.instance()
                        .eventDetails(event)
                        .subscribe(eventDetails -> FlowService.instance().showEventDetailsPager(eventDetails, feature),
                                Debug::e);
            }

            // -1 marks a missing article id, so a real article id of -1 cannot be opened this way.
            Long articleId = intent.getLongExtra(EXTRA_ARTICLE_ID, -1);
            if(articleId != -1){
                FlowService.instance().showArticle(articleId);
            }
        }

    }
}
