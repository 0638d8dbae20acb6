/*
 * Reads and writes a Negotiate object as JSON whose only recognised key is ConnectionToken. parse
 * steps through every field and lets parseField pick out the token, skipping any other key's
 * nested value. serialize writes the token back only when it is set.
 */
package com.ixvavan.model.signalr;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Negotiate$$JsonObjectMapper extends JsonMapper<Negotiate> {
  @Override
  public Negotiate parse(JsonParser jsonParser) throws IOException {
    Negotiate instance = new Negotiate();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren(); return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips past any object or array value that parseField left unread, such as keys it ignores.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Negotiate instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ConnectionToken".equals(fieldName)) {
      // A JSON null, object or array gives a null token; other scalars are read as their text.
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Negotiate object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("ConnectionToken", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
