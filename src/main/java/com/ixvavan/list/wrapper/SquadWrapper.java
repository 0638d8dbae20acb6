/*
 * Wraps one squad player row, or a divider passed up to the base class, for a sectioned list. The
 * item constructor sets ViewType.ITEM with the default implementation. createCustomViewHolder
 * inflates a squad player holder when the adapter's view type maps back to ITEM. bindViewHolder
 * casts that holder and passes it the player, competitor id and sort order. equals and hashCode
 * cover the base state plus these three fields, and any of them may be null.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.SquadPlayerViewHolder;
import com.ixvavan.model.Player;

public class SquadWrapper extends AbstractWrapper {

    private Player player;
    private Integer competitorId;
    private Enums.SquadSortType squadSortType;

    public SquadWrapper(Enums.ListDividerType dividerType) {
        super(dividerType);
    }

    /**
     * competitorId is a boxed Integer and may be null; equals compares it by value, not by
     * identity.
     */
    public SquadWrapper(Player player, Integer competitorId, Enums.SquadSortType squadSortType) {
        super(ViewType.ITEM, ImplType.DEFAULT);
        this.player = player;
        this.competitorId = competitorId;
        this.squadSortType = squadSortType;
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        switch (viewTypeByAdapterViewType(viewType)) {
            case ITEM:
                View eventView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_squad_player, parent, false);
                return new SquadPlayerViewHolder(eventView);
            default:
                return null;
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> sectionAdapter) {
        // Only ITEM is bound; a divider instance leaves the holder untouched here.
        switch (viewType) {
            case ITEM:
                ((SquadPlayerViewHolder) holder).bind(player, competitorId, squadSortType);
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SquadWrapper that = (SquadWrapper) o;

        if (player != null ? !player.equals(that.player) : that.player != null) return false;
        if (competitorId != null ? !competitorId.equals(that.competitorId) : that.competitorId != null)
            return false;
        return squadSortType == that.squadSortType;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal wrappers hash alike; each null field
        // contributes 0.
        int result = super.hashCode();
        result = 31 * result + (player != null ? player.hashCode() : 0);
        result = 31 * result + (competitorId != null ? competitorId.hashCode() : 0);
        result = 31 * result + (squadSortType != null ? squadSortType.hashCode() : 0);
        return result;
    }
}
