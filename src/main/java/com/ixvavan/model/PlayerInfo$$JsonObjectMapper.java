/*
 * Maps a PlayerInfo object to and from JSON by nesting the Player and PlayerStats mappers. parse
 * loops over the keys of one object and calls parseField for each. parseField hands the Player
 * value to the Player mapper and reads Stats as an array of PlayerStats objects. serialize writes
 * both back in the same shape, and both nested mappers are looked up once when the class loads.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlayerInfo$$JsonObjectMapper extends JsonMapper<PlayerInfo> {
  /**
   * Fetched from LoganSquare once at class initialization and shared by every call.
   */
  private static final JsonMapper<Player> playerMapper = LoganSquare.mapperFor(Player.class);
  private static final JsonMapper<PlayerStats> playerStatsMapper = LoganSquare.mapperFor(PlayerStats.class);

  public PlayerInfo parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException
  {
    PlayerInfo instance = new PlayerInfo();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(PlayerInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Player".equals(fieldName)) {
      // The nested mapper consumes the whole nested object, or returns null when the value is not
      // an object.
      instance.player = playerMapper.parse(jsonParser);
    } else if ("Stats".equals(fieldName)) {
       // Only an array fills the list; any other value, including null or a single object, sets
       // stats to null.
       if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PlayerStats> collection1 = new ArrayList<PlayerStats>();
        // Each element is parsed in place, and an element that is not an object adds null, so the
        // list can hold nulls.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
         collection1.add(playerStatsMapper.parse(jsonParser));
        }
        instance.stats = collection1;
       } else {
        instance.stats = null;
       }
    }
  }

  public void serialize(PlayerInfo object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException
  {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.player != null) {
      jsonGenerator.writeFieldName("Player");
      playerMapper.serialize(object.player, jsonGenerator, true);
    }
    List<PlayerStats> lista = object.stats;
    // An empty list still writes "Stats": [], and only a null list omits the key.
    if (lista != null) {
      jsonGenerator.writeFieldName("Stats");
      jsonGenerator.writeStartArray();
      for (PlayerStats element1 : lista) {
        // Null entries are dropped on output, so a list parsed with nulls writes back shorter.
        if (element1 != null) {
          playerStatsMapper.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
