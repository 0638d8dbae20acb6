package com.ixvavan.cache;

import com.ixvavan.Enums.BetslipInCreationType;
import com.ixvavan.Enums.TicketListType;
import com.ixvavan.FlavorConfig;
import com.ixvavan.model.Bet;
import com.ixvavan.model.Event;
import com.ixvavan.model.Ticket;
import com.ixvavan.model.TicketBetError;
import com.ixvavan.util.BetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Cache for Betting items
 */
public class BettingCache {

    private final String ticketsMapLock = "ticketsMapLock";
    private final String tempBetslipLock = "tempBetslipLock";

    /**
     * Map containing all tickets data
     */
    private Map<TicketListType, Set<Ticket>> ticketsMap;

    /**
     * Temporary betslip
     */
    private Ticket tempBetslip;

    /**
     * List of bet errors incurred during betslip validation
     */
    private List<TicketBetError> tempBetslipErrorList;

    /**
     * Creates a betting cache instance
     */
    BettingCache() {
        this.ticketsMap = new HashMap<>();
        this.tempBetslipErrorList = new ArrayList<>();
        // Restores the slip persisted in preferences. If nothing is loaded, a fresh default slip
        // is built instead.
        if (PrefService.instance() != null) {
            this.tempBetslip = PrefService.instance().bettingPrefs().loadBetslipInCreationFromPrefs();
        }
        if (tempBetslip == null) {
            this.tempBetslip = createTempBetslip();
        }
    }

    /**
     * Clears the cache
     */
    protected void clear() {
        // The ticket lock and the betslip lock are taken one after the other, never nested. The
        // error list is not cleared here.
        synchronized (ticketsMapLock) {
            ticketsMap.clear();
        }
        clearTempBetslip();
    }



    // List
    /**
     * Gives access to the list of stored tickets by its id
     *
     * @param resultFormat id of list
     * @return instantly the current state of list
     */
    List<Ticket> ticketList(TicketListType resultFormat) {
        synchronized (ticketsMapLock) {
            if (ticketsMap.get(resultFormat) == null) {
                ticketsMap.put(resultFormat, new HashSet<Ticket>());
            }
            // Returns a copy, so callers cannot change the cached set. As a side effect, an empty
            // set is registered for a type not seen before.
            return new ArrayList<>(ticketsMap.get(resultFormat));
        }
    }
    /**
     * Updates the content of the ticket list with the incoming data
     *
     * @param resultFormat the id of the ticket list
     * @param ticketList List of tickets
     */
    void updateTicketList(TicketListType resultFormat, List<Ticket> ticketList) {
        synchronized (ticketsMapLock) {
            if (ticketsMap.get(resultFormat) == null) {
                ticketsMap.put(resultFormat, new HashSet<Ticket>());
            } else {
                // The existing set is cleared and refilled rather than replaced. Duplicates
                // collapse according to Ticket equality.
                ticketsMap.get(resultFormat).clear();
            }
            ticketsMap.get(resultFormat).addAll(ticketList);
        }
    }
    /**
     * Adds a ticket to the cache
     *
     * @param resultFormat the id of the ticket list
     * @param ticket ticket instance to be added
     */
    void addTicket(TicketListType resultFormat, Ticket ticket) {
        synchronized (ticketsMapLock) {
            if (ticketsMap.get(resultFormat) == null) {
                ticketsMap.put(resultFormat, new HashSet<Ticket>());
            }
            ticketsMap.get(resultFormat).add(ticket);
        }
    }
    /**
     * Removes a ticket from the cache using a ticket instance
     *
     * @param resultFormat the id of the ticket list
     * @param ticket ticket to be removed
     */
    void removeTicket(TicketListType resultFormat, Ticket ticket) {
        synchronized (ticketsMapLock) {
            if (ticketsMap.get(resultFormat) != null) {
                ticketsMap.get(resultFormat).remove(ticket);
            }
        }
    }
    /**
     * Removes all tickets from a specific list
     *
     * @param resultFormat the id of the ticket list
     */

    void removeAllTickets(TicketListType resultFormat) {
        synchronized (ticketsMapLock) {
            if (ticketsMap.get(resultFormat) != null) {
                ticketsMap.get(resultFormat).clear();
            }
        }
    }





    // Temp Betslip
    /**
     * @return tempTicket instance
     */
    Ticket tempBetslip() {
        return tempBetslip;
    }

