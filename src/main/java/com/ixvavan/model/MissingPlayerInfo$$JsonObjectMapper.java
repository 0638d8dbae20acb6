/*
 * Converts MissingPlayerInfo objects to and from JSON objects with the keys Type, Name and Reason,
 * using a Jackson streaming parser and generator. parse walks one object key by key and passes
 * each value to parseField, which fills the matching field. serialize writes only the fields that
 * are not null. The Type value goes through a LoganSquare TypeConverter that is kept in a static
 * field, looked up on first use and then shared by every call.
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

public final class MissingPlayerInfo$$JsonObjectMapper extends JsonMapper<MissingPlayerInfo> {
  /**
   * Stays null until getMissingPlayerStatusTypeConverter first runs, and is reused after that.
   */
  private static TypeConverter<Enums.MissingPlayerStatusType> missingPlayerStatusTypeConverter;

  @Override
  public MissingPlayerInfo parse(JsonParser jsonParser) throws IOException {
    MissingPlayerInfo instance = new MissingPlayerInfo();
    // A fresh parser has no current token yet, so it steps to the first one. A parser already on a
    // nested object, as when the MissingPlayers mapper calls in, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as JSON null or a string, is skipped whole and yields
    // null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key to its value so that parseField reads the value token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If the value was an object or array that parseField did not consume, as for an unknown
      // key, this skips to its end so the next step lands on the next key. For scalars it does
      // nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MissingPlayerInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are matched case-sensitively. Unknown keys are ignored, and a repeated key overwrites
    // the earlier value.
    if ("Type".equals(fieldName)) {
      instance.missingPlayerStatusType = getMissingPlayerStatusTypeConverter().parse(jsonParser);
    } else if ("Name".equals(fieldName)) {
      // getValueAsString gives null for JSON null and the text of numbers and booleans, so 7
      // becomes "7".
      instance.name = jsonParser.getValueAsString(null);
    } else if ("Reason".equals(fieldName)) {
      instance.reason = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(MissingPlayerInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields inside an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.missingPlayerStatusType != null) {
      // true makes the converter write the "Type" field name before the value.
      getMissingPlayerStatusTypeConverter().serialize(object.missingPlayerStatusType, "Type", true, jsonGenerator);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("Name", object.name);
    }
    if (object.reason != null) {
      jsonGenerator.writeStringField("Reason", object.reason);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  private static final TypeConverter<Enums.MissingPlayerStatusType> getMissingPlayerStatusTypeConverter() {
    if (missingPlayerStatusTypeConverter == null) {
      missingPlayerStatusTypeConverter = LoganSquare.typeConverterFor(Enums.MissingPlayerStatusType.class);
    }
    return missingPlayerStatusTypeConverter;
  }
}
