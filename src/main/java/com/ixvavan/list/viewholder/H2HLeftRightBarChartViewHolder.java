/*
 * Builds one left-right bar chart for each value pair in a head-to-head chart. Every bar is scaled
 * against the largest value in the whole chart, so bars can be compared across rows. The item view
 * itself is the LinearLayout container, which is cleared and refilled on every bind.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvavan.R;
import com.ixvavan.model.H2HChart;
import com.ixvavan.view.LeftRightBarChartView;

import java.util.List;

public class H2HLeftRightBarChartViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout barChartsView;

    public H2HLeftRightBarChartViewHolder(View itemView) {
        super(itemView);
        barChartsView = (LinearLayout) itemView;
    }

    public void bind(H2HChart chart) {
        // Removing all children first means each bind rebuilds every row from scratch instead of
        // reusing rows.
        barChartsView.removeAllViews();
        int maxValue = findMaxValue(chart);

        for (List<Integer> values : chart.valuesList) {
            // Lists with fewer than two values are skipped. Values after the second are not drawn,
            // but they still count toward the maximum.
            if (values.size() > 1) {
                LeftRightBarChartView leftRightBarChartView = createLeftRightBarChartView(values, maxValue);
                barChartsView.addView(leftRightBarChartView);
            }
        }
    }

    private int findMaxValue(H2HChart chart) {
        // Starting at 1 keeps the divisor positive, so zero or negative data never divides by
        // zero. For example, pairs (3,6) and (2,4) give a max of 6, so the first row's bars are
        // 0.5 and 1.0.
        int maxValue = 1;
        for (List<Integer> values : chart.valuesList) {
            for (int value : values) {
                if (maxValue < value) {
                    maxValue = value;
                }
            }
        }
        return maxValue;
    }

    private LeftRightBarChartView createLeftRightBarChartView(List<Integer> values, int maxValue) {
        LeftRightBarChartView leftRightBarChartView =
                (LeftRightBarChartView) LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.view_left_right_barchart, barChartsView, false);
        leftRightBarChartView.setTextValues(values.get(0), values.get(1));
        leftRightBarChartView.setBarPercentage(
                ((float) values.get(0)) / maxValue,
                ((float) values.get(1)) / maxValue);
        return leftRightBarChartView;
    }
}
