/*
 * Wraps one row of a sectioned ticket or betslip list. Each constructor fixes a pair of view type
 * and impl type, and stores only the data that kind of row needs. createCustomViewHolder inflates
 * a layout from the adapter's encoded view type. bindViewHolder then casts the holder by this
 * wrapper's own types and passes in the stored fields, so a wrapper must be bound to a holder made
 * for the same pair. Swiping a bet row away in a betslip under creation hands its bet to the
 * shared cache's toggle. equals and hashCode cover every field on top of the base class state.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.BetslipInCreationTypeSwitchViewHolder;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.IconTitleSubTitleViewHolder;
import com.ixvavan.list.viewholder.TicketBetErrorViewHolder;
import com.ixvavan.list.viewholder.TicketBetViewHolder;
import com.ixvavan.list.viewholder.TicketInfoViewHolder;
import com.ixvavan.list.viewholder.TicketSystemCombinationsViewHolder;
import com.ixvavan.model.Bet;
import com.ixvavan.model.SystemCombination;
import com.ixvavan.model.Ticket;
import com.ixvavan.model.TicketBetError;

import java.util.List;

public class TicketBetWrapper extends AbstractRemovableWrapper {

    /**
     * Set only for bet rows and ticket info rows; canSwipe returns false whenever it is null or
     * any value other than BETSLIP_CREATION.
     */
    private Enums.TicketListType ticketListType;
    /**
     * This flag, isSystem and hasError are passed unchanged to TicketBetViewHolder.bind for bet
     * rows, and stay false for every other row kind.
     */
    private boolean sameBetId;
    private String betslipCode;
    private Bet bet;
    private boolean isSystem;
    private boolean hasError;

    private TicketBetError ticketBetError;

    private List<SystemCombination> systemCombinationList;
    private List<String> systemTypeList;

    private Ticket ticket;

    private Enums.BetslipInCreationType betslipInCreationType;
    private Enums.AlarmSetupType alarmSetupType;

    /**
     * Read only when binding a section header row.
     */
    private String headerTitle;

    /**
     * Section header row; on bind its holder is cast to IconTitleDescHeaderViewHolder and receives
     * only this title.
     */
    public TicketBetWrapper(String headerTitle) {
        super(AbstractWrapper.ViewType.SECTION_HEADER, AbstractWrapper.ImplType.DEFAULT);
        this.headerTitle = headerTitle;
    }

    /**
     * Bet row (ITEM, DEFAULT): the only kind that holds a bet and the only kind canSwipe can
     * admit.
     */
    public TicketBetWrapper(Enums.TicketListType ticketListType, Bet bet, boolean isSystem, boolean sameBetId, boolean hasError) {
        super(AbstractWrapper.ViewType.ITEM, AbstractWrapper.ImplType.DEFAULT);
        this.ticketListType = ticketListType;
        this.bet = bet;
        this.isSystem = isSystem;
        this.sameBetId = sameBetId;
        this.hasError = hasError;
    }

    /**
     * Error row (ITEM, CUSTOM_1) bound to TicketBetErrorViewHolder.
     */
    public TicketBetWrapper(TicketBetError ticketBetError) {
        super(AbstractWrapper.ViewType.ITEM, ImplType.CUSTOM_1);
        this.ticketBetError = ticketBetError;
    }

    /**
     * System combinations row (ITEM, CUSTOM_2); both lists are handed as they are to the holder's
     * bind.
     */
    public TicketBetWrapper(List<SystemCombination> systemCombinationList, List<String> systemTypeList) {
        super(ViewType.ITEM, ImplType.CUSTOM_2);
        this.systemCombinationList = systemCombinationList;
        this.systemTypeList = systemTypeList;
    }

    /**
     * Ticket info row (ITEM, CUSTOM_3); the list type is forwarded to the holder together with the
     * ticket.
     */
    public TicketBetWrapper(Enums.TicketListType ticketListType, Ticket ticket) {
        super(ViewType.ITEM, ImplType.CUSTOM_3);
        this.ticketListType = ticketListType;
        this.ticket = ticket;
    }

    /**
     * Row for the betslip in creation type switch (ITEM, CUSTOM_4).
     */
    public TicketBetWrapper(Enums.BetslipInCreationType betslipInCreationType) {
        super(ViewType.ITEM, ImplType.CUSTOM_4);
        this.betslipInCreationType = betslipInCreationType;
    }

    /**
     * Alarm setup row (ITEM, CUSTOM_5), inflated from the icon, title and subtitle check layout.
     */
    public TicketBetWrapper(Enums.AlarmSetupType alarmSetupType) {
        super(ViewType.ITEM, ImplType.CUSTOM_5);
        this.alarmSetupType = alarmSetupType;
    }

    /**
     * Divider row; its view and impl types are chosen by the base constructor.
     */
    public TicketBetWrapper(Enums.ListDividerType listDividerType) {
        super(listDividerType);
    }

    /**
     * Section footer; nothing is inflated or bound for it in this class.
     */
    public TicketBetWrapper() {
        super(ViewType.SECTION_FOOTER, ImplType.DEFAULT);
    }

    @Override
    public boolean canSwipe() {
        // For example, a bet row in any other list type cannot be swiped, and neither can an error
        // row in the creation list.
        return ticketListType == Enums.TicketListType.BETSLIP_CREATION &&
                viewType == ViewType.ITEM && implType == ImplType.DEFAULT;
    }

    @Override
    public boolean canLongPress() {
        return false;
    }

    @Override
    public void onRemoved() {
        // Every row kind except bet rows holds a null bet, so this depends on canSwipe admitting
        // only bet rows.
        CacheService.instance().toggleBet(bet);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewTypeAdapter) {
        // The int comes from the adapter, so it is decoded back into view and impl type rather
        // than read from this wrapper; headers and footers get null here.
        switch (viewTypeByAdapterViewType(viewTypeAdapter)) {
            case SECTION_HEADER:
                return null;
            case ITEM:
                switch (implTypeByAdapterViewType(viewTypeAdapter)) {
                    case DEFAULT:
                        return new TicketBetViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.item_ticket_bet, parent, false));
                    case CUSTOM_1:
                        return new TicketBetErrorViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.item_ticket_bet_error, parent, false));
                    case CUSTOM_2:
                        return new TicketSystemCombinationsViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.item_ticket_system_combinations, parent, false));
                    case CUSTOM_3:
                        return new TicketInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.item_ticket_info, parent, false));
                    case CUSTOM_4:
                        return new BetslipInCreationTypeSwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.item_betslip_in_creation_type_switch, parent, false));
                    case CUSTOM_5:
                        return new IconTitleSubTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.item_icon_title_subtitle_check, parent, false));
                }
                // An impl type with no case falls through to the final null.
                break;
            case SECTION_FOOTER:
                return null;
        }
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, SectionAdapter<? extends AbstractWrapper> sectionAdapter) {
        // Dispatch uses this wrapper's own types, so a holder created for a different pair fails
        // the cast with ClassCastException.
        switch (viewType) {
            // The header binds only the title, with zero and null passed for the other arguments.
            case SECTION_HEADER:
                ((IconTitleDescHeaderViewHolder) viewHolder).bind(
                        0, this.headerTitle, 0, null, 0);
                break;
            case ITEM:
                switch (implType) {
                    case DEFAULT:
                        ((TicketBetViewHolder) viewHolder).bind(ticketListType, bet, isSystem, sameBetId, hasError);
                        break;
                    case CUSTOM_1:
                        ((TicketBetErrorViewHolder) viewHolder).bind(ticketBetError);
                        break;
                    case CUSTOM_2:
                        ((TicketSystemCombinationsViewHolder) viewHolder).bind(systemCombinationList, systemTypeList);
                        break;
                    case CUSTOM_3:
                        ((TicketInfoViewHolder) viewHolder).bind(ticketListType, ticket);
                        break;
                    case CUSTOM_4:
                        ((BetslipInCreationTypeSwitchViewHolder) viewHolder).bind(betslipInCreationType);
                        break;
                    case CUSTOM_5:
                        ((IconTitleSubTitleViewHolder) viewHolder).bind(alarmSetupType);
                        break;
                }
                break;
            // Footers have no holder content to fill.
            case SECTION_FOOTER:
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // After the base comparison, every field is compared, including those the row kind never
        // sets; these are null or false and so compare equal between wrappers of the same kind.
        if (!super.equals(o)) return false;

        TicketBetWrapper that = (TicketBetWrapper) o;

        if (sameBetId != that.sameBetId) return false;
        if (isSystem != that.isSystem) return false;
        if (hasError != that.hasError) return false;
        if (ticketListType != that.ticketListType) return false;
        if (betslipCode != null ? !betslipCode.equals(that.betslipCode) : that.betslipCode != null)
            return false;
        if (systemCombinationList != null ? !systemCombinationList.equals(that.systemCombinationList) : that.systemCombinationList != null)
            return false;
        if (systemTypeList != null ? !systemTypeList.equals(that.systemTypeList) : that.systemTypeList != null)
            return false;
        if (ticket != null ? !ticket.equals(that.ticket) : that.ticket != null) return false;
        if (betslipInCreationType != that.betslipInCreationType) return false;
        if (bet != null ? !bet.equals(that.bet) : that.bet != null) return false;
        if (ticketBetError != null ? !ticketBetError.equals(that.ticketBetError) : that.ticketBetError != null)
            return false;
        if (headerTitle != null ? !headerTitle.equals(that.headerTitle) : that.headerTitle != null)
            return false;
        return alarmSetupType == that.alarmSetupType;

    }

    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares, multiplying by 31 at each step, with 0
        // for null fields, so equal wrappers get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (sameBetId ? 1 : 0);
        result = 31 * result + (ticketListType != null ? ticketListType.hashCode() : 0);
        result = 31 * result + (betslipCode != null ? betslipCode.hashCode() : 0);
        result = 31 * result + (systemCombinationList != null ? systemCombinationList.hashCode() : 0);
        result = 31 * result + (systemTypeList != null ? systemTypeList.hashCode() : 0);
        result = 31 * result + (ticket != null ? ticket.hashCode() : 0);
        result = 31 * result + (betslipInCreationType != null ? betslipInCreationType.hashCode() : 0);
        result = 31 * result + (bet != null ? bet.hashCode() : 0);
        result = 31 * result + (ticketBetError != null ? ticketBetError.hashCode() : 0);
        result = 31 * result + (isSystem ? 1 : 0);
        result = 31 * result + (hasError ? 1 : 0);
        result = 31 * result + (headerTitle != null ? headerTitle.hashCode() : 0);
        result = 31 * result + (alarmSetupType != null ? alarmSetupType.hashCode() : 0);
        return result;
    }
}
