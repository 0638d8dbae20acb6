/*
 * Converts OnChange objects to and from JSON with a string array under Groups and an event type
 * under Type. parse loops over the fields, passing each value to parseField and skipping nested
 * content left unread. serialize writes Groups and then Type, leaving out either when null. The
 * event type is converted by a TypeConverter fetched from LoganSquare on first use and kept in a
 * static field that parse and serialize share.
 */
package com.ixvavan.model.signalr;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.ixvavan.Enums;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OnChange$$JsonObjectMapper extends JsonMapper<OnChange> {
  /**
   * Starts null and is filled on first use, so it is read only through
   * getSignalREventTypeConverter.
   */
  private static TypeConverter<Enums.SignalREventType> signalREventTypeConverter;

  @Override
  public OnChange parse(JsonParser jsonParser) throws IOException {
    OnChange instance = new OnChange();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Non-object input is skipped and gives null instead of an OnChange.
      jsonParser.skipChildren(); return null;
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
  public void parseField(OnChange instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Groups".equals(fieldName)) {
      // A null or non-array Groups value sets groupList to null rather than to an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // JSON null elements are kept as null entries, so ["a", null] parses to a two-element
          // list.
          String value1 = jsonParser.getValueAsString(null);
          collection1.add(value1);
        }
        instance.groupList = collection1;
      } else {
        instance.groupList = null;
      }
    }
    else if ("Type".equals(fieldName)) {
      // The converter reads the current value token; how text or numbers map to the enum depends
      // on the converter registered for SignalREventType.
      instance.signalREventType = getSignalREventTypeConverter().parse(jsonParser);
    }
  }

  @Override
  public void serialize(OnChange object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<String> lambda0 = object.groupList;
    if (lambda0 != null) {
      jsonGenerator.writeFieldName("Groups");
      jsonGenerator.writeStartArray();
      for(String item : lambda0) {
        // Null entries are dropped, so the list from the example above is written back as ["a"].
        if(item != null) {
          jsonGenerator.writeString(item);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.signalREventType != null) {
      // The true flag makes the converter write the "Type" field name before the value.
      getSignalREventTypeConverter().serialize(object.signalREventType, "Type", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks the converter up once and returns the cached instance on later calls.
   */
  private static final TypeConverter<Enums.SignalREventType> getSignalREventTypeConverter() {
    if (signalREventTypeConverter == null) {
      signalREventTypeConverter = LoganSquare.typeConverterFor(Enums.SignalREventType.class);
    }
    return signalREventTypeConverter;
  }
}
