/*
 * Maps enums and model data to display values for match screens: column styles for period results,
 * date intervals for event filters, icons for alarms and match events, table types for
 * competitors, and a lineup player's match events. Dates use Joda-Time, and every interval starts
 * at a local midnight. Icon lookups fall back from specific to generic resources and return 0
 * where no icon is found.
 */
package com.ixvavan.util;

import android.text.TextUtils;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.LineupPlayer;
import com.ixvavan.model.PeriodResult;
import com.ixvavan.model.Player;
import com.ixvavan.model.StreamResult;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Interval;

public class EnumUtils {

    /**
     * An explicit column display type on the result wins. Only when there is none does the
     * isActive flag choose between ACTIVE and NORMAL.
     */
    public static Enums.PeriodResultColumnDisplayType isPeriodResultActive(PeriodResult periodResult) {
        if (periodResult.columnDisplayType != null) {
            return periodResult.columnDisplayType;
        }

        return periodResult.isActive ? Enums.PeriodResultColumnDisplayType.ACTIVE : Enums.PeriodResultColumnDisplayType.NORMAL;
    }

    /**
     * A Joda Interval excludes its end, so TODAY runs from midnight today up to, but not
     * including, midnight tomorrow. Periods not listed give null.
     */
    public static Interval convertPeriod(Enums.EventPeriod period) {
        Interval interval = null;

        switch (period) {
            case YESTERDAY:
                interval = new Interval(DateTime.now().withTimeAtStartOfDay().minusDays(1), DateTime.now().withTimeAtStartOfDay());
                break;
            case TODAY:
                interval = new Interval(DateTime.now().withTimeAtStartOfDay(), DateTime.now().withTimeAtStartOfDay().plusDays(1));
                break;
            case TOMORROW:
                interval = new Interval(DateTime.now().withTimeAtStartOfDay().plusDays(1), DateTime.now().withTimeAtStartOfDay().plusDays(2));
                break;
            // withDayOfWeek(MONDAY) moves to the Monday of the current ISO week, so on a Wednesday
            // the range is that week's Monday to the following Monday.
            case THIS_WEEK:
                interval = new Interval(DateTime.now().withTimeAtStartOfDay().withDayOfWeek(DateTimeConstants.MONDAY), DateTime.now().withTimeAtStartOfDay().withDayOfWeek(DateTimeConstants.MONDAY).plusWeeks(1));
                break;
            // Runs from tomorrow's midnight to midnight fourteen days after today.
            case UPCOMING:
                interval = new Interval(DateTime.now().withTimeAtStartOfDay().plusDays(1), DateTime.now().withTimeAtStartOfDay().plusWeeks(2));
                break;
            // FULL_OFFER and ALL build the same range: from the Sunday before this week's Monday
            // to two weeks after today. On Wednesday the 10th, that is Sunday the 7th to Wednesday
            // the 24th.
            case FULL_OFFER:
                interval = new Interval(DateTime.now().withTimeAtStartOfDay().withDayOfWeek(DateTimeConstants.MONDAY).minusDays(1), DateTime.now().withTimeAtStartOfDay().plusWeeks(2));
                break;
            case ALL:
                interval = new Interval(DateTime.now().withTimeAtStartOfDay().withDayOfWeek(DateTimeConstants.MONDAY).minusDays(1), DateTime.now().withTimeAtStartOfDay().plusWeeks(2));
                break;
        }

        return interval;
    }

    /**
     * Soccer halftime has its own icon. Otherwise the alarm type's icon is used, falling back to
     * the sport's icon when the type's resource is 0.
     */
    public static int alarmTypeIconRes(Enums.AlarmType alarmType, Enums.SportType sportType) {
        if (alarmType == Enums.AlarmType.HALFTIME && sportType == Enums.SportType.SOCCER) {
            return R.drawable.ic_alarm_halftime_soccer;
        } else {
            return alarmType.iconRes() == 0 ? sportType.iconRes() : alarmType.iconRes();
        }
    }

    /**
     * Searches the flavour's alarm types for the sport for one whose channel prefix equals the
     * whole lowercased channel, and returns its icon with the same sport fallback. An empty
     * channel or no match gives 0.
     */
    public static int alarmTypeIconRes(String subscriptionChannel, Enums.SportType sportType) {
        if (!TextUtils.isEmpty(subscriptionChannel)) {
            List<Enums.AlarmType> alarmTypes = FlavorConfig.instance().alarmTypeList(sportType);
            for (Enums.AlarmType alarmType : alarmTypes) {
                if (alarmType.channelPrefix().equals(subscriptionChannel.toLowerCase())) {
                    return alarmType.iconRes() == 0 ? sportType.iconRes() : alarmType.iconRes();
                }
            }
        }

        return 0;
    }

