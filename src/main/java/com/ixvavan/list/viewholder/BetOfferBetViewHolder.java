/*
 * Shows a bet's picks as a grid in a nested RecyclerView with offset spacing. The holder creates
 * one BetPickListAdapter and reuses it. Each bind sets the column count from the number of picks,
 * then passes the bet and the enabled flag to the adapter.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvavan.R;
import com.ixvavan.list.adapter.BetPickListAdapter;
import com.ixvavan.list.itemdecoration.ItemOffsetDecoration;
import com.ixvavan.model.Bet;

public class BetOfferBetViewHolder extends RecyclerView.ViewHolder {

    private final RecyclerView betPickGridView;
    private final BetPickListAdapter betPickListAdapter;

    public BetOfferBetViewHolder(View itemView) {
        super(itemView);

        betPickGridView = (RecyclerView) itemView.findViewById(R.id.betPickGridView);
        betPickGridView.addItemDecoration(new ItemOffsetDecoration(itemView.getContext(), R.dimen.divider_large));
        betPickGridView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));

        betPickListAdapter = new BetPickListAdapter();
        betPickGridView.setAdapter(betPickListAdapter);
    }

    public void bind(final Bet bet, final boolean enabled) {
        // With fewer than three picks, each pick gets a column of its own; three or more wrap into
        // three columns. For example, 2 picks give 2 columns, and 7 picks give rows of 3, 3 and 1.
        if (bet.betPickList.size() < 3) {
            betPickGridView.setLayoutManager(new GridLayoutManager(itemView.getContext(), bet.betPickList.size()));
        } else {
            betPickGridView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        }

        betPickListAdapter.updateData(bet, enabled);
    }
}
