/*
 * Converts CupRound objects to and from JSON with LoganSquare's JsonMapper over Jackson's
 * streaming API. parse walks one object and hands each field to parseField, which fills CupBlocks
 * through the CupBlock mapper, reads Name as a string and Order as an int, and ignores other
 * names. serialize writes CupBlocks, Name and Order in that order, omitting null references but
 * always writing Order.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class CupRound$$JsonObjectMapper extends JsonMapper<CupRound> {
  /**
   * Resolved once at class load and reused for every block in every round.
   */
  private static final JsonMapper<CupBlock> CUPBLOCK__JSONOBJECTMAPPER = LoganSquare.mapperFor(CupBlock.class);

  public CupRound parse(JsonParser jp) throws IOException {
    CupRound instance = new CupRound();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A JSON null or other non-object input returns null.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Moves past nested values that parseField did not read so the loop stays aligned on field
      // names.
      jp.skipChildren();
    }
    return instance;
  }

  public void parseField(CupRound instance, String fieldName, JsonParser jp) throws IOException {
    if ("CupBlocks".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<CupBlock> collection1 = new ArrayList<CupBlock>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          CupBlock item1;
          // The CupBlock mapper starts from the current START_OBJECT token and leaves the parser
          // on its END_OBJECT, so the next nextToken reaches the following element.
          item1 = CUPBLOCK__JSONOBJECTMAPPER.parse(jp);
          collection1.add(item1);
        }
        instance.cupBlockList = collection1;
      } else {
        instance.cupBlockList = null;
      }
    } else if ("Name".equals(fieldName)) {
      instance.name = jp.getValueAsString(null);
    } else if ("Order".equals(fieldName)) {
      // A missing Order stays 0, and a JSON null also reads as 0.
      instance.order = jp.getValueAsInt();
    }
  }

  public void serialize(CupRound object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    java.util.List<CupBlock> lslist1 = object.cupBlockList;
    if (lslist1 != null) {
      jgen.writeFieldName("CupBlocks");
      jgen.writeStartArray();
      for (CupBlock lslistItem1 : lslist1) {
        if (lslistItem1 != null) {
          CUPBLOCK__JSONOBJECTMAPPER.serialize(lslistItem1, jgen, true);
        }
      }
      jgen.writeEndArray();
    }
    if (object.name != null) {
      jgen.writeStringField("Name", object.name);
    }
    // Order is a primitive and is always written, even when it was absent on input.
    jgen.writeNumberField("Order", object.order);
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
