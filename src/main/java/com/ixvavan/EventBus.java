/*
 * Process-wide bus for in-page navigation and query events: event details tabs, competitor page
 * features, cup rooster navigation, competitor search text and ticket list pages. Each post method
 * pushes into its own PublishSubject, and each observable getter exposes that subject. As a
 * result, only subscribers present at posting time receive a value, and nothing is replayed. The
 * singleton is built lazily by instance() and discarded by finish, which completes every channel.
 */
package com.ixvavan;

import com.ixvavan.list.wrapper.CupBlockWrapper;

import rx.Observable;
import rx.subjects.PublishSubject;

public class EventBus {

    private static EventBus eventBus;

    /**
     * Each field is one independent channel; its element type tells subscribers which page,
     * feature or item was chosen.
     */
    private PublishSubject<Enums.EventFeature> eventDetailsPageSubject;
    private PublishSubject<Enums.FavoritesFeature> competitorDetailsPageSubject;
    private PublishSubject<CupBlockWrapper.NavigationType> cupRoosterNavigationSubject;
    private PublishSubject<String> competitorSearchQuerySubject;
    private PublishSubject<Enums.TicketListType> ticketListPagerSubject;

    private EventBus() {
        this.eventDetailsPageSubject = PublishSubject.create();
        this.competitorDetailsPageSubject = PublishSubject.create();
        this.cupRoosterNavigationSubject = PublishSubject.create();
        this.competitorSearchQuerySubject = PublishSubject.create();
        this.ticketListPagerSubject = PublishSubject.create();
    }

    /**
     * Creates the bus on the first call. After finish, the next call creates a new bus with fresh
     * subjects.
     */
    public static EventBus instance() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    /**
     * A query posted before the listening screen subscribes is lost, because a PublishSubject
     * keeps no past values.
     */
    public void postCompetitorQuery(String query) {
        this.competitorSearchQuerySubject.onNext(query);
    }

    public void selectEventDetailsPage(Enums.EventFeature eventFeature) {
        this.eventDetailsPageSubject.onNext(eventFeature);
    }

    public void postCompetitorFeature(Enums.FavoritesFeature favoritesFeature) {
        this.competitorDetailsPageSubject.onNext(favoritesFeature);
    }

    public void postTicketListPage(Enums.TicketListType ticketListType) {
        this.ticketListPagerSubject.onNext(ticketListType);
    }

    public void postCupRoosterNavigationType(CupBlockWrapper.NavigationType navigationType) {
        this.cupRoosterNavigationSubject.onNext(navigationType);
    }

    public Observable<CupBlockWrapper.NavigationType> cupRoosterNavigationTypeObservable() {
        return cupRoosterNavigationSubject;
    }

    public Observable<String> competitorSearchQueryObservable() {
        return competitorSearchQuerySubject;
    }

    public Observable<Enums.TicketListType> ticketListPageObservable() {
        return this.ticketListPagerSubject;
    }

    public Observable<Enums.EventFeature> eventDetailsPageObservable() {
        return eventDetailsPageSubject;
    }

    public Observable<Enums.FavoritesFeature> competitorDetailsPageObservable() {
        return competitorDetailsPageSubject;
    }

    /**
     * Completes all five subjects, which ends every current subscription, and then clears the
     * static reference. Observables taken before this call stay bound to the completed subjects.
     */
    public void finish() {
        this.eventDetailsPageSubject.onCompleted();
        this.competitorDetailsPageSubject.onCompleted();
        this.cupRoosterNavigationSubject.onCompleted();
        this.competitorSearchQuerySubject.onCompleted();
        this.ticketListPagerSubject.onCompleted();

        eventBus = null;
    }
}
