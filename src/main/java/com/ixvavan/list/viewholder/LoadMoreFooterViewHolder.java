/*
 * Footer row that, when tapped, only runs the listener handed to bind; passing null leaves it with
 * no listener.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadMoreFooterViewHolder extends RecyclerView.ViewHolder {

    public LoadMoreFooterViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }
}
