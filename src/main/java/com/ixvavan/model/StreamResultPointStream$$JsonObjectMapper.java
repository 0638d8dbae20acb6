/*
 * Maps a single point entry to and from a JSON object with Text and Type keys, with Type going
 * through the StreamResultPointDisplayType converter. This innermost mapper is called once per
 * element of the Content arrays and holds no nested mapper of its own.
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

public final class StreamResultPointStream$$JsonObjectMapper extends JsonMapper<StreamResultPointStream> {
  /**
   * Null until the getter below first runs, then cached for all later calls.
   */
  private static TypeConverter<Enums.StreamResultPointDisplayType> com_ixvavan_Enums_StreamResultPointDisplayType_type_converter;

  @Override
  public StreamResultPointStream parse(JsonParser jp) throws IOException {
    StreamResultPointStream instance = new StreamResultPointStream();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A non-object value, such as a null or nested array inside a Content list, is skipped whole
    // and returns null.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StreamResultPointStream instance, String fieldName, JsonParser jp) throws IOException {
    // Any other key matches no branch and its value is skipped by the loop in parse.
    if ("Type".equals(fieldName)) {
      instance.pointDisplayType = getcom_ixvavan_Enums_StreamResultPointDisplayType_type_converter().parse(jp);
    } else if ("Text".equals(fieldName)) {
      // A JSON null yields a null text.
      instance.text = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(StreamResultPointStream object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // Null fields are omitted; Type is written by the converter together with its own key.
    if (object.pointDisplayType != null) {
      getcom_ixvavan_Enums_StreamResultPointDisplayType_type_converter().serialize(object.pointDisplayType, "Type", true, jgen);
    }
    if (object.text != null) {
      jgen.writeStringField("Text", object.text);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }

  private static final TypeConverter<Enums.StreamResultPointDisplayType> getcom_ixvavan_Enums_StreamResultPointDisplayType_type_converter() {
    if (com_ixvavan_Enums_StreamResultPointDisplayType_type_converter == null) {
      com_ixvavan_Enums_StreamResultPointDisplayType_type_converter = LoganSquare.typeConverterFor(Enums.StreamResultPointDisplayType.class);
    }
    return com_ixvavan_Enums_StreamResultPointDisplayType_type_converter;
  }
}
