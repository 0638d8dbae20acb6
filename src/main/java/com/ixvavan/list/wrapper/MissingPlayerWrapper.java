/*
 * Models a missing-player list row shown as a title and a description, plus divider rows. The item
 * constructor stores the info and a gravity value, and bindViewHolder hands both to
 * TitleDescViewHolder.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.TitleDescViewHolder;
import com.ixvavan.model.MissingPlayerInfo;

public class MissingPlayerWrapper extends AbstractWrapper {

    private MissingPlayerInfo missingPlayerInfo;
    private int gravity;

    public MissingPlayerWrapper(MissingPlayerInfo missingPlayerInfo, int gravity) {
        super(ViewType.ITEM, ImplType.DEFAULT);
        this.missingPlayerInfo = missingPlayerInfo;
        this.gravity = gravity;
    }

    public MissingPlayerWrapper(Enums.ListDividerType listDividerType) {
        super(listDividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int adapterViewType) {
        switch (viewTypeByAdapterViewType(adapterViewType)) {
            case ITEM:
                // Every item adapter type maps to the title-description layout; other view types
                // return null here.
                return new TitleDescViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_desc, parent, false));
        }

        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter) {
        switch (viewType) {
            case ITEM:
                ((TitleDescViewHolder) holder).bind(missingPlayerInfo, gravity);
                break;
        }
    }
}
