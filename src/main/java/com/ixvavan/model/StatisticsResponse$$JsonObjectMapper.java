/*
 * Maps StatisticsResponse to and from JSON by handing each element of its two lists to the
 * Statistics mapper. parse loops over the object's keys, and parseField fills the "Statistics" and
 * "SubStatistics" lists. serialize writes each non-null list as an array of nested objects. The
 * element mapper is looked up once, when the class initialises, and both lists share it.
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

public final class StatisticsResponse$$JsonObjectMapper extends JsonMapper<StatisticsResponse> {
  /**
   * Resolved when the class loads, so every parse and serialize here reuses one Statistics mapper.
   */
  private static final JsonMapper<Statistics> statisticsMapper = LoganSquare.mapperFor(Statistics.class);

  @Override
  public StatisticsResponse parse(JsonParser jsonParser) throws IOException {
    StatisticsResponse instance = new StatisticsResponse();
    // Steps onto the first token when called on an unread parser.
    if (jsonParser.getCurrentToken() == null){
      jsonParser.nextToken();
    }
    // A top-level value that is not an object is skipped and null is returned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keeps the loop aligned on field names by skipping any nested value the key switch ignored.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StatisticsResponse instance, String fieldName, JsonParser jsonParser)
      throws IOException {
    if ("Statistics".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Statistics> collection3 = new ArrayList<Statistics>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed as a nested object; an element that is not an object, such as a
          // bare number, adds null to the list.
          collection3.add(statisticsMapper.parse(jsonParser));
        }
        instance.statisticList = collection3;
      }
      else {
        // A JSON null or a scalar here leaves the list null.
        instance.statisticList = null;
      }
    } else if ("SubStatistics".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Statistics> collection4 = new ArrayList<Statistics>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection4.add(statisticsMapper.parse(jsonParser));
        }
        instance.subStatisticList = collection4;
      }
      else {
        instance.subStatisticList = null;
      }
    }
  }

  @Override
  public void serialize(StatisticsResponse object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Statistics> list = object.statisticList;
    if (list != null){
      jsonGenerator.writeFieldName("Statistics");
      jsonGenerator.writeStartArray();

      for (Statistics element : list) {
        if (element != null) {
          // true makes the nested mapper write its own braces; null elements, such as those from
          // non-object items, are left out.
          statisticsMapper.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    // Handled exactly like the main list, under its own key.
    List<Statistics> subList = object.subStatisticList;
    if (subList != null){
      jsonGenerator.writeFieldName("SubStatistics");
      jsonGenerator.writeStartArray();

      for (Statistics subElement : subList) {
        if (subElement != null) {
          statisticsMapper.serialize(subElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
