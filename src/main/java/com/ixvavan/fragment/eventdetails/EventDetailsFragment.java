/*
 * Shows one event's details: a two-sided scoreboard header, time and result lines, an alarm toggle
 * and a sectioned list. The event comes from the fragment arguments; if full details were passed,
 * they are put into the events cache first. On each start, fetchEventDetails loads details and
 * head-to-head data and writes them to the cache. updateScoreBoardView and updateList then read
 * back from that cache rather than from the stream, so the cache holds what is shown. When the
 * auto-refresh feature is on, autoUpdateEventDetails keeps polling after that. The isInCountDown
 * flag lets a running countdown take over the time view until it ends.
 */
package com.ixvavan.fragment.eventdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.FragmentConstants;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.factory.wrap.EventDetailsWrappersFactory;
import com.ixvavan.list.wrapper.EventDetailsWrapper;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.Event;
import com.ixvavan.model.EventDetails;
import com.ixvavan.model.H2HChart;
import com.ixvavan.model.TextWithBoldSections;
import com.ixvavan.rest.RestService;
import com.ixvavan.util.EventUtils;
import com.ixvavan.util.ViewUtils;
import com.ixvavan.view.EmptyListView;
import com.ixvavan.view.ScoreboardView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Extending RxFragment supplies lifecycle(), which every bindFragment call uses so streams end
 * with the fragment instead of touching views after teardown.
 */
public class EventDetailsFragment extends RxFragment {

    private ScoreboardView leftScoreboardView;
    private ScoreboardView rightScoreboardView;
    private TextView liveIndicatorView;
    private LinearLayout alarmLayout;
    private ImageView alarmsIconView;
    private TextView alarmsTextView;
    private TextView timeView;
    private TextView resultView;

    /**
     * Key for every cache lookup, REST call and alarm query; it is assigned only in onCreate.
     */
    private Event event;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshView;

    /**
     * Created only when still null, so the same adapter and its rows are reused if the view is
     * created again.
     */
    private SectionAdapter<EventDetailsWrapper> eventDetailsListAdapter;
    /**
     * True while a countdown interval is running; it stops repeat calls from starting a second
     * interval, and clearing it ends the running one at its next tick.
     */
    private boolean isInCountDown = false;

    /**
     * Built in the fetch combiner and handed to the list factory; it stays unset until a combined
     * fetch has succeeded, and updateList passes whatever it holds.
     */
    private H2HChart h2HPerformanceChart;

