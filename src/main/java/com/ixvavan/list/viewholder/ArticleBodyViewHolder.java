/*
 * Binds an article's HTML body into a single TextView and hides the view when the body is empty.
 * Picasso fetches inline images in the HTML through an ImageGetter, and a link movement method
 * makes links in the text clickable.
 */
package com.ixvavan.list.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.Article;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import ru.noties.debug.Debug;

public class ArticleBodyViewHolder extends RecyclerView.ViewHolder {

    private TextView bodyView;

    public ArticleBodyViewHolder(View itemView) {
        super(itemView);

        bodyView = (TextView) itemView.findViewById(R.id.bodyView);
    }


    public void bind(Article article) {
        if (TextUtils.isEmpty(article.body)) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            // Html.fromHtml calls the getter once for each img tag while parsing, so every image
            // download happens inside bind on the calling thread. The null tag handler leaves
            // unknown tags to the default handling.
            Spanned spanned = Html.fromHtml(article.body, new PicassoImageGetter(), null);
            bodyView.setText(spanned);
            bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    // loads inline HTML images synchronously through Picasso
    private class PicassoImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String url) {
            Bitmap bitmap;
            Drawable drawable = null;

            try {
                // Picasso's get blocks until the bitmap has loaded or the load has failed.
                bitmap = Picasso.with(itemView.getContext()).load(url).get();
                drawable = new BitmapDrawable(itemView.getResources(), bitmap);
                // Bounds match the bitmap's intrinsic size. A drawable without bounds takes up no
                // space in the text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } catch (IOException e) {
                Debug.e(e);
            }

            // Stays null when loading throws IOException. Html then uses its own placeholder image
            // for that tag.
            return drawable;
        }

    }

}
