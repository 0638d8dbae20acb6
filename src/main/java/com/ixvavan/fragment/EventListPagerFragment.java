/*
 * Shows one sport's events as a tab pager of periods and loads the event list for whichever period
 * the user lands on. Page swipes go into a BehaviorSubject that onStart reads with a 250 ms
 * debounce, while every non-null sport-type emission from the cache reloads the current page at
 * once. Both paths end in postPageSelected, which asks CacheService to update the list. The
 * toolbar menu offers calendar, search and add-ticket actions, and the active flavor's feature
 * list decides whether calendar and add-ticket are shown.
 */
package com.ixvavan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.fragment.adapter.EventListPagerAdapter;
import com.ixvavan.util.AnalyticsUtils;
import com.ixvavan.util.EnumUtils;
import com.ixvavan.util.ViewUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.concurrent.TimeUnit;

import org.joda.time.Interval;

import ru.noties.debug.Debug;

import rx.subjects.BehaviorSubject;

public class EventListPagerFragment extends RxFragment {

    /**
     * Created once per fragment instance and reused when the view is rebuilt, so pages keep the
     * same child fragments.
     */
    private EventListPagerAdapter eventPeriodsPagerAdapter;
    private Enums.SportType sportType;

    // Page selections are debounced before the event list is refreshed
    private BehaviorSubject<Integer> viewPagerPageSelectSubject = BehaviorSubject.create();

    /**
     * The sport type goes into the arguments so it survives fragment re-creation; onCreate reads
     * it back.
     */
    public static EventListPagerFragment instance(Enums.SportType sportType) {
        EventListPagerFragment fragment = new EventListPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FragmentConstants.ARG_SPORT_TYPE, sportType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no arguments sportType stays null, so initToFirstDefaultPage picks no page and the
     * cache and flavor calls receive null.
     */
    public static EventListPagerFragment instance() {
        return new EventListPagerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sportType = (Enums.SportType) getArguments().getSerializable(FragmentConstants.ARG_SPORT_TYPE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.list_events, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Menu items are shown or hidden on each menu preparation, based on the flavor's UI
        // features.
        menu.findItem(R.id.calendarDateAction).setVisible(
                FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.EVENT_LIST_CALENDAR));
        menu.findItem(R.id.addTicketAction).setVisible(
                FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.EVENT_LIST_ADD_TICKET));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.calendarDateAction) {
            FlowService.instance().showCalendarDialog();
            AnalyticsService.instance().event("Matches list - Calendar opened", AnalyticsUtils.sportParams(getActivity(), sportType));
            return true;
        } else if (item.getItemId() == R.id.searchAction) {
            AppBus.instance().showSearchView(Enums.SearchType.EVENTS);
            AnalyticsService.instance().event("Matches list - Search");
            return true;
        } else if (item.getItemId() == R.id.addTicketAction) {
            FlowService.instance().showAddTicket(true);
            AnalyticsService.instance().event("Matches list - Scan from header");
            return true;
        }
        // Items not handled here, such as the host's own, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // The adapter is built only on the first view creation; it needs the child fragment
        // manager, so it cannot be made in onCreate.
        if (eventPeriodsPagerAdapter == null) {
            eventPeriodsPagerAdapter = new EventListPagerAdapter(getActivity(), getChildFragmentManager(), sportType);
        }

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPagerView);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayoutView);
        viewPager.setAdapter(eventPeriodsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With a single page the tab strip is hidden and only the pager is shown.
        if (eventPeriodsPagerAdapter.getCount() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are only queued here; the debounced subscriber does the loading, so
                // fast swipes over several tabs cause one reload.
                viewPagerPageSelectSubject.onNext(position);
            }
        });

        ViewUtils.adjustTabMode(tabLayout, TabLayout.MODE_SCROLLABLE);
        // Runs after the listener is added and the adapter is set, so the pages it searches
        // already exist.
        initToFirstDefaultPage(sportType, viewPager);

        CacheService.instance().sportTypeObservable()
                .filter(sportTypesWithSports -> sportTypesWithSports != null)
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(sportTypesWithSports -> {
                    // This reload skips the debounce and always uses the page visible at the time
                    // of the emission.
                    postPageSelected(viewPager.getCurrentItem());
                }, e -> Debug.e(e));
    }

    /**
     * Selects the first page whose interval contains the current time and loads its events right
     * away. If sportType is null, or no interval contains now, or all are null, nothing changes
     * and the pager stays on its first page.
     */
    private void initToFirstDefaultPage(Enums.SportType sportType, ViewPager viewPager) {
        if (sportType != null) {
            for (int i = 0; i < eventPeriodsPagerAdapter.getCount(); i++) {
                Interval interval = eventPeriodsPagerAdapter.getInterval(i);
                if (interval != null && interval.containsNow()) {
                    viewPager.setCurrentItem(i);
                    CacheService.instance().updateEventList(interval, true);
                    return;
                }
            }
        }
    }

    /**
     * Works only when the flavor's tabs are periods, and then reads the period at the same
     * position in the flavor's period list, so that list and the adapter's pages must line up.
     * Example: if position 0 is LIVE, the TODAY interval is loaded instead of page 0's own
     * interval. For any other tab type this does nothing.
     */
    private void postPageSelected(int position) {
        Interval interval = eventPeriodsPagerAdapter.getInterval(position);
        if (FlavorConfig.instance().eventTabsType() == Enums.EventTabsType.PERIODS) {
            Enums.EventPeriod period =
                    FlavorConfig.instance().eventPeriodList(sportType).get(position);
            switch (period) {
                case LIVE:
                    AnalyticsService.instance().event("Matches list - Open Live Period");
                    // The live tab has no interval of its own, so it shows today's events.
                    CacheService.instance().updateEventList(EnumUtils.convertPeriod(Enums.EventPeriod.TODAY), true);
                    break;

                default:
                    AnalyticsService.instance().event("Matches list - Open period", AnalyticsUtils.periodParams(getActivity(), sportType, position));
                    CacheService.instance().updateEventList(interval, true);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set only when the events cache already holds a sport type; otherwise the
        // toolbar title stays as it was.
        if (CacheService.instance().eventsCache().sportType() != null) {
            AppBus.instance().setToolbarTitle(CacheService.instance().eventsCache().sportType().nameRes());
        }
        AppBus.instance().setToolbarElevation(0f);
        AnalyticsService.instance().screen("Event List");
        // The subscription is bound to the lifecycle and ends at onStop, so each start needs a
        // fresh one. With debounce, a page is loaded only once 250 ms pass with no newer
        // selection: selections at 0 ms and 100 ms give a single load for the second page at about
        // 350 ms.
        viewPagerPageSelectSubject
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribe(this::postPageSelected);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen hides the search view and stops the live auto-update that list loads
        // may have started.
        AppBus.instance().showSearchView(Enums.SearchType.NONE);
        CacheService.instance().stopLiveEventsAutoUpdate();
    }

}
