/*
 * Maps TextWithBoldSections to and from JSON, where three JSON keys differ from the field names:
 * BoldText fills boldSectionList, RawText fills textTemplate and RawArguments fills
 * textTemplateArgs. parse reads one object and routes each key through parseField, and values
 * under other keys are skipped. serialize writes the non-null fields in the order BoldText, Text,
 * RawText, RawArguments under the same keys, so a round trip keeps this mapping.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TextWithBoldSections$$JsonObjectMapper extends JsonMapper<TextWithBoldSections> {
  @Override
  public TextWithBoldSections parse(JsonParser jsonParser) throws IOException {
    TextWithBoldSections instance = new TextWithBoldSections();
    if (jsonParser.getCurrentToken() == null)jsonParser.nextToken();
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A JSON null, or any other value that is not an object, yields null after any array or
      // object value has been consumed.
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
  public void parseField(TextWithBoldSections instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("BoldText".equals(fieldName)) {
      // Only an array fills the list; a string or null here sets boldSectionList to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element becomes a null entry and is still added to the list.
          String temp1 =jsonParser.getValueAsString(null);
  
          collection1.add(temp1);
        }
  
        instance.boldSectionList = collection1;
      }
      else {
        instance.boldSectionList = null;
      }
    }
    else if ("Text".equals(fieldName)) {
      instance.text = jsonParser.getValueAsString(null);
    }
    else if ("RawText".equals(fieldName)) {
      // The RawText key lands in textTemplate, not in text.
      instance.textTemplate = jsonParser.getValueAsString(null);
    }
    else if ("RawArguments".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection2 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String temp2 =jsonParser.getValueAsString(null);
  
          collection2.add(temp2);
        }
  
        instance.textTemplateArgs = collection2;
      }
      else {
        instance.textTemplateArgs = null;
      }
    }
  }

  @Override
  public void serialize(TextWithBoldSections object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<String> temp1 = object.boldSectionList;
    if (temp1 != null) {
      jsonGenerator.writeFieldName("BoldText");
      jsonGenerator.writeStartArray();
      for (String element : temp1) {
        // Null list entries are skipped on output, so ["a", null] is written as ["a"].
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.text != null) {
      jsonGenerator.writeStringField("Text", object.text);
    }

    if (object.textTemplate != null) {
      jsonGenerator.writeStringField("RawText", object.textTemplate);
    }

    // RawArguments is written like BoldText: a null list omits the key, and an empty one writes
    // [].
    List<String> temp2 = object.textTemplateArgs;
    if (temp2 != null) {
      jsonGenerator.writeFieldName("RawArguments");
      jsonGenerator.writeStartArray();
      for (String element : temp2) {
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
