/*
 * Lists alarms set on events, with a delete-all menu action behind a confirmation dialog,
 * touch-driven row removal and an empty-state view. Data flows from the shared cache. onStart asks
 * CacheService to refresh alarm events, and each event list it emits is combined with the stored
 * alarm list into wrappers. Those wrappers then replace the adapter contents on the main thread.
 * The adapter's empty-status stream shows or hides the empty view, stops the refresh spinner and
 * rebuilds the options menu. The adapter must exist before the init methods run, since the
 * empty-view and list setup both subscribe to it or attach it.
 */
package com.ixvavan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.list.RemovableSectionAdapter;
import com.ixvavan.list.RemovableSectionAdapterCallback;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.EventWrappersFactory;
import com.ixvavan.list.wrapper.AlarmWrapper;
import com.ixvavan.view.EmptyListView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;
import java.util.List;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AlarmListFragment extends RxFragment {

    /**
     * Created only when null in onViewCreated, so the same adapter and its rows outlive a
     * destroyed and rebuilt view.
     */
    private RemovableSectionAdapter<AlarmWrapper> alarmListAdapter;
    private SwipeRefreshLayout refreshView;

    /**
     * False until the first wrapper list arrives. While it is false, updates pass
     * WITHOUT_EMPTY_STATUS. It is never reset, so only the very first update of this fragment
     * instance is affected.
     */
    private boolean canShowEmptyView = false;


    public static AlarmListFragment instance() {
        return new AlarmListFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called, and the delete action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.list_action_mode, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        if (item.getItemId() == R.id.deleteAction) {
            result = true;

            new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                    .setTitle(R.string.dialog_title_warning)
                    .setMessage(getString(R.string.dialog_message_delete_all_alarms))
                    .setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.dialog_button_confirm, (dialog, which) -> {
                        // Confirming clears the stored alarms and then asks the cache to refresh
                        // alarm events. Because onViewCreated reads the alarm list from
                        // preferences on each cache emission, the next emission is built against
                        // the now-empty list.
                        PrefService.instance().alarmPrefs().removeAllAlarms();
                        CacheService.instance().updateAlarmEventList();
                    })
                    .create()
                    .show();
        }

        // Returns true only for the delete action, leaving other items to other handlers.
        return result;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.deleteAction);
        // Before the first onViewCreated the adapter is null, and the item keeps its inflated
        // visibility. Otherwise the delete item is visible only while the adapter reports at least
        // one item.
        if (item != null && alarmListAdapter != null) {
            item.setVisible(alarmListAdapter.getItemCount() > 0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (alarmListAdapter == null) {
            alarmListAdapter = new RemovableSectionAdapter<>();
        }

        initRefreshView(view);
        initEmptyView(view);
        initListView(view);

        // Each event list emitted by the cache starts a separate wrapper build. The result is
        // delivered on the main thread and replaces the adapter contents.
        CacheService.instance().eventListObservable()
                .compose(RxLifecycleAndroid.bindFragment(this.lifecycle()))
                .subscribe(eventList -> {
                    // The alarm list is read from preferences on every emission, so changes made
                    // by delete-all show up on the next cache emission.
                    EventWrappersFactory.createAlarmWrappers(eventList, PrefService.instance().alarmPrefs().alarmList())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Action1<List<AlarmWrapper>>() {
                                        @Override
                                        public void call(List<AlarmWrapper> wrappers) {
                                            // Only the first successful build suppresses the empty
                                            // status. After it, canShowEmptyView stays true,
                                            // including across later view recreations.
                                            alarmListAdapter.updateList(wrappers, canShowEmptyView ? null : SectionAdapter.UpdateType.WITHOUT_EMPTY_STATUS);
                                            canShowEmptyView = true;
                                        }
                                    },

                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Debug.e(throwable);
                                            // If the wrapper build fails, the error is logged and
                                            // the adapter gets an empty list with no update type.
                                            alarmListAdapter.updateList(Collections.emptyList());
                                        }
                                    });
                },
                throwable -> {
                    Debug.e(throwable);
                    // The same empty-list fallback applies when the cache stream itself errors.
                    alarmListAdapter.updateList(Collections.emptyList());
                });
    }

    @Override
    public void onStart() {
        super.onStart();

        AppBus.instance().setToolbarTitle(R.string.actionbar_title_alarms);
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);

        AnalyticsService.instance().screen("Alarms");

        // Every start requests fresh alarm events and turns the spinner on. Only the empty-status
        // subscription in initEmptyView turns it off again.
        CacheService.instance().updateAlarmEventList();

        if (refreshView != null) {
            refreshView.setRefreshing(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells the cache to stop its automatic event-id updates while the screen is not visible.
        CacheService.instance().stopEventIdsAutoUpdate();
    }


    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Pull-to-refresh is disabled when the flavor lists DATA_AUTO_REFRESH. Otherwise a pull
        // requests the same alarm refresh as onStart.
        refreshView.setEnabled(!FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH));
        refreshView.setOnRefreshListener(() -> CacheService.instance().updateAlarmEventList());
    }

    private void initEmptyView(View view) {
        EmptyListView emptyView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyView.bind(Enums.EmptyListType.ALARMS);

        alarmListAdapter.emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isEmpty -> {
                    // getActivity() can be null if the fragment is detached when an emission
                    // arrives. Invalidating the menu re-runs onPrepareOptionsMenu, so the delete
                    // action follows the new item count.
                    if (getActivity() != null) {
                        getActivity().invalidateOptionsMenu();
                    }

                    if (isEmpty) {
                        emptyView.show();
                    } else {
                        emptyView.hide();
                    }

                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                });
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(alarmListAdapter);

        // Connects the adapter's removable callback to touch gestures on the list, so rows can be
        // removed through the adapter.
        new ItemTouchHelper(new RemovableSectionAdapterCallback<>(alarmListAdapter)).attachToRecyclerView(recyclerView);
    }

}
