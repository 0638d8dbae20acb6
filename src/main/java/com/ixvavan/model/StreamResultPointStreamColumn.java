/*
 * One column of a stream result: the point entries under its Content key, in array order.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class StreamResultPointStreamColumn implements Serializable {

  @JsonField(name = "Content")
  public List<StreamResultPointStream> pointStreamList;
}
