/*
 * Hosts a tabbed pager of ticket lists and opens it on the page that matches the ticket list type
 * passed in the arguments. In onViewCreated, page changes are pushed into a BehaviorSubject. From
 * onStart they are debounced and posted on the EventBus as the selected ticket list type. On start
 * the fragment also sets the toolbar title, removes toolbar elevation and reloads the adapter
 * whenever the login observable emits true. Both onStart subscriptions are bound to the fragment
 * lifecycle, so each start creates fresh ones.
 */
package com.ixvavan.fragment.betting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.fragment.adapter.TicketListPagerAdapter;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class TicketListPagerFragment extends RxFragment {

    /**
     * Read back from the arguments in onCreate. It is null when no type was given, and then the
     * pager stays on its default first page.
     */
    private Enums.TicketListType ticketListType;

    public static TicketListPagerFragment instance(Enums.TicketListType ticketListType) {
        TicketListPagerFragment fragment = new TicketListPagerFragment();

        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_TICKET_LIST_TYPE, ticketListType);
        fragment.setArguments(args);

        return fragment;
    }

    private TicketListPagerAdapter ticketListPagerAdapter;
    /**
     * Seeded with 0 so a subscriber gets a page at once. It keeps the latest selected position, so
     * the subscription made later in onStart also sees a page selected during onViewCreated.
     */
    private BehaviorSubject<Integer> viewPagerPageSelectSubject = BehaviorSubject.create(0);

    public TicketListPagerFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ticketListType = (Enums.TicketListType) this.getArguments().getSerializable(FragmentConstants.ARG_TICKET_LIST_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPagerView);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayoutView);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        ticketListPagerAdapter = new TicketListPagerAdapter(getActivity(), getChildFragmentManager());

        viewPager.setAdapter(ticketListPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A single page needs no tab strip, so with zero or one page the tabs are hidden entirely.
        if (ticketListPagerAdapter.getCount() < 2) {
            tabLayout.setVisibility(View.GONE);
        }

        final ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPagerPageSelectSubject.onNext(position);
            }
        };

        viewPager.addOnPageChangeListener(viewPagerListener);

        if (ticketListType != null) {
            // getPosition maps the requested type to its page index in the adapter.
            viewPager.setCurrentItem(ticketListPagerAdapter.getPosition(ticketListType));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AppBus.instance().setToolbarTitle(R.string.actionbar_title_tickets);
        final float toolbarNoElevation = 0f;
        AppBus.instance().setToolbarElevation(toolbarNoElevation);

        // A true emission reloads the adapter's pages after login; false is ignored.
        AppBus.instance().loginObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        ticketListPagerAdapter.updateAdapter();
                    }
                });

        AnalyticsService.instance().screen("Tickets");
        // The 250 ms debounce means fast swiping posts only the page the user settles on. For
        // example, selections 0, 1 and 2 within 200 ms post only the type for page 2.
        viewPagerPageSelectSubject.compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .debounce(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> EventBus.instance().postTicketListPage(ticketListPagerAdapter.getTicketListType(integer)));
    }
}
