/*
 * Holds a single text view at the foot of a list and shows whatever description text the caller
 * passes on each bind.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.R;

public class DescriptionFooterViewHolder extends RecyclerView.ViewHolder {

    private TextView descView;

    public DescriptionFooterViewHolder(View itemView) {
        super(itemView);
        descView = (TextView) itemView.findViewById(R.id.descView);
    }

    public void bind(String text) {
        descView.setText(text);
    }
}
