/*
 * Converts LoginEntity to and from a JSON object with Username and Password string keys. parse
 * builds the entity with its no-argument constructor and copies Password as read, so nothing is
 * applied to it on the way in. serialize writes whichever of the two fields is set.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LoginEntity$$JsonObjectMapper extends JsonMapper<LoginEntity> {
  @Override
  public LoginEntity parse(JsonParser jsonParser) throws IOException {
    LoginEntity instance = new LoginEntity();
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
  public void parseField(LoginEntity instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Password".equals(fieldName)) {
      // A JSON null, object or array gives null here.
      instance.password = jsonParser.getValueAsString(null);
    } else if ("Username".equals(fieldName)) {
      instance.username = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(LoginEntity object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Password comes before Username in the output, and a null field is left out rather than
    // written as JSON null.
    if (object.password != null) {
      jsonGenerator.writeStringField("Password", object.password);
    }
    if (object.username != null) {
      jsonGenerator.writeStringField("Username", object.username);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
