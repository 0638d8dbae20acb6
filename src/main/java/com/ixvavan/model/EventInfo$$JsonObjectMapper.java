/*
 * Converts EventInfo objects to and from JSON with Jackson's streaming API. parse checks that the
 * value is an object, then feeds each field name and value to parseField. parseField stores
 * strings, a nullable integer, a string list, and a nested Competition read by the Competition
 * mapper. serialize writes every non-null field back under the same JSON names, so a field that
 * was absent and one that was null are both left out.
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

public final class EventInfo$$JsonObjectMapper extends JsonMapper<EventInfo> {
  private static final JsonMapper<Competition> COM_IXVAVAN_MODEL_COMPETITION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Competition.class);

  @Override
  public EventInfo parse(JsonParser jsonParser) throws IOException {
    EventInfo instance = new EventInfo();
    // The parser is advanced only when it has not read anything yet; after that, a value that is
    // not an object makes parse skip any nested content and return null.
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
      // Skips the nested content of fields parseField does not handle, keeping the loop aligned on
      // the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EventInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Attendance".equals(fieldName)) {
      // getValueAsString(null) gives null for JSON null or for an object or array value, and the
      // text form for numbers and booleans, so 45000 becomes "45000".
      instance.attendance = jsonParser.getValueAsString(null);
    } else if ("Coaches".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> collection = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Entries are read the same way, so a null entry is kept as a null element; serialize
          // later drops such entries.
          String mapped = jsonParser.getValueAsString(null);
          collection.add(mapped);
        }
        instance.coaches = collection;
      } else {
        instance.coaches = null;
      }
    } else if ("Competition".equals(fieldName)) {
      instance.competition = COM_IXVAVAN_MODEL_COMPETITION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("PrizeCurrency".equals(fieldName)) {
      instance.prizeCurrency = jsonParser.getValueAsString(null);
    } else if ("PrizeMoney".equals(fieldName)) {
      // JSON null gives null; any other value goes through getValueAsInt, which turns "1500" into
      // 1500 and a value it cannot convert into 0.
      if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) {
        instance.prizeMoney = jsonParser.getValueAsInt();
      } else {
        instance.prizeMoney = null;
      }
    } else if ("Referee".equals(fieldName)) {
      instance.referee = jsonParser.getValueAsString(null);
    } else if ("Stadium".equals(fieldName)) {
      instance.stadium = jsonParser.getValueAsString(null);
    } else if ("GroundName".equals(fieldName)) {
      // The JSON name GroundName is stored in terrainName.
      instance.terrainName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(EventInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.attendance != null) {
      jsonGenerator.writeStringField("Attendance", object.attendance);
    }
    List<String> listtempCoaches = object.coaches;
    if (listtempCoaches != null) {
      jsonGenerator.writeFieldName("Coaches");
      jsonGenerator.writeStartArray();
      for (String tempItem : listtempCoaches) {
        if (tempItem != null) {
          jsonGenerator.writeString(tempItem);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.competition != null) {
      jsonGenerator.writeFieldName("Competition");
      COM_IXVAVAN_MODEL_COMPETITION__JSONOBJECTMAPPER.serialize(object.competition, jsonGenerator, true);
    }
    if (object.prizeCurrency != null) {
      jsonGenerator.writeStringField("PrizeCurrency", object.prizeCurrency);
    }
    if (object.prizeMoney != null) {
      jsonGenerator.writeNumberField("PrizeMoney", object.prizeMoney);
    }
    if (object.referee != null) {
      jsonGenerator.writeStringField("Referee", object.referee);
    }
    if (object.stadium != null) {
      jsonGenerator.writeStringField("Stadium", object.stadium);
    }
    if (object.terrainName != null) {
      jsonGenerator.writeStringField("GroundName", object.terrainName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
