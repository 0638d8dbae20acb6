/*
 * Converts Player objects to and from JSON using Jackson's streaming parser and generator, as a
 * LoganSquare JsonMapper. parse walks one JSON object token by token and hands each key to
 * parseField, which fills the matching Player field. serialize writes each non-null field back
 * under the same key. The PositionType enum is read and written through a converter fetched from
 * LoganSquare on first use and kept in a static field shared by all calls.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.ixvavan.Enums;

import java.io.IOException;

public final class Player$$JsonObjectMapper extends JsonMapper<Player> {
  /**
   * Cached converter for Enums.PlayerPosition, null until getPlayerPositionTypeConverter first
   * runs.
   */
  private static TypeConverter<Enums.PlayerPosition> playerPositionTypeConverter;

  public Player parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException
  {
    Player instance = new Player();
    // A parser that has not been advanced has no current token, so step onto the first one before
    // checking for an object start.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as JSON null or an array, is skipped whole and yields
    // null rather than an empty Player.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Move from the key to its value so parseField sees the value token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // When parseField leaves a nested object or array unread, as with an unknown key, this skips
      // past it so the loop resumes at the next key; on scalars it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Keys match case-sensitively, and an unknown key leaves the instance unchanged.
   */
  public void parseField(Player instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Assists".equals(fieldName)) {
      // getValueAsString(null) gives null for JSON null and for objects or arrays, while numbers
      // and booleans come back as text, so 7 becomes "7".
      instance.assists = jsonParser.getValueAsString(null);
    } else if ("Country".equals(fieldName)) {
      instance.country = jsonParser.getValueAsString(null);
    } else if ("Goals".equals(fieldName)) {
      instance.goals = jsonParser.getValueAsString(null);
    } else if ("Id".equals(fieldName)) {
      // JSON null keeps id null; any other value goes through getValueAsInt, which yields 0 for
      // text that is not a number.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("Jersey".equals(fieldName)) {
      instance.jersey = jsonParser.getValueAsString(null);
    } else if ("Name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("Number".equals(fieldName)) {
      instance.number = jsonParser.getValueAsString(null);
    } else if ("PositionType".equals(fieldName)) {
      instance.positionType = getPlayerPositionTypeConverter().parse(jsonParser);
    } else if ("TeamName".equals(fieldName)) {
      instance.teamName = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(Player object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException
  {
    // With writeStartAndEnd false, only the fields are written, so a caller can place them inside
    // an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.assists != null) {
      jsonGenerator.writeStringField("Assists", object.assists);
    }
    if (object.country != null) {
      jsonGenerator.writeStringField("Country", object.country);
    }
    if (object.goals != null) {
      jsonGenerator.writeStringField("Goals", object.goals);
    }
    // Id is written as a JSON number while the other scalars are strings, matching how parseField
    // reads them.
    if (object.id != null) {
      jsonGenerator.writeNumberField("Id", object.id);
    }
    if (object.jersey != null) {
      jsonGenerator.writeStringField("Jersey", object.jersey);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("Name", object.name);
    }
    if (object.number != null) {
      jsonGenerator.writeStringField("Number", object.number);
    }
    if (object.positionType != null) {
      // The converter receives the key and writes the field name itself, because true is passed.
      getPlayerPositionTypeConverter().serialize(object.positionType, "PositionType", true, jsonGenerator);
    }
    if (object.teamName != null) {
      jsonGenerator.writeStringField("TeamName", object.teamName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks up the converter on the first call and returns the cached one afterwards.
   */
  private static final TypeConverter<Enums.PlayerPosition> getPlayerPositionTypeConverter() {
    if (playerPositionTypeConverter == null) {
      playerPositionTypeConverter = LoganSquare.typeConverterFor(Enums.PlayerPosition.class);
    }
    return playerPositionTypeConverter;
  }
}
