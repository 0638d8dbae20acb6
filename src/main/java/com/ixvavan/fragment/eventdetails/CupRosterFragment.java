/*
 * Shows a cup's rounds for one event as a tabbed header above a list of round blocks. Loading
 * starts when the event details bus reports the cup feature, or on a manual swipe. The fetched
 * roster and the selected round index are kept in fields. Tab taps and previous/next bus messages
 * change that index and rebuild the list through the wrappers factory. The adapter's empty signal
 * toggles the empty view and stops the refresh spinner, and every subscription is bound to the
 * fragment lifecycle.
 */
package com.ixvavan.fragment.eventdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.EventDetailsWrappersFactory;
import com.ixvavan.list.wrapper.CupBlockWrapper;
import com.ixvavan.model.CupRoster;
import com.ixvavan.model.Event;
import com.ixvavan.rest.RestService;
import com.ixvavan.view.CupRosterHeaderView;
import com.ixvavan.view.EmptyListView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class CupRosterFragment extends RxFragment {
    private Event event;
    private CupRoster cupRoster;
    /**
     * -1 means no round has been chosen yet; the first successful fetch replaces it with the last
     * round's index, and later fetches keep whatever round is selected.
     */
    private int cupRoundIndex = -1;
    private CupRosterHeaderView cupRosterHeaderView;
    private SectionAdapter<CupBlockWrapper> cupRoosterAdapter;
    private SwipeRefreshLayout refreshView;
    private CupBlockWrapper.TabType tabType;

    /**
     * Stores the event in the arguments bundle, which onCreate reads back, so callers must create
     * the fragment through this method rather than the constructor.
     */
    public static CupRosterFragment instance(Event event) {
        CupRosterFragment fragment = new CupRosterFragment();
        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_EVENT, event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        event = (Event) getArguments().getSerializable(FragmentConstants.ARG_EVENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter field outlives the view, so a recreated view reuses the existing adapter
        // instead of building a new one.
        if (cupRoosterAdapter == null) {
            cupRoosterAdapter = new SectionAdapter<>();
        }

        initHeaderView(view);
        initListView(view);
        initRefreshView(view);
        initEmptyView(view);

        // Only the cup feature type triggers a fetch; other feature types emitted on the same bus
        // are dropped by the filter.
        EventBus.instance().eventDetailsPageObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .filter(featureType -> featureType == Enums.EventFeature.CUP_ROOSTER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(featureType -> fetchCupRooster(),
                        e -> Debug.e(e));
    }

    private void fetchCupRooster() {
        // The spinner is started here but stopped in the empty-list subscription set up by
        // initEmptyView.
        if (refreshView != null) {
            refreshView.setRefreshing(true);
        }
        RestService.instance().cupRooster(event)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cupRoster -> {
                            this.cupRoster = cupRoster;
                            // With four rounds the first load selects index 3, while a later
                            // refresh after the user picked round 1 keeps index 1.
                            if (cupRoundIndex == -1) {
                                this.cupRoundIndex = cupRoster.cupRoundList.size() - 1;
                            }
                            updateList();
                            updateHeaderView();
                        },
                        e -> {
                            // On failure the list is cleared and the roster is nulled, so
                            // updateHeaderView hides the header.
                            cupRoosterAdapter.updateList(Collections.emptyList());
                            this.cupRoster = null;
                            updateHeaderView();
                            Debug.e(e);
                        });
    }

    /**
     * Needs cupRoster to be non-null because it reads cupRoundList directly; the tab type is
     * computed first because the factory takes it as input.
     */
    private void updateList() {
        setTabType(cupRoster);
        EventDetailsWrappersFactory.createCupRoundWrappers(tabType, cupRoundIndex, cupRoster.cupRoundList)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrappers -> cupRoosterAdapter.updateList(wrappers),
                        e -> {
                            cupRoosterAdapter.updateList(Collections.emptyList());
                            Debug.e(e);
                        });
    }

    private void initHeaderView(View view) {
        FrameLayout container = (FrameLayout) view.findViewById(R.id.headerView);

        // Reuses a header already placed in the container and only creates and adds one when the
        // container is empty.
        cupRosterHeaderView = (CupRosterHeaderView) container.getChildAt(0);
        if (cupRosterHeaderView == null) {
            cupRosterHeaderView = new CupRosterHeaderView(getActivity());
            container.addView(cupRosterHeaderView);
        }
        // Before any fetch cupRoster is null, so this call hides the header until data arrives.
        updateHeaderView();

        cupRosterHeaderView.selectedTabPositionObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(position -> {
                            // A tab tap only changes the round and rebuilds the list; the header
                            // is not rebound because the tab shown there already changed.
                            this.cupRoundIndex = position;
                            updateList();
                            AnalyticsService.instance().event("Cup Roster - Period changed");
                        },
                        e -> Debug.e(e));

        EventBus.instance().cupRoosterNavigationTypeObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(navigationType -> {
                            // Navigation types other than PREVIOUS and NEXT leave the index
                            // unchanged, and the header tab is moved to match before the list is
                            // rebuilt.
                            switch (navigationType) {
                                case PREVIOUS:
                                    cupRoundIndex--;
                                    break;
                                case NEXT:
                                    cupRoundIndex++;
                                    break;
                            }
                            cupRosterHeaderView.selectTab(cupRoundIndex);
                            updateList();
                        },
                        e -> Debug.e(e));
    }

    private void updateHeaderView() {
        if (cupRosterHeaderView != null) {
            if (cupRoster != null) {
                cupRosterHeaderView.setVisibility(View.VISIBLE);
                cupRosterHeaderView.bind(cupRoster.cupRoundList, cupRoundIndex);
            } else {
                cupRosterHeaderView.setVisibility(View.GONE);
            }
        }
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cupRoosterAdapter);
        recyclerView.setItemAnimator(null);

        // Scroll requests from the adapter are applied after a 350 ms delay with offset 0, which
        // puts the target item at the top edge of the list.
        cupRoosterAdapter.scrollToPositionObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .delay(350L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(position -> layoutManager.scrollToPositionWithOffset(position, 0),
                        e -> Debug.e(e));
    }

    private void initEmptyView(View view) {
        EmptyListView emptyListView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyListView.bind(Enums.EmptyListType.CUP);
        cupRoosterAdapter.emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(empty -> {
                    // Whichever way the adapter reports, the refresh spinner is turned off here,
                    // which ends the loading state started by fetchCupRooster.
                    if (empty) {
                        emptyListView.show();
                    } else {
                        emptyListView.hide();
                    }
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                });
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Swipe-to-refresh is disabled in flavors whose UI feature list contains automatic data
        // refresh; otherwise a swipe calls fetchCupRooster again.
        refreshView.setEnabled(!FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH));
        refreshView.setOnRefreshListener(this::fetchCupRooster);
    }

    // Picks the tab style from where the selected round sits in the round list
    private void setTabType(CupRoster cupRoster) {
        // A null roster or round list leaves the previous tabType unchanged.
        if (cupRoster != null && cupRoster.cupRoundList != null) {
            // With three rounds, index 0 gives FIRST, index 1 gives MIDDLE and index 2 gives LAST;
            // with a single round, index 0 gives NONE.
            if (cupRoundIndex == 0 && cupRoster.cupRoundList.size() - 1 > cupRoundIndex) {
                tabType = CupBlockWrapper.TabType.FIRST;
            } else if (cupRoundIndex == 0 && cupRoster.cupRoundList.size() - 1 == cupRoundIndex) {
                tabType = CupBlockWrapper.TabType.NONE;
            } else if (cupRoster.cupRoundList.size() - 1 == cupRoundIndex) {
                tabType = CupBlockWrapper.TabType.LAST;
            } else {
                tabType = CupBlockWrapper.TabType.MIDDLE;
            }
        }
    }
}
