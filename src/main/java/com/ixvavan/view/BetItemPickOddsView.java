/*
 * Shows a bet pick, with or without odds. One bind shows only the pick text on a given background
 * and hides the divider and odds. The other shows the text, a divider image and the odds, taking
 * colour and number format from the flavour's UI feature list.
 */
package com.ixvavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.util.ViewUtils;

import java.util.Locale;

public class BetItemPickOddsView extends LinearLayout {
	private TextView pickView;
	private ImageView dividerView;
	private TextView oddView;
	private LinearLayout contentView;

	public BetItemPickOddsView(Context context) {
		super(context);
		init();
	}

	public BetItemPickOddsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.view_bet_item_pick_odds, this);

		contentView = findViewById(R.id.contentView);
		pickView = findViewById(R.id.pickView);
		oddView = findViewById(R.id.oddView);
		dividerView = findViewById(R.id.dividerView);
	}

	public void bind(String text, int backgroundResId) {
		dividerView.setVisibility(View.GONE);
		oddView.setVisibility(View.GONE);
		setBackgroundResource(backgroundResId);

		pickView.setText(text);
	}

	public void bind(String text, Float odd, int resId) {
		dividerView.setImageResource(resId);
		setBackgroundResource(0);
		pickView.setText(text);
		// The text colour changes only when the feature is present; otherwise the existing colour
		// stays.
		if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.TICKET_BET_PICK_THEME_PRIMARY)) {
			pickView.setTextColor(ViewUtils.colorById(pickView, R.color.theme_primary));
		}

		// Odds always get two decimals. With the feature set, the English locale forces a dot (1.5
		// gives 1.50); otherwise the flavour locale may give 1,50.
		if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.DOT_IN_BET_ODD_DECIMAL_FORMAT)) {
			oddView.setText(String.format(Locale.ENGLISH, "%.2f", odd));
		} else {
			oddView.setText(String.format(FlavorConfig.instance().locale(), "%.2f", odd));
		}
	}
}
