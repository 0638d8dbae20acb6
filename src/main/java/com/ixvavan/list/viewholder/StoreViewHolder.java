/*
 * Fills a store row with name, address and distance from the device's last known location. A tap
 * opens the map marker's info window. The distance arrives later: bind blanks it, then a location
 * stream formats it and posts the text on the main thread. The stream is tied to the item view's
 * lifecycle, so a detached row stops receiving it.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.model.Store;
import com.ixvavan.model.StoreLatLng;
import com.ixvavan.util.MapUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class StoreViewHolder extends RecyclerView.ViewHolder {

    private TextView distanceView, distanceUnitView;
    private TextView titleView, subTitleView;
    private LinearLayout extrasView;

    private ReactiveLocationProvider locationProvider;

    public StoreViewHolder(View itemView) {
        super(itemView);

        distanceView = (TextView) itemView.findViewById(R.id.distanceView);
        distanceUnitView = (TextView) itemView.findViewById(R.id.distanceUnitView);
        titleView = (TextView) itemView.findViewById(R.id.titleView);
        subTitleView = (TextView) itemView.findViewById(R.id.subTitleView);
        extrasView = (LinearLayout) itemView.findViewById(R.id.extrasView);

        // Each holder creates one provider from the item view's context and reuses it for every
        // bind.
        locationProvider = new ReactiveLocationProvider(itemView.getContext());
    }

    public void bind(Store store, Marker marker) {
        // Cleared before the lookup so a recycled row does not show the previous store's distance
        // while the new one is pending.
        distanceView.setText("");
        distanceUnitView.setText("");
        setStoreDistance(store.storeLatLng);

        // A null name or address shows as empty text, so a recycled row drops its old value;
        // present values are trimmed.
        if(store.name!=null)
            titleView.setText(store.name.trim());
        else
            titleView.setText("");

        if(store.address!=null)
            subTitleView.setText(store.address.trim());
        else
            subTitleView.setText("");

        itemView.setOnClickListener((view) -> {
            // Rows may be bound without a marker, and the tap then does nothing.
            if(marker !=null) {
                marker.showInfoWindow();
            }
        });
    }

    private void setStoreDistance(StoreLatLng storeLatLng) {
        locationProvider.getLastKnownLocation()
                .compose(RxLifecycleAndroid.bindView(itemView))
                .map(location -> {
                    String distanceText;
                    int distanceUnitId;
                    float distance = MapUtils.distance(storeLatLng.getLatLng(), MapUtils.locationLatLng(location));

                    // Up to 1000 the distance shows as a whole number with the small unit. Above
                    // that it is divided by 1000 and shown to one decimal with the large unit;
                    // e.g. 2360 becomes "2.4" in an English locale.
                    if (distance <= 1000) {
                        distanceText = String.format(FlavorConfig.instance().locale(), "%.0f", distance);
                        distanceUnitId = R.string.distance_unit_small;
                    } else {
                        distanceText = String.format(FlavorConfig.instance().locale(), "%.1f", distance / 1000);
                        distanceUnitId = R.string.distance_unit_large;
                    }

                    return new Pair<>(distanceText, distanceUnitId);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(distanceData -> {
                    distanceView.setText(distanceData.first);
                    distanceUnitView.setText(distanceData.second);
                }, e -> Debug.e(e));
    }

}
