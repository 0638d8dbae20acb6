/*
 * Binds a cup tie row: a date, the two sides and a score view. One bind takes a whole cup block
 * and serves as a block header; the other takes a single match inside a block. Both fall back to
 * showNoContent for a null input.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.Enums.DateFormat;
import com.ixvavan.Enums.LeadingTeam;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.model.CupBlock;
import com.ixvavan.model.Event;
import com.ixvavan.util.EventUtils;
import com.ixvavan.view.ListItemScoreView;

public class CupBlockMatchViewHolder extends RecyclerView.ViewHolder {

    private TextView dateView;
    private TextView rowOneView;
    private TextView rowTwoView;
    private ListItemScoreView scoreView;

    public CupBlockMatchViewHolder(View itemView) {
        super(itemView);
        dateView = (TextView) itemView.findViewById(R.id.dateView);
        rowOneView = (TextView) itemView.findViewById(R.id.rowOneView);
        rowTwoView = (TextView) itemView.findViewById(R.id.rowTwoView);
        scoreView = (ListItemScoreView) itemView.findViewById(R.id.scoreView);
    }

    public void bind(CupBlock cupBlock, View.OnClickListener clickListener) {
        if (cupBlock == null) {
            showNoContent();
            return;
        }

        // With no events or several, no single date applies, so the date is hidden and the
        // caller's listener is used; a null listener leaves whatever listener the view already
        // has. With exactly one event the date is shown and a click opens that match.
        if (cupBlock.eventList.size() > 1 || cupBlock.eventList.isEmpty()) {
            dateView.setVisibility(View.GONE);
            if (clickListener != null) {
                itemView.setOnClickListener(clickListener);
            }
        } else {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(cupBlock.eventList.get(0).dateTime.toString(DateFormat.DATE.formatter()));

            itemView.setOnClickListener(v -> {
                if (cupBlock.eventList == null || cupBlock.eventList.isEmpty()) {
                    return;
                }
                FlowService.instance().showEventDetailsPager(cupBlock.eventList.get(0));
            });
        }

        // The winner is found by id. A block whose winnerId equals rowTwoId, but not rowOneId,
        // marks row two; with no match, leadingTeam stays NONE.
        LeadingTeam leadingTeam = LeadingTeam.NONE;
        if (cupBlock.rowOneId != null && cupBlock.rowOneId.equals(cupBlock.winnerId)) {
            leadingTeam = LeadingTeam.ROW_ONE;
        } else if (cupBlock.rowTwoId != null && cupBlock.rowTwoId.equals(cupBlock.winnerId)) {
            leadingTeam = LeadingTeam.ROW_TWO;
        }
        EventUtils.setCompetitorsTextViewStyle(leadingTeam, rowOneView, rowTwoView);
        rowOneView.setText(cupBlock.rowOneText);
        rowTwoView.setText(cupBlock.rowTwoText);

        scoreView.bind(cupBlock.scoreList, leadingTeam);
    }

    public void bind(Event cupBlockEvent) {
        // The background is set before the null check so an empty match row still gets the section
        // look.
        itemView.setBackgroundResource(R.drawable.bg_section_light);

        if (cupBlockEvent == null) {
            showNoContent();
            return;
        }

        dateView.setText(cupBlockEvent.dateTime.toString(DateFormat.DATE.formatter()));
        rowOneView.setText(cupBlockEvent.rowOneText);
        rowTwoView.setText(cupBlockEvent.rowTwoText);

        if (cupBlockEvent.leadingTeam != null) {
            EventUtils.setCompetitorsTextViewStyle(LeadingTeam.NONE, rowOneView, rowTwoView);
        }

        // Only the first score entry is passed on. A missing or empty score list clears the score
        // view.
        if (cupBlockEvent.scoreList == null || cupBlockEvent.scoreList.isEmpty()) {
            scoreView.bind(null, null);
        } else {
            scoreView.bind(cupBlockEvent.scoreList.get(0), LeadingTeam.NONE);
        }

        itemView.setOnClickListener(view -> {
            FlowService.instance().showEventDetailsPager(cupBlockEvent);
            AnalyticsService.instance().event("Cup Roster - Match opened");
        });
    }

    /**
     * Visibility and click listeners are left as they were.
     */
    private void showNoContent() {
        dateView.setText("");
        rowOneView.setText("");
        rowTwoView.setText("");
        scoreView.bind(null, null);
    }
}
