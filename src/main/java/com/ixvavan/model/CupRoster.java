/*
 * Top-level container mapped from JSON: a Name and the list of CupRounds under it, both null when
 * absent from the input.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class CupRoster {

    @JsonField(name = "CupRounds")
    public List<CupRound> cupRoundList;
    @JsonField(name = "Name")
    public String name;
}
