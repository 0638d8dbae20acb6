/*
 * Converts a Promotion to and from a JSON object holding an Id number and a Name string. parse
 * advances through the object's keys and calls parseField for each, and serialize writes only the
 * fields that are not null.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Promotion$$JsonObjectMapper extends JsonMapper<Promotion> {
  public Promotion parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException
  {
    Promotion instance = new Promotion();
    // Step onto the first token when the parser has not started, so the object check below sees
    // it.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value under an unrecognised key, so the next nextToken lands on a key or
      // on the object end.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(Promotion instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Id".equals(fieldName)) {
      // JSON null keeps id null; other values are read with getValueAsInt, so the text "12" gives
      // 12.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("Name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(Promotion object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException
  {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("Id", object.id);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("Name", object.name);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
