package com.ixvavan.config;

import com.google.android.gms.maps.model.LatLng;

/**
 * Store locator map config.
 * Holds the default map camera LatLng, zoom and minimum zoom.
 */
public class StoreLocatorConfig {
    public LatLng defaultLatLng;
    public float defaultZoom;
    public float minZoom;

    /**
     * defaultZoom comes before minZoom. Both are floats, so swapping them still compiles.
     */
    public StoreLocatorConfig(LatLng defaultLatLng, float defaultZoom, float minZoom) {
        this.defaultLatLng = defaultLatLng;
        this.defaultZoom = defaultZoom;
        this.minZoom = minZoom;
    }
}
