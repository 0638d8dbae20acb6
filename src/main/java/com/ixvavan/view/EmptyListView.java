/*
 * Wraps an already inflated empty-state layout. It fills in an icon and a text from an
 * EmptyListType and toggles visibility. The layout must contain the textView and iconView ids,
 * which are looked up once in the constructor.
 */
package com.ixvavan.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;

public class EmptyListView {
    private View emptyListView;
    private TextView textView;
    private ImageView iconView;

    public EmptyListView(View emptyListView) {
        this.emptyListView = emptyListView;
        this.textView = (TextView) emptyListView.findViewById(R.id.textView);
        this.iconView = (ImageView) emptyListView.findViewById(R.id.iconView);
    }

    public void bind(Enums.EmptyListType type) {
        iconView.setImageResource(type.imgRes());
        textView.setText(type.nameRes());
    }

    public void show() {
        emptyListView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden layout takes no space.
     */
    public void hide() {
        emptyListView.setVisibility(View.GONE);
    }
}
