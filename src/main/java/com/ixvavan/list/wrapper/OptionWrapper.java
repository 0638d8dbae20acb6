/*
 * Models the options list: one icon-and-title row per option type, a single header and dividers.
 * createCustomViewHolder inflates only the item layout. bindViewHolder binds either the option
 * type or a header title that it builds at bind time.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.IconTitleViewHolder;
import com.ixvavan.util.ViewUtils;

public class OptionWrapper extends AbstractWrapper {

    private Enums.OptionType optionType;

    public OptionWrapper(Enums.OptionType optionType) {
        super(ViewType.ITEM, ImplType.DEFAULT);
        this.optionType = optionType;
    }

    /**
     * The header constructor takes no data; its text is built entirely in bindViewHolder.
     */
    public OptionWrapper() {
        super(ViewType.SECTION_HEADER, ImplType.DEFAULT);
    }

    public OptionWrapper(Enums.ListDividerType listDividerType) {
        super(listDividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int adapterViewType) {

        switch (viewTypeByAdapterViewType(adapterViewType)) {
            case ITEM:
                return new IconTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_title, parent, false));
        }

        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter) {
        switch (viewType) {
            case ITEM:
                ((IconTitleViewHolder) holder).bind(optionType);
                break;
            case SECTION_HEADER:
                ((IconTitleDescHeaderViewHolder) holder).bind(0, String.format("%s (%s)", ViewUtils.stringById(holder.itemView, FlavorConfig.instance().optionsHeaderTitleRes()), "2.1.1"), 0, null, 0);
                break;
        }
    }
}
