/*
 * Drives the alarm and push flows through Start on the sample data: the My alarms list, the
 * per-sport alarm settings, the push-hub registration read back from the log, and notifications
 * raised by simulated pushes and opened from the tray. Alarms are set directly through
 * PrefService.alarmPrefs and then checked on screen or in the saved list. Helpers read the newest
 * registration line from ShadowLog and the posted notifications from the shadow
 * NotificationManager.
 */
package com.ixvavan.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.Start;
import com.ixvavan.cache.PrefService;
import com.ixvavan.model.Event;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarms, alarm settings, push registration, notifications and articles. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsJobsTest {

    /**
     * Builds a not-yet-started soccer event with only the fields the alarm prefs read: ids, sport,
     * state and time.
     */
    private static Event event(long id, DateTime time) {
        Event event = new Event();
        event.eventId = id;
        event.providerId = 1L;
        event.sportType = Enums.SportType.SOCCER;
        event.matchState = Enums.MatchState.NOT_STARTED_YET;
        event.dateTime = time;
        return event;
    }

    /**
     * Scans the NotificationHub log from newest to oldest and returns the first line starting with
     * "register", or an empty string if there is none.
     */
    private static String lastRegistration() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NotificationHub");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith("register")) {
                return logs.get(i).msg;
            }
        }
        return "";
    }

    private static List<Notification> notifications(Start start) {
        return shadowOf((NotificationManager) start.activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void myAlarmsListTheAlarmedEventsAndRemoveThem() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            // Three events get quick alarms, one of them eight days old; once My alarms opens,
            // only two alarms remain in the saved list.
            PrefService.instance().alarmPrefs().toggleQuickAlarms(event(1001, DateTime.now()));
            PrefService.instance().alarmPrefs().toggleQuickAlarms(event(1002, DateTime.now()));
            PrefService.instance().alarmPrefs().toggleQuickAlarms(event(1006, DateTime.now().minusDays(8)));
            start.step("drawer");
            start.step("tap Alarms");
            String screen = start.step("wait 1500");
            assertTrue(screen, screen.contains("NB I\n") && screen.contains("Ferencvaros\nUjpest\n") && screen.contains("Debrecen\nPaks\n"));
            assertEquals(2, PrefService.instance().alarmPrefs().alarmList().size());
            // A left swipe removes that alarm's row.
            screen = start.step("swipe Paks left");
            assertFalse(screen, screen.contains("Paks"));
            assertTrue(start.step("tap Ferencvaros").startsWith("[title] Match details"));
            start.step("back");
            // Delete all first asks for confirmation; after confirming and waiting, the list and
            // the saved alarms are both empty.
            screen = start.step("menu deleteAction");
            assertTrue(screen, screen.contains("[dialog]\nWarning\nDelete all alarms?\nCancel\nConfirm"));
            start.step("tap Confirm");
            screen = start.step("wait 3500");
            assertTrue(screen, screen.contains("No alarms"));
            assertTrue(PrefService.instance().alarmPrefs().alarmList().isEmpty());
        }
    }

    @Test
    public void alarmSettingsChangeThePersonalTypesOfLaterAlarms() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            start.step("drawer");
            String screen = start.step("tap Alarm settings");
            assertTrue(screen, screen.contains("Sports\nSoccer\nBasketball\nTennis\n") && screen.contains("Darts"));
            start.step("tap Soccer");
            // The switch is found in the row that holds the Reminder label, and its state is read
            // before the tap, so the test holds whichever default it starts from.
            android.widget.Switch reminder = (android.widget.Switch) ((android.view.View) start.find("Reminder").getParent()).findViewById(R.id.switchView);
            boolean wasOn = reminder.isChecked();
            start.step("tap Reminder");
            assertEquals(!wasOn, reminder.isChecked());
            assertEquals(!wasOn, PrefService.instance().alarmPrefs().personalAlarmSet(Enums.SportType.SOCCER).contains(Enums.AlarmType.REMINDER));
            // An alarm created after the change takes the new soccer settings, so its type set
            // follows the switch.
            PrefService.instance().alarmPrefs().toggleQuickAlarms(event(1002, DateTime.now()));
            assertEquals(!wasOn, PrefService.instance().alarmPrefs().alarmList().get(0).alarmTypeSet.contains(Enums.AlarmType.REMINDER));
        }
    }

    @Test
    public void theAppRegistersItsTokenWithTheAlarmsTags() throws Exception {
        // Clears the log so lastRegistration only sees registrations from this test.
        ShadowLog.clear();
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            // At start the app registers its push token with only the global tag.
            assertEquals("register hub=tippmixradar-hub handle=" + FirebaseInstanceId.getInstance().getToken() + " tags=[hu_global]",
                    lastRegistration());
            PrefService.instance().alarmPrefs().toggleAlarm(event(1002, DateTime.now()), Enums.AlarmType.END);
            // The pause lets the new registration run; the END alarm on event 1002 adds that
            // event's tag after the global one.
            start.pass(500);
            assertTrue(lastRegistration(), lastRegistration().endsWith("tags=[hu_global, hu_e_1002]"));
        }
    }

    @Test
    public void aPushShowsANotificationThatOpensTheEventAtItsTab() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            PrefService.instance().alarmPrefs().toggleAlarm(event(1001, DateTime.now()), Enums.AlarmType.RED_CARD);
            start.pass(500);
            // The push is sent on the red-card tag of an alarmed event; its Channel picks the
            // red-card icon, and its two message rows become the notification text joined by a
            // colon.
            start.step("push hu_rc_1001 {\"userData\": {\"EventId\": 1001, \"SportId\": 1, \"FeatureId\": 8, \"Channel\": \"rc\","
                    + " \"MessageRow1\": \"Red card\", \"MessageRow2\": \"Mark Farkas, Ujpest\"}, \"sound\": \"match-end\"}");
            assertTrue(start.screen(), start.screen().contains("[notification] Red card: Mark Farkas, Ujpest\n"));
            assertEquals(R.drawable.ic_alarm_redcard, notifications(start).get(0).getSmallIcon().getResId());
            // Opening the notification shows the event at the tab chosen by the push's FeatureId,
            // here titled Line-ups.
            String screen = start.step("notification");
            assertTrue(screen, screen.startsWith("[title] Line-ups") && screen.contains("Denes Dibusz"));
            // From another tab of the same event, opening an item and going back returns to that
            // event's tab.
            start.step("tab 4");
            start.step("wait 1000");
            start.step("tap Paks");
            assertTrue(start.step("back").startsWith("[title] Head to head"));
            // A push for an event with no alarm set in this test is expected to leave the count at
            // one notification.
            start.step("push hu_g_1002 {\"userData\": {\"EventId\": 1002, \"MessageRow1\": \"Goal\"}}");
            assertEquals(1, notifications(start).size());
        }
    }

    @Test
    public void aPushWithAnArticleOpensTheArticle() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            // An article push uses its alert as the title and the news icon, and opening it shows
            // the article.
            start.step("push hu_global {\"userData\": {\"ArticleId\": 9001, \"MessageRow2\": \"Derby day\"}, \"alert\": \"News\"}");
            Notification notification = notifications(start).get(0);
            assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(R.drawable.ic_news, notification.getSmallIcon().getResId());
            String screen = start.step("notification");
            assertTrue(screen, screen.startsWith("[title] News\n") && screen.contains("Derby day in Budapest\nFerencvaros host Ujpest\n")
                    && screen.contains("The derby starts at noon. Read more"));
        }
    }

    @Test
    public void aPushWithoutReadableDataShowsNothing() throws Exception {
        try (Start start = Start.answered(Start.SAMPLE, "No")) {
            // A push without userData, or with userData that is not JSON, posts no notification.
            start.step("push hu_global {}");
            start.step("push hu_global {\"userData\": \"not json\"}");
            assertTrue(notifications(start).isEmpty());
        }
    }
}
