/*
 * Data for a result header: a Ball position and a Content list of point entries, mapped only
 * through their annotation names.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class StreamResultHeader implements Serializable {

  @JsonField(name = "Ball")
  public Enums.SymbolPosition symbolPosition;

  @JsonField(name = "Content")
  public List<StreamResultPointStream> pointStreamList;
}
