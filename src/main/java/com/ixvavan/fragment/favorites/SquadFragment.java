/*
 * Shows a competitor's squad as a list that can be re-sorted. onViewCreated builds the header,
 * list, empty view and a disabled refresh layout. It then waits for the page bus to report the
 * SQUAD page before fetching. Fetched players are cached in playerList, so the sort menu (assists,
 * goals, position) rebuilds the wrappers from that cache without a new request. The header shows
 * the current sort type and is hidden together with the list when it is empty. The refresh spinner
 * is driven only by code, on at the start of a fetch and off when the adapter reports its state.
 */
package com.ixvavan.fragment.favorites;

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

import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.FavoriteWrappersFactory;
import com.ixvavan.list.viewholder.SquadHeaderView;
import com.ixvavan.list.wrapper.SquadWrapper;
import com.ixvavan.model.Player;
import com.ixvavan.rest.RestService;
import com.ixvavan.view.EmptyListView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class SquadFragment extends RxFragment {

    private Integer competitorId;
    /**
     * Cache of the last fetched squad, filled in fetchSquad and read by the sort menu. Until the
     * first fetch it is empty, so sorting then builds wrappers from no players.
     */
    private List<Player> playerList = new ArrayList<>();

    private SectionAdapter<SquadWrapper> squadAdapter;
    private SwipeRefreshLayout refreshView;

    /**
     * Assigned in initHeaderView and rebound whenever the sort type changes, so its label matches
     * the order of the list.
     */
    private SquadHeaderView squadHeaderView;

    public static SquadFragment instance(Integer competitorId) {
        SquadFragment fragment = new SquadFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FragmentConstants.ARG_COMPETITOR_ID, competitorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        competitorId = (Integer) getArguments().getSerializable(FragmentConstants.ARG_COMPETITOR_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sort menu is added to the options menu only while this fragment takes part in it.
        setHasOptionsMenu(true);
        // Created only once per fragment instance, so a recreated view keeps the same adapter and
        // rows.
        if (squadAdapter == null) {
            squadAdapter = new SectionAdapter<>();
        }

        initHeaderView(view);
        initListView(view);
        initEmptyView(view);
        initRefreshView(view);

        // The squad is loaded only once its page becomes active
        EventBus
                .instance()
                .competitorDetailsPageObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .filter(page -> page == Enums.FavoritesFeature.SQUAD)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> fetchSquad(), Debug::e);
    }

    private void fetchSquad() {
        // The swipe gesture is disabled, so the spinner is started here by code to show the fetch
        // in progress.
        if (refreshView != null) {
            refreshView.setRefreshing(true);
        }

        RestService.instance().squad(competitorId)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .flatMap(players -> {
                    // Clearing first makes the cache match only the latest response, rather than
                    // adding to an earlier squad.
                    playerList.clear();
                    playerList.addAll(players);
                    // A fresh fetch is always sorted by position, whatever sort was chosen before.
                    return FavoriteWrappersFactory.createSquadWrappers(players, competitorId, Enums.SquadSortType.POSITION);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<SquadWrapper> result) -> {
                    // Resets the header to POSITION to match the order the fetch just produced,
                    // discarding any earlier assists or goals choice.
                    squadHeaderView.bind(Enums.SquadSortType.POSITION);
                    squadAdapter.updateList(result);
                }, t -> {
                    Debug.e(t);
                    // On failure the list is cleared, so the empty view shows, the header hides
                    // and the spinner stops.
                    squadAdapter.updateList(Collections.emptyList());
                });
    }

    private void initHeaderView(View view) {
        FrameLayout headerView = (FrameLayout) view.findViewById(R.id.headerView);
        // Empties the container so the squad header is its only child.
        headerView.removeAllViews();

        squadHeaderView = new SquadHeaderView(getActivity());
        squadHeaderView.bind(Enums.SquadSortType.POSITION);
        headerView.addView(squadHeaderView);
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(squadAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.sort_squad, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch does the same three steps with a different sort type: it rebinds the header,
        // rebuilds the wrappers from the cached players and logs the same analytics event.
        if (item.getItemId() == R.id.squadAssistsAction) {
            squadHeaderView.bind(Enums.SquadSortType.ASSISTS);

            // Uses the cached playerList, so re-sorting makes no network request.
            FavoriteWrappersFactory.createSquadWrappers(playerList, competitorId, Enums.SquadSortType.ASSISTS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((List<SquadWrapper> result) -> squadAdapter.updateList(result), Debug::e);

            AnalyticsService.instance().event("Favorite - Squad filter");
            return true;
        } else if (item.getItemId() == R.id.squadGoalsAction) {
            squadHeaderView.bind(Enums.SquadSortType.GOALS);

            FavoriteWrappersFactory.createSquadWrappers(playerList, competitorId, Enums.SquadSortType.GOALS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((List<SquadWrapper> result) -> squadAdapter.updateList(result), Debug::e);

            AnalyticsService.instance().event("Favorite - Squad filter");
            return true;
        } else if (item.getItemId() == R.id.squadPositionAction) {
            squadHeaderView.bind(Enums.SquadSortType.POSITION);

            FavoriteWrappersFactory.createSquadWrappers(playerList, competitorId, Enums.SquadSortType.POSITION)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((List<SquadWrapper> result) -> squadAdapter.updateList(result), Debug::e);

            AnalyticsService.instance().event("Favorite - Squad filter");
            return true;
        }
        // Returning false lets other handlers process menu items that are not squad sort actions.
        return false;
    }

    private void initEmptyView(View view) {
        final EmptyListView emptyView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyView.bind(Enums.EmptyListType.SQUAD);

        squadAdapter
                .emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emptyList -> {
                    if (emptyList) {
                        // Checked because emptyListObservable may emit before the header exists.
                        if (squadHeaderView != null) {
                            squadHeaderView.setVisibility(View.GONE);
                        }
                        emptyView.show();
                    } else {
                        if (squadHeaderView != null) {
                            squadHeaderView.setVisibility(View.VISIBLE);
                        }
                        emptyView.hide();
                    }

                    // initEmptyView runs before initRefreshView in onViewCreated, so an emission
                    // at subscribe time could arrive before refreshView is assigned.
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                });
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Pull-to-refresh is off for the squad; the layout is kept only to show the spinner
        // started in fetchSquad.
        refreshView.setEnabled(false);
    }

}
