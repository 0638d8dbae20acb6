/*
 * Event row that, besides the base layout, shows up to three score slots, one per entry in the
 * event's score list. It also clears the event's update marker once the marker is consumed or old.
 * Slot visibility is recomputed on every bind, so a recycled row does not keep slots from a
 * previous event.
 */
package com.ixvavan.list.viewholder;

import android.view.View;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.model.Event;
import com.ixvavan.util.EventUtils;
import com.ixvavan.view.ListItemScoreView;

public class EventWithScoreViewHolder extends BaseEventViewHolder {
    private ListItemScoreView scoreOneView;
    private ListItemScoreView scoreTwoView;
    private ListItemScoreView scoreThreeView;

    public EventWithScoreViewHolder(View itemView) {
        super(itemView);
        scoreOneView = (ListItemScoreView) itemView.findViewById(R.id.scoreOneView);
        scoreTwoView = (ListItemScoreView) itemView.findViewById(R.id.scoreTwoView);
        scoreThreeView = (ListItemScoreView) itemView.findViewById(R.id.scoreThreeView);
    }

    @Override
    protected void setLayout(Event event, boolean selected) {
        super.setLayout(event, selected);
        setScore(event);
    }

    private void setScore(Event event) {
        // An event that has not started shows no scores, even if it has a score list.
        if (event.scoreList == null || event.scoreList.isEmpty() ||
                event.matchState == Enums.MatchState.NOT_STARTED_YET) {
            scoreOneView.setVisibility(View.GONE);
            scoreTwoView.setVisibility(View.GONE);
            scoreThreeView.setVisibility(View.GONE);
            return;
        }

        scoreOneView.setVisibility(View.VISIBLE);
        scoreOneView.bind(0, event);
        // Slots after the first follow the list size: one score shows only slot one, and three or
        // more show all three. Entries past index 2 are never displayed.
        if (event.scoreList.size() > 1) {
            scoreTwoView.setVisibility(View.VISIBLE);
            scoreTwoView.bind(1, event);
        } else {
            scoreTwoView.setVisibility(View.GONE);
        }

        if (event.scoreList.size() > 2) {
            scoreThreeView.setVisibility(View.VISIBLE);
            scoreThreeView.bind(2, event);
        } else {
            scoreThreeView.setVisibility(View.GONE);
        }

        if (event.updateStats != null) {

            // The marker is dropped once it is consumed or more than 10 seconds have passed
            // according to EventUtils, so later binds stop treating the event as freshly updated.
            // This changes the shared Event model, not just the view.
            if (event.updateStats.isConsumed()
                    || EventUtils.eventDateModifiedElapsedSeconds(event) > 10) {
                event.updateStats = null;
            }

        }
    }

}
