/*
 * Inflates a header row holding a flag image, a name and three column labels, then fills it from a
 * CompetitionTable on each bind call. Both constructors run init, so the child views exist before
 * bind is used.
 */
package com.ixvavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.cache.ResourcesCache;
import com.ixvavan.model.CompetitionTable;

import java.util.ArrayList;
import java.util.List;

public class TableHeaderView extends LinearLayout {

    private ImageView flagView;
    private TextView nameView;
    private List<TextView> columnViewList;

    public TableHeaderView(Context context) {
        super(context);
        init();
    }

    public TableHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.header_table_single, this);

        columnViewList = new ArrayList<>();

        flagView = (ImageView) findViewById(R.id.flagView);
        nameView = (TextView) findViewById(R.id.nameView);

        columnViewList.add((TextView) findViewById(R.id.firstColumnView));
        columnViewList.add((TextView) findViewById(R.id.secondColumnView));
        columnViewList.add((TextView) findViewById(R.id.thirdColumnView));
    }

    /**
     * Uses the i-th list in table.columnNameList, which may hold at most three names; more would
     * make the computed index negative.
     */
    public void bind(CompetitionTable table, int i, String flagName) {
        ResourcesCache.instance().flagImgByName(flagView, flagName);
        nameView.setText(table.name);

        // Every column is blanked first, so when fewer than three names are given, text left from
        // an earlier bind does not show.
        for (TextView columnView : columnViewList) {
            columnView.setText("");
        }

        // Column names are right-aligned into the available column views
        for (int j = 0; j < table.columnNameList.get(i).size(); j++) {
            // With three views and two names, j=0 gives index 1 and j=1 gives index 2, so the
            // first column stays empty.
            int idx = columnViewList.size() - table.columnNameList.get(i).size() + j;

            columnViewList.get(idx).setText(table.columnNameList.get(i).get(j));
        }
    }
}
