/*
 * Converts StreamResult objects to and from JSON using a streaming Jackson parser and generator,
 * keyed by the names in the @JsonField annotations. parse walks the fields of one object and hands
 * each to parseField. parseField fills the matching field, sends Header and PointsStream values to
 * the nested mappers, and sends Position and Type values to enum type converters. serialize writes
 * the same keys back and leaves out any null field. The nested mappers are looked up when the
 * class loads, while the two enum converters are fetched on first use and kept in static fields
 * shared by all instances.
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

public final class StreamResult$$JsonObjectMapper extends JsonMapper<StreamResult> {
  /**
   * Resolved from LoganSquare once, at class load, and shared by every parse and serialize call
   * for the Header and PointsStream values.
   */
  private static final JsonMapper<StreamResultPointStreamColumn> COM_IXVAVAN_MODEL_STREAMRESULTPOINTSTREAMCOLUMN__JSONOBJECTMAPPER = LoganSquare.mapperFor(StreamResultPointStreamColumn.class);
  private static final JsonMapper<StreamResultHeader> COM_IXVAVAN_MODEL_STREAMRESULTHEADER__JSONOBJECTMAPPER = LoganSquare.mapperFor(StreamResultHeader.class);
  /**
   * Null until the matching getter below first runs, then cached for all later calls.
   */
  private static TypeConverter<Enums.StreamResultLayoutPositionType> com_ixvavan_Enums_StreamResultLayoutPositionType_type_converter;
  private static TypeConverter<Enums.StreamResultType> com_ixvavan_Enums_StreamResultType_type_converter;

  /**
   * Returns a filled instance, or null when the current value is not a JSON object.
   */
  @Override
  public StreamResult parse(JsonParser jp) throws IOException {
    StreamResult instance = new StreamResult();
    // A fresh parser has no current token yet, so it is advanced once. A parser already sitting on
    // the object, as when an enclosing mapper calls this one, is left where it is.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Any value other than an object, such as a JSON null, a string or a whole array, is skipped
    // and yields null rather than a partly filled instance.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    // Each pass reads a field name, moves onto its value and lets parseField consume it.
    // skipChildren then steps over an object or array value that parseField ignored, so the next
    // nextToken lands on the following field name. After a consumed array or nested object the
    // parser already sits on the closing token, where skipChildren does nothing. A key that
    // appears twice keeps its last value.
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  /**
   * Names that match no branch are left untouched for the skipChildren call in parse. Each list
   * field becomes a new ArrayList when the value is an array, so [] gives an empty list, while
   * JSON null or a scalar sets the field to null.
   */
  @Override
  public void parseField(StreamResult instance, String fieldName, JsonParser jp) throws IOException {
    if ("BoldText".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection0 = new ArrayList<String>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // getValueAsString(null) turns a JSON null element into a null entry, so ["a", null]
          // stays two elements long.
          collection0.add(jp.getValueAsString(null));
        }
        instance.boldTextList = collection0;
      } else {
        instance.boldTextList = null;
      }
    } else if ("Header".equals(fieldName)) {
      instance.header = COM_IXVAVAN_MODEL_STREAMRESULTHEADER__JSONOBJECTMAPPER.parse(jp);
    } else if ("Position".equals(fieldName)) {
      // The converter reads the current token itself; how a token maps to an enum constant depends
      // on the converter registered with LoganSquare.
      instance.layoutPositionType = getcom_ixvavan_Enums_StreamResultLayoutPositionType_type_converter().parse(jp);
    } else if ("Minute".equals(fieldName)) {
      instance.minute = jp.getValueAsString(null);
    } else if ("PlayerIds".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> collection1 = new ArrayList<Integer>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // Null elements are kept as null Integers and the rest go through getValueAsInt, so [3,
          // null, 7] becomes [3, null, 7].
          collection1.add(jp.getCurrentToken() == JsonToken.VALUE_NULL?null:jp.getValueAsInt());
        }
        instance.playerIds = collection1;
      } else {
        instance.playerIds = null;
      }
    } else if ("PointsStream".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StreamResultPointStreamColumn> collection2 = new ArrayList<StreamResultPointStreamColumn>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed by the column mapper; an element that is not an object comes
          // back as null and is still added.
          collection2.add(COM_IXVAVAN_MODEL_STREAMRESULTPOINTSTREAMCOLUMN__JSONOBJECTMAPPER.parse(jp));
        }
        instance.pointStreamColumnList = collection2;
      } else {
        instance.pointStreamColumnList = null;
      }
    } else if ("Type".equals(fieldName)) {
      instance.streamResultType = getcom_ixvavan_Enums_StreamResultType_type_converter().parse(jp);
    } else if ("Text".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection3 = new ArrayList<String>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          collection3.add(jp.getValueAsString(null));
        }
        instance.textList = collection3;
      } else {
        instance.textList = null;
      }
    } else if ("RawText".equals(fieldName)) {
      instance.textTemplate = jp.getValueAsString(null);
    } else if ("RawArguments".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection4 = new ArrayList<String>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          collection4.add(jp.getValueAsString(null));
        }
        instance.textTemplateArgs = collection4;
      } else {
        instance.textTemplateArgs = null;
      }
    } else if ("Value".equals(fieldName)) {
      instance.value = jp.getValueAsString(null);
    }
  }

  /**
   * With writeStartAndEnd false only the fields are written, for a caller that has already opened
   * the enclosing object. The key order here does not matter to parseField, which matches by name.
   */
  @Override
  public void serialize(StreamResult object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // Null fields are left out instead of being written as JSON null, and parse leaves missing
    // keys at null, so a null field reads back as null.
    if (object.boldTextList != null) {
      jgen.writeFieldName("BoldText");
      jgen.writeStartArray();
      for (String element0 : object.boldTextList) {
        // Null elements are dropped, so ["a", null, "b"] is written as ["a","b"] and reads back
        // one element shorter; the same holds for every list below, e.g. PlayerIds [3, null, 7]
        // becomes [3,7].
        if (element0 != null) {
          jgen.writeString(element0);
        }
      }
      jgen.writeEndArray();
    }
    if (object.header != null) {
      jgen.writeFieldName("Header");
      // Only the field name has been written here, so true makes the nested mapper write its own
      // braces.
      COM_IXVAVAN_MODEL_STREAMRESULTHEADER__JSONOBJECTMAPPER.serialize(object.header, jgen, true);
    }
    if (object.layoutPositionType != null) {
      // The converter is given the key and writes both name and value, so no writeFieldName call
      // comes first.
      getcom_ixvavan_Enums_StreamResultLayoutPositionType_type_converter().serialize(object.layoutPositionType, "Position", true, jgen);
    }
    if (object.minute != null) {
      jgen.writeStringField("Minute", object.minute);
    }
    if (object.playerIds != null) {
      jgen.writeFieldName("PlayerIds");
      jgen.writeStartArray();
      for (Integer element1 : object.playerIds) {
        if (element1 != null) {
          jgen.writeNumber(element1);
        }
      }
      jgen.writeEndArray();
    }
    if (object.pointStreamColumnList != null) {
      jgen.writeFieldName("PointsStream");
      jgen.writeStartArray();
      for (StreamResultPointStreamColumn element2 : object.pointStreamColumnList) {
        if (element2 != null) {
          COM_IXVAVAN_MODEL_STREAMRESULTPOINTSTREAMCOLUMN__JSONOBJECTMAPPER.serialize(element2, jgen, true);
        }
      }
      jgen.writeEndArray();
    }
    if (object.streamResultType != null) {
      getcom_ixvavan_Enums_StreamResultType_type_converter().serialize(object.streamResultType, "Type", true, jgen);
    }
    if (object.textList != null) {
      jgen.writeFieldName("Text");
      jgen.writeStartArray();
      for (String element3 : object.textList) {
        if (element3 != null) {
          jgen.writeString(element3);
        }
      }
      jgen.writeEndArray();
    }
    if (object.textTemplate != null) {
      jgen.writeStringField("RawText", object.textTemplate);
    }
    if (object.textTemplateArgs != null) {
      jgen.writeFieldName("RawArguments");
      jgen.writeStartArray();
      for (String element4 : object.textTemplateArgs) {
        if (element4 != null) {
          jgen.writeString(element4);
        }
      }
      jgen.writeEndArray();
    }
    if (object.value != null) {
      jgen.writeStringField("Value", object.value);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }

  /**
   * Looks up the converter registered with LoganSquare on first use and keeps it in the static
   * field for later calls.
   */
  private static final TypeConverter<Enums.StreamResultType> getcom_ixvavan_Enums_StreamResultType_type_converter() {
    if (com_ixvavan_Enums_StreamResultType_type_converter == null) {
      com_ixvavan_Enums_StreamResultType_type_converter = LoganSquare.typeConverterFor(Enums.StreamResultType.class);
    }
    return com_ixvavan_Enums_StreamResultType_type_converter;
  }

  private static final TypeConverter<Enums.StreamResultLayoutPositionType> getcom_ixvavan_Enums_StreamResultLayoutPositionType_type_converter() {
    if (com_ixvavan_Enums_StreamResultLayoutPositionType_type_converter == null) {
      com_ixvavan_Enums_StreamResultLayoutPositionType_type_converter = LoganSquare.typeConverterFor(Enums.StreamResultLayoutPositionType.class);
    }
    return com_ixvavan_Enums_StreamResultLayoutPositionType_type_converter;
  }
}
