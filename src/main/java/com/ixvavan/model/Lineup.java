/*
 * Holds two teams and reports, from team1 alone, which kind of lineup data is present.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Lineup {
	@JsonField (name = "Team1")
	public Team team1;

	@JsonField (name = "Team2")
	public Team team2;
	
	public boolean notEmpty() {
		return team1 != null && team1.formation != null && team1.formation.size() > 0;
	}

    public boolean hasOnlyPlayerList() {
        // Excludes notEmpty: this needs team1's formation to be null or empty plus a non-empty
        // lineup, so both can be false but never both true.
        return team1 != null && (team1.formation == null || team1.formation.size() == 0) && team1.lineup != null && team1.lineup.size() > 0;
    }
}
