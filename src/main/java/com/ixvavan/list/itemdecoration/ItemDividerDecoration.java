/*
 * Divider decoration for RecyclerView lists that replaces the support library's default divider
 * drawable with an app resource: a fixed small list divider, or one the caller passes in.
 */
package com.ixvavan.list.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import com.ixvavan.R;

public class ItemDividerDecoration extends DividerItemDecoration {

    public ItemDividerDecoration(Context context, int orientation) {
        super(context, orientation);
        setDrawable(context.getResources().getDrawable(R.drawable.divider_list_item_small));
    }

    /**
     * drawableRes must be a drawable resource id. It replaces the default divider as soon as the
     * decoration is built.
     */
    public ItemDividerDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        setDrawable(context.getResources().getDrawable(drawableRes));
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
    }
}
