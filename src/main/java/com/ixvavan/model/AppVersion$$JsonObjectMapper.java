/*
 * Converts AppVersion to and from JSON. parse accepts only an object and walks its fields, passing
 * each to parseField, which maps the keys url, currentVersion, lastForceVersion and description
 * onto differently named fields. serialize writes those keys back and leaves out null fields.
 * Unknown keys are read past and ignored.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public final class AppVersion$$JsonObjectMapper extends JsonMapper<AppVersion> {
    @Override
    public AppVersion parse(JsonParser jsonParser) throws IOException {
        AppVersion instance = new AppVersion();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Non-object input, including a JSON null, is skipped and yields null.
        if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // skipChildren after parseField steps over any nested object or array value that
        // parseField did not read, so the loop next lands on a field name or the closing brace.
        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(AppVersion instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("url".equals(fieldName)) {
            // getValueAsString(null) gives null for a JSON null, object or array value, while a
            // number or boolean is stored as its text.
            instance.appUrl = jsonParser.getValueAsString(null);
        } else if ("currentVersion".equals(fieldName)) {
            instance.clientVersion = jsonParser.getValueAsString(null);
        } else if ("lastForceVersion".equals(fieldName)) {
            instance.lastForcedVersion = jsonParser.getValueAsString(null);
        } else if ("description".equals(fieldName)) {
            instance.releaseNotes = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(AppVersion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.appUrl != null) {
            jsonGenerator.writeStringField("url", object.appUrl);
        }
        if (object.clientVersion != null) {
            jsonGenerator.writeStringField("currentVersion", object.clientVersion);
        }
        if (object.lastForcedVersion != null) {
            jsonGenerator.writeStringField("lastForceVersion", object.lastForcedVersion);
        }
        if (object.releaseNotes != null) {
            jsonGenerator.writeStringField("description", object.releaseNotes);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
