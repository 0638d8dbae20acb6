/*
 * Holds a pair of string values keyed "Goalkeeper" and "Player", and only these annotated fields
 * take part in JSON mapping.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Colors {

    @JsonField(name = "Goalkeeper")
    public String goalkeeper;

    @JsonField(name = "Player")
    public String player;
}
