/*
 * Wraps one Google Analytics tracker behind a lazily created singleton. init builds the tracker
 * only when the flavor has analytics and no tracker exists yet. It uses the test tracker id for
 * staging, local and testing, and the production id for production. appStart, screen and event
 * send hits through the tracker and do nothing while it is null. disable opts the app out and
 * drops the tracker; enable clears the opt-out and calls init, which builds a fresh tracker
 * because the field was nulled.
 */
package com.ixvavan.analytics;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;

import java.util.Map;

public class AnalyticsService {
    private static AnalyticsService instance;

    private Application app;
    private Tracker tracker;

    public void init(Application app) {
        this.app = app;
        // The tracker == null check makes repeated init calls keep the existing tracker, while app
        // is replaced on every call.
        if (FlavorConfig.instance().hasGoogleAnalytics() && tracker == null) {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(app);
            switch (FlavorConfig.instance().environmentType()) {
                case STAGING:
                    tracker = googleAnalytics.newTracker(app.getString(R.string.key_google_analytics_tracker_id_test));
                    break;
                case LOCAL:
                    tracker = googleAnalytics.newTracker(app.getString(R.string.key_google_analytics_tracker_id_test));
                    break;
                case TESTING:
                    tracker = googleAnalytics.newTracker(app.getString(R.string.key_google_analytics_tracker_id_test));
                    break;
                case PRODUCTION:
                    tracker = googleAnalytics.newTracker(app.getString(R.string.key_google_analytics_tracker_id));
                    break;
            }
            // Exception reporting and advertising-id collection are switched on for every newly
            // built tracker, including one rebuilt through enable.
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
        }
    }

    public void appStart() {
        if (tracker != null) {
            tracker.setScreenName(AnalyticsConstants.SCREEN_APP_START);
            // setNewSession marks this screen view as the start of a session; screen below sends
            // its views without it.
            tracker.send(new HitBuilders.ScreenViewBuilder()
                            .setNewSession()
                            .build()
            );
        }
    }

    public void screen(String screen) {
        if (tracker != null) {
            tracker.setScreenName(screen);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void event(String action) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Event")
                    .setAction(action)
                    .build());
        }
    }

    public void event(String action, Map<String, String> attributes) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Event")
                    .setAction(action)
                    .setLabel(attributes.toString())
                    .build());
        }
    }

    public static AnalyticsService instance() {
        if (instance == null)
            instance = new AnalyticsService();
        return instance;
    }

    public void disable(Application application) {
        // Opt-out is set even when no tracker exists, and nulling the tracker turns appStart,
        // screen and event into no-ops.
        GoogleAnalytics.getInstance(application).setAppOptOut(true);
        tracker = null;
    }

    public void enable(Application application) {
        // Without the flavor flag, enable changes nothing, so an earlier opt-out stays in force.
        if (FlavorConfig.instance().hasGoogleAnalytics()) {
            GoogleAnalytics.getInstance(application).setAppOptOut(false);
            init(application);
        }
    }
}
