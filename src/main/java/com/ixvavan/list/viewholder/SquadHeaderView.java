/*
 * Header for a squad list whose one label names the current sort order. Both constructors inflate
 * the layout, so the view works whether it is created in code or from XML. bind then picks the
 * label text for a sort type.
 */
package com.ixvavan.list.viewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;

public class SquadHeaderView extends LinearLayout {

    private TextView positionView;

    public SquadHeaderView(Context context) {
        super(context);
        init();
    }

    public SquadHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.header_squad, this);

        positionView = (TextView) findViewById(R.id.positionView);
    }

    public void bind(Enums.SquadSortType squadSortType) {
        // A sort type with no case here leaves the label unchanged.
        switch (squadSortType) {
            case POSITION:
                positionView.setText(getContext().getString(R.string.action_squad_position));
                break;
            case ASSISTS:
                positionView.setText(getContext().getString(R.string.action_squad_assists));
                break;
            case GOALS:
                positionView.setText(getContext().getString(R.string.action_squad_goals));
                break;
        }
    }

}
