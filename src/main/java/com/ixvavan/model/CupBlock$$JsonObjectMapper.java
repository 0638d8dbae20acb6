/*
 * Converts CupBlock objects to and from JSON with LoganSquare's JsonMapper over Jackson's
 * streaming parser and generator. parse walks one JSON object field by field and hands each name
 * and value to parseField, which fills the matching CupBlock field and ignores names it does not
 * know. Nested Events objects go through the Event mapper held in a static field, both when
 * reading and when writing. serialize writes the fields back under the same JSON names and leaves
 * out null references, so an absent value and a null value read back the same way.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class CupBlock$$JsonObjectMapper extends JsonMapper<CupBlock> {
  /**
   * Looked up once when the class initializes and shared by every parse and serialize call for the
   * Events array.
   */
  private static final JsonMapper<Event> EVENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Event.class);

  public CupBlock parse(JsonParser jp) throws IOException {
    CupBlock instance = new CupBlock();
    // A fresh parser has no current token yet, so it is advanced once; a parser that a caller has
    // already positioned, as in the Events loop, is left where it is.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Anything other than an object, for example a JSON null, is skipped whole and yields null
    // rather than an empty CupBlock.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips the body of any nested object or array that parseField did not read, such as an
      // unknown field's value, so the next nextToken lands on a field name; after a consumed array
      // the parser sits on END_ARRAY and this does nothing.
      jp.skipChildren();
    }
    return instance;
  }

  public void parseField(CupBlock instance, String fieldName, JsonParser jp) throws IOException {
    if ("Events".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Event> collection1 = new ArrayList<Event>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          Event item1;
          // A JSON null element comes back from the Event mapper as null and is kept in the list.
          item1 = EVENT__JSONOBJECTMAPPER.parse(jp);
          collection1.add(item1);
        }
        instance.eventList = collection1;
      } else {
        // A JSON null or any other non-array value sets the list to null instead of leaving an
        // empty one.
        instance.eventList = null;
      }
    } else if ("Expandable".equals(fieldName)) {
      instance.isExpandable = jp.getValueAsBoolean();
    } else if ("Finished".equals(fieldName)) {
      instance.isFinished = jp.getValueAsBoolean();
    } else if ("Order".equals(fieldName)) {
      instance.order = jp.getValueAsInt();
    } else if ("Row1Id".equals(fieldName)) {
      // The explicit null check keeps null distinct from 0, which getValueAsInt would return for a
      // JSON null.
      instance.rowOneId = jp.getCurrentToken() != JsonToken.VALUE_NULL ? jp.getValueAsInt() : null;
    } else if ("Row1".equals(fieldName)) {
      instance.rowOneText = jp.getValueAsString(null);
    } else if ("Row2Id".equals(fieldName)) {
      instance.rowTwoId = jp.getCurrentToken() != JsonToken.VALUE_NULL ? jp.getValueAsInt() : null;
    } else if ("Row2".equals(fieldName)) {
      instance.rowTwoText = jp.getValueAsString(null);
    } else if ("Result".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> collection1 = new ArrayList<Integer>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          Integer item1;
          // Null entries stay in place, so [2,null,1] becomes a list holding 2, null and 1.
          item1 = jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : jp.getValueAsInt();
          collection1.add(item1);
        }
        instance.scoreList = collection1;
      } else {
        instance.scoreList = null;
      }
    } else if ("WinnerId".equals(fieldName)) {
      instance.winnerId = jp.getCurrentToken() != JsonToken.VALUE_NULL ? jp.getValueAsInt() : null;
    }
  }

  public void serialize(CupBlock object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields inside an object it has already opened.
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    java.util.List<Event> lslist1 = object.eventList;
    if (lslist1 != null) {
      jgen.writeFieldName("Events");
      jgen.writeStartArray();
      for (Event lslistItem1 : lslist1) {
        // Null events are skipped rather than written as JSON null.
        if (lslistItem1 != null) {
          EVENT__JSONOBJECTMAPPER.serialize(lslistItem1, jgen, true);
        }
      }
      jgen.writeEndArray();
    }
    // The primitive fields are always written, so a block parsed without them is written back with
    // false, false and 0.
    jgen.writeBooleanField("Expandable", object.isExpandable);
    jgen.writeBooleanField("Finished", object.isFinished);
    jgen.writeNumberField("Order", object.order);
    if (object.rowOneId != null) {
      jgen.writeNumberField("Row1Id", object.rowOneId);
    }
    if (object.rowOneText != null) {
      jgen.writeStringField("Row1", object.rowOneText);
    }
    if (object.rowTwoId != null) {
      jgen.writeNumberField("Row2Id", object.rowTwoId);
    }
    if (object.rowTwoText != null) {
      jgen.writeStringField("Row2", object.rowTwoText);
    }
    java.util.List<Integer> lslist4 = object.scoreList;
    if (lslist4 != null) {
      jgen.writeFieldName("Result");
      jgen.writeStartArray();
      for (Integer lslistItem4 : lslist4) {
        // As with Events, null entries are skipped, so a parsed Result of [2,null,1] is written
        // back as [2,1].
        if (lslistItem4 != null) {
          jgen.writeNumber(lslistItem4);
        }
      }
      jgen.writeEndArray();
    }
    if (object.winnerId != null) {
      jgen.writeNumberField("WinnerId", object.winnerId);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
