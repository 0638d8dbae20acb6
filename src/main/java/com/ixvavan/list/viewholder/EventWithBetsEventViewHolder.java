/*
 * Event row that adds the odds for the event's first bet beside the base event layout. It reuses
 * the pick-odds child views inside scoreLayout across binds instead of rebuilding them.
 */
package com.ixvavan.list.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ixvavan.R;
import com.ixvavan.model.Bet;
import com.ixvavan.model.Event;
import com.ixvavan.view.EventItemPickOddsView;

public class EventWithBetsEventViewHolder extends BaseEventViewHolder {
    public EventWithBetsEventViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void setLayout(Event event, boolean selected) {
        super.setLayout(event, selected);
        setOdds(event);
    }

    private void setOdds(Event event) {
        // Takes the first bet of the first bet group. The event must have at least one of each, or
        // get(0) throws.
        Bet bet = event.betGroupList.get(0).betList.get(0);

        for (int i = 0; i < bet.betPickList.size(); i++) {

            // Child i is reused if it exists. Past the last child getChildAt returns null, so a
            // new view is created and appended, which keeps child indices aligned with pick
            // indices. The cast assumes every child of scoreLayout is an EventItemPickOddsView.
            EventItemPickOddsView eventItemPickOddsView = (EventItemPickOddsView) scoreLayout.getChildAt(i);

            if (eventItemPickOddsView == null) {
                eventItemPickOddsView = new EventItemPickOddsView(itemView.getContext());
                scoreLayout.addView(eventItemPickOddsView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }

            eventItemPickOddsView.setVisibility(View.VISIBLE);

            eventItemPickOddsView.bind(event, bet, bet.betPickList.get(i),
                    R.drawable.divider_horizontal_dark_xsmall);
        }

        // Extra children left over from an earlier bind with more picks are hidden, not removed.
        // For example, 3 children and 2 picks hides child 2.
        if (bet.betPickList.size() < scoreLayout.getChildCount()) {
            for (int i = bet.betPickList.size(); i < scoreLayout.getChildCount(); i++) {
                scoreLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

}
