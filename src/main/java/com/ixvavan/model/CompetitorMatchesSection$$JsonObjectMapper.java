/*
 * Maps CompetitorMatchesSection to and from JSON under the LoganSquare JsonMapper contract, using
 * Jackson streaming tokens. parse loops over the object's fields and hands each one to parseField,
 * and serialize writes the non-null members back under the same names. Each element of Events is
 * read and written by the Event mapper kept in EVENT_MAPPER. Type passes through a TypeConverter
 * fetched on first use into a static field.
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

public final class CompetitorMatchesSection$$JsonObjectMapper extends JsonMapper<CompetitorMatchesSection> {
	private static TypeConverter<Enums.CompetitorEventListType> competitorEventListTypeConverter;
	private static final JsonMapper<Event> EVENT_MAPPER = LoganSquare.mapperFor(Event.class);

	@Override
	public CompetitorMatchesSection parse(JsonParser jsonParser) throws IOException {
		CompetitorMatchesSection instance = new CompetitorMatchesSection();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Input other than an object, such as JSON null, is skipped and yields null.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Lets an unknown field holding an object or array be skipped whole; after a known
			// field this has no effect.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(CompetitorMatchesSection instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("Events".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<Event> collection1 = new ArrayList<Event>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					// Each Events element is parsed by the Event mapper from its current token,
					// and whatever it returns, null included, is added to the list.
					Event lslistItem = EVENT_MAPPER.parse(jsonParser);
					collection1.add(lslistItem);
				}
				instance.eventList = collection1;
			} else {
				instance.eventList = null;
			}
		} else if ("Type".equals(fieldName)) {
			instance.matchType = getCompetitorEventListTypeConverter().parse(jsonParser);
		} else if ("PageSize".equals(fieldName)) {
			// A JSON null keeps pageSize null rather than 0; other tokens go through
			// getValueAsInt, which gives 0 when they are not numeric.
			instance.pageSize = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
		} else if ("TeamId".equals(fieldName)) {
			instance.teamId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
		} else if ("Name".equals(fieldName)) {
			instance.title = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(CompetitorMatchesSection object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		List<Event> lslist = object.eventList;
		if (lslist != null) {
			jsonGenerator.writeFieldName("Events");
			jsonGenerator.writeStartArray();
			for (Event lslistItem : lslist) {
				// Null events are skipped, and each event is written as a complete object because
				// writeStartAndEnd is true.
				if (lslistItem != null) {
					EVENT_MAPPER.serialize(lslistItem, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.matchType != null) {
			// The converter writes both the Type field name and its value.
			getCompetitorEventListTypeConverter().serialize(object.matchType, "Type", true, jsonGenerator);
		}
		if (object.pageSize != null) {
			jsonGenerator.writeNumberField("PageSize", object.pageSize);
		}
		if (object.teamId != null) {
			jsonGenerator.writeNumberField("TeamId", object.teamId);
		}
		if (object.title != null) {
			jsonGenerator.writeStringField("Name", object.title);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}

	private static final TypeConverter<Enums.CompetitorEventListType> getCompetitorEventListTypeConverter() {
		if (competitorEventListTypeConverter == null) {
			competitorEventListTypeConverter = LoganSquare.typeConverterFor(Enums.CompetitorEventListType.class);
		}
		return competitorEventListTypeConverter;
	}
}
