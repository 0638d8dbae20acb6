/*
 * Builds comparators for events and statistics. Event comparators are an ordered list of
 * EventSortType keys handed to the private by(List), which compares two events key by key and
 * returns the first non-zero result, so earlier keys take priority. by(SportType) takes its
 * optional leading keys from the flavor config and always ends with tournament name and time. The
 * ORDINAL and TOURNAMENT_PIN keys read the events cache and preferences during each comparison.
 */
package com.ixvavan.list.factory.sort;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.model.Event;
import com.ixvavan.model.Statistics;
import com.ixvavan.util.EventUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

public class EventSortFactory {

    /**
     * Example: extra params [MATCH_STATE, TIME] with sport ALL give MATCH_STATE, TIME, SPORT,
     * TOURNAMENT_NAME, TIME; with any other sport they give MATCH_STATE, TIME, TOURNAMENT_NAME,
     * TIME.
     */
    public static Func2<Event, Event, Integer> by(final Enums.SportType sportType) {
        List<EventSortType> sortTypeList = new ArrayList<>();

        List<EventSortType> extraParams = FlavorConfig.instance().eventListExtraSortParams();

        // first sort by pinned tournament
        if (extraParams.contains(EventSortType.TOURNAMENT_PIN) && FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.EVENT_LIST_EXPANDABLE_TOURNAMENTS)) {
            sortTypeList.add(EventSortType.TOURNAMENT_PIN);
        }

        // then sort events by their state
        if (extraParams.contains(EventSortType.MATCH_STATE)) {
            sortTypeList.add(EventSortType.MATCH_STATE);
        }

        // then sort by bet offer
        if (extraParams.contains(EventSortType.BET_OFFER)) {
            sortTypeList.add(EventSortType.BET_OFFER);
        }

        // then sort by ordinal
        if (extraParams.contains(EventSortType.ORDINAL)) {
            sortTypeList.add(EventSortType.ORDINAL);
        }

        // then sort by filter time
        if (extraParams.contains(EventSortType.TIME)) {
            sortTypeList.add(EventSortType.TIME);
        }

        // then sort by date and sport
        if (sportType == Enums.SportType.ALL) {

            // DATE is skipped when TIME already comes earlier, since TIME orders by the full
            // timestamp and so also by day.
            if (!extraParams.contains(EventSortType.TIME)) {
                sortTypeList.add(EventSortType.DATE);
            }
            sortTypeList.add(EventSortType.SPORT);
        }

        // then sort by tournament name
        sortTypeList.add(EventSortType.TOURNAMENT_NAME);

        // then sort by time
        sortTypeList.add(EventSortType.TIME);

