/*
 * Holds one missing player's name, reason and status type, the three values exchanged as JSON
 * through its mapper, with value equality over all three.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.io.Serializable;

/**
 * ANNOTATIONS_ONLY means only fields marked with JsonField are mapped, so a new field stays out of
 * the JSON until it is annotated.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class MissingPlayerInfo implements Serializable {

  @JsonField(name = "Name")
  public String name;

  @JsonField(name = "Reason")
  public String reason;

  @JsonField(name = "Type")
  public Enums.MissingPlayerStatusType missingPlayerStatusType;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Because getClass is compared, an instance of a subclass is never equal to a plain
    // MissingPlayerInfo.
    if (o == null || getClass() != o.getClass()) return false;

    MissingPlayerInfo that = (MissingPlayerInfo) o;

    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    if (reason != null ? !reason.equals(that.reason) : that.reason != null) return false;
    // The status type is compared by identity with ==.
    return missingPlayerStatusType == that.missingPlayerStatusType;
  }

  @Override
  public int hashCode() {
    int result = name != null ? name.hashCode() : 0;
    result = 31 * result + (reason != null ? reason.hashCode() : 0);
    // Example: name "a" with reason and type null gives 97, then 97*31 = 3007, then 3007*31 =
    // 93217. All three null gives 0.
    result = 31 * result + (missingPlayerStatusType != null ? missingPlayerStatusType.hashCode() : 0);
    return result;
  }
}
