/*
 * Supplies comparators for tickets, competitors, squad players and stores as RxJava Func2 values,
 * each returning a negative, zero or positive int in the usual comparator sense.
 */
package com.ixvavan.list.factory.sort;

import com.google.android.gms.maps.model.LatLng;
import com.ixvavan.Enums;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.Player;
import com.ixvavan.model.Store;
import com.ixvavan.model.Ticket;
import com.ixvavan.util.MapUtils;

import rx.functions.Func2;

public class SortFactory {

    public static Func2<Ticket, Ticket, Integer> ticketsByStatus() {
        return (ticket, ticket2) -> {
            // Pending tickets must be first
            if (ticket.status == Enums.TicketStatusType.PENDING && ticket2.status != Enums.TicketStatusType.PENDING) {
                return -1;
            } else if (ticket2.status == Enums.TicketStatusType.PENDING && ticket.status != Enums.TicketStatusType.PENDING) {
                return 1;
            } else {
                // Among tickets that are both pending or both not, newer dates come first, because
                // the arguments are swapped.
                return ticket2.date.compareTo(ticket.date);
            }
        };
    }

    public static Func2<Competitor, Competitor, Integer> competitorsBySport() {
        // Natural enum order, i.e. the declaration order of the sport types.
        return (competitor, competitor2) -> competitor.sportType.compareTo(competitor2.sportType);
    }

    public static Func2<Player, Player, Integer> squadBySortType(Enums.SquadSortType sortType) {
        switch (sortType) {
            case GOALS:
                return (player, player2) -> {
                    // Goals are stored as text: an empty string counts as 0, and any other text
                    // must parse as an int or parseInt throws NumberFormatException. The swapped
                    // arguments put the highest count first, e.g. "3" before "1" before "".
                    Integer goals = player.goals.isEmpty() ? 0 : Integer.parseInt(player.goals);
                    Integer goals2 = player2.goals.isEmpty() ? 0 : Integer.parseInt(player2.goals);

                    return goals2.compareTo(goals);
                };

            case ASSISTS:
                return (player, player2) -> {
                    Integer assists = player.assists.isEmpty() ? 0 : Integer.parseInt(player.assists);
                    Integer assists2 = player2.assists.isEmpty() ? 0 : Integer.parseInt(player2.assists);

                    return assists2.compareTo(assists);
                };

            case POSITION:
                // Ascending by position enum order; any sort type other than GOALS or ASSISTS
                // falls back to this order.
                return (player, player2) -> player.positionType.ordinal() - player2.positionType.ordinal();

            default:
                return (player, player2) -> player.positionType.ordinal() - player2.positionType.ordinal();
        }
    }

    public static Func2<Store, Store, Integer> storeByCoords(final LatLng latLng) {
        // Compares the distances directly, nearest first: 1.2 against 1.6 gives -1, and only
        // equal distances tie.
        return (store, store2) -> Double.compare(
                MapUtils.distance(store.storeLatLng.getLatLng(), latLng),
                        MapUtils.distance(store2.storeLatLng.getLatLng(), latLng)
        );
    }

}
