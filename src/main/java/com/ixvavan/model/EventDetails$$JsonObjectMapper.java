/*
 * Converts EventDetails objects to and from JSON with the Jackson streaming parser and generator.
 * parse walks one object's fields and hands each name and value to parseField, which dispatches on
 * the JSON name and passes nested objects to the mappers for the other model types. Those mappers
 * are held in static fields and shared by every use of this class. serialize writes the same
 * fields back under the same names, in alphabetical order of name, and leaves out any that are
 * null. The two enum fields go through type converters that are looked up on first use and cached
 * in static fields.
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

public final class EventDetails$$JsonObjectMapper extends JsonMapper<EventDetails> {
  /**
   * Each mapper is fetched once, when the class is initialised; the StreamResult mapper serves
   * both StreamResults and TennisStreamResults.
   */
  private static final JsonMapper<EventInfo> COM_IXVAVAN_MODEL_EVENTINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(EventInfo.class);
  private static final JsonMapper<MissingPlayers> COM_IXVAVAN_MODEL_MISSINGPLAYERS__JSONOBJECTMAPPER = LoganSquare.mapperFor(MissingPlayers.class);
  private static final JsonMapper<TextWithBoldSections> COM_IXVAVAN_MODEL_TEXTWITHBOLDSECTIONS__JSONOBJECTMAPPER = LoganSquare.mapperFor(TextWithBoldSections.class);
  private static final JsonMapper<PeriodResult> COM_IXVAVAN_MODEL_PERIODRESULT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PeriodResult.class);
  private static final JsonMapper<Event> COM_IXVAVAN_MODEL_EVENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Event.class);
  private static final JsonMapper<StreamResult> COM_IXVAVAN_MODEL_STREAMRESULT__JSONOBJECTMAPPER = LoganSquare.mapperFor(StreamResult.class);
  private static final JsonMapper<EventPlayerInfo> COM_IXVAVAN_MODEL_EVENTPLAYERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(EventPlayerInfo.class);
  /**
   * Stays null until the matching getter below fills it on first use.
   */
  private static TypeConverter<Enums.Symbol> com_ixvavan_Enums_Symbol_type_converter;
  private static TypeConverter<Enums.SymbolPosition> com_ixvavan_Enums_SymbolPosition_type_converter;

  @Override
  public EventDetails parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the token check, and is discarded when the value turns out
    // not to be an object.
    EventDetails instance = new EventDetails();
    // A fresh parser has no current token yet, so it is advanced once to reach the value; a parser
    // that is already positioned, as when another mapper calls in, stays where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as JSON null or an array, gives null; skipChildren
    // passes over an array's contents so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name; after parseField returns, the parser sits on the last
    // token of that field's value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For a name parseField does not recognise, the value is still on its start token, so this
      // skips a whole nested object or array; on scalars it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EventDetails instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Event".equals(fieldName)) {
      instance.event = COM_IXVAVAN_MODEL_EVENT__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("Info".equals(fieldName)) {
      instance.eventInfo = COM_IXVAVAN_MODEL_EVENTINFO__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("MatchStatusInfo".equals(fieldName)) {
      // MatchStatusInfo is an array of arrays: [[a, b], [c]] becomes a list of two lists, of sizes
      // two and one. A non-array value, including null, sets the field to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<List<TextWithBoldSections>> collection1 = new ArrayList<List<TextWithBoldSections>>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // An inner element that is not an array, such as null, is added as a null list, so the
          // outer list keeps the same length as the JSON array.
          List<TextWithBoldSections> collection2 = null;
          if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
            collection2 = new ArrayList<TextWithBoldSections>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              TextWithBoldSections mapped = COM_IXVAVAN_MODEL_TEXTWITHBOLDSECTIONS__JSONOBJECTMAPPER.parse(jsonParser);
              collection2.add(mapped);
            }
          }
          collection1.add(collection2);
        }
        instance.infoStatus = collection1;
      } else {
        instance.infoStatus = null;
      }
    } else if ("MissingPlayerInfo".equals(fieldName)) {
      instance.missingPlayers = COM_IXVAVAN_MODEL_MISSINGPLAYERS__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("PeriodResults".equals(fieldName)) {
      // The flat lists follow the same pattern: elements are parsed one by one, and any non-array
      // value sets the field to null rather than keeping an earlier list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<PeriodResult> collection = new ArrayList<PeriodResult>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          PeriodResult mapped = COM_IXVAVAN_MODEL_PERIODRESULT__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(mapped);
        }
        instance.periodResultList = collection;
      } else {
        instance.periodResultList = null;
      }
    } else if ("PlayerInfo".equals(fieldName)) {
      instance.playerInfo = COM_IXVAVAN_MODEL_EVENTPLAYERINFO__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("StreamResults".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<StreamResult> collection = new ArrayList<StreamResult>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          StreamResult mapped = COM_IXVAVAN_MODEL_STREAMRESULT__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(mapped);
        }
        instance.streamResultList = collection;
      } else {
        instance.streamResultList = null;
      }
    } else if ("Symbol".equals(fieldName)) {
      // The converter reads the current token itself; it is looked up on the first use of this
      // field.
      instance.symbol = getcom_ixvavan_Enums_Symbol_type_converter().parse(jsonParser);
    } else if ("SymbolPosition".equals(fieldName)) {
      instance.symbolPosition = getcom_ixvavan_Enums_SymbolPosition_type_converter().parse(jsonParser);
    } else if ("TennisStreamResults".equals(fieldName)) {
      // Parsed with the same StreamResult mapper as StreamResults, but kept in a separate list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<StreamResult> collection = new ArrayList<StreamResult>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          StreamResult mapped = COM_IXVAVAN_MODEL_STREAMRESULT__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(mapped);
        }
        instance.tennisStreamResultList = collection;
      } else {
        instance.tennisStreamResultList = null;
      }
    }
  }

  @Override
  public void serialize(EventDetails object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out entirely rather than written as JSON null, so parsing the output
    // leaves them null again.
    if (object.event != null) {
      jsonGenerator.writeFieldName("Event");
      COM_IXVAVAN_MODEL_EVENT__JSONOBJECTMAPPER.serialize(object.event, jsonGenerator, true);
    }
    if (object.eventInfo != null) {
      jsonGenerator.writeFieldName("Info");
      COM_IXVAVAN_MODEL_EVENTINFO__JSONOBJECTMAPPER.serialize(object.eventInfo, jsonGenerator, true);
    }
    // The list is read into a local once, so the null check and the loop see the same list.
    List<List<TextWithBoldSections>> listtempInfoStatus = object.infoStatus;
    if (listtempInfoStatus != null) {
      jsonGenerator.writeFieldName("MatchStatusInfo");
      jsonGenerator.writeStartArray();
      // Null inner lists and null items are skipped, so a parsed [null, [a]] is written back as
      // [[a]].
      for (List<TextWithBoldSections> tempItem : listtempInfoStatus) {
        if (tempItem != null) {
          if (tempItem != null) {
            jsonGenerator.writeStartArray();
            for (TextWithBoldSections tempItem2 : tempItem) {
              if (tempItem2 != null) {
                COM_IXVAVAN_MODEL_TEXTWITHBOLDSECTIONS__JSONOBJECTMAPPER.serialize(tempItem2, jsonGenerator, true);
              }
            }
            jsonGenerator.writeEndArray();
          }
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.missingPlayers != null) {
      jsonGenerator.writeFieldName("MissingPlayerInfo");
      COM_IXVAVAN_MODEL_MISSINGPLAYERS__JSONOBJECTMAPPER.serialize(object.missingPlayers, jsonGenerator, true);
    }
    List<PeriodResult> listtempPeriodResultList = object.periodResultList;
    if (listtempPeriodResultList != null) {
      jsonGenerator.writeFieldName("PeriodResults");
      jsonGenerator.writeStartArray();
      // Null elements are dropped from the written array, so a list can come back shorter after a
      // round trip.
      for (PeriodResult tempItem : listtempPeriodResultList) {
        if (tempItem != null) {
          COM_IXVAVAN_MODEL_PERIODRESULT__JSONOBJECTMAPPER.serialize(tempItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.playerInfo != null) {
      jsonGenerator.writeFieldName("PlayerInfo");
      COM_IXVAVAN_MODEL_EVENTPLAYERINFO__JSONOBJECTMAPPER.serialize(object.playerInfo, jsonGenerator, true);
    }
    List<StreamResult> listtempStreamResultList = object.streamResultList;
    if (listtempStreamResultList != null) {
      jsonGenerator.writeFieldName("StreamResults");
      jsonGenerator.writeStartArray();
      for (StreamResult tempItem : listtempStreamResultList) {
        if (tempItem != null) {
          COM_IXVAVAN_MODEL_STREAMRESULT__JSONOBJECTMAPPER.serialize(tempItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Unlike the other fields, the converter is given the field name and told to write it itself.
    if (object.symbol != null) {
      getcom_ixvavan_Enums_Symbol_type_converter().serialize(object.symbol, "Symbol", true, jsonGenerator);
    }
    if (object.symbolPosition != null) {
      getcom_ixvavan_Enums_SymbolPosition_type_converter().serialize(object.symbolPosition, "SymbolPosition", true, jsonGenerator);
    }
    List<StreamResult> listtempTennisStreamResultList = object.tennisStreamResultList;
    if (listtempTennisStreamResultList != null) {
      jsonGenerator.writeFieldName("TennisStreamResults");
      jsonGenerator.writeStartArray();
      for (StreamResult tempItem : listtempTennisStreamResultList) {
        if (tempItem != null) {
          COM_IXVAVAN_MODEL_STREAMRESULT__JSONOBJECTMAPPER.serialize(tempItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks up the converter registered with LoganSquare for this enum and keeps it in the static
   * field, so later calls reuse it.
   */
  private static final TypeConverter<Enums.Symbol> getcom_ixvavan_Enums_Symbol_type_converter() {
    if (com_ixvavan_Enums_Symbol_type_converter == null) {
      com_ixvavan_Enums_Symbol_type_converter = LoganSquare.typeConverterFor(Enums.Symbol.class);
    }
    return com_ixvavan_Enums_Symbol_type_converter;
  }

  /**
   * Same lookup on first use, for SymbolPosition.
   */
  private static final TypeConverter<Enums.SymbolPosition> getcom_ixvavan_Enums_SymbolPosition_type_converter() {
    if (com_ixvavan_Enums_SymbolPosition_type_converter == null) {
      com_ixvavan_Enums_SymbolPosition_type_converter = LoganSquare.typeConverterFor(Enums.SymbolPosition.class);
    }
    return com_ixvavan_Enums_SymbolPosition_type_converter;
  }
}
