/*
 * Reacts to each Firebase token refresh by initialising the shared preference service and having
 * its alarm preferences register with the Firebase hub.
 */
package com.ixvavan.notification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ixvavan.cache.PrefService;

public class InstanceIdService extends FirebaseInstanceIdService {
    //NOTE: This is called whenever a firebase token changes
    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();
        PrefService.init(getApplicationContext());
        PrefService.instance().alarmPrefs().registerFirebaseHub(getApplicationContext());
    }
}
