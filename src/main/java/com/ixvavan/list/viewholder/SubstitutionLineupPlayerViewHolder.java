/*
 * Fills one lineup row with a player's name and number, shows up to two small event icons worked
 * out from the player's change list, and makes the row open player info on tap.
 * setStreamResultIcons reduces the changes to one goal icon and one card icon, then packs them so
 * the second icon view is only used when the first is filled.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.model.Colors;
import com.ixvavan.model.LineupPlayer;

import java.util.List;

public class SubstitutionLineupPlayerViewHolder extends RecyclerView.ViewHolder {

    TextView playerNumber;
    TextView playerName;
    ImageView streamResult1IconView;
    ImageView streamResult2IconView;

    public SubstitutionLineupPlayerViewHolder(View itemView) {
        super(itemView);

        playerNumber = (TextView) itemView.findViewById(R.id.playerNumberView);
        playerName = (TextView) itemView.findViewById(R.id.playerNameView);
        streamResult1IconView = (ImageView) itemView.findViewById(R.id.streamResult1IconView);
        streamResult2IconView = (ImageView) itemView.findViewById(R.id.streamResult2IconView);
    }

    public void bind(LineupPlayer lp, Integer stripeIdentifier, Colors colors) {
        playerName.setText(lp.player.name);
        playerNumber.setText(lp.player.number);

        setStreamResultIcons(lp.changes);

        // Keeper colours are chosen when positionType is G and outfield colours otherwise; each
        // bind replaces the listener, so a recycled row opens the player it currently shows.
        itemView.setOnClickListener(view -> {
            FlowService.instance().showPlayerInfo(lp.player, stripeIdentifier,
                    lp.player.positionType == Enums.PlayerPosition.G ? colors.goalkeeper : colors.player);

            AnalyticsService.instance().event("Lineup - Player without lineup");
        });
    }

    private void setStreamResultIcons(List<Enums.StreamResultType> changes) {
        int setOne = 0;
        int setTwo = 0;

        // Later entries can overwrite earlier ones. A red card always takes the card slot, a
        // yellow only fills an empty slot, and YELLOW_RED upgrades a yellow but never a red. For
        // both [YELLOW, RED] and [RED, YELLOW] the card icon ends up red.
        for (Enums.StreamResultType change : changes) {
            switch (change) {
                case RED:
                    setTwo = R.drawable.ic_lineups_red_card;
                    break;
                case YELLOW:
                    if (setTwo == 0) setTwo = R.drawable.ic_lineups_yellow_card;
                    break;
                case YELLOW_RED:
                    setTwo = setTwo == 0 || setTwo == R.drawable.ic_lineups_yellow_card ? R.drawable.ic_lineups_yellow_red_card : setTwo;
                    break;
                case GOAL:
                case PENALTY_SCORED:
                    setOne = R.drawable.ic_lineups_goal;
                    break;
                case OWN_GOAL:
                    setOne = R.drawable.ic_lineups_own_goal;
                    break;
            }
        }

        // With no goal icon, the card icon moves to the first view. A player with only a yellow
        // shows it in view one, and view two is cleared with resource 0.
        if (setOne != 0) {
            streamResult1IconView.setImageResource(setOne);
            streamResult2IconView.setImageResource(setTwo);
        } else {
            streamResult1IconView.setImageResource(setTwo);
            streamResult2IconView.setImageResource(0);
        }
    }
}