    /**
     * Creates the fragment with only the event, so the header and list stay unfilled until the
     * fetch in onStart returns or the cache already holds details.
     */
    public static EventDetailsFragment instance(Event event) {
        EventDetailsFragment fragment = new EventDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_EVENT, event);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment with details already loaded; onCreate caches them so the first render
     * needs no network round trip.
     */
    public static EventDetailsFragment instance(EventDetails eventDetails) {
        EventDetailsFragment fragment = new EventDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(FragmentConstants.ARG_EVENT_DETAILS, eventDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Details take precedence over a bare event, and caching them here is what lets the
        // updateScoreBoardView call at the end of initScoreboardView draw at once.
        EventDetails eventDetails = (EventDetails) getArguments().getSerializable(FragmentConstants.ARG_EVENT_DETAILS);
        if (eventDetails != null) {
            CacheService.instance().eventsCache().setEventDetails(eventDetails.event, eventDetails);
            event = eventDetails.event;
        } else {
            event = (Event) getArguments().getSerializable(FragmentConstants.ARG_EVENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (eventDetailsListAdapter == null) {
            eventDetailsListAdapter = new SectionAdapter<>();
        }
        // The adapter must exist before initListView and initEmptyView, which attach to it;
        // initScoreboardView must look up its views before its own updateScoreBoardView call uses
        // them.
        initScoreboardView(view);
        initRefreshView(view);
        initListView(view);
        initEmptyView(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the screen always requests fresh data.
        fetchEventDetails();
    }

    /**
     * combineLatest emits only once both sources have emitted. If either fails, the error handler
     * still renders whatever the cache holds. Swipe-to-refresh also calls this method.
     */
    private void fetchEventDetails() {
        Observable
                .combineLatest(
                        RestService.instance().eventDetails(event),
                        // head-to-head data is loaded from the network only when it isn't cached yet
                        Observable.just(CacheService.instance().eventsCache().eventH2H(event)).flatMap(h2h -> {
                            if (h2h == null) {
                                return RestService.instance().head2Head(event);
                            }
                            return Observable.just(h2h);
                        }),
                        (eventDetails, h2h) -> {
                            // The chart is rebuilt from whichever head-to-head value arrived,
                            // cached or fetched, before the details are passed downstream.
                            h2HPerformanceChart = EventUtils.createH2HPerformanceChart(getActivity(), h2h);
                            // Details always replace the cached entry; head-to-head is stored only
                            // when no entry exists yet.
                            CacheService.instance().eventsCache().setEventDetails(event, eventDetails);
                            if (CacheService.instance().eventsCache().eventH2H(event) == null) {
                                CacheService.instance().eventsCache().setEventH2H(event, h2h);
                            }
                            return eventDetails;
                        })
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventDetails -> {
                    // The shared event entry is updated before rendering so other cache readers
                    // see the newest state.
                    CacheService.instance().updateEvent(eventDetails.event);
                    updateScoreBoardView();
                    updateList();

                    // Polling starts only after the first result, success or failure, so the
                    // header never shows a stale event while a request is pending.
                    if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH)) {
                        autoUpdateEventDetails();
                    }
                }, throwable -> {
                    Debug.e(throwable);
                    updateScoreBoardView();
                    updateList();
                    // The spinner is stopped here explicitly; after a success it is stopped by the
                    // empty-list subscription in initEmptyView instead.
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }

                    if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH)) {
                        autoUpdateEventDetails();
                    }
                });
    }

    /**
     * The timer emits once after three seconds. If canAutoUpdateEvent rejects the event, the
     * stream completes with no item, neither handler runs, and polling stops. Otherwise each
     * success or error schedules the next cycle by calling this method again. The loop ends when
     * the filter rejects the event or when the lifecycle ends the stream.
     */
    private void autoUpdateEventDetails() {
        Observable
                .timer(3, TimeUnit.SECONDS)
                .filter(time -> EventUtils.canAutoUpdateEvent(event))
                .flatMap(time -> RestService.instance().eventDetails(event))
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventDetails -> {
                    CacheService.instance().updateEvent(eventDetails.event);
                    // Polled details always overwrite the cached entry.
                    CacheService.instance().eventsCache().setEventDetails(event, eventDetails);
                    updateScoreBoardView();
                    updateList();
                    autoUpdateEventDetails();
                }, throwable -> {
                    Debug.e(throwable);
                    updateScoreBoardView();
                    updateList();
                    autoUpdateEventDetails();
                });
    }

    /**
     * Does nothing until details are cached. Info text is skipped while a countdown runs, so it
     * does not overwrite the countdown shown in timeView.
     */
    private void updateScoreBoardView() {
        EventDetails eventDetails = CacheService.instance().eventsCache().eventDetails(event);
        if (eventDetails != null) {
            bindDataToScoreboardView(eventDetails.event);
            if (!startCountDown()) {
                bindDataToInfoViews(eventDetails.infoStatus, eventDetails.event);
            }
        }
    }

    /**
     * Rows are built from the cached details plus the current chart; if building fails, the list
     * is cleared so the empty view appears.
     */
    private void updateList() {
        EventDetails eventDetails = CacheService.instance().eventsCache().eventDetails(event);
        if (eventDetails != null) {
            EventDetailsWrappersFactory.createEventDetailsWrappers(eventDetails, h2HPerformanceChart)
                    .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(wrappers -> eventDetailsListAdapter.updateList(wrappers), throwable -> {
                                Debug.e(throwable);
                                eventDetailsListAdapter.updateList(Collections.emptyList());
                            }
                    );
        }
    }

    private void initScoreboardView(View view) {
        leftScoreboardView = new ScoreboardView(view.findViewById(R.id.leftScoreboardView));
        rightScoreboardView = new ScoreboardView(view.findViewById(R.id.rightScoreboardView));
        alarmLayout = (LinearLayout) view.findViewById(R.id.alarmLayout);
        alarmsIconView = (ImageView) view.findViewById(R.id.alarmsIconView);
        alarmsTextView = (TextView) view.findViewById(R.id.alarmsTextView);
        timeView = (TextView) view.findViewById(R.id.timeView);
        resultView = (TextView) view.findViewById(R.id.resultView);
        liveIndicatorView = (TextView) view.findViewById(R.id.liveIndicatorView);

        // Only ON and OFF make the layout clickable; any other state still shows its icon and name
        // but stays disabled.
        Enums.AlarmStateType alarmsFlag = PrefService.instance().alarmPrefs().findAlarmState(event);
        alarmLayout.setEnabled(alarmsFlag == Enums.AlarmStateType.ON || alarmsFlag == Enums.AlarmStateType.OFF);
        alarmsIconView.setImageResource(alarmsFlag.iconRes());
        alarmsTextView.setText(alarmsFlag.nameRes());

        alarmLayout.setOnClickListener(layout -> {
            FlowService.instance().showEventAlarms(event);
            AnalyticsService.instance().event("Match details - Set alarms");
        });

        // Draws from the cache right away, using details passed as an argument or stored by an
        // earlier fetch.
        updateScoreBoardView();
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        // Pull-to-refresh is turned off when auto refresh is on, because polling already reloads
        // the data.
        refreshView.setEnabled(!FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DATA_AUTO_REFRESH));

        refreshView.setOnRefreshListener(this::fetchEventDetails);
    }

    private void initListView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, the frequent list replacements from polling redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(eventDetailsListAdapter);
    }

    private void initEmptyView(View view) {
        EmptyListView emptyView = new EmptyListView(view.findViewById(R.id.emptyListView));
        // Each emission from the adapter toggles the placeholder and also clears the refresh
        // spinner; this is how a successful manual refresh stops its spinner.
        emptyView.bind(Enums.EmptyListType.DETAILS);
        eventDetailsListAdapter
                .emptyListObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(empty -> {
                    if (empty) {
                        emptyView.show();
                    } else {
                        emptyView.hide();
                    }
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                });
    }

    /**
     * Scores come from the first two entries of the first score row, so [[2, 1], ...] gives left 2
     * and right 1. If that row has fewer than two entries, both scores stay null. The symbol goes
     * only to the side named by symbolPosition, and any other position leaves both sides at NONE.
     */
    private void bindDataToScoreboardView(Event event) {
        Integer leftScoreValue = null;
        Integer rightScoreValue = null;
        Enums.Symbol leftScoreSymbol = Enums.Symbol.NONE;
        Enums.Symbol rightScoreSymbol = Enums.Symbol.NONE;

        if (event != null) {
            if (event.scoreList.size() > 0 && event.scoreList.get(0).size() > 1) {
                leftScoreValue = event.scoreList.get(0).get(0);
                rightScoreValue = event.scoreList.get(0).get(1);
            }
            switch (event.symbolPosition) {
                case LEFT:
                    leftScoreSymbol = event.symbol;
                    break;
                case RIGHT:
                    rightScoreSymbol = event.symbol;
                    break;
            }

        }

        PrefService prefService = PrefService.instance();
        // Row one is the left competitor and row two the right; each one's favorite flag is looked
        // up in preferences by its id.
        Competitor leftCompetitor = new Competitor(
                event.rowOneId,
                event.rowOneText,
                event.sportType,
                event.gender
        );

        Competitor rightCompetitor = new Competitor(
                event.rowTwoId,
                event.rowTwoText,
                event.sportType,
                event.gender
        );

        leftScoreboardView.bind(
                leftScoreValue,
                leftCompetitor,
                leftScoreSymbol,
                prefService.isFavorite(leftCompetitor.id)
        );
        rightScoreboardView.bind(
                rightScoreValue,
                rightCompetitor,
                rightScoreSymbol,
                prefService.isFavorite(rightCompetitor.id)
        );
    }

    /**
     * The time line shows a live minute when liveProgress is set and the live-timer feature is on.
     * Otherwise it shows the first infoStatus row, whose sections are styled one by one and joined
     * with single spaces, so sections "45'" and "HT" read "45' HT". The result line follows the
     * same rule using the second row. bindView ties each stream to its target view's attachment.
     */
    private void bindDataToInfoViews(List<List<TextWithBoldSections>> infoStatus, Event event) {
        if (event.liveProgress != null && FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.EVENT_LIVE_TIMER)) {
            EventUtils.createStyledText(getActivity(), EventUtils.createLiveMinuteTextWithBoldSections(EventUtils.elapsedSeconds(event)))
                    .compose(RxLifecycleAndroid.bindView(timeView))
                    .reduce((spannable1, spannable2) -> new SpannableStringBuilder(TextUtils.concat(spannable1, " ", spannable2)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(timeView::setText, throwable1 -> Debug.e(throwable1));
        } else if (infoStatus.size() > 0 && !infoStatus.get(0).isEmpty()) {
            // Undoes the green background and white text that a countdown applies, before normal
            // info text is shown.
            timeView.setBackgroundResource(0);
            timeView.setTextColor(ViewUtils.colorById(timeView, R.color.text_normal_light));
            Observable
                    .from(infoStatus.get(0))
                    .compose(RxLifecycleAndroid.bindView(timeView))
                    .flatMap(
                            section -> EventUtils.createStyledText(getActivity(), section)
                    )
                    .reduce((spannable1, spannable2) -> new SpannableStringBuilder(TextUtils.concat(spannable1, " ", spannable2)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(timeView::setText, throwable1 -> Debug.e(throwable1));
        }

        // The live badge depends only on the match state, not on which text branch ran above.
        liveIndicatorView.setVisibility(event.matchState == Enums.MatchState.LIVE ? View.VISIBLE : View.GONE);

        // The final-result-only label has priority over any second infoStatus row. If neither
        // applies, resultView keeps its earlier text.
        if (EventUtils.isFinalResultOnly(event)) {
            resultView.setText(R.string.label_final_result_only);
        } else if (infoStatus.size() > 1 && !infoStatus.get(1).isEmpty()) {
            Observable
                    .from(infoStatus.get(1))
                    .compose(RxLifecycleAndroid.bindView(resultView))
                    .flatMap(
                            section -> EventUtils.createStyledText(getActivity(), section)
                    )
                    .reduce((spannable1, spannable2) -> new SpannableStringBuilder(TextUtils.concat(spannable1, " ", spannable2)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resultView::setText, throwable1 -> Debug.e(throwable1));
        }
    }

    /**
     * Returns whether a countdown is active. A null duration clears the flag, and that also ends a
     * running interval at its next tick. On the first non-null call, the full duration is shown at
     * once and a one-second interval starts; later calls while it runs only return true. For a
     * 5-second timer, ticks 0 to 4 show 5, 4, 3, 2 and 1 seconds. Tick 5 gives 0, so takeWhile
     * completes the stream and the completion handler clears the flag. The lifecycle ending the
     * stream also runs that handler. The duration is taken once when the countdown starts and is
     * not recomputed.
     */
    private boolean startCountDown() {
        Duration timer = EventUtils.eventCountDown(event);
        if (timer == null) {
            isInCountDown = false;
        } else {
            if (!isInCountDown) {
                isInCountDown = true;

                timeView.setTextColor(ViewUtils.colorById(timeView, R.color.text_white));
                timeView.setBackgroundResource(R.drawable.bg_section_green);
                timeView.setText(EventUtils.formatEventCountDown(timer));

                // ticks every second until the countdown reaches zero or is cancelled
                Observable.interval(1, TimeUnit.SECONDS)
                        .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(el -> timer.minus(el * 1000))
                        .takeWhile(d -> d.getMillis() > 0 && isInCountDown)
                        .subscribe(
                                d -> {
                                    timeView.setTextColor(ViewUtils.colorById(timeView, R.color.text_white));
                                    timeView.setBackgroundResource(R.drawable.bg_section_green);
                                    timeView.setText(EventUtils.formatEventCountDown(d));
                                },
                                error -> Debug.e(error),
                                () -> isInCountDown = false
                        );
            }
        }

        return isInCountDown;
    }
}
