/*
 * Shows stores on a Google map and in a list beneath it, reloading them from the REST service
 * whenever the user settles the map. Once the map is ready, initMap asks for location permission
 * and centres the camera on the last known location, or on the configured default. Each settled
 * camera move then calls updateStoreList, which fetches the stores in the visible region and sorts
 * them by distance from that starting point. It adds one marker per store and hands the
 * store–marker pairs to the list adapter. Marker taps scroll the list and info-window taps open
 * driving directions, while the host's lifecycle calls are forwarded to the MapView.
 */
package com.ixvavan.fragment.betting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixvavan.AppBus;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.config.StoreLocatorConfig;
import com.ixvavan.constants.ViewConstants;
import com.ixvavan.list.adapter.StoreLocatorListAdapter;
import com.ixvavan.list.factory.sort.SortFactory;
import com.ixvavan.list.itemdecoration.ItemDividerDecoration;
import com.ixvavan.model.Store;
import com.ixvavan.rest.RestService;
import com.ixvavan.util.MapUtils;
import com.ixvavan.util.ViewUtils;
import com.ixvavan.view.EmptyListView;
import com.sdoward.rxgooglemap.MapObservableProvider;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreLocatorFragment extends RxFragment {

    private MapView mapView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshView;

    private MapObservableProvider mapObservableProvider;
    private StoreLocatorListAdapter storeLocatorListAdapter;
    private ReactiveLocationProvider reactiveLocationProvider;

    private StoreLocatorConfig storeLocatorConfig;
    /**
     * Loaded asynchronously by initMarkerBitmap and used for every store marker created after it
     * arrives.
     */
    private Bitmap markerBitmap;
    /**
     * Holds the store request in flight so that a newer camera position can cancel it before
     * starting another.
     */
    private Subscription storeListSubscription;

    public static StoreLocatorFragment instance() {
        return new StoreLocatorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_locator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is kept across view recreation, so its data survives until the next reload
        // replaces it.
        if (storeLocatorListAdapter == null) {
            storeLocatorListAdapter = new StoreLocatorListAdapter();
        }

        initListView(view);
        initRefreshView(view);
        // Runs after initRefreshView so that the empty-list callback finds the refresh view
        // already set.
        initEmptyView(view);

        initMarkerBitmap();

        mapView = (MapView) view.findViewById(R.id.mapView);
        // MapView needs its own lifecycle calls. The start, resume, pause, stop, destroy, low-memory
        // and save calls below forward the host's calls to it.
        mapView.onCreate(savedInstanceState);

        mapObservableProvider = new MapObservableProvider(mapView);
        reactiveLocationProvider = new ReactiveLocationProvider(getActivity());
        storeLocatorConfig = FlavorConfig.instance().storeLocatorConfig();

        // Map setup waits for this ready signal, and the subscription ends with the fragment's
        // lifecycle.
        mapObservableProvider.getMapReadyObservable()
                             .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                             .subscribeOn(Schedulers.io())
                             .subscribe(this::initMap, e -> Debug.e(e));
    }

    /**
     * Wires up the location lookup and the marker and info-window taps for a map that is ready.
     */
    private void initMap(final GoogleMap map) {
        // takeFirst keeps the first granted permission. If neither is granted, or no last location
        // is known, the stream ends empty and defaultIfEmpty supplies the configured default
        // position, so the map is always centred.
        FlowService.instance()
                   .rxPermissions()
                   .requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                   .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                   .takeFirst(permission -> permission.granted)
                   .flatMap(permission -> reactiveLocationProvider.getLastKnownLocation())
                   .map(MapUtils::locationLatLng)
                   .defaultIfEmpty(storeLocatorConfig.defaultLatLng)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(myLatLng -> {
                       initLocation(map, myLatLng);

                       // The camera listener is attached only after the first camera move, and it
                       // keeps the same starting position, which is used as the sorting origin for
                       // every reload.
                       initCameraChangeObservable(map, myLatLng);
                   }, throwable -> Debug.e(throwable));

        mapObservableProvider.getMarkerClickObservable()
                             .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(marker -> {
                               marker.showInfoWindow();

                               // Scrolls the list to the row of the tapped marker, as reported by
                               // the adapter.
                               storeLocatorListAdapter.itemPosition(marker)
                                                      .observeOn(AndroidSchedulers.mainThread())
                                                      .subscribe(recyclerView::scrollToPosition, e -> Debug.e(e));
                           }, e -> Debug.e(e));

        mapObservableProvider.getInfoWindowClickObservable()
                             .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(marker -> {
                                 // Opens a maps URL with the marker's coordinates as the
                                 // destination. Locale.ENGLISH keeps a dot as the decimal
                                 // separator, so "%f" gives for example "45.800000,15.970000".
                                 startActivity(new Intent(Intent.ACTION_VIEW,
                                                          Uri.parse(String.format(Locale.ENGLISH,
                                                                                  "http://maps.google.com/maps?daddr=%f,%f",
                                                                                  marker.getPosition().latitude,
                                                                                  marker.getPosition().longitude))));
                             });
    }

    private void initCameraChangeObservable(final GoogleMap map, final LatLng myLatLng) {
        // The 1200 ms debounce waits until the camera has stayed still that long, so dragging or
        // zooming causes one reload instead of one per frame.
        mapObservableProvider.getCameraChangeObservable()
                             .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                             .debounce(1200, TimeUnit.MILLISECONDS)
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(cameraPosition -> {
                                 // When zoomed out past minZoom, the map snaps back to minZoom at
                                 // the same centre instead of loading. That move produces another
                                 // camera change, which then loads the stores.
                                 if (cameraPosition.zoom < storeLocatorConfig.minZoom) {
                                     map.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target,
                                                                                      storeLocatorConfig.minZoom));
                                 } else {
                                     updateStoreList(map, myLatLng);
                                 }
                             }, e -> Debug.e(e));
    }

    /**
     * Shows the refresh spinner, cancels any earlier request and clears all markers before
     * querying the region that is visible now. Its results replace the adapter data.
     */
    private void updateStoreList(final GoogleMap map, final LatLng myLatLng) {
        refreshView.setEnabled(true);
        refreshView.setRefreshing(true);

        if (storeListSubscription != null) {
            storeListSubscription.unsubscribe();
        }
        // Clearing first means that the markers on the map match only the newest list; this also
        // removes the markers that the adapter's previous pairs refer to.
        map.clear();

        AnalyticsService.instance().event("Geo query - Start");

        // Each store from the response is emitted on its own, then collected into one list sorted
        // by SortFactory.storeByCoords relative to myLatLng.
        storeListSubscription = RestService.instance()
                   .storeList(map.getProjection().getVisibleRegion())
                   .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                   .flatMap(Observable::from)
                   .toSortedList(SortFactory.storeByCoords(myLatLng))
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(storeList -> {
                       storeLocatorListAdapter.updateData(createStoreMarkerList(map, storeList));

                       AnalyticsService.instance().event("Geo query - Succeed");
                   }, e -> {
                       Debug.e(e);

                       // On failure the list is emptied rather than showing stores whose markers
                       // were already cleared.
                       storeLocatorListAdapter.updateData(new ArrayList<>());
                   });
    }

    /**
     * Adds one marker per store, in the sorted order, and pairs it with its store so that the
     * adapter can map taps between the list and the map.
     */
    private List<Pair<Store, Marker>> createStoreMarkerList(GoogleMap map, List<Store> storeList) {
        List<Pair<Store, Marker>> storeMarkerList = new ArrayList<>();

        for (Store store: storeList) {
            Pair<Store, Marker> storeMarker = new Pair<>(store,
                                                         map.addMarker(MapUtils.storeMapMarkerOptions(store,
                                                                                                      markerBitmap)));

            storeMarkerList.add(storeMarker);
        }

        return storeMarkerList;
    }

    private void initLocation(GoogleMap map, LatLng latLng) {
        // The check is repeated here because the position may come from the default path after
        // permission was denied, and the my-location layer needs one of the two permissions.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }

        // This first camera move triggers the camera listener, which starts the first store load.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, storeLocatorConfig.defaultZoom));
    }

    private void initRefreshView(View view) {
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);

        // The refresh view is only an indicator: updateStoreList enables it while loading, and the
        // empty-list callback disables it again.
        refreshView.setEnabled(false);
    }

    private void initEmptyView(View view) {
        EmptyListView emptyListView = new EmptyListView(view.findViewById(R.id.emptyListView));

        emptyListView.hide();

        if (storeLocatorListAdapter != null) {
            storeLocatorListAdapter.emptyListObservable()
                                   .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(isEmpty -> {
                                       // Whatever the emitted value, a change in the adapter's
                                       // empty state stops and disables the spinner.
                                       if (refreshView != null) {
                                           refreshView.setEnabled(false);
                                           refreshView.setRefreshing(false);
                                       }
                                   });
        }
    }

    private void initListView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(storeLocatorListAdapter);
    }

    private void initMarkerBitmap() {
        // The bitmap loads off the main thread and is assigned on it; until then markerBitmap
        // stays null.
        ViewUtils.imgById(getActivity(), R.drawable.ic_map_marker, null)
                 .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(bitmap -> markerBitmap = bitmap);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Forwards the saved state so that the MapView can restore itself in
        // onCreate(savedInstanceState).
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        AppBus.instance().setToolbarTitle(R.string.label_option_store_locator);
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);

        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        mapView.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The MapView belongs to the view hierarchy, so it is destroyed with the view rather than
        // with the fragment.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        mapView.onLowMemory();
    }
}
