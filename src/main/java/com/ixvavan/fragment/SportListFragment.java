/*
 * Lists sports for one kind of sport link and fills a SectionAdapter with wrappers made for that
 * link type. The link type comes from the arguments and is read in onCreate, and the rows are
 * built again each time the view is created. If building fails the list is cleared.
 * Pull-to-refresh is turned off, and an analytics screen is reported only for the personal-alarms
 * link type.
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
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.WrappersFactory;
import com.ixvavan.list.wrapper.SportWrapper;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class SportListFragment extends RxFragment {

    /**
     * Kept only to turn the refresh gesture off; nothing else uses it.
     */
    private SwipeRefreshLayout refreshView;
    /**
     * Chooses which wrappers the factory builds and whether a screen view is reported.
     */
    private Enums.SportLinkType sportLinkType;

    private SectionAdapter<SportWrapper> sportListAdapter;

    /**
     * The link type goes into the arguments; onCreate reads it without checking for null, so
     * instances must come from here.
     */
    public static SportListFragment instance(Enums.SportLinkType sportLinkType) {
        SportListFragment fragment = new SportListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FragmentConstants.ARG_SPORT_LINK_TYPE, sportLinkType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sportLinkType = (Enums.SportLinkType) getArguments().getSerializable(FragmentConstants.ARG_SPORT_LINK_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created once per fragment, so a rebuilt view keeps the same adapter.
        if (sportListAdapter == null) {
            sportListAdapter = new SectionAdapter<>();
        }

        initRefreshView(view);
        initListView(view);

        // Bound to the fragment lifecycle and delivered on the main thread, because updateList
        // changes the adapter that the RecyclerView is showing.
        WrappersFactory.createSportWrappers(sportLinkType)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sportWrappers -> sportListAdapter.updateList(sportWrappers), e -> {
                    Debug.e(e);
                    // A failed build leaves an empty list instead of old rows.
                    sportListAdapter.updateList(Collections.emptyList());
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        AppBus.instance().setToolbarTitle(R.string.actionbar_title_personal_alarms);
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);
        // Other link types reach this screen without an analytics screen event.
        if (sportLinkType == Enums.SportLinkType.PERSONAL_ALARMS) {
            AnalyticsService.instance().screen("Notification Settings");
        }
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        refreshView.setEnabled(false);
    }
    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, list updates replace rows without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(sportListAdapter);
    }

}
