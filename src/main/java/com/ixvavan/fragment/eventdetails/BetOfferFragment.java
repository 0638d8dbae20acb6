/*
 * Shows the betting offer for one event as a refreshable list below a header describing the event.
 * The offer is requested on every resume and on each pull-to-refresh, and on failure either path
 * replaces the adapter data with an empty list. An options-menu action toggles the adapter's
 * expand state. Betting in the adapter is disabled when the event carries the read-only feature.
 * Each empty-list emission from the adapter stops the spinner, rebinds the header with the
 * adapter's first bet id and shows or hides the empty view.
 */
package com.ixvavan.fragment.eventdetails;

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
import android.widget.FrameLayout;

import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;
import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.list.adapter.BetOfferListAdapter;
import com.ixvavan.list.itemdecoration.ItemDividerDecoration;
import com.ixvavan.model.Event;
import com.ixvavan.rest.RestService;
import com.ixvavan.view.EmptyListView;
import com.ixvavan.view.EventDetailsHeaderView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.ArrayList;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class BetOfferFragment extends RxFragment {

    private EventDetailsHeaderView eventDetailsHeaderView;
    private SwipeRefreshLayout refreshView;

    private BetOfferListAdapter betOfferListAdapter;
    private Event event;

    public static BetOfferFragment instance(Event event) {
        BetOfferFragment fragment = new BetOfferFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(FragmentConstants.ARG_EVENT, event);
        fragment.setArguments(bundle);

        return fragment;
    }

    public BetOfferFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required so that onCreateOptionsMenu is called and the expand/collapse action appears.
        setHasOptionsMenu(true);

        event = (Event) getArguments().getSerializable(FragmentConstants.ARG_EVENT);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.list_betoffer, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes only the expand/collapse action; returning true stops further dispatch of that
        // item.
        if(item.getItemId() == R.id.expandCollapseAction) {
            betOfferListAdapter.toggleExpandState();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept across view recreation so loaded offers stay visible on the new list; every init
        // call below depends on it existing.
        if (betOfferListAdapter == null) {
            betOfferListAdapter = new BetOfferListAdapter();
        }

        // Requires event and its featureList to be non-null; the enabled flag is recomputed on
        // each view creation.
        betOfferListAdapter.setEnabled(!event.featureList.contains(Enums.EventFeature.BET_OFFER_READ_ONLY));

        // The header is created before initEmptyView subscribes, because that subscriber rebinds
        // eventDetailsHeaderView and could otherwise find it null.
        initHeaderView(view);
        initListView(view);
        initRefreshView(view);
        initEmptyView(view);

        AnalyticsService.instance().event("Match - Odds");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume so that returning to the screen shows current offers; the
        // subscription ends at the matching pause.
        RestService.instance().eventBetOffer(event)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(
                        betOfferListAdapter::updateData,
                        (e) -> {
                            Debug.e(e);
                            // Clear bet offer list on error
                            betOfferListAdapter.updateData(new ArrayList<>());
                        }
                );
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Errors are handled inside flatMap, so a failed request becomes an empty list and the
        // outer refresh stream keeps running. An error reaching the outer subscriber would end it,
        // and later pulls would fetch nothing.
        RxSwipeRefreshLayout.refreshes(refreshView)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .flatMap((nothing) -> RestService.instance().eventBetOffer(event)
                        .doOnError(Debug::e)
                        .onErrorReturn((e) -> new ArrayList<>()))
                .subscribe(
                        betOfferListAdapter::updateData,
                        Debug::e
                );
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemDividerDecoration(getActivity(), 1));
        recyclerView.setAdapter(betOfferListAdapter);
    }

    private void initEmptyView(View view) {
        EmptyListView emptyListView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyListView.bind(Enums.EmptyListType.TICKETS);
        betOfferListAdapter.emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (switchState) -> {
                            // Stops the spinner after both resume and refresh loads. The header is
                            // rebound because the first bet id can change with the data.
                            RxSwipeRefreshLayout.refreshing(refreshView).call(false);
                            eventDetailsHeaderView.bind(event, betOfferListAdapter.getFirstBetId(), false);
                            if (switchState) {
                                emptyListView.show();
                            } else {
                                emptyListView.hide();
                            }
                        }
                );
    }

    private void initHeaderView(View view) {
        FrameLayout headerView = (FrameLayout) view.findViewById(R.id.headerView);
        // Clears the container before adding, so it holds only the header created here.
        headerView.removeAllViews();

        eventDetailsHeaderView = new EventDetailsHeaderView(getActivity());
        eventDetailsHeaderView.bind(event, betOfferListAdapter.getFirstBetId(), false);
        headerView.addView(eventDetailsHeaderView);
    }
}
