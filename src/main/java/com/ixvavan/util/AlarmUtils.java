/*
 * Static helpers for event alarms: whether an event still allows alarm changes, finding an event's
 * alarm in a list, and whether an alarm's event is too old to keep.
 */
package com.ixvavan.util;

import com.ixvavan.Enums;
import com.ixvavan.model.Alarm;
import com.ixvavan.model.Event;

import java.util.List;

import org.joda.time.DateTime;

public class AlarmUtils {

    public static boolean canChangeEventAlarms(Event event) {
        return event != null
            && event.matchState != Enums.MatchState.FINISHED_OR_CANCELLED
            && event.matchState != Enums.MatchState.REMOVED
            && event.sportType != Enums.SportType.OUTRIGHT;
    }

    /**
     * Builds a stub alarm from the event and lets List.indexOf match it through Alarm's equals.
     * Returns the first equal stored alarm, or null when there is none.
     */
    public static Alarm findAlarm(Event event, List<Alarm> alarms) {
        Alarm alarmStub = new Alarm(event);
        int alarmIndex = alarms.indexOf(alarmStub);

        if (alarmIndex > -1) {
            return alarms.get(alarmIndex);
        } else {
            return null;
        }
    }

    /**
     * An alarm with no event time counts as outdated. Otherwise it is outdated once its event is
     * more than seven days old: with now minus 7 days on day 3, an event on day 2 is outdated.
     */
    public static boolean isAlarmOutdated(Alarm alarm) {
        return alarm.eventDateTime == null
            || DateTime.now().minusDays(7).isAfter(alarm.eventDateTime);
    }
}
