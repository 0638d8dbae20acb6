// Stand-in for Azure Notification Hubs messaging (not served by any registry; a push service): keeps
// the registrations of this process, and send() plays the service's part, delivering a push to the
// handler of a registration that holds the tag.
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.microsoft.windowsazure.notifications.NotificationsManager;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NotificationHub {

    private static final String TAG = "NotificationHub";
    private static final Map<String, Registration> REGISTRATIONS = new LinkedHashMap<>();

    private final String hubPath;

    public NotificationHub(String hubPath, String connectionString, Context context) {
        this.hubPath = hubPath;
    }

    /** Registers the device handle for the tags (each may be a comma-separated list), replacing its earlier registration. */
    public Registration register(String pnsHandle, String... tags) throws Exception {
        if (TextUtils.isEmpty(pnsHandle)) {
            throw new IllegalArgumentException("pnsHandle");
        }
        Set<String> tagSet = new LinkedHashSet<>();
        for (String tag : tags) {
            for (String part : tag.split(",")) {
                if (!part.trim().isEmpty()) {
                    tagSet.add(part.trim());
                }
            }
        }
        Registration registration = new Registration(UUID.randomUUID().toString(), pnsHandle, tagSet);
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(pnsHandle, registration);
        }
        Log.i(TAG, "register hub=" + hubPath + " handle=" + pnsHandle + " tags=" + tagSet);
        return registration;
    }

    /** The service's part: sends a push to every registration holding the tag; returns how many got it. */
    public static int send(String tag, Bundle bundle) {
        int delivered = 0;
        synchronized (REGISTRATIONS) {
            for (Registration registration : REGISTRATIONS.values()) {
                if (registration.tags.contains(tag)) {
                    delivered++;
                }
            }
        }
        Log.i(TAG, "push tag=" + tag + " registrations=" + delivered + " bundle=" + bundle);
        for (int i = 0; i < delivered; i++) {
            NotificationsManager.deliver(bundle);
        }
        return delivered;
    }
}
