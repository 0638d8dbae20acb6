/*
 * Converts Store to and from JSON using LoganSquare over Jackson streaming. parse iterates over
 * one object's keys, and parseField assigns strings, ints, a feature list read through an enum
 * converter, and a nested location read by the StoreLatLng mapper. serialize writes the fields
 * back, always including the two int ids and leaving out null references. The location mapper is
 * resolved when the class loads; the feature converter is cached on first use.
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

public final class Store$$JsonObjectMapper extends JsonMapper<Store> {
  private static final JsonMapper<StoreLatLng> storeLatLngMapper = LoganSquare.mapperFor(StoreLatLng.class);
  /**
   * Null until getStoreFeatureTypeConverter first fills it.
   */
  private static TypeConverter<Enums.StoreFeatureType> storeFeatureTypeConverter = null;

  @Override
  public Store parse(JsonParser jsonParser) throws IOException {
    Store instance = new Store();
    // Advances into the stream only when no token has been read yet.
    if (jsonParser.getCurrentToken() == null){
      jsonParser.nextToken();
    }
    // Non-object input is skipped and mapped to null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Discards the nested values of unrecognised keys so the next iteration reads a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Store instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Address".equals(fieldName)) {
      instance.address = jsonParser.getValueAsString(null);
    } else if ("City".equals(fieldName)) {
      instance.city = jsonParser.getValueAsString(null);
    } else if ("CityId".equals(fieldName)) {
      // A primitive int: a JSON null or a non-numeric string gives Jackson's default of 0, so a
      // missing city id and a zero city id look the same.
      instance.cityId = jsonParser.getValueAsInt();
    } else if ("County".equals(fieldName)) {
      instance.county = jsonParser.getValueAsString(null);
    } else if ("Features".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Enums.StoreFeatureType> collection1 = new ArrayList<Enums.StoreFeatureType>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Features keep their array order and duplicates, unlike a set.
          collection1.add(getStoreFeatureTypeConverter().parse(jsonParser));
        }
        instance.featureList = collection1;
      }
      else {
        instance.featureList = null;
      }
    } else if ("Id".equals(fieldName)) {
      // Same int coercion as CityId, defaulting to 0.
      instance.id = jsonParser.getValueAsInt();
    } else if ("Name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("Location".equals(fieldName)) {
      // The nested mapper returns null when "Location" holds anything but an object.
      instance.storeLatLng = storeLatLngMapper.parse(jsonParser);
    }
  }

  @Override
  public void serialize(Store object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.address != null) {
      jsonGenerator.writeStringField("Address", object.address);
    }
    if (object.city != null) {
      jsonGenerator.writeStringField("City", object.city);
    }
    // Written every time because the primitive has no null state, so an unset id appears as 0.
    jsonGenerator.writeNumberField("CityId", object.cityId);
    if (object.county != null) {
      jsonGenerator.writeStringField("County", object.county);
    }
    List<Enums.StoreFeatureType> list = object.featureList;
    if (list != null){
      jsonGenerator.writeFieldName("Features");
      jsonGenerator.writeStartArray();

      for (Enums.StoreFeatureType element : list) {
        if (element != null) {
          // A null name with false emits just the enum value as an array element; null features
          // are skipped.
          getStoreFeatureTypeConverter().serialize(element, null, false, jsonGenerator);
        }
      }

      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("Id", object.id);
    if (object.name != null) {
      jsonGenerator.writeStringField("Name", object.name);
    }
    if (object.storeLatLng != null) {
      jsonGenerator.writeFieldName("Location");
      // The field name is written first, then the nested mapper adds its own braces because
      // writeStartAndEnd is true.
      storeLatLngMapper.serialize(object.storeLatLng, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  private static final TypeConverter<Enums.StoreFeatureType> getStoreFeatureTypeConverter() {
    if (storeFeatureTypeConverter == null) {
      storeFeatureTypeConverter = LoganSquare.typeConverterFor(Enums.StoreFeatureType.class);
    }
    return storeFeatureTypeConverter;
  }
}