        return by(sortTypeList);
    }

    /**
     * Fixed order for alarm lists: sport, tournament, time, and the first row text as the final
     * tie-break.
     */
    public static Func2<Event, Event, Integer> alarms() {
        List<EventSortType> sortTypeList = new ArrayList<>();

        sortTypeList.add(EventSortType.SPORT);
        sortTypeList.add(EventSortType.TOURNAMENT_NAME);
        sortTypeList.add(EventSortType.TIME);
        sortTypeList.add(EventSortType.ROW_ONE);

        return by(sortTypeList);
    }

    public static Func2<Statistics, Statistics, Integer> statisticsByTypeAndId() {
        // The big blue donut chart sorts before every other chart type; any other pair orders by
        // statistic id.
        return (statistics, statistics2) -> {
            if (statistics.type == Enums.H2HChartType.DONUTCHART_BLUE_BIG && statistics2.type != Enums.H2HChartType.DONUTCHART_BLUE_BIG) {
                return -1;
            } else if (statistics2.type == Enums.H2HChartType.DONUTCHART_BLUE_BIG && statistics.type != Enums.H2HChartType.DONUTCHART_BLUE_BIG) {
                return 1;
            } else {
                return statistics.statisticId.compareTo(statistics2.statisticId);
            }
        };
    }

    public static Func2<Statistics, Statistics, Integer> statisticsByGroup() {
        return (statistics, statistics2) -> {
            // Group id decides first; chart type and id order apply only within one group.
            int groupOrder = statistics.groupId.compareTo(statistics2.groupId);
            return groupOrder == 0 ? statisticsByTypeAndId().call(statistics, statistics2) : groupOrder;
        };
    }

    /**
     * Orders by the calendar day of filterTime only, so events on the same day compare equal.
     */
    public static Func2<Event, Event, Integer> byDate() {
        List<EventSortType> sortTypeList = new ArrayList<>();

        sortTypeList.add(EventSortType.DATE);

        return by(sortTypeList);
    }

    private static Func2<Event, Event, Integer> by(List<EventSortType> sortTypeList) {
        return (event, event2) -> {
            for (EventSortType sortType : sortTypeList) {
                int comparedValue = 0;
                switch (sortType) {
                    case SPORT:
                        // Difference of sport ids; only its sign matters.
                        comparedValue = event.sportType.id() - event2.sportType.id();
                        break;

                    case DATE:
                        comparedValue = event.filterTime.withTimeAtStartOfDay().compareTo(event2.filterTime.withTimeAtStartOfDay());
                        break;

                    case TIME:
                        // filterTime is used only when both events have it. Otherwise both fall
                        // back to dateTime, so a pair is never compared across the two fields.
                        if (event.filterTime != null && event2.filterTime != null) {
                            comparedValue = event.filterTime.compareTo(event2.filterTime);
                        } else {
                            comparedValue = event.dateTime.compareTo(event2.dateTime);
                        }
                        break;

                    case TOURNAMENT_PIN:
                        // Read from preferences on each comparison. A pinned event sorts before an
                        // unpinned one; two pinned, two unpinned, or no list at all tie here.
                        List<Integer> pinList = PrefService.instance().getPinnedTournamentIdList();
                        if (pinList != null) {
                            if (pinList.contains(event.tournamentId) && !pinList.contains(event2.tournamentId)) {
                                comparedValue = -1;
                            } else if (!pinList.contains(event.tournamentId) && pinList.contains(event2.tournamentId)) {
                                comparedValue = 1;
                            }
                        }
                        break;

                    case TOURNAMENT_NAME:
                        comparedValue = event.tournamentName.compareTo(event2.tournamentName);

                        if (comparedValue == 0) {
                            // same name: fall back to tournament id
                            comparedValue = event.tournamentId.compareTo(event2.tournamentId);
                        }
                        break;

                    case BET_OFFER:
                        // Events with a bet offer come first; when both or neither have one,
                        // EventUtils.compareBetOffer decides.
                        if (EventUtils.hasBetOffer(event) && !EventUtils.hasBetOffer(event2)) {
                            comparedValue = -1;
                        } else if (!EventUtils.hasBetOffer(event) && EventUtils.hasBetOffer(event2)) {
                            comparedValue = 1;
                        } else {
                            comparedValue = EventUtils.compareBetOffer(event, event2);
                        }
                        break;

                    case ORDINAL:

                        // Competition order from the events cache decides first.
                        comparedValue = CacheService.instance().eventsCache().competitionOrder(event.sportType, event.competitionId)
                                .compareTo(CacheService.instance().eventsCache().competitionOrder(event2.sportType, event2.competitionId));

                        // ordinal 0 means unset: move such events to the end
                        if (event.ordinalFilter == 0) {
                            // Writes 999999 back into the event, so unset ordinals sort after set
                            // ones in this and later comparisons. Example: ordinals 0 and 5 under
                            // equal competition order become 999999 and 5, so the second event
                            // goes first.
                            event.ordinalFilter = 999999;
                        }
                        if (event2.ordinalFilter == 0) {
                            event2.ordinalFilter = 999999;
                        }

                        // within the same competition order, sort by ordinal
                        if (comparedValue == 0) {
                            comparedValue = event.ordinalFilter.compareTo(event2.ordinalFilter);
                        }

                        break;

                    case MATCH_STATE:
                        // Uses the declaration order of MatchState.
                        comparedValue = event.matchState.compareTo(event2.matchState);
                        break;

                    case ROW_ONE:
                        comparedValue = event.rowOneText.compareTo(event2.rowOneText);
                        break;
                }

                // The first key that tells the events apart decides; the result is 0 only if every
                // key ties.
                if (comparedValue != 0) {
                    return comparedValue;
                }
            }
            return 0;
        };
    }

    public enum EventSortType {
        DATE,
        TIME,
        TOURNAMENT_NAME,
        TOURNAMENT_PIN,
        BET_OFFER,
        SPORT,
        ORDINAL,
        MATCH_STATE,
        ROW_ONE
    }
}
