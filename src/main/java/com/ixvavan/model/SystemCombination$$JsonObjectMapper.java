/*
 * Converts SystemCombination objects to and from JSON with the Jackson streaming parser and
 * generator. parse reads one object and hands each key, with the parser on its value, to
 * parseField, which fills the three known keys and ignores the rest. serialize writes back only
 * the fields that are not null.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SystemCombination$$JsonObjectMapper extends JsonMapper<SystemCombination> {
  @Override
  public SystemCombination parse(JsonParser jsonParser) throws IOException {
    SystemCombination instance = new SystemCombination();
    // A fresh parser has no current token yet, so it is advanced once; a parser already positioned
    // on a value is left where it is.
    if (jsonParser.getCurrentToken() == null)jsonParser.nextToken();
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value that parseField did not read, such as one under an unknown
      // key, so the loop's next token is the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SystemCombination instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    }
    else if ("Name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
    else if ("NumberOfCombinations".equals(fieldName)) {
      // A JSON null gives a null Integer instead of 0, so an absent count and a zero count stay
      // apart, and serialize omits the field only when it is null.
      instance.numberOfCombinations = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    }
  }

  @Override
  public void serialize(SystemCombination object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.id != null) {
      jsonGenerator.writeStringField("Id", object.id);
    }

    if (object.name != null) {
      jsonGenerator.writeStringField("Name", object.name);
    }

    if (object.numberOfCombinations != null) {
      jsonGenerator.writeNumberField("NumberOfCombinations", object.numberOfCombinations);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
