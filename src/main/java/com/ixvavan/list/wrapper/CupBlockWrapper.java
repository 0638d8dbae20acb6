/*
 * Wraps one row of a cup bracket list, which holds up to two cup blocks, or a divider. Each
 * block's expanded flag lives in the wrapper's SectionStateProperties, which the item constructor
 * creates. The click callback flips the flag for the clicked block and refreshes the whole
 * adapter, so the state outlives holder recycling. A second callback posts a navigation type on
 * the EventBus and scrolls the adapter to a position.
 */
package com.ixvavan.list.wrapper;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.EventBus;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.SectionStateProperties;
import com.ixvavan.list.viewholder.CupBlockViewHolder;
import com.ixvavan.model.CupBlock;

public class CupBlockWrapper extends AbstractWrapper {
    // ViewHolder: CupBlockViewHolder

    private CupBlock firstBlock;
    /**
     * This may be null; the click callback checks it before reading its order.
     */
    private CupBlock secondBlock;
    private TabType tabType;

    public CupBlockWrapper(Enums.ListDividerType dividerType) {
        super(dividerType);
    }

    public CupBlockWrapper(CupBlock firstBlock, CupBlock secondBlock, TabType tabType) {
        super(ViewType.ITEM, ImplType.DEFAULT);
        this.firstBlock = firstBlock;
        this.secondBlock = secondBlock;
        this.tabType = tabType;
        // Each item row gets its own state object. Divider rows have none, and bindViewHolder
        // never reads it for them.
        setSectionStateProperties(new SectionStateProperties(false, false));
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, @IntRange(from = 0) int adapterViewType) {
        switch (viewTypeByAdapterViewType(adapterViewType)) {
            case ITEM:
                return new CupBlockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cup_block, parent, false));
        }

        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter) {
        // Only item rows bind here; dividers are bound by the base class's default binding.
        if (viewType == ViewType.ITEM) {
            ((CupBlockViewHolder) holder).bind(
                    firstBlock,
                    secondBlock,
                    sectionStateProperties().isExpanded,
                    sectionStateProperties().isSecondExpanded,
                    clickedOrder -> {
                        // A click matches by block order, not by position. If both blocks share
                        // the clicked order, both flags flip and the adapter is notified twice.
                        if (firstBlock.order == clickedOrder) {
                            sectionStateProperties().isExpanded = !sectionStateProperties().isExpanded;
                            // Rebinding every row makes this holder read the new flag from
                            // sectionStateProperties.
                            adapter.notifyDataSetChanged();
                        }

                        if (secondBlock != null && secondBlock.order == clickedOrder) {
                            sectionStateProperties().isSecondExpanded = !sectionStateProperties().isSecondExpanded;
                            adapter.notifyDataSetChanged();
                        }
                    },
                    tabType,
                    (navigationType, position) -> {
                        // The navigation type is published before the scroll happens.
                        EventBus.instance().postCupRoosterNavigationType(navigationType);
                        adapter.scrollToPosition(position);
                    }
            );
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!super.equals(o)) return false;

        CupBlockWrapper that = (CupBlockWrapper) o;

        if (firstBlock != null ? !firstBlock.equals(that.firstBlock) : that.firstBlock != null)
            return false;
        if (secondBlock != null ? !secondBlock.equals(that.secondBlock) : that.secondBlock != null)
            return false;
        // Expansion state sits in the base class and is not compared, so expanding or collapsing a
        // block leaves equality unchanged.
        return tabType == that.tabType;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (firstBlock != null ? firstBlock.hashCode() : 0);
        result = 31 * result + (secondBlock != null ? secondBlock.hashCode() : 0);
        result = 31 * result + (tabType != null ? tabType.hashCode() : 0);
        return result;
    }

    public enum TabType {
        NONE,
        FIRST,
        LAST,
        MIDDLE
    }

    public enum NavigationType {
        PREVIOUS,
        NEXT
    }
}
