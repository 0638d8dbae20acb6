/*
 * Converts PeriodResult to and from a JSON object with a column Type, Header and Footer text, an
 * Active flag and a Score array of strings. parse walks the keys and parseField fills each known
 * field. serialize writes the non-null fields back, except Active, which is a primitive and so is
 * always written. The Type value goes through a LoganSquare TypeConverter cached in a static field
 * on first use.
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

public final class PeriodResult$$JsonObjectMapper extends JsonMapper<PeriodResult> {
  private static TypeConverter<Enums.PeriodResultColumnDisplayType> periodResultColumnDisplayTypeConverter;

  @Override
  public PeriodResult parse(JsonParser jsonParser) throws IOException {
    PeriodResult instance = new PeriodResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, including JSON null, returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After a Score array this does nothing, since the parser already sits on its END_ARRAY.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PeriodResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Type".equals(fieldName)) {
      instance.columnDisplayType = getPeriodResultColumnDisplayTypeConverter().parse(jsonParser);
    } else if ("Footer".equals(fieldName)) {
      instance.footerText = jsonParser.getValueAsString(null);
    } else if ("Header".equals(fieldName)) {
      instance.headerText = jsonParser.getValueAsString(null);
    } else if ("Active".equals(fieldName)) {
      // getValueAsBoolean yields false for JSON null or any value it cannot read as true. An
      // explicit false, a null and an absent Active all end up false.
      instance.isActive = jsonParser.getValueAsBoolean();
    } else if ("Score".equals(fieldName)) {
      // A non-array Score, such as null, sets scoreList to null. [] gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element becomes text: "3" stays "3", 3 becomes "3", and JSON null becomes a null
          // entry.
          String item = jsonParser.getValueAsString(null);
          collection.add(item);
        }
        instance.scoreList = collection;
      } else {
        instance.scoreList = null;
      }
    }
  }

  @Override
  public void serialize(PeriodResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.columnDisplayType != null) {
      getPeriodResultColumnDisplayTypeConverter().serialize(object.columnDisplayType, "Type", true, jsonGenerator);
    }
    if (object.footerText != null) {
      jsonGenerator.writeStringField("Footer", object.footerText);
    }
    if (object.headerText != null) {
      jsonGenerator.writeStringField("Header", object.headerText);
    }
    // Active has no null state, so it is written every time, including when it is false.
    jsonGenerator.writeBooleanField("Active", object.isActive);
    List<String> lslocaltypeList = object.scoreList;
    if (lslocaltypeList != null) {
      jsonGenerator.writeFieldName("Score");
      jsonGenerator.writeStartArray();
      for (String lslocaltypeListElement : lslocaltypeList) {
        // Null entries are left out, so ["1", null, "2"] is written as ["1","2"] and the entries
        // after the gap move down one index.
        if (lslocaltypeListElement != null) {
          jsonGenerator.writeString(lslocaltypeListElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  private static final TypeConverter<Enums.PeriodResultColumnDisplayType> getPeriodResultColumnDisplayTypeConverter() {
    if (periodResultColumnDisplayTypeConverter == null) {
      periodResultColumnDisplayTypeConverter = LoganSquare.typeConverterFor(Enums.PeriodResultColumnDisplayType.class);
    }
    return periodResultColumnDisplayTypeConverter;
  }
}
