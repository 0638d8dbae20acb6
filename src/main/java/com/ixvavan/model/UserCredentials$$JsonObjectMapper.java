/*
 * Reads and writes UserCredentials as JSON. parse walks the object's keys and passes each to
 * parseField, which fills the matching field and ignores unknown keys; serialize writes back only
 * the fields that are not null.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UserCredentials$$JsonObjectMapper extends JsonMapper<UserCredentials> {

  @Override
  public UserCredentials parse(JsonParser jsonParser) throws IOException {
    UserCredentials instance = new UserCredentials();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, including JSON null, yields null instead of empty
    // credentials.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the nested content of an unknown key so the loop resumes at the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserCredentials instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("LoginTimestamp".equals(fieldName)) {
      // A JSON null keeps the timestamp null rather than 0.
      instance.loginTimestamp = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("Token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    } else if ("Username".equals(fieldName)) {
      // The Username key is stored in userId.
      instance.userId = jsonParser.getValueAsString(null);
    }
  }

  /**
   * With writeStartAndEnd false, only the fields are written, into an object the caller has
   * already opened.
   */
  @Override
  public void serialize(UserCredentials object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.loginTimestamp != null) {
      jsonGenerator.writeNumberField("LoginTimestamp", object.loginTimestamp);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("Token", object.token);
    }
    if (object.userId != null) {
      jsonGenerator.writeStringField("Username", object.userId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
