/*
 * Inflates a layout with a single title view, and bind sets that title's text from a string
 * resource id.
 */
package com.ixvavan.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvavan.R;

public class BetslipInCreationTypeView extends FrameLayout {
	private TextView titleView;

	public BetslipInCreationTypeView(Context context) {
		super(context);
		init();
	}

	public BetslipInCreationTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.view_betslip_in_creation_type, this);

		titleView = findViewById(R.id.titleView);
	}

	/**
	 * Takes a string resource id, not literal text.
	 */
	public void bind(@StringRes int title) {
		titleView.setText(title);
	}
}
