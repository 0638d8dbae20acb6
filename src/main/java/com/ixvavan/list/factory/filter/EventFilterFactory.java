/*
 * Builds RxJava predicates that filter events and stream results by tournament, live state, sport
 * and date range, free text, alarms, and result type gated on feature flags. Each method captures
 * its arguments in the returned Func1, so the criteria are fixed when the predicate is created and
 * then applied per element.
 */
package com.ixvavan.list.factory.filter;

import android.text.TextUtils;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.model.Alarm;
import com.ixvavan.model.Event;
import com.ixvavan.model.StreamResult;
import com.ixvavan.util.EventUtils;

import java.util.List;

import org.joda.time.Interval;

import rx.functions.Func1;

public class EventFilterFactory {

    public static Func1<Event, Boolean> by(Integer tournamentId) {
        // Matches an event when either row id equals the tournament id; removed events never
        // match.
        return event -> !EventUtils.isRemoved(event) &&
                (event.rowOneId.equals(tournamentId) || event.rowTwoId.equals(tournamentId));
    }

    public static Func1<Event, Boolean> live(Enums.SportType sportType) {
        // A null or ALL sport matches any sport; removed events are not excluded here.
        return event -> (sportType == null ||
                sportType == event.sportType ||
                sportType == Enums.SportType.ALL) && event.matchState == Enums.MatchState.LIVE;
    }

    public static Func1<Event, Boolean> by(Enums.SportType sportType, Interval dateInterval) {
        return event -> (sportType == null ||
                sportType == event.sportType ||
                sportType == Enums.SportType.ALL) && !EventUtils.isRemoved(event) &&
                dateInterval.contains(event.dateTime);
    }

    public static Func1<Event, Boolean> by(String outstanding) {
        // Case-insensitive substring search over the tournament name, both row texts, the offer id
        // when present, and the results joined without separators, so results "2" and "1" also
        // match "21".
        return event -> event.tournamentName.toLowerCase().contains(outstanding.toLowerCase()) ||
                event.rowOneText.toLowerCase().contains(outstanding.toLowerCase()) ||
                event.rowTwoText.toLowerCase().contains(outstanding.toLowerCase()) ||
                (event.offerId != null && event.offerId.toLowerCase().contains(outstanding.toLowerCase())) ||
                TextUtils.join("", event.resultList).toLowerCase().contains(outstanding.toLowerCase());
    }

    public static Func1<Event, Boolean> by(List<Alarm> alarmList) {
        // Relies on Alarm.equals to match an Alarm built from this event against the saved ones.
        return event -> !EventUtils.isRemoved(event) && alarmList.contains(new Alarm(event));
    }

    public static Func1<StreamResult, Boolean> by(Enums.SportType sportType) {
        return sp -> {
            // Ids below 100 always pass. With SOCCER, id 250 passes only if SOCCER_LCS is on, id
            // 2005 only if BLASTS is on, and id 700 fails. Other sports go straight to the 2000 to
            // 2010 check.
            if (sp.streamResultType.id() < 100) {
                return true;
            }
            switch (sportType) {
                case SOCCER:
                    if (sp.streamResultType.id() >= 100 && sp.streamResultType.id() <= 500) {
                        return FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.SOCCER_LCS);
                    }
                    break;

                case TENNIS:
                    if (sp.streamResultType.id() >= 1000 && sp.streamResultType.id() <= 1010) {
                        return FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.TENNIS_LCT);
                    }
                    break;
            }
            if (sp.streamResultType.id() >= 2000 && sp.streamResultType.id() <= 2010) {
                return FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.BLASTS);
            }
            return false;
        };
    }

}
