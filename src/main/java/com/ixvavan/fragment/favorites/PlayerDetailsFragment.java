/*
 * Shows a player's details as a list loaded from the REST service. The factory method puts the
 * player, competitor id and default jersey colour into the arguments Bundle, and onCreate reads
 * them back. Each onStart sets the toolbar, logs the screen and requests the data. The result is
 * turned into wrappers and passed to the shared adapter on the main thread. The adapter's
 * empty-list stream shows or hides the empty view and stops the refresh spinner, and a failed
 * request clears the list so the empty state appears.
 */
package com.ixvavan.fragment.favorites;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.FavoriteWrappersFactory;
import com.ixvavan.list.wrapper.PlayerDetailsWrapper;
import com.ixvavan.model.Player;
import com.ixvavan.rest.RestService;
import com.ixvavan.view.EmptyListView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class PlayerDetailsFragment extends RxFragment {

    /**
     * Created only once per fragment instance (see the null check in onViewCreated), so a
     * recreated view reattaches the same adapter and its rows.
     */
    private SectionAdapter<PlayerDetailsWrapper> playerInfoAdapter;
    private SwipeRefreshLayout refreshView;

    private Player player;
    private Integer competitorId;
    private String defaultJerseyColor;

    public static PlayerDetailsFragment instance(Player player, Integer competitorId, String defaultJerseyColor) {
        PlayerDetailsFragment fragment = new PlayerDetailsFragment();
        Bundle bundle = new Bundle();
        // The player is stored under the ARG_EVENT key, and onCreate must read the same key back.
        bundle.putSerializable(FragmentConstants.ARG_EVENT, player);
        bundle.putSerializable(FragmentConstants.ARG_COMPETITOR_ID, competitorId);
        bundle.putSerializable(FragmentConstants.ARG_COLOR, defaultJerseyColor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through instance(): otherwise getArguments() returns null
        // and these lines throw.
        player = (Player) getArguments().getSerializable(FragmentConstants.ARG_EVENT);
        competitorId = (Integer) getArguments().getSerializable(FragmentConstants.ARG_COMPETITOR_ID);
        defaultJerseyColor = (String) getArguments().getSerializable(FragmentConstants.ARG_COLOR);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (playerInfoAdapter == null) {
            playerInfoAdapter = new SectionAdapter<>();
        }

        // The adapter must exist before these calls, since the list attaches it and the empty view
        // subscribes to its stream.
        initListView(view);
        initRefreshView(view);
        initEmptyView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppBus.instance().setToolbarTitle(R.string.actionbar_title_player_details);
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);
        AnalyticsService.instance().screen("Player Details");
        // onStart runs every time the fragment becomes visible, so the details are reloaded on
        // each return, not only on first display.
        updateList();
    }

    private void updateList() {
        // bindFragment ends the stream at the matching lifecycle event, so no callback reaches a
        // torn-down view. flatMap is used because the wrapper factory itself returns an
        // Observable, and observeOn moves adapter updates to the main thread.
        RestService
                .instance()
                .player(player, competitorId)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .flatMap(playerInfo -> FavoriteWrappersFactory.createPlayerDetailsWrappers(playerInfo, defaultJerseyColor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerInfoAdapter::updateList,
                        t -> {
                            Debug.e(t);
                            // An empty list makes the adapter report empty, which shows the empty
                            // view and stops the spinner.
                            playerInfoAdapter.updateList(Collections.emptyList());
                        });
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, a replaced list appears at once without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(playerInfoAdapter);
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Pull-to-refresh is only offered when the flavor does not refresh data automatically
        refreshView.setEnabled(!FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH));
        // A swipe repeats the same request, and the spinner is turned off again by the empty-list
        // subscriber.
        refreshView.setOnRefreshListener(this::updateList);
    }

    private void initEmptyView(View view) {
        final EmptyListView emptyView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyView.bind(Enums.EmptyListType.PLAYER);

        playerInfoAdapter
                .emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emptyList -> {
                    if (emptyList) {
                        emptyView.show();
                    } else {
                        emptyView.hide();
                    }

                    // The spinner is stopped on every emission, whether the list is empty or not.
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                });
    }

}
