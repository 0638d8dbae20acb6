/*
 * Converts a PusherEntity to and from JSON. parse walks one object's keys and lets parseField
 * assign each known value, and serialize writes the fields back under the same keys. The Action
 * enum goes through a converter obtained from LoganSquare on first use and cached in a static
 * field. Some JSON keys differ from the field names: GroupNames fills channelList and Action fills
 * pusherActionType.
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

public final class PusherEntity$$JsonObjectMapper extends JsonMapper<PusherEntity> {
  /**
   * Cached Enums.PusherActionType converter, null until first requested.
   */
  private static TypeConverter<Enums.PusherActionType> pusherActionTypeConverter;

  public PusherEntity parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException
  {
    PusherEntity instance = new PusherEntity();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object is skipped and returns null.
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

  public void parseField(PusherEntity instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("GroupNames".equals(fieldName)) {
      instance.channelList = jsonParser.getValueAsString(null);
    } else if ("ClientKey".equals(fieldName)) {
      instance.clientKey = jsonParser.getValueAsString(null);
    } else if ("DeviceOpenUDID".equals(fieldName)) {
      instance.deviceOpenUDID = jsonParser.getValueAsString(null);
    } else if ("DeviceToken".equals(fieldName)) {
      instance.deviceToken = jsonParser.getValueAsString(null);
    } else if ("DeviceType".equals(fieldName)) {
      // deviceType is a primitive int, so JSON null or non-numeric text becomes 0 through
      // getValueAsInt rather than null.
      instance.deviceType = jsonParser.getValueAsInt();
    } else if ("Action".equals(fieldName)) {
      instance.pusherActionType = getPusherActionTypeConverter().parse(jsonParser);
    }
  }

  public void serialize(PusherEntity object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException
  {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.channelList != null) {
      jsonGenerator.writeStringField("GroupNames", object.channelList);
    }
    if (object.clientKey != null) {
      jsonGenerator.writeStringField("ClientKey", object.clientKey);
    }
    if (object.deviceOpenUDID != null) {
      jsonGenerator.writeStringField("DeviceOpenUDID", object.deviceOpenUDID);
    }
    if (object.deviceToken != null) {
      jsonGenerator.writeStringField("DeviceToken", object.deviceToken);
    }
    // Written unconditionally because an int cannot be null, so an entity from the no-argument
    // constructor writes DeviceType 0.
    jsonGenerator.writeNumberField("DeviceType", object.deviceType);
    if (object.pusherActionType != null) {
      // The converter is given the key Action and writes the name itself.
      getPusherActionTypeConverter().serialize(object.pusherActionType, "Action", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Fetches the converter from LoganSquare on the first call and returns the cached instance
   * afterwards.
   */
  private static final TypeConverter<Enums.PusherActionType> getPusherActionTypeConverter() {
    if (pusherActionTypeConverter == null) {
      pusherActionTypeConverter = LoganSquare.typeConverterFor(Enums.PusherActionType.class);
    }
    return pusherActionTypeConverter;
  }
}
