/*
 * Reads and writes the header object of a stream result. The Ball key goes through the
 * SymbolPosition converter, and each element of the Content array goes through the point-stream
 * mapper. parse returns null for a non-object value and skips unknown keys. serialize omits null
 * fields and null list elements, and passes false for writeStartAndEnd when the caller has already
 * opened the object.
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
import java.util.ArrayList;

public final class StreamResultHeader$$JsonObjectMapper extends JsonMapper<StreamResultHeader> {
  /**
   * Resolved once when the class loads and shared by every parse and serialize call.
   */
  private static final JsonMapper<StreamResultPointStream> COM_IXVAVAN_MODEL_STREAMRESULTPOINTSTREAM__JSONOBJECTMAPPER = LoganSquare.mapperFor(StreamResultPointStream.class);
  /**
   * Null until the getter below first runs, then cached.
   */
  private static TypeConverter<Enums.SymbolPosition> com_ixvavan_Enums_SymbolPosition_type_converter;

  @Override
  public StreamResultHeader parse(JsonParser jp) throws IOException {
    StreamResultHeader instance = new StreamResultHeader();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    // After parseField, skipChildren steps over a value no branch consumed, so the loop stays
    // aligned on field names.
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StreamResultHeader instance, String fieldName, JsonParser jp) throws IOException {
    if ("Content".equals(fieldName)) {
      // An array becomes a new list, an empty one for []; any other value, including JSON null,
      // sets the list to null. Elements that are not objects are stored as null entries.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StreamResultPointStream> collection0 = new ArrayList<StreamResultPointStream>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          collection0.add(COM_IXVAVAN_MODEL_STREAMRESULTPOINTSTREAM__JSONOBJECTMAPPER.parse(jp));
        }
        instance.pointStreamList = collection0;
      } else {
        instance.pointStreamList = null;
      }
    } else if ("Ball".equals(fieldName)) {
      instance.symbolPosition = getcom_ixvavan_Enums_SymbolPosition_type_converter().parse(jp);
    }
  }

  @Override
  public void serialize(StreamResultHeader object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.pointStreamList != null) {
      jgen.writeFieldName("Content");
      jgen.writeStartArray();
      for (StreamResultPointStream element0 : object.pointStreamList) {
        // Null entries are skipped, so a three-element list holding one null is written as two
        // elements.
        if (element0 != null) {
          COM_IXVAVAN_MODEL_STREAMRESULTPOINTSTREAM__JSONOBJECTMAPPER.serialize(element0, jgen, true);
        }
      }
      jgen.writeEndArray();
    }
    if (object.symbolPosition != null) {
      getcom_ixvavan_Enums_SymbolPosition_type_converter().serialize(object.symbolPosition, "Ball", true, jgen);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }

  private static final TypeConverter<Enums.SymbolPosition> getcom_ixvavan_Enums_SymbolPosition_type_converter() {
    if (com_ixvavan_Enums_SymbolPosition_type_converter == null) {
      com_ixvavan_Enums_SymbolPosition_type_converter = LoganSquare.typeConverterFor(Enums.SymbolPosition.class);
    }
    return com_ixvavan_Enums_SymbolPosition_type_converter;
  }
}
