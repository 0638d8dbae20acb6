/*
 * Binds one row of a competitor's match list: the event's date, the two competitor names with the
 * leading one emphasised, the first score pair, a terrain colour mark and a W, D or L status
 * badge. bind runs the setters in turn, each writing to views looked up once in the constructor,
 * then attaches the click handler and picks the row background. Each setter handles both the
 * present and the absent case, so a recycled row shows nothing from the event it held before.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.Enums.DateFormat;
import com.ixvavan.Enums.FontType;
import com.ixvavan.Enums.PerformanceType;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.ResourcesCache;
import com.ixvavan.model.CompetitorMatchesSection;
import com.ixvavan.model.Event;
import com.ixvavan.util.ViewUtils;

import org.joda.time.DateTime;

public class CompetitorEventViewHolder extends RecyclerView.ViewHolder {

    private TextView dateView;
    private TextView firstCompetitorView;
    private TextView secondCompetitorView;
    private TextView scoreView;
    private TextView statusView;
    private ImageView terrainView;

    public CompetitorEventViewHolder(View itemView) {
        super(itemView);
        dateView = (TextView) itemView.findViewById(R.id.dateView);
        firstCompetitorView = (TextView) itemView.findViewById(R.id.firstCompetitorView);
        secondCompetitorView = (TextView) itemView.findViewById(R.id.secondCompetitorView);
        scoreView = (TextView) itemView.findViewById(R.id.scoreView);
        statusView = (TextView) itemView.findViewById(R.id.statusView);
        terrainView = (ImageView) itemView.findViewById(R.id.terrainView);
    }

    /**
     * enabled decides two things: whether a click opens the match, and which background is used.
     * An enabled row gets bg_list_item_dark in the dark theme and bg_list_item otherwise; a
     * disabled row gets bg_list_item_selected in either theme.
     */
    public void bind(CompetitorMatchesSection competitorMatches, Event event, boolean enabled, boolean isDarkTheme) {
        setDate(event);
        setCompetitors(event);
        setScore(event);
        setTerrain(event);
        setStatus(competitorMatches, event);

        bindItemClick(event, enabled);

        if (isDarkTheme) {
            itemView.setBackgroundResource(enabled ? R.drawable.bg_list_item_dark : R.drawable.bg_list_item_selected);
        } else {
            itemView.setBackgroundResource(enabled ? R.drawable.bg_list_item : R.drawable.bg_list_item_selected);
        }
    }

    private void setDate(Event event) {
        // Compares the event's year with the current year from the system clock. A match from this
        // year shows day and month only; a match from any other year uses the YEAR pattern.
        if (event.dateTime.year().equals(DateTime.now().year())) {
            dateView.setText(event.dateTime.toString(DateFormat.DAY_MONTH.formatter()));
        } else {
            dateView.setText(event.dateTime.toString(DateFormat.YEAR.formatter()));
        }
    }

    private void setCompetitors(Event event) {
        firstCompetitorView.setText(event.rowOneText);
        secondCompetitorView.setText(event.rowTwoText);

        // With no leading team set, or NONE, both rows use the normal colour and light typeface.
        firstCompetitorView.setTextColor(ViewUtils.colorById(firstCompetitorView, R.color.text_normal));
        firstCompetitorView.setTypeface(ResourcesCache.instance().font(FontType.LIGHT));
        secondCompetitorView.setTextColor(ViewUtils.colorById(secondCompetitorView, R.color.text_normal));
        secondCompetitorView.setTypeface(ResourcesCache.instance().font(FontType.LIGHT));
        // The defaults above are written first so a recycled row loses the emphasis of its
        // previous event. ROW_ONE or ROW_TWO then gives that row the dark colour and medium
        // typeface. NONE matches no case and keeps the defaults.
        if (event.leadingTeam != null) {
            switch (event.leadingTeam) {
                case ROW_ONE: {
                    firstCompetitorView.setTextColor(ViewUtils.colorById(firstCompetitorView, R.color.text_normal_dark));
                    firstCompetitorView.setTypeface(ResourcesCache.instance().font(FontType.MEDIUM));

                    secondCompetitorView.setTextColor(ViewUtils.colorById(secondCompetitorView, R.color.text_normal));
                    secondCompetitorView.setTypeface(ResourcesCache.instance().font(FontType.LIGHT));
                    break;
                }
                case ROW_TWO: {
                    firstCompetitorView.setTextColor(ViewUtils.colorById(firstCompetitorView, R.color.text_normal));
                    firstCompetitorView.setTypeface(ResourcesCache.instance().font(FontType.LIGHT));

                    secondCompetitorView.setTextColor(ViewUtils.colorById(secondCompetitorView, R.color.text_normal_dark));
                    secondCompetitorView.setTypeface(ResourcesCache.instance().font(FontType.MEDIUM));
                    break;
                }
            }
        }
    }

    private void setScore(Event event) {
        // The score needs a first entry with at least two values; otherwise the view is cleared.
        // For example, scoreList [[2, 1]] shows "2:1".
        if (event.scoreList == null || event.scoreList.isEmpty() || event.scoreList.get(0).size() < 2) {
            scoreView.setText("");
            return;
        }

        scoreView.setText(String.format("%d:%d",
                event.scoreList.get(0).get(0), event.scoreList.get(0).get(1)));
    }

    public void setTerrain(Event event) {
        // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a terrain
        // stay aligned. When shown, the icon is tinted with the terrain type's colour.
        if (event.terrainType == null) {
            terrainView.setVisibility(View.INVISIBLE);
        } else {
            terrainView.setVisibility(View.VISIBLE);
            terrainView.setColorFilter(ViewUtils.colorById(itemView, event.terrainType.colorRes()));
        }
    }

    private void setStatus(CompetitorMatchesSection competitorMatches, Event event) {
        // Only HOME and AWAY sections get a result. Any other match type, or an event with no
        // leading team, leaves performanceType null and hides the badge.
        PerformanceType performanceType = null;
        switch (competitorMatches.matchType) {
            case HOME:
            case AWAY:
                if (event.leadingTeam == null) break;
                switch (event.leadingTeam) {
                    case NONE:
                        performanceType = PerformanceType.D;
                        break;
                    // The result is judged from competitorMatches.teamId, which must not be null
                    // here. If that id equals rowOneId and row one leads, the badge is W; if the
                    // team is in row one and row two leads, it is L.
                    case ROW_ONE:
                        performanceType = (competitorMatches.teamId.equals(event.rowOneId) ? PerformanceType.W : PerformanceType.L);
                        break;
                    case ROW_TWO:
                        performanceType = (competitorMatches.teamId.equals(event.rowTwoId) ? PerformanceType.W : PerformanceType.L);
                        break;
                }
        }

        if (performanceType != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setBackgroundResource(performanceType.drawableRes());
            statusView.setText(performanceType.nameRes());
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    private void bindItemClick(final Event event, boolean enabled) {
        // The listener is set even for disabled rows, replacing any listener from an earlier bind,
        // and enabled is checked only when the row is clicked. An enabled click opens the event
        // details pager and records an analytics event.
        itemView.setOnClickListener(view -> {
            if (enabled) {
                FlowService.instance().showEventDetailsPager(event);
                AnalyticsService.instance().event("Head to Head - Match opened");
            }
        });
    }
}
