/*
 * Records an update's source type and the prior score lists, plus a consumed flag that consume
 * sets and nothing clears.
 */
package com.ixvavan.model;

import com.ixvavan.Enums;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventUpdateStats implements Serializable {
	public final Enums.EventUpdateType sourceType;
	private final List<List<Integer>> oldScoreList;
	private boolean isConsumed;

	public EventUpdateStats(Enums.EventUpdateType sourceType, List<List<Integer>> oldScoreList) {
		this.sourceType = sourceType;
		// The outer list is copied, but the inner lists are shared with the caller; a null
		// argument throws NullPointerException.
		this.oldScoreList = new ArrayList<>(oldScoreList);
		isConsumed = false;
	}

	public List<List<Integer>> oldScoreList() {
		return oldScoreList;
	}

	public void consume() {
		isConsumed = true;
	}

	public boolean isConsumed() {
		return isConsumed;
	}
}
