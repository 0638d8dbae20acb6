/*
 * Applies the user's analytics consent choice. Both methods first record that the dialog was
 * answered. They then change the stored flag and the AnalyticsService state only when the choice
 * differs from what is stored, so repeating the same choice changes nothing else.
 */
package com.ixvavan.analytics;

import android.app.Application;

import com.ixvavan.cache.PrefService;

public class AnalyticsOptInHelper {
    public static void onUserEnabledAnalytics(Application application) {
        PrefService.instance().setGoogleAnalyticsDialogActionTaken();
        if (!PrefService.instance().isGoogleAnalyticsAllowed()) {
            PrefService.instance().setGoogleAnalyticsAllowed(true);
            AnalyticsService.instance().enable(application);
            // appStart has to follow enable, because enable builds the tracker it sends through;
            // with no tracker, appStart sends nothing.
            AnalyticsService.instance().appStart();
        }
    }

    public static void onUserDisabledAnalytics(Application application) {
        PrefService.instance().setGoogleAnalyticsDialogActionTaken();
        if (PrefService.instance().isGoogleAnalyticsAllowed()) {
            PrefService.instance().setGoogleAnalyticsAllowed(false);
            AnalyticsService.instance().disable(application);
        }
    }
}
