/*
 * Builds the key-value parameter maps that go with analytics events, with one builder per kind of
 * event: login, betslip code, stake change, ticket, sport, period, favourite, bet and competition.
 * Each call returns a fresh HashMap keyed by fixed strings. Numbers and enum ids become text
 * through String.valueOf, and sport names are resolved to localised text through the given
 * Context.
 */
package com.ixvavan.util;

import android.content.Context;

import com.ixvavan.Enums;
import com.ixvavan.model.Bet;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.Event;
import com.ixvavan.model.Ticket;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtils {

    public static Map<String, String> loginParams(String userId) {
        Map<String, String> result = new HashMap<>();
        result.put("userId", userId);
        return result;
    }

    /**
     * The type entry is the numeric id of the ticket's creation type, not its name. Floats pass
     * through String.valueOf, so a stake of 10 is written as "10.0".
     */
    public static Map<String, String> betslipCodeGenerated(Ticket ticket) {
        Map<String, String> result = new HashMap<>();
        result.put("code", ticket.betslipCode);
        result.put("stake", String.valueOf(ticket.stake));
        result.put("toReturn", String.valueOf(ticket.toReturn));
        result.put("type", String.valueOf(ticket.betslipInCreationType.id()));
        return result;
    }

    public static Map<String, String> betslipStakeChanged(float stake) {
        Map<String, String> result = new HashMap<>();
        result.put("newStake", String.valueOf(stake));
        return result;
    }

    public static Map<String, String> ticketId(String ticketId) {
        Map<String, String> result = new HashMap<>();
        result.put("ticketId", ticketId);
        return result;
    }

    public static Map<String, String> ticketCode(String code) {
        Map<String, String> result = new HashMap<>();
        result.put("code", code);
        return result;
    }

    public static Map<String, String> ticket(Ticket ticket) {
        Map<String, String> result = new HashMap<>();
        result.put("ticketId", ticket.id);
        result.put("stake", String.valueOf(ticket.stake));
        result.put("toReturn", String.valueOf(ticket.toReturn));
        return result;
    }

    /**
     * The sport is sent twice: as text from its string resource in the Context's current locale,
     * and as its numeric id.
     */
    public static Map<String, String> sportParams(Context context, Enums.SportType sport) {
        Map<String, String> result = new HashMap<>();
        result.put("sport", context.getString(sport.nameRes()));
        result.put("sportId", String.valueOf(sport.id()));
        return result;
    }

    /**
     * Sends the same sport pair as sportParams, plus the caller's period index as decimal text.
     */
    public static Map<String, String> periodParams(Context context, Enums.SportType sport, int period) {
        Map<String, String> result = new HashMap<>();
        result.put("sport", context.getString(sport.nameRes()));
        result.put("sportId", String.valueOf(sport.id()));
        result.put("periodIndex", String.valueOf(period));
        return result;
    }

    /**
     * Takes the sport from the competitor itself, so a favourite team is logged under its own
     * sport next to its name.
     */
    public static Map<String, String> favoriteParams(Context context, Competitor team) {
        Map<String, String> result = new HashMap<>();
        result.put("competitor", team.name);
        result.put("sportId", String.valueOf(team.sportType.id()));
        result.put("sport", context.getString(team.sportType.nameRes()));
        return result;
    }

    /**
     * Sport and competition come from the bet's event. The match entry joins the two row texts
     * with " - ", so rows "Home" and "Away" give "Home - Away". betGroup is the bet's offer id as
     * text.
     */
    public static Map<String, String> betEventParams(Context context, Bet bet) {
        Map<String, String> result = new HashMap<>();
        Event event = bet.event;
        result.put("sport", context.getString(event.sportType.nameRes()));
        result.put("sportId", String.valueOf(event.sportType.id()));
        result.put("competition", event.tournamentName);
        result.put("match", String.format("%s - %s", event.rowOneText, event.rowTwoText));
        result.put("betGroup", String.valueOf(bet.offerId));
        return result;
    }

    public static Map<String, String> competitionParams(String competition) {
        Map<String, String> result = new HashMap<>();
        result.put("competition", competition);
        return result;
    }
}
