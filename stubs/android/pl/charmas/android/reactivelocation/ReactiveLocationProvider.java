// Stand-in for pl.charmas.android:android-reactive-location for RxJava 1 (not served by any
// registry): the last known location, read from the platform LocationManager.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import rx.Observable;

public class ReactiveLocationProvider {

    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    /** The newest last known location of the enabled providers, or nothing. */
    public Observable<Location> getLastKnownLocation() {
        return Observable.defer(() -> {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : locationManager.getProviders(true)) {
                try {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                } catch (SecurityException ignored) {
                    // Without the location permission this provider has nothing to give.
                }
            }
            return newest == null ? Observable.<Location>empty() : Observable.just(newest);
        });
    }
}
