/*
 * Reads and writes Competitor objects as JSON with Jackson's streaming parser and generator, under
 * the LoganSquare JsonMapper contract. parse steps through the object's fields and passes each one
 * to parseField, which sets the matching member. serialize emits the non-null members in a fixed
 * order. The nested Promotion object is delegated to PROMOTION_MAPPER, and SportId goes through a
 * TypeConverter fetched on first use and kept in a static field. Competitor's isHighlighted flag
 * is never read or written here.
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

public final class Competitor$$JsonObjectMapper extends JsonMapper<Competitor> {
	/**
	 * Resolved once when this class loads, and used for both parsing and writing the Promotion
	 * field.
	 */
	private static final JsonMapper<Promotion> PROMOTION_MAPPER = LoganSquare.mapperFor(Promotion.class);
	private static TypeConverter<Enums.SportType> sportTypeConverter;

	@Override
	public Competitor parse(JsonParser jsonParser) throws IOException {
		Competitor instance = new Competitor();
		// A fresh parser is moved onto its first token; when this is called for a list element,
		// the token is already START_OBJECT.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Non-object input, including JSON null, is skipped and returns null.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips the body of any unknown field that holds an object or array, so the loop
			// continues at the next field name.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(Competitor instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("Coach".equals(fieldName)) {
			instance.coach = jsonParser.getValueAsString(null);
		} else if ("CompetitionNames".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<String> collection1 = new ArrayList<String>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					collection1.add(jsonParser.getValueAsString(null));
				}
				instance.competitionNames = collection1;
			} else {
				instance.competitionNames = null;
			}
		} else if ("Data".equals(fieldName)) {
			// Data is an array of string arrays; an inner entry that is not an array is stored as
			// null, so [["1","2"], null] yields a first row of "1" and "2" and a null second row.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<List<String>> collection1 = new ArrayList<List<String>>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					ArrayList<String> collection1Item = null;
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						collection1Item = new ArrayList<String>();
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							collection1Item.add(jsonParser.getValueAsString(null));
						}
					}
					collection1.add(collection1Item);
				}
				instance.dataList = collection1;
			} else {
				instance.dataList = null;
			}
		} else if ("Gender".equals(fieldName)) {
			instance.gender = jsonParser.getValueAsString(null);
		} else if ("Id".equals(fieldName)) {
			// A JSON null leaves id null; a token that is not numeric turns into 0 through
			// getValueAsInt.
			instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
		} else if ("Name".equals(fieldName)) {
			instance.name = jsonParser.getValueAsString(null);
		} else if ("Promotion".equals(fieldName)) {
			instance.promotion = PROMOTION_MAPPER.parse(jsonParser);
		} else if ("Rank".equals(fieldName)) {
			instance.rank = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
		} else if ("Change".equals(fieldName)) {
			instance.rankChange = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
		} else if ("SportId".equals(fieldName)) {
			instance.sportType = getSportTypeConverter().parse(jsonParser);
		}
	}

	@Override
	public void serialize(Competitor object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.coach != null) {
			jsonGenerator.writeStringField("Coach", object.coach);
		}
		List<String> lslist = object.competitionNames;
		if (lslist != null) {
			jsonGenerator.writeFieldName("CompetitionNames");
			jsonGenerator.writeStartArray();
			for (String lslistItem : lslist) {
				if (lslistItem != null) {
					jsonGenerator.writeString(lslistItem);
				}
			}
			jsonGenerator.writeEndArray();
		}
		List<List<String>> lslist1 = object.dataList;
		if (lslist1 != null) {
			jsonGenerator.writeFieldName("Data");
			jsonGenerator.writeStartArray();
			// Null rows and null cells are left out when writing, so the Data held in memory and
			// the emitted array may differ in length.
			for (List<String> lslist1Item : lslist1) {
				if (lslist1Item != null) {
					if (lslist1Item != null) {
						jsonGenerator.writeStartArray();
						for (String lslist1ItemItem : lslist1Item) {
							if (lslist1ItemItem != null) {
								jsonGenerator.writeString(lslist1ItemItem);
							}
						}
						jsonGenerator.writeEndArray();
					}
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.gender != null) {
			jsonGenerator.writeStringField("Gender", object.gender);
		}
		if (object.id != null) {
			jsonGenerator.writeNumberField("Id", object.id);
		}
		if (object.name != null) {
			jsonGenerator.writeStringField("Name", object.name);
		}
		if (object.promotion != null) {
			// The field name has to come before the nested value, which the Promotion mapper
			// writes with its own braces because writeStartAndEnd is true.
			jsonGenerator.writeFieldName("Promotion");
			PROMOTION_MAPPER.serialize(object.promotion, jsonGenerator, true);
		}
		if (object.rank != null) {
			jsonGenerator.writeNumberField("Rank", object.rank);
		}
		if (object.rankChange != null) {
			jsonGenerator.writeNumberField("Change", object.rankChange);
		}
		if (object.sportType != null) {
			// The converter writes the SportId name and then the value.
			getSportTypeConverter().serialize(object.sportType, "SportId", true, jsonGenerator);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}

	/**
	 * Fetched on first call; this static copy belongs to this mapper class alone.
	 */
	private static final TypeConverter<Enums.SportType> getSportTypeConverter() {
		if (sportTypeConverter == null) {
			sportTypeConverter = LoganSquare.typeConverterFor(Enums.SportType.class);
		}
		return sportTypeConverter;
	}
}
