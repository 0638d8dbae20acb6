/*
 * Shows a single line of title text in a list row.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    /***************************************************************
     * Views
     */

    TextView titleTextView;

    /***************************************************************
     * Initialize
     */

    public TitleViewHolder(View itemView) {
        super(itemView);

        // The view id is titleView, although the field is named titleTextView.
        this.titleTextView = (TextView) itemView.findViewById(R.id.titleView);
    }

    /***************************************************************
     * Public API
     */

    /**
     * Binds title.
     *
     * @param title Title label.
     */
    public void bind(String title) {
        // The text is replaced on every bind, so a recycled row never keeps its previous title.
        this.titleTextView.setText(title);
    }
}