    /**
     * Adds or removes a bet to/from the temp betslip
     *
     * @param newBet Bet to be added
     * @return boolean indicating whether the bet was added or removed
     */
    boolean updateTempBetslip(Bet newBet) {
        synchronized (tempBetslipLock) {
            // A bet that is not yet on the slip is only staged in newBet and returns true. It
            // joins betList when updateTempBetslip(Ticket) is next called with a non-null ticket.
            // A bet already on the slip is removed and the method returns false.
            if (!tempBetslip.betList.contains(newBet)) {
                tempBetslip.newBet = newBet;
                return true;
            } else {
                tempBetslip.betList.remove(newBet);
                // When the last bet is removed, the whole slip is reset to a fresh default
                // instance, which drops its stake and system types too.
                if (tempBetslip.betList.isEmpty()) {
                    clearTempBetslip();
                }
            }
            return false;

        }
    }

    /**
     * Adds or removes a system type to/from the temp betslip
     *
     * @param systemType system type code
     */
    void updateTempBetslip(String systemType) {
        synchronized (tempBetslipLock) {
            // Toggles the code: it is added if absent and removed if present.
            if (tempBetslip.systemTypeList.contains(systemType)) {
                tempBetslip.systemTypeList.remove(systemType);
            } else {
                tempBetslip.systemTypeList.add(systemType);
            }
        }
    }

