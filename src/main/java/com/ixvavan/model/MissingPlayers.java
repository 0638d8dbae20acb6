/*
 * Holds the missing players of each of two teams as lists, with value equality and hashing over
 * both lists.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class MissingPlayers implements Serializable {

  @JsonField(name = "Team1")
  public List<MissingPlayerInfo> team1List;

  @JsonField(name = "Team2")
  public List<MissingPlayerInfo> team2List;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    MissingPlayers that = (MissingPlayers) o;

    // List.equals compares element by element in order, using MissingPlayerInfo.equals. The same
    // players in a different order are not equal.
    if (team1List != null ? !team1List.equals(that.team1List) : that.team1List != null)
      return false;
    return team2List != null ? team2List.equals(that.team2List) : that.team2List == null;
  }

  @Override
  public int hashCode() {
    // A null list hashes to 0 but an empty list hashes to 1, so null and empty are kept apart here
    // just as they are in equals.
    int result = team1List != null ? team1List.hashCode() : 0;
    result = 31 * result + (team2List != null ? team2List.hashCode() : 0);
    return result;
  }
}
