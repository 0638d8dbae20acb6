/*
 * Reads and writes Bet objects as JSON for LoganSquare, mapping each JSON key such as "BetId" or
 * "BetOfferGrid" to one Bet field. parse walks an object's keys and hands each value to
 * parseField, which fills the matching field. Nested bet picks and events go through the mappers
 * for those types, and dates and statuses go through type converters that are fetched once and
 * cached in static fields. serialize writes the same keys back, leaving out null reference fields
 * while always writing the primitive Fixed and Odd values.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Bet$$JsonObjectMapper extends JsonMapper<Bet> {
  /**
   * Child mappers are looked up once when the class loads and reused for every nested BetOffer
   * item and Event.
   */
  private static final JsonMapper<Event> COM_IXVAVAN_MODEL_EVENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Event.class);
  private static final JsonMapper<BetPick> COM_IXVAVAN_MODEL_BETPICK__JSONOBJECTMAPPER = LoganSquare.mapperFor(BetPick.class);
  /**
   * Converters start null and are filled on first use by the getters at the end of the class, so
   * code here should always read them through those getters.
   */
  private static TypeConverter<org.joda.time.DateTime> org_joda_time_DateTime_type_converter;
  private static TypeConverter<com.ixvavan.Enums.BetStatusType> com_ixvavan_Enums_BetStatusType_type_converter;

  @Override
  public Bet parse(JsonParser jsonParser) throws IOException {
    Bet instance = new Bet();
    // A parser that has not yet been advanced has no current token, so it is moved onto the first
    // one before checking for an object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as JSON null or an array, is skipped whole and yields
    // null instead of a Bet.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a key, steps onto its value and lets parseField consume it. The trailing
    // skipChildren jumps over object or array values of keys that parseField does not know. For
    // handled keys the parser already sits on a scalar or on the value's closing token, so the
    // call does nothing.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Bet instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("BetId".equals(fieldName)) {
      instance.betId = jsonParser.getValueAsString(null);
    }
    else if ("BetOffer".equals(fieldName)) {
      // A non-array value, including JSON null, sets the list to null rather than to an empty
      // list. Each element is parsed by the BetPick mapper, so a non-object element is added as a
      // null entry.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<BetPick> collection1 = new ArrayList<BetPick>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          BetPick item1 = COM_IXVAVAN_MODEL_BETPICK__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.betPickList = collection1;
      } else {
        instance.betPickList = null;
      }
    }
    else if ("BetOfferGrid".equals(fieldName)) {
      // Builds a list of lists. For [["1","X"],null] the result holds a two-string list followed
      // by a null entry, because only array elements get an inner list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<List<String>> collection2 = new ArrayList<List<String>>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ArrayList<String> collection3 = null;
          if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
            collection3 = new ArrayList<String>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              String item2 = (String) (jsonParser.getValueAsString(null));
              collection3.add(item2);
            }
          }
          collection2.add(collection3);
        }
        instance.betPickPositionList = collection2;
      } else {
        instance.betPickPositionList = null;
      }
    }
    else if ("CompetitionName".equals(fieldName)) {
      instance.competitionName = jsonParser.getValueAsString(null);
    }
    else if ("Date".equals(fieldName)) {
      // The DateTime converter reads the current value token and decides which date text it
      // accepts.
      instance.date = getorg_joda_time_DateTime_type_converter().parse(jsonParser);
    }
    else if ("Event".equals(fieldName)) {
      instance.event = COM_IXVAVAN_MODEL_EVENT__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("BetradarEventId".equals(fieldName)) {
      // JSON null gives a null Long. Any other token goes through getValueAsLong, which turns a
      // numeric string such as "42" into 42 and yields 0 for text that is not a number.
      instance.eventId = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    }
    else if ("BetFullName".equals(fieldName)) {
      instance.fullName = jsonParser.getValueAsString(null);
    }
    else if ("Fixed".equals(fieldName)) {
      // getValueAsBoolean reads a JSON null or a non-boolean string as false.
      instance.isFixed = jsonParser.getValueAsBoolean();
    }
    else if ("MarketName".equals(fieldName)) {
      instance.market = jsonParser.getValueAsString(null);
    }
    else if ("BetName".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
    else if ("Odd".equals(fieldName)) {
      // The value is read as a double and then narrowed to float, so 1.85 is stored as the nearest
      // float, and JSON null reads as 0.
      instance.odd = (float) jsonParser.getValueAsDouble();
    }
    else if ("OfferId".equals(fieldName)) {
      instance.offerId = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    }
    else if ("OutcomeDescription".equals(fieldName)) {
      instance.outcomeDescription = jsonParser.getValueAsString(null);
    }
    else if ("BetPick".equals(fieldName)) {
      instance.pick = jsonParser.getValueAsString(null);
    }
    else if ("BetPickName".equals(fieldName)) {
      instance.pickName = jsonParser.getValueAsString(null);
    }
    else if ("ProviderId".equals(fieldName)) {
      instance.providerId = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    }
    else if ("Status".equals(fieldName)) {
      // The status converter decides how the JSON value maps to a BetStatusType.
      instance.status = getcom_ixvavan_Enums_BetStatusType_type_converter().parse(jsonParser);
    }
  }

  @Override
  public void serialize(Bet object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When this is false, only the fields are written, into an object the caller has already
    // opened and will close.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.betId != null) {
      jsonGenerator.writeStringField("BetId", object.betId);
    }
    List<BetPick> lslist = object.betPickList;
    if (lslist != null) {
      jsonGenerator.writeFieldName("BetOffer");
      jsonGenerator.writeStartArray();
      for (BetPick lsitem : lslist) {
        if (lsitem != null) {
          // Null entries are dropped, so a list of [pick, null] is written as a one-element array
          // and reads back with no null in it.
          COM_IXVAVAN_MODEL_BETPICK__JSONOBJECTMAPPER.serialize(lsitem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<List<String>> lslist2 = object.betPickPositionList;
    // Null inner lists and null strings are dropped as well, and an empty inner list is written as
    // [].
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("BetOfferGrid");
      jsonGenerator.writeStartArray();
      for (List<String> lsitem2 : lslist2) {
        if (lsitem2 != null) {
          if (lsitem2 != null) {
            jsonGenerator.writeStartArray();
            for (String lsitem3 : lsitem2) {
              if (lsitem3 != null) {
                jsonGenerator.writeString(lsitem3);
              }
            }
            jsonGenerator.writeEndArray();
          }
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.competitionName != null) {
      jsonGenerator.writeStringField("CompetitionName", object.competitionName);
    }
    if (object.date != null) {
      // The converter writes both the "Date" key and the value, since the third argument asks it
      // to write the field name.
      getorg_joda_time_DateTime_type_converter().serialize(object.date, "Date", true, jsonGenerator);
    }
    if (object.event != null) {
      jsonGenerator.writeFieldName("Event");
      COM_IXVAVAN_MODEL_EVENT__JSONOBJECTMAPPER.serialize(object.event, jsonGenerator, true);
    }
    if (object.eventId != null) {
      jsonGenerator.writeNumberField("BetradarEventId", object.eventId);
    }
    if (object.fullName != null) {
      jsonGenerator.writeStringField("BetFullName", object.fullName);
    }
    // Primitive fields have no null state, so Fixed and Odd are written even when they hold false
    // and 0.
    jsonGenerator.writeBooleanField("Fixed", object.isFixed);
    if (object.market != null) {
      jsonGenerator.writeStringField("MarketName", object.market);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("BetName", object.name);
    }
    jsonGenerator.writeNumberField("Odd", object.odd);
    if (object.offerId != null) {
      jsonGenerator.writeNumberField("OfferId", object.offerId);
    }
    if (object.outcomeDescription != null) {
      jsonGenerator.writeStringField("OutcomeDescription", object.outcomeDescription);
    }
    if (object.pick != null) {
      jsonGenerator.writeStringField("BetPick", object.pick);
    }
    if (object.pickName != null) {
      jsonGenerator.writeStringField("BetPickName", object.pickName);
    }
    if (object.providerId != null) {
      jsonGenerator.writeNumberField("ProviderId", object.providerId);
    }
    if (object.status != null) {
      getcom_ixvavan_Enums_BetStatusType_type_converter().serialize(object.status, "Status", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Returns whatever converter LoganSquare has registered for DateTime at the first call, and
   * keeps that one for all later calls.
   */
  private static final TypeConverter<org.joda.time.DateTime> getorg_joda_time_DateTime_type_converter() {
    if (org_joda_time_DateTime_type_converter == null) {
      org_joda_time_DateTime_type_converter = LoganSquare.typeConverterFor(org.joda.time.DateTime.class);
    }
    return org_joda_time_DateTime_type_converter;
  }

  /**
   * Uses the same lazy caching as the DateTime getter, here for the bet status type.
   */
  private static final TypeConverter<com.ixvavan.Enums.BetStatusType> getcom_ixvavan_Enums_BetStatusType_type_converter() {
    if (com_ixvavan_Enums_BetStatusType_type_converter == null) {
      com_ixvavan_Enums_BetStatusType_type_converter = LoganSquare.typeConverterFor(com.ixvavan.Enums.BetStatusType.class);
    }
    return com_ixvavan_Enums_BetStatusType_type_converter;
  }
}
