/*
 * Reads and writes a StoreLatLng as an object with "Lat" and "Lng" numbers through Jackson
 * streaming; parse loops over the keys and parseField sets whichever of the two it finds.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class StoreLatLng$$JsonObjectMapper extends JsonMapper<StoreLatLng> {

  @Override
  public StoreLatLng parse(JsonParser jsonParser) throws IOException {
    StoreLatLng instance = new StoreLatLng();
    // Moves onto the first token when the parser is fresh.
    if (jsonParser.getCurrentToken() == null){
      jsonParser.nextToken();
    }
    // Anything but an object is skipped and yields null.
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
  public void parseField(StoreLatLng instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Lat".equals(fieldName)) {
      // Coerced to double; a JSON null or an unparseable string leaves 0.0.
      instance.lat = jsonParser.getValueAsDouble();
    } else if ("Lng".equals(fieldName)) {
      instance.lng = jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(StoreLatLng object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Both coordinates are always written because doubles cannot be null, so a missing key reads
    // back as 0.0 and is then written out as 0.0.
    jsonGenerator.writeNumberField("Lat", object.lat);
    jsonGenerator.writeNumberField("Lng", object.lng);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
