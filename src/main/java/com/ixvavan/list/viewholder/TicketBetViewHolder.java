/*
 * Binds one bet row in a ticket or betslip list. The three-argument bind uses the list type to
 * pick which parts to fill: radar clock, bet id and fix badge, the three text rows, alarm icon,
 * score and status colour. It then installs a click handler whose action also depends on the list
 * type. The five-argument bind runs that first and then sets the duplicate marker and the
 * background border on top. Most setters set a view in both branches, visible or gone, so values
 * from a previously bound bet do not carry over when the holder is recycled.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.model.Bet;
import com.ixvavan.model.Event;
import com.ixvavan.util.AlarmUtils;
import com.ixvavan.util.AnimationUtils;
import com.ixvavan.util.EventUtils;
import com.ixvavan.util.ViewUtils;
import com.ixvavan.view.CircleProgressView;
import com.ixvavan.view.ListItemScoreView;

public class TicketBetViewHolder extends RecyclerView.ViewHolder {
    private CircleProgressView radarView;
    private TextView rowOneView;
    private TextView rowTwoView;
    private TextView rowThreeView;
    private ImageView featureView;
    private TextView idView;
    private View statusView;
    private TextView fixView;
    private FrameLayout quickAlarmSectionView;
    private ImageView quickAlarmView;
    private TextView competitionView;
    /**
     * Shown only for duplicates in the SISAL binding; otherwise it is made INVISIBLE rather than
     * GONE, so it keeps its layout space.
     */
    private View sameBetIdView;
    private ListItemScoreView scoreView;

    public TicketBetViewHolder(View root) {
        super(root);
        radarView = (CircleProgressView) root.findViewById(R.id.radarView);
        rowOneView = (TextView) root.findViewById(R.id.rowOneView);
        rowTwoView = (TextView) root.findViewById(R.id.rowTwoView);
        rowThreeView = (TextView) root.findViewById(R.id.rowThreeView);
        idView = (TextView) root.findViewById(R.id.idView);
        fixView = (TextView) root.findViewById(R.id.fixView);
        quickAlarmView = (ImageView) root.findViewById(R.id.alarmView);
        quickAlarmSectionView = (FrameLayout) root.findViewById(R.id.quickAlarmSectionView);
        scoreView = (ListItemScoreView) root.findViewById(R.id.scoreView);
        statusView = root.findViewById(R.id.statusView);
        competitionView = (TextView) root.findViewById(R.id.competitionView);
        sameBetIdView = root.findViewById(R.id.sameBetId);
    }



    // ----------------------------------------------------------------------------------------------
    // PUBLIC -----------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------

    public void bind(Enums.TicketListType ticketListType, Bet bet, boolean fixEnabled, boolean isDuplicate, boolean showBorder) {
        bind(ticketListType, bet, fixEnabled);

        if (isDuplicate) {
            // Only the SISAL ticket binding shows the marker; every other binding hides it, even
            // for duplicates.
            switch (FlavorConfig.instance().ticketBindingTypeList()) {
                case SISAL:
                    sameBetIdView.setVisibility(View.VISIBLE);
                    break;
                default:
                    sameBetIdView.setVisibility(View.INVISIBLE);
                    break;
            }

        } else {
            sameBetIdView.setVisibility(View.INVISIBLE);
        }

        // Both branches set a background, so a recycled row loses an earlier red outline.
        if (showBorder) {
            itemView.setBackgroundResource(R.drawable.bg_section_red_outline_up);
        } else {
            itemView.setBackgroundResource(R.color.list_item);
        }

    }

    public void bind(Enums.TicketListType ticketListType, Bet bet, boolean fixEnabled) {
        // TICKET, ONLINE and TICKET_ALARMS_SETUP differ only in the alarm icon: a live toggle
        // versus a read-only preview of the setup choice. The betslip types skip score and status.
        // BETSLIP_CREATION also skips the alarm and puts the full name on top.
        switch (ticketListType) {
            case TICKET:
            case ONLINE:
                setRadarStatus(bet);
                setBetIdAndFix(bet, fixEnabled, false);
                setNameAndDescriptionWithPickOdd(bet);
                setAlarm(bet.event);
                setScore(bet);
                setStatus(bet);
                break;

            case TICKET_ALARMS_SETUP:
                setRadarStatus(bet);
                setBetIdAndFix(bet, fixEnabled, false);
                setNameAndDescriptionWithPickOdd(bet);
                setTempAlarm(bet);
                setScore(bet);
                setStatus(bet);
                break;

            case BETSLIP:
                setRadarStatus(bet);
                // Betslip types pass true, so an unfixed bet still shows an outlined,
                // hint-coloured fix badge.
                setBetIdAndFix(bet, fixEnabled, true);
                setNameAndDescription(bet);
                setAlarm(bet.event);
                break;

            case BETSLIP_CREATION:
                setRadarStatus(bet);
                setBetIdAndFix(bet, fixEnabled, true);
                setFullNameAndName(bet);
                break;
        }

        // Runs for every type, so each bind replaces the previous row click handler.
        bindItemClickObserver(ticketListType, bet);
    }



    // ----------------------------------------------------------------------------------------------
    // PRIVATE -----------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------

    private void setRadarStatus(Bet bet) {
        if (bet.event == null) { // no event details: show bet time only
            radarView.setText(bet.date.toString(Enums.DateFormat.TIME.formatter()));
            radarView.setProgress(0);
            radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_progress_bg));
            return;
        }

        // Set Text
        if (bet.event.matchState == Enums.MatchState.NOT_STARTED_YET || TextUtils.isEmpty(bet.event.radarText)) {
            radarView.setText(bet.event.dateTime.toString(Enums.DateFormat.TIME.formatter()));
        } else {
            radarView.setText(bet.event.radarText);
        }


        // Set Percentage
        if (EventUtils.isFinalResultOnly(bet.event)) {
            bet.event.radarPercentage = -2;
        }

        // Values from 0 to 100 fill the ring. Anything else empties it and lets the background
        // colour carry the state. For example, 120 gives the overtime colour with an empty ring,
        // and -1 gives the canceled colour and replaces the time or radar text with "!".
        if (bet.event.radarPercentage >= 0 && bet.event.radarPercentage <= 100) {
            radarView.setProgress(bet.event.radarPercentage);
            radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_progress_bg));
        } else {
            radarView.setProgress(0);

            if (bet.event.radarPercentage > 100) {
                // overtime
                radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_overtime));
            } else if (bet.event.radarPercentage == -1) {
                // canceled
                radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_canceled));
                radarView.setText("!");
            } else if (bet.event.radarPercentage == -2) {
                // score only, no time
                radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_score_only));
            } else if (bet.event.radarPercentage == -3) {
                // live, no time
                radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_live_no_time));
            } else if (bet.event.radarPercentage == -4) {
                // full time
                radarView.setProgressBackgroundColor(ViewUtils.colorById(itemView, R.color.radar_full_time));
            }
        }
    }

    private void setBetIdAndFix(Bet bet, boolean fixEnabled, boolean visibleIsEmpty) {
        // The bet id appears only when the flavor enables TICKET_BET_ITEM_ID.
        if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.TICKET_BET_ITEM_ID)) {
            idView.setVisibility(View.VISIBLE);
            idView.setText(bet.betId);
        } else {
            idView.setVisibility(View.GONE);
        }

        // Fix badge rules: hidden when fixing is off; filled with white text for a fixed bet. For
        // an unfixed bet it shows as an outline with hint text only when visibleIsEmpty is true,
        // and is hidden otherwise.
        if (fixEnabled) {
            if (bet.isFixed) {
                fixView.setBackgroundResource(R.drawable.bg_primary);
                fixView.setTextColor(ViewUtils.colorById(itemView, R.color.text_white));
                fixView.setVisibility(View.VISIBLE);
            } else {
                if (visibleIsEmpty) {
                    fixView.setBackgroundResource(R.drawable.bg_square_outline);
                    fixView.setTextColor(ViewUtils.colorById(itemView, R.color.text_hint));
                    fixView.setVisibility(View.VISIBLE);
                } else {
                    fixView.setVisibility(View.GONE);
                }
            }
        } else {
            fixView.setVisibility(View.GONE);
        }
    }

    /**
     * Row two is hidden when the market is empty. Row three gets the outcome description as is,
     * without pick or odd.
     */
    private void setNameAndDescription(Bet bet) {
        rowOneView.setText(bet.name);
        if (TextUtils.isEmpty(bet.market)) {
            rowTwoView.setVisibility(View.GONE);
        } else {
            rowTwoView.setVisibility(View.VISIBLE);
            rowTwoView.setText(bet.market);
        }

        rowThreeView.setText(bet.outcomeDescription);
    }

    private void setNameAndDescriptionWithPickOdd(Bet bet) {
        rowOneView.setText(bet.name);
        if (TextUtils.isEmpty(bet.market)) {
            rowTwoView.setVisibility(View.GONE);
        } else {
            rowTwoView.setVisibility(View.VISIBLE);
            rowTwoView.setText(bet.market);
        }

        // Pick and odd are formatted with the flavor locale to two decimals. Pick "1" with odd 1.5
        // gives "1 (1.50)", or "1 (1.50) - Home" when the description is "Home"; the decimal
        // separator follows the locale.
        if (TextUtils.isEmpty(bet.outcomeDescription)) {
            rowThreeView.setText(String.format(FlavorConfig.instance().locale(), "%s (%.2f)", bet.pick, bet.odd));
        } else {
            rowThreeView.setText(String.format(FlavorConfig.instance().locale(), "%s (%.2f) - %s", bet.pick, bet.odd, bet.outcomeDescription));
        }

        // The competition line is shown only in the SISAL binding.
        switch (FlavorConfig.instance().ticketBindingTypeList()) {
            case SISAL:
                competitionView.setText(bet.competitionName);
                competitionView.setVisibility(View.VISIBLE);
                break;

            default:
                competitionView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Betslip creation shows the full name on top and the short name in row three.
     */
    private void setFullNameAndName(Bet bet) {
        rowOneView.setText(bet.fullName);

        if (TextUtils.isEmpty(bet.market)) {
            rowTwoView.setVisibility(View.GONE);
        } else {
            rowTwoView.setVisibility(View.VISIBLE);
            rowTwoView.setText(bet.market);
        }

        rowThreeView.setText(bet.name);
    }

    private void setCompetitors(Bet bet) {
        rowOneView.setText(bet.name);
        rowTwoView.setText(bet.outcomeDescription);
    }

    private void setAlarm(Event event) {
        Enums.AlarmStateType state = PrefService.instance().alarmPrefs().findAlarmState(event);

        quickAlarmView.setImageResource(state.iconRes());
        quickAlarmView.setColorFilter(ViewUtils.colorById(quickAlarmView, state.colorRes()));


        // Taps are ignored when the event's alarms cannot change. Otherwise the section is made
        // unclickable, the alarms are toggled, and the state is read again so the animation shows
        // the new state. Clicks come back only in the callback passed to animateAlarm, so a second
        // tap cannot toggle mid-animation.
        quickAlarmSectionView.setOnClickListener(view -> {
            if (!AlarmUtils.canChangeEventAlarms(event)) {
                return;
            }

            quickAlarmSectionView.setClickable(false);
            PrefService.instance().alarmPrefs().toggleQuickAlarms(event);
            AnimationUtils.animateAlarm(quickAlarmView, PrefService.instance().alarmPrefs().findAlarmState(event), () -> {
                quickAlarmSectionView.setClickable(true);
            });
        });
    }

    /**
     * Previews what the chosen alarm setup would give and sets no tap handler of its own. It gives
     * DISABLED when the event's alarms cannot change, OFF for NONE, ON for PERSONAL, the stored
     * state for CUSTOM, and DISABLED for any other setup type.
     */
    private void setTempAlarm(Bet bet) {
        Enums.AlarmStateType state = Enums.AlarmStateType.DISABLED;

        if (AlarmUtils.canChangeEventAlarms(bet.event)) {
            switch (PrefService.instance().alarmPrefs().getAlarmSetupType()) {
                case NONE:
                    state = Enums.AlarmStateType.OFF;
                    break;

                case PERSONAL:
                    state = Enums.AlarmStateType.ON;
                    break;

                case CUSTOM:
                    state = PrefService.instance().alarmPrefs().findAlarmState(bet.event);
                    break;

                default:
                    break;
            }
        }

        quickAlarmView.setImageResource(state.iconRes());
        quickAlarmView.setColorFilter(ViewUtils.colorById(quickAlarmView, state.colorRes()));
    }

    /**
     * No event hides the score. An event that has not started, or has an empty score list, keeps
     * the view visible but cleared.
     */
    private void setScore(Bet bet) {
        if (bet.event != null) {
            scoreView.setVisibility(View.VISIBLE);

            if (bet.event.matchState == Enums.MatchState.NOT_STARTED_YET || bet.event.scoreList.isEmpty()) {
                scoreView.clearScore();
            } else {
                scoreView.bind(0, bet.event);
            }
        } else {
            scoreView.setVisibility(View.GONE);
        }
    }

    private void bindItemClickObserver(Enums.TicketListType ticketListType, Bet bet) {
        // With no event, the listener from an earlier bind is removed.
        if (bet.event == null) {
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(view -> {
                // ONLINE and TICKET log the analytics event on every tap but open the details
                // pager only when the event has details. BETSLIP_CREATION toggles the fix flag in
                // the cache. TICKET_ALARMS_SETUP opens the alarm screen only for the CUSTOM setup
                // with changeable alarms. BETSLIP has no case, so its taps do nothing.
                switch (ticketListType) {
                    case ONLINE:
                    case TICKET:
                        if (bet.event.hasDetails) {
                            FlowService.instance().showEventDetailsPager(bet.event);
                        }

                        AnalyticsService.instance().event("Ticket - Match opened");
                        break;

                    case BETSLIP_CREATION:
                        CacheService.instance().toggleBetFix(bet);
                        break;

                    case TICKET_ALARMS_SETUP:
                        if (PrefService.instance().alarmPrefs().getAlarmSetupType() == Enums.AlarmSetupType.CUSTOM) {
                            if (AlarmUtils.canChangeEventAlarms(bet.event)) {
                                FlowService.instance().showEventAlarms(bet.event);
                            }
                        }
                        break;
                }
            });
        }
    }

    private void setStatus(Bet bet) {
        // With a null status, the colour from the previous bind is cleared.
        if (bet.status != null) {
            statusView.setBackgroundColor(ViewUtils.colorById(itemView, bet.status.colorRes()));
        } else {
            statusView.setBackgroundResource(0);
        }
    }
}
