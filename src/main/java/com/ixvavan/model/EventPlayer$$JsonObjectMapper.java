/*
 * Converts EventPlayer objects to and from JSON through Jackson's streaming API. parse walks the
 * fields of one object, and parseField stores the country code as a string and the three numeric
 * fields as nullable integers. serialize writes only the non-null fields, and wraps them in an
 * object when writeStartAndEnd is true.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class EventPlayer$$JsonObjectMapper extends JsonMapper<EventPlayer> {

  @Override
  public EventPlayer parse(JsonParser jsonParser) throws IOException {
    EventPlayer instance = new EventPlayer();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as JSON null, gives a null result rather than an empty
    // EventPlayer.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the nested content of unrecognised fields so the loop resumes on the next field
      // name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EventPlayer instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("CountryCode".equals(fieldName)) {
      instance.countryCode = jsonParser.getValueAsString(null);
    } else if ("Points".equals(fieldName)) {
      // Null stays null, which is kept distinct from zero; other values go through getValueAsInt,
      // so a non-numeric string such as "n/a" becomes 0.
      if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) {
        instance.points = jsonParser.getValueAsInt();
      } else {
        instance.points = null;
      }
    } else if ("Ranking".equals(fieldName)) {
      if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) {
        instance.ranking = jsonParser.getValueAsInt();
      } else {
        instance.ranking = null;
      }
    } else if ("Seed".equals(fieldName)) {
      if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) {
        instance.seed = jsonParser.getValueAsInt();
      } else {
        instance.seed = null;
      }
    }
  }

  @Override
  public void serialize(EventPlayer object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.countryCode != null) {
      jsonGenerator.writeStringField("CountryCode", object.countryCode);
    }
    if (object.points != null) {
      jsonGenerator.writeNumberField("Points", object.points);
    }
    if (object.ranking != null) {
      jsonGenerator.writeNumberField("Ranking", object.ranking);
    }
    if (object.seed != null) {
      jsonGenerator.writeNumberField("Seed", object.seed);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
