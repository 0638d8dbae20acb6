/*
 * Hosts a tabbed pager of an event's detail pages and tells the child pages, through EventBus,
 * which feature to load. The fragment is built from either an Event or an EventDetails plus a
 * starting feature, and onCreate resolves the event from whichever is present. A page selection
 * publishes its feature directly the first time that feature is seen; after that, it goes through
 * a BehaviorSubject that onStart subscribes to. onStop clears the cached H2H and event details,
 * and onDestroy completes the subject.
 */
package com.ixvavan.fragment.eventdetails;

import android.graphics.PorterDuff;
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
import com.ixvavan.cache.CacheService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.fragment.adapter.EventDetailsPagerAdapter;
import com.ixvavan.model.Event;
import com.ixvavan.model.EventDetails;
import com.ixvavan.util.ViewUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.noties.debug.Debug;

import rx.subjects.BehaviorSubject;

public class EventDetailsPagerFragment extends RxFragment {

    private ViewPager viewPagerView;

    private Event event;

    private Enums.EventFeature feature;

    private EventDetails eventDetails;

    private EventDetailsPagerAdapter eventDetailsPagerAdapter;

    /**
     * Carries repeat page selections from onPageSelected to the subscriber set up in onStart; as a
     * BehaviorSubject it hands its last position to each new subscription.
     */
    private BehaviorSubject<Integer> viewPagerPageSelectSubject = BehaviorSubject.create();

    /**
     * Features already published once by this fragment instance; it picks the direct or the
     * debounced path and is never cleared, so it outlives view recreation.
     */
    private Set<Enums.EventFeature> fetchedFeaturesSet = new HashSet<>();

    public static EventDetailsPagerFragment instance(Event event) {
        EventDetailsPagerFragment fragment = new EventDetailsPagerFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable(FragmentConstants.ARG_EVENT, event);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The feature is acted on only in onViewCreated, and only when there is no saved state.
     */
    public static EventDetailsPagerFragment instance(EventDetails eventDetails, Enums.EventFeature feature) {
        EventDetailsPagerFragment fragment = new EventDetailsPagerFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable(FragmentConstants.ARG_EVENT_DETAILS, eventDetails);
        bundle.putSerializable(FragmentConstants.ARG_EVENT_FEATURE, feature);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the Event-only factory both of these come back null, and the event is then read
        // from its own argument.
        eventDetails = (EventDetails) getArguments().getSerializable(FragmentConstants.ARG_EVENT_DETAILS);
        feature = (Enums.EventFeature) getArguments().getSerializable(FragmentConstants.ARG_EVENT_FEATURE);

        if (eventDetails != null) {
            event = eventDetails.event;
        } else {
            event = (Event) getArguments().getSerializable(FragmentConstants.ARG_EVENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPagerView = (ViewPager) view.findViewById(R.id.viewPagerView);

        final TabLayout tabLayoutView = (TabLayout) view.findViewById(R.id.tabLayoutView);
        tabLayoutView.setTabMode(TabLayout.MODE_FIXED);

        // Created once and kept in the field, so a recreated view reuses the same adapter; the
        // EventDetails form is chosen when present.
        if (eventDetailsPagerAdapter == null) {
            if (eventDetails != null) {
                eventDetailsPagerAdapter = new EventDetailsPagerAdapter(getActivity(), eventDetails, getChildFragmentManager());
            } else {
                eventDetailsPagerAdapter = new EventDetailsPagerAdapter(getActivity(), event, getChildFragmentManager());
            }
        }

        viewPagerView.setAdapter(eventDetailsPagerAdapter);

        tabLayoutView.setupWithViewPager(viewPagerView);

        for (int tabIndex = 0; tabIndex < eventDetailsPagerAdapter.getCount(); tabIndex++) {
            // The DETAILS tab shows the event's sport icon in place of the adapter's icon, so the
            // event must be non-null here.
            int tabIconRes = eventDetailsPagerAdapter.eventFeature(tabIndex) == Enums.EventFeature.DETAILS ?
                    event.sportType.iconRes() : eventDetailsPagerAdapter.getPageIconRes(tabIndex);

            TabLayout.Tab tab = tabLayoutView.getTabAt(tabIndex);

            if (tab != null) {
                tab.setIcon(tabIconRes);
                // Icons are tinted up front because the listener below only recolors on changes;
                // tab 0 is white because the pager starts there, and the rest use the lighter
                // theme color.
                tab.getIcon().setColorFilter(ViewUtils.colorById(view, tabIndex == 0 ? R.color.text_white : R.color.theme_primary_light), PorterDuff.Mode.SRC_IN);
            }
        }

        // The superclass moves the pager to the tapped tab; these overrides only swap the icon
        // tint between white and the light theme color.
        tabLayoutView.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPagerView) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                tab.getIcon().setColorFilter(ViewUtils.colorById(view, R.color.text_white), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);

                tab.getIcon().setColorFilter(ViewUtils.colorById(view, R.color.theme_primary_light), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);

            }
        });

        viewPagerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the position back to its feature through the adapter; for example, in a
                // pager of DETAILS, H2H and LINEUP, position 1 gives H2H.
                Enums.EventFeature viewPagerFeature = eventDetailsPagerAdapter.eventFeature(position);

                // First visit of a page loads at once, later visits go through the debounced subject
                if (fetchedFeaturesSet.contains(viewPagerFeature)) {
                    viewPagerPageSelectSubject.onNext(position);
                } else {
                    EventBus.instance().selectEventDetailsPage(viewPagerFeature);

                    fetchedFeaturesSet.add(viewPagerFeature);
                }

                AppBus.instance().setToolbarTitle(eventDetailsPagerAdapter.getPageTitleRes(position));

                trackEventFeature(viewPagerFeature);
            }
        });

        // onPageSelected fires only when this changes the current item. Leaving position 0 in
        // place publishes nothing from here. The jump waits for the pager's first layout, so the
        // wanted page exists and hears its feature when onPageSelected publishes it.
        if (feature != null && savedInstanceState == null) {
            // The feature is copied and the field cleared so the jump happens once per fragment
            // instance, even if the view is created again.
            final Enums.EventFeature initialFeature = feature;
            feature = null;
            viewPagerView.post(() -> viewPagerView.setCurrentItem(eventDetailsPagerAdapter.getItemPosition(initialFeature)));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sets the title for the page already showing, since onPageSelected does not fire for it
        // when the screen starts or returns.
        AppBus.instance().setToolbarTitle(eventDetailsPagerAdapter.getPageTitleRes(viewPagerView.getCurrentItem()));

        AppBus.instance().setToolbarElevation(0f);

        AnalyticsService.instance().screen("Event Details");

        // Bound to the lifecycle, so each start makes a fresh subscription, which then receives
        // the last replayed position. Debounce keeps only the last of selections made within 250
        // ms; for example, quickly swiping from page 1 to 2 to 3 publishes only page 3's feature.
        viewPagerPageSelectSubject
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                // A replayed position only counts while its page is still the one shown.
                .filter(pageIndex -> pageIndex == viewPagerView.getCurrentItem())
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribe(pageIndex -> {
                    EventBus.instance().selectEventDetailsPage(eventDetailsPagerAdapter.eventFeature(pageIndex));
                }, e -> {
                    Debug.e(e);
                });
    }

    @Override
    public void onStop() {
        super.onStop();

        // The H2H and lineup pages read these caches before fetching, so clearing them here makes
        // those pages load fresh data when the screen is shown again.
        CacheService.instance().eventsCache().clearEventH2H();
        CacheService.instance().eventsCache().clearEventDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Completing the subject ends any remaining subscriber and drops later emissions.
        viewPagerPageSelectSubject.onCompleted();
    }

    /**
     * Sends one analytics event per shown feature; a feature with no case here sends nothing.
     */
    private void trackEventFeature(Enums.EventFeature feature) {
        switch (feature) {
            case DETAILS:
                AnalyticsService.instance().event("Match - Match details");

                break;
            case NEWS:
                AnalyticsService.instance().event("Match - News");

                break;
            case VIDEO:
                AnalyticsService.instance().event("Match - Video");

                break;
            case H2H:
                AnalyticsService.instance().event("Match - H2H");

                break;
            case TABLE:
                AnalyticsService.instance().event("Match - League Tables");

                break;
            case LINEUP:
                AnalyticsService.instance().event("Match - Lineup");

                break;
            case STATISTICS:
                AnalyticsService.instance().event("Match - Statistics");

                break;
            case CUP_ROOSTER:
                AnalyticsService.instance().event("Match - Cup Rooster");

                break;
        }
    }
}
