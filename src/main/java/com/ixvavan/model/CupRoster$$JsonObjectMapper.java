/*
 * Converts CupRoster objects to and from JSON with LoganSquare's JsonMapper over Jackson's
 * streaming API. parse reads one object and passes each field to parseField, which builds the
 * CupRounds list by calling the CupRound mapper once per element and reads Name as a string,
 * ignoring any other names. serialize writes CupRounds and then Name, omitting either one when it
 * is null.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class CupRoster$$JsonObjectMapper extends JsonMapper<CupRoster> {
  /**
   * Shared CupRound mapper, so nested rounds, and through them their blocks, are read and written
   * by their own mappers.
   */
  private static final JsonMapper<CupRound> CUPROUND__JSONOBJECTMAPPER = LoganSquare.mapperFor(CupRound.class);

  public CupRoster parse(JsonParser jp) throws IOException {
    CupRoster instance = new CupRoster();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Non-object input such as a JSON null yields null, not an empty roster.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips values that parseField left unread, such as an unknown field's object, keeping the
      // loop aligned on field names.
      jp.skipChildren();
    }
    return instance;
  }

  public void parseField(CupRoster instance, String fieldName, JsonParser jp) throws IOException {
    if ("CupRounds".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<CupRound> collection1 = new ArrayList<CupRound>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          CupRound item1;
          // Each element starts at its own token; a JSON null element adds null to the list.
          item1 = CUPROUND__JSONOBJECTMAPPER.parse(jp);
          collection1.add(item1);
        }
        instance.cupRoundList = collection1;
      } else {
        // Non-array values, including a JSON null, set the list to null.
        instance.cupRoundList = null;
      }
    } else if ("Name".equals(fieldName)) {
      instance.name = jp.getValueAsString(null);
    }
  }

  public void serialize(CupRoster object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    java.util.List<CupRound> lslist1 = object.cupRoundList;
    if (lslist1 != null) {
      jgen.writeFieldName("CupRounds");
      jgen.writeStartArray();
      for (CupRound lslistItem1 : lslist1) {
        // Null rounds are left out of the written array.
        if (lslistItem1 != null) {
          CUPROUND__JSONOBJECTMAPPER.serialize(lslistItem1, jgen, true);
        }
      }
      jgen.writeEndArray();
    }
    if (object.name != null) {
      jgen.writeStringField("Name", object.name);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
