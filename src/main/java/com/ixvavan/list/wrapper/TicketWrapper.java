/*
 * Wraps one row of a sectioned ticket list; the constructor chooses a titled section header, a
 * ticket item, a divider or a footer. Only ticket items get a TicketViewHolder inflated here.
 * Headers bind their title into a header holder, and footers bind nothing. Swiping an item away
 * removes its ticket from the cache under the same list type.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.TicketViewHolder;
import com.ixvavan.model.Ticket;

/**
 * Ticket wrapper inside a SectionAdapter.
 */
public class TicketWrapper extends AbstractRemovableWrapper {

    /** Parent ticketListType. */
    private Enums.TicketListType ticketListType;
    /** Wrapped ticket. */
    private Ticket ticket;
    /** Section title. */
    private String title;

    /**
     * Section header; only the title is set.
     */
    public TicketWrapper(String title) {
        super(ViewType.SECTION_HEADER, ImplType.DEFAULT);
        this.title = title;
    }

    /**
     * Ticket item; it is the only kind that sets the list type and ticket that onRemoved needs.
     */
    public TicketWrapper(Enums.TicketListType ticketListType, Ticket ticket) {
        super(ViewType.ITEM, ImplType.DEFAULT);
        this.ticketListType = ticketListType;
        this.ticket = ticket;
    }

    /**
     * Divider row; its types are chosen by the base constructor.
     */
    public TicketWrapper(Enums.ListDividerType listDividerType) {
        super(listDividerType);
    }

    /**
     * Footer row with no data.
     */
    public TicketWrapper() {
        super(ViewType.SECTION_FOOTER, ImplType.DEFAULT);
    }

    @Override
    public boolean canSwipe() {
        // Any ticket item can be swiped, whatever its list type, unlike TicketBetWrapper, which
        // limits swiping to the creation list.
        return viewType == ViewType.ITEM;
    }

    @Override
    public boolean canLongPress() {
        return false;
    }

    @Override
    public void onRemoved() {
        // Both arguments are null for non-item rows, and canSwipe admits only items.
        CacheService.instance().removeTicket(ticketListType, ticket);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewTypeAdapter) {
        // Only items get a holder here; headers and footers return null.
        switch (viewTypeByAdapterViewType(viewTypeAdapter)) {
            case SECTION_HEADER:
                return null;
            case ITEM:
                return new TicketViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_ticket, parent, false));
            case SECTION_FOOTER:
                return null;
        }
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, SectionAdapter<? extends AbstractWrapper> sectionAdapter) {
        // Casts by this wrapper's own view type, so the holder must have been created for the same
        // type.
        switch (viewType) {
            case SECTION_HEADER:
                ((IconTitleDescHeaderViewHolder) viewHolder).bind(
                        0, title, 0, null, 0);
                break;
            case ITEM:
                ((TicketViewHolder) viewHolder).bind(ticket, ticketListType);
                break;
            case SECTION_FOOTER:
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base state is compared first, then title, ticket and list type, each null-safe.
        if (!super.equals(o)) return false;

        TicketWrapper that = (TicketWrapper) o;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (ticket != null ? !ticket.equals(that.ticket) : that.ticket != null) return false;
        return ticketListType == that.ticketListType;

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, with 0 for null, so equal wrappers hash alike.
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (ticket != null ? ticket.hashCode() : 0);
        result = 31 * result + (ticketListType != null ? ticketListType.hashCode() : 0);
        return result;
    }

}
