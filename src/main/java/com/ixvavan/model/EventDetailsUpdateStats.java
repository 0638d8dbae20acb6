/*
 * Pairs an update type with a list of score indexes that it owns and replaces as a whole.
 */
package com.ixvavan.model;

import com.ixvavan.Enums;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventDetailsUpdateStats implements Serializable {

    public final Enums.EventUpdateType sourceType;
    private List<Integer> scoreIndexList;

    public EventDetailsUpdateStats(Enums.EventUpdateType sourceType) {
        this.sourceType = sourceType;
        this.scoreIndexList = new ArrayList<>();
    }

    /**
     * Copies the values into its own list, so later changes to the argument don't show here; a
     * null argument throws NullPointerException after the list has already been cleared.
     */
    public void setScoreIndexList(List<Integer> scoreIndexList) {
        this.scoreIndexList.clear();
        this.scoreIndexList.addAll(scoreIndexList);
    }

    public List<Integer> scoreIndexList() {
        return scoreIndexList;
    }
}
