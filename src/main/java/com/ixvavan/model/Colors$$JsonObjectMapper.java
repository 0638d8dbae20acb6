/*
 * Reads and writes Colors JSON for LoganSquare, mapping the "Goalkeeper" and "Player" keys to
 * string fields. parse advances through the object and hands each value to parseField, and
 * serialize writes only the strings that are not null.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Colors$$JsonObjectMapper extends JsonMapper<Colors> {
  @Override
  public Colors parse(JsonParser jsonParser) throws IOException {
    Colors instance = new Colors();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, including JSON null, gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips nested objects or arrays, so an unexpected structured value under any key is passed
      // over.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Colors instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Goalkeeper".equals(fieldName)) {
      // getValueAsString returns null for JSON null and for object or array values, which leaves
      // the field null.
      instance.goalkeeper = jsonParser.getValueAsString(null);
    }
    else if ("Player".equals(fieldName)) {
      instance.player = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Colors object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.goalkeeper != null) {
      jsonGenerator.writeStringField("Goalkeeper", object.goalkeeper);
    }
    if (object.player != null) {
      jsonGenerator.writeStringField("Player", object.player);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
