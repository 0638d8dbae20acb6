/*
 * Converts NotificationUserData to and from a JSON object with seven keys: two numeric ids, two
 * enum-typed ids, a channel and two message rows. parse walks the keys and parseField stores each
 * known value. serialize writes back only the fields that are not null. The two enum values go
 * through LoganSquare TypeConverters cached in static fields, each looked up by its getter on
 * first use and then reused.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.ixvavan.Enums;

import java.io.IOException;

public final class NotificationUserData$$JsonObjectMapper extends JsonMapper<NotificationUserData> {
  private static TypeConverter<Enums.EventFeature> eventFeatureConverter;

  private static TypeConverter<Enums.SportType> sportTypeConverter;

  @Override
  public NotificationUserData parse(JsonParser jsonParser) throws IOException {
    NotificationUserData instance = new NotificationUserData();
    // A fresh parser needs one step to reach its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object yields null, not an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips nested objects or arrays under unknown keys. It is a no-op for the scalar values
      // read here.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NotificationUserData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ArticleId".equals(fieldName)) {
      // JSON null keeps the id null instead of 0. Other values go through getValueAsLong, so 42
      // and "42" both give 42, and a non-numeric string gives 0.
      instance.articleId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("Channel".equals(fieldName)) {
      instance.channel = jsonParser.getValueAsString(null);
    } else if ("EventId".equals(fieldName)) {
      instance.eventId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("FeatureId".equals(fieldName)) {
      // FeatureId is turned into an EventFeature by the registered converter instead of being
      // stored as a raw number.
      instance.feature = getEventFeatureConverter().parse(jsonParser);
    } else if ("MessageRow2".equals(fieldName)) {
      // MessageRow2 fills longMessage and MessageRow1 fills message. This matches the JsonField
      // names on the model, and the two must change together.
      instance.longMessage = jsonParser.getValueAsString(null);
    } else if ("MessageRow1".equals(fieldName)) {
      instance.message = jsonParser.getValueAsString(null);
    } else if ("SportId".equals(fieldName)) {
      instance.sportType = getSportTypeConverter().parse(jsonParser);
    }
  }

  @Override
  public void serialize(NotificationUserData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.articleId != null) {
      // Written as a JSON number. A null id is left out rather than written as 0.
      jsonGenerator.writeNumberField("ArticleId", object.articleId.longValue());
    }
    if (object.channel != null) {
      jsonGenerator.writeStringField("Channel", object.channel);
    }
    if (object.eventId != null) {
      jsonGenerator.writeNumberField("EventId", object.eventId.longValue());
    }
    if (object.feature != null) {
      // true makes the converter write the FeatureId key before the value.
      getEventFeatureConverter().serialize(object.feature, "FeatureId", true, jsonGenerator);
    }
    if (object.longMessage != null) {
      jsonGenerator.writeStringField("MessageRow2", object.longMessage);
    }
    if (object.message != null) {
      jsonGenerator.writeStringField("MessageRow1", object.message);
    }
    if (object.sportType != null) {
      // SportId is written through its converter in the same way as FeatureId.
      getSportTypeConverter().serialize(object.sportType, "SportId", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  private static final TypeConverter<Enums.EventFeature> getEventFeatureConverter() {
    if (eventFeatureConverter == null) {
      eventFeatureConverter = LoganSquare.typeConverterFor(Enums.EventFeature.class);
    }
    return eventFeatureConverter;
  }

  private static final TypeConverter<Enums.SportType> getSportTypeConverter() {
    if (sportTypeConverter == null) {
      sportTypeConverter = LoganSquare.typeConverterFor(Enums.SportType.class);
    }
    return sportTypeConverter;
  }
}
