// Stand-in for the Azure notifications handler library (not served by any registry; a push service):
// the base class that receives each push.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {

    public void onReceive(Context context, Bundle bundle) {
    }
}
