/*
 * Shows a divider whose image and pixel height both come from the ListDividerType.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.util.ViewUtils;

public class ListDividerViewHolder extends RecyclerView.ViewHolder {

    private ImageView dividerView;

    public ListDividerViewHolder(final View itemView) {
        super(itemView);
        dividerView = (ImageView) itemView.findViewById(R.id.dividerView);
    }

    public void bind(final Enums.ListDividerType listDividerType) {
        int heightPx = ViewUtils.dimenById(itemView, listDividerType.dimenRes());

        // Layout params are replaced only when the height differs, so a rebind with the same type
        // requests no new layout. The new params always have width MATCH_PARENT.
        if (dividerView.getLayoutParams().height != heightPx) {
            dividerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    heightPx));
        }

        dividerView.setImageResource(listDividerType.imgRes());
    }

}
