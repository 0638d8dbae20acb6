/*
 * Holds one store: its ids, name, address parts, a location and a list of feature types.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Store {


    @JsonField(name = "Id")
    public int id;


    @JsonField(name = "Name")
    public String name;


    @JsonField(name = "Address")
    public String address;


    @JsonField(name = "City")
    public String city;


    @JsonField(name = "CityId")
    public int cityId;


    @JsonField(name = "County")
    public String county;


    @JsonField(name = "Location")
    public StoreLatLng storeLatLng;


    @JsonField(name = "Features")
    public List<Enums.StoreFeatureType> featureList;

    /**
     * Identity is the pair of id and cityId; two stores with equal ids and city ids are equal even
     * if their name, address or location differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Store store = (Store) o;

        if (id != store.id) {
            return false;
        }
        return cityId == store.cityId;

    }

    @Override
    public int hashCode() {
        // Combines the same two ints as equals: id 5 and cityId 2 give 31 * 5 + 2 = 157.
        int result = id;
        result = 31 * result + cityId;
        return result;
    }
}
