/*
 * Converts LiveProgress to and from a JSON object with the integer keys ElapsedSeconds and
 * MaxSeconds. parse advances through the keys, lets parseField store the two it knows and skips
 * any other object or array value. serialize writes both numbers every time, since they are
 * primitives with no null state.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LiveProgress$$JsonObjectMapper extends JsonMapper<LiveProgress> {
  @Override
  public LiveProgress parse(JsonParser jsonParser) throws IOException {
    LiveProgress instance = new LiveProgress();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value returns null instead of a LiveProgress with zero fields.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(LiveProgress instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ElapsedSeconds".equals(fieldName)) {
      // getValueAsInt gives 0 for null or non-numeric text, and a missing key leaves the field at
      // 0 as well.
      instance.elapsedSeconds = jsonParser.getValueAsInt();
    } else if ("MaxSeconds".equals(fieldName)) {
      instance.maxSeconds = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(LiveProgress object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    jsonGenerator.writeNumberField("ElapsedSeconds", object.elapsedSeconds);
    jsonGenerator.writeNumberField("MaxSeconds", object.maxSeconds);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
