/*
 * Data holder for a ticket that is read from and written to JSON. Only fields with a JsonField
 * annotation are mapped, and equality and hashing depend on just the id and the betslip code.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

/**
 * With ANNOTATIONS_ONLY, a new field is ignored by the JSON mapper unless it gets its own
 * JsonField annotation.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Ticket implements Serializable {
    @JsonField(name = "BetslipCode")
    public String betslipCode;

    @JsonField(name = "Name")
    public String name;

    @JsonField(name = "Type")
    public Enums.BetslipInCreationType betslipInCreationType;

    @JsonField(name = "Bonus")
    public int bonus;

    @JsonField(name = "ClearStake")
    public float clearStake;

    @JsonField(name = "Date")
    public DateTime date;

    @JsonField(name = "TicketId")
    public String id;

    @JsonField(name = "InputStake")
    public float inputStake;

    /**
     * Boxed so that a missing or null System value stays distinct from false.
     */
    @JsonField(name = "System")
    public Boolean isSystem;

    @JsonField(name = "Lost")
    public int lostBets;

    @JsonField(name = "Left")
    public int leftBets;

    @JsonField(name = "Status")
    public Enums.TicketStatusType status;

    @JsonField(name = "MinToReturn")
    public float minReturn;

    @JsonField(name = "Odd")
    public float odd;

    @JsonField(name = "ProcessingCharges")
    public float processingCharges;

    @JsonField(name = "Stake")
    public float stake;

    @JsonField(name = "StakePerCombination")
    public float stakePerCombination;

    @JsonField(name = "Tax")
    public float tax;

    @JsonField(name = "ToReturn")
    public float toReturn;

    @JsonField(name = "Void")
    public int voidBets;

    @JsonField(name = "Won")
    public int wonBets;

    @JsonField(name = "Winning")
    public float winning;

    @JsonField(name = "Total")
    public int totalBets;

    @JsonField(name = "Bets")
    public List<Bet> betList;

    @JsonField(name = "SystemTypes")
    public List<String> systemTypeList;

    @JsonField(name = "Systems")
    public List<SystemCombination> systemCombinationList;

    @JsonField(name = "NewBet")
    public Bet newBet;

    /**
     * Two tickets are equal when their ids match and their betslip codes match, with null matching
     * null. Every other field, including stakes and bets, is ignored, so two tickets with neither
     * field set are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Ticket ticket = (Ticket) o;

        if (id != null ? !id.equals(ticket.id) : ticket.id != null) return false;
        return !(betslipCode != null ? !betslipCode.equals(ticket.betslipCode) : ticket.betslipCode != null);

    }

    /**
     * Built from the same two fields as equals: 31 times the id hash plus the code hash, with 0
     * for a null, so a ticket with neither field set hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (betslipCode != null ? betslipCode.hashCode() : 0);
        return result;
    }
}
