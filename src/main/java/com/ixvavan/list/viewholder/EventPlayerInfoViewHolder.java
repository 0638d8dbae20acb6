/*
 * Fills a two-column row of stats for two players (seed, ranking, points, country), hiding each
 * stat row when neither player has a value for it. The constructor looks up the text views and
 * their row layouts once. bind then passes each pair of values to one of two setVisibilityAndText
 * overloads. Java picks the overload at compile time from whether the model field is a String or
 * an Integer.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.R;
import com.ixvavan.model.EventPlayerInfo;

public class EventPlayerInfoViewHolder extends RecyclerView.ViewHolder {
    private TextView player1SeedView;
    private TextView player2SeedView;
    private TextView player1RankingView;
    private TextView player2RankingView;
    private TextView player1PointsView;
    private TextView player2PointsView;
    private TextView player1CountryView;
    private TextView player2CountryView;
    /**
     * Each stat has one LinearLayout row holding both players' TextViews, and that row is shown or
     * hidden as a whole.
     */
    private LinearLayout seedLayout;
    private LinearLayout rankingLayout;
    private LinearLayout pointsLayout;
    private LinearLayout countryLayout;

    public EventPlayerInfoViewHolder(View itemView) {
        super(itemView);
        player1SeedView = (TextView) itemView.findViewById(R.id.player1SeedView);
        player2SeedView = (TextView) itemView.findViewById(R.id.player2SeedView);
        player1RankingView = (TextView) itemView.findViewById(R.id.player1RankingView);
        player2RankingView = (TextView) itemView.findViewById(R.id.player2RankingView);
        player1PointsView = (TextView) itemView.findViewById(R.id.player1PointsView);
        player2PointsView = (TextView) itemView.findViewById(R.id.player2PointsView);
        player1CountryView = (TextView) itemView.findViewById(R.id.player1CountryView);
        player2PointsView = (TextView) itemView.findViewById(R.id.player2PointsView);
        player2CountryView = (TextView) itemView.findViewById(R.id.player2CountryView);
        seedLayout = (LinearLayout) itemView.findViewById(R.id.seedLayout);
        rankingLayout = (LinearLayout) itemView.findViewById(R.id.rankingLayout);
        pointsLayout = (LinearLayout) itemView.findViewById(R.id.pointsLayout);
        countryLayout = (LinearLayout) itemView.findViewById(R.id.countryLayout);
    }

    /**
     * Reads player1 and player2 directly, so both must be non-null. The overload used for each
     * stat follows the declared type of its model field, so changing that type switches between
     * the empty-string check and the null check.
     */
    public void bind(EventPlayerInfo eventPlayerInfo) {
        setVisibilityAndText(seedLayout, player1SeedView, player2SeedView, eventPlayerInfo.player1.seed, eventPlayerInfo.player2.seed);
        setVisibilityAndText(rankingLayout, player1RankingView, player2RankingView, eventPlayerInfo.player1.ranking, eventPlayerInfo.player2.ranking);
        setVisibilityAndText(pointsLayout, player1PointsView, player2PointsView, eventPlayerInfo.player1.points, eventPlayerInfo.player2.points);
        setVisibilityAndText(countryLayout, player1CountryView, player2CountryView, eventPlayerInfo.player1.countryCode, eventPlayerInfo.player2.countryCode);
    }

    private void setVisibilityAndText(View layout, TextView textView1, TextView textView2, String text1, String text2) {
        // A row is hidden only when both strings are null or empty. If just one side has text,
        // both views are still set, so a recycled holder does not keep an earlier player's value
        // on the empty side.
        if (TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2)) {
            layout.setVisibility(View.GONE);
        } else {
            textView1.setText(text1);
            textView2.setText(text2);
            // VISIBLE must be set explicitly because an earlier bind of a recycled holder may have
            // set this row to GONE.
            layout.setVisibility(View.VISIBLE);
        }
    }

    private void setVisibilityAndText(View layout, TextView textView1, TextView textView2, Integer number1, Integer number2) {
        // Null, not zero, marks a missing number, so 0 still shows the row and prints "0". For
        // example, seeds null and 5 show the row with "" on the left and "5" on the right.
        if (number1 == null && number2 == null) {
            layout.setVisibility(View.GONE);
        } else {
            textView1.setText(number1 == null ? "" : String.format("%d", number1));
            textView2.setText(number2 == null ? "" : String.format("%d", number2));
            layout.setVisibility(View.VISIBLE);
        }
    }

}
