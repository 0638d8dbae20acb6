/*
 * Pairs one player with a list of stat groups, filled from the JSON keys Player and Stats.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class PlayerInfo {
    @JsonField(name = "Player") public Player player;
    @JsonField(name = "Stats") public List<PlayerStats> stats;
}
