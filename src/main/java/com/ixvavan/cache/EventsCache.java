/*
 * Holds the events of the current sport and their lookup data: an event set, the first tournament
 * name seen per tournament id, the intervals already fetched, the live timestamp, competition
 * ordering, and single-entry detail and head-to-head caches. Collections are guarded by separate
 * locks and read through snapshot copies. The scalar fields are volatile and written directly by
 * CacheService. Incoming events pass through updateEventSet, which normalises tournament names and
 * replaces stored copies.
 */
package com.ixvavan.cache;

import android.util.Pair;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.model.Alarm;
import com.ixvavan.model.Bet;
import com.ixvavan.model.CompetitionOrder;
import com.ixvavan.model.Event;
import com.ixvavan.model.EventDetails;
import com.ixvavan.model.EventUpdateStats;
import com.ixvavan.model.H2H;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class EventsCache {

    private final String eventSetLock = "eventSetLock";
    private final String intervalFetchedLock = "intervalFetchedLock";
    private final String competitionOrderLock = "competitionOrderLock";

    private Set<Event> eventSet;
    private Map<Integer, String> tournamentIdNameMap;
    private Set<Interval> intervalFetchedSet;
    volatile DateTime liveEventsDateModified;
    private List<CompetitionOrder> competitionOrderList;
    volatile Enums.SportType sportType;
    /**
     * Each holds one event with its data; a lookup for any other event returns null.
     */
    volatile Pair<Event, EventDetails> eventDetails;
    volatile Pair<Event, H2H> eventH2H;

    EventsCache() {
        eventSet = new HashSet<>();
        tournamentIdNameMap = new HashMap<>();
        intervalFetchedSet = new HashSet<>();
        liveEventsDateModified = null;
        competitionOrderList = new ArrayList<>();
        sportType = FlavorConfig.instance().defaultSportType();
    }

    public H2H eventH2H(Event event) {
        // Reads the volatile field once, so the check and the result use the same pair.
        Pair<Event, H2H> h2h = eventH2H;
        return h2h != null && h2h.first.equals(event) ? h2h.second : null;
    }

    public void setEventH2H(Event event, H2H data) {
        eventH2H = new Pair<>(event, data);
    }

    public void clearEventH2H() {
        eventH2H = null;
    }

    public EventDetails eventDetails(Event event) {
        Pair<Event, EventDetails> details = eventDetails;
        return details != null && details.first.equals(event) ? details.second : null;
    }

    public void setEventDetails(Event event, EventDetails data) {
        eventDetails = new Pair<>(event, data);
    }

    public void clearEventDetails() {
        eventDetails = null;
    }

    /**
     * Returns a copy taken under the lock, so callers iterate without holding it and see no later
     * changes.
     */
    protected List<Event> eventList() {
        ArrayList<Event> list;
        synchronized (eventSetLock) {
            list = new ArrayList<>(eventSet);
        }

        return list;
    }

    /**
     * Stored copies are removed first because HashSet.add keeps an existing equal element, so
     * addAll alone would leave outdated events. Types other than NORMAL and PERIODIC only fix
     * tournament names.
     */
    void updateEventSet(Enums.EventUpdateType updateType, List<Event> events) {
        if (events == null)
            return;

        fixTournamentNames(events);
        switch (updateType) {
            case NORMAL:
                synchronized (eventSetLock) {
                    eventSet.removeAll(events);
                    eventSet.addAll(events);
                }

                break;
            case PERIODIC:
                // Events whose score list differs from the cached copy get EventUpdateStats
                // holding the previous scores; events not yet cached get none.
                List<Event> currentEvents = eventList();
                for (Event event : events) {
                    int eventIndex = currentEvents.indexOf(event);
                    if (eventIndex > -1 && !currentEvents.get(eventIndex).scoreList.equals(event.scoreList))
                        event.updateStats = new EventUpdateStats(updateType, currentEvents.get(eventIndex).scoreList);
                }

                synchronized (eventSetLock) {
                    eventSet.removeAll(events);
                    eventSet.addAll(events);
                }

                break;
        }
    }

    /**
     * The first name seen for a tournament id wins. If an id arrives first as "Cup" and later as
     * "Cup B", the later event is renamed "Cup".
     */
    void fixTournamentNames(List<Event> events) {
        for (Event event : events) {
            if (tournamentIdNameMap.containsKey(event.tournamentId))
                event.tournamentName = tournamentIdNameMap.get(event.tournamentId);
            else
                tournamentIdNameMap.put(event.tournamentId, event.tournamentName);
        }
    }

    <T> Event findEvent(T object) {
        // Alarms, events and bets resolve through their event and provider ids; any other object
        // yields null.
        if (object instanceof Alarm) {
            Alarm alarm = (Alarm) object;
            return findEvent(alarm.eventId, alarm.providerId);

        } else if (object instanceof Event) {
            Event event = (Event) object;
            return findEvent(event.eventId, event.providerId);

        } else if (object instanceof Bet) {
            Bet bet = (Bet) object;
            return findEvent(bet.eventId, bet.providerId);
        }

        return null;
    }

    Event findEvent(Long eventId, Long providerId) {
        if (eventId == null && providerId == null)
            return null;
        // Probes with a bare Event that holds only the two ids, so the match in indexOf rests on
        // Event.equals. An early null is returned only when both ids are null.
        Event event = new Event();
        event.eventId = eventId;
        event.providerId = providerId;
        List<Event> list = eventList();
        int index = list.indexOf(event);
        if (index > -1) {
            return list.get(index);
        } else
            return null;
    }

    List<CompetitionOrder> competitionOrderList() {
        ArrayList<CompetitionOrder> list;
        synchronized (competitionOrderLock) {
            list = new ArrayList<>(competitionOrderList);
        }

        return list;
    }

    public void updateCompetitionOrderList(List<CompetitionOrder> list) {
        synchronized (competitionOrderLock) {
            competitionOrderList.clear();
            competitionOrderList.addAll(list);
        }
    }

    void clear() {
        clearIntervalFetchedMap();
        synchronized (eventSetLock) {
            eventSet.clear();
        }
        synchronized (competitionOrderLock) {
            competitionOrderList.clear();
        }
        liveEventsDateModified = null;
        // Returns to the default sport, as on construction.
        sportType = FlavorConfig.instance().defaultSportType();
        eventH2H = null;
    }

    void clearIntervalFetchedMap() {
        synchronized (intervalFetchedLock) {
            intervalFetchedSet.clear();
        }
    }

    /**
     * True when one stored interval fully contains the requested one, e.g. a stored whole day
     * covers its afternoon. Overlapping pieces are not combined.
     */
    public boolean isIntervalFetched(Interval interval) {
        synchronized (intervalFetchedLock) {
            for (Interval i : intervalFetchedSet) {
                if (i.contains(interval))
                    return true;
            }
        }
        return false;
    }

    void setIntervalFetched(Interval interval) {
        synchronized (intervalFetchedLock) {
            intervalFetchedSet.add(interval);
        }
    }

    /**
     * Uses the first order entry for the sport and maps position p to 999999 - p. First place
     * gives 999999 and third gives 999997; an id that is not listed, or a sport with no entry,
     * gives 1000000.
     */
    public Integer competitionOrder(Enums.SportType sportType, Integer competitionId) {
        int index = -1;
        for (CompetitionOrder order : competitionOrderList()) {
            if (order.sportType != sportType)
                continue;
            index = order.competitionIdList.indexOf(competitionId);
            break;
        }

        return 999999 - index;
    }

    public Enums.SportType sportType() {
        return sportType;
    }
}
