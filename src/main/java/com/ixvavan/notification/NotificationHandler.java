/*
 * Turns incoming Azure push messages into Android system notifications. onReceive parses the JSON
 * "userData" extra with LoganSquare, fills a missing message from the "alert" extra, and passes it
 * on with the "sound" extra. fetchIntentDataAndSendNotification picks what a tap opens and which
 * small icon to show, based on whether an event id or an article id is present. sendNotification
 * creates the notification channel on Oreo and later, picks a sound resource and posts the
 * notification. The channel is held in a field, so it is created at most once per handler
 * instance.
 */
package com.ixvavan.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.microsoft.windowsazure.notifications.NotificationsHandler;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.activity.MainActivity;
import com.ixvavan.model.Event;
import com.ixvavan.model.NotificationUserData;
import com.ixvavan.rest.RestService;
import com.ixvavan.util.EnumUtils;

import ru.noties.debug.Debug;

public class NotificationHandler extends NotificationsHandler {

    /**
     * Set by the first notification sent on Oreo or later, so later ones from the same handler
     * skip creating the channel; below Oreo it stays null.
     */
    private NotificationChannel notificationChannel;

    @Override
    public void onReceive(Context context, Bundle bundle) {

        // An empty bundle only logs an error, and no notification is shown.
        if (!bundle.isEmpty()) {
            Debug.d("userData: %s", bundle.getString("userData"));

            NotificationUserData userData = null;
            // Any parse failure is swallowed and leaves userData null, so the check below returns
            // without showing anything.
            try {
                userData = LoganSquare.parse(bundle.getString("userData"), NotificationUserData.class);
            } catch (Exception ignored) {
            }

            if (userData == null) {
                Debug.e("UserData in notification is null!");
                return;
            }

            String sound = bundle.getString("sound");
            // The message becomes the notification title, so a push without one still gets a title
            // from its alert text.
            if (TextUtils.isEmpty(userData.message)) {
                userData.message = bundle.getString("alert");
            }

            fetchIntentDataAndSendNotification(context, userData, sound);
        } else {
            Debug.e("No notification payload!");
        }
    }

    private void fetchIntentDataAndSendNotification(Context context, NotificationUserData userData, String sound) {

        PendingIntent pendingIntent;
        int notificationIconResource;
        // An event id wins over an article id; when both are set, only the event path is taken.
        if (userData.eventId != null) {
            // Makes sure the RestService singleton exists before the event path continues.
            if (RestService.instance() == null) {
                RestService.init(context);
            }
            // Only the id is filled in, so the activity receives an otherwise empty Event.
            Event event = new Event();
            event.eventId = userData.eventId;

            pendingIntent = createPendingIntent(context, event, userData.feature);
            // May resolve to 0, which the default-icon check below replaces.
            notificationIconResource = EnumUtils.alarmTypeIconRes(userData.channel, userData.sportType);
        } else if (userData.articleId != null) {
            pendingIntent = createPendingIntent(context, userData.articleId);
            notificationIconResource = R.drawable.ic_news;

        } else {
            // With neither id there is no content intent, so tapping opens nothing and only
            // dismisses the notification through auto-cancel.
            pendingIntent = null;
            notificationIconResource = 0;
        }

        // Fall back to a default icon when none was resolved
        if (notificationIconResource == 0) {
            notificationIconResource = R.drawable.ic_alarm_toggle_on;
        }

        sendNotification(context, notificationIconResource, userData, sound, pendingIntent);
    }

    /**
     * The feature extra is added only when a feature was sent, so the activity must handle its
     * absence.
     */
    private PendingIntent createPendingIntent(Context context, Event eventExtra, Enums.EventFeature eventFeature) {
        Intent notifyIntent = new Intent(context, MainActivity.class);
        notifyIntent.putExtra("eventExtra", eventExtra);

        if (eventFeature != null) {
            notifyIntent.putExtra("eventFeatureExtra", eventFeature);
        }

        // The request code comes from the current time cut to an int, so each push gets its own
        // PendingIntent instead of FLAG_UPDATE_CURRENT overwriting the extras of an earlier one.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Article taps carry only the article id, with no event or feature extras.
     */
    private PendingIntent createPendingIntent(Context context, Long articleId) {
        Intent notifyIntent = new Intent(context, MainActivity.class);
        notifyIntent.putExtra("articleIdExtra", articleId);

        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void sendNotification(Context context, int notificationIconResource, NotificationUserData userData, String sound, PendingIntent pendingIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // For android Oreo and above check if notification channel is created and create one if needed
        if (notificationChannel == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same flavor-specific string serves as both the channel id and its user-visible
            // name.
            notificationChannel = new NotificationChannel(FlavorConfig.instance().defaultNotificationChannelId(), FlavorConfig.instance().defaultNotificationChannelId(), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The builder uses the same channel id; below Oreo the id is ignored. The long message
        // shows as body text and again as the expanded big-text style.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, FlavorConfig.instance().defaultNotificationChannelId())
                .setSmallIcon(notificationIconResource)
                .setContentTitle(userData.message)
                .setContentText(userData.longMessage)
                .setSound(getSoundUri(context, sound))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(userData.longMessage))
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent);

        // A time-based id keeps each new notification from replacing an earlier one.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    /**
     * Matches by substring, in order: "match-end-goal" gives notification_end, "daily-reminder"
     * gives notification_reminder, and null or anything else gives basic_notification. A value
     * holding both keys picks match-end.
     */
    private Uri getSoundUri(Context context, String notificationSound) {
        if (notificationSound != null && notificationSound.contains("match-end")) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notification_end);
        } else if (notificationSound != null && notificationSound.contains("reminder")) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notification_reminder);
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.basic_notification);
    }
}
