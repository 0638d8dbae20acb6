/*
 * Fills a two-text row from a NameValue: the name goes into the view with id titleView and the
 * value into valueView.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.NameValue;

public class NameValueViewHolder extends RecyclerView.ViewHolder {

    TextView nameTextView;
    TextView valueTextView;

    public NameValueViewHolder(View itemView) {
        super(itemView);
        nameTextView = (TextView) itemView.findViewById(R.id.titleView);
        valueTextView = (TextView) itemView.findViewById(R.id.valueView);
    }

    public void bind(NameValue nameValueModel) {
        nameTextView.setText(nameValueModel.name);
        valueTextView.setText(nameValueModel.value);
    }
}
