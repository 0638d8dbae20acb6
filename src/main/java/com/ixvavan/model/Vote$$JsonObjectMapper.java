/*
 * Reads and writes Vote objects as JSON, passing each key of the object to parseField and writing
 * both fields back under the same keys. The vote type goes through a type converter that is looked
 * up on first use and cached in a static field shared by all instances.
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

public final class Vote$$JsonObjectMapper extends JsonMapper<Vote> {

  private static TypeConverter<Enums.VoteType> com_ixvavan_Enums_VoteType_type_converter;

  /**
   * Asks LoganSquare for the converter only while the cached field is still null.
   */
  private static final TypeConverter<Enums.VoteType> getcom_ixvavan_Enums_VoteType_type_converter() {
    if (com_ixvavan_Enums_VoteType_type_converter == null) {
      com_ixvavan_Enums_VoteType_type_converter = LoganSquare.typeConverterFor(Enums.VoteType.class);
    }
    return com_ixvavan_Enums_VoteType_type_converter;
  }

  @Override
  public Vote parse(JsonParser jsonParser) throws IOException {
    Vote instance = new Vote();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object returns null instead of an empty Vote.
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
  public void parseField(Vote instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Value".equals(fieldName)) {
      // The Value key fills numberOfVotes; a JSON null or non-numeric value gives 0.
      instance.numberOfVotes = jsonParser.getValueAsInt();
    } else if ("Type".equals(fieldName)) {
      instance.voteType = (Enums.VoteType) getcom_ixvavan_Enums_VoteType_type_converter().parse(jsonParser);
    }
  }

  @Override
  public void serialize(Vote object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Value is an int and is always written, so a Vote built without a count is sent as "Value":
    // 0, while Type is written only when set.
    jsonGenerator.writeNumberField("Value", object.numberOfVotes);
    if (object.voteType != null) {
      getcom_ixvavan_Enums_VoteType_type_converter().serialize(object.voteType, "Type", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
