/*
 * A FrameLayout that inflates the stream result points layout into itself. It shows up to two
 * points from a column, each with its text and a style picked from its display type.
 */
package com.ixvavan.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.StreamResultPointStreamColumn;
import com.ixvavan.util.EventUtils;

public class StreamPointsView extends FrameLayout {
    private TextView pointOneView;
    private TextView pointTwoView;

    public StreamPointsView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_stream_result_points, this);
        pointOneView = (TextView) findViewById(R.id.pointOneView);
        pointTwoView = (TextView) findViewById(R.id.pointTwoView);
    }

    /**
     * Only the first two list entries are shown. With fewer entries, the unfilled views keep
     * whatever text and style they had before, e.g. a one-entry list leaves pointTwoView
     * untouched.
     */
    public void bind(StreamResultPointStreamColumn streamResultPointStreamColumn) {
        if (streamResultPointStreamColumn.pointStreamList.size() > 0) {
            pointOneView.setText(streamResultPointStreamColumn.pointStreamList.get(0).text);
            EventUtils.setPointDisplayTextViewStyle(pointOneView, streamResultPointStreamColumn.pointStreamList.get(0).pointDisplayType);
        }

        if (streamResultPointStreamColumn.pointStreamList.size() > 1) {
            pointTwoView.setText(streamResultPointStreamColumn.pointStreamList.get(1).text);
            EventUtils.setPointDisplayTextViewStyle(pointTwoView, streamResultPointStreamColumn.pointStreamList.get(1).pointDisplayType);
        }
    }
}
