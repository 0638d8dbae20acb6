/*
 * Renders one squad list row with number, name and a third column, and opens the player info
 * screen on tap. The sort-aware bind chooses what the third column shows: the position label in
 * the position's colour, or the assist or goal count in the normal text colour. It then calls one
 * of the text overloads. Colours are set on every bind, because recycled rows keep the previous
 * player's colours.
 */
package com.ixvavan.list.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixvavan.Enums;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.model.Player;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

public class SquadPlayerViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    TextView playerNumberView;
    TextView playerNameView;
    TextView positionView;

    public SquadPlayerViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        playerNumberView = (TextView) itemView.findViewById(R.id.playerNumberView);
        playerNameView = (TextView) itemView.findViewById(R.id.playerNameView);
        positionView = (TextView) itemView.findViewById(R.id.positionView);
    }

    /**
     * The int overload passes a string resource id to setText, so position must be a resource id
     * here, not a number to print.
     */
    public void bind(String playerNumber, String playerName, int position) {
        playerNumberView.setText(playerNumber);
        playerNameView.setText(playerName);
        positionView.setText(position);
    }

    public void bind(String playerNumber, String playerName, String position) {
        playerNumberView.setText(playerNumber);
        playerNameView.setText(playerName);
        positionView.setText(position);
    }

    public void bind(Player player, Integer order, Enums.SquadSortType squadSortType) {
        int playerColor = ContextCompat.getColor(context, player.positionType.colorRes());
        switch (squadSortType) {
            case POSITION:
                positionView.setTextColor(playerColor);
                bind(player.number, player.name, player.positionType.nameRes());
                break;
            case ASSISTS:
                resetColors();
                bind(player.number, player.name, player.assists);
                break;
            case GOALS:
                resetColors();
                bind(player.number, player.name, player.goals);
                break;
        }

        // This runs after the switch, so the number always ends in the position colour, including
        // in the assist and goal cases after resetColors.
        playerNumberView.setTextColor(playerColor);
        bindItemClickObserver(player, order);
    }

    private void resetColors(){
        int grey = ContextCompat.getColor(context, R.color.text_normal);
        positionView.setTextColor(grey);
        playerNumberView.setTextColor(grey);
    }

    private void bindItemClickObserver(Player player, Integer order) {
        // The click stream is bound to the item view's lifecycle, so its subscription ends when
        // the view is detached.
        RxView.clicks(itemView)
            .compose(RxLifecycleAndroid.<Void>bindView(itemView))
            .subscribe(nothing -> FlowService.instance().showPlayerInfo(player, order, player.jersey));
    }
}
