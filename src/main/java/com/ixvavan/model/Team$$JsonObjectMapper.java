/*
 * Maps Team to and from JSON, handing the nested Colors object and each Player in the two player
 * lists to the mappers LoganSquare provides for those classes. parse walks the object's keys and
 * lets parseField fill each known one. A list field is built only when its value is an array,
 * otherwise the field becomes null. serialize mirrors this, writing each non-null field under the
 * same key names and skipping null list elements.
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

public final class Team$$JsonObjectMapper extends JsonMapper<Team> {
  /**
   * Looked up once when the class loads and shared by all calls; the Player mapper serves both
   * Lineup and Substitutions.
   */
  private static final JsonMapper<Colors> COM_IXVAVAN_MODEL_COLORS__JSONOBJECTMAPPER = LoganSquare.mapperFor(Colors.class);
  private static final JsonMapper<Player> COM_IXVAVAN_MODEL_PLAYER__JSONOBJECTMAPPER = LoganSquare.mapperFor(Player.class);

  public Team parse(JsonParser jsonParser) throws IOException {
    Team instance = new Team();
    if (jsonParser.getCurrentToken() == null)jsonParser.nextToken();
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Any value that is not an object, a JSON null included, gives a null Team; skipChildren
      // consumes that value first if it is an array or object.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After a list has been read the parser sits on END_ARRAY, and after Colors on END_OBJECT,
      // so this call does nothing there; it matters only for container values under keys
      // parseField ignores.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(Team instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Colors".equals(fieldName)) {
      instance.colors = COM_IXVAVAN_MODEL_COLORS__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("Formation".equals(fieldName)) {
      // A value that is not an array, for example the string "4-4-2", leaves formation null rather
      // than an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> collection1 = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Integer temp1;
          // Null entries are kept as null, while other entries that are not numeric come back as 0
          // through getValueAsInt.
          temp1 = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL? null: jsonParser.getValueAsInt();
  
          collection1.add(temp1);
        }
  
        instance.formation = collection1;
      }
      else {
        instance.formation = null;
      }
    }
    else if ("Lineup".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Player> collection2 = new ArrayList<Player>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The parser is already on the element's first token, so the Player mapper does not
          // advance it, and an element that is not an object is added as null.
          Player temp2 = COM_IXVAVAN_MODEL_PLAYER__JSONOBJECTMAPPER.parse(jsonParser);
  
          collection2.add(temp2);
        }
  
        instance.lineup = collection2;
      }
      else {
        instance.lineup = null;
      }
    }
    else if ("Manager".equals(fieldName)) {
      instance.manager = jsonParser.getValueAsString(null);
    }
    else if ("Substitutions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Player> collection3 = new ArrayList<Player>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Player temp3 = COM_IXVAVAN_MODEL_PLAYER__JSONOBJECTMAPPER.parse(jsonParser);
  
          collection3.add(temp3);
        }
  
        instance.substitutions = collection3;
      }
      else {
        instance.substitutions = null;
      }
    }
  }

  @Override
  public void serialize(Team object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.colors != null) {
      jsonGenerator.writeFieldName("Colors");
      COM_IXVAVAN_MODEL_COLORS__JSONOBJECTMAPPER.serialize(object.colors, jsonGenerator, true);
    }

    List<Integer> temp1 = object.formation;
    if (temp1 != null) {
      jsonGenerator.writeFieldName("Formation");
      jsonGenerator.writeStartArray();
      for (Integer element : temp1) {
        // Null entries are dropped, so a formation of [4, null, 2] is written as [4, 2] and reads
        // back with two elements.
        if (element != null) {
          jsonGenerator.writeNumber(element);
        }
      }

      jsonGenerator.writeEndArray();
    }

    List<Player> temp2 = object.lineup;
    if (temp2 != null) {
      jsonGenerator.writeFieldName("Lineup");
      jsonGenerator.writeStartArray();
      for (Player element : temp2) {
        if (element != null) {
          COM_IXVAVAN_MODEL_PLAYER__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.manager != null) {
      jsonGenerator.writeStringField("Manager", object.manager);
    }

    // Substitutions follows the same pattern as Lineup: an empty list still writes an empty array,
    // while a null list omits the key.
    List<Player> temp3 = object.substitutions;
    if (temp3 != null) {
      jsonGenerator.writeFieldName("Substitutions");
      jsonGenerator.writeStartArray();
      for (Player element : temp3) {
        if (element != null) {
          COM_IXVAVAN_MODEL_PLAYER__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
