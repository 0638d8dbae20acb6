/*
 * Binds one standings row: the rank coloured by promotion, the competitor name, an up or down
 * movement marker and up to three data columns taken from one of the competitor's data lists.
 * Highlighted competitors get dark text in a medium typeface; others get light text in a regular
 * typeface. A click runs the caller's action.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums.FontType;
import com.ixvavan.Enums.PromotionType;
import com.ixvavan.R;
import com.ixvavan.cache.ResourcesCache;
import com.ixvavan.model.Competitor;
import com.ixvavan.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class CompetitorViewHolder extends RecyclerView.ViewHolder {

    private TextView rankView;
    private LinearLayout rankChangeView;
    private ImageView rankChangeIconView;
    private TextView rankChangeValueView;
    private TextView nameView;
    private List<TextView> columnViewList = new ArrayList<>();

    public CompetitorViewHolder(View itemView) {
        super(itemView);
        rankView = (TextView) itemView.findViewById(R.id.rankView);
        rankChangeView = (LinearLayout) itemView.findViewById(R.id.rankChangeView);
        rankChangeIconView = (ImageView) itemView.findViewById(R.id.rankChangeIconView);
        rankChangeValueView = (TextView) itemView.findViewById(R.id.rankChangeValueView);
        nameView = (TextView) itemView.findViewById(R.id.nameView);

        // The columns are stored right to left, third first. This lets bind fill them from the end
        // of the data list backwards and hide whichever left-hand columns have no value.
        columnViewList.add((TextView) itemView.findViewById(R.id.thirdColumnView));
        columnViewList.add((TextView) itemView.findViewById(R.id.secondColumnView));
        columnViewList.add((TextView) itemView.findViewById(R.id.firstColumnView));
    }

    public void bind(Competitor competitor, int columnCount, Action0 action, PromotionType promotionType) {
        // Odd ranks get the light background and even ranks the dark one, so rows alternate. A
        // negative odd rank gives -1 here and so also gets the dark one.
        if (competitor.rank % 2 == 1) {
            itemView.setBackgroundResource(R.drawable.bg_list_item);
        } else {
            itemView.setBackgroundResource(R.drawable.bg_list_item_dark);
        }

        rankView.setText(String.format("%d", competitor.rank));
        rankView.setTextColor(promotionColor(competitor, promotionType));

        nameView.setText(competitor.name);
        setTextViewStyle(nameView, competitor.isHighlighted);

        // A zero change hides the marker. Otherwise the arrow and colour follow the sign, and the
        // number shown is the absolute value, so a change of -2 shows a red down arrow with 2.
        if (competitor.rankChange == 0) {
            rankChangeView.setVisibility(View.GONE);
        } else {
            rankChangeView.setVisibility(View.VISIBLE);
            if (competitor.rankChange > 0) {
                rankChangeIconView.setImageResource(R.drawable.ic_match_details_live_table_up);
                rankChangeValueView.setTextColor(ViewUtils.colorById(itemView, R.color.text_green));
            } else if (competitor.rankChange < 0) {
                rankChangeIconView.setImageResource(R.drawable.ic_match_details_live_table_down);
                rankChangeValueView.setTextColor(ViewUtils.colorById(itemView, R.color.text_red));
            }
            rankChangeValueView.setText(String.format("%d", Math.abs(competitor.rankChange)));
        }

        // columnCount selects which data list to show. Example: with values ["12", "30", "8",
        // "45"], reading starts at index 3, so thirdColumnView shows 45, secondColumnView 8 and
        // firstColumnView 30. With only ["5"], the third column shows 5 and the other two are
        // cleared and hidden.
        int lastColumnViewIndex = competitor.dataList.get(columnCount).size() - 1;
        for (TextView textView : columnViewList) {

            if (lastColumnViewIndex > -1) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(competitor.dataList.get(columnCount).get(lastColumnViewIndex));
                setTextViewStyle(textView, competitor.isHighlighted);
            } else {
                textView.setText(null);
                textView.setVisibility(View.GONE);
            }
            lastColumnViewIndex--;
        }

        itemView.setOnClickListener(v -> action.call());
    }

    private void setTextViewStyle(TextView textView, boolean isEnabled) {
        if (isEnabled) {
            textView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_dark));
            textView.setTypeface(ResourcesCache.instance().font(FontType.MEDIUM));
        } else {
            textView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_light));
            textView.setTypeface(ResourcesCache.instance().font(FontType.REGULAR));
        }
    }

    private int promotionColor(Competitor competitor, PromotionType promotionType) {
        // The promotion colour is used only when the competitor has a promotion and the caller
        // passes a promotion type. Otherwise the rank uses the light text colour.
        if (competitor.promotion != null && promotionType != null) {
            return ViewUtils.colorById(itemView, promotionType.colorRes());
        }
        return ViewUtils.colorById(itemView, R.color.text_normal_light);
    }
}
