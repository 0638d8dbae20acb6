package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.TicketBetError;

/**
 * Error row of a betslip bet: shows the error the server gave for it.
 */
public class TicketBetErrorViewHolder extends RecyclerView.ViewHolder {

    /***************************************************************
     * Views
     */

    private TextView errorView;

    /***************************************************************
     * Initialize
     */

    public TicketBetErrorViewHolder(View itemView) {
        super(itemView);

        this.errorView = (TextView) itemView.findViewById(R.id.errorView);
    }

    /***************************************************************
     * Public API
     */

    public void bind(TicketBetError ticketBetError) {
        this.errorView.setText(ticketBetError.errorMessage);
    }
}
