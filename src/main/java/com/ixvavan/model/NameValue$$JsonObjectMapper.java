/*
 * Converts NameValue to and from a JSON object with the string keys Name and Value. parse walks
 * the object's keys, parseField stores the two known ones, and serialize writes back each field
 * that is not null.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class NameValue$$JsonObjectMapper extends JsonMapper<NameValue> {
  @Override
  public NameValue parse(JsonParser jsonParser) throws IOException {
    NameValue instance = new NameValue();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, including JSON null, returns null instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array held by an unknown key, so the loop resumes at the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NameValue instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("Value".equals(fieldName)) {
      // A numeric or boolean Value is kept as its text, so 5 becomes "5". JSON null stays null.
      instance.value = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(NameValue object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("Name", object.name);
    }
    // A null field is left out rather than written as JSON null.
    if (object.value != null) {
      jsonGenerator.writeStringField("Value", object.value);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
