/*
 * Groups bets under a parent name with an optional note. Only the annotated fields are mapped to
 * JSON, under the keys shown.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class BetGroup implements Serializable {

    @JsonField(name = "Note")
    public String note;

    @JsonField(name = "ParentName")
    public String name;

    @JsonField(name = "Bets")
    public List<Bet> betList;
}
