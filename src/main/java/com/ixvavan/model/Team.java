/*
 * Plain holder for one team's data; with ANNOTATIONS_ONLY, only the @JsonField members are read
 * and written by its LoganSquare mapper, under the capitalised key names given.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Team {
    @JsonField(name = "Lineup")
    public List<Player> lineup;

    @JsonField(name = "Formation")
    public List<Integer> formation;

    @JsonField(name = "Manager")
    public String manager;

    @JsonField(name = "Substitutions")
    public List<Player> substitutions;

    @JsonField(name = "Colors")
    public Colors colors;
}
