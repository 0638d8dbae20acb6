/*
 * Plain serializable holder with no JSON mapping; changes starts as an empty list rather than
 * null.
 */
package com.ixvavan.model;

import com.ixvavan.Enums;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineupPlayer implements Serializable {
	public Player player;
	public Player substitution;
	public String changeTime;
	public List<Enums.StreamResultType> changes = new ArrayList<>();
}
