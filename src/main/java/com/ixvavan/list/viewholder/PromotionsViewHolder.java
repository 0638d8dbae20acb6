/*
 * Lays out a list of promotions two per row inside the item's LinearLayout. Each bind empties the
 * layout and rebuilds every row and promotion view, so nothing from a previous item survives
 * recycling.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.model.Promotion;
import com.ixvavan.util.ViewUtils;
import com.ixvavan.view.PromotionView;

import java.util.List;

public class PromotionsViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout itemLayout;

    public PromotionsViewHolder(View itemView) {
        super(itemView);

        itemLayout = (LinearLayout)itemView;
    }

    public void bind(final List<Promotion> promotions) {
        itemLayout.removeAllViews();

        LinearLayout currentRowView = createRowView();

        for (Promotion promotion : promotions) {
            int i = promotions.indexOf(promotion);

            // Even positions open a new row, so a row holds at most two entries: with three
            // promotions, indexes 0 and 1 share the first row and index 2 sits alone in the
            // second.
            if(i%2 == 0) {
                currentRowView = createRowView();
                itemLayout.addView(currentRowView);
            }

            currentRowView.addView(createAndBindPromotionView(i, promotion.name));
        }
    }

    private LinearLayout createRowView() {
        LinearLayout rowView = new LinearLayout(itemView.getContext());

        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        rowLayoutParams.rightMargin = ViewUtils.dimenById(itemView, R.dimen.paragraph_medium);
        rowView.setLayoutParams(rowLayoutParams);

        return rowView;
    }

    private View createAndBindPromotionView(int promotionIndex, String promotionName) {
        PromotionView promotionView = new PromotionView(itemView.getContext());

        // Zero width with weight 1 makes the promotion views in a row share its width equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1f);
        promotionView.setLayoutParams(layoutParams);

        // The promotion type comes from the entry's position in the list, not from the promotion,
        // so list order decides how each entry is drawn.
        promotionView.bind(Enums.PromotionType.values()[promotionIndex], promotionName);

        return promotionView;
    }
}
