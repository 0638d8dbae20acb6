/*
 * Shows the head-to-head list for one event beneath an event header, loading only when the H2H
 * feature is published on EventBus. Each load reads the cached H2H data first and calls the REST
 * service only on a miss. A fetched result is stored in the cache, then turned into list wrappers
 * and handed to the adapter. The adapter's empty-state stream toggles the empty view and the
 * header and stops the refresh spinner, and a swipe refresh republishes H2H so it runs through the
 * same load.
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
import com.ixvavan.cache.CacheService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.EventDetailsWrappersFactory;
import com.ixvavan.list.wrapper.H2HWrapper;
import com.ixvavan.model.Event;
import com.ixvavan.rest.RestService;
import com.ixvavan.view.EmptyListView;
import com.ixvavan.view.EventDetailsHeaderView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class H2HFragment extends RxFragment {

    private Event event;

    private EventDetailsHeaderView eventDetailsHeaderView;

    private SwipeRefreshLayout refreshView;

    /**
     * Kept across view recreation: onViewCreated creates it only when null, and the list, the
     * empty view and the load all share this one instance.
     */
    private SectionAdapter<H2HWrapper> h2HListAdapter;

    public static H2HFragment instance(Event event) {
        H2HFragment fragment = new H2HFragment();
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

        if (h2HListAdapter == null) {
            h2HListAdapter = new SectionAdapter<>();
        }

        initHeaderView(view);
        initListView(view);
        initRefreshView(view);
        initEmptyView(view);

        // Requests arrive from the pager's page selection and from swipe refresh; the binding ends
        // this subscription with the fragment's lifecycle.
        EventBus.instance().eventDetailsPageObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .filter(f -> f == Enums.EventFeature.H2H)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feature -> {
                    if (refreshView != null) {
                        // Started here and stopped only by the empty-state subscriber, once the
                        // adapter has its new list.
                        refreshView.setRefreshing(true);
                    }

                    // The cache is read as soon as the request arrives, not when the chain is
                    // subscribed. After the pager clears the cache on stop, the next request
                    // therefore goes to the network.
                    Observable.just(CacheService.instance().eventsCache().eventH2H(event))
                            .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                            .flatMap(eventH2H -> {
                                if (eventH2H == null) {
                                    return RestService.instance().head2Head(event);
                                }

                                return Observable.just(eventH2H);
                            })
                            .flatMap(eventH2H -> {
                                // Checked again so a result that came from the cache is not
                                // written back; only a network result gets stored.
                                if (CacheService.instance().eventsCache().eventH2H(event) == null) {
                                    CacheService.instance().eventsCache().setEventH2H(event, eventH2H);
                                }

                                return EventDetailsWrappersFactory.createH2HWrappers(getActivity(), eventH2H, event);
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(h2HWrappers -> {
                                h2HListAdapter.updateList(h2HWrappers);
                            }, e -> {
                                Debug.e(e);

                                // A failure in the lookup, the fetch or the wrapping leaves an
                                // empty list, which shows the empty view and ends the spinner.
                                h2HListAdapter.updateList(Collections.emptyList());
                            });
                }, e -> {
                    Debug.e(e);

                    h2HListAdapter.updateList(Collections.emptyList());
                });
    }

    private void initHeaderView(View view) {
        FrameLayout headerLayout = (FrameLayout) view.findViewById(R.id.headerView);

        // A recreated view may already hold the header as the frame's first child, so that child
        // is reused and a new header is added only when none is there.
        eventDetailsHeaderView = (EventDetailsHeaderView) headerLayout.getChildAt(0);

        if (eventDetailsHeaderView == null) {
            eventDetailsHeaderView = new EventDetailsHeaderView(getActivity());
            headerLayout.addView(eventDetailsHeaderView);
        }

        eventDetailsHeaderView.bind(event, null, false);
    }

    private void initListView(View view) {
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setItemAnimator(null);
        listView.setAdapter(h2HListAdapter);
    }

    private void initEmptyView(View view) {
        EmptyListView emptyListView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyListView.bind(Enums.EmptyListType.H2H);

        h2HListAdapter.emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emptyList -> {
                    if (emptyList) {
                        emptyListView.show();

                        // With no H2H rows the header is hidden too, leaving only the empty view.
                        if (eventDetailsHeaderView != null) {
                            eventDetailsHeaderView.setVisibility(View.GONE);
                        }
                    } else {
                        emptyListView.hide();

                        if (eventDetailsHeaderView != null) {
                            eventDetailsHeaderView.setVisibility(View.VISIBLE);
                        }
                    }

                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                });
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Manual refresh is disabled when the flavor refreshes data automatically.
        refreshView.setEnabled(!FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH));
        // Refresh publishes H2H on the bus instead of loading directly, so it runs through the
        // subscriber above, which reads the cache first.
        refreshView.setOnRefreshListener(() -> EventBus.instance().selectEventDetailsPage(Enums.EventFeature.H2H));
    }
}
