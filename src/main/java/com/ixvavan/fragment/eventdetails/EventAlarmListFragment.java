/*
 * Lists the alarm types that can be set for one event, with a toolbar action that toggles them
 * all. While the fragment is started it watches the stored alarm list. Each emission looks up this
 * event's alarm and builds new list wrappers with the personal alarm set for the event's sport
 * type, and these wrappers replace the adapter contents. Swipe refresh is switched off.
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

import com.ixvavan.AppBus;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.EventWrappersFactory;
import com.ixvavan.list.wrapper.AlarmTypeWrapper;
import com.ixvavan.model.Event;
import com.ixvavan.util.AlarmUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class EventAlarmListFragment extends RxFragment {
    private Event event;
    private SectionAdapter<AlarmTypeWrapper> listAdapter;

    /**
     * Stores the event in the arguments bundle, which onCreate reads back, so the fragment must be
     * created through this method.
     */
    public static EventAlarmListFragment instance(Event event) {
        EventAlarmListFragment fragment = new EventAlarmListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_EVENT, event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        event = (Event) getArguments().getSerializable(FragmentConstants.ARG_EVENT);
        // Without this, onCreateOptionsMenu is never called and the select-all action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter field outlives the view, so a recreated view reuses the existing adapter.
        if (listAdapter == null) {
            listAdapter = new SectionAdapter<>();
        }

        initListView(view);
        initRefreshView(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Toolbar title, elevation and screen tracking are set in onStart, so they are applied
        // again each time the screen returns to the foreground.
        AppBus.instance().setToolbarTitle(R.string.actionbar_title_event_alarms);
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);
        AnalyticsService.instance().screen("Event Alarms");

        // Subscribed in onStart, so the lifecycle binding ends it at the matching onStop; each
        // emitted alarm list starts its own wrapper build, which is bound the same way.
        PrefService.instance().alarmPrefs().alarmListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(alarmList -> EventWrappersFactory.createEventAlarmWrappers(event,
                        AlarmUtils.findAlarm(event, alarmList), PrefService.instance().alarmPrefs().personalAlarmSet(event.sportType))
                        .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(wrappers -> listAdapter.updateList(wrappers),
                                e -> Debug.e(e)),
                        e -> Debug.e(e));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.list_event_alarms, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the select-all item is handled here; any other item returns false and is left to
        // other handlers.
        if (item.getItemId() == R.id.selectAllAction) {
            PrefService.instance().alarmPrefs().toggleAlarms(event);
            return true;
        }
        return false;
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(listAdapter);
    }

    private void initRefreshView(View view) {
        SwipeRefreshLayout mRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // The layout's refresh view is only disabled, and no refresh listener is attached.
        mRefreshView.setEnabled(false);
    }
}
