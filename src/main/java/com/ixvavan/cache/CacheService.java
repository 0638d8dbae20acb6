/*
 * Keeps one shared in-memory cache of sport events and of the betslip being built, and feeds it
 * from RestService and PrefService. Event updates go through saveFilterPostEvents, which merges
 * them into EventsCache and then emits the search-filtered list on eventListSubject. Betslip
 * changes go to BettingCache, are saved to prefs and are emitted as a ticket-and-errors pair on
 * tempBetslipSubject. Two polling subscriptions run only with the DATA_AUTO_REFRESH feature: one
 * polls live events of the current sport, the other polls events named by alarms or a ticket. The
 * stop methods, changeSportType or finish end them, and after finish the next instance() call
 * builds a new service.
 */
package com.ixvavan.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.list.factory.filter.EventFilterFactory;
import com.ixvavan.model.Bet;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.Event;
import com.ixvavan.model.Ticket;
import com.ixvavan.model.TicketBetError;
import com.ixvavan.rest.RestService;
import com.ixvavan.util.AnalyticsUtils;
import com.ixvavan.util.EventUtils;
import com.ixvavan.util.RestErrorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class CacheService {

    private static CacheService cacheService;
    private EventsCache eventsCache = new EventsCache();
    private BettingCache bettingCache = new BettingCache();
    /**
     * Replays the last filtered event list to each new subscriber.
     */
    private BehaviorSubject<List<Event>> eventListSubject = BehaviorSubject.create();
    /**
     * A PublishSubject, so only subscribers present at the moment of a sport change receive it.
     */
    private PublishSubject<Enums.SportType> sportTypeSubject = PublishSubject.create();
    /**
     * Seeded from the current temp slip, so this field must stay below bettingCache, which the
     * seed reads during field initialization.
     */
    private BehaviorSubject<Pair<Ticket, List<TicketBetError>>> tempBetslipSubject = BehaviorSubject.create(ticketWithErrorListPair());

    /**
     * An empty string means no filter is applied; see searchFilterState.
     */
    private String searchFilter = "";

    /**
     * Null while no loop runs; the start methods use null as the sign that a new loop may be
     * created.
     */
    private Subscription liveEventsUpdateSubscription;
    private Subscription eventIdsUpdateSubscription;

    private CacheService() {
    }

    /**
     * Created lazily, and created again after finish sets the field back to null.
     */
    public static CacheService instance() {
        if (cacheService == null) {
            cacheService = new CacheService();
        }
        return cacheService;
    }
    //--------------------------EVENT CACHE------------------------//

    public void updateEventList(Competitor competitor) {
        // Moves the live timestamp forward before merging, then starts live polling for the
        // competitor's sport. On failure the cached list is still re-emitted, so listeners always
        // get a value.
        RestService.instance()
                .eventList(competitor)
                .subscribe(events -> {

                    updateLiveEventsDateModified(events);
                    saveFilterPostEvents(Enums.EventUpdateType.NORMAL, true, events);
                    startLiveEventsAutoUpdate(competitor.sportType);
                }, e -> {
                    Debug.e(e);
                    saveFilterPostEvents(Enums.EventUpdateType.NONE, true, null);
                });
    }

    /**
     * Serves the interval from cache when a fetched interval fully covers it; otherwise fetches
     * the events around its middle date. After a cache hit, live polling starts when liveUpdate is
     * set or the interval contains now. After a fetch, it starts only when the interval contains
     * now.
     */
    public void updateEventList(Interval interval, boolean liveUpdate) {
        if (eventsCache.isIntervalFetched(interval)) {
            saveFilterPostEvents(Enums.EventUpdateType.NONE, true, null);
            if (liveUpdate || interval.containsNow())
                startLiveEventsAutoUpdate(eventsCache.sportType);
        } else
            RestService.instance()
                    .eventList(eventsCache.sportType, EventUtils.eventsPeriodMiddleDate(interval))
                    .subscribe(events -> {
                        // Marked as fetched only after success, so a failed request is tried again
                        // on the next call.
                        eventsCache.setIntervalFetched(interval);
                        saveFilterPostEvents(Enums.EventUpdateType.NORMAL, true, events);
                        if (interval.containsNow()) {
                            updateLiveEventsDateModified(events);
                            startLiveEventsAutoUpdate(eventsCache.sportType);
                        }
                    }, e -> {
                        Debug.e(e);
                        saveFilterPostEvents(Enums.EventUpdateType.NONE, true, null);
                    });
    }

    public void updateAlarmEventList() {
        // Does nothing while an id-based loop is already running, including one started by
        // updateTicketEventList.
        if (eventIdsUpdateSubscription == null) {
            // Outdated alarms are dropped before the first read, so their events are never
            // requested.
            PrefService.instance().alarmPrefs().removeOutdatedAlarms();
            // Fires at once and then every 3 seconds. Without DATA_AUTO_REFRESH a single fetch is
            // made and no loop starts.
            if (!FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH)) {
                updateEventIds(PrefService.instance().alarmPrefs().alarmList());
                return;
            }
            eventIdsUpdateSubscription = Observable.interval(0, 3, TimeUnit.SECONDS)
                    .subscribe(tick -> {
                        updateEventIds(PrefService.instance().alarmPrefs().alarmList());
                    }, e -> Debug.e(e));
        }
    }

    public void updateTicketEventList(Ticket ticket) {
        // A null ticket only re-emits the cached list. The lambda captures this ticket's bet list,
        // so while a loop runs, a later call with another ticket starts nothing until
        // stopEventIdsAutoUpdate.
        if (ticket == null) {
            saveFilterPostEvents(Enums.EventUpdateType.NONE, true, null);
            return;
        }

        if (eventIdsUpdateSubscription == null) {
            if (!FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH)) {
                updateEventIds(ticket.betList);
                return;
            }
            eventIdsUpdateSubscription = Observable.interval(0, 3, TimeUnit.SECONDS)
                    .subscribe(tick -> {
                        updateEventIds(ticket.betList);
                    }, e -> Debug.e(e));
        }
    }

    /**
     * Runs at most one loop, and only with DATA_AUTO_REFRESH. Each tick asks for live events
     * changed since the stored timestamp and merges them as PERIODIC, which marks score changes.
     */
    private void startLiveEventsAutoUpdate(Enums.SportType sportType) {
        if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH)) {
            if (liveEventsUpdateSubscription == null) {
                // The first tick comes after 3 seconds, unlike the id loops, which fire at once.
                liveEventsUpdateSubscription = Observable.interval(3, TimeUnit.SECONDS).subscribe(
                        tick -> {
                            // Ticks make no request until a live timestamp is known. The sport is
                            // fixed when the loop starts; changeSportType stops the loop, so the
                            // next start uses the new sport.
                            if (sportType != null && eventsCache.liveEventsDateModified != null) {
                                RestService.instance().liveEventList(sportType, eventsCache.liveEventsDateModified)
                                        .subscribe(events -> {
                                                    updateLiveEventsDateModified(events);
                                                    saveFilterPostEvents(Enums.EventUpdateType.PERIODIC, true, events);
                                                }
                                                , e -> Debug.e(e));
                            }
                        }, e -> Debug.e(e));
            }
        }
    }

    /**
     * Takes anything findEvent resolves: alarms, events or bets. Items missing from the cache, or
     * whose cached event EventUtils allows to auto-update, are requested together in one call; the
     * others keep their cached state.
     */
    private void updateEventIds(List<?> eventIds) {
        Observable.from(eventIds)
                .filter(event -> {
                    Event eventFromList = eventsCache.findEvent(event);
                    return eventFromList == null || EventUtils.canAutoUpdateEvent(eventFromList);
                })
                .toList()
                .flatMap(ids -> RestService.instance().eventList(EventUtils.extractCompositeEventIds(ids)))
                .subscribe(events -> saveFilterPostEvents(FlavorConfig.instance()
                                .uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH) ?
                                Enums.EventUpdateType.PERIODIC :
                                Enums.EventUpdateType.NORMAL, true, events)
                        , e -> Debug.e(e));
    }

    public void stopLiveEventsAutoUpdate() {
        if (liveEventsUpdateSubscription != null) {
            liveEventsUpdateSubscription.unsubscribe();
            liveEventsUpdateSubscription = null;
        }
    }

    public void stopEventIdsAutoUpdate() {
        if (eventIdsUpdateSubscription != null) {
            eventIdsUpdateSubscription.unsubscribe();
            eventIdsUpdateSubscription = null;
        }
    }

    public void updateEvent(Event event) {
        if (event == null) {
            return;
        }
        saveFilterPostEvents(Enums.EventUpdateType.NORMAL, true, Collections.singletonList(event));
    }

    public void postCachedEvents() {
        saveFilterPostEvents(Enums.EventUpdateType.NONE, true, null);
    }

    public Observable<List<Event>> eventListObservable() {
        return eventListSubject;
    }

    public Observable<Enums.SportType> sportTypeObservable() {
        return sportTypeSubject;
    }

    //-------------------------BETTING CACHE-----------------------//

    public Observable<List<Ticket>> loadTicketList(Enums.TicketListType type) {
        // Only ONLINE lists go to the network here; other types come from BettingCache as held in
        // memory.
        switch (type) {
            case ONLINE:
                return updateTicketList(type);
            default:
                return Observable.just(bettingCache.ticketList(type));
        }
    }

    public Observable<List<Ticket>> updateTicketList(Enums.TicketListType type) {
        // For types other than ONLINE, the ids saved in prefs are sent with the user credentials,
        // and an empty id set yields an empty list without a request. Results for those types are
        // written to memory and prefs, while ONLINE results pass through uncached.
        Set<String> betslipsInPrefs = PrefService.instance().bettingPrefs().ticketIdList(type);
        if ((type == Enums.TicketListType.ONLINE) || !betslipsInPrefs.isEmpty())
            return RestService.instance().ticketList(type, betslipsInPrefs, PrefService.instance().getUserCredentials()).doOnNext(tickets -> {
                if (type != Enums.TicketListType.ONLINE) {
                    bettingCache.updateTicketList(type, tickets);
                    PrefService.instance().bettingPrefs().setTickets(type, tickets);
                }
            });

        return Observable.just(new ArrayList<>());
    }

    public void addTicket(Enums.TicketListType type, Ticket ticket) {
        // A ticket without a date goes to prefs only, not to the in-memory list.
        if (ticket.date != null) {
            bettingCache.addTicket(type, ticket);
        }
        PrefService.instance().bettingPrefs().addTicket(type, ticket);
    }

    public void removeTicket(Enums.TicketListType type, Ticket ticket) {
        bettingCache.removeTicket(type, ticket);
        PrefService.instance().bettingPrefs().removeTicket(type, ticket);
    }

    public void removeAllTickets(Enums.TicketListType type) {
        bettingCache.removeAllTickets(type);
        PrefService.instance().bettingPrefs().removeAllTickets(type);
    }

    //-------------------------SHARED CACHE------------------------//

    public synchronized void changeSportType(Enums.SportType sportType) {
        // A sport switch stops live polling and forgets the live timestamp and the fetched
        // intervals, since both belong to the old sport. Cached events are kept.
        if (eventsCache.sportType != sportType) {
            eventsCache.sportType = sportType;
            stopLiveEventsAutoUpdate();
            eventsCache.liveEventsDateModified = null;
            eventsCache.clearIntervalFetchedMap();
            sportTypeSubject.onNext(sportType);
        }
    }

    public void setSearchFilter(String filter) {
        // The list is re-filtered and re-emitted only when the text changes.
        if (!searchFilter.equals(filter)) {
            searchFilter = filter;
            saveFilterPostEvents(Enums.EventUpdateType.NONE, true, null);
        }
    }

    public boolean searchFilterState() {
        return !TextUtils.isEmpty(searchFilter);
    }

    public void toggleBet(Bet newBet) {
        // The boolean decides the path. When it is false, the slip is saved, and if the slip is
        // then empty it is emitted without a server check. In every other case
        // checkBetslipInCreation validates and emits it.
        boolean betExists = bettingCache.updateTempBetslip(newBet);
        if (!betExists)
            PrefService.instance().bettingPrefs().saveBetslipInCreationToPrefs(bettingCache.tempBetslip());
        if (bettingCache.tempBetslip().betList.isEmpty() && !betExists)
            tempBetslipSubject.onNext(ticketWithErrorListPair());
        else
            checkBetslipInCreation();
    }

    public void toggleSystemCombination(String combinationCode) {
        bettingCache.updateTempBetslip(combinationCode);
        PrefService.instance().bettingPrefs().saveBetslipInCreationToPrefs(bettingCache.tempBetslip());
        checkBetslipInCreation();
    }

    public void toggleBetFix(Bet betToCheck) {
        // Saves and validates only when updateTempBetslipBetFix returns true.
        if (bettingCache.updateTempBetslipBetFix(betToCheck)) {
            PrefService.instance().bettingPrefs().saveBetslipInCreationToPrefs(bettingCache.tempBetslip());
            checkBetslipInCreation();
        }
    }

    /**
     * Copies the typed stake into stake and clears old errors before sending. A returned ticket is
     * merged into the temp slip, saved and emitted. On failure newBet is cleared and the parsed
     * errors are emitted with the unchanged slip.
     */
    private void checkBetslipInCreation() {
        bettingCache.tempBetslip().stake = bettingCache.tempBetslip().inputStake;
        bettingCache.clearTempBetslipErrorList();
        RestService.instance().checkBetslipInCreation(bettingCache.tempBetslip())
               .subscribe(ticket ->{
                    bettingCache.updateTempBetslip(ticket);
                    PrefService.instance().bettingPrefs().saveBetslipInCreationToPrefs(bettingCache.tempBetslip());
                    tempBetslipSubject.onNext(ticketWithErrorListPair());
                }, e -> {
                    Debug.e(e);
                    bettingCache.tempBetslip().newBet = null;
                    List<TicketBetError> betErrorList = RestErrorUtil.parseTicketError(e);
                    bettingCache.setTempBetslipErrorList(betErrorList);
                    tempBetslipSubject.onNext(ticketWithErrorListPair());
                });
    }

    /**
     * On success the returned ticket is stored under BETSLIP in prefs, and the temp slip is
     * cleared and saved. betslipCode is then set on the fresh slip, so the emitted slip carries
     * the code. On failure the slip stays as it is and only errors are emitted.
     */
    public void generateBetslip() {
        bettingCache.tempBetslip().stake = bettingCache.tempBetslip().inputStake;
        bettingCache.clearTempBetslipErrorList();
        RestService.instance().generateBetslip(bettingCache.tempBetslip())
                .subscribe(ticket -> {
                    PrefService.instance().bettingPrefs().addTicket(Enums.TicketListType.BETSLIP, ticket);
                    bettingCache.clearTempBetslip();
                    PrefService.instance().bettingPrefs().saveBetslipInCreationToPrefs(bettingCache.tempBetslip());
                    bettingCache.tempBetslip().betslipCode = ticket.betslipCode;
                    tempBetslipSubject.onNext(ticketWithErrorListPair());
                }, e -> {
                    Debug.e(e);
                    bettingCache.setTempBetslipErrorList(RestErrorUtil.parseTicketError(e));
                    tempBetslipSubject.onNext(ticketWithErrorListPair());
                });
    }

    public void removeAllBets() {
        bettingCache.clearTempBetslip();
        PrefService.instance().bettingPrefs().saveBetslipInCreationToPrefs(bettingCache.tempBetslip());
        tempBetslipSubject.onNext(ticketWithErrorListPair());

    }

    public void clearBetErrors() {
        bettingCache.clearTempBetslipErrorList();
        tempBetslipSubject.onNext(ticketWithErrorListPair());
    }

    public void updateBetslipInCreationEvents() {
        // Refreshes the slip's bet events in one request and merges them as NORMAL without
        // emitting the event list; only the slip subject is re-emitted. An empty slip makes no
        // request.
        if (!bettingCache.tempBetslip().betList.isEmpty())
            Observable.from(bettingCache.tempBetslip().betList)
                    .map(bet -> bet.event)
                    .toList()
                    .flatMap(events -> RestService.instance().eventList(EventUtils.extractCompositeEventIds(events)))
                    .subscribe(events -> {
                                eventsCache.updateEventSet(Enums.EventUpdateType.NORMAL, events);
                                tempBetslipSubject.onNext(ticketWithErrorListPair());
                            }
                            , e -> Debug.e(e));
    }

    public void changeBetslipInCreationType(Enums.BetslipInCreationType type) {
        bettingCache.changeTempBetslipType(type);
        PrefService.instance().bettingPrefs().saveBetslipInCreationToPrefs(bettingCache.tempBetslip());
        checkBetslipInCreation();
    }

    public void changeStake(float stake) {
        bettingCache.changeTempBetslipStake(stake);
        PrefService.instance().bettingPrefs().saveBetslipInCreationToPrefs(bettingCache.tempBetslip());
        checkBetslipInCreation();
        // The analytics event is sent right after the check request starts, whatever its outcome.
        AnalyticsService.instance().event("Betslip - Stake changed", AnalyticsUtils.betslipStakeChanged(stake));
    }

    public boolean hasBets() {
        return !bettingCache.tempBetslip().betList.isEmpty();
    }

    public void overwriteBetslipInCreation(Ticket ticket) {
        bettingCache.overwriteTempBetslip(ticket);
        PrefService.instance().bettingPrefs().saveBetslipInCreationToPrefs(bettingCache.tempBetslip());
        tempBetslipSubject.onNext(ticketWithErrorListPair());
    }

    public Observable<Pair<Ticket, List<TicketBetError>>> betslipInCreationObservable() {
        return tempBetslipSubject;
    }

    public void finish() {
        // The slip is saved before the subjects complete. The singleton is dropped last, because
        // completed subjects emit nothing more and the next instance() needs fresh ones.
        eventsCache.clear();
        PrefService.instance().bettingPrefs().saveBetslipInCreationToPrefs(bettingCache.tempBetslip());
        eventListSubject.onCompleted();
        sportTypeSubject.onCompleted();
        tempBetslipSubject.onCompleted();
        if (liveEventsUpdateSubscription != null) {
            liveEventsUpdateSubscription.unsubscribe();
            liveEventsUpdateSubscription = null;
        }
        stopEventIdsAutoUpdate();

        cacheService = null;
    }

    //---------------------HELPERS---------------------------//

    public EventsCache eventsCache() {
        return eventsCache;
    }

    private void updateLiveEventsDateModified(List<Event> events) {
        // The timestamp only moves forward: a null or older value from the response leaves the
        // stored one, e.g. stored 12:05 and response 12:03 keeps 12:05.
        DateTime liveDateModified = EventUtils.extractLiveDateModified(events);
        if (liveDateModified != null && (eventsCache.liveEventsDateModified == null ||
                liveDateModified.isAfter(eventsCache.liveEventsDateModified))) {
            eventsCache.liveEventsDateModified = liveDateModified;
        }
    }

    private void saveFilterPostEvents(Enums.EventUpdateType eventUpdateType, boolean filter, List<Event> events) {
        // Null events skip the merge but still cause a re-emit. Filtering runs on the computation
        // scheduler over a copy of the cache, so the emit arrives on that thread after the merge.
        // Every caller here passes filter as true.
        eventsCache.updateEventSet(eventUpdateType, events);
        if (filter) {
            Observable<List<Event>> eventObservable = Observable.from(eventsCache.eventList())
                    .subscribeOn(Schedulers.computation())
                    .filter(EventFilterFactory.by(searchFilter))
                    .toList();

            eventObservable.subscribe(events1 -> {
                        eventListSubject.onNext(events1);
                    }
                    , e -> Debug.e(e));
        }

    }

    private Pair<Ticket, List<TicketBetError>> ticketWithErrorListPair() {
        // Built anew for each emit from BettingCache's current slip and error list.
        return new Pair<>(bettingCache.tempBetslip(), bettingCache.tempBetslipErrorList());
    }



}
