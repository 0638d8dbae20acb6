/*
 * Maps one column of point entries: a JSON object whose Content array holds point-entry objects,
 * each read and written by the point-stream mapper. parse returns null for a non-object value and
 * skips unknown keys. serialize omits a null list and null entries.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class StreamResultPointStreamColumn$$JsonObjectMapper extends JsonMapper<StreamResultPointStreamColumn> {
  /**
   * Looked up once when the class loads.
   */
  private static final JsonMapper<StreamResultPointStream> COM_IXVAVAN_MODEL_STREAMRESULTPOINTSTREAM__JSONOBJECTMAPPER = LoganSquare.mapperFor(StreamResultPointStream.class);

  @Override
  public StreamResultPointStreamColumn parse(JsonParser jp) throws IOException {
    StreamResultPointStreamColumn instance = new StreamResultPointStreamColumn();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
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

  @Override
  public void parseField(StreamResultPointStreamColumn instance, String fieldName, JsonParser jp) throws IOException {
    if ("Content".equals(fieldName)) {
      // [] gives an empty list, while JSON null or a scalar leaves the list null.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StreamResultPointStream> collection0 = new ArrayList<StreamResultPointStream>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // Non-object elements come back as null and are kept in the list.
          collection0.add(COM_IXVAVAN_MODEL_STREAMRESULTPOINTSTREAM__JSONOBJECTMAPPER.parse(jp));
        }
        instance.pointStreamList = collection0;
      } else {
        instance.pointStreamList = null;
      }
    }
  }

  @Override
  public void serialize(StreamResultPointStreamColumn object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.pointStreamList != null) {
      jgen.writeFieldName("Content");
      jgen.writeStartArray();
      for (StreamResultPointStream element0 : object.pointStreamList) {
        // Null entries are dropped on output, so they read back as a shorter list.
        if (element0 != null) {
          COM_IXVAVAN_MODEL_STREAMRESULTPOINTSTREAM__JSONOBJECTMAPPER.serialize(element0, jgen, true);
        }
      }
      jgen.writeEndArray();
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
