/*
 * Lists the personal alarm types for one sport and keeps the list in step with the alarm
 * preferences while the screen is started. From onStart, each emission of the personal-alarm map
 * is narrowed to this sport's entry, turned into row wrappers, and put into a SectionAdapter on
 * the main thread. Pull-to-refresh is turned off.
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
import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.WrappersFactory;
import com.ixvavan.list.wrapper.AlarmTypeWrapper;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import ru.noties.debug.Debug;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PersonalAlarmListFragment extends RxFragment {

    /**
     * Created once and kept across view rebuilds; onStart's subscription updates its rows.
     */
    private SectionAdapter<AlarmTypeWrapper> listAdapter;
    private Enums.SportType sportType;
    /**
     * Holds the row build that is currently running, so the next preference emission can cancel
     * it.
     */
    private Subscription wrappersSubscription;

    /**
     * This is how the fragment should be created: onCreate reads the sport type from these
     * arguments without a null check.
     */
    public static PersonalAlarmListFragment instance(Enums.SportType sportType) {
        PersonalAlarmListFragment fragment = new PersonalAlarmListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FragmentConstants.ARG_SPORT_TYPE, sportType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails if there are no arguments, so the fragment has to come from instance.
        this.sportType = (Enums.SportType) getArguments().getSerializable(FragmentConstants.ARG_SPORT_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listAdapter == null) {
            listAdapter = new SectionAdapter<>();
        }
        initListView(view);
        initRefreshView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs the sport type set in onCreate to pick the title.
        AppBus.instance().setToolbarTitle(sportType.nameRes());
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);

        // Subscribed in every onStart and bound to the lifecycle, so it ends at onStop and starts
        // again on return.
        PrefService.instance()
                .alarmPrefs()
                .personalAlarmsObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .map(personalAlarmsMap -> personalAlarmsMap.get(sportType))
                .subscribe(alarmTypeList -> {
                    // Each preference emission starts its own build. An earlier build still
                    // running is cancelled, so only the latest result applies. Errors are only
                    // logged and the current rows stay.
                    if (wrappersSubscription != null) {
                        wrappersSubscription.unsubscribe();
                    }
                    // The inner build is also bound to the lifecycle, so a build still running
                    // when the screen stops is cancelled too.
                    wrappersSubscription = WrappersFactory.createPersonalAlarmWrappers(sportType, alarmTypeList)
                            .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(wrappers -> listAdapter.updateList(wrappers), e -> Debug.e(e));
                }, e -> Debug.e(e));
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(listAdapter);
    }

    private void initRefreshView(View view) {
        SwipeRefreshLayout refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // The shared list layout includes a refresh container; this screen turns its gesture off.
        refreshView.setEnabled(false);
    }

}
