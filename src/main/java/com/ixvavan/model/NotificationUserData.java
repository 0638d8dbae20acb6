/*
 * Holds two nullable numeric ids, a sport and a feature enum, a channel and two message rows. Each
 * one is mapped to the JSON key named in its JsonField annotation.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class NotificationUserData {

  /**
   * Long rather than long, so an absent or JSON-null id stays null instead of becoming 0.
   */
  @JsonField(name = "EventId")
  public Long eventId;

  @JsonField(name = "ArticleId")
  public Long articleId;

  @JsonField(name = "SportId")
  public Enums.SportType sportType;

  @JsonField(name = "FeatureId")
  public Enums.EventFeature feature;

  @JsonField(name = "Channel")
  public String channel;

  @JsonField(name = "MessageRow1")
  public String message;

  @JsonField(name = "MessageRow2")
  public String longMessage;
}