    /**
     * A null event type gives 0, and a null sport gives the type's generic icon. Goals and scored
     * penalties get sport-specific icons; every other type keeps its generic one.
     */
    public static int streamResultTypeIconRes(Enums.StreamResultType streamResultType, Enums.SportType sportType) {
        int iconRes = 0;

        if (streamResultType == null) return iconRes;

        if (sportType == null) {
            return streamResultType.iconRes();
        }

        switch (streamResultType) {
            case GOAL:
                switch (sportType) {
                    // Sports not named in this switch fall into default with soccer and get the
                    // soccer goal icon.
                    case SOCCER:
                    default:
                        iconRes = R.drawable.ic_match_details_soccer_goal;
                        break;
                    case RUGBY:
                    case AUSSIE_RULES:
                        iconRes = R.drawable.ic_match_details_rugby_goal;
                        break;
                    case HANDBALL:
                        iconRes = R.drawable.ic_match_details_handball_goal;
                        break;
                    case ICE_HOCKEY:
                        iconRes = R.drawable.ic_match_details_ice_hockey_goal;
                        break;
                    case BASKETBALL:
                        iconRes = R.drawable.ic_match_details_basketball_score;
                        break;
                }
                break;
            case PENALTY_SCORED:
                switch (sportType) {
                    case HANDBALL:
                        iconRes = R.drawable.ic_match_details_penalty_handball;
                        break;
                    // Every sport except handball gets the soccer penalty icon.
                    case SOCCER:
                    default:
                        iconRes = R.drawable.ic_match_details_penalty_soccer;
                        break;
                }
                break;
            default:
                iconRes = streamResultType.iconRes();
                break;
        }

        return iconRes;
    }

    /**
     * Non-tennis competitors always get TABLE. Tennis names containing "/" are treated as pairs
     * and get null, as do singles whose gender is neither "M" nor "F".
     */
    public static Enums.EventFeature tableType(Competitor competitor) {
        if (competitor.sportType != Enums.SportType.TENNIS) {
            return Enums.EventFeature.TABLE;
        } else {
            if (!competitor.name.contains("/")) {
                if ("M".equals(competitor.gender)) {
                    return Enums.EventFeature.TABLE_ATP; // M for singles MALE player
                } else if ("F".equals(competitor.gender)) {
                    return Enums.EventFeature.TABLE_WTA; // F for singles FEMALE player
                }
            }
        }

        return null;
    }

    /**
     * Collects a player's soccer events in stream order. Goal-like events count only when the
     * player is first in playerIds, cards count whenever the player is listed, and a substitution
     * links the other player. For any other sport the result holds just the player.
     */
    public static LineupPlayer lineupPlayer(Enums.SportType sport, Player player, List<Player> lineup, List<StreamResult> streamResults) {
        LineupPlayer lineupPlayer = new LineupPlayer();
        lineupPlayer.player = player;

        if (sport == Enums.SportType.SOCCER) {
            for (StreamResult streamResult : streamResults) {
                if (streamResult.playerIds != null && streamResult.playerIds.contains(player.id)) {
                    switch (streamResult.streamResultType) {
                        // goal-like actions
                        case GOAL:
                        case PENALTY_SCORED:
                        case OWN_GOAL:
                            // we should only track goal-like actions
                            // that the player invoked on his own
                            // (first player id present in the stream result object)
                            if (streamResult.playerIds.get(0).equals(player.id)) {
                                lineupPlayer.changes.add(streamResult.streamResultType);
                            }
                            break;
                        // cards
                        case RED:
                        case YELLOW:
                        case YELLOW_RED:
                            lineupPlayer.changes.add(streamResult.streamResultType);
                            break;
                        // substitution
                        case SUBSTITUTION:
                            // Takes the partner from whichever of the first two slots the player
                            // is not in, so a substitution needs at least two player ids: ids [7,
                            // 12] for player 12 give partner 7.
                            Integer playerInId = null;
                            if (streamResult.playerIds.get(0).equals(player.id)) {
                                playerInId = streamResult.playerIds.get(1);
                            } else if (streamResult.playerIds.get(1).equals(player.id)) {
                                playerInId = streamResult.playerIds.get(0);
                            }
                            if (playerInId != null) {
                                // Each matching substitution overwrites substitution and
                                // changeTime, so the last one in the stream wins. A partner
                                // missing from the lineup leaves both unchanged.
                                for (Player playerIn : lineup) {
                                    if (playerInId.equals(playerIn.id)) {
                                        lineupPlayer.substitution = playerIn;
                                        lineupPlayer.changeTime = streamResult.minute;
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }

        return lineupPlayer;
    }
}
