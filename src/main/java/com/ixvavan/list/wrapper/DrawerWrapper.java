/*
 * Wraps one navigation drawer row for a sectioned RecyclerView adapter: a sport entry, a menu
 * entry or a divider. Each constructor fixes a view type and impl type pair.
 * createCustomViewHolder inflates the icon-and-title holder for item pairs decoded from the
 * adapter's int view type. bindViewHolder then fills that holder from whichever field the chosen
 * constructor set.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.IconTitleViewHolder;

public class DrawerWrapper extends AbstractWrapper {

    private Enums.SportType sportType;
    private Enums.DrawerMenuType menuItem;

    /**
     * Sport rows use ImplType.DEFAULT, so bindViewHolder routes them to the sport bind; menuItem
     * stays null.
     */
    public DrawerWrapper(Enums.SportType sportType) {
        super(ViewType.ITEM, ImplType.DEFAULT);
        this.sportType = sportType;
    }

    /**
     * Menu rows use CUSTOM_1 and leave sportType null, which equals compares by identity and
     * hashCode folds in as 0.
     */
    public DrawerWrapper(Enums.DrawerMenuType menuItem) {
        super(ViewType.ITEM, ImplType.CUSTOM_1);
        this.menuItem = menuItem;
    }

    public DrawerWrapper(Enums.ListDividerType dividerType) {
        super(dividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Only the int is given, so the holder kind is decoded from it rather than from this
        // wrapper's fields. Both item impl types share one layout, and any other pair returns
        // null.
        switch (viewTypeByAdapterViewType(viewType)) {
            case ITEM:
                switch (implTypeByAdapterViewType(viewType)) {
                    case DEFAULT:
                    case CUSTOM_1:
                        return new IconTitleViewHolder(LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.item_icon_title, parent, false));
                }
                break;
        }
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> sectionAdapter) {
        switch (viewType) {
            case ITEM:
                switch (implType) {
                    case DEFAULT:
                        ((IconTitleViewHolder) holder).bind(sportType, Enums.SportLinkType.EVENT_LIST);
                        break;
                    case CUSTOM_1:
                        ((IconTitleViewHolder) holder).bind(menuItem);
                        break;
                }
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DrawerWrapper that = (DrawerWrapper) o;

        if (sportType != that.sportType) return false;
        return menuItem == that.menuItem;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (sportType != null ? sportType.hashCode() : 0);
        result = 31 * result + (menuItem != null ? menuItem.hashCode() : 0);
        return result;
    }
}
