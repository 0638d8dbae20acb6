/*
 * Converts MissingPlayers to and from a JSON object whose Team1 and Team2 keys hold arrays of
 * player objects. parse walks the keys, and parseField builds each list by handing every array
 * element to the MissingPlayerInfo mapper. serialize writes each non-null list back as an array
 * through the same mapper. That element mapper is fetched from LoganSquare once, when this class
 * is initialised.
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

public final class MissingPlayers$$JsonObjectMapper extends JsonMapper<MissingPlayers> {
  private static final JsonMapper<MissingPlayerInfo> missingPlayerInfoMapper = LoganSquare.mapperFor(MissingPlayerInfo.class);

  @Override
  public MissingPlayers parse(JsonParser jsonParser) throws IOException {
    MissingPlayers instance = new MissingPlayers();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, including JSON null, yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After a Team array is read the parser sits on END_ARRAY, so this does nothing. It matters
      // only for unknown keys that hold objects or arrays.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MissingPlayers instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Team1".equals(fieldName)) {
      // A value that is not an array, such as JSON null, sets the list to null rather than to an
      // empty list. [] gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<MissingPlayerInfo> collection1 = new ArrayList<MissingPlayerInfo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The parser is on the element's first token. A non-object element such as null parses
          // to null and is still added, so [{...}, null] gives a two-item list whose second item
          // is null.
          MissingPlayerInfo item1 = missingPlayerInfoMapper.parse(jsonParser);
          collection1.add(item1);
        }
        instance.team1List = collection1;
      } else {
        // A repeated Team1 key replaces the whole list, not just some of its items.
        instance.team1List = null;
      }
    } else if ("Team2".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<MissingPlayerInfo> collection2 = new ArrayList<MissingPlayerInfo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          MissingPlayerInfo item2 = missingPlayerInfoMapper.parse(jsonParser);
          collection2.add(item2);
        }
        instance.team2List = collection2;
      } else {
        instance.team2List = null;
      }
    }
  }

  @Override
  public void serialize(MissingPlayers object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list writes no Team1 key at all, while an empty list writes "Team1": [].
    List<MissingPlayerInfo> lslocaltypeList = object.team1List;
    if (lslocaltypeList != null) {
      jsonGenerator.writeFieldName("Team1");
      jsonGenerator.writeStartArray();
      for (MissingPlayerInfo lslocaltypeListElement : lslocaltypeList) {
        // Null elements are left out, so a list [a, null] is written as a one-element array and
        // reads back with one item.
        if (lslocaltypeListElement != null) {
          missingPlayerInfoMapper.serialize(lslocaltypeListElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<MissingPlayerInfo> lslocaltypeList1 = object.team2List;
    // Team2 follows the same null and empty rules as Team1.
    if (lslocaltypeList1 != null) {
      jsonGenerator.writeFieldName("Team2");
      jsonGenerator.writeStartArray();
      for (MissingPlayerInfo lslocaltypeListElement1 : lslocaltypeList1) {
        if (lslocaltypeListElement1 != null) {
          missingPlayerInfoMapper.serialize(lslocaltypeListElement1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
