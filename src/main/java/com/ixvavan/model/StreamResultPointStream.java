/*
 * One text entry with a display type, read from the Text and Type keys of an element in a Content
 * array.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class StreamResultPointStream implements Serializable {

  @JsonField(name = "Text")
  public String text;

  @JsonField(name = "Type")
  public Enums.StreamResultPointDisplayType pointDisplayType;
}
