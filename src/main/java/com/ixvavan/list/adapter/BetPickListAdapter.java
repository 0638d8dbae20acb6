/*
 * Shows the picks of one bet as RecyclerView rows. updateData builds a wrapper list on the
 * computation thread, either straight from the bet's picks or by flattening its position rows and
 * looking each name up among the picks. It then swaps in that list and the enabled flag together
 * on the main thread. Binding passes each ITEM row's bet, pick (which may be null) and flag to the
 * view holder.
 */
package com.ixvavan.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.R;
import com.ixvavan.list.viewholder.BetOfferBetPickViewHolder;
import com.ixvavan.model.Bet;
import com.ixvavan.model.BetPick;

import java.util.ArrayList;
import java.util.List;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BetPickListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BetPickWrapper> recyclerList;

    /**
     * Enabled state passed to every bound row. It is replaced only together with the rows, so the
     * two stay in step.
     */
    private boolean isEnabled;

    public BetPickListAdapter() {
        recyclerList = new ArrayList<>();
        isEnabled = true;
    }

    public void updateData(final Bet bet, final boolean isEnabled) {
        // defer builds the source at subscription time, so the bet's lists are read on the
        // computation thread rather than on the caller's.
        Observable.defer(() -> {
            if (bet.betPickPositionList == null) {
                // With no position layout there is one row per pick, in betPickList order.
                return Observable.from(bet.betPickList);
            } else {
                // Position rows are flattened into one sequence. An empty name keeps its slot as
                // an ITEM with a null pick. Every other name must match a pick in betPickList, or
                // first() ends the stream with an error, which is logged, and nothing is shown.
                return Observable.from(bet.betPickPositionList)
                        .flatMap(Observable::from)
                        .flatMap(s -> {
                            if (TextUtils.isEmpty(s)) {
                                return Observable.just(null);
                            } else {
                                return Observable.from(bet.betPickList)
                                        .first(betPick -> betPick.pick.equals(s));
                            }
                        });
            }
        })
        .map(betPick -> new BetPickWrapper(bet, betPick))
        .toList()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(wrappers -> {
            // Runs only when the whole list was built. After an error the previous rows and flag
            // are kept.
            this.isEnabled = isEnabled;
            recyclerList.clear();
            recyclerList.addAll(wrappers);
            notifyDataSetChanged();
        }, e -> Debug.e(e));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted here: every row, whatever its wrapper type, gets the same pick
        // holder.
        return new BetOfferBetPickViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_betoffer_bet_pick, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BetPickWrapper wrapper = recyclerList.get(position);

        switch (wrapper.viewType) {
            case ITEM:
                ((BetOfferBetPickViewHolder) holder).bind(wrapper.bet, wrapper.betPick, isEnabled);
                break;
            case SECTION_HEADER:
                break;
            case SECTION_FOOTER:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal serves as the view type id.
        return recyclerList.get(position).viewType.ordinal();
    }

    @Override
    public int getItemCount() {
        return recyclerList.size();
    }

    /**
     * Pairs a row type with the data for an ITEM row. updateData creates only ITEM wrappers,
     * through the two-argument constructor.
     */
    private class BetPickWrapper {

        private ViewType viewType;

        private Bet bet;

        private BetPick betPick;

        public BetPickWrapper(ViewType viewType) {
            this.viewType = viewType;
            this.bet = null;
        }

        public BetPickWrapper(Bet bet, BetPick betPick) {
            viewType = ViewType.ITEM;
            this.bet = bet;
            this.betPick = betPick;
        }

    }

    private enum ViewType {
        SECTION_HEADER,
        ITEM,
        SECTION_FOOTER
    }

}
