/*
 * Reads and writes Competition JSON for LoganSquare: two numeric ids and three strings. parse
 * walks the object's keys and hands each value to parseField. serialize writes the ids
 * unconditionally and the strings only when they are set.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Competition$$JsonObjectMapper extends JsonMapper<Competition> {
  @Override
  public Competition parse(JsonParser jsonParser) throws IOException {
    Competition instance = new Competition();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped and yields null.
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
  public void parseField(Competition instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("CompetitionId".equals(fieldName)) {
      // competitionId is a primitive long, so JSON null or a non-numeric string becomes 0, while a
      // numeric string such as "17" becomes 17.
      instance.competitionId = jsonParser.getValueAsLong();
    }
    else if ("CompetitionName".equals(fieldName)) {
      instance.competitionName = jsonParser.getValueAsString(null);
    }
    else if ("CountryCode".equals(fieldName)) {
      instance.countryCode = jsonParser.getValueAsString(null);
    }
    else if ("CountryName".equals(fieldName)) {
      instance.countryName = jsonParser.getValueAsString(null);
    }
    else if ("SportId".equals(fieldName)) {
      // sportId follows the same rule, with 0 for null or non-numeric input.
      instance.sportId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(Competition object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The ids are always written, so a competition read with a null id is written back with 0.
    jsonGenerator.writeNumberField("CompetitionId", object.competitionId);
    if (object.competitionName != null) {
      jsonGenerator.writeStringField("CompetitionName", object.competitionName);
    }
    if (object.countryCode != null) {
      jsonGenerator.writeStringField("CountryCode", object.countryCode);
    }
    if (object.countryName != null) {
      jsonGenerator.writeStringField("CountryName", object.countryName);
    }
    jsonGenerator.writeNumberField("SportId", object.sportId);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
