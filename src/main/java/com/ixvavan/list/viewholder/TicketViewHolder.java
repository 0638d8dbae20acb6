/*
 * Renders one row of a ticket list and opens its bet list when tapped. bind picks the betslip
 * layout or the ticket layout from the list type. The ticket layout then chooses a status colour
 * for the progress icon and hands the title and subtitle to one of two binding styles picked by
 * FlavorConfig. Taps pass the betslip code for betslips and the ticket id otherwise, and record an
 * analytics event for scanned and online tickets.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.model.Ticket;
import com.ixvavan.util.ViewUtils;
import com.ixvavan.view.CircleProgressView;

public class TicketViewHolder extends RecyclerView.ViewHolder {

    /***************************************************************
     * Views
     */

    private CircleProgressView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout extrasView;
    private TextView wonView;
    private TextView lostView;

    /***************************************************************
     * Initialize
     */

    public TicketViewHolder(View itemView) {
        super(itemView);

        this.iconView = (CircleProgressView) itemView.findViewById(R.id.iconView);
        this.titleView = (TextView) itemView.findViewById(R.id.titleView);
        this.subTitleView = (TextView) itemView.findViewById(R.id.subTitleView);
        this.extrasView = (LinearLayout) itemView.findViewById(R.id.extrasView);
        this.wonView = (TextView) itemView.findViewById(R.id.wonView);
        this.lostView = (TextView) itemView.findViewById(R.id.lostView);
    }

    /***************************************************************
     * Public API
     */

    /**
     * Binds ticket.
     *
     * @param ticket Ticket.
     * @param type   Ticket list type; betslip layout is used for betslips.
     */
    public void bind(final Ticket ticket, final Enums.TicketListType type) {
        // Only BETSLIP, TICKET and ONLINE change the views. Any other type leaves the row as it
        // was last bound.
        switch (type) {
            case BETSLIP:
                betslipLayout(ticket);
                break;

            case TICKET:
            case ONLINE:
                ticketLayout(ticket);
                break;
        }

        // The listener captures this bind's ticket and type. Because it is replaced on every bind,
        // a recycled row opens the ticket it currently shows.
        this.itemView.setOnClickListener(v -> {
            if (type == Enums.TicketListType.BETSLIP) {
                // Betslips are looked up by betslipCode, while tickets use their id.
                FlowService.instance().showTicketBetList(type, ticket.betslipCode);
            } else {
                FlowService.instance().showTicketBetList(type, ticket.id);
            }

            // Analytics event
            switch (type) {
                case TICKET:
                    AnalyticsService.instance().event("Tickets - Scanned ticket opened");
                    break;
                case ONLINE:
                    AnalyticsService.instance().event("Tickets - Online ticket opened");
                    break;
            }
        });
    }

    /***************************************************************
     * Helpers
     */

    /**
     * Formats item view for ticket.
     *
     * @param ticket Ticket.
     */
    private void ticketLayout(final Ticket ticket) {
        // Tickets still in progress (GENERATED_CODE, PENDING) use the radar_progress colour behind
        // the icon. Settled ones (WON, LOST, VOID) use radar_progress_bg, the same colour the
        // betslip layout uses.
        switch (ticket.status) {
            case GENERATED_CODE:
                iconView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_progress));
                break;
            case PENDING:
                iconView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_progress));
                break;
            case WON:
                iconView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_progress_bg));
                break;
            case LOST:
                iconView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_progress_bg));
                break;
            case VOID:
                iconView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_progress_bg));
                break;
        }

        // The status supplies the outer icon.
        iconView.setOuterImageResource(ticket.status.iconRes());
        iconView.setText("");

        // The flavor's binding type decides which fields fill the title and subtitle.
        switch (FlavorConfig.instance().ticketBindingTypeList()) {
            case SISAL:
                sisalTicketBinding(ticket);
                break;

            case DEFAULT:
                defaultTicketBinding(ticket);
                break;
        }

        // The ticket layout shows the won and lost counters, which the betslip layout hides.
        this.extrasView.setVisibility(View.VISIBLE);
        this.wonView.setText(String.format("%d", ticket.wonBets));
        this.lostView.setText(String.format("%d", ticket.lostBets));
    }

    /**
     * Formats item view for betslip.
     *
     * @param ticket Betslip.
     */
    private void betslipLayout(final Ticket ticket) {
        this.iconView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_progress_bg));
        // Betslips show their total bet count inside the icon. Resource 0 clears the outer image
        // that a ticket binding may have set on this recycled view.
        this.iconView.setText(String.format("%d", ticket.totalBets));
        this.iconView.setOuterImageResource(0);
        this.titleView.setText(ticket.name);

        // A missing date clears the subtitle, so recycled rows do not keep an old date.
        if (ticket.date != null) {
            this.subTitleView.setText(ticket.date.toString(Enums.DateFormat.DATE.formatter()));
        } else {
            this.subTitleView.setText(null);
        }

        this.extrasView.setVisibility(View.GONE);
    }

    /**
     * This style puts the ticket name in the title and the id in the subtitle.
     */
    private void sisalTicketBinding(Ticket ticket) {
        this.titleView.setText(ticket.name);
        this.subTitleView.setText(ticket.id);
    }

    private void defaultTicketBinding(Ticket ticket) {
        this.titleView.setText(ticket.id);
        // The same singular/plural rule as the stats rows applies. With totalBets 1 this reads "1"
        // followed by label_1bet; with 4 it reads "4" followed by label_5bet.
        String leftBets = ticket.totalBets < 2 ? String.format("%d %s", ticket.totalBets, ViewUtils.stringById(itemView, R.string.label_1bet)) : String.format("%d %s", ticket.totalBets, ViewUtils.stringById(itemView, R.string.label_5bet));
        String betsLeftLabel = "";
        // The bets-left text is added only when some bets remain. It is formatted from
        // label_bets_left with leftBets as its argument.
        if (ticket.leftBets > 0) {
            betsLeftLabel = ViewUtils.stringById(itemView, R.string.label_bets_left, ticket.leftBets);
        }
        this.subTitleView.setText(String.format("%s %s", leftBets, betsLeftLabel));
    }
}
