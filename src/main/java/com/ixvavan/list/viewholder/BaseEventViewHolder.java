/*
 * Renders one sport event row with three parts. A circular radar shows the start time or the
 * progress, two competitor lines can carry a symbol beside one of them, and a quick-alarm toggle
 * sits at the side. bind runs layout first, then the click handler, then the live-timer step, so
 * the live timer overrides the radar progress and text set during layout. The protected steps let
 * subclasses change single parts. Some steps write back into the Event, namely radarPercentage and
 * symbolPosition.
 */
package com.ixvavan.list.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.model.Event;
import com.ixvavan.util.AlarmUtils;
import com.ixvavan.util.AnimationUtils;
import com.ixvavan.util.EventUtils;
import com.ixvavan.util.ViewUtils;
import com.ixvavan.view.CircleProgressView;

public class BaseEventViewHolder extends RecyclerView.ViewHolder {

    protected CircleProgressView radarView;

    protected TextView rowOneView;
    protected TextView rowTwoView;
    protected ImageView rowOneSymbolView;
    protected ImageView rowTwoSymbolView;

    protected LinearLayout scoreLayout;

    protected ImageView quickAlarmView;
    protected FrameLayout quickAlarmSectionView;


    public BaseEventViewHolder(View itemView) {
        super(itemView);

        radarView = (CircleProgressView) itemView.findViewById(R.id.radarView);

        rowOneView = (TextView) itemView.findViewById(R.id.rowOneView);
        rowTwoView = (TextView) itemView.findViewById(R.id.rowTwoView);
        rowOneSymbolView = (ImageView) itemView.findViewById(R.id.rowOneSymbolView);
        rowTwoSymbolView = (ImageView) itemView.findViewById(R.id.rowTwoSymbolView);

        scoreLayout = (LinearLayout) itemView.findViewById(R.id.scoreLayout);

        quickAlarmView = (ImageView) itemView.findViewById(R.id.quickAlarmView);
        quickAlarmSectionView = (FrameLayout) itemView.findViewById(R.id.quickAlarmSectionView);
    }


    /**
     * setEventLiveProgress must stay last. When the live timer feature is on, its elapsed-minute
     * text and progress replace what setRadarStatus wrote.
     */
    public void bind(final Event event, final boolean inMyAlarms) {
        setLayout(event, inMyAlarms);
        bindItemClick(event, inMyAlarms);
        setEventLiveProgress(event);
    }

    /**
     * In the my-alarms list the quick-alarm section is hidden and the stored alarm state is not
     * looked up.
     */
    protected void setLayout(final Event event, final boolean inMyAlarms) {
        setRadarStatus(event);
        setCompetitors(event);
        setSymbol(event);

        if (inMyAlarms) {
            quickAlarmSectionView.setVisibility(View.GONE);
        } else {
            quickAlarmSectionView.setVisibility(View.VISIBLE);
            setAlarm(event);
        }
    }

