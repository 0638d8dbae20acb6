/*
 * Shows statistics for one event as a list, loading it from RestService when the event details
 * pager selects the STATISTICS page. A bus subscription starts the first load. With the
 * DATA_AUTO_REFRESH feature on, every result, success or failure, chains into fetchStatistics to
 * keep reloading. With the feature off, swipe-to-refresh calls fetchStatistics instead. All
 * results go through the shared adapter, whose empty-state stream toggles the empty view and the
 * header and stops the refresh spinner. Every stream is bound to the fragment lifecycle and
 * delivers on the main thread.
 */
package com.ixvavan.fragment.eventdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.EventDetailsWrappersFactory;
import com.ixvavan.list.wrapper.StatisticsWrapper;
import com.ixvavan.model.Event;
import com.ixvavan.rest.RestService;
import com.ixvavan.view.EmptyListView;
import com.ixvavan.view.EventDetailsHeaderView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class StatisticsFragment extends RxFragment {

    /**
     * Read from the arguments in onCreate. Every statistics request is made for this event, and
     * the header is bound to it.
     */
    private Event event;

    private EventDetailsHeaderView eventDetailsHeaderView;

    /**
     * Created only when null, so the same adapter and its rows survive the view being destroyed
     * and recreated while this fragment instance lives. Each new RecyclerView is attached to it
     * again.
     */
    private SectionAdapter<StatisticsWrapper> statisticsAdapter;
    private SwipeRefreshLayout refreshView;

    /**
     * Stores the event as a serializable argument so onCreate can read it back, including when the
     * framework recreates the fragment from its arguments.
     */
    public static StatisticsFragment instance(Event event) {
        StatisticsFragment statisticsFragment = new StatisticsFragment();
        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_EVENT, event);
        statisticsFragment.setArguments(args);
        return statisticsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //noinspection ConstantConditions
        event = (Event) getArguments().getSerializable(FragmentConstants.ARG_EVENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (statisticsAdapter == null) {
            statisticsAdapter = new SectionAdapter<>();
        }

        // initEmptyView needs the adapter created above. It reads the header and refresh view
        // fields behind null checks because refreshView is assigned only by the later
        // initRefreshView call.
        initListView(view);
        initHeaderView(view);
        initEmptyView(view);
        initRefreshView(view);

        //noinspection ConstantConditions
        EventBus.instance().eventDetailsPageObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .filter(eventFeature -> eventFeature == Enums.EventFeature.STATISTICS)
                .debounce(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventFeature -> {
                    // Runs only after the STATISTICS page was selected and no further selection
                    // arrived for 250 ms. For example, selections at 0, 100 and 200 ms give a
                    // single load at about 450 ms.
                    if (refreshView != null) {
                        refreshView.setRefreshing(true);
                    }

                    // The first load has no delay, unlike fetchStatistics. flatMap turns the
                    // response into the adapter's wrapper list before delivery switches to the
                    // main thread.
                    RestService.instance().statistics(event)
                            .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                            .flatMap(EventDetailsWrappersFactory::createStatisticsWrappers)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(wrapperList -> {
                                statisticsAdapter.updateList(wrapperList);
                                // With auto refresh, a successful load hands over to
                                // fetchStatistics, which reloads 3 seconds after each result.
                                if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH)) {
                                    fetchStatistics();
                                }
                            }, error -> {
                                Debug.e(error);
                                // A failed load clears the list. Through the empty-list
                                // subscription this shows the empty view, hides the header and
                                // stops the spinner. With the flag on, polling still continues.
                                statisticsAdapter.updateList(Collections.emptyList());
                                if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH)) {
                                    fetchStatistics();
                                }
                            });
                }, error -> {
                    Debug.e(error);
                });
    }

    /**
     * Waits 3 seconds, reloads, then, with DATA_AUTO_REFRESH, calls itself again on both success
     * and error. One such call therefore keeps polling until the lifecycle binding ends the chain.
     * Without it, one call loads once. Swipe-to-refresh also lands here, so a manual refresh shows
     * its data only after the delay.
     */
    private void fetchStatistics() {
        // The lifecycle binding sits after the request, so when the bound lifecycle event ends the
        // chain, a pending timer or request is dropped and no further call is made.
        Observable.timer(3, TimeUnit.SECONDS)
                .flatMap(l -> RestService.instance().statistics(event))
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .flatMap(EventDetailsWrappersFactory::createStatisticsWrappers)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapperList -> {
                    statisticsAdapter.updateList(wrapperList);
                    if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH)) {
                        fetchStatistics();
                    }
                }, error -> {
                    Debug.e(error);
                    statisticsAdapter.updateList(Collections.emptyList());
                    if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH)) {
                        fetchStatistics();
                    }
                });
    }

    private void initHeaderView(View view) {
        FrameLayout headerViewLayout = (FrameLayout) view.findViewById(R.id.headerView);

        // Uses the frame's first child when the layout already holds one. Otherwise it adds a new
        // header view, so a header is added only to an empty frame.
        eventDetailsHeaderView = (EventDetailsHeaderView) headerViewLayout.getChildAt(0);
        if (eventDetailsHeaderView == null) {
            eventDetailsHeaderView = new EventDetailsHeaderView(getActivity());
            headerViewLayout.addView(eventDetailsHeaderView);
        }

        eventDetailsHeaderView.bind(event, null, false);
    }

    private void initListView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, rows updated by reloads are redrawn without the default change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(statisticsAdapter);
    }

    private void initEmptyView(View view) {
        EmptyListView emptyListView = new EmptyListView(view.findViewById(R.id.emptyListView));
        emptyListView.bind(Enums.EmptyListType.STATISTICS);
        statisticsAdapter.emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isEmpty -> {
                    // An empty list also hides the event header, so only the empty message is
                    // visible. A non-empty list brings the header back.
                    if (isEmpty) {
                        emptyListView.show();
                        if (eventDetailsHeaderView != null) {
                            eventDetailsHeaderView.setVisibility(View.GONE);
                        }
                    } else {
                        emptyListView.hide();
                        if (eventDetailsHeaderView != null) {
                            eventDetailsHeaderView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Every emission, empty or not, ends the spinner that the bus subscriber or a
                    // swipe turned on.
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                });
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Swipe-to-refresh is enabled only when DATA_AUTO_REFRESH is off. With the flag on,
        // polling reloads the data instead.
        refreshView.setEnabled(!FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH));
        //noinspection ConstantConditions
        refreshView.setOnRefreshListener(this::fetchStatistics);
    }

}
