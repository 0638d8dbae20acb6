/*
 * Converts SportPersonalAlarms to and from JSON with LoganSquare over Jackson's streaming parser
 * and generator. parse walks the object's fields and hands each one to parseField, which fills
 * sportType and alarmTypeSet through enum type converters. serialize writes the same two keys
 * back. Both converters are fetched from LoganSquare on first use and cached in static fields that
 * every call shares.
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
import java.util.HashSet;
import java.util.Set;

public final class SportPersonalAlarms$$JsonObjectMapper extends JsonMapper<SportPersonalAlarms> {
  /**
   * Null until getAlarmTypeConverter first runs, and read only through that getter.
   */
  private static TypeConverter<Enums.AlarmType> alarmTypeConverter = null;
  private static TypeConverter<Enums.SportType> sportTypeConverter = null;

  @Override
  public SportPersonalAlarms parse(JsonParser jsonParser) throws IOException {
    SportPersonalAlarms instance = new SportPersonalAlarms();
    // A fresh parser has no current token yet, so it advances once; a nested call already sits on
    // START_OBJECT and skips this step.
    if (jsonParser.getCurrentToken() == null){
      jsonParser.nextToken();
    }
    // Any non-object value, such as a JSON null or an array, is skipped whole and yields null
    // instead of an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the nested value of an unknown key so the loop resumes at the next field name; after
      // a consumed array the parser is on END_ARRAY, so this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SportPersonalAlarms instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("alarmTypeSet".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        // Entries go into a HashSet, so repeated alarm types in the array collapse to one entry
        // and array order is lost.
        Set<Enums.AlarmType> collection1 = new HashSet<Enums.AlarmType>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(getAlarmTypeConverter().parse(jsonParser));
        }
        instance.alarmTypeSet = collection1;
      }
      else {
        // A non-array value, including JSON null, clears the set.
        instance.alarmTypeSet = null;
      }
    }
    else if ("sportType".equals(fieldName)) {
      instance.sportType = getSportTypeConverter().parse(jsonParser);
    }
  }

  @Override
  public void serialize(SportPersonalAlarms object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.alarmTypeSet != null) {
      jsonGenerator.writeFieldName("alarmTypeSet");
      jsonGenerator.writeStartArray();
      // Null entries are left out, and an empty set is still written as an empty array.
      for (Enums.AlarmType alarmType : object.alarmTypeSet) {
        if (alarmType != null) {
          // A null field name with false writes only the bare value, as an array element.
          getAlarmTypeConverter().serialize(alarmType, null, false, jsonGenerator);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.sportType != null) {
      // Writes the "sportType" key followed by the converter's value; a null sport type leaves the
      // key out entirely.
      getSportTypeConverter().serialize(object.sportType, "sportType", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  private static final TypeConverter<Enums.AlarmType> getAlarmTypeConverter() {
    if (alarmTypeConverter == null) {
      alarmTypeConverter = LoganSquare.typeConverterFor(Enums.AlarmType.class);
    }
    return alarmTypeConverter;
  }

  private static final TypeConverter<Enums.SportType> getSportTypeConverter() {
    if (sportTypeConverter == null) {
      sportTypeConverter = LoganSquare.typeConverterFor(Enums.SportType.class);
    }
    return sportTypeConverter;
  }
}
