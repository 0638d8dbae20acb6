/*
 * Converts Lineup to and from a JSON object whose Team1 and Team2 keys each hold a nested object
 * handled by the shared Team mapper. parse steps through the keys and passes each value to
 * parseField, skipping unknown ones. serialize writes back each team that is set, either inside
 * its own braces or, when writeStartAndEnd is false, as bare fields of an object the caller has
 * opened.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Lineup$$JsonObjectMapper extends JsonMapper<Lineup> {
  private static final JsonMapper<Team> TEAM_MAPPER = LoganSquare.mapperFor(Team.class);

  @Override
  public Lineup parse(JsonParser jsonParser) throws IOException {
    Lineup instance = new Lineup();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or other non-object value gives null, not an empty Lineup.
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
  public void parseField(Lineup instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Team1".equals(fieldName)) {
      instance.team1 = TEAM_MAPPER.parse(jsonParser);
    } else if ("Team2".equals(fieldName)) {
      instance.team2 = TEAM_MAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(Lineup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    // A missing team is omitted instead of written as null.
    if (object.team1 != null) {
      jsonGenerator.writeFieldName("Team1");
      TEAM_MAPPER.serialize(object.team1, jsonGenerator, true);
    }

    if (object.team2 != null) {
      jsonGenerator.writeFieldName("Team2");
      TEAM_MAPPER.serialize(object.team2, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
