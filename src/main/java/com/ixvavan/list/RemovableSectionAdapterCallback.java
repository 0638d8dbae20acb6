/*
 * Connects ItemTouchHelper to a RemovableSectionAdapter. Rows the adapter allows can be swiped
 * toward the start edge only, dragging is refused, and a completed swipe removes the row at the
 * holder's position.
 */
package com.ixvavan.list;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.ixvavan.list.wrapper.AbstractRemovableWrapper;

public class RemovableSectionAdapterCallback<T extends AbstractRemovableWrapper> extends ItemTouchHelper.Callback {
    private RemovableSectionAdapter<T> adapter;

    public RemovableSectionAdapterCallback(RemovableSectionAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, adapter.canItemSwipe(viewHolder) ? ItemTouchHelper.START : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe completes, so it reflects any rows removed earlier.
        adapter.onItemRemove(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}
