/*
 * Competitor row in a favorites list that shows the name, the competition names, a sport icon and
 * a favorite marker. The click listener is attached once in the constructor and reads the
 * competitor field that bind sets, so bind must run before the row is tapped.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.AppBus;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.cache.PrefService;
import com.ixvavan.model.Competitor;
import com.ixvavan.util.ViewUtils;

public class FavoriteViewHolder extends RecyclerView.ViewHolder {
    TextView teamNameView;
    TextView subTitleView;
    ImageView sportLogoView;
    ImageView favoriteImageView;

    private Competitor competitor;

    public FavoriteViewHolder(View itemView) {
        super(itemView);

        teamNameView = (TextView) itemView.findViewById(R.id.nameView);
        subTitleView = (TextView) itemView.findViewById(R.id.subTitleView);
        sportLogoView = (ImageView) itemView.findViewById(R.id.sportLogoView);
        favoriteImageView = (ImageView) itemView.findViewById(R.id.favoriteIconView);

        // The second argument is the opposite of the current favorite state, read from PrefService
        // at click time rather than at bind time.
        itemView.setOnClickListener(view -> FlowService.instance().showFavorites(competitor,
                !PrefService.instance().isFavorite(competitor.id)));
    }

    public void bind(Competitor competitor) {
        this.competitor = competitor;

        teamNameView.setText(competitor.name);

        // competitionNames must be non-null. An empty list shows a fixed label; otherwise the
        // names are joined with a comma and no space, so [A, B] gives "A,B".
        if (competitor.competitionNames.isEmpty()) {
            subTitleView.setText(R.string.label_favorite_no_competitions_available);
        } else {
            subTitleView.setText(TextUtils.join(",", competitor.competitionNames));
        }

        sportLogoView.setImageResource(competitor.sportType.iconRes());
        sportLogoView.setColorFilter(ViewUtils.colorById(sportLogoView, R.color.theme_primary_dark));

        // The marker shows only when the competitor is a favorite and search mode is on in AppBus.
        // Outside search it stays hidden even for favorites.
        if (PrefService.instance().isFavorite(competitor.id)
                && AppBus.instance().isSearchOn()) {
            favoriteImageView.setVisibility(View.VISIBLE);
        } else {
            favoriteImageView.setVisibility(View.GONE);
        }
    }
}
