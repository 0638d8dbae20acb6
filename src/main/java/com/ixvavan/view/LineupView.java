/*
 * Lays out two teams' lineups in two flex-wrapping containers, with one PlayerView per player and
 * existing children reused by position. The goalkeeper always starts a row, and each outfield
 * player starts a new row where the team's formation counts begin a line. EnumUtils turns the
 * stream results and substitutions into each player's change list, which PlayerView shows as
 * icons. A click on a player opens their info through FlowService, passing the event row id and
 * kit color.
 */
package com.ixvavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.ixvavan.Enums;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.model.Event;
import com.ixvavan.model.Lineup;
import com.ixvavan.model.LineupPlayer;
import com.ixvavan.model.Player;
import com.ixvavan.model.StreamResult;
import com.ixvavan.model.Team;
import com.ixvavan.util.EnumUtils;

import java.util.List;

public class LineupView extends RelativeLayout {

    private FlexboxLayout team1Players;
    private FlexboxLayout team2Players;

    public LineupView(final Context context) {
        super(context);
        init();
    }

    public LineupView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineupView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_lineup, this);
        team1Players = findViewById(R.id.team1Players);
        team2Players = findViewById(R.id.team2Players);
    }

    /**
     * team1 pairs with rowOneId and team2 with rowTwoId, and both use the event's sport type.
     */
    public void bind(Lineup lineup, Event event, List<StreamResult> streamResults) {
        updateLineup(team1Players, lineup.team1, event.rowOneId, event.sportType, streamResults);
        updateLineup(team2Players, lineup.team2, event.rowTwoId, event.sportType, streamResults);
    }

    private void updateLineup(FlexboxLayout teamLayout, Team team, Integer rowId, Enums.SportType sportType, List<StreamResult> streamResults) {
        // The work is posted to the container's queue, so it runs later on the UI thread rather
        // than inside bind. Existing children are reused by index and must be PlayerViews, and the
        // lineup must hold at least the goalkeeper.
        teamLayout.post(() -> {
            Player goalkeeper = team.lineup.get(0);
            PlayerView playerView = (PlayerView) teamLayout.getChildAt(0);
            if (playerView == null) {
                playerView = new PlayerView(getContext());
                teamLayout.addView(playerView);
            }
            modifyLayoutParams(playerView, true);
            LineupPlayer player = EnumUtils.lineupPlayer(sportType, goalkeeper, team.substitutions, streamResults);
            if (player.substitution != null) {
                // Appending the marker to the list returned by EnumUtils makes PlayerView show the
                // substitution icon.
                player.changes.add(Enums.StreamResultType.SUBSTITUTION);
            }
            playerView.bind(goalkeeper, team.colors.goalkeeper, player.changes);
            playerView.setOnClickListener(view -> FlowService.instance().showPlayerInfo(goalkeeper, rowId, team.colors.goalkeeper));

            for (int i = 1; i < team.lineup.size(); i++) {
                Player player1 = team.lineup.get(i);
                playerView = (PlayerView) teamLayout.getChildAt(i);
                if (playerView == null) {
                    playerView = new PlayerView(getContext());
                    teamLayout.addView(playerView);
                }
                // Outfield indices start at 0, hence i - 1.
                boolean newRow = isNewRow(team.formation, i - 1);
                modifyLayoutParams(playerView, newRow);
                LineupPlayer player2 = EnumUtils.lineupPlayer(sportType, player1, team.substitutions, streamResults);
                if (player2.substitution != null) {
                    player2.changes.add(Enums.StreamResultType.SUBSTITUTION);
                }
                playerView.bind(player1, team.colors.player, player2.changes);
                playerView.setOnClickListener(view -> FlowService.instance().showPlayerInfo(player1, rowId, team.colors.player));
            }
        });
    }

    /**
     * formation holds the player count for each line, and a row begins at each running sum. For
     * [4, 4, 2], rows begin at outfield indices 0, 4 and 8, so children 1, 5 and 9 wrap. Any other
     * index returns false.
     */
    private boolean isNewRow(List<Integer> formation, int newPlayerIndex) {
        int index = 0;
        for (Integer players : formation) {
            if (index == newPlayerIndex) return true;
            index += players;
        }
        return false;
    }

    /**
     * setWrapBefore makes FlexboxLayout start a new line at this child. The cast requires the view
     * to hold FlexboxLayout params.
     */
    private void modifyLayoutParams(View view, boolean newRow) {
        FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) view.getLayoutParams();
        params.setWrapBefore(newRow);
        view.setLayoutParams(params);
    }
}
