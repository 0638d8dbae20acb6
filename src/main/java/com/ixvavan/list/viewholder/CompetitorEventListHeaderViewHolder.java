/*
 * Binds the header above a competitor's event list: a title and a two-option filter switch. The
 * switch is shown only for non-H2H lists whose sport has home and away, and its two labels come
 * from the list type. Taps on the switch go to the caller's listener, and the holder keeps no
 * filter state of its own.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.util.ViewUtils;

public class CompetitorEventListHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private LinearLayout filterLayout;
    private TextView filterOffView;
    private TextView filterOnView;


    public CompetitorEventListHeaderViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.titleView);
        filterLayout = (LinearLayout) itemView.findViewById(R.id.filterLayout);
        filterOffView = (TextView) itemView.findViewById(R.id.filterOffView);
        filterOnView = (TextView) itemView.findViewById(R.id.filterOnView);
    }

    public void bind(final String title, final Enums.CompetitorEventListType listType,
                     boolean filterOn, final Enums.SportType sportType, final View.OnClickListener listener) {
        titleView.setText(title);

        // H2H lists and sports without home/away hide the switch. Because of short-circuiting,
        // sportType is read only for non-H2H lists, and then it must be non-null.
        if (listType != Enums.CompetitorEventListType.H2H && sportType.hasHomeAway()) {
            filterLayout.setVisibility(View.VISIBLE);

            // filterOn decides which option gets the "on" background with white text. The other
            // option gets the "off" background with the header text colour.
            if (filterOn) {
                filterOnView.setBackgroundResource(R.drawable.bg_switch_on);
                filterOffView.setBackgroundResource(R.drawable.bg_switch_off);

                filterOnView.setTextColor(ViewUtils.colorById(itemView, R.color.text_white));
                filterOffView.setTextColor(ViewUtils.colorById(itemView, R.color.list_header_text));
            } else {
                filterOnView.setBackgroundResource(R.drawable.bg_switch_off);
                filterOffView.setBackgroundResource(R.drawable.bg_switch_on);

                filterOnView.setTextColor(ViewUtils.colorById(itemView, R.color.list_header_text));
                filterOffView.setTextColor(ViewUtils.colorById(itemView, R.color.text_white));
            }

            filterOnView.setText(listType.filterOnNameRes());
            filterOffView.setText(listType.filterOffNameRes());
        } else {
            filterLayout.setVisibility(View.GONE);
        }


        // The listener is set in both branches. While the layout is GONE it receives no taps.
        filterLayout.setOnClickListener(listener);
    }
}
