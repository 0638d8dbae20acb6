/*
 * Alarm-setup option row showing an icon, a title, a subtitle and a radio button for one
 * AlarmSetupType. The row is highlighted when its type is the one currently stored in
 * PrefService's alarm prefs. A tap changes the temporary alarm list through PrefService only while
 * that list allows changes. The holder never redraws itself after a tap, so the list must be bound
 * again to show a new selection.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.cache.PrefService;
import com.ixvavan.util.ViewUtils;

public class IconTitleSubTitleViewHolder extends RecyclerView.ViewHolder {
	private ImageView iconView;
	private RadioButton checkView;
	private TextView titleView;
	private TextView subTitleView;
	
	public IconTitleSubTitleViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView)itemView.findViewById(R.id.iconView);
        checkView = (RadioButton)itemView.findViewById(R.id.checkView);
        titleView = (TextView)itemView.findViewById(R.id.titleView);
        subTitleView = (TextView)itemView.findViewById(R.id.subTitleView);
	}

    public void bind(final Enums.AlarmSetupType alarmSetupType){
        bind(alarmSetupType.iconRes(), alarmSetupType.nameRes(), alarmSetupType.descRes());
        // Selection is read from preferences on each bind and is not stored in the holder.
        selectLayout(PrefService.instance().alarmPrefs().getAlarmSetupType() == alarmSetupType);
        // The NONE option is always enabled; the others are enabled only while the temporary list
        // can be changed. The click handler checks the same condition again, so even on the
        // enabled NONE row a tap does nothing while changes are not allowed.
        this.itemView.setEnabled(alarmSetupType == Enums.AlarmSetupType.NONE || PrefService.instance().alarmPrefs().canModifyAlarmTempList());
        this.itemView.setOnClickListener(v -> {
            if (PrefService.instance().alarmPrefs().canModifyAlarmTempList()) {
                PrefService.instance().alarmPrefs().modifyTempAlarms(alarmSetupType);
            }
        });
    }
	/**
	 * Takes resource ids, not strings, so each argument must be a valid resource id.
	 */
	public void bind(int iconRes, int titleRes, int subtitleRes) {
        this.iconView.setImageResource(iconRes);
        this.titleView.setText(titleRes);
        this.subTitleView.setText(subtitleRes);
	}

    /**
     * When selected, both icon and title use theme_primary. When not selected, the icon and the
     * title get separate light and dark text colors. The radio button's checked state is set on
     * every call, so a recycled row always matches the current preference.
     */
    private void selectLayout(boolean selected) {
        if (selected) {
            iconView.setColorFilter(ViewUtils.colorById(itemView, R.color.theme_primary));
            titleView.setTextColor(ViewUtils.colorById(itemView, R.color.theme_primary));
        } else {
            iconView.setColorFilter(ViewUtils.colorById(itemView, R.color.text_normal_light));
            titleView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_dark));
        }

        checkView.setChecked(selected);
    }
}
