/*
 * Reads and writes a PlayerStats object as JSON: a Name string and a Stats array of NameValue
 * entries, each handled by the NameValue mapper. parse steps through the object's keys and leaves
 * each value to parseField. serialize writes the non-null fields back under the same keys, wrapped
 * in an object only when writeStartAndEnd is true.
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

public final class PlayerStats$$JsonObjectMapper extends JsonMapper<PlayerStats> {
  /**
   * Shared NameValue mapper, fetched once when the class loads.
   */
  private static final JsonMapper<NameValue> nameValueMapper = LoganSquare.mapperFor(NameValue.class);

  public PlayerStats parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException
  {
    PlayerStats instance = new PlayerStats();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped and gives null, not an empty PlayerStats.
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

  public void parseField(PlayerStats instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("Stats".equals(fieldName)) {
       // A non-array Stats value sets the list to null, while [] gives an empty list.
       if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NameValue> collection1 = new ArrayList<NameValue>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
         // Elements that are not objects come back null from the NameValue mapper and are added as
         // null.
         collection1.add(nameValueMapper.parse(jsonParser));
        }
        instance.stats = collection1;
       } else {
        instance.stats = null;
       }
    }
  }

  public void serialize(PlayerStats object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException
  {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("Name", object.name);
    }
    List<NameValue> lista = object.stats;
    if (lista != null) {
      jsonGenerator.writeFieldName("Stats");
      jsonGenerator.writeStartArray();
      for (NameValue element1 : lista) {
        // Null entries are skipped, so they do not appear in the written array.
        if (element1 != null) {
          nameValueMapper.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
