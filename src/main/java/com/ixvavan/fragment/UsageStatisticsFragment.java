/*
 * Shows one switch for the usage-statistics (analytics) opt-in and turns user taps into calls to
 * AnalyticsOptInHelper. onStart sets the switch from the stored preference. Taps on the switch or
 * on the row around it are told apart from that programmatic change by the switch's pressed state.
 */
package com.ixvavan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.ixvavan.AppBus;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsOptInHelper;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.constants.ViewConstants;
import com.trello.rxlifecycle.components.RxFragment;

public class UsageStatisticsFragment extends RxFragment {

    private Switch switchView;
    private ViewGroup switchHolderView;

    public static UsageStatisticsFragment instance() {
        return new UsageStatisticsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_usage_statistics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppBus.instance().setToolbarTitle(R.string.settings_usage_statistics);
        AppBus.instance().setToolbarElevation(ViewConstants.TOOLBAR_ELEVATION);

        // This setChecked does not press the switch, so the listener skips it and the opt-in
        // helper is not called.
        switchView.setChecked(PrefService.instance().isGoogleAnalyticsAllowed());

        AnalyticsService.instance().screen("Usage statistics");
    }

    private void initViews(View view) {
        switchView = (Switch) view.findViewById(R.id.switchView);
        switchHolderView = (ViewGroup) view.findViewById(R.id.switchHolderView);

        // Only user-initiated changes (marked as pressed) update the analytics opt-in
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes made without a press, like the one in onStart, only change the switch and
            // leave analytics as they are.
            if (buttonView.isPressed()) {
                if (isChecked) {
                    AnalyticsOptInHelper.onUserEnabledAnalytics(getActivity().getApplication());
                } else {
                    AnalyticsOptInHelper.onUserDisabledAnalytics(getActivity().getApplication());
                }
                // Resets the pressed state set by the holder's click, so a later change from code
                // is not taken as a tap.
                buttonView.setPressed(false);
            }
        });

        switchHolderView.setOnClickListener(v -> {
            // Pressing before toggling makes the listener treat a tap on the row the same as a tap
            // on the switch.
            switchView.setPressed(true);
            switchView.setChecked(!switchView.isChecked());
        });
    }

}
