/*
 * Shows two rows of performance markers for the event's two participants, with their names taken
 * from rowOneText and rowTwoText. Each LinearLayout holds a fixed set of PerformanceView children.
 * The shared converter maps each integer in the chart to the type a child binds.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.Event;
import com.ixvavan.model.H2HChart;
import com.ixvavan.model.converter.PerformanceTypeConverter;
import com.ixvavan.view.PerformanceView;

import java.util.List;

public class PerformanceViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout firstPerformanceView;
    private LinearLayout secondPerformanceView;

    private TextView player1View;
    private TextView player2View;

    private PerformanceTypeConverter performanceTypeConverter;

    public PerformanceViewHolder(View itemView) {
        super(itemView);
        firstPerformanceView = (LinearLayout) itemView.findViewById(R.id.firstPerformanceView);
        secondPerformanceView = (LinearLayout) itemView.findViewById(R.id.secondPerformanceView);

        player1View = (TextView) itemView.findViewById(R.id.player1View);
        player2View = (TextView) itemView.findViewById(R.id.player2View);

        performanceTypeConverter = new PerformanceTypeConverter();
    }

    public void bind(H2HChart h2hChart, Event event) {
        player1View.setText(event.rowOneText);
        player2View.setText(event.rowTwoText);

        // Markers are filled only when the chart has exactly two value lists. Otherwise both
        // layouts keep whatever an earlier bind left in them.
        if (h2hChart.valuesList.size() == 2) {
            fillPerformanceLayout(h2hChart.valuesList.get(0), firstPerformanceView);
            fillPerformanceLayout(h2hChart.valuesList.get(1), secondPerformanceView);
        }
    }

    /**
     * The loop walks the layout's children, not the values. For example, with 5 children and 3
     * values, children 0 to 2 are shown and bound, and children 3 and 4 are set to GONE. Values
     * beyond the child count are ignored. Every child must be a PerformanceView, or the cast
     * fails.
     */
    private void fillPerformanceLayout(List<Integer> performanceTypeList, LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            PerformanceView performanceView = (PerformanceView) layout.getChildAt(i);
            if (i < performanceTypeList.size()) {
                performanceView.setVisibility(View.VISIBLE);
                performanceView.bind(performanceTypeConverter.getFromInt(performanceTypeList.get(i)));
            } else {
                performanceView.setVisibility(View.GONE);
            }
        }
    }
}
