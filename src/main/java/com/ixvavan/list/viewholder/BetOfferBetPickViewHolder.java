/*
 * Binds one pick of a bet offer as a selectable grid cell that shows the pick name and its odd.
 * Each bound pick builds its own Bet through bet.newBet. It subscribes to the shared
 * betslip-in-creation stream so the cell is marked selected while that bet is in the ticket, and a
 * tap toggles the bet in the cache. A null pick renders an empty, disabled cell.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;
import com.ixvavan.model.Bet;
import com.ixvavan.model.BetPick;
import com.ixvavan.model.Ticket;
import com.ixvavan.util.ViewUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.Locale;

import rx.Subscription;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class BetOfferBetPickViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout contentView;
    private TextView pickView;
    private TextView oddView;
    /**
     * Holds this holder's single betslip subscription. It is cancelled before each rebind so a
     * recycled cell stops reacting to the previous pick's bet.
     */
    private Subscription betslipSubscription;


    public BetOfferBetPickViewHolder(View itemView) {
        super(itemView);

        contentView = (LinearLayout) itemView.findViewById(R.id.contentView);
        pickView = (TextView) itemView.findViewById(R.id.pickView);
        oddView = (TextView) itemView.findViewById(R.id.oddView);
    }


    public void bind(final Bet bet, final BetPick betPick, final boolean betPickEnabled) {
        if (betPick == null) {
            // INVISIBLE rather than GONE keeps the empty cell's space in the grid.
            contentView.setVisibility(View.INVISIBLE);
            itemView.setEnabled(false);
            itemView.setOnClickListener(null);
            if (betslipSubscription != null) betslipSubscription.unsubscribe();
        } else {
            contentView.setVisibility(View.VISIBLE);

            // Falls back to the raw pick value when no display name is set.
            pickView.setText(TextUtils.isEmpty(betPick.pickName) ? betPick.pick : betPick.pickName);
            // Odds always show two decimals. The feature flag forces a dot through the English
            // locale; otherwise the flavour locale decides, e.g. 1.5 becomes "1.50" or, in a comma
            // locale, "1,50".
            if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DOT_IN_BET_ODD_DECIMAL_FORMAT)) {
                oddView.setText(String.format(Locale.ENGLISH, "%.2f", betPick.odd));
            } else {
                oddView.setText(String.format(FlavorConfig.instance().locale(), "%.2f", betPick.odd));
            }

            // Enabled cells get colour state lists, so their text colour follows the view's state.
            // Disabled cells get one fixed light colour.
            if (betPickEnabled) {
                pickView.setTextColor(ViewUtils.colorStateById(pickView, R.color.selector_text_normal_dark_white));
                oddView.setTextColor(ViewUtils.colorStateById(oddView, R.color.selector_text_normal_dark_white));
            } else {
                pickView.setTextColor(ViewUtils.colorById(pickView, R.color.text_normal_light));
                oddView.setTextColor(ViewUtils.colorById(oddView, R.color.text_normal_light));
            }

            itemView.setEnabled(betPickEnabled);
            Bet newBet = bet.newBet(betPick);
            bindBetslipInCreationObservable(newBet);
            bindItemClick(newBet);
        }
    }

    /**
     * RxLifecycle ties the stream to the view's attach state. It is observed on the main thread
     * because it changes the view's selected state.
     */
    private void bindBetslipInCreationObservable(final Bet bet) {
        if (betslipSubscription != null) betslipSubscription.unsubscribe();
        betslipSubscription = CacheService.instance().betslipInCreationObservable()
                .compose(RxLifecycleAndroid.bindView(itemView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(betSlipEventData -> {
                    // The first value of the emitted pair is cast to Ticket. The cell is selected
                    // exactly when the ticket's bet list contains this bet, which relies on Bet's
                    // equals.
                    itemView.setSelected(((Ticket) betSlipEventData.first).betList.contains(bet));
                }, e -> Debug.e(e));
    }

    private void bindItemClick(final Bet bet) {
        itemView.setOnClickListener((view) -> {
            // Marks the cell at once. Later emissions from the betslip stream decide the state
            // that is shown.
            itemView.setSelected(true);
            CacheService.instance().toggleBet(bet);
        });
    }

}
