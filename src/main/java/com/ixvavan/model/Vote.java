/*
 * Pairs a vote type with a vote count, both bound to JSON keys; only annotated fields are mapped.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Vote {
    @JsonField(name = "Type")
    public Enums.VoteType voteType;
    @JsonField(name = "Value")
    public int numberOfVotes;
}
