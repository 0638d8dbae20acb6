/*
 * Shows events in one of three modes chosen from the fragment arguments: a competitor's fixtures,
 * a single interval such as a day, or a live list when neither is set. Event lists arrive on the
 * shared cache stream. Each one is turned into wrappers for the current mode and replaces the
 * adapter contents on the main thread. Meanwhile the adapter's empty-status stream toggles the
 * empty view and stops the spinner. Fetches start from onStart when the fragment has a menu, from
 * pull-to-refresh, and when the competitor details screen switches to its fixtures page. In
 * competitor mode the first non-empty result also scrolls once to the first upcoming event,
 * through a delayed scroll stream exposed by the adapter.
 */
package com.ixvavan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.EventWrappersFactory;
import com.ixvavan.list.wrapper.EventWrapper;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.Event;
import com.ixvavan.view.EmptyListView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.Interval;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EventListFragment extends RxFragment {

    /**
     * Created only when null, so the adapter and its rows survive view recreation.
     */
    private SectionAdapter<EventWrapper> eventListAdapter;

    /**
     * Read from the arguments. competitor takes precedence over interval in both fetchEvents and
     * updateList. With neither set, the list uses LIVE mode and fetchEvents does nothing.
     */
    private Competitor competitor;
    private Interval interval;

    private boolean hasMenu;
    /**
     * While false, updates pass WITHOUT_EMPTY_STATUS. It is set true when a wrapper build
     * completes, and a sport-type change resets it.
     */
    private boolean canShowEmptyView;

    /**
     * Has three states. null means no scroll was requested; true means the next non-empty result
     * should scroll; false means the scroll is done. fetchEvents only moves it from null to true,
     * so the auto-scroll happens at most once per fragment instance.
     */
    private Boolean canScrollToPosition = null;

    private SwipeRefreshLayout refreshView;

    /**
     * Interval mode. When hasMenu is false, onStart neither sets the date subtitle nor fetches.
     */
    public static EventListFragment instance(Interval interval, boolean hasMenu) {
        EventListFragment fragment = new EventListFragment();

        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_INTERVAL, interval);
        args.putBoolean(FragmentConstants.ARG_HAS_MENU, hasMenu);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Competitor mode. ARG_HAS_MENU is not stored, so hasMenu reads false: there is no search menu
     * and no fetch in onStart. Fetches come from the fixtures page event or from pull-to-refresh.
     */
    public static EventListFragment instance(Competitor competitor) {
        EventListFragment fragment = new EventListFragment();

        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_COMPETITOR, competitor);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys read back as null, and as false for the boolean. This is how the mode is
        // chosen; for example, the competitor factory leaves interval null.
        competitor = (Competitor) getArguments().getSerializable(FragmentConstants.ARG_COMPETITOR);
        interval = (Interval) getArguments().getSerializable(FragmentConstants.ARG_INTERVAL);
        hasMenu = getArguments().getBoolean(FragmentConstants.ARG_HAS_MENU, false);

        canShowEmptyView = false;
        setHasOptionsMenu(hasMenu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.list_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search type follows the mode. The method returns false even for this item, so it
        // never reports the item as consumed.
        if (item.getItemId() == R.id.searchAction) {
            if (competitor != null) {
                AppBus.instance().showSearchView(Enums.SearchType.COMPETITORS);
            } else {
                AppBus.instance().showSearchView(Enums.SearchType.EVENTS);
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (eventListAdapter == null) {
            eventListAdapter = new SectionAdapter<>();
        }

        initRefreshView(view);
        initEmptyView(view);
        initListView(view);

        CacheService.instance().eventListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(this::updateList, throwable -> Debug.e(throwable));

        // On a pinned-tournament change, the cache is asked to post its cached events again;
        // nothing new is fetched here.
        PrefService.instance().pinnedTournamentStateObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ids -> CacheService.instance().postCachedEvents(),
                        throwable -> Debug.e(throwable));

        // Only the FIXTURES page of the competitor details screen triggers a fetch.
        EventBus.instance().competitorDetailsPageObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .filter(pageToShow -> pageToShow == Enums.FavoritesFeature.FIXTURES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageToShow -> this.fetchEvents(),
                        throwable -> Debug.e(throwable));

        // Null sport types are dropped. On a change, canShowEmptyView is reset, so the clearing
        // update below is sent WITHOUT_EMPTY_STATUS. That build's completion then sets the flag
        // back to true.
        CacheService.instance().sportTypeObservable()
                .filter(sportType -> sportType != null)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(
                        sportType -> {
                            canShowEmptyView = false;
                            updateList(Collections.emptyList());
                        },
                        throwable -> Debug.e(throwable));
    }

    @Override
    public void onStart() {
        super.onStart();

        if (hasMenu) {
            // The subtitle is the interval's start date formatted as DATE, so interval must be
            // non-null whenever hasMenu is true.
            AppBus.instance().setToolbarSubTitle(interval.getStart().toString(Enums.DateFormat.DATE.formatter()));
            fetchEvents();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (hasMenu) {
            // Clears the subtitle when the screen stops, so it does not remain for the next
            // screen.
            AppBus.instance().setToolbarSubTitle(null);
        }
    }


    private void fetchEvents() {
        if (competitor != null) {
            // Competitor mode always shows the spinner. Interval mode shows it only when the cache
            // has not fetched that interval yet, so already-fetched intervals refresh without a
            // spinner.
            if (refreshView != null) {
                refreshView.setRefreshing(true);
            }

            if (canScrollToPosition == null) {
                canScrollToPosition = true;
            }

            CacheService.instance().updateEventList(competitor);

        } else if (interval != null) {

            if (!CacheService.instance().eventsCache().isIntervalFetched(interval)) {
                if (refreshView != null) {
                    refreshView.setRefreshing(true);
                }
            }

            CacheService.instance().updateEventList(interval, false);
        }
    }

    private void updateList(List<Event> eventList) {
        // Worked example: a competitor fragment builds COMPETITOR with config {competitor.id}. An
        // interval fragment builds INTERVAL with {interval}. With neither set, it builds LIVE with
        // a null config.
        Enums.EventListType eventListType;
        Object[] eventListTypeConfig;
        if (competitor != null) {
            eventListType = Enums.EventListType.COMPETITOR;
            eventListTypeConfig = new Object[] { competitor.id };
        } else if (interval != null) {
            eventListType = Enums.EventListType.INTERVAL;
            eventListTypeConfig = new Object[] { interval };
        } else {
            eventListType = Enums.EventListType.LIVE;
            eventListTypeConfig = null;
        }

        EventWrappersFactory.createEventWrappers(eventList, eventListType, eventListTypeConfig)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<List<EventWrapper>>() {
                            @Override
                            public void call(List<EventWrapper> wrappers) {
                                eventListAdapter.updateList(wrappers, canShowEmptyView ? null : SectionAdapter.UpdateType.WITHOUT_EMPTY_STATUS);

                                // The scroll happens only for a non-empty list, so an empty first
                                // result leaves canScrollToPosition true for the next one.
                                if (canScrollToPosition != null && canScrollToPosition && !wrappers.isEmpty()) {
                                    scrollToMatchPosition(wrappers);
                                    canScrollToPosition = false;
                                }
                            }
                        },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Debug.e(throwable);
                                // The error path applies the same empty-status rule as the success
                                // path.
                                eventListAdapter.updateList(Collections.emptyList(), canShowEmptyView ? null : SectionAdapter.UpdateType.WITHOUT_EMPTY_STATUS);
                            }
                        },

                        new Action0() {
                            @Override
                            public void call() {
                                // Runs only when the wrapper build completes, not on error, so
                                // after a failed build the empty status stays suppressed.
                                if (!canShowEmptyView) {
                                    canShowEmptyView = true;
                                }
                            }
                        });
    }

    private void scrollToMatchPosition(List<EventWrapper> wrapperList) {
        // Targets the first future event, or the last row if there is none. For example, with 5
        // wrappers where index 3 is the first future one, the position is 3; with no future ones
        // it is 4. The position is computed on the computation scheduler and handed to the
        // adapter's scroll stream.
        Observable.from(wrapperList)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .firstOrDefault(null, eventWrapper -> eventWrapper.isFutureEvent())
                .map(eventWrapper -> {
                    int matchPosition;
                    if (eventWrapper == null) {
                        matchPosition = wrapperList.size() - 1;
                    } else {
                        matchPosition = wrapperList.indexOf(eventWrapper);
                    }
                    return matchPosition;
                })
                .subscribeOn(Schedulers.computation())
                .subscribe(
                        position -> eventListAdapter.scrollToPosition(position),
                        throwable -> Debug.e(throwable));
    }


    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Pull-to-refresh is disabled when the flavor lists DATA_AUTO_REFRESH; otherwise a pull
        // calls fetchEvents.
        refreshView.setEnabled(!FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH));
        refreshView.setOnRefreshListener(
                () -> EventListFragment.this.fetchEvents());
    }

    private void initEmptyView(View view) {
        EmptyListView emptyView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyView.bind(Enums.EmptyListType.EVENTS);

        eventListAdapter.emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isEmpty -> {
                    // Every empty-status emission stops the spinner, whether the list turned out
                    // empty or not.
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }

                    if (isEmpty) {
                        emptyView.show();
                    } else {
                        emptyView.hide();
                    }
                });
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(eventListAdapter);

        // Positions requested through the adapter are applied 350 ms later on the main thread.
        // scrollToPositionWithOffset(position, 0) puts the target row at the top of the list.
        eventListAdapter.scrollToPositionObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .delay(350, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        position -> llManager.scrollToPositionWithOffset(position, 0),
                        throwable -> Debug.e(throwable));
    }

}
