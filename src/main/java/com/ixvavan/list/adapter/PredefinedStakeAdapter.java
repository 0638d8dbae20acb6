/*
 * Lists predefined stake amounts, one row per float, each bound to a PredefinedStakeViewHolder;
 * bind delivers the new list to the main thread before replacing the rows and redrawing.
 */
package com.ixvavan.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.R;
import com.ixvavan.list.viewholder.PredefinedStakeViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PredefinedStakeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Float> recyclerList;

    public PredefinedStakeAdapter() {
        recyclerList = new ArrayList<>();
    }

    /**
     * Copies the values into the adapter's own list on the main thread, as RecyclerView expects;
     * the given list itself is not kept. Rows keep the order of the list given here, with no
     * sorting.
     */
    public void bind(List<Float> predefinedStakes) {
        Observable.just(predefinedStakes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stakes -> {
                    recyclerList.clear();
                    recyclerList.addAll(stakes);
                    notifyDataSetChanged();
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PredefinedStakeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_predefined_stake, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The stored Float is unboxed for the holder.
        float predefinedStake = recyclerList.get(position);

        ((PredefinedStakeViewHolder) holder).bind(predefinedStake);
    }

    @Override
    public int getItemCount() {
        return recyclerList.size();
    }

}
