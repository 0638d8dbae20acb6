/*
 * Wraps the rows of a favorites list: a competitor row, a sport section header, an empty header
 * placeholder, or a divider. Competitor rows can be swiped out, and removal toggles the
 * competitor's favorite flag through PrefService.
 */
package com.ixvavan.list.wrapper;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.cache.PrefService;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.EmptyViewHolder;
import com.ixvavan.list.viewholder.FavoriteViewHolder;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.model.Competitor;

public class CompetitorWrapper extends AbstractRemovableWrapper {
    // ViewHolder: FavoriteViewHolder

    private Competitor competitor;

    public CompetitorWrapper(ViewType viewType, Competitor competitor) {
        super(viewType, ImplType.DEFAULT);
        this.competitor = competitor;
    }

    /**
     * This leaves competitor null. The CUSTOM_1 header binds nothing, so that form needs no
     * competitor.
     */
    public CompetitorWrapper(ViewType viewType, ImplType implType) {
        super(viewType, implType);
    }

    public CompetitorWrapper(Enums.ListDividerType dividerType) {
        super(dividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, @IntRange(from = 0) int adapterViewType) {
        // The DEFAULT header returns null here and gets the base class's
        // IconTitleDescHeaderViewHolder, which bindViewHolder then fills.
        switch (viewTypeByAdapterViewType(adapterViewType)) {
            case ITEM:
                return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false));
            case SECTION_HEADER:
                switch (implTypeByAdapterViewType(adapterViewType)) {
                    case CUSTOM_1:
                        // A CUSTOM_1 header reuses the empty footer layout and is never bound.
                        return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_empty, parent, false));
                }
                break;
            default:
        }

        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter) {
        switch (viewType) {
            case ITEM:
                ((FavoriteViewHolder) holder).bind(competitor);
                break;
            case SECTION_HEADER:
                // Only the DEFAULT header binds. It shows the competitor's sport name centred, so
                // that header needs a competitor set; the CUSTOM_1 empty header is skipped.
                switch (implType) {
                    case DEFAULT:
                        ((IconTitleDescHeaderViewHolder) holder).bind(0, competitor.sportType.nameRes(), Gravity.CENTER, null, 0);
                        break;
                }
            default:
        }
    }

    @Override
    public boolean canSwipe() {
        // remove if it isn't empty item that describes as favorite point.
        return viewType == ViewType.ITEM;
    }

    @Override
    public boolean canLongPress() {
        return false;
    }

    @Override
    public void onRemoved() {
        // Toggles the stored favorite state, keyed by the competitor's id. The competitor must be
        // non-null here.
        PrefService.instance().toggleFavorite(competitor.id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!super.equals(o)) return false;

        CompetitorWrapper that = (CompetitorWrapper) o;

        return competitor != null ? competitor.equals(that.competitor) : that.competitor == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (competitor != null ? competitor.hashCode() : 0);
        return result;
    }
}
