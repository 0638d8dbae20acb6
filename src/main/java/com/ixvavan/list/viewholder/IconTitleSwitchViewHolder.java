/*
 * Binds a row holding an icon, a title and a switch to an alarm setting, in one of three ways: one
 * alarm type for a single event, one alarm type among a sport's personal alarms, or the
 * personal-alarms setting of an event as a whole. The switch only shows the state passed to bind.
 * A tap on the row flips the stored setting through the alarm preferences of PrefService. The
 * listener never calls setChecked, so the switch changes only when bind is called again with the
 * new state.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.cache.PrefService;
import com.ixvavan.model.Event;
import com.ixvavan.util.EnumUtils;
import com.ixvavan.util.ViewUtils;

public class IconTitleSwitchViewHolder extends RecyclerView.ViewHolder {

    private ImageView iconView;
    private TextView titleView;
    private Switch switchView;

    public IconTitleSwitchViewHolder(final View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.iconView);
        titleView = (TextView) itemView.findViewById(R.id.titleView);
        switchView = (Switch) itemView.findViewById(R.id.switchView);

        // With the switch not clickable, a tap on it does not flip it on its own; the tap reaches
        // the row, whose listener set in bind changes the stored preference.
        switchView.setClickable(false);
    }

    /**
     * Per-event alarm row: the icon depends on both the alarm type and the event's sport.
     */
    public void bind(final Enums.AlarmType alarmType, final Event event, boolean isAlarmOn) {
        iconView.setImageResource(EnumUtils.alarmTypeIconRes(alarmType, event.sportType));
        titleView.setText(alarmType.nameRes());

        switchView.setChecked(isAlarmOn);

        titleView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_dark));
        iconView.setColorFilter(ViewUtils.colorById(itemView, R.color.theme_primary));

        itemView.setOnClickListener(v -> {
            PrefService.instance().alarmPrefs().toggleAlarm(event, alarmType);
            // HALFTIME is paired with SECOND_HALFTIME_STARTED, so one tap toggles both. Each is
            // toggled on its own, so two alarms that were out of step (one on, one off) both flip
            // and stay out of step.
            if(alarmType == Enums.AlarmType.HALFTIME) {
                PrefService.instance().alarmPrefs().toggleAlarm(event, Enums.AlarmType.SECOND_HALFTIME_STARTED);
            }
        });
    }

    /**
     * Sport-level personal alarm row. It keeps the same HALFTIME pairing as the per-event
     * overload, but stores the setting per sport type instead of per event.
     */
    public void bind(final Enums.AlarmType alarmType, final Enums.SportType sportType, boolean isAlarmOn) {
        iconView.setImageResource(EnumUtils.alarmTypeIconRes(alarmType, sportType));
        titleView.setText(alarmType.nameRes());

        titleView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_dark));
        iconView.setColorFilter(ViewUtils.colorById(itemView, R.color.theme_primary));

        switchView.setChecked(isAlarmOn);

        itemView.setOnClickListener(v -> {
            PrefService.instance().alarmPrefs().togglePersonalAlarm(alarmType, sportType);
            if(alarmType == Enums.AlarmType.HALFTIME) {
                PrefService.instance().alarmPrefs().togglePersonalAlarm(Enums.AlarmType.SECOND_HALFTIME_STARTED, sportType);
            }
        });
    }

    /**
     * Row that turns the event's personal alarms on or off as a whole, with a fixed icon and
     * title.
     */
    public void bind(final Event event, boolean isAlarmOn) {
        iconView.setImageResource(R.drawable.ic_sidemenu_alarm_settings);
        titleView.setText(R.string.checkbox_alarm_personal);

        titleView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_dark));
        iconView.setColorFilter(ViewUtils.colorById(itemView, R.color.theme_primary));

        switchView.setChecked(isAlarmOn);

        itemView.setOnClickListener(v -> PrefService.instance().alarmPrefs().togglePersonalAlarms(event));
    }
}
