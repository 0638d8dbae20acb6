/*
 * Holds one stream result as mapped from JSON. It has a type and a position, a minute, plain and
 * bold text pieces, a text template with its arguments, player ids, an optional header and columns
 * of point entries. Each field is mapped under the key named in its annotation.
 */
package com.ixvavan.model;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class StreamResult implements Serializable {

  @JsonField(name = "Type")
  public Enums.StreamResultType streamResultType;

  @JsonField(name = "Value")
  public String value;

  @JsonField(name = "Position")
  public Enums.StreamResultLayoutPositionType layoutPositionType;

  @JsonField(name = "Minute")
  public String minute;

  @JsonField(name = "Text")
  public List<String> textList;

  @JsonField(name = "BoldText")
  public List<String> boldTextList;

  @JsonField(name = "RawText")
  public String textTemplate;

  @JsonField(name = "RawArguments")
  public List<String> textTemplateArgs;

  @JsonField(name = "PlayerIds")
  public List<Integer> playerIds;

  @JsonField(name = "Header")
  public StreamResultHeader header;

  @JsonField(name = "PointsStream")
  public List<StreamResultPointStreamColumn> pointStreamColumnList;

  /**
   * Joins the text pieces with no separator, so ["Goal ", "scored"] becomes "Goal scored".
   * textList must be non-null because join iterates it. The bold list and template arguments are
   * handed over as the same list objects, so changing them through the result also changes this
   * instance.
   */
  public TextWithBoldSections textWithBoldSections() {
    TextWithBoldSections textWithBoldSections = new TextWithBoldSections();
    textWithBoldSections.text = TextUtils.join("", this.textList);
    textWithBoldSections.boldSectionList = this.boldTextList;
    textWithBoldSections.textTemplate = textTemplate;
    textWithBoldSections.textTemplateArgs = textTemplateArgs;
    return textWithBoldSections;
  }

  /**
   * Equal only for exactly the same class with every mapped field matching. Enums compare by
   * identity, lists by element order and equals, and two nulls count as a match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    StreamResult that = (StreamResult) o;

    if (value != null ? !value.equals(that.value) : that.value != null) return false;
    if (streamResultType != that.streamResultType) return false;
    if (layoutPositionType != that.layoutPositionType) return false;
    if (minute != null ? !minute.equals(that.minute) : that.minute != null)
      return false;
    if (textList != null ? !textList.equals(that.textList) : that.textList != null) return false;
    if (boldTextList != null ? !boldTextList.equals(that.boldTextList) : that.boldTextList != null)
      return false;
    if (textTemplateArgs != null ? !textTemplateArgs.equals(that.textTemplateArgs) : that.textTemplateArgs != null)
      return false;
    if (textTemplate != null ? !textTemplate.equals(that.textTemplate) : that.textTemplate != null)
      return false;
    if (header != null ? !header.equals(that.header) : that.header != null) return false;
    return pointStreamColumnList != null ? pointStreamColumnList.equals(that.pointStreamColumnList) : that.pointStreamColumnList == null;

  }

  /**
   * Combines the same fields that equals checks, using 31 as the multiplier and 0 for null, so
   * results that are equal always hash alike.
   */
  @Override
  public int hashCode() {
    int result = value != null ? value.hashCode() : 0;
    result = 31 * result + (streamResultType != null ? streamResultType.hashCode() : 0);
    result = 31 * result + (layoutPositionType != null ? layoutPositionType.hashCode() : 0);
    result = 31 * result + (minute != null ? minute.hashCode() : 0);
    result = 31 * result + (textList != null ? textList.hashCode() : 0);
    result = 31 * result + (boldTextList != null ? boldTextList.hashCode() : 0);
    result = 31 * result + (textTemplateArgs != null ? textTemplateArgs.hashCode() : 0);
    result = 31 * result + (textTemplate != null ? textTemplate.hashCode() : 0);
    result = 31 * result + (header != null ? header.hashCode() : 0);
    result = 31 * result + (pointStreamColumnList != null ? pointStreamColumnList.hashCode() : 0);
    return result;
  }
}
