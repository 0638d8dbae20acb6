/*
 * Wraps one row of an alarm list: a header built from an event's tournament data, an event row
 * with its score, or a divider. Event rows can be swiped away, and removal deletes the stored
 * alarm for that event through PrefService.
 */
package com.ixvavan.list.wrapper;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.cache.PrefService;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.EventWithScoreViewHolder;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.model.Event;

public class AlarmWrapper extends AbstractRemovableWrapper {
    // ViewHolder: EventWithScoreViewHolder

    private Event event;

    public AlarmWrapper(Enums.ListDividerType dividerType) {
        super(dividerType);
    }

    /**
     * Used for both headers and items; the view type decides how the event is shown.
     */
    public AlarmWrapper(ViewType viewType, Event event) {
        super(viewType, ImplType.DEFAULT);
        this.event = event;
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, @IntRange(from = 0) int adapterViewType) {
        // Headers and dividers fall back to the base class's stock holders.
        switch (viewTypeByAdapterViewType(adapterViewType)) {
            case ITEM:
                return new EventWithScoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_with_score, parent, false));
        }

        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter) {
        switch (viewType) {
            case SECTION_HEADER:
                ((IconTitleDescHeaderViewHolder) holder).bind(event.tournamentFlagCode, event.tournamentName, 0, event.filterTime.toString(Enums.DateFormat.DATE.formatter()), event.sportType.iconRes());
                break;
            case ITEM:
                ((EventWithScoreViewHolder) holder).bind(event, true);
                break;
        }
    }

    @Override
    public boolean canSwipe() {
        // Only event rows can be swiped; headers and dividers cannot.
        return viewType == ViewType.ITEM;
    }

    @Override
    public boolean canLongPress() {
        return false;
    }

    @Override
    public void onRemoved() {
        // Deletes the stored alarm that matches this row's event.
        PrefService.instance().alarmPrefs().removeAlarm(event);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!super.equals(o)) return false;

        AlarmWrapper that = (AlarmWrapper) o;

        return event != null ? event.equals(that.event) : that.event == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (event != null ? event.hashCode() : 0);
        return result;
    }
}
