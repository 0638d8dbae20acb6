/*
 * Fills the navigation drawer with a list built once per view by WrappersFactory. It reuses the
 * shared list layout with pull-to-refresh disabled and the empty view hidden. It also listens to
 * drawer open/close events and to sport-type changes from the cache. Each of these redraws all
 * rows without replacing the data. A non-null sport type additionally sets the toolbar title to
 * that sport's name.
 */
package com.ixvavan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.AppBus;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.WrappersFactory;
import com.ixvavan.list.wrapper.DrawerWrapper;
import com.ixvavan.view.EmptyListView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class DrawerFragment extends RxFragment {

    /**
     * Created only when null, so the adapter survives view recreation.
     */
    private SectionAdapter<DrawerWrapper> drawerListAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (drawerListAdapter == null) {
            drawerListAdapter = new SectionAdapter<>();
        }

        initRefreshView(view);
        initEmptyView(view);
        initListView(view);
    }


    private void initRefreshView(View view) {
        SwipeRefreshLayout refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // The drawer list has no refresh action, so the layout's swipe gesture is switched off.
        refreshView.setEnabled(false);
    }

    private void initEmptyView(View view) {
        EmptyListView emptyView = new EmptyListView(view.findViewById(R.id.emptyListView));
        // The empty view is hidden once and is not connected to any empty-status stream.
        emptyView.hide();
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(drawerListAdapter);

        // Each view creation rebuilds the drawer items and replaces the adapter list on the main
        // thread.
        WrappersFactory.createDrawerWrappers()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        drawerListAdapter::updateList,
                        throwable -> Debug.e(throwable));

        AppBus.instance().drawerStatusObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        isOpened -> drawerListAdapter.notifyDataSetChanged(),
                        throwable -> Debug.e(throwable));

        CacheService.instance().sportTypeObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sportType -> {
                            // A null sport type still redraws the rows but leaves the toolbar
                            // title unchanged.
                            drawerListAdapter.notifyDataSetChanged();
                            if (sportType != null) {
                                AppBus.instance().setToolbarTitle(sportType.nameRes());
                            }
                        },
                        throwable -> Debug.e(throwable));
    }

}
