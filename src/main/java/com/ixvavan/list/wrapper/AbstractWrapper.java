/*
 * Base for one row of a sectioned RecyclerView list. Each wrapper carries a view type and a
 * variant, packs them into one adapter view-type integer, and creates and binds the matching
 * ViewHolder. createViewHolder asks the subclass first and falls back to stock header, footer and
 * divider layouts. Subclasses may attach a SectionStateProperties object to hold a section's
 * expansion state.
 */
package com.ixvavan.list.wrapper;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.SectionStateProperties;
import com.ixvavan.list.viewholder.EmptyViewHolder;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.ListDividerViewHolder;

import java.util.Collections;
import java.util.List;

public abstract class AbstractWrapper {

    public enum ViewType {
        SECTION_HEADER,
        SECTION_FOOTER,
        DIVIDER,
        ITEM
    }

    /**
     * The number of constants here is the radix of the adapter view-type encoding, so adding a
     * constant changes every encoded value.
     */
    public enum ImplType {
        DEFAULT,
        CUSTOM_1,
        CUSTOM_2,
        CUSTOM_3,
        CUSTOM_4,
        CUSTOM_5,
        CUSTOM_6
    }

    public final ViewType viewType;
    public final ImplType implType;

    /**
     * Only the divider constructor sets this; it stays null for every other row, and it takes part
     * in equals and hashCode.
     */
    private Enums.ListDividerType dividerType;

    /**
     * This stays null until setSectionStateProperties is called, because the base class never
     * creates one.
     */
    private SectionStateProperties sectionStateProperties;

    AbstractWrapper(ViewType viewType, ImplType implType) {
        this.viewType = viewType;
        this.implType = implType;
    }

    AbstractWrapper(Enums.ListDividerType dividerType) {
        this.viewType = ViewType.DIVIDER;
        this.implType = ImplType.DEFAULT;
        this.dividerType = dividerType;
    }

    public <T extends AbstractWrapper> List<T> sectionWrappers() {
        return Collections.emptyList();
    }

    public SectionStateProperties sectionStateProperties() {
        return sectionStateProperties;
    }

    public void setSectionStateProperties(SectionStateProperties ssp) {
        this.sectionStateProperties = ssp;
    }

    /**
     * Reverses adapterViewType: integer division by the seven ImplType constants recovers the view
     * ordinal, and the remainder in implTypeByAdapterViewType gives the variant. For example, 23 /
     * 7 = 3 gives ITEM and 23 % 7 = 2 gives CUSTOM_2. Any value of 28 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    static ViewType viewTypeByAdapterViewType(@IntRange(from = 0) int adapterViewType) {
        return ViewType.values()[adapterViewType / ImplType.values().length];
    }

    static ImplType implTypeByAdapterViewType(@IntRange(from = 0) int adapterViewType) {
        return ImplType.values()[adapterViewType % ImplType.values().length];
    }

    @IntRange(from = 0)
    public final int adapterViewType() {
        // ITEM (ordinal 3) with CUSTOM_2 (ordinal 2) gives 3 * 7 + 2 = 23. Values run from 0 to
        // 27, one for each pair.
        return viewType.ordinal() * ImplType.values().length + implType.ordinal();
    }

    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, @IntRange(from = 0) int adapterViewType) {
        // A non-null holder from the subclass wins; a null result falls back to the stock layouts
        // below.
        RecyclerView.ViewHolder vh = createCustomViewHolder(parent, adapterViewType);

        // ITEM has no stock layout, so an ITEM type that the subclass does not handle returns
        // null.
        if (vh == null) {
            switch (viewTypeByAdapterViewType(adapterViewType)) {
                case SECTION_HEADER:
                    vh = new IconTitleDescHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_icon_title_desc, parent, false));
                    break;
                case SECTION_FOOTER:
                    vh = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_empty, parent, false));
                    break;
                case DIVIDER:
                    vh = new ListDividerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.divider_list, parent, false));
                    break;
            }
        }

        return vh;
    }

    public abstract RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, @IntRange(from = 0) int adapterViewType);

    public final void bindDefaultViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter) {
        // Only dividers get default binding; every other view type is left to bindViewHolder.
        switch (viewType) {
            case DIVIDER:
                ((ListDividerViewHolder) holder).bind(dividerType);
                break;
        }
    }

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This needs an exact class match, so wrappers of different subclasses are never equal,
        // even when their types match.
        if (o == null || getClass() != o.getClass()) return false;

        AbstractWrapper that = (AbstractWrapper) o;

        if (viewType != that.viewType) return false;
        if (implType != that.implType) return false;
        return dividerType == that.dividerType;
    }

    @Override
    public int hashCode() {
        int result = viewType != null ? viewType.hashCode() : 0;
        result = 31 * result + (implType != null ? implType.hashCode() : 0);
        result = 31 * result + (dividerType != null ? dividerType.hashCode() : 0);
        return result;
    }
}
