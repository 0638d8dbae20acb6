/*
 * Tournament header row showing a flag, a title, a live-event count, and either an expand arrow or
 * a pin toggle. All state and both click callbacks arrive through bind, so the holder keeps no
 * model reference. A pinned header hides its expand arrow and ignores taps on the row, while the
 * pin icon stays clickable in both states.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.cache.ResourcesCache;
import com.ixvavan.util.ViewUtils;

import rx.functions.Action0;

public class ExpandableTournamentHeaderViewHolder extends RecyclerView.ViewHolder {
    private ImageView flagView;
    private ImageView pinnedIndicatorView;
    private ImageView expandIndicatorView;

    private TextView titleView;
    private TextView liveCountView;

    public ExpandableTournamentHeaderViewHolder(View itemView) {
        super(itemView);
        flagView = (ImageView) itemView.findViewById(R.id.flagView);
        pinnedIndicatorView = (ImageView) itemView.findViewById(R.id.pinnedIndicatorView);
        expandIndicatorView = (ImageView) itemView.findViewById(R.id.expandIndicatorView);

        titleView = (TextView) itemView.findViewById(R.id.titleView);
        liveCountView = (TextView) itemView.findViewById(R.id.liveCountView);
    }

    public void bind(Integer id, String title, String flagName, int liveCount, boolean isExpanded,
                     boolean isPinned, Action0 clickAction, Action0 pinClickAction) {
        // The shared ResourcesCache loads the flag and sets it on flagView by name.
        ResourcesCache.instance().flagImgByName(flagView, flagName);
        titleView.setText(title);

        // Counts of zero or below hide the badge. For example, 0 hides it and 3 shows "3".
        if (liveCount < 1) {
            liveCountView.setVisibility(View.GONE);
        } else {
            liveCountView.setText(String.format("%d", liveCount));
            liveCountView.setVisibility(View.VISIBLE);
        }

        // The arrow image is set even when the header is pinned and the arrow is about to be
        // hidden, so it is already correct if the header is later unpinned.
        expandIndicatorView.setImageResource(isExpanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        if (isPinned) {
            expandIndicatorView.setVisibility(View.GONE);
            pinnedIndicatorView.setImageResource(R.drawable.ic_pin_toggle_on);
            pinnedIndicatorView.setColorFilter(ViewUtils.colorById(pinnedIndicatorView, R.color.theme_primary));
        } else {
            expandIndicatorView.setVisibility(View.VISIBLE);
            pinnedIndicatorView.setImageResource(R.drawable.ic_pin_toggle_off);
            pinnedIndicatorView.setColorFilter(ViewUtils.colorById(pinnedIndicatorView, R.color.alarm_off));
        }

        // Listeners are replaced on every bind, and the lambdas capture this bind's isPinned flag
        // and actions, so a recycled holder acts on the header it shows now. Both actions are
        // called without a null check, so callers must pass non-null actions.
        itemView.setOnClickListener(view -> {
            if (!isPinned) {
                clickAction.call();
            }
        });

        pinnedIndicatorView.setOnClickListener(view -> {
            pinClickAction.call();
        });
    }
}
