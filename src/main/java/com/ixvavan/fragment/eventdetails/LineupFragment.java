/*
 * Shows an event's lineup list, loading whenever the LINEUP feature is published on EventBus or
 * the user pulls to refresh. Each load needs the event's stream results alongside the lineup.
 * These come from cached event details when present, or else from fetching and caching the event
 * details first. The lineup itself is always requested from the REST service, and both are turned
 * into list wrappers for the adapter, whose empty-state stream toggles the empty view and stops
 * the spinner.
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

import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.EventDetailsWrappersFactory;
import com.ixvavan.list.wrapper.LineupWrapper;
import com.ixvavan.model.Event;
import com.ixvavan.model.EventDetails;
import com.ixvavan.model.StreamResult;
import com.ixvavan.rest.RestService;
import com.ixvavan.view.EmptyListView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class LineupFragment extends RxFragment {

    private Event event;

    private SwipeRefreshLayout refreshView;

    private RecyclerView recyclerView;

    /**
     * Created once and kept across view recreation; initListView and initEmptyView both use it, so
     * it is set before they run.
     */
    private SectionAdapter<LineupWrapper> lineupListAdapter;

    public static LineupFragment instance(Event event) {
        LineupFragment fragment = new LineupFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable(FragmentConstants.ARG_EVENT, event);
        fragment.setArguments(bundle);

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

        if (lineupListAdapter == null) {
            lineupListAdapter = new SectionAdapter<>();
        }

        initListView(view);
        initEmptyView(view);
        initRefreshView(view);

        // Each LINEUP publish starts a full load; the binding ends this subscription with the
        // fragment's lifecycle.
        EventBus.instance().eventDetailsPageObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .filter(f -> f == Enums.EventFeature.LINEUP)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feature -> {
                    updateList();
                }, e -> {
                    Debug.e(e);
                });
    }

    /**
     * Called from the bus subscriber and from swipe refresh; each call starts its own request
     * chain and its own adapter update.
     */
    private void updateList() {
        if (refreshView != null) {
            refreshView.setRefreshing(true);
        }

        EventDetails eventDetails = CacheService.instance().eventsCache().eventDetails(event);

        // A new list for each call, filled either now from the cache or later inside the chain,
        // before the wrappers are built.
        List<StreamResult> statisticsList = new ArrayList<>();

        // Cached details count only if they carry stream results; details with a null list take
        // the fetch path and are replaced in the cache.
        if (eventDetails != null && eventDetails.streamResultList != null) {
            statisticsList.addAll(eventDetails.streamResultList);

            RestService.instance().lineup(event)
                    .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                    .flatMap(lineup -> {
                        return EventDetailsWrappersFactory.createLineupWrappers(getActivity(), lineup, event, statisticsList);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lineupWrappers -> {
                        lineupListAdapter.updateList(lineupWrappers);
                    }, e -> {
                        Debug.e(e);

                        lineupListAdapter.updateList(Collections.emptyList());
                    });
        } else {
            // The details are fetched first and the lineup second, in sequence, because building
            // the wrappers needs both.
            RestService.instance().eventDetails(event)
                    .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                    .flatMap(eventDetails1 -> {
                        CacheService.instance().eventsCache().setEventDetails(event, eventDetails1);

                        // If the fetched details have no stream result list, addAll throws and the
                        // chain ends in the error handler, which shows an empty list.
                        statisticsList.addAll(eventDetails1.streamResultList);

                        return RestService.instance().lineup(event);
                    })
                    .flatMap(lineup -> {
                        return EventDetailsWrappersFactory.createLineupWrappers(getActivity(), lineup, event, statisticsList);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lineupWrappers -> {
                        lineupListAdapter.updateList(lineupWrappers);
                    }, e -> {
                        Debug.e(e);

                        // A failure on either path shows an empty list, and the empty-state
                        // subscriber then ends the spinner.
                        lineupListAdapter.updateList(Collections.emptyList());
                    });
        }
    }

    private void initListView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(lineupListAdapter);
    }

    private void initEmptyView(View view) {
        EmptyListView emptyListView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyListView.bind(Enums.EmptyListType.LINEUP);

        lineupListAdapter.emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emptyList -> {
                    if (emptyList) {
                        emptyListView.show();
                    } else {
                        emptyListView.hide();
                    }

                    // initRefreshView runs after this method, so the field is checked at each
                    // emission.
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                });
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        refreshView.setEnabled(!FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH));
        // Unlike the H2H page, refresh calls updateList directly, reloading without going through
        // EventBus.
        refreshView.setOnRefreshListener(this::updateList);
    }
}
