/*
 * Reads and writes BetPick JSON for LoganSquare with the keys "Odd", "BetPick" and "BetPickName".
 * parse advances through an object's keys and lets parseField set the matching field. serialize
 * writes the fields back, always including Odd and skipping null strings.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BetPick$$JsonObjectMapper extends JsonMapper<BetPick> {
  @Override
  public BetPick parse(JsonParser jsonParser) throws IOException {
    BetPick instance = new BetPick();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, including JSON null, reads as null.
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
  public void parseField(BetPick instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Odd".equals(fieldName)) {
      // The value is narrowed from double to float, and a JSON null reads as 0.
      instance.odd = (float) jsonParser.getValueAsDouble();
    }
    else if ("BetPick".equals(fieldName)) {
      instance.pick = jsonParser.getValueAsString(null);
    }
    else if ("BetPickName".equals(fieldName)) {
      instance.pickName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(BetPick object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // odd is primitive, so a pick that never received an odd is written with 0.
    jsonGenerator.writeNumberField("Odd", object.odd);
    if (object.pick != null) {
      jsonGenerator.writeStringField("BetPick", object.pick);
    }
    if (object.pickName != null) {
      jsonGenerator.writeStringField("BetPickName", object.pickName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
