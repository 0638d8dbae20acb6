/*
 * One round mapped from JSON: its name, its position as an int order, and the CupBlocks it
 * contains.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class CupRound {

    @JsonField(name = "Name")
    public String name;
    @JsonField(name = "Order")
    public int order;
    @JsonField(name = "CupBlocks")
    public List<CupBlock> cupBlockList;
}
