/*
 * Reads and writes a PusherGroups object whose only JSON key, groups, holds an array of strings.
 * parse loops over the object's keys and calls parseField, which turns the array into a list.
 * serialize writes the list back and omits the key when the list is null.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PusherGroups$$JsonObjectMapper extends JsonMapper<PusherGroups> {
  public PusherGroups parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException
  {
    PusherGroups instance = new PusherGroups();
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

  public void parseField(PusherGroups instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("groups".equals(fieldName)) {
       // Anything other than an array sets groupList to null, while [] gives an empty list.
       if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
         // Each element is read as text: JSON null adds null, and a number such as 3 adds "3".
         collection1.add(jsonParser.getValueAsString(null));
        }
        instance.groupList = collection1;
       } else {
        instance.groupList = null;
       }
    }
  }

  public void serialize(PusherGroups object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException
  {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<String> lista = object.groupList;
          if (lista != null) {
            jsonGenerator.writeFieldName("groups"); 
            jsonGenerator.writeStartArray();
            for (String element1 : lista) {
              // Null strings are left out of the written array.
              if (element1 != null) {
                jsonGenerator.writeString(element1);
              }
            }
            jsonGenerator.writeEndArray();
          }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
