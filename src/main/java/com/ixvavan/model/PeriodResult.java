/*
 * Holds header and footer text, a list of score strings, an active flag and a column display type.
 * Equality and hashing cover all five fields.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class PeriodResult implements Serializable {

  @JsonField(name = "Header")
  public String headerText;

  @JsonField(name = "Score")
  public List<String> scoreList;

  @JsonField(name = "Active")
  public boolean isActive;

  @JsonField(name = "Footer")
  public String footerText;

  @JsonField(name = "Type")
  public Enums.PeriodResultColumnDisplayType columnDisplayType;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PeriodResult that = (PeriodResult) o;

    if (isActive != that.isActive) return false;
    if (headerText != null ? !headerText.equals(that.headerText) : that.headerText != null)
      return false;
    // Score lists must match element by element and in order. A null list equals only another null
    // list, never an empty one.
    if (scoreList != null ? !scoreList.equals(that.scoreList) : that.scoreList != null)
      return false;
    if (footerText != null ? !footerText.equals(that.footerText) : that.footerText != null)
      return false;
    // The display type is compared by identity with ==.
    return columnDisplayType == that.columnDisplayType;
  }

  @Override
  public int hashCode() {
    int result = headerText != null ? headerText.hashCode() : 0;
    result = 31 * result + (scoreList != null ? scoreList.hashCode() : 0);
    // True adds 1 and false adds 0, and that term is then multiplied by 31 twice more. Two results
    // that differ only in isActive therefore have hashes exactly 961 apart.
    result = 31 * result + (isActive ? 1 : 0);
    result = 31 * result + (footerText != null ? footerText.hashCode() : 0);
    result = 31 * result + (columnDisplayType != null ? columnDisplayType.hashCode() : 0);
    return result;
  }
}
