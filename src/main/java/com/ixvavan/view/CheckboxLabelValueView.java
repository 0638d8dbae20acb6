/*
 * A row with a check icon, a label and a value. The string bind hides the label or value when it
 * is null. The SystemCombination bind fills both from the combination and makes the row a toggle
 * that flips the combination in CacheService and swaps the icon to match.
 */
package com.ixvavan.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;
import com.ixvavan.model.SystemCombination;

public class CheckboxLabelValueView extends FrameLayout {
    private ImageView checkboxView;
    private TextView labelView;
    private TextView valueView;

    public CheckboxLabelValueView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_checkbox_label_value, this);

        checkboxView = findViewById(R.id.checkboxView);
        labelView = findViewById(R.id.labelView);
        valueView = findViewById(R.id.valueView);
    }

    public void bind(String label, String value, boolean isSelected) {
        // Resource 0 clears the image, so unselected rows show no icon.
        checkboxView.setImageResource(isSelected ? R.drawable.ic_my_tickets_combination : 0);

        if (label == null) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setVisibility(VISIBLE);
            labelView.setText(label);
        }

        if (value == null) {
            valueView.setVisibility(GONE);
        } else {
            valueView.setVisibility(VISIBLE);
            valueView.setText(value);
        }
    }

    public void bind(SystemCombination combination, boolean isSelected) {
        checkboxView.setImageResource(isSelected ? R.drawable.ic_my_tickets_combination : 0);
        labelView.setText(combination.name);
        // Formats the count first, then the localised label, e.g. 3 followed by the label string.
        String value = String.format(FlavorConfig.instance().locale(),
                "%d %s", combination.numberOfCombinations, getContext().getString(R.string.label_number_combinations));
        valueView.setText(value);

        // A one-element array lets the click lambda flip a captured flag. The flag starts from
        // isSelected, so the icon matches the cache only if the caller passed the cached state.
        boolean[] selected = {isSelected};
        setOnClickListener(view -> {
            CacheService.instance().toggleSystemCombination(combination.id);
            selected[0] = !selected[0];
            checkboxView.setImageResource(selected[0] ? R.drawable.ic_my_tickets_combination : 0);
        });
    }
}
