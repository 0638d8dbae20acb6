/*
 * Holds the views of one scoreboard row and fills them with a competitor's score, name, symbol and
 * favorite state. bind stores the competitor that the favorite click handler later reads, so
 * clicks before the first bind do nothing. The favorite indicator and its click handling exist
 * only when the flavor's UI features include FAVORITE_INDICATOR_ON_SCORE_BOARD. Otherwise the
 * indicator is hidden and clicks are not observed.
 */
package com.ixvavan.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.model.Competitor;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

public class ScoreboardView {
	private Competitor competitor;
	private TextView scoreView;
	private TextView competitorView;
	private ImageView symbolView;
	private ImageView favoriteIndicatorView;

	private View scoreboardView;

	public ScoreboardView(View view) {
		this.scoreboardView = view;

		scoreView = (TextView) view.findViewById(R.id.scoreView);
		competitorView = (TextView) view.findViewById(R.id.competitorView);
		symbolView = (ImageView) view.findViewById(R.id.symbolView);
		favoriteIndicatorView = (ImageView) view.findViewById(R.id.favoriteIndicatorView);

		if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.FAVORITE_INDICATOR_ON_SCORE_BOARD)) {
			favoriteIndicatorView.setVisibility(View.VISIBLE);
			bindItemClickObserver();
		} else {
			favoriteIndicatorView.setVisibility(View.GONE);
		}
	}

	//----------------------------------------------------------------------------------------------
	//  Bind
	//----------------------------------------------------------------------------------------------
	public void bind(Integer score, Competitor competitor, Enums.Symbol symbol, boolean isFavorite) {
		this.competitor = competitor;
		if (score == null) {
			// A null score shows "-", and any other score shows its number, e.g. 3 becomes "3".
			scoreView.setText("-");
		} else {
			scoreView.setText(String.format("%d", score));
		}
		competitorView.setText(competitor.name);
		if (symbol == Enums.Symbol.BALL) { // Hide ball if competitor doesn't have it's own symbol
			// Resource 0 clears any image left from an earlier bind.
			symbolView.setImageResource(0);
		} else {
			symbolView.setImageResource(symbol.secondaryIconRes());
		}

		favoriteIndicatorView.setSelected(isFavorite);
	}

	//----------------------------------------------------------------------------------------------
	//  Bind Favorite
	//----------------------------------------------------------------------------------------------
	private void bindItemClickObserver() {
		// Clicks are taken from the competitor name view, not the indicator itself. RxLifecycle's
		// bindView ends the subscription when the indicator view is detached.
		RxView.clicks(competitorView)
				.compose(RxLifecycleAndroid.bindView(favoriteIndicatorView))
				.subscribe(o -> favoriteIndicatorViewClick());
	}

	private void favoriteIndicatorViewClick() {
		if (competitor != null) {
			PrefService prefService = PrefService.instance();

			// Removing a favorite happens right here and unselects the indicator at once. Adding
			// one hands off to FlowService.showFavorites, and the indicator is not changed here.
			if (prefService.isFavorite(competitor.id)) {
				prefService.toggleFavorite(competitor.id);
				favoriteIndicatorView.setSelected(false);
			} else {
				FlowService.instance().showFavorites(competitor, false);
			}

			AnalyticsService.instance().event("Match details - Favorite pressed");
		}
	}
}
