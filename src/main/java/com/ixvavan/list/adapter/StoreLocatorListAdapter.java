/*
 * Lists stores grouped by city under headers, with dividers between groups and after the last one.
 * updateData turns the store and marker pairs into a flat row list on the computation thread.
 * Then, on the main thread, it reports whether that list is empty and swaps it in. itemPosition
 * maps a map marker back to its row index, and detaching from the RecyclerView completes the
 * empty-list stream.
 */
package com.ixvavan.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;
import com.ixvavan.R;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.ListDividerViewHolder;
import com.ixvavan.list.viewholder.StoreViewHolder;
import com.ixvavan.model.Store;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class StoreLocatorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StoreWrapper> recyclerList;

    /**
     * Emits on each update whether there are rows; completed when the adapter is detached.
     */
    private PublishSubject<Boolean> emptyListSubject;

    public StoreLocatorListAdapter() {
        recyclerList = new ArrayList<>();
        emptyListSubject = PublishSubject.create();
    }

    public void updateData(final List<Pair<Store, Marker>> items) {
        Observable.just(items)
                .map(this::wrapStoreList)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrappers -> {
                    // An input with no pairs yields no rows at all, not even a divider, so this is
                    // true exactly when items was empty.
                    emptyListSubject.onNext(wrappers.isEmpty());

                    recyclerList.clear();
                    recyclerList.addAll(wrappers);
                    notifyDataSetChanged();
                });
    }

    /**
     * Starts a new header whenever cityId differs from the previous pair's, so a city split across
     * two runs gets two headers. Example: cities A, A, B give header A, store, store, divider,
     * header B, store, divider.
     */
    private List<StoreWrapper> wrapStoreList(List<Pair<Store, Marker>> items) {
        List<StoreWrapper> newRecyclerList = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            Pair<Store, Marker> storePair = items.get(i);

            if (i == 0) {// First item
                newRecyclerList.add(new StoreWrapper(storePair.first));
            } else if (items.get(i - 1).first.cityId != storePair.first.cityId) {
                newRecyclerList.add(new StoreWrapper());
                newRecyclerList.add(new StoreWrapper(storePair.first));
            }
            newRecyclerList.add(new StoreWrapper(storePair.first, storePair.second));
        }

        // Trailing divider after the last group, added only when there is at least one store.
        if (!newRecyclerList.isEmpty()) {
            newRecyclerList.add(new StoreWrapper());
        }
        return newRecyclerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Compares against the ordinals getItemViewType returns; anything that is neither a header
        // nor a divider gets a store row.
        if (viewType == ViewType.SECTION_HEADER.ordinal()) {
            return new IconTitleDescHeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_icon_title_desc, parent, false));
        } else if (viewType == ViewType.DIVIDER.ordinal()) {
            return new ListDividerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.divider_list, parent, false));
        } else {
            return new StoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_store, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreWrapper wrapper = recyclerList.get(position);

        switch (wrapper.viewType) {
            case ITEM:
                ((StoreViewHolder) holder).bind(wrapper.store, wrapper.marker);
                break;
            case DIVIDER:
                break;
            // Header text joins the city and county of the group's first store, e.g. city X and
            // county Y give "X - Y".
            case SECTION_HEADER:
                ((IconTitleDescHeaderViewHolder) holder).bind(
                        0, String.format("%s - %s", wrapper.store.city, wrapper.store.county),
                        0, null, 0
                );
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        StoreWrapper wrapper = recyclerList.get(position);
        return wrapper.viewType.ordinal();
    }

    @Override
    public int getItemCount() {
        return recyclerList.size();
    }

    public Observable<Boolean> emptyListObservable() {
        return emptyListSubject;
    }

    public Observable<Integer> itemPosition(Marker marker) {
        // The snapshot is taken when this method is called, so positions refer to the rows at that
        // moment even if updateData replaces them before subscription. indexOf finds the wrapper
        // itself, since StoreWrapper does not override equals. Emits one position per matching
        // row, or nothing when no row holds the marker, with the work running on the computation
        // thread.
        final List<StoreWrapper> snapshot = new ArrayList<>(recyclerList);
        return Observable.from(snapshot)
                .filter(storeWrapper -> storeWrapper.marker != null && storeWrapper.marker.equals(marker))
                .map(storeWrapper -> snapshot.indexOf(storeWrapper))
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Ends emptyListObservable for its subscribers.
        emptyListSubject.onCompleted();
    }

    private enum ViewType {
        SECTION_HEADER,
        ITEM,
        DIVIDER
    }

    /**
     * One row: DIVIDER carries no data, SECTION_HEADER holds the group's first store, and ITEM
     * holds a store and its marker.
     */
    private class StoreWrapper {

        private ViewType viewType;

        private Store store;

        private Marker marker;

        StoreWrapper() {
            viewType = ViewType.DIVIDER;
        }

        StoreWrapper(Store store) {
            viewType = ViewType.SECTION_HEADER;
            this.store = store;
        }

        StoreWrapper(Store store, Marker marker) {
            viewType = ViewType.ITEM;
            this.store = store;
            this.marker = marker;
        }

    }
}
