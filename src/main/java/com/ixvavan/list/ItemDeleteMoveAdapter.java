/*
 * Declares callbacks for removing a list row and asking whether a row may be swiped or
 * long-pressed.
 */
package com.ixvavan.list;

import android.support.v7.widget.RecyclerView;

public interface ItemDeleteMoveAdapter {
    void onItemRemove(int position);
    boolean canItemSwipe(RecyclerView.ViewHolder viewHolder);
    boolean canItemLongPress(RecyclerView.ViewHolder viewHolder);
}
