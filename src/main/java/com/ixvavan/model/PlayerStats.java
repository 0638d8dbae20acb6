/*
 * A named group of statistics whose entries are NameValue items, bound to the JSON keys Name and
 * Stats.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class PlayerStats {
    @JsonField(name = "Name") public String name;
    @JsonField(name = "Stats") public List<NameValue> stats;
}
