/*
 * Wraps the rows of an article screen: a header, a subheader item, a body item, or a divider, each
 * with its own holder and layout. The view type and variant passed to the constructor choose both
 * the holder in createCustomViewHolder and the bind call in bindViewHolder. A row therefore needs
 * the view type and variant pair that matches the content it carries.
 */
package com.ixvavan.list.wrapper;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.ArticleBodyViewHolder;
import com.ixvavan.list.viewholder.ArticleHeaderViewHolder;
import com.ixvavan.list.viewholder.ArticleSubHeaderViewHolder;
import com.ixvavan.model.Article;

public class ArticleWrapper extends AbstractWrapper {
    // ViewHolder: ArticleHeaderViewHolder, ArticleSubHeaderViewHolder, ArticleBodyViewHolder

    private Article article;
    /**
     * This flag is negated before the header and subheader are bound, so those holders receive
     * true when it is false.
     */
    private boolean isSingleArticle;

    public ArticleWrapper(ViewType viewType, ImplType implType, Article article, boolean isSingleArticle) {
        super(viewType, implType);
        this.article = article;
        this.isSingleArticle = isSingleArticle;
    }

    public ArticleWrapper(Enums.ListDividerType dividerType) {
        super(dividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, @IntRange(from = 0) int adapterViewType) {
        switch (viewTypeByAdapterViewType(adapterViewType)) {
            case SECTION_HEADER:
                // Header rows use their own layout instead of the base class's stock header.
                return new ArticleHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_article, parent, false));
            case ITEM:
                // Item rows split by variant: DEFAULT is the subheader and CUSTOM_1 is the body.
                // Any other variant returns null, and the base class then has no holder to give,
                // since ITEM has no stock layout.
                switch (implTypeByAdapterViewType(adapterViewType)) {
                    case DEFAULT:
                        return new ArticleSubHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_subheader, parent, false));
                    case CUSTOM_1:
                        return new ArticleBodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_body, parent, false));
                }
                break;
        }

        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter) {
        switch (viewType) {
            case SECTION_HEADER:
                ((ArticleHeaderViewHolder) holder).bind(article, !isSingleArticle);
                break;
            case ITEM:
                switch (implType) {
                    case DEFAULT:
                        ((ArticleSubHeaderViewHolder) holder).bind(article, !isSingleArticle);
                        break;
                    case CUSTOM_1:
                        ((ArticleBodyViewHolder) holder).bind(article);
                        break;
                }
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!super.equals(o)) return false;

        ArticleWrapper that = (ArticleWrapper) o;

        // Both the flag and the article take part in equality.
        if (isSingleArticle != that.isSingleArticle) return false;
        return article != null ? article.equals(that.article) : that.article == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (article != null ? article.hashCode() : 0);
        result = 31 * result + (isSingleArticle ? 1 : 0);
        return result;
    }
}
