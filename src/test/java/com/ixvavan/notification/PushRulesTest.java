/*
 * Checks the push rules directly: NotificationUtils turning alarms into hub tags, EnumUtils
 * choosing a notification icon from a channel code or alarm type with the sport as fallback, and
 * NotificationHandler handling a push that carries neither an event nor an article. The alarm
 * builder makes an Alarm with a set of types; the last test calls the handler with a hand-built
 * Bundle and reads what it posted through the shadow NotificationManager.
 */
package com.ixvavan.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.model.Alarm;
import com.ixvavan.util.EnumUtils;
import com.ixvavan.util.NotificationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.EnumSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The push tags made from the alarms, the icon a push gets, and a push with no event or article. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {

    /**
     * EnumSet.copyOf on a collection throws for an empty list, so at least one type must be
     * passed.
     */
    private static Alarm alarm(long eventId, Enums.AlarmType... types) {
        Alarm alarm = new Alarm();
        alarm.eventId = eventId;
        alarm.providerId = 1L;
        alarm.alarmTypeSet = EnumSet.copyOf(Arrays.asList(types));
        return alarm;
    }

    @Test
    public void eachAlarmTypeOfEachEventIsATag() {
        // With no alarms only the global tag is made.
        assertEquals("hu_global", NotificationUtils.createChannelsCsv("hu", Arrays.asList()));
        // Each alarm type of each event becomes its own tag, made of the prefix, the type code and
        // the event id; the types follow the EnumSet order, which is enum declaration order.
        assertEquals("hu_global,hu_r_7,hu_h_7,hu_sh_7,hu_g_9",
                NotificationUtils.createChannelsCsv("hu", Arrays.asList(
                        alarm(7, Enums.AlarmType.REMINDER, Enums.AlarmType.HALFTIME, Enums.AlarmType.SECOND_HALFTIME_STARTED),
                        alarm(9, Enums.AlarmType.GOALS))));
    }

    @Test
    public void aPushGetsItsAlarmTypesIconOrItsSports() {
        // Channel codes are matched regardless of case; a code without its own icon, such as g,
        // falls back to the sport's icon.
        assertEquals(R.drawable.ic_alarm_redcard, EnumUtils.alarmTypeIconRes("rc", Enums.SportType.SOCCER));
        assertEquals(R.drawable.ic_alarm_redcard, EnumUtils.alarmTypeIconRes("RC", Enums.SportType.SOCCER));
        assertEquals(R.drawable.ic_sidemenu_sport_soccer, EnumUtils.alarmTypeIconRes("g", Enums.SportType.SOCCER));
        assertEquals(R.drawable.ic_alarm_halftime_soccer, EnumUtils.alarmTypeIconRes(Enums.AlarmType.HALFTIME, Enums.SportType.SOCCER));
        // An unknown or empty code yields 0, meaning no icon.
        assertEquals(0, EnumUtils.alarmTypeIconRes("zz", Enums.SportType.SOCCER));
        assertEquals(0, EnumUtils.alarmTypeIconRes("", Enums.SportType.SOCCER));
    }

    @Test
    public void aPushWithNoEventOrArticleShowsItsTextOnly() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("userData", "{\"MessageRow2\": \"Good luck\"}");
        bundle.putString("alert", "Tippmix");
        // The handler is called directly, with no activity running, using the application context.
        new NotificationHandler().onReceive(context, bundle);

        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Tippmix", notification.extras.getString(Notification.EXTRA_TITLE));
        // Without an event or article, the notification gets the default alarm icon and no content
        // intent, so tapping it opens nothing.
        assertEquals(R.drawable.ic_alarm_toggle_on, notification.getSmallIcon().getResId());
        assertNull(notification.contentIntent);
    }
}
