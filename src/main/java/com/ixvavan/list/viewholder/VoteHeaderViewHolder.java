/*
 * Builds the header above the vote bars. It joins the "voted" label with one of two header
 * strings, chosen by whether the sport allows a draw.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.util.ViewUtils;

public class VoteHeaderViewHolder extends RecyclerView.ViewHolder {

    /***************************************************************
     * Views
     */

    private TextView titleView;

    /***************************************************************
     * Initialize
     */

    public VoteHeaderViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.titleView);
    }

    /***************************************************************
     * Public API
     */

    /**
     * Binds view.
     *
     * @param sportType Sport type.
     */
    public void bind(Enums.SportType sportType) {
        String headerText;

        // Sports with a draw use vote_header. Others use vote_header_without_draw, which matches
        // VoteViewHolder hiding the draw column for those sports.
        if (sportType.hasDraw()) {
            // The result is "<voted label>: <header>", with both parts read from resources through
            // the item view.
            headerText = String.format("%s: %s", ViewUtils.stringById(this.itemView, R.string.label_vote_voted), ViewUtils.stringById(this.itemView, R.string.vote_header));
        } else {
            headerText = String.format("%s: %s", ViewUtils.stringById(this.itemView, R.string.label_vote_voted), ViewUtils.stringById(this.itemView, R.string.vote_header_without_draw));
        }

        this.titleView.setText(headerText);
    }
}
