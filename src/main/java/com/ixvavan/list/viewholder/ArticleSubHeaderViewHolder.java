/*
 * Binds an article's secondary fields: subtitle, date, category badge, extract and a "more"
 * indicator. Each text field is set to GONE when its value is empty. linkToDetails switches
 * between a list form (no date, indicator shown, row opens the article) and a detail form (date
 * shown, no indicator).
 */
package com.ixvavan.list.viewholder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.model.Article;

public class ArticleSubHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView subTitleView;
    private TextView dateView;
    private TextView categoryView;
    private Drawable categoryDefaultBackground;
    private TextView extractView;
    private TextView moreIndicatorView;

    public ArticleSubHeaderViewHolder(View itemView) {
        super(itemView);

        subTitleView = (TextView) itemView.findViewById(R.id.subTitleView);
        dateView = (TextView) itemView.findViewById(R.id.dateView);
        categoryView = (TextView) itemView.findViewById(R.id.categoryView);
        // Keeps the layout's own category background so rows without a category colour can restore
        // it after a recycled row had a colour set.
        categoryDefaultBackground = categoryView.getBackground();
        extractView = (TextView) itemView.findViewById(R.id.extractView);
        moreIndicatorView = (TextView) itemView.findViewById(R.id.moreIndicatorView);
    }


    public void bind(final Article article, final boolean linkToDetails) {
        if (TextUtils.isEmpty(article.subTitle)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(article.subTitle);
        }

        // The date appears only in the non-linked form and is formatted with the app's date-time
        // formatter.
        if (article.date != null && !linkToDetails) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(article.date.toString(Enums.DateFormat.DATE_TIME.formatter()));
        } else {
            dateView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(article.category)) {
            categoryView.setVisibility(View.GONE);
        } else {
            categoryView.setVisibility(View.VISIBLE);
            categoryView.setText(article.category);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything it cannot parse.
            if (!TextUtils.isEmpty(article.categoryColor)) {
                categoryView.setBackgroundDrawable(new ColorDrawable(Color.parseColor(article.categoryColor)));
            } else {
                categoryView.setBackgroundDrawable(categoryDefaultBackground);
            }
        }

        if (TextUtils.isEmpty(article.extract)) {
            extractView.setVisibility(View.GONE);
        } else {
            extractView.setVisibility(View.VISIBLE);
            extractView.setText(article.extract);
        }

        // A false flag hides the indicator but does not clear a click listener set by an earlier
        // bind.
        if (linkToDetails) {
            moreIndicatorView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener((view) -> FlowService.instance().showArticle(article.id));
        } else {
            moreIndicatorView.setVisibility(View.GONE);
        }
    }

}
