/*
 * Converts CompetitionTable to and from JSON with Jackson streaming calls, following the
 * LoganSquare JsonMapper contract. parse loops over the object's fields and delegates each one to
 * parseField, and serialize writes them back in a fixed order. Nested Competitors objects are
 * handed to the Competitor mapper held in COMPETITOR_MAPPER. The Type value goes through a
 * TypeConverter that is fetched lazily and kept in a static field.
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

public final class CompetitionTable$$JsonObjectMapper extends JsonMapper<CompetitionTable> {
	/**
	 * Looked up once when this class loads, then reused for every competitor in every table.
	 */
	private static final JsonMapper<Competitor> COMPETITOR_MAPPER = LoganSquare.mapperFor(Competitor.class);
	private static TypeConverter<Enums.CompetitionTableType> competitionTableTypeConverter;

	@Override
	public CompetitionTable parse(JsonParser jsonParser) throws IOException {
		CompetitionTable instance = new CompetitionTable();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A value that is not an object, such as JSON null, is skipped and produces a null table.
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
	public void parseField(CompetitionTable instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("Headers".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<List<String>> collection1 = new ArrayList<List<String>>();
				// Each Headers entry is itself an array of strings, so [["Pos","Team"], null]
				// becomes a two-element list whose second entry is null.
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					ArrayList<String> collection1Item = null;
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						collection1Item = new ArrayList<String>();
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							// JSON nulls become null entries, and numbers or booleans are stored
							// as their text.
							collection1Item.add(jsonParser.getValueAsString(null));
						}
					}
					collection1.add(collection1Item);
				}
				instance.columnNameList = collection1;
			} else {
				instance.columnNameList = null;
			}
		} else if ("Competitors".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<Competitor> collection1 = new ArrayList<Competitor>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					// The Competitor mapper starts at the element's current token and stops on its
					// closing token, so the loop's nextToken lands on the next element. A JSON
					// null element comes back as a null entry.
					Competitor lslistItem = COMPETITOR_MAPPER.parse(jsonParser);
					collection1.add(lslistItem);
				}
				instance.competitorList = collection1;
			} else {
				instance.competitorList = null;
			}
		} else if ("TableName".equals(fieldName)) {
			instance.name = jsonParser.getValueAsString(null);
		} else if ("Type".equals(fieldName)) {
			instance.tableType = getCompetitionTableTypeConverter().parse(jsonParser);
		}
	}

	@Override
	public void serialize(CompetitionTable object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		List<List<String>> lslist = object.columnNameList;
		if (lslist != null) {
			jsonGenerator.writeFieldName("Headers");
			jsonGenerator.writeStartArray();
			// Null rows, and null strings inside a row, are omitted, so the written Headers can be
			// shorter than the list held in memory.
			for (List<String> lslistItem : lslist) {
				if (lslistItem != null) {
					if (lslistItem != null) {
						jsonGenerator.writeStartArray();
						for (String lslistItemItem : lslistItem) {
							if (lslistItemItem != null) {
								jsonGenerator.writeString(lslistItemItem);
							}
						}
						jsonGenerator.writeEndArray();
					}
				}
			}
			jsonGenerator.writeEndArray();
		}
		List<Competitor> lslist1 = object.competitorList;
		if (lslist1 != null) {
			jsonGenerator.writeFieldName("Competitors");
			jsonGenerator.writeStartArray();
			for (Competitor lslist1Item : lslist1) {
				if (lslist1Item != null) {
					// Each competitor is written as a full object with its own braces, because
					// writeStartAndEnd is true.
					COMPETITOR_MAPPER.serialize(lslist1Item, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.name != null) {
			jsonGenerator.writeStringField("TableName", object.name);
		}
		if (object.tableType != null) {
			// The converter writes the Type field name itself, followed by the converted value.
			getCompetitionTableTypeConverter().serialize(object.tableType, "Type", true, jsonGenerator);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}

	private static final TypeConverter<Enums.CompetitionTableType> getCompetitionTableTypeConverter() {
		if (competitionTableTypeConverter == null) {
			competitionTableTypeConverter = LoganSquare.typeConverterFor(Enums.CompetitionTableType.class);
		}
		return competitionTableTypeConverter;
	}
}
