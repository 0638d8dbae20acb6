/*
 * Holds one bet as exchanged in JSON, with the annotations tying each field to its JSON key for
 * the generated mapper. newBet builds a fresh Bet from this one for a chosen pick: it copies the
 * shared fields through mapBet and then sets the pick-specific ones. equals and hashCode decide
 * which fields identify a bet at run time, from the bet pick id type list in FlavorConfig.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Bet implements Serializable {

    @JsonField(name = "BetId")
    public String betId;

    @JsonField(name = "BetradarEventId")
    public Long eventId;

    @JsonField(name = "OfferId")
    public Long offerId;

    @JsonField(name = "ProviderId")
    public Long providerId;

    @JsonField(name = "Date")
    public DateTime date;

    @JsonField(name = "BetName")
    public String name;

    @JsonField(name = "BetFullName")
    public String fullName;

    @JsonField(name = "OutcomeDescription")
    public String outcomeDescription;

    @JsonField(name = "MarketName")
    public String market;

    @JsonField(name = "BetPick")
    public String pick;

    @JsonField(name = "BetPickName")
    public String pickName;

    @JsonField(name = "Status")
    public Enums.BetStatusType status;

    @JsonField(name = "Fixed")
    public boolean isFixed;

    @JsonField(name = "Odd")
    public float odd;

    @JsonField(name = "Event")
    public Event event;

    @JsonField(name = "CompetitionName")
    public String competitionName;

    @JsonField(name = "BetOffer")
    public List<BetPick> betPickList;

    @JsonField(name = "BetOfferGrid")
    public List<List<String>> betPickPositionList;

    /**
     * Copies this bet's fields, then overrides pick, pickName and odd from the given pick. When
     * this bet has no date, the event's dateTime is used, and the date stays null if there is no
     * event either.
     */
    public Bet newBet(BetPick betPick) {
        Bet bet = new Bet();
        mapBet(bet);
        bet.pick = betPick.pick;
        bet.pickName = betPick.pickName;
        bet.odd = betPick.odd;
        if (bet.date == null && bet.event != null)
            bet.date = bet.event.dateTime;
        return bet;
    }

    /**
     * Works like the one-argument form but attaches the given event, which also supplies the date
     * when this bet has none. The event is dereferenced only in that no-date case.
     */
    public Bet newBet(Event event, BetPick betPick) {
        Bet bet = new Bet();
        mapBet(bet);
        bet.pick = betPick.pick;
        bet.pickName = betPick.pickName;
        bet.odd = betPick.odd;
        if (bet.date == null)
            bet.date = event.dateTime;
        bet.event = event;
        return bet;
    }

    /**
     * Assigns references, so the new bet shares betPickList, event and date with this one.
     * eventId, providerId and betPickPositionList are not set here and stay null on the new bet.
     */
    private void mapBet(Bet bet) {
        bet.betId = betId;
        bet.offerId = offerId;
        bet.date = date;
        bet.name = name;
        bet.fullName = fullName;
        bet.outcomeDescription = outcomeDescription;
        bet.market = market;
        bet.pick = pick;
        bet.pickName = pickName;
        bet.status = status;
        bet.isFixed = isFixed;
        bet.odd = odd;
        bet.event = event;
        bet.competitionName = competitionName;
        bet.betPickList = betPickList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Bet bet = (Bet) o;

        // With OFFER_AND_BET_ID configured, betId and offerId must both match, and this bet's
        // values for them must be non-null.
        if (FlavorConfig.instance().betPickIdTypeList().contains(Enums.BetPickIdType.OFFER_AND_BET_ID)) {
            if (!betId.equals(bet.betId)) return false;
            if (!offerId.equals(bet.offerId)) return false;
        }

        // With PICK configured, the pick codes must also match. If the list holds neither type,
        // any two Bets compare equal.
        if (FlavorConfig.instance().betPickIdTypeList().contains(Enums.BetPickIdType.PICK)) {
            if (!pick.equals(bet.pick)) return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals. With both types configured the hash is
        // 31*(31*hash(betId)+hash(offerId))+hash(pick), and with neither it is 0. The flags are
        // read on every call, so the configuration must not change while bets sit in hashed
        // collections.
        boolean isOfferAndBetIdType = FlavorConfig.instance().betPickIdTypeList().contains(Enums.BetPickIdType.OFFER_AND_BET_ID);
        boolean isPickType = FlavorConfig.instance().betPickIdTypeList().contains(Enums.BetPickIdType.PICK);
        int result = 0;
        if (isOfferAndBetIdType) {
            result = betId.hashCode();
            result = 31 * result + offerId.hashCode();
        }
        return isPickType ? 31 * result + pick.hashCode() : result;
    }
}
