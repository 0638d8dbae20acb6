/*
 * Turns a ticket's bets, or a list of tickets, into flat lists of row wrappers (dividers, headers,
 * content rows and footers) in display order. Each method builds its result the same way: it sorts
 * the input with toSortedList, then a single map step walks the sorted list once and inserts
 * section dividers and date headers where groups change. The whole result is emitted as one list,
 * and the work is subscribed on the computation scheduler. The methods keep no fields, so calls
 * share no state.
 */
package com.ixvavan.list.factory.wrap;

import android.content.Context;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.factory.sort.SortFactory;
import com.ixvavan.list.wrapper.TicketBetWrapper;
import com.ixvavan.list.wrapper.TicketWrapper;
import com.ixvavan.model.Bet;
import com.ixvavan.model.Ticket;
import com.ixvavan.model.TicketBetError;
import com.ixvavan.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class BettingWrapperFactory {
    /**
     * Bets are compared only by the start of their day, so bets on the same day compare equal and
     * their time of day does not decide their order.
     */
    public static Observable<List<TicketBetWrapper>> createTicketBetWrappers(final Context context,
                                                                             final Enums.TicketListType innerType,
                                                                             Ticket ticket,
                                                                             final List<TicketBetError> errors) {
        return Observable.from(ticket.betList)
                .toSortedList((bet, bet2) -> bet.date.withTimeAtStartOfDay().compareTo(bet2.date.withTimeAtStartOfDay()))
                .map(bets -> {
                    List<TicketBetWrapper> ticketBetWrapperList = new ArrayList<>();
                    // Counts bets flagged isFixed; the count is used only in the system
                    // combinations header after the loop.
                    int fixed = 0;

                    // In betslip creation a top divider and a creation-type row come first, so the
                    // first date header below opens with a middle divider instead of a second top
                    // one.
                    if(innerType == Enums.TicketListType.BETSLIP_CREATION) {
                        ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                        ticketBetWrapperList.add(new TicketBetWrapper(ticket.betslipInCreationType));
                    }

                    // Declared outside the loop so that, after the loop, it still holds the last
                    // bet's error; the closing-divider check after the loop depends on that.
                    TicketBetError error = null;
                    for(int i = 0; i < bets.size(); i++) {
                        Bet bet = bets.get(i);
                        // Only the immediate neighbours in sorted order are checked. For ids A, A,
                        // B the flags are true, true, false. Two A bets with a different bet
                        // between them are not flagged.
                        final boolean haveSameBet = ((bets.size() > (i + 1)) ? bets.get(i + 1).betId.equals(bet.betId) : false) ||
                                ((i > 0) ? bets.get(i - 1).betId.equals(bet.betId) : false);

                        // The first bet always gets a date header; its leading divider depends on
                        // whether the creation rows were already added.
                        if (i == 0) {
                            if (ticketBetWrapperList.isEmpty())
                                ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                            else ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));

                            ticketBetWrapperList.add(new TicketBetWrapper(bet.date.toString(Enums.DateFormat.DATE.formatter())));
                            ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        } else if (!bets.get(i - 1).date.withTimeAtStartOfDay().equals(bet.date.withTimeAtStartOfDay())) {
                            ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                            ticketBetWrapperList.add(new TicketBetWrapper(bet.date.toString(Enums.DateFormat.DATE.formatter())));
                            ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        }

                        // Reset for each bet so an error found for one bet is not carried over to
                        // the next.
                        error = null;
                        if (errors != null) {
                            // The first error whose isBound matches this bet is used and any later
                            // matches are ignored; a null errors list means no bet gets an error
                            // row.
                            for (TicketBetError possibleError : errors) {
                                if (possibleError.isBound(bet)) {
                                    error = possibleError;
                                    break;
                                }
                            }
                        }

                        // The last argument marks the bet row as having an error row below it.
                        ticketBetWrapperList.add(new TicketBetWrapper(innerType, bet, ticket.isSystem, haveSameBet, error != null));
                        ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        // The error row is closed with a middle divider, which is why the footer
                        // skips its own middle divider when the last bet had an error.
                        if (error != null) {
                            ticketBetWrapperList.add(new TicketBetWrapper(error));
                            ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                        }

                        if(bet.isFixed) ++fixed;
                    }

                    // The list can only be empty here when there are no bets and this is not
                    // betslip creation; in creation mode the footer is added even with zero bets.
                    if(!ticketBetWrapperList.isEmpty()) {
                        // the last bet's error row already ends with a middle divider
                        if (error == null) {
                            ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                        }

                        // Example: 5 bets of which 2 are fixed pass 5 and 2 into the formatted
                        // header, followed by a row built from the ticket's combination and type
                        // lists.
                        if(ticket.isSystem || ticket.betslipInCreationType == Enums.BetslipInCreationType.SYSTEM) {
                            String systemCombinations = ViewUtils.stringById(context, R.string.header_bet_system_combinations,
                                    bets.size(), R.string.label_5bet, fixed);
                            ticketBetWrapperList.add(new TicketBetWrapper(systemCombinations));
                            ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                            ticketBetWrapperList.add(new TicketBetWrapper(ticket.systemCombinationList, ticket.systemTypeList));
                            ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                        }

                        // Every non-empty list ends with the ticket info header and summary row,
                        // closed by the bottom divider.
                        ticketBetWrapperList.add(new TicketBetWrapper(context.getString(R.string.header_betslip_ticket_info)));
                        ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        ticketBetWrapperList.add(new TicketBetWrapper(innerType, ticket));
                        ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
                    }

                    return ticketBetWrapperList;
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Unlike the betting list, no errors are looked up, so every bet row gets false for the error
     * flag. The three alarm option rows are always added.
     */
    public static Observable<List<TicketBetWrapper>> createAlarmSetupTicketBetWrappers(final Context context, final Enums.TicketListType innerType, Ticket ticket) {
        return Observable.from(ticket.betList)
                .toSortedList((bet, bet2) -> bet.date.withTimeAtStartOfDay().compareTo(bet2.date.withTimeAtStartOfDay()))
                .map(bets -> {
                    List<TicketBetWrapper> ticketBetWrapperList = new ArrayList<>();


                    // These rows are added before the empty check, so the list is never empty and
                    // the bottom divider is always appended.
                    ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
                    ticketBetWrapperList.add(new TicketBetWrapper(context.getString(R.string.header_setup_ticket_alarm_options)));
                    ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                    ticketBetWrapperList.add(new TicketBetWrapper(Enums.AlarmSetupType.NONE));
                    ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.NORMAL_XSMALL));

                    ticketBetWrapperList.add(new TicketBetWrapper(Enums.AlarmSetupType.PERSONAL));
                    ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.NORMAL_XSMALL));

                    ticketBetWrapperList.add(new TicketBetWrapper(Enums.AlarmSetupType.CUSTOM));


                    for(int i = 0; i < bets.size(); i++) {
                        // The events header appears only when there is at least one bet, and it
                        // appears once; bets are not split into per-day sections here.
                        if(i == 0) {
                            ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                            ticketBetWrapperList.add(new TicketBetWrapper(context.getString(R.string.header_ticket_events)));
                            ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        }

                        Bet bet = bets.get(i);
                        final boolean hasSameBet = ((bets.size() > (i + 1)) ? bets.get(i + 1).betId.equals(bet.betId) : false) ||
                                ((i > 0) ? bets.get(i - 1).betId.equals(bet.betId) : false);

                        ticketBetWrapperList.add(new TicketBetWrapper(innerType, bet, ticket.isSystem, hasSameBet, false));
                        ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                    }

                    if(!ticketBetWrapperList.isEmpty()) {
                        ticketBetWrapperList.add(new TicketBetWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
                    }

                    return ticketBetWrapperList;
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Tickets are sorted by SortFactory.ticketsByStatus; the grouping below relies only on each
     * ticket's status and day compared with the previous ticket.
     */
    public static Observable<List<TicketWrapper>> createTicketWrappers(final Context context, final Enums.TicketListType innerType, final List<Ticket> ticketList) {
        return Observable.from(ticketList)
                .toSortedList(SortFactory.ticketsByStatus())
                .map(tickets -> {
                    List<TicketWrapper> wrappers = new ArrayList<>();

                    for(int i = 0; i < tickets.size(); i++) {
                        Ticket current = tickets.get(i);

                        if(i == 0) {
                            wrappers.add(new TicketWrapper(Enums.ListDividerType.SECTION_LIST_TOP));

                            // A pending first ticket opens the shared active-tickets section;
                            // otherwise the first section is headed by that ticket's date.
                            if (current.status == Enums.TicketStatusType.PENDING) {
                                wrappers.add(new TicketWrapper(context.getString(R.string.header_title_active_tickets)));
                                wrappers.add(new TicketWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                            } else {
                                wrappers.add(new TicketWrapper(current.date.toString(Enums.DateFormat.DATE.formatter())));
                                wrappers.add(new TicketWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                            }

                            wrappers.add(new TicketWrapper(innerType, current));
                            wrappers.add(new TicketWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        } else {
                            // pending tickets share one section; finished tickets are grouped by day
                            if(current.status != Enums.TicketStatusType.PENDING &&
                                    (!tickets.get(i - 1).date.withTimeAtStartOfDay().equals(current.date.withTimeAtStartOfDay())
                                    || tickets.get(i - 1).status == Enums.TicketStatusType.PENDING)) {
                                // The bare TicketWrapper row is added before each middle divider
                                // that starts a new date group, and again before the final bottom
                                // divider.
                                wrappers.add(new TicketWrapper());
                                wrappers.add(new TicketWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
                                wrappers.add(new TicketWrapper(current.date.toString(Enums.DateFormat.DATE.formatter())));
                                wrappers.add(new TicketWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                            }

                            wrappers.add(new TicketWrapper(innerType, current));
                            wrappers.add(new TicketWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                        }
                    }

                    // Empty only when ticketList is empty, so an empty input yields an empty list
                    // without top or bottom dividers.
                    if(!wrappers.isEmpty()) {
                        wrappers.add(new TicketWrapper());
                        wrappers.add(new TicketWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
                    }

                    return wrappers;
                })
                .subscribeOn(Schedulers.computation());
    }
}
