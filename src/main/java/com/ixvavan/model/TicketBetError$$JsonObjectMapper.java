/*
 * Reads and writes TicketBetError objects as JSON. parse walks the object's keys and passes each
 * to parseField, which fills the matching field and skips unknown keys. Every field is a reference
 * type, so serialize writes only the keys whose fields are not null.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class TicketBetError$$JsonObjectMapper extends JsonMapper<TicketBetError> {

  @Override
  public TicketBetError parse(JsonParser jsonParser) throws IOException {
    TicketBetError instance = new TicketBetError();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as JSON null, yields null rather than an empty error.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an unread nested object or array so that the loop goes on at the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TicketBetError instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("BetId".equals(fieldName)) {
      instance.betId = jsonParser.getValueAsString(null);
    } else if ("BetPick".equals(fieldName)) {
      instance.betPick = jsonParser.getValueAsString(null);
    } else if ("Error".equals(fieldName)) {
      instance.errorMessage = jsonParser.getValueAsString(null);
    } else if ("NewOdd".equals(fieldName)) {
      // A JSON null keeps the field null; any other value is read as a double and narrowed to a
      // boxed Float.
      instance.newOdd = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? (float) jsonParser.getValueAsDouble() : null;
    } else if ("NewStake".equals(fieldName)) {
      instance.newStake = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? (float) jsonParser.getValueAsDouble() : null;
    } else if ("OfferId".equals(fieldName)) {
      // Same null handling, read as a boxed Long.
      instance.offerId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    }
  }

  @Override
  public void serialize(TicketBetError object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.betId != null) {
      jsonGenerator.writeStringField("BetId", object.betId);
    }
    if (object.betPick != null) {
      jsonGenerator.writeStringField("BetPick", object.betPick);
    }
    if (object.errorMessage != null) {
      jsonGenerator.writeStringField("Error", object.errorMessage);
    }
    if (object.newOdd != null) {
      jsonGenerator.writeNumberField("NewOdd", object.newOdd);
    }
    if (object.newStake != null) {
      jsonGenerator.writeNumberField("NewStake", object.newStake);
    }
    if (object.offerId != null) {
      jsonGenerator.writeNumberField("OfferId", object.offerId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
