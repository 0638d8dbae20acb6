/*
 * Converts Event objects to and from JSON using the Jackson streaming parser and generator,
 * following LoganSquare's JsonMapper contract. parse walks one JSON object key by key and hands
 * each value to parseField, which matches the key against a fixed set of names and fills the
 * matching Event field; unknown keys are skipped. serialize writes the same keys back and leaves
 * out every null field. Nested LiveProgress and BetGroup values go through their own mappers. Enum
 * and DateTime values go through type converters that are looked up once and kept in static
 * fields.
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

public final class Event$$JsonObjectMapper extends JsonMapper<Event> {
  /**
   * Mappers for the nested object types are resolved from LoganSquare when the class loads and are
   * shared by every parse and serialize call.
   */
  private static final JsonMapper<LiveProgress> COM_IXVAVAN_MODEL_LIVEPROGRESS__JSONOBJECTMAPPER = LoganSquare.mapperFor(LiveProgress.class);
  private static final JsonMapper<BetGroup> COM_IXVAVAN_MODEL_BETGROUP__JSONOBJECTMAPPER = LoganSquare.mapperFor(BetGroup.class);
  /**
   * The type converters start out null and are filled on first use by the matching getter at the
   * end of the class. Read them only through those getters, since the raw field may still be null.
   */
  private static TypeConverter<Enums.EventFeature> eventFeatureConverter;
  private static TypeConverter<DateTime> dateTimeConverter;
  private static TypeConverter<Enums.LeadingTeam> leadingTeamConverter;
  private static TypeConverter<Enums.SportType> sportTypeConverter;
  private static TypeConverter<Enums.TerrainType> terrainTypeConverter;
  private static TypeConverter<Enums.Symbol> symbolConverter;
  private static TypeConverter<Enums.MatchState> matchStateConverter;
  private static TypeConverter<Enums.SymbolPosition> symbolPositionConverter;

  /**
   * Returns null, after skipping the value, when the parser is not on an object. An empty object
   * {} gives an Event with all fields null.
   */
  @Override
  public Event parse(JsonParser jsonParser) throws IOException {
    Event instance = new Event();
    // A fresh parser has no current token yet, so it is advanced once. When an enclosing mapper
    // calls this, the parser already sits on the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // skipChildren moves past a whole array or object, so the caller's parser ends up at the end
      // of this value. For a scalar it does nothing.
      jsonParser.skipChildren();
      return null;
    }
    // Each turn of the loop starts on a FIELD_NAME token. The loop ends at the object's matching
    // END_OBJECT.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the key to its value, so parseField sees the value as the current token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField ignored a key whose value is an object or array, this jumps to that value's
      // closing token. For "Extra":{"a":1} it lands on the inner END_OBJECT, so the next nextToken
      // reads the following key. Values that parseField read in full are already on their closing
      // token, where this call does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Keys are compared case-sensitively. An unknown key leaves the Event untouched, and a key that
   * appears twice overwrites the earlier value.
   */
  @Override
  public void parseField(Event instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("AdvancesToNextRound".equals(fieldName)) {
      // Boxed numeric fields keep a JSON null as null instead of the 0 that getValueAsInt would
      // return. Other values go through Jackson's conversion, so a numeric string such as "12"
      // becomes 12.
      instance.advancesToNextRoundCompetitorId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("Odds".equals(fieldName)) {
      // Any non-array value, including null, sets the list to null, while [] gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<BetGroup> collection1 = new ArrayList<BetGroup>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed by the BetGroup mapper starting on the element's first token.
          // The nextToken in the loop condition then steps to the next element or to END_ARRAY.
          collection1.add(COM_IXVAVAN_MODEL_BETGROUP__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.betGroupList = collection1;
      } else {
        instance.betGroupList = null;
      }
    } else if ("CategoryId".equals(fieldName)) {
      instance.categoryId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("CompetitionId".equals(fieldName)) {
      instance.competitionId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("DateModified".equals(fieldName)) {
      // How a DateTime is read, including a JSON null, is decided entirely by the converter
      // LoganSquare has registered for DateTime.
      instance.dateModified = getDateTimeConverter().parse(jsonParser);
    } else if ("EventTime".equals(fieldName)) {
      instance.dateTime = getDateTimeConverter().parse(jsonParser);
    } else if ("EventId".equals(fieldName)) {
      instance.eventId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("Features".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Enums.EventFeature> collection2 = new ArrayList<Enums.EventFeature>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection2.add(getEventFeatureConverter().parse(jsonParser));
        }
        instance.featureList = collection2;
      } else {
        instance.featureList = null;
      }
    } else if ("FilterTime".equals(fieldName)) {
      instance.filterTime = getDateTimeConverter().parse(jsonParser);
    } else if ("Gender".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null, so a null string and a missing key
      // look the same on the Event.
      instance.gender = jsonParser.getValueAsString(null);
    } else if ("HasDetails".equals(fieldName)) {
      // A JSON null leaves the Boolean null rather than false.
      instance.hasDetails = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    } else if ("LeadingTeam".equals(fieldName)) {
      instance.leadingTeam = getLeadingTeamConverter().parse(jsonParser);
    } else if ("LiveMinute".equals(fieldName)) {
      // The "LiveMinute" value is read as a whole object by the LiveProgress mapper.
      instance.liveProgress = COM_IXVAVAN_MODEL_LIVEPROGRESS__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("State".equals(fieldName)) {
      instance.matchState = getMatchStateConverter().parse(jsonParser);
    } else if ("OfferId".equals(fieldName)) {
      instance.offerId = jsonParser.getValueAsString(null);
    } else if ("Ordinal".equals(fieldName)) {
      instance.ordinalFilter = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("Points".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Integer> collection3 = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null element is kept as a null entry, so [1,null,3] becomes a three-item list.
          collection3.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt()));
        }
        instance.pointList = collection3;
      } else {
        instance.pointList = null;
      }
    } else if ("ProviderId".equals(fieldName)) {
      instance.providerId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("RadarPercentage".equals(fieldName)) {
      instance.radarPercentage = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("RadarText".equals(fieldName)) {
      instance.radarText = jsonParser.getValueAsString(null);
    } else if ("Results".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> collection4 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection4.add(jsonParser.getValueAsString(null));
        }
        instance.resultList = collection4;
      } else {
        instance.resultList = null;
      }
    } else if ("RowOneId".equals(fieldName)) {
      instance.rowOneId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("RowOne".equals(fieldName)) {
      instance.rowOneText = jsonParser.getValueAsString(null);
    } else if ("RowTwoId".equals(fieldName)) {
      instance.rowTwoId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("RowTwo".equals(fieldName)) {
      instance.rowTwoText = jsonParser.getValueAsString(null);
    } else if ("Score".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<List<Integer>> collection5 = new ArrayList<List<Integer>>();
        // Score is a list of lists: [[1,2],[3]] yields two inner lists. An element that is not an
        // array, such as the null in [[1],null], is stored as a null entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          List<Integer> mappedObject5;

          if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
            List<Integer> collection6 = new ArrayList<Integer>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              collection6.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt()));
            }
            mappedObject5 = collection6;
          } else {
            mappedObject5 = null;
          }
          collection5.add(mappedObject5);
        }
        instance.scoreList = collection5;
      } else {
        instance.scoreList = null;
      }
    } else if ("SportId".equals(fieldName)) {
      // The JSON key SportId fills sportType through the enum converter, so the mapping from JSON
      // value to enum constant lives in that converter.
      instance.sportType = getSportTypeConverter().parse(jsonParser);
    } else if ("Symbol".equals(fieldName)) {
      instance.symbol = getSymbolConverter().parse(jsonParser);
    } else if ("SymbolPosition".equals(fieldName)) {
      instance.symbolPosition = getSymbolPositionConverter().parse(jsonParser);
    } else if ("GroundType".equals(fieldName)) {
      instance.terrainType = getTerrainTypeConverter().parse(jsonParser);
    } else if ("FlagCode".equals(fieldName)) {
      instance.tournamentFlagCode = jsonParser.getValueAsString(null);
    } else if ("TournamentId".equals(fieldName)) {
      instance.tournamentId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("TournamentName".equals(fieldName)) {
      instance.tournamentName = jsonParser.getValueAsString(null);
    }
  }

  /**
   * When writeStartAndEnd is false, only the fields are written, so a caller can add them to an
   * object it has already opened and will close. Keys come out in the alphabetical order of the
   * Java field names, not the JSON names. Every null field is left out, so parsing the output
   * restores null for it.
   */
  @Override
  public void serialize(Event object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Only non-null values are written, as a plain int.
    if (object.advancesToNextRoundCompetitorId != null) {
      jsonGenerator.writeNumberField("AdvancesToNextRound", object.advancesToNextRoundCompetitorId.intValue());
    }

    List<BetGroup> lslist = object.betGroupList;
    if (lslist != null) {
      jsonGenerator.writeFieldName("Odds");
      jsonGenerator.writeStartArray();

      for (BetGroup lObject : lslist) {
        // Null entries are dropped, so a list [g1, null, g2] is written with two elements and
        // reads back shorter.
        if (lObject != null) {
          // Passing true makes the nested mapper open and close each element as its own object
          // inside the array.
          COM_IXVAVAN_MODEL_BETGROUP__JSONOBJECTMAPPER.serialize(lObject, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }


    if (object.categoryId != null) {
      jsonGenerator.writeNumberField("CategoryId", object.categoryId.intValue());
    }
    if (object.competitionId != null) {
      jsonGenerator.writeNumberField("CompetitionId", object.competitionId.intValue());
    }

    if (object.dateModified != null) {
      // Passing the key with true lets the converter write the field name before the value.
      getDateTimeConverter().serialize(object.dateModified, "DateModified", true, jsonGenerator);
    }


    if (object.dateTime != null) {
      getDateTimeConverter().serialize(object.dateTime, "EventTime", true, jsonGenerator);
    }
    if (object.eventId != null) {
      jsonGenerator.writeNumberField("EventId", object.eventId.longValue());
    }

    List<Enums.EventFeature> lslist1 = object.featureList;
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("Features");
      jsonGenerator.writeStartArray();

      for (Enums.EventFeature lObject : lslist1) {
        if (lObject != null) {
          // Inside an array no field name is written, hence null and false.
          getEventFeatureConverter().serialize(lObject, null, false, jsonGenerator);
        }
      }

      jsonGenerator.writeEndArray();
    }


    if (object.filterTime != null) {
      getDateTimeConverter().serialize(object.filterTime, "FilterTime", true, jsonGenerator);
    }

    if (object.gender != null) {
      jsonGenerator.writeStringField("Gender", object.gender);
    }
    if (object.hasDetails != null) {
      jsonGenerator.writeBooleanField("HasDetails", object.hasDetails.booleanValue());
    }

    if (object.leadingTeam != null) {
      getLeadingTeamConverter().serialize(object.leadingTeam, "LeadingTeam", true, jsonGenerator);
    }


    if (object.liveProgress != null) {
      // The key is written here, and the nested mapper is told to wrap the value in braces. This
      // matches how parseField reads "LiveMinute" as an object.
      jsonGenerator.writeFieldName("LiveMinute");
      COM_IXVAVAN_MODEL_LIVEPROGRESS__JSONOBJECTMAPPER.serialize(object.liveProgress, jsonGenerator, true);
    }

    if (object.matchState != null) {
      getMatchStateConverter().serialize(object.matchState, "State", true, jsonGenerator);
    }

    if (object.offerId != null) {
      jsonGenerator.writeStringField("OfferId", object.offerId);
    }

    if (object.ordinalFilter != null) {
      jsonGenerator.writeNumberField("Ordinal", object.ordinalFilter.intValue());
    }

    List<Integer> lslist2 = object.pointList;
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("Points");
      jsonGenerator.writeStartArray();

      for (Integer lObject : lslist2) {
        if (lObject != null) {
          // Null points are skipped, so [1,null,3] is written as [1,3].
          jsonGenerator.writeNumber(lObject.intValue());
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.providerId != null) {
      jsonGenerator.writeNumberField("ProviderId", object.providerId.longValue());
    }
    if (object.radarPercentage != null) {
      jsonGenerator.writeNumberField("RadarPercentage", object.radarPercentage.intValue());
    }
    if (object.radarText != null) {
      jsonGenerator.writeStringField("RadarText", object.radarText);
    }

    List<String> lslist3 = object.resultList;
    if (lslist3 != null) {
      jsonGenerator.writeFieldName("Results");
      jsonGenerator.writeStartArray();

      for (String lObject : lslist3) {
        if (lObject != null) {
          jsonGenerator.writeString(lObject);
        }
      }

      jsonGenerator.writeEndArray();
    }


    if (object.rowOneId != null) {
      jsonGenerator.writeNumberField("RowOneId", object.rowOneId.intValue());
    }
    if (object.rowOneText != null) {
      jsonGenerator.writeStringField("RowOne", object.rowOneText);
    }
    if (object.rowTwoId != null) {
      jsonGenerator.writeNumberField("RowTwoId", object.rowTwoId.intValue());
    }
    if (object.rowTwoText != null) {
      jsonGenerator.writeStringField("RowTwo", object.rowTwoText);
    }

    List<List<Integer>> lslist4 = object.scoreList;
    if (lslist4 != null) {
      jsonGenerator.writeFieldName("Score");
      jsonGenerator.writeStartArray();

      for (List<Integer> lObject : lslist4) {
        // Null inner lists and null numbers are skipped, so [[1,null],null,[2]] is written as
        // [[1],[2]].
        if (lObject != null) {
          List<Integer> lslist5 = lObject;
          if (lslist5 != null) {
            jsonGenerator.writeStartArray();

            for (Integer lObject5 : lslist5) {
              if (lObject5 != null) {
                jsonGenerator.writeNumber(lObject5.intValue());
              }
            }

            jsonGenerator.writeEndArray();
          }
        }
      }

      jsonGenerator.writeEndArray();
    }


    if (object.sportType != null) {
      // sportType goes back out under the JSON key SportId, the same key parseField reads it from.
      getSportTypeConverter().serialize(object.sportType, "SportId", true, jsonGenerator);
    }


    if (object.symbol != null) {
      getSymbolConverter().serialize(object.symbol, "Symbol", true, jsonGenerator);
    }


    if (object.symbolPosition != null) {
      getSymbolPositionConverter().serialize(object.symbolPosition, "SymbolPosition", true, jsonGenerator);
    }

    if (object.terrainType != null) {
      getTerrainTypeConverter().serialize(object.terrainType, "GroundType", true, jsonGenerator);
    }


    if (object.tournamentFlagCode != null) {
      jsonGenerator.writeStringField("FlagCode", object.tournamentFlagCode);
    }
    if (object.tournamentId != null) {
      jsonGenerator.writeNumberField("TournamentId", object.tournamentId.intValue());
    }
    if (object.tournamentName != null) {
      jsonGenerator.writeStringField("TournamentName", object.tournamentName);
    }
    // Closes the object only when this call opened it.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Each converter getter fetches its converter from LoganSquare while the static field is still
   * null, stores it there, and returns the stored one on later calls.
   */
  private static final TypeConverter<Enums.EventFeature> getEventFeatureConverter() {
    if (eventFeatureConverter == null) {
      eventFeatureConverter = LoganSquare.typeConverterFor(Enums.EventFeature.class);
    }
    return eventFeatureConverter;
  }

  private static final TypeConverter<DateTime> getDateTimeConverter() {
    if (dateTimeConverter == null) {
      dateTimeConverter = LoganSquare.typeConverterFor(DateTime.class);
    }
    return dateTimeConverter;
  }

  private static final TypeConverter<Enums.LeadingTeam> getLeadingTeamConverter() {
    if (leadingTeamConverter == null) {
      leadingTeamConverter = LoganSquare.typeConverterFor(Enums.LeadingTeam.class);
    }
    return leadingTeamConverter;
  }

  private static final TypeConverter<Enums.SportType> getSportTypeConverter() {
    if (sportTypeConverter == null) {
      sportTypeConverter = LoganSquare.typeConverterFor(Enums.SportType.class);
    }
    return sportTypeConverter;
  }

  private static final TypeConverter<Enums.TerrainType> getTerrainTypeConverter() {
    if (terrainTypeConverter == null) {
      terrainTypeConverter = LoganSquare.typeConverterFor(Enums.TerrainType.class);
    }
    return terrainTypeConverter;
  }

  private static final TypeConverter<Enums.Symbol> getSymbolConverter() {
    if (symbolConverter == null) {
      symbolConverter = LoganSquare.typeConverterFor(Enums.Symbol.class);
    }
    return symbolConverter;
  }

  private static final TypeConverter<Enums.MatchState> getMatchStateConverter() {
    if (matchStateConverter == null) {
      matchStateConverter = LoganSquare.typeConverterFor(Enums.MatchState.class);
    }
    return matchStateConverter;
  }

  /**
   * Uses the same lazy lookup as the getters above, here for SymbolPosition values.
   */
  private static final TypeConverter<Enums.SymbolPosition> getSymbolPositionConverter() {
    if (symbolPositionConverter == null) {
      symbolPositionConverter = LoganSquare.typeConverterFor(Enums.SymbolPosition.class);
    }
    return symbolPositionConverter;
  }
}
