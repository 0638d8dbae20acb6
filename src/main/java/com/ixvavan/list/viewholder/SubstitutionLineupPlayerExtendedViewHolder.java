/*
 * Renders a lineup row for a player tied to a substitution: name, number, a substitution text and
 * up to two event icons. The text gives the change time, an in or out label and the other player's
 * name. A tap opens the player info screen with goalkeeper or field-player jersey colours and logs
 * an analytics event. The icon logic folds the player's change list into one scoring icon and one
 * card icon.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.model.Colors;
import com.ixvavan.model.LineupPlayer;
import com.ixvavan.util.ViewUtils;

import java.util.List;

public class SubstitutionLineupPlayerExtendedViewHolder extends RecyclerView.ViewHolder {

    TextView playerNumber;
    TextView playerName;
    TextView substitutionTextView;
    ImageView streamResult1IconView;
    ImageView streamResult2IconView;

    public SubstitutionLineupPlayerExtendedViewHolder(View itemView) {
        super(itemView);
        playerNumber = (TextView) itemView.findViewById(R.id.playerNumberView);
        playerName = (TextView) itemView.findViewById(R.id.playerNameView);
        substitutionTextView = (TextView) itemView.findViewById(R.id.substitutionTextView);
        streamResult1IconView = (ImageView) itemView.findViewById(R.id.streamResult1IconView);
        streamResult2IconView = (ImageView) itemView.findViewById(R.id.streamResult2IconView);
    }

    public void bind(LineupPlayer player, Integer order, Colors colors, boolean isLineupTeamHome) {
        playerName.setText(player.player.name);
        playerNumber.setText(player.player.number);
        setStreamResultIcons(player.changes);
        substitutionTextView.setText(substitutionText(player, isLineupTeamHome));

        itemView.setOnClickListener(v-> {
            FlowService.instance().showPlayerInfo(player.player, order,
                player.player.positionType == Enums.PlayerPosition.G ? colors.goalkeeper : colors.player);
            AnalyticsService.instance().event("Lineup - Player without lineup");
        });
    }

    private String substitutionText(LineupPlayer player, boolean isLineupTeamHome) {
        // Home lineup rows get the sub-out label, away rows the sub-in label.
        String substitutionInOutText = isLineupTeamHome ? ViewUtils.stringById(itemView, R.string.label_lineup_sub_out) : ViewUtils.stringById(itemView, R.string.label_lineup_sub_in);

        // The result is the change time, then the label, a colon and the substitution's name.
        return String.format(FlavorConfig.instance().locale(), "%s %s: %s", player.changeTime, substitutionInOutText, player.substitution.name);
    }

    private void setStreamResultIcons(List<Enums.StreamResultType> changes) {
        // Zero means no icon for that slot.
        int substitutionIconRes = 0;
        int playerIconRes = 0;
        // A later scoring event overwrites an earlier one. Among cards, red replaces any card
        // icon, yellow-red replaces only yellow or nothing, and yellow is set only when no card
        // icon exists yet.
        for (Enums.StreamResultType change : changes) {
            switch (change) {
                case GOAL:
                case PENALTY_SCORED:
                    substitutionIconRes = R.drawable.ic_lineups_goal;
                    break;
                case RED:
                    playerIconRes = R.drawable.ic_lineups_red_card;
                    break;
                case YELLOW:
                    if (playerIconRes == 0) {
                        playerIconRes = R.drawable.ic_lineups_yellow_card;
                    }
                    break;
                case YELLOW_RED:
                    if (playerIconRes == 0 || playerIconRes == R.drawable.ic_lineups_yellow_card) {
                        playerIconRes = R.drawable.ic_lineups_yellow_red_card;
                    }
                    break;
                case OWN_GOAL:
                    substitutionIconRes = R.drawable.ic_lineups_own_goal;
                    break;
            }
        }

        // With a scoring icon, it takes the first slot and the card icon the second. Otherwise the
        // card icon moves to the first slot and the second is cleared. E.g. [YELLOW, GOAL] shows
        // the goal then the yellow card; [RED] shows only the red card.
        if (substitutionIconRes != 0) {
            streamResult1IconView.setImageResource(substitutionIconRes);
            streamResult2IconView.setImageResource(playerIconRes);
        } else {
            streamResult1IconView.setImageResource(playerIconRes);
            streamResult2IconView.setImageResource(0);
        }
    }
}
