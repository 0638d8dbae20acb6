/*
 * Renders a match event row: an optional minute, a score value, an icon picked from the event type
 * and sport, and up to two text lines. Every bind sets each view's text, visibility and colour,
 * because holders are recycled between different events.
 */
package com.ixvavan.list.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.model.StreamResult;
import com.ixvavan.util.EnumUtils;

public class StreamResultSideViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private TextView timeView, scoreView;
    private TextView titleView, subTitleView;
    private ImageView iconView;

    public StreamResultSideViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        timeView = (TextView) itemView.findViewById(R.id.timeView);
        scoreView = (TextView) itemView.findViewById(R.id.scoreView);
        titleView = (TextView) itemView.findViewById(R.id.titleView);
        subTitleView = (TextView) itemView.findViewById(R.id.subTitleView);
        iconView = (ImageView) itemView.findViewById(R.id.iconView);
    }

    public void bind(Enums.SportType sportType, StreamResult streamResult) {

        // A null or empty minute hides the time view with GONE, so the row collapses instead of
        // leaving a blank gap.
        if(TextUtils.isEmpty(streamResult.minute)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(streamResult.minute);
        }

        scoreView.setText(streamResult.value);
        iconView.setImageResource(EnumUtils.streamResultTypeIconRes(streamResult.streamResultType, sportType));

        // The first text entry is the title; an empty list clears it.
        if(streamResult.textList.size() > 0) {
            titleView.setText(streamResult.textList.get(0));
        } else {
            titleView.setText(null);
        }

        // A subtitle shows only when a second entry exists and is non-empty; otherwise it is
        // removed from the layout.
        if(streamResult.textList.size() > 1 && !TextUtils.isEmpty(streamResult.textList.get(1))) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(streamResult.textList.get(1));
        } else {
            subTitleView.setVisibility(View.GONE);
        }

        // Soccer substitutions get a green title and a red subtitle. Every other case resets the
        // normal colours, so a recycled row loses them.
        if (sportType.equals(Enums.SportType.SOCCER) && streamResult.streamResultType.equals(Enums.StreamResultType.SUBSTITUTION)) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.text_green));
            subTitleView.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.text_normal_dark));
            subTitleView.setTextColor(ContextCompat.getColor(context, R.color.text_normal_light));
        }

    }
}
