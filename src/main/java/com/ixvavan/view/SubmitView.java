/*
 * A submit bar for the betslip being built. It watches the cached betslip in creation and enables
 * the submit button only when that betslip has no error and its system ticket is valid. A global
 * error is shown in red for three seconds before the normal submit look returns. Pressing submit
 * starts the refresh spinner, asks the cache service to generate the betslip and logs an analytics
 * event. Every subscription is bound to this view, so it ends when the view is detached.
 */
package com.ixvavan.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.model.TicketBetError;
import com.ixvavan.util.BetUtils;
import com.ixvavan.util.ViewUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.concurrent.TimeUnit;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SubmitView extends FrameLayout {

    private SwipeRefreshLayout swipeRefreshLayout;

    private FrameLayout contentView;
    private TextView submitView;
    private Subscription errorDismissSubscription;

    /**
     * init must run before binding because the bind step uses submitView. The refresh layout may
     * be null, which only skips the spinner on click.
     */
    public SubmitView(Context context, Type type, SwipeRefreshLayout refreshLayout) {
        super(context);
        init();
        this.swipeRefreshLayout = refreshLayout;

        // SUBMIT_BETSLIP_IN_CREATION is the only Type value, so it is the only binding this switch
        // can choose.
        switch (type) {
            case SUBMIT_BETSLIP_IN_CREATION:
                bindBetslipInCreation();
                break;
        }
    }

    private void init() {
        inflate(getContext(), R.layout.view_submit, this);

        contentView = (FrameLayout) findViewById(R.id.contentView);
        submitView = (TextView) findViewById(R.id.submitView);
    }

    private void bindBetslipInCreation() {
        CacheService.instance()
                .betslipInCreationObservable()
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ticketListPair -> {
                    // ticketListPair.second is checked for errors and ticketListPair.first for
                    // system ticket validity. Both must pass for the button to be enabled.
                    Pair<Enums.BetslipInCreationErrorType, ?> error = BetUtils.betslipInCreationError(ticketListPair.second);
                    submitView.setEnabled(error.first == Enums.BetslipInCreationErrorType.NONE && BetUtils.isSystemTicketValid(ticketListPair.first));

                    TicketBetError ticketBetError = BetUtils.findBetslipInCreationGlobalError(ticketListPair.second);
                    // Each emission that carries a global error shows it again and restarts the
                    // dismiss timer.
                    if (ticketBetError != null)
                        showErrorLayout(ticketBetError);
                }, throwable -> Debug.e(throwable));

        submitView.setOnClickListener(v -> {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(true);
            CacheService.instance().generateBetslip();
            AnalyticsService.instance().event("Betslip - Create");
        });
    }

    private void showSubmitLayout() {
        contentView.setBackgroundColor(ViewUtils.colorById(this, R.color.background));
        submitView.setBackgroundResource(R.drawable.selector_accent);
        submitView.setTextColor(ViewUtils.colorStateById(submitView, R.color.selector_text_white_normal_light));
        submitView.setText(R.string.label_save_ticket_button);
    }

    /**
     * Each error cancels any earlier timer and starts its own, so the submit look returns three
     * seconds after the newest error.
     */
    private void showErrorLayout(TicketBetError ticketBetError) {
        submitView.setText(ticketBetError.errorMessage);
        contentView.setBackgroundResource(R.drawable.bg_section_red);
        submitView.setBackground(null);
        submitView.setTextColor(ViewUtils.colorById(submitView, R.color.selector_text_white_normal_light));

        startErrorDismissTimer();
    }

    private void startErrorDismissTimer() {
        if (errorDismissSubscription != null)
            errorDismissSubscription.unsubscribe();
        // Observable.timer emits on a background scheduler, so the result is moved to the main
        // thread before it touches views.
        errorDismissSubscription = Observable.timer(3, TimeUnit.SECONDS)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> showSubmitLayout());
    }

    public enum Type {
        SUBMIT_BETSLIP_IN_CREATION
    }
}
