/*
 * Binds a lineup row. The lineup, event and stream results go to LineupView for drawing, and the
 * two team names and two manager names are filled in around it.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.Event;
import com.ixvavan.model.Lineup;
import com.ixvavan.model.StreamResult;
import com.ixvavan.view.LineupView;

import java.util.List;

public class LineupViewHolder extends RecyclerView.ViewHolder {

    LineupView lineupView;
    TextView homeManagerName;
    TextView homeTeamName;
    TextView awayManagerName;
    TextView awayTeamName;

    public LineupViewHolder(View itemView) {
        super(itemView);
        lineupView = (LineupView) itemView.findViewById(R.id.lineupView);
        homeManagerName = (TextView) itemView.findViewById(R.id.homeManagerNameView);
        homeTeamName = (TextView) itemView.findViewById(R.id.homeNameView);
        awayManagerName = (TextView) itemView.findViewById(R.id.awayManagerNameView);
        awayTeamName = (TextView) itemView.findViewById(R.id.awayNameView);
    }

    public void bind(Lineup lineup, Event event, List<StreamResult> streamResults) {
        lineupView.bind(lineup, event, streamResults);

        homeTeamName.setText(event.rowOneText);
        awayTeamName.setText(event.rowTwoText);

        // team1 is paired with the home side (rowOneText) and team2 with the away side
        // (rowTwoText). Both teams are dereferenced, so a null team throws here.
        homeManagerName.setText(lineup.team1.manager);
        awayManagerName.setText(lineup.team2.manager);
    }
}
