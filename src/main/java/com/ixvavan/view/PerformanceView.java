/*
 * Shows a performance type as a text badge whose background drawable and label both come from the
 * enum value.
 */
package com.ixvavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;

public class PerformanceView extends FrameLayout {

    private TextView performanceView;

    public PerformanceView(Context context) {
        super(context);
        init();
    }

    public PerformanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_performance, this);
        performanceView = findViewById(R.id.performanceView);
    }

    /**
     * Null clears the badge: background resource 0 removes the drawable and the text becomes null,
     * so a reused view shows nothing.
     */
    public void bind(Enums.PerformanceType performance) {
        if (performance != null) {
            performanceView.setBackgroundResource(performance.drawableRes());
            performanceView.setText(performance.nameRes());
        } else {
            performanceView.setBackgroundResource(0);
            performanceView.setText(null);
        }
    }

}
