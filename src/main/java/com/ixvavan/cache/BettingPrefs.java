package com.ixvavan.cache;

import android.content.SharedPreferences;

import com.bluelinelabs.logansquare.LoganSquare;
import com.ixvavan.Enums.TicketListType;
import com.ixvavan.model.Ticket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.noties.debug.Debug;

/**
 * Sharedpreference for storing betting data
 * This service gives the app an access to persitent storage for betting data
 */
public class BettingPrefs {

    static final String KEY_TEMP_BETSLIP = "tempBetslip";

    /**
     * ShredPreferences instance
     */
    private SharedPreferences prefs;

    /**
     * Map containing all tickets data (id only)
     */
    private Map<TicketListType, Set<String>> ticketsMap;

    /**
     * Creates a BettingPrefs instance
     *
     * @param prefs SharedPreferences instance
     */
    BettingPrefs(SharedPreferences prefs) {
        this.prefs = prefs;

        // Setup map keys
        loadTicketIdListFromPrefs();
    }



    // List
    /**
     * Instant access to the ticket lists
     *
     * @param resultFormat id of list
     * @return Instantly the ticket list
     */
    Set<String> ticketIdList(TicketListType resultFormat) {
        return ticketsMap.get(resultFormat);
    }
    /**
     * Adds a ticket id to the map and writes the map to prefs
     *
     * @param resultFormat the id of the ticket list
     * @param ticket ticket instance
     */
    void addTicket(TicketListType resultFormat, Ticket ticket) {
        boolean add = false;
        switch (resultFormat) {
            case BETSLIP:
                // Betslips are keyed by betslipCode and tickets by id. Other list types are
                // ignored. Preferences are written only when the set actually changed.
                add = ticketsMap.get(resultFormat).add(ticket.betslipCode);
                break;
            case TICKET:
                add = ticketsMap.get(resultFormat).add(ticket.id);
                break;
        }
        if (add) {
            saveTicketIdListToPrefs();
        }
    }
    /**
     * Set tickets in a list
     *
     * @param resultFormat the id of the ticket list
     * @param tickets all the tickets to add to the list
     */
    void setTickets(TicketListType resultFormat, List<Ticket> tickets) {
        Set<String> idSet = new HashSet<>(tickets.size());
        for (Ticket ticket : tickets) {
            switch (resultFormat) {
                case BETSLIP:
                    idSet.add(ticket.betslipCode);
                    break;
                case TICKET:
                    idSet.add(ticket.id);
                    break;
            }
        }
        // Replaces the set in memory only. It reaches preferences on finish() or the next save.
        ticketsMap.put(resultFormat, idSet);
    }
    /**
     * Removes a ticket id from the map and writes the map to prefs
     *
     * @param resultFormat the id of the ticket list
     * @param ticket ticket to be removed
     */
    void removeTicket(TicketListType resultFormat, Ticket ticket) {
        switch (resultFormat) {
            case BETSLIP:
                ticketsMap.get(resultFormat).remove(ticket.betslipCode);
                break;
            case TICKET:
                ticketsMap.get(resultFormat).remove(ticket.id);
                break;
            default:
                break;
        }
        // All lists are written even when nothing was removed.
        saveTicketIdListToPrefs();
    }
    /**
     * Removes all tickets from a specific list
     *
     * @param resultFormat the id of the ticket list
     */

    void removeAllTickets(TicketListType resultFormat) {
        ticketsMap.get(resultFormat).clear();
        saveTicketIdListToPrefs();
    }



    // Temp Betslip
    /**
     * Loads the betslip in creation from shared preferences
     *
     * @return the loaded ticket instance or null if it couldn't be parsed
     */
    Ticket loadBetslipInCreationFromPrefs() {
        // Returns null when parsing throws, so the caller falls back to a fresh betslip.
        Ticket betslip = null;
        try {
            betslip = LoganSquare.parse(prefs.getString(KEY_TEMP_BETSLIP, ""), Ticket.class);
        } catch (IOException e) {
            // Serialization error
            Debug.e(e);
        }
        return betslip;
    }

    /**
     * Stores the betslip in the shared prefs
     *
     * @param tempBetslip the tempBetslip
     */
    void saveBetslipInCreationToPrefs(Ticket tempBetslip) {
        // A null slip is ignored, and the previously stored value stays in place.
        if (tempBetslip == null) {
            return;
        }
        try {
            // apply() commits to memory immediately and writes to disk asynchronously.
            prefs.edit().putString(KEY_TEMP_BETSLIP, LoganSquare.serialize(tempBetslip)).apply();

        } catch (IOException e) {
            // Serialization error
            Debug.e(e);
        }
    }



    // Clear & Finish
    /**
     * Writes all the changes to the shared prefs
     */
    void finish() {
        // Saves any change on ticketsMap to prefs
        saveTicketIdListToPrefs();
    }





    // String prefs methods
    /**
     * Loads all the data from the shared prefs
     */
    private void loadTicketIdListFromPrefs() {
        ticketsMap = new HashMap<>();
        for (TicketListType resultFormat : TicketListType.values()) {
            Set<String> ticketIds;
            try {
                // Each list is stored as a JSON array of strings, keyed by the enum constant name.
                // Renaming a TicketListType constant therefore orphans its stored ids. A missing
                // key reads as an empty list.
                ticketIds = new HashSet<>(LoganSquare.parseList(prefs.getString(resultFormat.name(), "[]"), String.class));
            } catch (IOException e) {
                // A parse failure empties only this type's set, so every enum constant still gets
                // a non-null set.
                ticketIds = new HashSet<>();
                Debug.e(e);
            }
            ticketsMap.put(resultFormat, ticketIds);
        }
    }

    /**
     * Writes all the data to the shared prefs
     */
    private void saveTicketIdListToPrefs() {
        // One edit is applied per list type. Set order is not preserved in the stored array.
        for (TicketListType resultFormat : ticketsMap.keySet()) {
            try {
                prefs.edit().putString(resultFormat.name(), LoganSquare.serialize(new ArrayList<>(ticketsMap.get(resultFormat)), String.class)).apply();
            } catch (IOException e) {
                Debug.e(e);
            }
        }
    }
}
