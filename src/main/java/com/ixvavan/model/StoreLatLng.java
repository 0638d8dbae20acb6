/*
 * Holds a store's latitude and longitude as plain doubles, both 0.0 until set.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.android.gms.maps.model.LatLng;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class StoreLatLng {

    @JsonField(name = "Lat")
    public double lat;


    @JsonField(name = "Lng")
    public double lng;


    /**
     * Builds a new Google Maps LatLng from the current coordinates on every call, so later changes
     * to lat or lng do not show up in results already returned.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }
}
