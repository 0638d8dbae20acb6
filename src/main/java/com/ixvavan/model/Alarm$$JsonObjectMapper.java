/*
 * Converts Alarm objects to and from JSON with the Jackson streaming API. parse positions the
 * parser on an object, then loops over its fields, handing each name and value token to
 * parseField, which fills the matching Alarm field and ignores unknown names. serialize writes the
 * same four keys back and leaves out any null field. Alarm type enums and Joda DateTime values go
 * through type converters fetched from LoganSquare on first use and cached in static fields shared
 * by all instances.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.ixvavan.Enums;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public final class Alarm$$JsonObjectMapper extends JsonMapper<Alarm> {
    /**
     * Cached converter for the enum elements of alarmTypeSet; it stays null until
     * getAlarmTypeTypeConverter first runs.
     */
    private static TypeConverter<Enums.AlarmType> alarmTypeTypeConverter;

    private static TypeConverter<DateTime> jodaTimeTypeConverter;

    @Override
    public Alarm parse(JsonParser jsonParser) throws IOException {
        // The instance is built before the token check, but on non-object input it is discarded
        // and null is returned.
        Alarm instance = new Alarm();
        // A fresh parser has no current token yet, so it is advanced once; a parser already
        // positioned by an enclosing mapper is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything other than an object start, such as a JSON null or an array, is skipped whole
        // and reported as null.
        if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass reads a field name, moves to its value and lets parseField consume it;
        // skipChildren then jumps past an object or array value that was left unread, so the loop
        // lands on the next field name or the closing brace.
        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Alarm instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("alarmTypeSet".equals(fieldName)) {
            // A JSON null or any non-array value sets the set to null, and duplicate entries
            // collapse into one because a HashSet collects them.
            if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
                HashSet<Enums.AlarmType> collection = new HashSet<Enums.AlarmType>();
                while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                    collection.add(getAlarmTypeTypeConverter().parse(jsonParser));
                }
                instance.alarmTypeSet = collection;
            } else {
                instance.alarmTypeSet = null;
            }
        } else if ("eventDateTime".equals(fieldName)) {
            instance.eventDateTime = getJodaTimeTypeConverter().parse(jsonParser);
        } else if ("eventId".equals(fieldName)) {
            // A JSON null yields a null Long rather than 0; other tokens go through
            // getValueAsLong, which gives 0 for values it cannot convert.
            instance.eventId = jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
        } else if ("providerId".equals(fieldName)) {
            instance.providerId = jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
        }
    }

    @Override
    public void serialize(Alarm object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null elements are dropped from the written array, and element order follows the set's
        // iteration order.
        Set<Enums.AlarmType> alarmTypes = object.alarmTypeSet;
        if (alarmTypes != null) {
            jsonGenerator.writeFieldName("alarmTypeSet");
            jsonGenerator.writeStartArray();
            for (Enums.AlarmType element : alarmTypes) {
                if (element != null) {
                    // A null field name and false make the converter write only the bare value, as
                    // an array element.
                    getAlarmTypeTypeConverter().serialize(element, null, false, jsonGenerator);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.eventDateTime != null) {
            // Passing the field name and true lets the converter write the key together with the
            // value.
            getJodaTimeTypeConverter().serialize(object.eventDateTime, "eventDateTime", true, jsonGenerator);
        }
        if (object.eventId != null) {
            jsonGenerator.writeNumberField("eventId", object.eventId);
        }
        if (object.providerId != null) {
            jsonGenerator.writeNumberField("providerId", object.providerId);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

    // Resolved lazily so converters registered after class loading are picked up
    private static final TypeConverter<Enums.AlarmType> getAlarmTypeTypeConverter() {
        if (alarmTypeTypeConverter == null) {
            alarmTypeTypeConverter = LoganSquare.typeConverterFor(Enums.AlarmType.class);
        }
        return alarmTypeTypeConverter;
    }

    /**
     * Same lazy lookup as the alarm type converter, here for the DateTime converter used by
     * eventDateTime.
     */
    private static final TypeConverter<DateTime> getJodaTimeTypeConverter() {
        if (jodaTimeTypeConverter == null) {
            jodaTimeTypeConverter = LoganSquare.typeConverterFor(DateTime.class);
        }
        return jodaTimeTypeConverter;
    }
}
