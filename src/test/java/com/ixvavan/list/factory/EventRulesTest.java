/*
 * Checks the rules the event lists and quick alarms depend on: EventFilterFactory's text, day and
 * live filters, EventSortFactory's order with CacheService competition order and pinned
 * tournaments in PrefService, and the alarm state from PrefService.alarmPrefs with
 * AlarmUtils.canChangeEventAlarms. The event builder makes a soccer event whose row texts and
 * result are derived from its id, so the text filter has several fields to match. NOON anchors all
 * times to the current day, so every built event falls inside today's interval.
 */
package com.ixvavan.list.factory;

import com.ixvavan.Enums;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.list.factory.filter.EventFilterFactory;
import com.ixvavan.list.factory.sort.EventSortFactory;
import com.ixvavan.model.CompetitionOrder;
import com.ixvavan.model.Event;
import com.ixvavan.util.AlarmUtils;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the event lists and quick alarms rest on. */
@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {

    /**
     * Computed once when the class loads; the offsets used below, up to five hours, keep events on
     * the same day.
     */
    private static final DateTime NOON = DateTime.now().withTime(12, 0, 0, 0);

    private static Event event(long id, int competition, int tournament, String name, int ordinal, DateTime time, Enums.MatchState state) {
        Event event = new Event();
        event.eventId = id;
        event.providerId = 1L;
        event.sportType = Enums.SportType.SOCCER;
        event.competitionId = competition;
        event.tournamentId = tournament;
        event.tournamentName = name;
        event.ordinalFilter = ordinal;
        event.dateTime = time;
        event.matchState = state;
        event.rowOneText = "Home " + id;
        event.rowTwoText = "Away " + id;
        // Id 7 gives the result text "7:0", which the text filter is expected to match.
        event.resultList = Collections.singletonList(id + ":0");
        return event;
    }

    @Test
    public void theSearchAndDayFilters() {
        Event event = event(7, 10, 100, "NB I", 1, NOON, Enums.MatchState.LIVE);
        // The text filter must match the tournament name regardless of case, a row text, or a
        // result; an empty query matches everything.
        assertTrue(EventFilterFactory.by("nb i").call(event));
        assertTrue(EventFilterFactory.by("AWAY 7").call(event));
        assertTrue(EventFilterFactory.by("7:0").call(event));
        assertTrue(EventFilterFactory.by("").call(event));
        assertFalse(EventFilterFactory.by("chelsea").call(event));

        // The day runs from midnight to the next midnight; an event placed exactly at the end is
        // outside it, so the interval's end is excluded.
        Interval day = new Interval(NOON.withTimeAtStartOfDay(), NOON.withTimeAtStartOfDay().plusDays(1));
        assertTrue(EventFilterFactory.by(Enums.SportType.SOCCER, day).call(event));
        assertFalse(EventFilterFactory.by(Enums.SportType.TENNIS, day).call(event));
        event.dateTime = day.getEnd();
        assertFalse(EventFilterFactory.by(Enums.SportType.SOCCER, day).call(event));
        event.dateTime = NOON;
        // A removed event is left out of the day list even when its sport and time match.
        event.matchState = Enums.MatchState.REMOVED;
        assertFalse(EventFilterFactory.by(Enums.SportType.SOCCER, day).call(event));
        assertTrue(EventFilterFactory.live(Enums.SportType.SOCCER).call(event(8, 10, 100, "NB I", 1, NOON, Enums.MatchState.LIVE)));
    }

    @Test
    public void eventsSortPinnedFirstThenCompetitionOrderThenNameThenTime() {
        CompetitionOrder order = new CompetitionOrder();
        order.sportType = Enums.SportType.SOCCER;
        // Competition 12 is not in the order list, so its two tournaments are placed after the
        // listed ones.
        order.competitionIdList = Arrays.asList(11, 10);
        CacheService.instance().eventsCache().updateCompetitionOrderList(Collections.singletonList(order));
        Event nbiLate = event(1, 10, 100, "NB I", 0, NOON.plusHours(2), Enums.MatchState.NOT_STARTED_YET);
        Event nbiEarly = event(2, 10, 100, "NB I", 0, NOON, Enums.MatchState.NOT_STARTED_YET);
        Event premier = event(3, 11, 110, "Premier League", 0, NOON, Enums.MatchState.NOT_STARTED_YET);
        Event cupB = event(4, 12, 121, "B Cup", 0, NOON, Enums.MatchState.NOT_STARTED_YET);
        Event cupA = event(5, 12, 120, "A Cup", 0, NOON.plusHours(5), Enums.MatchState.NOT_STARTED_YET);
        List<Event> events = new ArrayList<>(Arrays.asList(cupB, nbiLate, premier, cupA, nbiEarly));

        // The expected result puts competition 10 first with its two events by time, then
        // competition 11, then competition 12 by tournament name, so the later A Cup comes before
        // B Cup.
        events.sort((a, b) -> EventSortFactory.by(Enums.SportType.SOCCER).call(a, b));
        assertEquals(Arrays.asList(nbiEarly, nbiLate, premier, cupA, cupB), events);

        // Pinning B Cup's tournament moves its event to the front while the rest keep their order.
        PrefService.instance().togglePinnedTournament(121);
        events.sort((a, b) -> EventSortFactory.by(Enums.SportType.SOCCER).call(a, b));
        assertEquals(Arrays.asList(cupB, nbiEarly, nbiLate, premier, cupA), events);
    }

    @Test
    public void theAlarmStateFollowsTheEventAndItsAlarms() {
        Event event = event(9, 10, 100, "NB I", 1, NOON, Enums.MatchState.NOT_STARTED_YET);
        // An event with no alarm is OFF, and a quick-alarm toggle turns it ON.
        assertEquals(Enums.AlarmStateType.OFF, PrefService.instance().alarmPrefs().findAlarmState(event));
        PrefService.instance().alarmPrefs().toggleQuickAlarms(event);
        assertEquals(Enums.AlarmStateType.ON, PrefService.instance().alarmPrefs().findAlarmState(event));
        // Once the match is finished, an alarmed event reports DISABLED_ON, and an event with
        // another id and no alarm reports DISABLED.
        event.matchState = Enums.MatchState.FINISHED_OR_CANCELLED;
        assertEquals(Enums.AlarmStateType.DISABLED_ON, PrefService.instance().alarmPrefs().findAlarmState(event));
        event.eventId = 10L;
        assertEquals(Enums.AlarmStateType.DISABLED, PrefService.instance().alarmPrefs().findAlarmState(event));

        // Alarms can only be changed for a live, non-outright event; finished, removed, outright
        // and null events all return false.
        assertFalse(AlarmUtils.canChangeEventAlarms(event));
        event.matchState = Enums.MatchState.REMOVED;
        assertFalse(AlarmUtils.canChangeEventAlarms(event));
        event.matchState = Enums.MatchState.LIVE;
        assertTrue(AlarmUtils.canChangeEventAlarms(event));
        event.sportType = Enums.SportType.OUTRIGHT;
        assertFalse(AlarmUtils.canChangeEventAlarms(event));
        assertFalse(AlarmUtils.canChangeEventAlarms(null));
    }
}
