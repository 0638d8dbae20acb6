/*
 * Converts Ticket objects to and from JSON with Jackson's streaming parser and generator, one JSON
 * key per field. parse walks the object token by token and hands each key to parseField, which
 * fills the matching field and ignores keys it does not know. Nested bets and system combinations
 * go to the Bet and SystemCombination mappers. serialize writes the same keys back, leaving out
 * null references but always writing the numeric fields. Enum and DateTime values go through type
 * converters that are looked up once and cached in static fields shared by every instance.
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
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public final class Ticket$$JsonObjectMapper extends JsonMapper<Ticket> {

  /**
   * Nested mappers are resolved once, when the class loads. They handle each element of Bets, the
   * single NewBet value and each element of Systems.
   */
  private static final JsonMapper<Bet> BET__JSONOBJECTMAPPER = LoganSquare.mapperFor(Bet.class);
  private static final JsonMapper<SystemCombination> SYSTEMCOMBINATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(SystemCombination.class);
  /**
   * These converter caches start null and are filled by the matching getter on first use, so a
   * converter is only looked up when a value of that type is first read or written.
   */
  private static TypeConverter<Enums.BetslipInCreationType> com_ixvavan_Enums_BetslipInCreationType_type_converter;
  private static TypeConverter<Enums.TicketStatusType> com_ixvavan_Enums_TicketStatusType_type_converter;
  private static TypeConverter<DateTime> org_joda_time_DateTime_type_converter;

  /**
   * Returns the cached DateTime converter, asking LoganSquare for it only while the field is still
   * null; the Date key is read and written only through this converter.
   */
  private static final TypeConverter<DateTime> getorg_joda_time_DateTime_type_converter() {
    if (org_joda_time_DateTime_type_converter == null) {
      org_joda_time_DateTime_type_converter = LoganSquare.typeConverterFor(DateTime.class);
    }
    return org_joda_time_DateTime_type_converter;
  }

  private static final TypeConverter<Enums.BetslipInCreationType> getcom_ixvavan_Enums_BetslipInCreationType_type_converter() {
    if (com_ixvavan_Enums_BetslipInCreationType_type_converter == null) {
      com_ixvavan_Enums_BetslipInCreationType_type_converter = LoganSquare.typeConverterFor(Enums.BetslipInCreationType.class);
    }
    return com_ixvavan_Enums_BetslipInCreationType_type_converter;
  }

  private static final TypeConverter<Enums.TicketStatusType> getcom_ixvavan_Enums_TicketStatusType_type_converter() {
    if (com_ixvavan_Enums_TicketStatusType_type_converter == null) {
      com_ixvavan_Enums_TicketStatusType_type_converter = LoganSquare.typeConverterFor(Enums.TicketStatusType.class);
    }
    return com_ixvavan_Enums_TicketStatusType_type_converter;
  }

  @Override
  public Ticket parse(JsonParser jsonParser) throws IOException {
    Ticket instance = new Ticket();
    // A fresh parser has no current token yet, so it is advanced once; for a nested value the
    // parser already sits on that value's first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a key, moves onto its value and lets parseField consume it. skipChildren
    // then skips any nested object or array left unread, such as the value of an unknown key, so
    // the next nextToken lands on the following key. After a fully read array the parser sits on
    // END_ARRAY, so nothing is skipped.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Ticket instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Bets".equals(fieldName)) {
      // Any value other than an array, including JSON null, sets the list to null rather than to
      // an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Bet> collection1 = new ArrayList<Bet>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed starting from its first token; the loop stops when the parser
          // reaches the array's closing token.
          collection1.add(BET__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.betList = collection1;
      } else {
        instance.betList = null;
      }
    } else if ("BetslipCode".equals(fieldName)) {
      // getValueAsString with a null default yields null for a JSON null and for an object or
      // array value.
      instance.betslipCode = jsonParser.getValueAsString(null);
    } else if ("Type".equals(fieldName)) {
      instance.betslipInCreationType = (Enums.BetslipInCreationType) getcom_ixvavan_Enums_BetslipInCreationType_type_converter().parse(jsonParser);
    } else if ("Bonus".equals(fieldName)) {
      // getValueAsInt falls back to 0 when the value is not numeric, for example JSON null.
      instance.bonus = jsonParser.getValueAsInt();
    } else if ("ClearStake".equals(fieldName)) {
      // The value is read as a double and narrowed to a float, so 0.1 is stored as the nearest
      // float, about 0.100000001.
      instance.clearStake = (float) jsonParser.getValueAsDouble();
    } else if ("Date".equals(fieldName)) {
      instance.date = getorg_joda_time_DateTime_type_converter().parse(jsonParser);
    } else if ("TicketId".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("InputStake".equals(fieldName)) {
      instance.inputStake = (float) jsonParser.getValueAsDouble();
    } else if ("System".equals(fieldName)) {
      // The Boolean is boxed, so a JSON null keeps the field null instead of false; serialize then
      // leaves the System key out.
      instance.isSystem = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    } else if ("Left".equals(fieldName)) {
      instance.leftBets = jsonParser.getValueAsInt();
    } else if ("Lost".equals(fieldName)) {
      instance.lostBets = jsonParser.getValueAsInt();
    } else if ("MinToReturn".equals(fieldName)) {
      instance.minReturn = (float) jsonParser.getValueAsDouble();
    } else if ("Name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("NewBet".equals(fieldName)) {
      instance.newBet = BET__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("Odd".equals(fieldName)) {
      instance.odd = (float) jsonParser.getValueAsDouble();
    } else if ("ProcessingCharges".equals(fieldName)) {
      instance.processingCharges = (float) jsonParser.getValueAsDouble();
    } else if ("Stake".equals(fieldName)) {
      instance.stake = (float) jsonParser.getValueAsDouble();
    } else if ("StakePerCombination".equals(fieldName)) {
      instance.stakePerCombination = (float) jsonParser.getValueAsDouble();
    } else if ("Status".equals(fieldName)) {
      instance.status = (Enums.TicketStatusType) getcom_ixvavan_Enums_TicketStatusType_type_converter().parse(jsonParser);
    } else if ("Systems".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SystemCombination> collection1 = new ArrayList<SystemCombination>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(SYSTEMCOMBINATION__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.systemCombinationList = collection1;
      } else {
        instance.systemCombinationList = null;
      }
    } else if ("SystemTypes".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element becomes a null entry, but serialize drops null entries, so ["a",
          // null] is written back as ["a"].
          collection1.add(jsonParser.getValueAsString(null));
        }
        instance.systemTypeList = collection1;
      } else {
        instance.systemTypeList = null;
      }
    } else if ("Tax".equals(fieldName)) {
      instance.tax = (float) jsonParser.getValueAsDouble();
    } else if ("ToReturn".equals(fieldName)) {
      instance.toReturn = (float) jsonParser.getValueAsDouble();
    } else if ("Total".equals(fieldName)) {
      instance.totalBets = jsonParser.getValueAsInt();
    } else if ("Void".equals(fieldName)) {
      instance.voidBets = jsonParser.getValueAsInt();
    } else if ("Winning".equals(fieldName)) {
      instance.winning = (float) jsonParser.getValueAsDouble();
    } else if ("Won".equals(fieldName)) {
      instance.wonBets = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(Ticket object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list leaves the key out entirely, while an empty list is written as []; null elements
    // are skipped.
    if (object.betList != null) {
      jsonGenerator.writeFieldName("Bets");
      jsonGenerator.writeStartArray();
      for (Bet elementBets : object.betList) {
        if (elementBets != null) {
          BET__JSONOBJECTMAPPER.serialize(elementBets, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.betslipCode != null) {
      jsonGenerator.writeStringField("BetslipCode", object.betslipCode);
    }
    if (object.betslipInCreationType != null) {
      // The converter writes both the key and the value; the true flag tells it to write the field
      // name.
      getcom_ixvavan_Enums_BetslipInCreationType_type_converter().serialize(object.betslipInCreationType, "Type", true, jsonGenerator);
    }
    // Primitive fields are always written, so a Ticket whose bonus was never set is sent as
    // "Bonus": 0.
    jsonGenerator.writeNumberField("Bonus", object.bonus);
    jsonGenerator.writeNumberField("ClearStake", object.clearStake);
    if (object.date != null) {
      getorg_joda_time_DateTime_type_converter().serialize(object.date, "Date", true, jsonGenerator);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("TicketId", object.id);
    }
    jsonGenerator.writeNumberField("InputStake", object.inputStake);
    if (object.isSystem != null) {
      jsonGenerator.writeBooleanField("System", object.isSystem);
    }
    jsonGenerator.writeNumberField("Left", object.leftBets);
    jsonGenerator.writeNumberField("Lost", object.lostBets);
    jsonGenerator.writeNumberField("MinToReturn", object.minReturn);
    if (object.name != null) {
      jsonGenerator.writeStringField("Name", object.name);
    }
    if (object.newBet != null) {
      jsonGenerator.writeFieldName("NewBet");
      BET__JSONOBJECTMAPPER.serialize(object.newBet, jsonGenerator, true);
    }
    jsonGenerator.writeNumberField("Odd", object.odd);
    jsonGenerator.writeNumberField("ProcessingCharges", object.processingCharges);
    jsonGenerator.writeNumberField("Stake", object.stake);
    jsonGenerator.writeNumberField("StakePerCombination", object.stakePerCombination);
    if (object.status != null) {
      getcom_ixvavan_Enums_TicketStatusType_type_converter().serialize(object.status, "Status", true, jsonGenerator);
    }
    if (object.systemCombinationList != null) {
      jsonGenerator.writeFieldName("Systems");
      jsonGenerator.writeStartArray();
      for (SystemCombination elementSystems : object.systemCombinationList) {
        if (elementSystems != null) {
          SYSTEMCOMBINATION__JSONOBJECTMAPPER.serialize(elementSystems, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.systemTypeList != null) {
      jsonGenerator.writeFieldName("SystemTypes");
      jsonGenerator.writeStartArray();
      for (String elementSystemTypes : object.systemTypeList) {
        if (elementSystemTypes != null) {
          jsonGenerator.writeString(elementSystemTypes);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("Tax", object.tax);
    jsonGenerator.writeNumberField("ToReturn", object.toReturn);
    jsonGenerator.writeNumberField("Total", object.totalBets);
    jsonGenerator.writeNumberField("Void", object.voidBets);
    jsonGenerator.writeNumberField("Winning", object.winning);
    jsonGenerator.writeNumberField("Won", object.wonBets);
    // Closes the object only if this call opened it, mirroring the check at the start.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
