/*
 * Reads and writes Statistics JSON with LoganSquare over Jackson streaming. parse visits each key
 * of one object and passes it to parseField, which matches keys case-sensitively ("GroupId",
 * "Values" and so on) and sets the matching public field. serialize writes the non-null fields
 * back under the same keys. The chart type goes through a LoganSquare enum converter that is
 * cached in a static field on first use.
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

public final class Statistics$$JsonObjectMapper extends JsonMapper<Statistics> {
  private static TypeConverter<Enums.H2HChartType> h2HChartTypeConverter = null;

  @Override
  public Statistics parse(JsonParser jsonParser) throws IOException {
    Statistics instance = new Statistics();
    // Advances only when the parser has not started, so the same method works on a fresh stream
    // and on a nested object.
    if (jsonParser.getCurrentToken() == null){
      jsonParser.nextToken();
    }
    // Anything but an object is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the contents of an unknown nested object or array so the next nextToken lands on a
      // field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Statistics instance, String fieldName, JsonParser jsonParser)
      throws IOException {
    if ("GroupId".equals(fieldName)) {
      // A JSON null keeps the boxed field null; otherwise Jackson coerces the value to int, so
      // "12" becomes 12.
      instance.groupId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
    } else if ("GroupName".equals(fieldName)) {
      instance.groupName = jsonParser.getValueAsString(null);
    } else if ("Name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("StatisticId".equals(fieldName)) {
      // Same null handling as GroupId, but widened to long.
      instance.statisticId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("Type".equals(fieldName)) {
      instance.type = getH2HChartTypeConverter().parse(jsonParser);
    } else if ("Values".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Integer> collection6 = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Null array items are kept as null elements, so [1, null, 3] parses to a list of three.
          collection6.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt()));
        }
        instance.values = collection6;
      }
      else {
        // Any non-array value, including null, leaves values null rather than empty.
        instance.values = null;
      }
    }
  }

  @Override
  public void serialize(Statistics object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each boxed or reference field is written only when non-null, so missing keys stay missing
    // after a round trip.
    if (object.groupId != null) {
      jsonGenerator.writeNumberField("GroupId", object.groupId.intValue());
    }
    if (object.groupName != null) {
      jsonGenerator.writeStringField("GroupName", object.groupName);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("Name", object.name);
    }
    if (object.statisticId != null) {
      jsonGenerator.writeNumberField("StatisticId", object.statisticId.longValue());
    }
    if (object.type != null) {
      getH2HChartTypeConverter().serialize(object.type, "Type", true, jsonGenerator);
    }
    List<Integer> list = object.values;
    if (list != null){
      jsonGenerator.writeFieldName("Values");
      jsonGenerator.writeStartArray();

      for (Integer element : list) {
        // Null elements are dropped here, so the list [1, null, 3] is written as [1,3] and reads
        // back with only two items.
        if (element != null) {
          jsonGenerator.writeNumber(element.intValue());
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  private static final TypeConverter<Enums.H2HChartType> getH2HChartTypeConverter() {
    if (h2HChartTypeConverter == null) {
      h2HChartTypeConverter = LoganSquare.typeConverterFor(Enums.H2HChartType.class);
    }
    return h2HChartTypeConverter;
  }
}
