/*
 * Shows one label and its value side by side, putting a dash in place of a missing value and
 * optionally giving the value an accent color.
 */
package com.ixvavan.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.util.ViewUtils;

public class LabelValueView extends LinearLayout {

    private TextView labelView;
    private TextView valueView;

    public LabelValueView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_label_value, this);
        labelView = findViewById(R.id.labelView);
        valueView = findViewById(R.id.valueView);
    }

    /**
     * Null and empty strings both show "-". This method never changes the value's text color.
     */
    public void bind(int labelId, String value) {
        labelView.setText(labelId);
        if (TextUtils.isEmpty(value)) {
            valueView.setText("-");
        } else {
            valueView.setText(value);
        }
    }

    /**
     * The accent color stays on the value view for later bind calls, because bind never resets it.
     */
    public void bindSpecialColor(int labelId, String value) {
        bind(labelId, value);
        valueView.setTextColor(ViewUtils.colorById(valueView, R.color.theme_primary));
    }
}
