/*
 * Holds a Name and Value string pair that its mapper reads from and writes to JSON.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class NameValue {

  @JsonField(name = "Name")
  public String name;

  @JsonField(name = "Value")
  public String value;

}
