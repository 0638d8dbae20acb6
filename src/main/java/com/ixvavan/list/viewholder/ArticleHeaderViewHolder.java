/*
 * Binds an article's title and loads its header image into imageView with Picasso. The overlay
 * image is shown only once the header image has loaded. The whole row can also open the article's
 * detail screen.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.model.Article;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ArticleHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private ImageView imageView;
    private ImageView imageOverlayView;

    public ArticleHeaderViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.titleView);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
        imageOverlayView = (ImageView) itemView.findViewById(R.id.imageOverlayView);
    }


    public void bind(final Article article, final boolean linkToDetails) {
        titleView.setText(article.title);

        // The overlay is hidden before each load so a recycled row does not show it over a stale
        // or failed image. The Picasso callback turns it on only on success.
        imageOverlayView.setVisibility(View.INVISIBLE);
        Picasso.with(itemView.getContext())
                .load(article.headerImageUrl)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        imageOverlayView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        imageOverlayView.setVisibility(View.INVISIBLE);
                    }
                });

        // Only sets a listener. A false flag leaves whatever click listener the view already has
        // from an earlier bind.
        if (linkToDetails) {
            itemView.setOnClickListener((view) -> FlowService.instance().showArticle(article.id));
        }
    }

}
