/*
 * Shows an event header: the two competitor names, the competition, the formatted date and time,
 * the tournament flag, and optionally a bet id and a sport icon. init inflates the layout into
 * this view once and caches the child views. bind fills them from an Event and can be called again
 * for another event, because every optional view has its visibility set explicitly on each call.
 */
package com.ixvavan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.cache.ResourcesCache;
import com.ixvavan.model.Event;

public class EventDetailsHeaderView extends LinearLayout {

    private TextView leftCompetitorNameView;
    private TextView rightCompetitorNameView;
    private TextView betIdView;
    private TextView competitionView;
    private TextView timeView;
    private ImageView sportIconView;
    private ImageView flagView;

    public EventDetailsHeaderView(Context context) {
        super(context);
        init();
    }

    public EventDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, which is where the findViewById calls below search.
        inflate(getContext(), R.layout.view_event_details_header, this);

        leftCompetitorNameView = (TextView) findViewById(R.id.leftCompetitorNameView);
        rightCompetitorNameView = (TextView) findViewById(R.id.rightCompetitorNameView);
        betIdView = (TextView) findViewById(R.id.betIdView);
        competitionView = (TextView) findViewById(R.id.competitionView);
        timeView = (TextView) findViewById(R.id.timeView);
        sportIconView = (ImageView) findViewById(R.id.sportIconView);
        flagView = (ImageView) findViewById(R.id.flagView);
    }

    public void bind(Event event, String betId, boolean showSportIcon) {
        leftCompetitorNameView.setText(event.rowOneText);
        rightCompetitorNameView.setText(event.rowTwoText);

        // A null or empty bet id removes the view from the layout. Otherwise the view is shown
        // again, which matters when a previously hidden view is rebound.
        if (TextUtils.isEmpty(betId)) {
            betIdView.setVisibility(GONE);
        } else {
            betIdView.setVisibility(VISIBLE);
            betIdView.setText(betId);
        }

        if (showSportIcon) {
            sportIconView.setVisibility(VISIBLE);
            sportIconView.setImageResource(event.sportType.iconRes());
        } else {
            // INVISIBLE keeps the icon's space, so the surrounding views keep their positions
            // whether or not the icon is shown.
            sportIconView.setVisibility(INVISIBLE);
        }

        competitionView.setText(event.tournamentName);
        timeView.setText(event.dateTime.toString(Enums.DateFormat.DATE_TIME.formatter()));

        // The flag is set on flagView through ResourcesCache, keyed by tournamentFlagCode.
        ResourcesCache.instance().flagImgByName(flagView, event.tournamentFlagCode);
    }

}
