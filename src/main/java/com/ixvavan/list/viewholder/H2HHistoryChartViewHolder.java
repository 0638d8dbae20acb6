/*
 * Head-to-head history chart row. It labels each side with that competitor's text plus a localized
 * "wins" suffix and feeds the chart's first value series into a section bar chart. The legend
 * swatches copy their colors from the bar chart's own sections, so they match whatever palette
 * that view uses.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.Event;
import com.ixvavan.model.H2HChart;
import com.ixvavan.util.ViewUtils;
import com.ixvavan.view.SectionBarChartView;

public class H2HHistoryChartViewHolder extends RecyclerView.ViewHolder {
    private SectionBarChartView sectionBarChartView;

    private TextView leftCompetitorNameView;
    private TextView rightCompetitorNameView;
    private TextView drawLabelView;

    private ImageView leftCompetitorColorView;
    private ImageView rightCompetitorColorView;

    private ImageView drawColorView;

    public H2HHistoryChartViewHolder(View itemView) {
        super(itemView);
        sectionBarChartView = (SectionBarChartView) itemView.findViewById(R.id.sectionBarChartView);
        leftCompetitorNameView = (TextView) itemView.findViewById(R.id.leftCompetitorNameView);
        rightCompetitorNameView = (TextView) itemView.findViewById(R.id.rightCompetitorNameView);
        drawLabelView = (TextView) itemView.findViewById(R.id.drawLabelView);
        leftCompetitorColorView = (ImageView) itemView.findViewById(R.id.leftCompetitorColorView);
        rightCompetitorColorView = (ImageView) itemView.findViewById(R.id.rightCompetitorColorView);
        drawColorView = (ImageView) itemView.findViewById(R.id.drawColorView);
    }

    public void bind(H2HChart chart, Event event) {
        // With a null event, the names and draw settings are not touched; only the chart data
        // below is updated.
        if (event != null) {
            leftCompetitorNameView.setText(String.format("%s %s",
                    event.rowOneText,
                    ViewUtils.stringById(itemView, R.string.label_wins)));

            rightCompetitorNameView.setText(String.format("%s %s",
                    event.rowTwoText,
                    ViewUtils.stringById(itemView, R.string.label_wins)));

            // The draw legend uses INVISIBLE rather than GONE, so it keeps its space and the
            // legend does not shift between sports with and without draws.
            sectionBarChartView.setHasDraw(event.sportType.hasDraw());
            drawLabelView.setVisibility(event.sportType.hasDraw() ? View.VISIBLE : View.INVISIBLE);
            drawColorView.setVisibility(event.sportType.hasDraw() ? View.VISIBLE : View.INVISIBLE);
        }

        // Only the first series is drawn. An empty valuesList leaves the chart and the swatches
        // unchanged.
        if (chart.valuesList.size() > 0) {
            sectionBarChartView.setValues(chart.valuesList.get(0));
            // Left and right colors come from sections 0 and 2; the middle index 1 is not read
            // here.
            leftCompetitorColorView.setColorFilter(sectionBarChartView.getSectionColor(0));
            rightCompetitorColorView.setColorFilter(sectionBarChartView.getSectionColor(2));
        }
    }
}
