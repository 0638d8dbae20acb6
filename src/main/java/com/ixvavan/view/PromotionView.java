/*
 * Shows a promotion badge, whose background and label come from the promotion type, next to the
 * competition's name.
 */
package com.ixvavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;

public class PromotionView extends LinearLayout {

    private TextView iconView;
    private TextView nameView;

    public PromotionView(Context context) {
        super(context);
        init();
    }

    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_promotion, this);
        iconView = findViewById(R.id.iconView);
        nameView = findViewById(R.id.nameView);
    }

    /**
     * promotionType must not be null, because both of its resources are read every time.
     * competitionName is shown exactly as given.
     */
    public void bind(Enums.PromotionType promotionType, String competitionName) {
        iconView.setBackgroundResource(promotionType.iconRes());
        iconView.setText(promotionType.nameRes());
        nameView.setText(competitionName);
    }

}
