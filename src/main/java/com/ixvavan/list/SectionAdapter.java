/*
 * Shows a flat list of wrappers in a RecyclerView, where a wrapper with section state is followed
 * by the child wrappers it produces. updateList replaces the list. It first copies section state
 * from an equal wrapper already shown, then splices each section's children in after it.
 * notifySectionStateChanged later rebuilds one section's children from its header or footer. View
 * creation, binding, ids and view types all come from the wrappers. Empty-state and scroll
 * requests go out through two subjects that complete when the adapter is detached.
 */
package com.ixvavan.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixvavan.list.wrapper.AbstractWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SectionAdapter<T extends AbstractWrapper> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<T> recyclerList = new ArrayList<>();
    PublishSubject<Boolean> emptyListSubject = PublishSubject.create();
    PublishSubject<Integer> scrollToPositionSubject = PublishSubject.create();

    public SectionAdapter() {
        setHasStableIds(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The first wrapper creates holders for every view type, so it has to handle all the types
        // present in the list.
        return recyclerList.isEmpty() ? null : recyclerList.get(0).createViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        T wrapper = recyclerList.get(position);
        wrapper.bindDefaultViewHolder(holder, this);
        wrapper.bindViewHolder(holder, this);
    }

    @Override
    public final int getItemCount() {
        return recyclerList.size();
    }

    @Override
    public final long getItemId(int position) {
        // Stable ids are wrapper hash codes, so equal wrappers share an id.
        return recyclerList.get(position).hashCode();
    }

    @Override
    public final int getItemViewType(int position) {
        return recyclerList.get(position).adapterViewType();
    }

    public final T getItem(int position) {
        return recyclerList.get(position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        emptyListSubject.onCompleted();
        scrollToPositionSubject.onCompleted();
    }

    public void updateList(final List<T> list, final UpdateType ...updateType) {
        if (list == null || list.isEmpty()) {
            recyclerList.clear();
            if (canNotifyEmpty(updateType)) {
                emptyListSubject.onNext(true);
            }
            notifyDataSetChanged();
            return;
        }
        // list.size() is re-read on each pass, so inserted children are visited too, and a child
        // with its own state gets its children spliced in as well. The caller's list is modified
        // in place.
        for (int i = 0; i < list.size(); i++) {
            AbstractWrapper wrapper = list.get(i);
            if (wrapper.sectionStateProperties() == null) continue;
            // indexOf uses equals, so the state comes from the matching wrapper in the list being
            // replaced; for example, an expanded section stays expanded across updates.
            final int oldWrapperIndex = recyclerList.indexOf(wrapper);
            if (oldWrapperIndex > -1) {
                wrapper.setSectionStateProperties(recyclerList.get(oldWrapperIndex).sectionStateProperties());
            }
            list.addAll(i + 1, wrapper.sectionWrappers());
        }
        recyclerList.clear();
        recyclerList.addAll(list);
        if (canNotifyEmpty(updateType)) {
            emptyListSubject.onNext(recyclerList.isEmpty());
        }
        notifyDataSetChanged();
    }

    public final Observable<Boolean> emptyListObservable() {
        return emptyListSubject.onBackpressureLatest();
    }

    public final Observable<Integer> scrollToPositionObservable() {
        return scrollToPositionSubject;
    }

    public final void scrollToPosition(int position) {
        if (position < 0 || position > recyclerList.size() - 1) return;
        scrollToPositionSubject.onNext(position);
    }

    public final void notifySectionStateChanged(int targetPosition) {
        if (targetPosition < 0 || targetPosition > recyclerList.size() - 1) return;
        final T wrapper = getItem(targetPosition);
        if (wrapper.sectionStateProperties() == null) return;
        if (wrapper.viewType == AbstractWrapper.ViewType.SECTION_HEADER) {
            updateSectionFromHeader(targetPosition);
        } else if (wrapper.viewType == AbstractWrapper.ViewType.SECTION_FOOTER) {
            updateSectionFromFooter(targetPosition);
        }
    }

    private void updateSectionFromHeader(int targetPosition) {
        int footerIndex = targetPosition;
        // Scans forward to the section footer, or to the last row. Every row after the header up
        // to and including that one is replaced by the header's newly built children.
        while (footerIndex < recyclerList.size() - 1
                && getItem(footerIndex).viewType != AbstractWrapper.ViewType.SECTION_FOOTER) {
            footerIndex++;
        }
        recyclerList.subList(targetPosition + 1, footerIndex + 1).clear();
        recyclerList.addAll(targetPosition + 1, getItem(targetPosition).sectionWrappers());
        notifyDataSetChanged();
    }

    private void updateSectionFromFooter(int targetPosition) {
        int headerIndex = targetPosition - 1;
        while (getItem(headerIndex).viewType != AbstractWrapper.ViewType.SECTION_HEADER && headerIndex > -1) {
            headerIndex--;
        }
        recyclerList.subList(headerIndex + 1, targetPosition + 1).clear();
        recyclerList.addAll(headerIndex + 1, getItem(headerIndex).sectionWrappers());
        notifyDataSetChanged();
    }

    private boolean canNotifyEmpty(UpdateType[] types) {
        // Empty status is sent only when the varargs array exists and lacks WITHOUT_EMPTY_STATUS.
        // A call with no varargs passes an empty array, which allows it.
        return types != null ? !Arrays.asList(types).contains(UpdateType.WITHOUT_EMPTY_STATUS) : false;
    }

    public enum UpdateType {
        WITHOUT_EMPTY_STATUS
    }
}
