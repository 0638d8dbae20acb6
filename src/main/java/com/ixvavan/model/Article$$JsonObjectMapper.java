/*
 * Converts Article to and from JSON with Jackson's streaming parser and generator. parse requires
 * an object and loops over its fields, passing each name and value token to parseField, which
 * fills the matching field from capitalized keys such as Id and Title and ignores the rest.
 * serialize writes string and date fields only when non-null but always writes Id, since it is a
 * primitive long. Both DateTime fields share one converter taken from LoganSquare on first use and
 * cached in a static field.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import org.joda.time.DateTime;

public final class Article$$JsonObjectMapper extends JsonMapper<Article> {

    /**
     * Cached converter used for both Date and DateModified.
     */
    private static TypeConverter<DateTime> jodaTimeTypeConverter;

    @Override
    public Article parse(JsonParser jsonParser) throws IOException {
        Article instance = new Article();
        // Advances only when the parser has not yet been moved to a first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object is skipped and reported as null instead of an Article.
        if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // After parseField, skipChildren passes over any object or array value left unread, so
        // nested or unknown values do not throw the loop off the next field name.
        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Article instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("Body".equals(fieldName)) {
            instance.body = jsonParser.getValueAsString(null);
        } else if ("Category".equals(fieldName)) {
            instance.category = jsonParser.getValueAsString(null);
        } else if ("CategoryColor".equals(fieldName)) {
            instance.categoryColor = jsonParser.getValueAsString(null);
        } else if ("Code".equals(fieldName)) {
            instance.code = jsonParser.getValueAsString(null);
        } else if ("Date".equals(fieldName)) {
            // Parsing is handed to the converter, so the accepted date text is whatever that
            // converter implements.
            instance.date = getJodaTimeTypeConverter().parse(jsonParser);
        } else if ("DateModified".equals(fieldName)) {
            instance.dateModified = getJodaTimeTypeConverter().parse(jsonParser);
        } else if ("Extract".equals(fieldName)) {
            instance.extract = jsonParser.getValueAsString(null);
        } else if ("HeaderUrl".equals(fieldName)) {
            instance.headerImageUrl = jsonParser.getValueAsString(null);
        } else if ("Id".equals(fieldName)) {
            // id is a primitive long, so a JSON null or an unconvertible value gives 0, while a
            // numeric string such as "42" gives 42.
            instance.id = jsonParser.getValueAsLong();
        } else if ("Subtitle".equals(fieldName)) {
            instance.subTitle = jsonParser.getValueAsString(null);
        } else if ("Title".equals(fieldName)) {
            instance.title = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(Article object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.body != null) {
            jsonGenerator.writeStringField("Body", object.body);
        }
        if (object.category != null) {
            jsonGenerator.writeStringField("Category", object.category);
        }
        if (object.categoryColor != null) {
            jsonGenerator.writeStringField("CategoryColor", object.categoryColor);
        }
        if (object.code != null) {
            jsonGenerator.writeStringField("Code", object.code);
        }
        if (object.date != null) {
            // The converter writes the "Date" key itself because the field name and true are
            // passed.
            getJodaTimeTypeConverter().serialize(object.date, "Date", true, jsonGenerator);
        }
        if (object.dateModified != null) {
            getJodaTimeTypeConverter().serialize(object.dateModified, "DateModified", true, jsonGenerator);
        }
        if (object.extract != null) {
            jsonGenerator.writeStringField("Extract", object.extract);
        }
        if (object.headerImageUrl != null) {
            jsonGenerator.writeStringField("HeaderUrl", object.headerImageUrl);
        }
        // A primitive cannot be null, so an Article whose id was never set is written with Id 0.
        jsonGenerator.writeNumberField("Id", object.id);
        if (object.subTitle != null) {
            jsonGenerator.writeStringField("Subtitle", object.subTitle);
        }
        if (object.title != null) {
            jsonGenerator.writeStringField("Title", object.title);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

    // Resolved lazily so converters registered after class loading are picked up
    private static final TypeConverter<DateTime> getJodaTimeTypeConverter() {
        if (jodaTimeTypeConverter == null) {
            jodaTimeTypeConverter = LoganSquare.typeConverterFor(DateTime.class);
        }
        return jodaTimeTypeConverter;
    }
}
