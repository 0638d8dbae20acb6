/*
 * Converts H2HChart to and from a JSON object with keys Type, StatisticId, Name and Values. Type
 * goes through a LoganSquare type converter for the enum, fetched on first use and cached in a
 * static field, and Values is an array of integer arrays built by hand. parse loops over the keys
 * and lets parseField fill the matching field, skipping the rest. serialize always writes
 * StatisticId and writes the other keys only when set.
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
import java.util.List;

public final class H2HChart$$JsonObjectMapper extends JsonMapper<H2HChart> {

  /**
   * Null until getChartTypeConverter first runs; read only through that method.
   */
  private static TypeConverter<Enums.H2HChartType> chartTypeConverter;

  @Override
  public H2HChart parse(JsonParser jsonParser) throws IOException {
    H2HChart instance = new H2HChart();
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

  @Override
  public void parseField(H2HChart instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Type".equals(fieldName)) {
      instance.chartType = (Enums.H2HChartType) getChartTypeConverter().parse(jsonParser);
    } else if ("StatisticId".equals(fieldName)) {
      // StatisticId is a primitive long, so when the key is missing id stays 0.
      instance.id = jsonParser.getValueAsLong();
    } else if ("Name".equals(fieldName)) {
      // getValueAsString(null) yields null for a JSON null or a non-scalar value.
      instance.title = jsonParser.getValueAsString(null);
    } else if ("Values".equals(fieldName)) {
      // Example: [[3,1],null,[2,null]] becomes [[3,1], null, [2, null]]; a non-array value sets
      // valuesList to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<List<Integer>> collection1 = new ArrayList<List<Integer>>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          List<Integer> list0 = null;

          if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
            ArrayList<Integer> collection0 = new ArrayList<Integer>();
            Integer collection0_simpleType;
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              // A JSON null element is kept as a null Integer rather than read as 0 by
              // getValueAsInt.
              if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
                collection0_simpleType = null;
              } else {
                collection0_simpleType = jsonParser.getValueAsInt();
              }
              collection0.add(collection0_simpleType);
            }
            list0 = collection0;
          } else {
            list0 = null;
          }

          collection1.add(list0);
        }
        instance.valuesList = collection1;
      } else {
        instance.valuesList = null;
      }
    }
  }

  @Override
  public void serialize(H2HChart object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    if (object.chartType != null) {
      getChartTypeConverter().serialize(object.chartType, "Type", true, jsonGenerator);
    }
    // Written even when id is 0, unlike the nullable fields around it.
    jsonGenerator.writeNumberField("StatisticId", object.id);
    if (object.title != null) {
      jsonGenerator.writeStringField("Name", object.title);
    }

    List<List<Integer>> lslist = object.valuesList;
    if (lslist != null) {
      jsonGenerator.writeFieldName("Values");
      jsonGenerator.writeStartArray();
      
      // Null inner lists and null numbers are left out, so [[3,1],null,[2,null]] is written as
      // [[3,1],[2]].
      for (List<Integer> oInteger : lslist) {
        if (oInteger != null) {
          if (oInteger != null) {
            jsonGenerator.writeStartArray();

            for (Integer doubleValue : oInteger) {
              if (doubleValue != null) {
                jsonGenerator.writeNumber(doubleValue);
              }
            }

            jsonGenerator.writeEndArray();
          }
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks up the enum converter once and reuses it for every later parse and serialize.
   */
  private static final TypeConverter<Enums.H2HChartType> getChartTypeConverter() {
    if (chartTypeConverter == null) {
      chartTypeConverter = LoganSquare.typeConverterFor(Enums.H2HChartType.class);
    }
    return chartTypeConverter;
  }
}
