/*
 * Converts H2H to and from a JSON object whose Statistics array holds H2HChart objects and whose
 * Matches array holds CompetitorMatchesSection objects, each element handled by its own shared
 * mapper. parse steps through the keys and passes each value to parseField, which rebuilds the
 * matching list; other keys are skipped. serialize writes each non-null list back as an array
 * under the same key.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class H2H$$JsonObjectMapper extends JsonMapper<H2H> {
  private static final JsonMapper<CompetitorMatchesSection> COMPETITOR_MATCHES_SECTION_MAPPER = LoganSquare.mapperFor(CompetitorMatchesSection.class);
  private static final JsonMapper<H2HChart> H2H_CHART_MAPPER = LoganSquare.mapperFor(H2HChart.class);

  @Override
  public H2H parse(JsonParser jsonParser) throws IOException {
    H2H instance = new H2H();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, including JSON null, is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the value of a key parseField ignores when it is an object or array. After a handled
      // array the parser is on END_ARRAY, so this is a no-op.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(H2H instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Statistics".equals(fieldName)) {
      // A value that is not an array, such as null, sets chartList to null rather than an empty
      // list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<H2HChart> collection1 = new ArrayList<H2HChart>();
        // Each element is parsed from its own start token. A JSON null element comes back from the
        // chart mapper as null and is added as a null entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          H2HChart h2HChart = H2H_CHART_MAPPER.parse(jsonParser);
          collection1.add(h2HChart);
        }
        instance.chartList = collection1;
      } else {
        instance.chartList = null;
      }
      
    } else if ("Matches".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<CompetitorMatchesSection> collection1 = new ArrayList<CompetitorMatchesSection>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          CompetitorMatchesSection competitorMatchesSection = COMPETITOR_MATCHES_SECTION_MAPPER.parse(jsonParser);
          collection1.add(competitorMatchesSection);
        }
        instance.matchList = collection1;
      } else {
        instance.matchList = null;
      }
      
    }
  }

  @Override
  public void serialize(H2H object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    List<H2HChart> lslist = object.chartList;
    if (lslist != null) {
      jsonGenerator.writeFieldName("Statistics");
      jsonGenerator.writeStartArray();
      
      for (H2HChart h2HChart : lslist) {
        // Null entries are left out, so a list of [chart, null] is written as a one-element array.
        if (h2HChart != null) {
          H2H_CHART_MAPPER.serialize(h2HChart, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    List<CompetitorMatchesSection> lslist1 = object.matchList;
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("Matches");
      jsonGenerator.writeStartArray();
      
      for (CompetitorMatchesSection competitorMatchesSection : lslist1) {
        if (competitorMatchesSection != null) {
          COMPETITOR_MATCHES_SECTION_MAPPER.serialize(competitorMatchesSection, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
