/*
 * Shows a missing player's name as the title and the reason as the description, with both lines
 * aligned by the gravity the caller passes.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.MissingPlayerInfo;

public class TitleDescViewHolder extends RecyclerView.ViewHolder {

    /***************************************************************
     * Views
     */

    private TextView titleView;
    private TextView descView;

    /***************************************************************
     * Initialize
     */

    public TitleDescViewHolder(View itemView) {
        super(itemView);

        this.titleView = (TextView) itemView.findViewById(R.id.titleView);
        this.descView = (TextView) itemView.findViewById(R.id.descView);
    }

    /***************************************************************
     * Public API
     */

    /**
     * Binds missing player info.
     *
     * @param missingPlayerInfo Missing player info.
     * @param gravity           Text gravity.
     */
    public void bind(MissingPlayerInfo missingPlayerInfo, int gravity) {
        this.titleView.setText(missingPlayerInfo.name);
        this.descView.setText(missingPlayerInfo.reason);

        // The same gravity value, a Gravity flag combination, is applied to both lines so they
        // stay aligned with each other.
        this.titleView.setGravity(gravity);
        this.descView.setGravity(gravity);
    }
}
