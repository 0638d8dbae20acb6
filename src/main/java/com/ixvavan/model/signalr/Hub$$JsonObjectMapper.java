/*
 * Converts Hub objects to and from JSON objects keyed by the one-letter names I, H, M and A, using
 * Jackson's streaming parser and generator. parse walks the object's fields, hands each value to
 * parseField, then skips any nested content left unread so the loop resumes at the next field
 * name. serialize writes the same keys back. Elements of the A array go through a shared mapper
 * for plain Object in both directions, so their Java types depend on that mapper.
 */
package com.ixvavan.model.signalr;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Hub$$JsonObjectMapper extends JsonMapper<Hub> {
  /**
   * Shared mapper for untyped values, used for every element of the A array when reading and
   * writing.
   */
  private static final JsonMapper<Object> OBJECT_MAPPER = LoganSquare.mapperFor(Object.class);

  @Override
  public Hub parse(JsonParser jsonParser) throws IOException {
    Hub instance = new Hub();
    // A fresh parser has no current token yet, so it is advanced once; a parser already on the
    // object's start is used as is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Anything other than an object, such as a bare array or number, is skipped whole and yields
      // null rather than a Hub.
      jsonParser.skipChildren(); return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name onto its value so parseField sees the value token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Does nothing after a scalar; after an object or array that no handler read, it jumps to
      // the matching end so unknown nested fields do not derail the loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Hub instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("I".equals(fieldName)) {
      // Jackson returns 0 here for values it cannot convert to an int.
      instance.callbackId = jsonParser.getValueAsInt();
    }
    else if ("H".equals(fieldName)) {
      instance.hubName = jsonParser.getValueAsString(null);
    }
    else if ("M".equals(fieldName)) {
      instance.methodName = jsonParser.getValueAsString(null);
    }
    else if ("A".equals(fieldName)) {
      // A JSON null or any non-array value leaves payloadList null instead of an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Object> collection1 = new ArrayList<Object>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The object mapper consumes the whole element, so the next nextToken lands on the
          // following element or END_ARRAY.
          Object value1 = OBJECT_MAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.payloadList = collection1;
      } else {
        instance.payloadList = null;
      }
    }
  }

  @Override
  public void serialize(Hub object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("I", object.callbackId);
    if (object.hubName != null) {
      jsonGenerator.writeStringField("H", object.hubName);
    }
    if (object.methodName != null) {
      jsonGenerator.writeStringField("M", object.methodName);
    }
    List<Object> lambda0 = object.payloadList;
    if (lambda0 != null) {
      jsonGenerator.writeFieldName("A");
      jsonGenerator.writeStartArray();
      for(Object item : lambda0) {
        // Null elements are dropped, so a list [x, null] goes out as a one-element array.
        if(item != null) {
          OBJECT_MAPPER.serialize(item, jsonGenerator, false);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
