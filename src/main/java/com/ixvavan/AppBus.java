/*
 * Process-wide UI message bus built on RxJava subjects. Screens post toolbar title, subtitle and
 * elevation, search mode, drawer close requests and login state changes through the setter
 * methods, and listeners subscribe through the matching observable getters. Most channels are
 * PublishSubjects, so a subscriber sees only values posted after it subscribes. The search channel
 * is a BehaviorSubject that replays its latest value and starts at NONE. finish completes every
 * channel and drops the singleton, so the next instance() call builds a fresh bus.
 */
package com.ixvavan;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class AppBus {

    /**
     * Created lazily by instance() and set back to null by finish.
     */
    private static AppBus appBus;

    private PublishSubject<Boolean> drawerStatusSubject;

    /**
     * Carries either a boxed Integer from setToolbarTitle(int) or a String, so subscribers have to
     * check which type arrived.
     */
    private PublishSubject<Object> toolbarTitleSubject;
    private PublishSubject<String> toolbarSubTitleSubject;
    private PublishSubject<Float> toolbarElevationSubject;
    private BehaviorSubject<Enums.SearchType> searchStatusSubject;

    private PublishSubject<Boolean> userLoginStateChangeSubject;

    private AppBus() {
        this.drawerStatusSubject = PublishSubject.create();
        this.toolbarTitleSubject = PublishSubject.create();
        this.toolbarSubTitleSubject = PublishSubject.create();
        this.toolbarElevationSubject = PublishSubject.create();
        // Seeded with NONE, so isSearchOn and late subscribers have a value even before any
        // showSearchView call.
        this.searchStatusSubject = BehaviorSubject.create(Enums.SearchType.NONE);
        this.userLoginStateChangeSubject = PublishSubject.create();
    }

    public static AppBus instance() {
        if (appBus == null) {
            appBus = new AppBus();
        }
        return appBus;
    }

    public void setToolbarTitle(int title) {
        this.toolbarTitleSubject.onNext(title);
    }

    public void setToolbarTitle(String title) {
        this.toolbarTitleSubject.onNext(title);
    }

    public void setToolbarSubTitle(String subTitle) {
        this.toolbarSubTitleSubject.onNext(subTitle);
    }

    public void setToolbarElevation(Float elevation) {
        this.toolbarElevationSubject.onNext(elevation);
    }

    public void postLoginEvent(Boolean event) {
        this.userLoginStateChangeSubject.onNext(event);
    }

    public void showSearchView(Enums.SearchType searchType) {
        this.searchStatusSubject.onNext(searchType);
    }

    /**
     * Within this bus, false is the only value ever posted on the drawer channel.
     */
    public void closeDrawer() {
        this.drawerStatusSubject.onNext(false);
    }

    /**
     * Reads the subject's current value: the last type passed to showSearchView, or the initial
     * NONE.
     */
    public boolean isSearchOn() {
        return this.searchStatusSubject.getValue() != Enums.SearchType.NONE;
    }

    public Observable<Object> toolbarTitleObservable() {
        return toolbarTitleSubject;
    }

    public Observable<String> toolbarSubTitleObservable() {
        return toolbarSubTitleSubject;
    }

    public Observable<Float> toolbarElevationObservable() {
        return toolbarElevationSubject;
    }

    public Observable<Boolean> drawerStatusObservable() {
        return drawerStatusSubject;
    }

    public Observable<Enums.SearchType> searchStatusObservable() {
        return searchStatusSubject;
    }

    public Observable<Boolean> loginObservable() {
        return userLoginStateChangeSubject;
    }

    /**
     * Current subscribers receive onCompleted. Observables obtained before this call stay tied to
     * the completed subjects and get no further values, while later instance() calls return a new
     * bus.
     */
    public void finish() {
        this.toolbarTitleSubject.onCompleted();
        this.toolbarSubTitleSubject.onCompleted();
        this.toolbarElevationSubject.onCompleted();
        this.drawerStatusSubject.onCompleted();
        this.searchStatusSubject.onCompleted();
        this.userLoginStateChangeSubject.onCompleted();

        appBus = null;
    }
}
