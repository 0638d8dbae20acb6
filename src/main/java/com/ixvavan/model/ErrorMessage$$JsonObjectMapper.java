/*
 * Converts ErrorMessage objects to and from JSON with LoganSquare's JsonMapper over Jackson's
 * streaming API. parse reads one object into a new ErrorMessage, taking Code as an int and Message
 * as a string and ignoring other fields; serialize always writes Code and writes Message only when
 * it is not null.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ErrorMessage$$JsonObjectMapper extends JsonMapper<ErrorMessage> {
  public ErrorMessage parse(JsonParser jp) throws IOException {
    ErrorMessage instance = new ErrorMessage();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Non-object input, such as a JSON null, yields null.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  public void parseField(ErrorMessage instance, String fieldName, JsonParser jp) throws IOException {
    if ("Code".equals(fieldName)) {
      // A missing Code leaves 0, and a JSON null Code also reads as 0.
      instance.code = jp.getValueAsInt();
    } else if ("Message".equals(fieldName)) {
      instance.message = jp.getValueAsString(null);
    }
  }

  public void serialize(ErrorMessage object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    jgen.writeNumberField("Code", object.code);
    if (object.message != null) {
      jgen.writeStringField("Message", object.message);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
