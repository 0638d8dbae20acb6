/*
 * Shows a live summary of the betslip being built: bet count, stake, optional total odds, possible
 * winnings and at most one error message. Static labels are set once in onViewCreated. After that,
 * each emission of the cache's betslip-in-creation stream (a pair of ticket and its bet errors)
 * rewrites the value views on the main thread through bindValues. A click anywhere on the root
 * view clears the error and asks the flow service to open the full betslip. Both subscriptions are
 * bound to the fragment lifecycle, so they end with it.
 */
package com.ixvavan.fragment.betting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;
import com.ixvavan.model.Ticket;
import com.ixvavan.model.TicketBetError;
import com.ixvavan.util.BetUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.List;
import java.util.Locale;

import ru.noties.debug.Debug;

import rx.android.schedulers.AndroidSchedulers;

public class BetslipInCreationInfoFragment extends RxFragment {

    /**
     * Label views. Row one's left label is rewritten on every update to match the bet count; the
     * other labels keep the text set in onViewCreated.
     */
    private TextView rowOneLeftLabelView, rowOneRightLabelView;
    private TextView rowTwoLeftLabelView, rowTwoRightLabelView;

    private TextView rowOneLeftValueView, rowOneRightValueView;
    private TextView rowTwoLeftValueView, rowTwoRightValueView;

    private TextView errorView;
    private ImageView dividerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_betslip_in_creation_info, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rowOneLeftLabelView = (TextView) view.findViewById(R.id.rowOneLeftLabelView);
        rowOneRightLabelView = (TextView) view.findViewById(R.id.rowOneRightLabelView);
        rowTwoLeftLabelView = (TextView) view.findViewById(R.id.rowTwoLeftLabelView);
        rowTwoRightLabelView = (TextView) view.findViewById(R.id.rowTwoRightLabelView);

        rowOneLeftValueView = (TextView) view.findViewById(R.id.rowOneLeftValueView);
        rowOneRightValueView = (TextView) view.findViewById(R.id.rowOneRightValueView);
        rowTwoLeftValueView = (TextView) view.findViewById(R.id.rowTwoLeftValueView);
        rowTwoRightValueView = (TextView) view.findViewById(R.id.rowTwoRightValueView);

        dividerView = (ImageView) view.findViewById(R.id.dividerView);

        errorView = (TextView) view.findViewById(R.id.errorView);

        // INVISIBLE rather than GONE keeps the divider's space in the layout when the feature is
        // off.
        if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.TICKET_INFO_DIVIDER)) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.INVISIBLE);
        }

        rowOneLeftLabelView.setText(R.string.label_ticket_stats_pair);
        rowOneRightLabelView.setText(R.string.label_ticket_stats_payment);
        rowTwoLeftLabelView.setText(R.string.label_ticket_stats_coef);
        rowTwoRightLabelView.setText(R.string.label_ticket_stats_possible_winnings);

        // bindValues writes to every view field, so the subscriptions are made only after all the
        // lookups above.
        binToBetslipInCreationObservable();
        bindOnViewClick();
    }

    private void binToBetslipInCreationObservable() {
        // Errors from the stream are only logged, and once the stream has errored no further
        // updates reach the views.
        CacheService.instance().betslipInCreationObservable()
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindValues, Debug::e);
    }

    /**
     * ticketWithErrors.first is the ticket and second is its error list; both are dereferenced
     * without null checks.
     */
    private void bindValues(Pair<Ticket, List<TicketBetError>> ticketWithErrors) {
        rowOneLeftValueView.setText(String.format("%d", ticketWithErrors.first.betList.size()));
        // The plural-form label is picked from the same count, e.g. 3 bets selects label_2to4bet.
        rowOneLeftLabelView.setText(pairLabelStringRes(ticketWithErrors.first.betList.size()));
        rowOneRightValueView.setText(BetUtils.formatCurrency(getActivity(), ticketWithErrors.first.stake));
        // The odds row is shown only when the flavor's stats list for betslip creation includes
        // TOTAL_ODDS; that list depends on this ticket's creation type and system flag. Otherwise
        // GONE collapses both views.
        if (FlavorConfig.instance().ticketStatsTypeList(Enums.TicketListType.BETSLIP_CREATION,
                ticketWithErrors.first.betslipInCreationType, ticketWithErrors.first.isSystem).contains(Enums.TicketStatsType.TOTAL_ODDS)) {
            rowTwoLeftLabelView.setVisibility(View.VISIBLE);
            rowTwoLeftValueView.setVisibility(View.VISIBLE);
            // With the dot feature, the English locale forces a dot decimal separator and comma
            // grouping, e.g. 1234.5 becomes "1,234.50". Otherwise the flavor locale decides the
            // separators.
            if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DOT_IN_BET_ODD_DECIMAL_FORMAT)) {
                rowTwoLeftValueView.setText(String.format(Locale.ENGLISH, "%,.2f", ticketWithErrors.first.odd));
            } else {
                rowTwoLeftValueView.setText(String.format(FlavorConfig.instance().locale(), "%,.2f", ticketWithErrors.first.odd));
            }
        } else {
            rowTwoLeftLabelView.setVisibility(View.GONE);
            rowTwoLeftValueView.setVisibility(View.GONE);
        }
        rowTwoRightValueView.setText(BetUtils.formatCurrency(getActivity(), ticketWithErrors.first.toReturn));

        // BetUtils reduces the error list to a type plus, for SINGLE, the error whose message is
        // shown. NONE and MULTIPLE both hide the error view.
        Pair<Enums.BetslipInCreationErrorType, TicketBetError> betsError = BetUtils.betslipInCreationError(ticketWithErrors.second);
        switch (betsError.first) {
            case NONE:
                errorView.setVisibility(View.INVISIBLE);
                break;
            case SINGLE:
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(betsError.second.errorMessage);
                break;
            case MULTIPLE:
                errorView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * getView() is non-null here because this is called from onViewCreated.
     */
    private void bindOnViewClick() {
        RxView.clicks(getView())
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nothing -> {
                    // The error stays hidden until the next emission from the betslip stream
                    // rebinds it.
                    errorView.setVisibility(View.INVISIBLE);
                    FlowService.instance().showBetslipInCreation();
                });
    }

    /**
     * Maps a bet count to a plural-form label: below 2 (including 0) gives label_1bet, 2 to 4
     * gives label_2to4bet, and 5 or more gives label_5bet. In the middle branch, betCount >= 2
     * always holds once the first test has failed.
     */
    private int pairLabelStringRes(final int betCount) {
        if (betCount < 2) {
            return R.string.label_1bet;
        } else if (betCount >= 2 && betCount < 5) {
            return R.string.label_2to4bet;
        } else {
            return R.string.label_5bet;
        }
    }
}
