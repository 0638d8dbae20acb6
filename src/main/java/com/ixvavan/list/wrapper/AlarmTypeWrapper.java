/*
 * Wraps one row of an alarm settings list: a header showing only a title, a divider, or a switch
 * row. The switch row comes in three variants that share one layout but feed it different data.
 * The constructor used picks the variant, createCustomViewHolder builds the switch holder for any
 * of them, and bindViewHolder calls the bind overload that matches the variant.
 */
package com.ixvavan.list.wrapper;

import android.support.annotation.IntRange;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.IconTitleSwitchViewHolder;
import com.ixvavan.model.Event;

public class AlarmTypeWrapper extends AbstractWrapper {
    // ViewHolder: IconTitleSwitchViewHolder

    private Enums.AlarmType alarmType;

    /**
     * Only the first constructor sets this, so it is null in the sport, header and divider forms.
     */
    private Event event;

    private boolean alarmEnabled;

    /**
     * Only the sport constructor sets this.
     */
    private Enums.SportType sportType;

    @StringRes
    private int headerTitleRes;

    public AlarmTypeWrapper(Enums.AlarmType alarmType, Event event, boolean alarmEnabled) {
        // A null alarm type selects CUSTOM_1, which binds from the event alone, without an alarm
        // type.
        super(ViewType.ITEM, alarmType == null ? ImplType.CUSTOM_1 : ImplType.DEFAULT);
        this.alarmType = alarmType;
        this.event = event;
        this.alarmEnabled = alarmEnabled;
    }

    public AlarmTypeWrapper(Enums.AlarmType alarmType, Enums.SportType sportType, boolean alarmEnabled) {
        super(ViewType.ITEM, ImplType.CUSTOM_2);
        this.alarmType = alarmType;
        this.sportType = sportType;
        this.alarmEnabled = alarmEnabled;
    }

    /**
     * This is a header row, and its title is the only field it sets.
     */
    public AlarmTypeWrapper(@StringRes int headerTitleRes) {
        super(ViewType.SECTION_HEADER, ImplType.DEFAULT);
        this.headerTitleRes = headerTitleRes;
    }

    public AlarmTypeWrapper(Enums.ListDividerType dividerType) {
        super(dividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, @IntRange(from = 0) int adapterViewType) {
        // Headers and dividers return null here and get the base class's stock holders.
        switch (viewTypeByAdapterViewType(adapterViewType)) {
            case ITEM:
                switch (implTypeByAdapterViewType(adapterViewType)) {
                    case DEFAULT:
                    case CUSTOM_1:
                    case CUSTOM_2:
                        // All three item variants inflate the same switch layout and differ only
                        // in how they are bound.
                        return new IconTitleSwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_title_switch, parent, false));
                }
                break;
        }

        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter) {
        switch (viewType) {
            case SECTION_HEADER:
                ((IconTitleDescHeaderViewHolder) holder).bind(0, headerTitleRes,  0, null, 0);
                break;
            case ITEM:
                switch (implType) {
                    case DEFAULT:
                        ((IconTitleSwitchViewHolder) holder).bind(alarmType, event, alarmEnabled);
                        break;
                    case CUSTOM_1:
                        ((IconTitleSwitchViewHolder) holder).bind(event, alarmEnabled);
                        break;
                    case CUSTOM_2:
                        ((IconTitleSwitchViewHolder) holder).bind(alarmType, sportType, alarmEnabled);
                        break;
                }
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!super.equals(o)) return false;

        AlarmTypeWrapper that = (AlarmTypeWrapper) o;

        // alarmEnabled is neither compared nor hashed, so two rows that differ only in switch
        // state are equal.
        if (headerTitleRes != that.headerTitleRes) return false;
        if (alarmType != that.alarmType) return false;
        if (event != null ? !event.equals(that.event) : that.event != null) return false;
        return sportType == that.sportType;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (alarmType != null ? alarmType.hashCode() : 0);
        result = 31 * result + (event != null ? event.hashCode() : 0);
        result = 31 * result + (sportType != null ? sportType.hashCode() : 0);
        result = 31 * result + headerTitleRes;
        return result;
    }
}
