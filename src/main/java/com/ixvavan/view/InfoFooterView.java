/*
 * Shows a footer banner with an icon, a message and a close button. It can only be created in
 * code, through the single Context constructor, and inflates its layout into itself. Two bind
 * overloads set the icon, the text and a close action. The one-argument bind shows only text on a
 * text_normal background.
 */
package com.ixvavan.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.R;

import rx.functions.Action0;

public class InfoFooterView extends FrameLayout {

    private ImageView iconView;
    private ImageView closeView;
    private TextView textView;
    private LinearLayout infoLayout;

    public InfoFooterView(Context context) {
        super(context);
        inflate(context, R.layout.footer_info, this);

        iconView = (ImageView) findViewById(R.id.iconView);
        closeView = (ImageView) findViewById(R.id.closeView);
        textView = (TextView) findViewById(R.id.textView);
        infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
    }

    public void bind(int iconRes, int textId, Action0 closeAction) {
        // Resolves the string resource and delegates, so both overloads fill the views the same
        // way.
        bind(iconRes, getResources().getString(textId), closeAction);
    }

    public void bind(int iconRes, String infoText, Action0 closeAction) {
        iconView.setImageResource(iconRes);
        textView.setText(infoText);

        // closeAction runs on every tap. The view does not change its own visibility here, so any
        // hiding is left to the action.
        closeView.setOnClickListener(v -> closeAction.call());
    }

    public void bind(int textRes) {
        // The icon and close button are removed from the layout with GONE, so only the text
        // remains on the colored background.
        infoLayout.setBackgroundResource(R.color.text_normal);
        iconView.setVisibility(GONE);
        textView.setText(textRes);
        closeView.setVisibility(GONE);
    }
}
