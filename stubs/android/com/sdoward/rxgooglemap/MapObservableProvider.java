// Stand-in for com.sdoward:rxgooglemap (not served by any registry): GoogleMap's own listeners as
// RxJava 1 observables.
package com.sdoward.rxgooglemap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import rx.Observable;

/**
 * Wraps GoogleMap callbacks as observables: getMapAsync runs once and its map is cached, and each
 * event stream sets the map's listener on subscription.
 */
public class MapObservableProvider {

    private final Observable<GoogleMap> mapReady;

    public MapObservableProvider(MapView mapView) {
        mapReady = Observable.<GoogleMap>create(subscriber -> mapView.getMapAsync(map -> {
            subscriber.onNext(map);
            subscriber.onCompleted();
        })).cache();
    }

    public Observable<GoogleMap> getMapReadyObservable() {
        return mapReady;
    }

    public Observable<Marker> getMarkerClickObservable() {
        return mapReady.flatMap(map -> Observable.create(subscriber -> map.setOnMarkerClickListener(marker -> {
            subscriber.onNext(marker);
            return false;
        })));
    }

    public Observable<Marker> getInfoWindowClickObservable() {
        return mapReady.flatMap(map -> Observable.create(subscriber -> map.setOnInfoWindowClickListener(subscriber::onNext)));
    }

    public Observable<CameraPosition> getCameraChangeObservable() {
        return mapReady.flatMap(map -> Observable.create(subscriber -> map.setOnCameraIdleListener(() -> subscriber.onNext(map.getCameraPosition()))));
    }
}
