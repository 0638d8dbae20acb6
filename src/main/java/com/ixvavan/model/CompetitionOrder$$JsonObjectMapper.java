/*
 * Reads and writes CompetitionOrder as a JSON object under the LoganSquare JsonMapper contract,
 * using Jackson streaming tokens. parse walks the object's fields and hands each name to
 * parseField, which fills the matching member. serialize writes the members back under the same
 * JSON names. SportId goes through a TypeConverter that is looked up on first use and then kept in
 * a static field.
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

public final class CompetitionOrder$$JsonObjectMapper extends JsonMapper<CompetitionOrder> {
	private static TypeConverter<Enums.SportType> sportTypeConverter;

	@Override
	public CompetitionOrder parse(JsonParser jsonParser) throws IOException {
		CompetitionOrder instance = new CompetitionOrder();
		// A fresh parser has no current token yet, so it steps once to reach the opening brace; a
		// parser already sitting on a nested value keeps its token.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Anything other than an object, such as a JSON null, is skipped whole and yields null
		// rather than an empty order.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// After a known field the parser sits on a scalar or on the end of a consumed array,
			// and this call does nothing; for an unknown object or array field it jumps to the
			// matching end, so the loop resumes at the next field name.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(CompetitionOrder instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("CompetitionIds".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<Integer> collection1 = new ArrayList<Integer>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					collection1.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt());
				}
				instance.competitionIdList = collection1;
			} else {
				instance.competitionIdList = null;
			}
		} else if ("SportId".equals(fieldName)) {
			instance.sportType = getSportTypeConverter().parse(jsonParser);
		}
	}

	@Override
	public void serialize(CompetitionOrder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		List<Integer> lslist = object.competitionIdList;
		if (lslist != null) {
			jsonGenerator.writeFieldName("CompetitionIds");
			jsonGenerator.writeStartArray();
			for (Integer lslistItem : lslist) {
				// Null entries are left out, so a list parsed from [1, null, 2] is written back as
				// [1, 2].
				if (lslistItem != null) {
					jsonGenerator.writeNumber(lslistItem);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.sportType != null) {
			getSportTypeConverter().serialize(object.sportType, "SportId", true, jsonGenerator);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}

	private static final TypeConverter<Enums.SportType> getSportTypeConverter() {
		if (sportTypeConverter == null) {
			sportTypeConverter = LoganSquare.typeConverterFor(Enums.SportType.class);
		}
		return sportTypeConverter;
	}
}
