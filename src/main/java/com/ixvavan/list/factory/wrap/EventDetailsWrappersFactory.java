/*
 * Turns event-detail, head-to-head, cup, statistics, table, lineup and article models into flat
 * lists of wrapper items, interleaving divider wrappers that mark where a card starts
 * (SECTION_LIST_TOP), continues (SECTION_LIST_MIDDLE) and ends (SECTION_LIST_BOTTOM). Each public
 * method returns an RxJava Observable that emits one list and is subscribed on the computation
 * scheduler. Methods built on Observable.defer read their inputs only when subscribed, not when
 * called. The methods share no state: each builds its list from its own arguments, checks the
 * FlavorConfig feature list to switch some sections on, and takes filters and orderings from
 * EventFilterFactory and EventSortFactory.
 */
package com.ixvavan.list.factory.wrap;

import android.content.Context;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.list.factory.filter.EventFilterFactory;
import com.ixvavan.list.factory.sort.EventSortFactory;
import com.ixvavan.list.wrapper.AbstractWrapper;
import com.ixvavan.list.wrapper.ArticleWrapper;
import com.ixvavan.list.wrapper.CupBlockWrapper;
import com.ixvavan.list.wrapper.EventDetailsWrapper;
import com.ixvavan.list.wrapper.H2HWrapper;
import com.ixvavan.list.wrapper.LineupWrapper;
import com.ixvavan.list.wrapper.MissingPlayerWrapper;
import com.ixvavan.list.wrapper.StatisticsWrapper;
import com.ixvavan.list.wrapper.TableWrapper;
import com.ixvavan.model.Article;
import com.ixvavan.model.CompetitionTable;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.CompetitorMatchesSection;
import com.ixvavan.model.CupBlock;
import com.ixvavan.model.CupRound;
import com.ixvavan.model.Event;
import com.ixvavan.model.EventDetails;
import com.ixvavan.model.H2H;
import com.ixvavan.model.H2HChart;
import com.ixvavan.model.Lineup;
import com.ixvavan.model.MissingPlayerInfo;
import com.ixvavan.model.Player;
import com.ixvavan.model.Promotion;
import com.ixvavan.model.Statistics;
import com.ixvavan.model.StatisticsResponse;
import com.ixvavan.model.StreamResult;
import com.ixvavan.util.EnumUtils;
import com.ixvavan.util.EventUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Static factory methods only; nothing here holds fields or state, so calls may run side by side.
 */
public class EventDetailsWrappersFactory {

