/*
 * Binds a tennis stream entry: up to two header rows, then a wrapping strip of point columns. Each
 * header row has text styled by its point display type, and a ball symbol can appear on one side.
 * bind runs symbol, header text, then points in that order, because the header step can hide the
 * first row's symbol after the symbol step showed it. The points strip reuses child views across
 * binds instead of rebuilding them.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.model.StreamResult;
import com.ixvavan.model.StreamResultHeader;
import com.ixvavan.model.StreamResultPointStreamColumn;
import com.ixvavan.util.EventUtils;
import com.ixvavan.view.StreamPointsView;

import java.util.List;

public class StreamResultTennisViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout headerRowOneLayout, headerRowTwoLayout;
    private FlexboxLayout pointsLayout;
    private ImageView headerRowOneSymbolView, headerRowTwoSymbolView;
    private TextView headerRowOneTextView, headerRowTwoTextView;

    public StreamResultTennisViewHolder(View itemView) {
        super(itemView);
        headerRowOneLayout = (LinearLayout) itemView.findViewById(R.id.headerRowOneLayout);
        headerRowTwoLayout = (LinearLayout) itemView.findViewById(R.id.headerRowTwoLayout);
        pointsLayout = (FlexboxLayout) itemView.findViewById(R.id.pointsLayout);
        headerRowOneSymbolView = (ImageView) itemView.findViewById(R.id.headerRowOneSymbolView);
        headerRowTwoSymbolView = (ImageView) itemView.findViewById(R.id.headerRowTwoSymbolView);
        headerRowOneTextView = (TextView) itemView.findViewById(R.id.headerRowOneTextView);
        headerRowTwoTextView = (TextView) itemView.findViewById(R.id.headerRowTwoTextView);
    }

    public void bind(StreamResult streamResult) {
        setHeaderSymbol(streamResult.header.symbolPosition);
        setHeaderText(streamResult.header);
        setPointsList(streamResult.pointStreamColumnList);

    }

    private void setHeaderSymbol(Enums.SymbolPosition symbolPosition) {
        // INVISIBLE on the unused side keeps its space, so both rows stay aligned; NO_SYMBOL
        // removes both with GONE.
        switch (symbolPosition) {
            case NO_SYMBOL:
                headerRowOneSymbolView.setVisibility(View.GONE);
                headerRowTwoSymbolView.setVisibility(View.GONE);
                break;
            case LEFT:
                headerRowOneSymbolView.setVisibility(View.VISIBLE);
                headerRowOneSymbolView.setImageResource(Enums.Symbol.BALL.secondaryIconRes());
                headerRowTwoSymbolView.setVisibility(View.INVISIBLE);
                break;
            case RIGHT:
                headerRowOneSymbolView.setVisibility(View.INVISIBLE);
                headerRowTwoSymbolView.setVisibility(View.VISIBLE);
                headerRowTwoSymbolView.setImageResource(Enums.Symbol.BALL.secondaryIconRes());
                break;
        }
    }

    private void setHeaderText(StreamResultHeader streamResultHeader) {
        // A null or empty point list hides both header rows, so the symbol settings from the
        // previous step have no visible effect.
        if (streamResultHeader.pointStreamList == null || streamResultHeader.pointStreamList.isEmpty()) {
            headerRowOneLayout.setVisibility(View.GONE);
            headerRowTwoLayout.setVisibility(View.GONE);
        } else {
            headerRowOneLayout.setVisibility(View.VISIBLE);
            headerRowOneTextView.setText(streamResultHeader.pointStreamList.get(0).text);
            EventUtils.setHeaderPointDisplayTextViewStyle(headerRowOneTextView, streamResultHeader.pointStreamList.get(0).pointDisplayType);
            // With one entry the second row is hidden, and so is the first row's symbol,
            // overriding a LEFT symbol set earlier.
            if (streamResultHeader.pointStreamList.size() < 2) {
                headerRowTwoLayout.setVisibility(View.GONE);
                headerRowOneSymbolView.setVisibility(View.GONE);
            } else {
                headerRowTwoLayout.setVisibility(View.VISIBLE);
                headerRowTwoTextView.setText(streamResultHeader.pointStreamList.get(1).text);
                EventUtils.setHeaderPointDisplayTextViewStyle(headerRowTwoTextView, streamResultHeader.pointStreamList.get(1).pointDisplayType);
            }
        }
    }

    private void setPointsList(List<StreamResultPointStreamColumn> pointStreamColumnList) {
        for (int i = 0; i < pointStreamColumnList.size(); i++) {
            // Children are reused by index and cast to StreamPointsView, so the layout must hold
            // only that type. An index past the last child returns null, and a new view is
            // appended.
            StreamPointsView pointsView = (StreamPointsView) pointsLayout.getChildAt(i);
            if (pointsView == null) {
                pointsView = new StreamPointsView(itemView.getContext());
                pointsLayout.addView(pointsView);
            }

            // Set visible because a reused child may have been hidden by an earlier bind with
            // fewer columns.
            pointsView.setVisibility(View.VISIBLE);
            pointsView.bind(pointStreamColumnList.get(i));
        }

        // Leftover children from a longer earlier list are hidden, not removed. E.g. 3 columns
        // with 5 existing children binds children 0 to 2 and hides 3 and 4.
        for(int i = pointStreamColumnList.size(); i < pointsLayout.getChildCount(); i++) {
            pointsLayout.getChildAt(i).setVisibility(View.GONE);
        }
    }
}