    /**
     * Updates the bet fix property on a bet in the betslip
     *
     * @param fixedBet Bet to be fixed
     * @return boolean indicating whether the operation was successful or not
     */
    boolean updateTempBetslipBetFix(Bet fixedBet) {
        synchronized (tempBetslipLock) {
            // Only system betslips can fix bets, and at least one bet must stay unfixed
            if (tempBetslip.betslipInCreationType == BetslipInCreationType.SYSTEM) {
                // Find the existing bet
                Bet existingBet = null;
                // Count the number of fixed bets
                int fixedBetCount = 0;
                // Bets are matched with equals, so the flag is changed on the cached Bet instance,
                // not on the passed one.
                for (Bet bet : tempBetslip.betList) {
                    if (bet.isFixed) {
                        fixedBetCount++;
                    }
                    if (bet.equals(fixedBet)) {
                        existingBet = bet;
                    }
                }
                if (existingBet != null
                        && (existingBet.isFixed
                        || fixedBetCount != tempBetslip.betList.size() - 1)) {
                    // The fix state is different from the passed bet
                    existingBet.isFixed = !fixedBet.isFixed;
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * @return List of errors of the betslip in creation
     */
    List<TicketBetError> tempBetslipErrorList() {
        synchronized (tempBetslipLock) {
            return new ArrayList<>(tempBetslipErrorList);
        }
    }

    /**
     * Sets the error list
     *
     * @param tempBetslipErrorList the error list
     */
    void setTempBetslipErrorList(List<TicketBetError> tempBetslipErrorList) {
        synchronized (tempBetslipLock) {
            this.tempBetslipErrorList.clear();
            // A null list leaves the error list empty.
            if (tempBetslipErrorList != null) {
                this.tempBetslipErrorList.addAll(tempBetslipErrorList);
            }
        }
    }

    /**
     * Clears the temp betslip error list
     */
    void clearTempBetslipErrorList() {
        synchronized (tempBetslipLock) {
            this.tempBetslipErrorList.clear();
        }
    }

    /**
     * Clears the temp ticket
     */
    void clearTempBetslip() {
        synchronized (tempBetslipLock) {
            this.tempBetslip = createTempBetslip();
        }
    }

    /**
     * Updates the tempTicket instance with the passed parameter's data
     *
     * @param betslip the betslip instance
     */
    void updateTempBetslip(Ticket betslip) {
        // A null ticket changes nothing and leaves any staged bet pending. betList, systemTypeList
        // and the slip type are never copied from the ticket. systemCombinationList is shared by
        // reference.
        synchronized (tempBetslipLock) {
            if(betslip != null) {
                tempBetslip.stake = betslip.stake;
                tempBetslip.clearStake = betslip.clearStake;
                tempBetslip.odd = betslip.odd;
                tempBetslip.toReturn = betslip.toReturn;
                tempBetslip.minReturn = betslip.minReturn;
                tempBetslip.processingCharges = betslip.processingCharges;
                tempBetslip.tax = betslip.tax;
                tempBetslip.bonus = betslip.bonus;
                tempBetslip.systemCombinationList = betslip.systemCombinationList;
                tempBetslip.betslipCode = betslip.betslipCode;
                if (tempBetslip.newBet != null) {
                    tempBetslip.betList.add(tempBetslip.newBet);
                    tempBetslip.newBet = null;
                }
            }
        }
    }

    /**
     * Changes the tempBetslip type
     *
     * @param betslipType new type
     */
    void changeTempBetslipType(BetslipInCreationType betslipType) {
        synchronized (tempBetslipLock) {
            tempBetslip.betslipInCreationType = betslipType;
            tempBetslip.isSystem = betslipType == BetslipInCreationType.SYSTEM;
            Float minStake = FlavorConfig.instance().minStakeForBetslipInCreationType(tempBetslip.betslipInCreationType);
            // The stake is only raised to the new type's minimum, never lowered.
            if (tempBetslip.stake < minStake) {
                tempBetslip.stake = minStake;
            }
        }
    }

    /**
     * Updates the temp betslip input stake
     *
     * @param inputStake new inputStake
     */
    void changeTempBetslipStake(float inputStake) {
        synchronized (tempBetslipLock) {
            Float minStake = FlavorConfig.instance().minStakeForBetslipInCreationType(tempBetslip.betslipInCreationType);
            // Inputs below the type's minimum are clamped up to that minimum.
            if (inputStake < minStake) {
                tempBetslip.inputStake = minStake;
            } else {
                tempBetslip.inputStake = inputStake;
            }
        }
    }

    /**
     * Overwrites the betslip in creation with a new instance of ticket
     *
     * @param newBetslip the Ticket instance to replace the betslip in creation
     */
    void overwriteTempBetslip(Ticket newBetslip) {
        synchronized (tempBetslipLock) {
            // The passed instance is kept by reference, so later edits to the slip also change the
            // caller's object.
            tempBetslip = newBetslip;
            tempBetslip.date = DateTime.now();
            tempBetslip.betslipCode = null;
            if (tempBetslip.betslipInCreationType == null) {
                tempBetslip.betslipInCreationType = FlavorConfig.instance().defaultBetslipInCreationType();
            }
            tempBetslip.inputStake = BetUtils.inputStake(TicketListType.BETSLIP, newBetslip);
            // A zero derived stake falls back to the minimum stake for the slip's type.
            if (tempBetslip.inputStake == 0) {
                tempBetslip.inputStake = FlavorConfig.instance().minStakeForBetslipInCreationType(tempBetslip.betslipInCreationType);
            }
            // Avoid null objects in processes using the ticket
            if (tempBetslip.systemCombinationList == null) {
                tempBetslip.systemCombinationList = new ArrayList<>();
            }
            if (tempBetslip.systemTypeList == null) {
                tempBetslip.systemTypeList = new ArrayList<>();
            }
            if (tempBetslip.betList == null) {
                tempBetslip.betList = new ArrayList<>();
            } else {
                // Each bet's name moves into fullName and outcomeDescription becomes the shown
                // name. This is not idempotent: running it again on the same bets would overwrite
                // fullName with outcomeDescription.
                for (Bet bet : tempBetslip.betList) {
                    bet.fullName = bet.name;
                    bet.name = bet.outcomeDescription;
                }
            }
        }
    }

    /**
     * Update the <code>event</code> correctly for every bet in the tempBetslip
     *
     * @param newEvents new events to replace in the tempBetslip
     */
    void updateTempBetslipEvents(List<Event> newEvents) {
        synchronized (tempBetslipLock) {
            for (Bet bet : tempBetslip.betList) {
                for (Event event : newEvents) {
                    // Bets with no equal event keep their old event. If several incoming events
                    // are equal, the last one wins.
                    if (bet.event.equals(event)) {
                        bet.event = event;
                    }
                }
            }
        }
    }

    /**
     * Creates a new Ticket instance with basic properties
     *
     * @return the ticket instance
     */
    private Ticket createTempBetslip() {
        // All lists start non-null so that other methods can iterate without null checks. Stake
        // and inputStake both start at the default for the default type.
        Ticket betslip = new Ticket();
        betslip.systemTypeList = new ArrayList<>();
        betslip.systemCombinationList = new ArrayList<>();
        betslip.betList = new ArrayList<>();
        betslip.betslipInCreationType = FlavorConfig.instance().defaultBetslipInCreationType();
        betslip.isSystem = FlavorConfig.instance().defaultBetslipInCreationType() == BetslipInCreationType.SYSTEM;
        betslip.stake = FlavorConfig.instance().defaultStakeForBetslipInCreationType(betslip.betslipInCreationType);
        betslip.inputStake = FlavorConfig.instance().defaultStakeForBetslipInCreationType(betslip.betslipInCreationType);
        return betslip;
    }
}
