/*
 * Reads and writes BetGroup JSON for LoganSquare: an object with a "Bets" array, a "ParentName"
 * and a "Note". parse moves over the keys and lets parseField fill the group, handing each array
 * element to the Bet mapper. serialize writes the bets through the same mapper, followed by the
 * two strings, and omits null values.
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

public final class BetGroup$$JsonObjectMapper extends JsonMapper<BetGroup> {
  private static final JsonMapper<Bet> COM_IXVAVAN_MODEL_BET__JSONOBJECTMAPPER = LoganSquare.mapperFor(Bet.class);

  @Override
  public BetGroup parse(JsonParser jsonParser) throws IOException {
    BetGroup instance = new BetGroup();
    // An unstarted parser is first advanced onto its opening token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped and read as null rather than as an empty group.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips container values of keys that parseField ignores. After a handled "Bets" array the
      // parser sits on its closing bracket, so the call does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BetGroup instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Bets".equals(fieldName)) {
      // A missing or non-array "Bets" leaves betList null, and a non-object element becomes a null
      // entry in the list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Bet> collection1 = new ArrayList<Bet>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Bet item1 = COM_IXVAVAN_MODEL_BET__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.betList = collection1;
      } else {
        instance.betList = null;
      }
    }
    else if ("ParentName".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
    else if ("Note".equals(fieldName)) {
      instance.note = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(BetGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Bet> lslist = object.betList;
    if (lslist != null) {
      jsonGenerator.writeFieldName("Bets");
      jsonGenerator.writeStartArray();
      for (Bet lsitem : lslist) {
        // Null bets are left out, so the written array can be shorter than betList.
        if (lsitem != null) {
          COM_IXVAVAN_MODEL_BET__JSONOBJECTMAPPER.serialize(lsitem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("ParentName", object.name);
    }
    if (object.note != null) {
      jsonGenerator.writeStringField("Note", object.note);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
