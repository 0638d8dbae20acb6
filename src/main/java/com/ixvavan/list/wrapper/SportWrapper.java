/*
 * Wraps one of three kinds of entry for a sectioned list: a sport link row, a section header
 * title, or a divider passed up to the base class. The constructor used fixes viewType and
 * implType. createCustomViewHolder maps the adapter's int view type back to a ViewType to inflate
 * a holder. bindViewHolder switches on this instance's own viewType, so each instance must be
 * bound to a holder created for its own type.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.IconTitleViewHolder;

public class SportWrapper extends AbstractWrapper {

    private Enums.SportType sportType;
    private Enums.SportLinkType sportLinkType;

    private int headerTitleRes;

    /**
     * Item row: headerTitleRes stays 0, and equals and hashCode still compare it.
     */
    public SportWrapper(Enums.SportType sportType, Enums.SportLinkType sportLinkType) {
        super(ViewType.ITEM, ImplType.DEFAULT);
        this.sportType = sportType;
        this.sportLinkType = sportLinkType;
    }

    public SportWrapper(int headerTitleRes) {
        super(ViewType.SECTION_HEADER, ImplType.DEFAULT);
        this.headerTitleRes = headerTitleRes;
    }

    public SportWrapper(Enums.ListDividerType listDividerType) {
        super(listDividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        switch (viewTypeByAdapterViewType(viewType)) {
            case ITEM:
                View iconTitleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_title, parent, false);
                return new IconTitleViewHolder(iconTitleView);
            default:
                return null;
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> sectionAdapter) {
        switch (viewType) {
            case ITEM:
                ((IconTitleViewHolder) holder).bind(sportType, sportLinkType);
                break;
            // Header binding supplies only the title resource; the other arguments are passed as
            // zero or null.
            case SECTION_HEADER:
                ((IconTitleDescHeaderViewHolder) holder).bind(0, headerTitleRes, 0, null, 0);
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SportWrapper that = (SportWrapper) o;

        if (headerTitleRes != that.headerTitleRes) return false;
        if (sportLinkType != that.sportLinkType) return false;
        return sportType == that.sportType;
    }

    @Override
    public int hashCode() {
        // Null enum fields add 0, so with both null the result is 29791 (31 cubed) times the super
        // hash plus headerTitleRes, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (sportLinkType != null ? sportLinkType.hashCode() : 0);
        result = 31 * result + (sportType != null ? sportType.hashCode() : 0);
        result = 31 * result + headerTitleRes;
        return result;
    }
}
