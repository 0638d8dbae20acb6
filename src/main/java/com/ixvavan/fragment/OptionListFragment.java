/*
 * Shows the "More" screen as a static list of option rows built by WrappersFactory. The rows are
 * loaded each time the view is created and delivered on the main thread into a SectionAdapter that
 * survives view rebuilds. If loading fails the list is cleared. Pull-to-refresh is turned off, and
 * this screen removes all menu items from the toolbar.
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
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.AppBus;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.WrappersFactory;
import com.ixvavan.list.wrapper.OptionWrapper;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class OptionListFragment extends RxFragment {

    private SwipeRefreshLayout refreshView;
    /**
     * Kept across view rebuilds; only its items are replaced when the factory emits.
     */
    private SectionAdapter<OptionWrapper> optionListAdapter;

    public static OptionListFragment instance() {
        return new OptionListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created only once, so a rebuilt view gets the same adapter.
        if (optionListAdapter == null) {
            optionListAdapter = new SectionAdapter<>();
        }

        initRefreshView(view);
        initListView(view);

        setHasOptionsMenu(true);
        // The subscription ends when the view is destroyed, and results are delivered on the main
        // thread because they change the adapter.
        WrappersFactory.createOptionWrappers()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionWrappers -> optionListAdapter.updateList(optionWrappers), e -> {
                    Debug.e(e);
                    // On failure the list is cleared instead of left partly filled.
                    optionListAdapter.updateList(Collections.emptyList());
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears every item already placed in the shared menu, so no actions show while this
        // screen is visible.
        menu.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppBus.instance().setToolbarTitle(R.string.actionbar_title_options);
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);
        AnalyticsService.instance().screen("More");
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // The layout includes a swipe-refresh container, but this list has nothing to refresh, so
        // the gesture is turned off.
        refreshView.setEnabled(false);
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turning off the item animator means a list update replaces rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(optionListAdapter);
    }

}
