/*
 * Holds the lists read from the Matches and Statistics keys; each stays null when its key is
 * absent or not an array.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class H2H {
	@JsonField(name = "Matches")
	public List<CompetitorMatchesSection> matchList;

	@JsonField(name = "Statistics")
	public List <H2HChart> chartList;
}
