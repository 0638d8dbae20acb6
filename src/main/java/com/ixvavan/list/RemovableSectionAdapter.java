/*
 * Adds swipe-to-remove to the section adapter. A removed row is taken out of the shared list. If
 * that leaves two dividers side by side, one is dropped, and a section with no items left is also
 * removed. If no ITEM rows remain anywhere, the whole list is cleared. Each structural change is
 * reported with a matching notify call before the next one, so adapter positions stay in step.
 * After cleanup, the removed wrapper gets onRemoved and the empty-list stream receives the new
 * empty state. Swipe and long-press permission come from the wrapper at the holder's position.
 */
package com.ixvavan.list;

import android.support.v7.widget.RecyclerView;

import com.ixvavan.list.wrapper.AbstractRemovableWrapper;
import com.ixvavan.list.wrapper.AbstractWrapper;

public class RemovableSectionAdapter<T extends AbstractRemovableWrapper> extends SectionAdapter<T> {

    void onItemRemove(int position) {
        T removedWrapper = recyclerList.remove(position);
        notifyItemRemoved(position);
        // After the removal, position points at the row that followed, so both checks need such a
        // row to exist.
        if (position < recyclerList.size()) {
            removeDivider(position);
        }
        if (position < recyclerList.size() && hasSection(position)) {
            removeSectionIfEmpty(position);
        }
        cleanUpList();
        removedWrapper.onRemoved();
        emptyListSubject.onNext(recyclerList.isEmpty());
    }

    boolean canItemSwipe(RecyclerView.ViewHolder viewHolder) {
        return viewHolder != null &&
                viewHolder.getAdapterPosition() > -1 &&
                !recyclerList.isEmpty() &&
                recyclerList.get(viewHolder.getAdapterPosition()).canSwipe();
    }

    boolean canItemLongPress(RecyclerView.ViewHolder viewHolder) {
        return !recyclerList.isEmpty() && recyclerList.get(viewHolder.getAdapterPosition()).canLongPress();
    }

    private boolean hasSection(int position) {
        T wrapper = recyclerList.get(position);
        return wrapper.sectionStart() != null && wrapper.sectionEnd() != null;
    }

    /**
     * If the removed item sat between two dividers, they are now adjacent at position-1 and
     * position, and the second one is dropped.
     */
    private void removeDivider(int position) {
        if (position > 0 && recyclerList.get(position - 1).viewType == AbstractWrapper.ViewType.DIVIDER &&
                recyclerList.get(position).viewType == AbstractWrapper.ViewType.DIVIDER) {
            recyclerList.remove(position);
            notifyItemRemoved(position);
        }
    }

    // Walks outwards to the section bounds; stops as soon as an item is found, otherwise removes the section
    private void removeSectionIfEmpty(int position) {
        T wrapper = recyclerList.get(position);
        if (wrapper.viewType == AbstractWrapper.ViewType.ITEM) return;
        boolean isSectionStartFound = false;
        boolean isSectionEndFound = false;
        int positionBck = position;
        while (!isSectionStartFound || !isSectionEndFound) {
            if (!isSectionStartFound) {
                if (recyclerList.get(position).viewType == wrapper.sectionStart()) {
                    isSectionStartFound = true;
                } else if (recyclerList.get(position).viewType == AbstractWrapper.ViewType.ITEM) {
                    return;
                } else {
                    position--;
                }
            }
            if (!isSectionEndFound) {
                if (recyclerList.get(positionBck).viewType == wrapper.sectionEnd()) {
                    isSectionEndFound = true;
                } else if (recyclerList.get(positionBck).viewType == AbstractWrapper.ViewType.ITEM) {
                    return;
                } else {
                    positionBck++;
                }
            }
        }
        // The cleared range runs from the row before the section start to the end. When the start
        // is at index 1, it instead begins at 1 and takes one extra row after the end. For
        // example, start 4 and end 7 clear 3..7, while start 1 and end 3 clear 1..4.
        int from = position > 1 ? position - 1 : 1;
        int to = position == 1 ? positionBck + 2 : positionBck + 1;
        recyclerList.subList(from, to).clear();
        notifyItemRangeRemoved(from, to - from);
    }

    private void cleanUpList() {
        for (final T wrapper : recyclerList) {
            if (wrapper.viewType == AbstractWrapper.ViewType.ITEM) {
                return;
            }
        }
        final int oldSize = recyclerList.size();
        recyclerList.clear();
        notifyItemRangeRemoved(0, oldSize);
    }
}