    /**
     * Picks the radar text first, then maps radarPercentage to an arc and a background colour.
     */
    protected void setRadarStatus(final Event event) {
        // not started events show their start time, others the radar text
        if (event.matchState == Enums.MatchState.NOT_STARTED_YET) {
            radarView.setText(event.dateTime.toString(Enums.DateFormat.TIME.formatter()));
        } else {
            radarView.setText(event.radarText);
        }

        // Final-result-only events are forced to code -2 on the Event itself. The score-only
        // colour is used, and the stored value stays changed for later binds.
        if (EventUtils.isFinalResultOnly(event)) {
            event.radarPercentage = -2;
        }

        radarView.setTextBgColor(Color.TRANSPARENT);

        // values outside 0..100 are status codes rendered as background colors
        if (0 <= event.radarPercentage && event.radarPercentage <= 100) {
            radarView.setProgress(event.radarPercentage);
            radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_progress_bg));
        } else {
            radarView.setProgress(0);
            // A negative value other than -1 to -4 gets no arc and keeps whatever background
            // colour the view already had.
            if (event.radarPercentage > 100) {
                radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_overtime));
            } else if (event.radarPercentage == -1) {
                radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_canceled));
                // For cancelled events the time or radar text is replaced by an exclamation mark.
                radarView.setText("!");
            } else if (event.radarPercentage == -2) {
                radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_score_only));
            } else if (event.radarPercentage == -3) {
                radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_live_no_time));
            } else if (event.radarPercentage == -4) {
                radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_full_time));
            }
        }
    }

    protected void setCompetitors(final Event event) {
        rowOneView.setText(event.rowOneText);
        rowTwoView.setText(event.rowTwoText);

        if (event.leadingTeam != null) {
            EventUtils.setCompetitorsTextViewStyle(event.leadingTeam, rowOneView, rowTwoView);
        }
    }

    protected void setSymbol(final Event event) {
        if (event.symbolPosition == null) {
            // A null position is stored back as NO_SYMBOL, because a switch on a null enum throws
            // NullPointerException.
            event.symbolPosition = Enums.SymbolPosition.NO_SYMBOL;
        }

        switch (event.symbolPosition) {
            case NO_SYMBOL:
                rowOneSymbolView.setVisibility(View.GONE);
                rowTwoSymbolView.setVisibility(View.GONE);
                break;
            case LEFT:
                rowTwoSymbolView.setVisibility(View.GONE);

                rowOneSymbolView.setVisibility(View.VISIBLE);
                // LEFT and RIGHT need a non-null symbol. A tint resource of 0 means no tint, and
                // clearing the filter removes a tint left over from a recycled row.
                rowOneSymbolView.setImageResource(event.symbol.iconRes());
                if (event.symbol.iconTintRes() != 0) {
                    rowOneSymbolView.setColorFilter(ViewUtils.colorById(itemView, event.symbol.iconTintRes()));
                } else {
                    rowOneSymbolView.clearColorFilter();
                }
                break;
            case RIGHT:
                rowOneSymbolView.setVisibility(View.GONE);

                rowTwoSymbolView.setVisibility(View.VISIBLE);
                rowTwoSymbolView.setImageResource(event.symbol.iconRes());
                if (event.symbol.iconTintRes() != 0) {
                    rowTwoSymbolView.setColorFilter(ViewUtils.colorById(itemView, event.symbol.iconTintRes()));
                } else {
                    rowTwoSymbolView.clearColorFilter();
                }
                break;
        }
    }

    /**
     * The icon and tint come from the alarm state stored for this event.
     */
    protected void setAlarm(final Event event) {
        Enums.AlarmStateType alarmStateType = PrefService.instance().alarmPrefs().findAlarmState(event);

        quickAlarmView.setImageResource(alarmStateType.iconRes());
        quickAlarmView.setColorFilter(ViewUtils.colorById(quickAlarmView, alarmStateType.colorRes()));

        // Taps are ignored when the event's alarms cannot be changed. Otherwise the section is
        // made unclickable until the animation's completion callback re-enables it, so taps during
        // the animation are dropped.
        quickAlarmSectionView.setOnClickListener((view) -> {
            if (AlarmUtils.canChangeEventAlarms(event)) {
                quickAlarmSectionView.setClickable(false);
                PrefService.instance().alarmPrefs().toggleQuickAlarms(event);

                AnalyticsService.instance().event("Matches list - Quick alarm setup");

                // The state is read again after toggling so the animation shows the new alarm
                // state.
                AnimationUtils.animateAlarm(quickAlarmView, PrefService.instance().alarmPrefs().findAlarmState(event),
                        () -> quickAlarmSectionView.setClickable(true));
            }
        });
    }

    /**
     * Runs only when the event has live progress and the flavour enables the EVENT_LIVE_TIMER
     * feature.
     */
    protected void setEventLiveProgress(final Event event) {
        if (event.liveProgress != null
                && FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.EVENT_LIVE_TIMER)) {
            int elapsedSeconds = EventUtils.elapsedSeconds(event);
            // progress relative to a 90 minute match
            radarView.setProgress((int) Math.ceil(100.0F * (float) elapsedSeconds / 5400.0F));
            // Example: 2730 elapsed seconds give progress ceil(50.56) = 51 and text ceil(45.5) =
            // 46, shown as 46'.
            radarView.setText(String.format("%d'", (int) Math.ceil((float) elapsedSeconds / 60)));
        }
    }

    /**
     * A tap opens the detail pager only when the event has details and its sport is not excluded
     * by the flavour config. In the my-alarms list the tap is logged to analytics whether or not
     * the pager opens.
     */
    protected void bindItemClick(final Event event, final boolean inMyAlarms) {
        itemView.setOnClickListener((view) -> {
            if (event.hasDetails && !FlavorConfig.instance().sportsWithoutEventDetails().contains(event.sportType)) {
                FlowService.instance().showEventDetailsPager(event);
            }

            if (inMyAlarms) {
                AnalyticsService.instance().event("My Alarms - Match opened");
            }
        });
    }

}
