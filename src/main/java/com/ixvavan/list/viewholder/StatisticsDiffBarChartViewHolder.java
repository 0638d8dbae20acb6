/*
 * Shows a two-sided bar comparison for one statistic, with the first value as home and the second
 * as away.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.model.Statistics;
import com.ixvavan.view.DiffBarChartView;

public class StatisticsDiffBarChartViewHolder extends RecyclerView.ViewHolder {

    private DiffBarChartView leftRightBarChartView;

    public StatisticsDiffBarChartViewHolder(View itemView) {
        super(itemView);

        leftRightBarChartView = (DiffBarChartView) itemView.findViewById(R.id.leftRightBarChartView);
    }

    public void bind(Statistics statistics) {
        // values must hold at least two entries, or get throws.
        Integer homeValue = statistics.values.get(0);
        Integer awayValue = statistics.values.get(1);

        // The breaks flag is true only for the DONUTCHART_BLUE_BIG type.
        boolean isBreaksOn = statistics.type == Enums.H2HChartType.DONUTCHART_BLUE_BIG;

        leftRightBarChartView.setBarValues(homeValue, awayValue, isBreaksOn);
    }
}
