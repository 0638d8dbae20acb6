/*
 * Models player detail list rows: a titled header, a player info header, name-value items and
 * dividers. Each constructor picks the view and implementation type that createCustomViewHolder
 * and bindViewHolder later switch on. bindViewHolder uses only the field that the chosen
 * constructor set.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.NameValueViewHolder;
import com.ixvavan.list.viewholder.PlayerInfoViewHolder;
import com.ixvavan.model.NameValue;
import com.ixvavan.model.Player;

public class PlayerDetailsWrapper extends AbstractWrapper {

    private String headerTitle;
    private NameValue nameValue;

    private Player player;

    /**
     * Plain text header; createCustomViewHolder returns null for this default header type.
     */
    public PlayerDetailsWrapper(String headerTitle) {
        super(ViewType.SECTION_HEADER, ImplType.DEFAULT);
        this.headerTitle = headerTitle;
    }

    /**
     * Player info is shown as a header with CUSTOM_1, not as an item.
     */
    public PlayerDetailsWrapper(Player player) {
        super(ViewType.SECTION_HEADER, ImplType.CUSTOM_1);
        this.player = player;
    }

    public PlayerDetailsWrapper(NameValue nameValue) {
        super(ViewType.ITEM, ImplType.DEFAULT);
        this.nameValue = nameValue;
    }

    public PlayerDetailsWrapper(Enums.ListDividerType listDividerType) {
        super(listDividerType);
    }


    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int adapterViewType) {

        // Item rows always get the name-value layout, whatever their implementation type. Among
        // headers only CUSTOM_1 is created here, and any other case returns null.
        switch (viewTypeByAdapterViewType(adapterViewType)) {
            case ITEM:
                return new NameValueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name_value, parent, false));
                case SECTION_HEADER:
                    switch (implTypeByAdapterViewType(adapterViewType)) {
                    case CUSTOM_1:
                        return new PlayerInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_info, parent, false));
                }
        }

        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter) {
        switch (viewType) {
            case ITEM:
                ((NameValueViewHolder) holder).bind(nameValue);
                break;
            case SECTION_HEADER:
                switch (implType) {
                    case DEFAULT:
                        ((IconTitleDescHeaderViewHolder) holder).bind(0, headerTitle, 0, null, 0);
                        break;
                    case CUSTOM_1:
                        ((PlayerInfoViewHolder) holder).bind(player);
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

        PlayerDetailsWrapper that = (PlayerDetailsWrapper) o;

        // Besides the base fields, only headerTitle and nameValue are compared, so two player info
        // headers differ only when the base equality tells them apart; hashCode uses the same
        // fields.
        if (headerTitle != null ? !headerTitle.equals(that.headerTitle) : that.headerTitle != null)
            return false;
        return nameValue != null ? nameValue.equals(that.nameValue) : that.nameValue == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (headerTitle != null ? headerTitle.hashCode() : 0);
        result = 31 * result + (nameValue != null ? nameValue.hashCode() : 0);
        return result;
    }
}
