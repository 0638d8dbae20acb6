/*
 * Fills the ticket summary row: predefined stake buttons, the stake input with its payment label,
 * and a list of stats rows, all chosen from the ticket list type, the ticket and the flavor
 * settings in FlavorConfig. The constructor looks up the views once and attaches the stake grid's
 * decoration and adapter. bind then sets up the stake grid first, then the payment area, then the
 * stats rows. When the user presses Done on the keyboard, the stake text is parsed with the flavor
 * locale and handed to CacheService.changeStake.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;
import com.ixvavan.config.PredefinedStakeConfig;
import com.ixvavan.list.adapter.PredefinedStakeAdapter;
import com.ixvavan.list.itemdecoration.ItemOffsetDecoration;
import com.ixvavan.model.Ticket;
import com.ixvavan.util.BetUtils;
import com.ixvavan.view.LabelValueView;

import java.text.NumberFormat;
import java.text.ParseException;

import ru.noties.debug.Debug;

public class TicketInfoViewHolder extends RecyclerView.ViewHolder {

    /***************************************************************
     * Views
     */

    private FrameLayout paymentLayoutView;
    private LinearLayout paymentView;
    private LinearLayout statsView;
    private TextView labelPaymentView;
    private EditText stakeInputView;
    private TextView currencyFullView;
    private TextView currencyShortView;
    private RecyclerView predefinedStakeView;
    /**
     * A single adapter instance is created per holder and given new stake lists on each bind; only
     * the grid's layout manager is replaced per bind.
     */
    private PredefinedStakeAdapter predefinedStakeAdapter;

    /***************************************************************
     * Initialize
     */

    public TicketInfoViewHolder(View itemView) {
        super(itemView);

        this.paymentLayoutView = (FrameLayout) itemView.findViewById(R.id.paymentLayoutView);
        this.paymentView = (LinearLayout) itemView.findViewById(R.id.paymentView);
        this.statsView = (LinearLayout) itemView.findViewById(R.id.statsView);
        this.labelPaymentView = (TextView) itemView.findViewById(R.id.labelPaymentView);
        this.stakeInputView = (EditText) itemView.findViewById(R.id.stakeInputView);
        this.currencyFullView = (TextView) itemView.findViewById(R.id.currencyFullView);
        this.currencyShortView = (TextView) itemView.findViewById(R.id.currencyShortView);
        this.predefinedStakeView = (RecyclerView) itemView.findViewById(R.id.predefinedStakeView);
        this.predefinedStakeAdapter = new PredefinedStakeAdapter();

        // Predefined stakes
        this.predefinedStakeView.addItemDecoration(new ItemOffsetDecoration(itemView.getContext(), R.dimen.paragraph_small));
        // The decoration and adapter are attached here, not in bind, because the constructor runs
        // once per holder, while bind runs again each time the holder is recycled and would add
        // another offset decoration each time.
        this.predefinedStakeView.setAdapter(predefinedStakeAdapter);
    }

    /***************************************************************
     * Public API
     */

    /**
     * Binds view.
     *
     * @param type   Type of ticket data.
     * @param ticket Ticket data.
     */
    public void bind(Enums.TicketListType type, Ticket ticket) {
        // The three helpers touch separate views, so their order does not change the result; each
        // reads the list type to decide what to show.
        setPredefinedStakes(type, ticket.betslipInCreationType);
        setPayment(type, ticket);
        setStatsView(type, ticket);
    }

    /***************************************************************
     * Helpers
     */

    /**
     * Sets payment layout view.
     *
     * @param ticket Ticket data.
     */
    private void setPayment(Enums.TicketListType type, Ticket ticket) {
        // The label resource comes from BetUtils based on both the list type and the ticket. The
        // long currency name is shown only when the flavor lists the STAKE_CURRENCY_LONG feature.
        this.labelPaymentView.setText(BetUtils.paymentLabelRes(type, ticket));
        this.currencyFullView.setVisibility(FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.STAKE_CURRENCY_LONG) ? View.VISIBLE : View.GONE);
        this.paymentView.setBackgroundResource(BetUtils.stakeInputBgRes(type));
        // Whether the stake field accepts edits depends only on the list type, through
        // BetUtils.isStakeInputEnabled.
        this.stakeInputView.setEnabled(BetUtils.isStakeInputEnabled(type));

        // Hide payment layout for betslip (optional)
        if (type == Enums.TicketListType.BETSLIP && !FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.BETSLIP_STAKE_EMPHASIZED)) {
            // Betslip rows hide the whole payment block unless the flavor lists
            // BETSLIP_STAKE_EMPHASIZED. Other list types leave the block's visibility as it was.
            this.paymentLayoutView.setVisibility(View.GONE);
        }

        // The stake value from BetUtils.inputStake is written with the flavor's currency format
        // string and locale. This means the decimal separator matches what processStakeInput later
        // parses with the same locale.
        this.stakeInputView.setText(String.format(FlavorConfig.instance().locale(), FlavorConfig.instance().currencyStringFormat(), BetUtils.inputStake(type, ticket)));

        // Setting a new listener on each bind replaces the previous one, so only one Done handler
        // exists per field.
        this.stakeInputView.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                processStakeInput();
            }

            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs after the stake is processed.
            return false;
        });
    }

    /**
     * The stats container is emptied and rebuilt on every bind. The flavor decides which stat
     * types appear and in what order, based on the list type, the creation type and whether the
     * ticket is a system.
     */
    private void setStatsView(Enums.TicketListType type, Ticket ticket) {
        // Clean
        this.statsView.removeAllViews();

        // Create list
        for (Enums.TicketStatsType ticketStatsType : FlavorConfig.instance().ticketStatsTypeList(type, ticket.betslipInCreationType, ticket.isSystem)) {
            LabelValueView statsItemView = new LabelValueView(itemView.getContext());
            // label_5bet is the default label. The two count cases switch to label_1bet for counts
            // below 2, and the other cases use the stat type's own name resource instead.
            int labelRes = R.string.label_5bet;
            // Only the WON and RETURN cases clear this flag, so every other listed stat always
            // adds a row.
            boolean show = true;

            switch (ticketStatsType) {
                case BETS_COUNT:
                    // For example, a count of 1 (or 0) gets label_1bet, and a count of 3 keeps
                    // label_5bet. The number is printed without locale grouping.
                    int betsCount = BetUtils.betsCount(ticket);
                    if (betsCount < 2) {
                        labelRes = R.string.label_1bet;
                    }

                    statsItemView.bind(labelRes, String.format("%d", betsCount));

                    break;

                case PAIRS_COUNT:
                    // This counts entries in ticket.betList directly, whereas BETS_COUNT uses
                    // BetUtils.betsCount. The same below-2 label rule applies.
                    if (ticket.betList.size() < 2) {
                        labelRes = R.string.label_1bet;
                    }

                    statsItemView.bind(labelRes, String.format("%d", ticket.betList.size()));

                    break;

                case TOTAL_ODDS:
                    // The total odds are printed with grouping and two decimals in the flavor
                    // locale. In an English locale, 1234.5 becomes "1,234.50".
                    statsItemView.bind(ticketStatsType.nameRes(), String.format(FlavorConfig.instance().locale(), "%,.2f",  ticket.odd));

                    break;

                case STAKE:
                    statsItemView.bind(ticketStatsType.nameRes(), BetUtils.formatCurrency(itemView.getContext(),  ticket.stake));

                    break;

                case STAKE_PER_COMBINATION:
                    statsItemView.bind(ticketStatsType.nameRes(), BetUtils.formatCurrency(itemView.getContext(),  ticket.stakePerCombination));

                    break;

                case CLEAR_STAKE:
                    statsItemView.bind(ticketStatsType.nameRes(), BetUtils.formatCurrency(itemView.getContext(),  ticket.clearStake));

                    break;

                case PROCESSING_CHARGES:
                    statsItemView.bind(ticketStatsType.nameRes(), BetUtils.formatCurrency(itemView.getContext(),  ticket.processingCharges));

                    break;

                case BONUS:
                    // The bonus is a whole number with a percent sign appended, so 15 becomes
                    // "15%".
                    statsItemView.bind(ticketStatsType.nameRes(), String.format("%d%%", ticket.bonus));

                    break;

                case TAX:
                    statsItemView.bind(ticketStatsType.nameRes(), BetUtils.formatCurrency(itemView.getContext(), ticket.tax));

                    break;

                case MIN_RETURN:
                    statsItemView.bind(ticketStatsType.nameRes(), BetUtils.formatCurrency(itemView.getContext(), ticket.minReturn));

                    break;

                case WON:
                    if (ticket.winning > 0) {
                        // A positive winning amount uses the special colour binding. A zero or
                        // negative amount drops the row entirely.
                        statsItemView.bindSpecialColor(ticketStatsType.nameRes(), BetUtils.formatCurrency(itemView.getContext(), ticket.winning));
                    } else {
                        show = false;
                    }

                    break;

                case RETURN:
                    // The return row appears only when the amount is above zero.
                    if (ticket.toReturn > 0) {
                        statsItemView.bind(ticketStatsType.nameRes(), BetUtils.formatCurrency(itemView.getContext(), ticket.toReturn));
                    } else {
                        show = false;
                    }

                    break;

            }

            // A view whose show flag was cleared is discarded without being added to the
            // container.
            if (show) {
                this.statsView.addView(statsItemView);
            }
        }
    }

    /**
     * Set predefined stakes.
     *
     * @param type Type of ticket data.
     */
    private void setPredefinedStakes(Enums.TicketListType type, Enums.BetslipInCreationType betslipInCreationType) {
        // Quick-stake buttons appear only while a betslip is being created and its creation type
        // is known. All other cases hide the grid.
        if (type == Enums.TicketListType.BETSLIP_CREATION && betslipInCreationType != null) {
            PredefinedStakeConfig predefinedStakeConfig = FlavorConfig.instance().predefinedStakeConfig(betslipInCreationType);

            // A missing config, a missing list or an empty list all hide the grid instead of
            // showing an empty one.
            if (predefinedStakeConfig != null && predefinedStakeConfig.stakeList != null && !predefinedStakeConfig.stakeList.isEmpty()) {
                this.predefinedStakeView.setVisibility(View.VISIBLE);
                // The column count comes from the per-type config, so the grid shape can differ
                // between creation types.
                this.predefinedStakeView.setLayoutManager(new GridLayoutManager(itemView.getContext(), predefinedStakeConfig.columnCount));
                this.predefinedStakeAdapter.bind(predefinedStakeConfig.stakeList);
            } else {
                this.predefinedStakeView.setVisibility(View.GONE);
            }
        } else {
            // Hide predefined list
            this.predefinedStakeView.setVisibility(View.GONE);
        }
    }

    /**
     * Process stake input text.
     */
    private void processStakeInput() {
        try {
            // The text is parsed with the same locale used to format it. In a comma-decimal
            // locale, "12,5" yields 12.5. NumberFormat stops at the first character it cannot
            // parse, so "12abc" yields 12.
            Number stakeInput = NumberFormat.getNumberInstance(FlavorConfig.instance().locale()).parse(this.stakeInputView.getText().toString());
            CacheService.instance().changeStake(stakeInput.floatValue());
        } catch (ParseException e) {
            // Text with no leading number throws ParseException. It is only logged, and the cached
            // stake is left unchanged.
            Debug.d("Failed to parse input stake");
        }
    }
}
