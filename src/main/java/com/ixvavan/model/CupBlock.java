/*
 * Holds one block's data as mapped to and from JSON: two row ids with their text, a winner id, a
 * result list of integers, a list of events, an order and two flags. Only fields that carry a
 * JsonField annotation are mapped, each under the name given in it.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class CupBlock {
    @JsonField(name = "Expandable")
    public boolean isExpandable;
    @JsonField(name = "Finished")
    public boolean isFinished;
    @JsonField(name = "Order")
    public int order;


    @JsonField(name = "Row1Id")
    public Integer rowOneId;
    @JsonField(name = "Row1")
    public String rowOneText;


    @JsonField(name = "Row2Id")
    public Integer rowTwoId;
    @JsonField(name = "Row2")
    public String rowTwoText;
    @JsonField(name = "WinnerId")
    public Integer winnerId;
    @JsonField(name = "Events")
    public List<Event> eventList;
    @JsonField(name = "Result")
    public List<Integer> scoreList;

    /**
     * Two blocks are equal when order, rowOneId and rowTwoId match, with a null id matching only
     * null; the texts, flags, winner, results and events are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CupBlock cupBlock = (CupBlock) o;

        return order == cupBlock.order
                && !(rowOneId != null ? !rowOneId.equals(cupBlock.rowOneId) : cupBlock.rowOneId != null)
                && !(rowTwoId != null ? !rowTwoId.equals(cupBlock.rowTwoId) : cupBlock.rowTwoId != null);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals so that equal blocks share a hash; for order 2 and
        // both ids null the result is 31 * (31 * 2) = 1922.
        int result = order;
        result = 31 * result + (rowOneId != null ? rowOneId.hashCode() : 0);
        result = 31 * result + (rowTwoId != null ? rowTwoId.hashCode() : 0);
        return result;
    }
}
