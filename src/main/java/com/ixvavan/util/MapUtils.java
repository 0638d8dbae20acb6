/*
 * Small helpers over Google Maps and Android location types: the distance between two points,
 * converting a Location to a LatLng, and a store marker built from the store's position, name and
 * address.
 */
package com.ixvavan.util;

import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixvavan.model.Store;

public class MapUtils {

    public static float distance(LatLng firstPoint, LatLng secondPoint) {
        // distanceBetween writes the distance in meters at index 0 and bearings after it; only the
        // distance is returned.
        float[] results = new float[3];
        Location.distanceBetween(firstPoint.latitude, firstPoint.longitude, secondPoint.latitude, secondPoint.longitude, results);
        return results[0];
    }

    public static LatLng locationLatLng(Location newLocation) {
        return new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
    }

    public static MarkerOptions storeMapMarkerOptions(Store store, Bitmap bitmap) {
        MarkerOptions markerOptions = new MarkerOptions()
            .position(store.storeLatLng.getLatLng())
            .title(store.name)
            .snippet(store.address);

        // Without a bitmap, the marker keeps the map's default icon.
        if (bitmap != null) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }

        return markerOptions;
    }
}
