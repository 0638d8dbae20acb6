/*
 * Converts EventPlayerInfo to and from a JSON object with keys Player1 and Player2, each a nested
 * object handled by the shared EventPlayer mapper. parse walks the fields and hands each value to
 * parseField, while serialize writes back only the players that are set.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class EventPlayerInfo$$JsonObjectMapper extends JsonMapper<EventPlayerInfo> {
  private static final JsonMapper<EventPlayer> EVENT_PLAYER_MAPPER = LoganSquare.mapperFor(EventPlayer.class);

  @Override
  public EventPlayerInfo parse(JsonParser jsonParser) throws IOException {
    EventPlayerInfo instance = new EventPlayerInfo();
    // A new parser has no current token yet, so it is advanced once.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value such as JSON null is skipped and yields null rather than an empty
    // instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the value of an unknown key when it is an object or array. After a handled player
      // the parser sits on END_OBJECT, where this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EventPlayerInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Player1".equals(fieldName)) {
      instance.player1 = EVENT_PLAYER_MAPPER.parse(jsonParser);
    } else if ("Player2".equals(fieldName)) {
      instance.player2 = EVENT_PLAYER_MAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(EventPlayerInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    if (object.player1 != null) {
      jsonGenerator.writeFieldName("Player1");
      EVENT_PLAYER_MAPPER.serialize(object.player1, jsonGenerator, true);
    }

    if (object.player2 != null) {
      jsonGenerator.writeFieldName("Player2");
      EVENT_PLAYER_MAPPER.serialize(object.player2, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
