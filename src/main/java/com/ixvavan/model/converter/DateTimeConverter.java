/*
 * Reads and writes Joda DateTime values as JSON strings. Parse accepts whatever new
 * DateTime(String) understands, while serialize emits one fixed pattern, so the text written may
 * differ from the text that was read.
 */
package com.ixvavan.model.converter;

import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import org.joda.time.DateTime;

/**
 * DateTime converter responsible for parsing and serializing JSON
 */
public class DateTimeConverter implements TypeConverter<DateTime> {

    @Override
    public DateTime parse(JsonParser jsonParser) throws IOException {
        String value = jsonParser.getValueAsString();
        // A JSON null gives a null string here and so maps to a null DateTime instead of a parse
        // attempt.
        if (value == null) {
            return null;
        }
        return new DateTime(value).toDateTime();
    }

    @Override
    public void serialize(DateTime dateTime, String fieldName, boolean writeFieldName, JsonGenerator jsonGenerator) throws IOException {
        // writeFieldName chooses between a named object field and a bare value, such as an array
        // element.
        if (writeFieldName) {
            // The pattern keeps whole seconds and a numeric offset without a colon, such as +0100,
            // so milliseconds are dropped on output.
            jsonGenerator.writeStringField(fieldName, dateTime.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        } else {
            jsonGenerator.writeString(dateTime.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        }
    }
}