    /**
     * Builds the event details list: period results, then stream results split by dividers, then
     * one shared card holding pre-match info, player info, missing players and the performance
     * chart, each only when present.
     */
    public static Observable<List<EventDetailsWrapper>> createEventDetailsWrappers(final EventDetails eventDetails,
                                                                                   final H2HChart performanceChart) {
        // Deferred so that the eventDetails fields are read at subscription time on the
        // computation thread, not when the method is called.
        return Observable.defer(new Func0<Observable<List<EventDetailsWrapper>>>() {
            @Override
            public Observable<List<EventDetailsWrapper>> call() {
                // The whole list is built only when an event exists and at least one stream list
                // is set; otherwise an empty list is emitted, even if eventInfo, playerInfo,
                // missingPlayers or the chart are present.
                if (eventDetails.event != null && (eventDetails.streamResultList != null
                    || eventDetails.tennisStreamResultList != null)) {
                    // The tennis list is used only when it is present and the TENNIS_LCT feature
                    // is enabled; in every other case streamResultList is read, or an empty list
                    // if it is absent.
                    return Observable.from(eventDetails.tennisStreamResultList != null
                        && FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.TENNIS_LCT)
                        ? eventDetails.tennisStreamResultList : eventDetails.streamResultList != null
                        ? eventDetails.streamResultList : Collections.<StreamResult>emptyList())
                        .filter(EventFilterFactory.by(eventDetails.event.sportType))
                        .toList()
                        .map(new Func1<List<StreamResult>, List<EventDetailsWrapper>>() {
                            @Override
                            public List<EventDetailsWrapper> call(List<StreamResult> streamResultList) {
                                final List<EventDetailsWrapper> eventDetailsList = new ArrayList<>();
                                boolean nonEmptySection = false;

                                // periodResultList is dereferenced without a null check, so it
                                // must be non-null whenever this branch runs.
                                if (!eventDetails.periodResultList.isEmpty()) {
                                    eventDetailsList.add(new EventDetailsWrapper(Enums.ListDividerType.SECTION_TRANSPARENT));
                                    eventDetailsList.add(new EventDetailsWrapper(eventDetails.periodResultList, eventDetails.event));
                                }

                                // A SECTION_TRANSPARENT gap goes before the first stream result
                                // only. Between neighbours the gap is SECTION_TRANSPARENT when
                                // either one is CENTER, otherwise TRANSPARENT_MEDIUM. For example,
                                // [LEFT, RIGHT, CENTER] yields SECTION_TRANSPARENT, LEFT,
                                // TRANSPARENT_MEDIUM, RIGHT, SECTION_TRANSPARENT, CENTER, with no
                                // gap after the last item.
                                for (int i = 0; i < streamResultList.size(); i++) {
                                    if (i == 0) {
                                        eventDetailsList.add(new EventDetailsWrapper(Enums.ListDividerType.SECTION_TRANSPARENT));
                                    }

                                    StreamResult streamResult = streamResultList.get(i);
                                    eventDetailsList.add(new EventDetailsWrapper(streamResult, eventDetails.event));

                                    if (i + 1 < streamResultList.size()) {
                                        if (streamResult.layoutPositionType == Enums.StreamResultLayoutPositionType.CENTER
                                            || streamResultList.get(i + 1).layoutPositionType == Enums.StreamResultLayoutPositionType.CENTER) {
                                            eventDetailsList.add(new EventDetailsWrapper(Enums.ListDividerType.SECTION_TRANSPARENT));
                                        } else {
                                            eventDetailsList.add(new EventDetailsWrapper(Enums.ListDividerType.TRANSPARENT_MEDIUM));
                                        }
                                    }
                                }

                                // nonEmptySection tracks whether the shared card has begun: the
                                // first section added gets SECTION_LIST_TOP and later ones
                                // SECTION_LIST_MIDDLE. Pre-match info can only come first, so it
                                // always opens with TOP.
                                if (eventDetails.eventInfo != null
                                    && FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.EVENT_DETAILS_STREAM_INFO)) {
                                    nonEmptySection = true;

                                    eventDetailsList.add(new EventDetailsWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                                    eventDetailsList.add(new EventDetailsWrapper(R.string.label_prematch));
                                    eventDetailsList.add(new EventDetailsWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                                    eventDetailsList.add(new EventDetailsWrapper(eventDetails.eventInfo, eventDetails.event));
                                }

                                // Player info is gated by the same EVENT_DETAILS_STREAM_INFO
                                // feature as pre-match info, while missing players and the chart
                                // below are added whenever they are non-null.
                                if (eventDetails.playerInfo != null
                                    && FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.EVENT_DETAILS_STREAM_INFO)) {
                                    eventDetailsList.add(new EventDetailsWrapper(nonEmptySection ? Enums.ListDividerType.SECTION_LIST_MIDDLE
                                        : Enums.ListDividerType.SECTION_LIST_TOP));
                                    eventDetailsList.add(new EventDetailsWrapper(R.string.label_player_info));
                                    eventDetailsList.add(new EventDetailsWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                                    eventDetailsList.add(new EventDetailsWrapper(eventDetails.playerInfo));
                                    nonEmptySection = true;
                                }

                                if (eventDetails.missingPlayers != null) {
                                    eventDetailsList.add(new EventDetailsWrapper(nonEmptySection ? Enums.ListDividerType.SECTION_LIST_MIDDLE
                                        : Enums.ListDividerType.SECTION_LIST_TOP));
                                    eventDetailsList.add(new EventDetailsWrapper(R.string.label_missing_players));
                                    eventDetailsList.add(new EventDetailsWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                                    eventDetailsList.add(new EventDetailsWrapper(eventDetails.missingPlayers));
                                    nonEmptySection = true;
                                }

                                // The chart comes from the caller, not from eventDetails, so it
                                // can be shown even when no other card section exists.
                                if (performanceChart != null) {
                                    eventDetailsList.add(new EventDetailsWrapper(nonEmptySection ? Enums.ListDividerType.SECTION_LIST_MIDDLE
                                        : Enums.ListDividerType.SECTION_LIST_TOP));
                                    eventDetailsList.add(new EventDetailsWrapper(R.string.label_performance));
                                    eventDetailsList.add(new EventDetailsWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                                    eventDetailsList.add(new EventDetailsWrapper(performanceChart, eventDetails.event));
                                    nonEmptySection = true;
                                }

                                // The bottom divider closes the card only if at least one section
                                // opened it; without this check an empty event would show a stray
                                // card end.
                                if (nonEmptySection) {
                                    eventDetailsList.add(new EventDetailsWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
                                }

                                return eventDetailsList;
                            }
                        });
                }

                // Fallback when there is no event or no stream list: an empty, mutable list.
                return Observable.just(new ArrayList<EventDetailsWrapper>());
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Maps each missing player to a wrapper that carries the same tabWidth and collects them in
     * input order; an empty input emits an empty list. The list must be non-null, and it is read
     * at subscription time.
     */
    public static Observable<List<MissingPlayerWrapper>> createMissingPlayerWrappers(List<MissingPlayerInfo> missingPlayers,
                                                                                     final int tabWidth) {
        return Observable.from(missingPlayers)
            .map(new Func1<MissingPlayerInfo, MissingPlayerWrapper>() {
                @Override
                public MissingPlayerWrapper call(MissingPlayerInfo missingPlayerInfo) {
                    return new MissingPlayerWrapper(missingPlayerInfo, tabWidth);
                }
            }).toList().subscribeOn(Schedulers.computation());
    }

    /**
     * Builds the head-to-head card: a performance chart, at most one fill chart, then one block
     * per non-empty match section. Each block holds its events sorted by date and a header chosen
     * by match type.
     */
    public static Observable<List<H2HWrapper>> createH2HWrappers(final Context context,
                                                                 final H2H h2h,
                                                                 final Event event) {
        return Observable.defer(new Func0<Observable<List<H2HWrapper>>>() {
            @Override
            public Observable<List<H2HWrapper>> call() {
                // All three inputs are required; if any is null an empty list is emitted rather
                // than an error.
                if (h2h != null && event != null && context != null) {
                    final List<H2HWrapper> h2hWrapperList = new ArrayList<>();

                    // A non-null matchList, even an empty one, is enough to add the computed
                    // performance chart, which therefore always opens the card with
                    // SECTION_LIST_TOP.
                    if (h2h.matchList != null) {
                        H2HChart performanceChart = EventUtils.createH2HPerformanceChart(context, h2h);
                        h2hWrapperList.add(new H2HWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                        h2hWrapperList.add(new H2HWrapper(performanceChart.title));
                        h2hWrapperList.add(new H2HWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        h2hWrapperList.add(new H2HWrapper(performanceChart, event));
                    }

                    // Only the first FILLCHART in chartList is shown, thanks to the break; other
                    // chart types are skipped. It opens the card only if no performance chart came
                    // first.
                    if (h2h.chartList != null && !h2h.chartList.isEmpty()) {
                        for (H2HChart h2hChart : h2h.chartList) {
                            if (h2hChart.chartType == Enums.H2HChartType.FILLCHART) {
                                if (h2hWrapperList.isEmpty()) {
                                    h2hWrapperList.add(new H2HWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                                } else {
                                    h2hWrapperList.add(new H2HWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                                }

                                // Inside this branch the chart type is always FILLCHART, so the
                                // header is always the history label.
                                h2hWrapperList.add(new H2HWrapper(h2hChart.chartType == Enums.H2HChartType.FILLCHART ?
                                    context.getString(R.string.label_history) : h2hChart.title));
                                h2hWrapperList.add(new H2HWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                                h2hWrapperList.add(new H2HWrapper(h2hChart, event));
                                break;
                            }
                        }
                    }

                    // Sections with no events are skipped entirely, so they add neither a divider
                    // nor a header.
                    if (h2h.matchList != null && !h2h.matchList.isEmpty()) {
                        String matchHeaderString = null;
                        for (CompetitorMatchesSection matchesSection : h2h.matchList) {
                            if (matchesSection.eventList.isEmpty()) {
                                continue;
                            }

                            // A divider goes before each shown section: top if the card is still
                            // empty, otherwise middle.
                            if (h2hWrapperList.isEmpty()) {
                                h2hWrapperList.add(new H2HWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                            } else {
                                h2hWrapperList.add(new H2HWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                            }

                            // Sorts the section's eventList in place, in the reverse of the byDate
                            // order, so the caller's list stays reordered afterwards. The Func2
                            // from the factory is adapted to a Comparator for Collections.sort.
                            final Func2<Event, Event, Integer> byDate = EventSortFactory.byDate();
                            Collections.sort(matchesSection.eventList, Collections.reverseOrder(new Comparator<Event>() {
                                @Override
                                public int compare(Event event1, Event event2) {
                                    return byDate.call(event1, event2);
                                }
                            }));
                            List<H2HWrapper> h2hEventWrapperList = new ArrayList<>();

                            for (Event matchEvent : matchesSection.eventList) {
                                // The third argument is true for every match except the event
                                // being viewed, found by equals; the fourth argument is always
                                // false here.
                                h2hEventWrapperList.add(new H2HWrapper(matchesSection, matchEvent, !matchEvent.equals(event), false));
                            }

                            // H2H sections get the head-to-head header and HOME or AWAY sections
                            // the competitor-matches header. matchHeaderString is declared outside
                            // the loop, so any other type keeps the previous section's header, or
                            // null for the first.
                            switch (matchesSection.matchType) {
                                case H2H: matchHeaderString = context.getString(R.string.label_competitors_head_to_head); break;
                                case HOME: case AWAY: matchHeaderString = context.getString(R.string.label_competitor_matches);
                            }

                            h2hWrapperList.add(new H2HWrapper(matchesSection, matchHeaderString, event, h2hEventWrapperList));
                        }
                    }

                    // The closing divider is added only if some section opened the card, matching
                    // the TOP/MIDDLE choice above.
                    if (!h2hWrapperList.isEmpty()) {
                        h2hWrapperList.add(new H2HWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
                    }

                    return Observable.just(h2hWrapperList);
                }

                return Observable.just(new ArrayList<H2HWrapper>());
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Emits the blocks of one cup round, paired two per wrapper for a two-column layout. round is
     * an index into the rounds after sorting by order, so it must be below the number of rounds.
     */
    public static Observable<List<CupBlockWrapper>> createCupRoundWrappers(final CupBlockWrapper.TabType tabType,
                                                                           final int round,
                                                                           List<CupRound> cupRoundList) {
        // Rounds are sorted ascending by their order field, so round 0 is the lowest order value,
        // whatever the input order.
        return Observable.from(cupRoundList)
            .toSortedList(new Func2<CupRound, CupRound, Integer>() {
                @Override
                public Integer call(CupRound cupRound, CupRound cupRound2) {
                    return cupRound.order - cupRound2.order;
                }
            }).flatMap(new Func1<List<CupRound>, Observable<CupBlock>>() {
                @Override
                public Observable<CupBlock> call(List<CupRound> cupRoundList) {
                    // Only the selected round's blocks go on; they are then sorted ascending by
                    // their own order field.
                    return Observable.from(cupRoundList.get(round).cupBlockList);
                }
            }).toSortedList(new Func2<CupBlock, CupBlock, Integer>() {
                @Override
                public Integer call(CupBlock cupBlock, CupBlock cupBlock2) {
                    return cupBlock.order - cupBlock2.order;
                }
            }).map(new Func1<List<CupBlock>, List<CupBlockWrapper>>() {
                @Override
                public List<CupBlockWrapper> call(List<CupBlock> cupBlockList) {
                    List<CupBlockWrapper> cupBlockWrappers = new ArrayList<>();

                    // Steps by two, pairing block i with block i+1, or with null when i is the
                    // last index. For example, 5 blocks give pairs (0,1), (2,3) and (4,null), each
                    // preceded by a TRANSPARENT_MEDIUM gap, plus one trailing gap: 7 items.
                    for (int i = 0; i < cupBlockList.size(); i += 2) {
                        cupBlockWrappers.add(new CupBlockWrapper(Enums.ListDividerType.TRANSPARENT_MEDIUM));
                        cupBlockWrappers.add(new CupBlockWrapper(cupBlockList.get(i), (i + 1) < cupBlockList.size()
                            ? cupBlockList.get(i + 1) : null, tabType));
                    }

                    // The trailing gap is added only when at least one pair exists, so an empty
                    // round emits an empty list.
                    if (!cupBlockWrappers.isEmpty()) {
                        cupBlockWrappers.add(new CupBlockWrapper(Enums.ListDividerType.TRANSPARENT_MEDIUM));
                    }

                    return cupBlockWrappers;
                }
            }).subscribeOn(Schedulers.computation());
    }

    /**
     * Builds the statistics card in one of two forms: grouped sub-statistics when they exist and
     * STATISTICS_WITH_TABS is enabled, otherwise a flat list of statistics.
     */
    public static Observable<List<StatisticsWrapper>> createStatisticsWrappers(StatisticsResponse statisticsResponse) {
        // statisticsResponse itself must be non-null; the check covers only subStatisticList.
        if (statisticsResponse.subStatisticList != null
            && FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.STATISTICS_WITH_TABS)) {
            return Observable.from(statisticsResponse.subStatisticList)
                .toSortedList(EventSortFactory.statisticsByGroup())
                .map(new Func1<List<Statistics>, List<StatisticsWrapper>>() {
                    @Override
                    public List<StatisticsWrapper> call(List<Statistics> statisticsList) {
                        List<List<StatisticsWrapper>> statisticsWrapperListContainer = new ArrayList<>();
                        List<StatisticsWrapper> statisticsWrapperList = new ArrayList<>();

                        for (int i = 0; i < statisticsList.size(); i++) {
                            Statistics statistics = statisticsList.get(i);

                            // After sorting by group, a change of groupId closes the current chunk
                            // with an empty-row divider and a blank wrapper. A copy of the chunk
                            // goes into the container before a new chunk starts. groupId must be
                            // non-null for equals.
                            if (i > 0 && !statistics.groupId.equals(statisticsList.get(i - 1).groupId)) {
                                statisticsWrapperList.add(new StatisticsWrapper(Enums.ListDividerType.EMPTY_STATISTICS_ROW));
                                statisticsWrapperList.add(new StatisticsWrapper());
                                statisticsWrapperListContainer.add(new ArrayList<>(statisticsWrapperList));
                                statisticsWrapperList = new ArrayList<>();
                            }

                            statisticsWrapperList.add(new StatisticsWrapper(statistics.name));
                            statisticsWrapperList.add(new StatisticsWrapper(statistics));
                        }

                        // Closes the last open chunk the same way. For example, groups A, A, B
                        // give two chunks: (A1 name, A1, A2 name, A2, empty row, blank) and (B1
                        // name, B1, empty row, blank).
                        if (!statisticsWrapperList.isEmpty()) {
                            statisticsWrapperList.add(new StatisticsWrapper(Enums.ListDividerType.EMPTY_STATISTICS_ROW));
                            statisticsWrapperList.add(new StatisticsWrapper());
                            statisticsWrapperListContainer.add(new ArrayList<>(statisticsWrapperList));
                        }

                        List<StatisticsWrapper> finalStatisticsWrapperList = new ArrayList<>();

                        // All chunks go into one wrapper between a top and a bottom divider, so
                        // the grouped form emits either 3 items or, with no sub-statistics, none.
                        if (!statisticsWrapperListContainer.isEmpty()) {
                            finalStatisticsWrapperList.add(new StatisticsWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                            finalStatisticsWrapperList.add(new StatisticsWrapper(statisticsWrapperListContainer));
                            finalStatisticsWrapperList.add(new StatisticsWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
                        }

                        return finalStatisticsWrapperList;
                    }
                }).subscribeOn(Schedulers.computation());
        }

        // Flat form: statisticList is sorted by type and id, and each entry becomes a name wrapper
        // followed by a value wrapper.
        return Observable.from(statisticsResponse.statisticList)
            .toSortedList(EventSortFactory.statisticsByTypeAndId())
            .map(new Func1<List<Statistics>, List<StatisticsWrapper>>() {
                @Override
                public List<StatisticsWrapper> call(List<Statistics> statisticsList) {
                    List<StatisticsWrapper> statisticsWrapperList = new ArrayList<>();

                    if (!statisticsList.isEmpty()) {
                        statisticsWrapperList.add(new StatisticsWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                    }

                    for (Statistics statistics : statisticsList) {
                        statisticsWrapperList.add(new StatisticsWrapper(statistics.name));
                        statisticsWrapperList.add(new StatisticsWrapper(statistics));
                    }

                    // The blank wrapper and bottom divider are added even when the list is empty,
                    // so an empty statisticList still emits these 2 items but no top divider.
                    statisticsWrapperList.add(new StatisticsWrapper());
                    statisticsWrapperList.add(new StatisticsWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));

                    return statisticsWrapperList;
                }
            }).subscribeOn(Schedulers.computation());
    }

    /**
     * Builds rank-ordered standings for every table of the given type. Rows carry a promotion type
     * and a highlight flag, and each table with promotions is followed by a legend; one bottom
     * divider closes the whole card.
     */
    public static Observable<List<TableWrapper>> createTableWrappers(final Enums.CompetitionTableType tableType,
                                                                     final int sportType,
                                                                     List<CompetitionTable> tables,
                                                                     final Set<Integer> highlightedCompetitors,
                                                                     final Action0 linkClickAction) {
        // Keeps only tables whose tableType matches, compared by identity, as enum values are.
        Observable<List<CompetitionTable>> tableObservable = Observable.from(tables)
            .filter(new Func1<CompetitionTable, Boolean>() {
                @Override
                public Boolean call(CompetitionTable table) {
                    return table.tableType == tableType;
                }
            }).toList();

        return tableObservable.map(new Func1<List<CompetitionTable>, List<TableWrapper>>() {
            @Override
            public List<TableWrapper> call(List<CompetitionTable> tables) {
                List<TableWrapper> tableWrapperList = new ArrayList<>();

                for (int i = 0; i < tables.size(); i++) {
                    CompetitionTable competitionTable = tables.get(i);
                    List<Promotion> promotions = new ArrayList<>();

                    // A header with name and columns, preceded by TOP or MIDDLE, is added only
                    // when more than one table matches. With a single table the list starts
                    // straight with competitor rows and has no top divider.
                    if (tables.size() > 1) {
                        if (i == 0) tableWrapperList.add(new TableWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                        else tableWrapperList.add(new TableWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));

                        tableWrapperList.add(new TableWrapper(competitionTable.name, competitionTable.columnNameList, sportType));
                        tableWrapperList.add(new TableWrapper(Enums.ListDividerType.DARK_XSMALL));
                    }

                    // Sorting a copy keeps the table's own list order, but the Competitor objects
                    // are shared, so isHighlighted set below is visible through the table too.
                    final List<Competitor> competitors = new ArrayList<>(competitionTable.competitorList);

                    Collections.sort(competitors, new Comparator<Competitor>() {
                        @Override
                        public int compare(Competitor c1, Competitor c2) {
                            return c1.rank.compareTo(c2.rank);
                        }
                    });

                    Enums.PromotionType promotionType;
                    int highlightedTotal = 0;

                    for (Competitor competitor : competitors) {
                        promotionType = null;

                        if (competitor.promotion != null) {
                            // promotions collects distinct promotions in order of first appearance
                            // by rank. A competitor's type is the PromotionType at that
                            // promotion's index, so the first promotion seen maps to values()[0],
                            // the second to values()[1], and so on.
                            if (!promotions.contains(competitor.promotion)) {
                                promotions.add(competitor.promotion);
                            }

                            // Lookup uses indexOf, so promotions are matched by equals, not by
                            // identity.
                            promotionType = Enums.PromotionType.values()[promotions.indexOf(competitor.promotion)];
                        }

                        // Marks each competitor whose id is in the set; once as many have been
                        // marked as the set holds, the count stops further lookups. The flag is
                        // only ever set to true here, never cleared.
                        if (highlightedTotal < highlightedCompetitors.size() && highlightedCompetitors.contains(competitor.id)) {
                            highlightedTotal++;
                            competitor.isHighlighted = true;
                        }

                        // Rows are shown for the first 100 ranked competitors (indexes 0 to 99)
                        // plus any highlighted competitor beyond them. For example, a highlighted
                        // team at index 150 still gets a row while index 101 does not.
                        if (competitors.indexOf(competitor) < 100 || highlightedCompetitors.contains(competitor.id)) {
                            tableWrapperList.add(new TableWrapper(competitor, promotionType, sportType, linkClickAction));
                            tableWrapperList.add(new TableWrapper(Enums.ListDividerType.DARK_XSMALL));
                        }
                    }

                    // The promotion legend follows each table's rows and lists that table's
                    // distinct promotions in the same order used to assign PromotionType, so
                    // colours and labels match.
                    if (!promotions.isEmpty()) {
                        tableWrapperList.add(new TableWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                        tableWrapperList.add(new TableWrapper(R.string.label_match_table_promotion_header));
                        tableWrapperList.add(new TableWrapper(Enums.ListDividerType.DARK_XSMALL));
                        tableWrapperList.add(new TableWrapper(promotions));
                    }
                }

                // One bottom divider closes all tables together; nothing is added when no rows or
                // headers were produced.
                if (!tableWrapperList.isEmpty()) {
                    tableWrapperList.add(new TableWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
                }

                return tableWrapperList;
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Builds lineup rows: an optional whole-lineup wrapper, then per team a starters block (only
     * when the lineup has just player lists) and a substitutes block, team one before team two,
     * closed by a bottom divider.
     */
    public static Observable<List<LineupWrapper>> createLineupWrappers(final Context context,
                                                                       final Lineup lineup,
                                                                       final Event event,
                                                                       final List<StreamResult> streamResultList) {
        return Observable.defer(new Func0<Observable<List<LineupWrapper>>>() {
            @Override
            public Observable<List<LineupWrapper>> call() {
                List<LineupWrapper> lineupWrapperList = new ArrayList<>();

                if (lineup != null) {
                    // Stream results are passed to the whole-lineup wrapper only for soccer; other
                    // sports get an empty list. event must be non-null whenever lineup is.
                    if (lineup.notEmpty()) {
                        lineupWrapperList.add(new LineupWrapper(lineup, event, event.sportType == Enums.SportType.SOCCER
                            ? streamResultList : Collections.<StreamResult>emptyList()));
                    }

                    // Starters are built with the team's substitutions as context. The header text
                    // is the team name, a space, then the lowercased label, such as "<team> first
                    // lineup".
                    if (lineup.hasOnlyPlayerList()) {
                        lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                        lineupWrapperList.add(new LineupWrapper(event.rowOneText + " " + context.getString(R.string.label_header_first_lineup)
                            .toLowerCase()));
                        lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.NORMAL_XSMALL));

                        for (Player player : lineup.team1.lineup) {
                            lineupWrapperList.add(new LineupWrapper(EnumUtils.lineupPlayer(event.sportType, player, lineup.team1.substitutions,
                                streamResultList), event.rowOneId, lineup.team1.colors, false));
                            lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        }
                    }

                    // Substitutions lists are read without null checks and must be non-null. This
                    // block begins with MIDDLE even when no TOP divider was added before it.
                    if (!lineup.team1.substitutions.isEmpty()) {
                        lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                        lineupWrapperList.add(new LineupWrapper(event.rowOneText + " " + context.getString(R.string.label_header_substitutions)
                            .toLowerCase()));
                        lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.NORMAL_XSMALL));

                        // Substitutes are resolved against starters plus substitutes combined,
                        // unlike starters, which see only the substitutions; the last argument
                        // marks these rows as substitutes.
                        List<Player> teamPlayers = new ArrayList<>(lineup.team1.lineup);
                        teamPlayers.addAll(lineup.team1.substitutions);

                        for (Player substitute : lineup.team1.substitutions) {
                            lineupWrapperList.add(new LineupWrapper(EnumUtils.lineupPlayer(event.sportType, substitute, teamPlayers, streamResultList),
                                event.rowOneId, lineup.team1.colors, true));
                            lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        }
                    }

                    if (lineup.hasOnlyPlayerList()) {
                        lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                        lineupWrapperList.add(new LineupWrapper(event.rowTwoText + " " + context.getString(R.string.label_header_first_lineup)
                            .toLowerCase()));
                        lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.NORMAL_XSMALL));

                        for (Player player : lineup.team2.lineup) {
                            lineupWrapperList.add(new LineupWrapper(EnumUtils.lineupPlayer(event.sportType, player, lineup.team2.substitutions,
                                streamResultList), event.rowTwoId, lineup.team2.colors, false));
                            lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        }
                    }

                    if (!lineup.team2.substitutions.isEmpty()) {
                        lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                        lineupWrapperList.add(new LineupWrapper(event.rowTwoText + " " + context.getString(R.string.label_header_substitutions)
                            .toLowerCase()));
                        lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.NORMAL_XSMALL));

                        List<Player> teamPlayers = new ArrayList<>(lineup.team2.lineup);
                        teamPlayers.addAll(lineup.team2.substitutions);

                        for (Player substitute : lineup.team2.substitutions) {
                            lineupWrapperList.add(new LineupWrapper(EnumUtils.lineupPlayer(event.sportType, substitute, teamPlayers, streamResultList),
                                event.rowTwoId, lineup.team2.colors, true));
                            lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        }
                    }

                    // The bottom divider is added whenever a lineup exists, even if no rows were
                    // produced; a null lineup emits an empty list.
                    lineupWrapperList.add(new LineupWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
                }

                return Observable.just(lineupWrapperList);
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Builds a fixed five-item card for one article: top divider, header, default item, CUSTOM_1
     * item and bottom divider, all with the last flag set to true.
     */
    public static Observable<List<ArticleWrapper>> createSingleArticleWrappers(final Article detailsArticle) {
        return Observable.defer(new Func0<Observable<List<ArticleWrapper>>>() {
            @Override
            public Observable<List<ArticleWrapper>> call() {
                List<ArticleWrapper> wrappers = new ArrayList<>();

                wrappers.add(new ArticleWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                // The same article backs the header and both items; only the view and impl types
                // tell them apart.
                wrappers.add(new ArticleWrapper(AbstractWrapper.ViewType.SECTION_HEADER, AbstractWrapper.ImplType.DEFAULT, detailsArticle, true));
                wrappers.add(new ArticleWrapper(AbstractWrapper.ViewType.ITEM, AbstractWrapper.ImplType.DEFAULT, detailsArticle, true));
                wrappers.add(new ArticleWrapper(AbstractWrapper.ViewType.ITEM, AbstractWrapper.ImplType.CUSTOM_1, detailsArticle, true));
                wrappers.add(new ArticleWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));

                return Observable.just(wrappers);
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Builds one card for the whole article list, each article contributing a divider, a header
     * and a default item with the last flag false, and not the CUSTOM_1 item used for a single
     * article.
     */
    public static Observable<List<ArticleWrapper>> createArticleWrappers(final List<Article> articleList) {
        return Observable.defer(new Func0<Observable<List<ArticleWrapper>>>() {
            @Override
            public Observable<List<ArticleWrapper>> call() {
                List<ArticleWrapper> wrappers = new ArrayList<>();

                for (int i = 0; i < articleList.size(); i++) {
                    Article article = articleList.get(i);
                    // Only the first article opens with TOP; later ones continue with MIDDLE. For
                    // example, two articles give TOP, header, item, MIDDLE, header, item, BOTTOM:
                    // 7 items.
                    wrappers.add(new ArticleWrapper(i == 0 ? Enums.ListDividerType.SECTION_LIST_TOP : Enums.ListDividerType.SECTION_LIST_MIDDLE));
                    wrappers.add(new ArticleWrapper(AbstractWrapper.ViewType.SECTION_HEADER, AbstractWrapper.ImplType.DEFAULT, article, false));
                    wrappers.add(new ArticleWrapper(AbstractWrapper.ViewType.ITEM, AbstractWrapper.ImplType.DEFAULT, article, false));
                }

                // An empty article list emits an empty list rather than a lone bottom divider.
                if (!wrappers.isEmpty()) {
                    wrappers.add(new ArticleWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
                }

                return Observable.just(wrappers);
            }
        }).subscribeOn(Schedulers.computation());
    }

}
