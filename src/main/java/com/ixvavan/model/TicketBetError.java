/*
 * Holds a per-bet error read from JSON and reports whether it refers to a given bet.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class TicketBetError {
    @JsonField(name = "BetId")
    public String betId;

    @JsonField(name = "BetPick")
    public String betPick;

    @JsonField(name = "OfferId")
    public Long offerId;

    @JsonField(name = "Error")
    public String errorMessage;

    @JsonField(name = "NewOdd")
    public Float newOdd;

    @JsonField(name = "NewStake")
    public Float newStake;

    /**
     * True only when the offer id, bet id and pick here are all non-null and equal to the bet's
     * values. A null field here never matches, even when the bet's field is also null, and a null
     * bet gives false.
     */
    public boolean isBound(Bet bet) {
        if (bet == null)
            return false;
        boolean result = true;
        result &= offerId != null && offerId.equals(bet.offerId);
        result &= betId != null && betId.equals(bet.betId);
        return result & betPick != null && betPick.equals(bet.pick);
    }
}
