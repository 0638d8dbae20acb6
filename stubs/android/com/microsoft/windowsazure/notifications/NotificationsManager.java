// Stand-in for the Azure notifications handler library (not served by any registry; a push service):
// keeps the app's handler class and hands each push to a new instance of it.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class NotificationsManager {

    private static Context context;
    private static Class<? extends NotificationsHandler> handlerClass;

    public static void handleNotifications(Context context, String senderId, Class<? extends NotificationsHandler> handlerClass) {
        NotificationsManager.context = context.getApplicationContext();
        NotificationsManager.handlerClass = handlerClass;
    }

    /** Called by the push service for each push that reaches this device. */
    public static void deliver(Bundle bundle) {
        if (handlerClass == null) {
            Log.w("NotificationsManager", "no handler for push " + bundle);
            return;
        }
        try {
            handlerClass.newInstance().onReceive(context, bundle);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
