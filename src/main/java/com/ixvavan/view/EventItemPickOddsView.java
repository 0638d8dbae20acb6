/*
 * Shows one selectable pick-and-odds cell for an event. bind shows the pick name and the odd, then
 * sets the colors and enabled state from the event's features. It builds the Bet this cell stands
 * for and subscribes to the betslip-in-creation stream, so the cell is selected while the current
 * ticket's bet list contains that bet. A click toggles the bet in CacheService and sends an
 * analytics event.
 */
package com.ixvavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.model.Bet;
import com.ixvavan.model.BetPick;
import com.ixvavan.model.Event;
import com.ixvavan.model.Ticket;
import com.ixvavan.util.AnalyticsUtils;
import com.ixvavan.util.ViewUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.Locale;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class EventItemPickOddsView extends LinearLayout {

    private TextView pickView;
    private TextView oddView;
    private ImageView dividerView;

    public EventItemPickOddsView(Context context) {
        super(context);
        init();
    }

    public EventItemPickOddsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_event_item_pick_odds, this);

        pickView = (TextView) findViewById(R.id.pickView);
        oddView = (TextView) findViewById(R.id.oddView);
        dividerView = (ImageView) findViewById(R.id.dividerView);
    }

    public void bind(Event event, Bet bet, BetPick pick, int dividerRes) {
        dividerView.setImageResource(dividerRes);

        pickView.setText(pick.pickName);
        // Locale.ENGLISH forces a dot separator, for example 1.85. Otherwise the flavor's locale
        // picks the separator. Either way the odd is shown with two decimals.
        if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DOT_IN_BET_ODD_DECIMAL_FORMAT)) {
            oddView.setText(String.format(Locale.ENGLISH, "%.2f", pick.odd));
        } else {
            oddView.setText(String.format(FlavorConfig.instance().locale(), "%.2f", pick.odd));
        }

        // Only a BET_OFFER event returns true. BET_OFFER_READ_ONLY only switches both texts to a
        // fixed color and still disables the cell. Any other event leaves the colors unchanged and
        // is disabled.
        boolean isOfferEnabled = setLayoutState(event);

        // The same Bet instance feeds both the selection check and the click toggle. The check
        // uses List.contains, which matches bets through equals.
        Bet clickableBet = bet.newBet(event, pick);

        setEnabled(isOfferEnabled);
        bindBetslipInCreationObservable(clickableBet);
        bindItemClick(clickableBet);
    }

    private boolean setLayoutState(Event event) {
        if (event.featureList.contains(Enums.EventFeature.BET_OFFER)) {
            pickView.setTextColor(ViewUtils.colorStateById(pickView, R.color.selector_text_normal_light_white));
            oddView.setTextColor(ViewUtils.colorStateById(oddView, R.color.selector_text_normal_dark_white));
            return true;
        } else if (event.featureList.contains(Enums.EventFeature.BET_OFFER_READ_ONLY)) {
            pickView.setTextColor(ViewUtils.colorById(pickView, R.color.text_normal_light));
            oddView.setTextColor(ViewUtils.colorById(oddView, R.color.text_normal_light));
        }

        return false;
    }

    private void bindBetslipInCreationObservable(Bet bet) {
        // bindView ties the subscription to this view's attach state. Results are observed on the
        // main thread because setSelected touches the view. The first element of each pair is cast
        // to Ticket.
        CacheService.instance().betslipInCreationObservable()
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> setSelected(((Ticket) pair.first).betList.contains(bet)),
                           e -> Debug.e(e));
    }

    private void bindItemClick(Bet bet) {
        setOnClickListener(v -> {
            // The cell is marked selected at once on tap. The subscription above sets the state
            // again from the ticket's bet list whenever the stream emits.
            setSelected(true);

            CacheService.instance().toggleBet(bet);

            AnalyticsService.instance().event("Matches list - Odd", AnalyticsUtils.betEventParams(getContext(), bet));
        });
    }
}
