/*
 * Wraps rows of a matches list for a sectioned RecyclerView adapter: event rows, dated tournament
 * headers, expandable tournament headers that own their event rows, dividers and footers. An
 * expandable header keeps its child wrappers and an expanded flag in its section state, seeded
 * from the pinned tournament list in PrefService. sectionWrappers hands the children to the
 * adapter only while that flag or the cached search filter state is on. Tapping the header flips
 * the flag and notifies the adapter, while the pin action updates the pin list, the flag and
 * analytics.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.SectionStateProperties;
import com.ixvavan.list.viewholder.EventWithScoreViewHolder;
import com.ixvavan.list.viewholder.ExpandableTournamentHeaderViewHolder;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.model.Event;
import com.ixvavan.util.AnalyticsUtils;

import java.util.List;

public class EventWrapper extends AbstractWrapper {

    private Event event;
    private HeaderExtrasType headerExtrasType;
    /**
     * Child rows of an expandable header. It is null for every other row kind, which
     * sectionLiveEventCount and sectionWrappers both allow for.
     */
    private List<EventWrapper> sectionWrapperList;

    public EventWrapper(Event event) {
        super(ViewType.ITEM, ImplType.DEFAULT);
        this.event = event;
    }

    public EventWrapper(Event event, HeaderExtrasType headerExtrasType) {
        super(ViewType.SECTION_HEADER, ImplType.DEFAULT);
        this.event = event;
        this.headerExtrasType = headerExtrasType;
    }

    public EventWrapper(Event event, List<EventWrapper> sectionWrapperList) {
        super(ViewType.SECTION_HEADER, ImplType.CUSTOM_1);
        this.event = event;
        this.sectionWrapperList = sectionWrapperList;

        // A pinned tournament starts expanded and an unpinned one starts collapsed.
        setSectionStateProperties(new SectionStateProperties(PrefService.instance().getPinnedTournamentIdList().contains(event.tournamentId)));
    }

    public EventWrapper(Enums.ListDividerType dividerType) {
        super(dividerType);
    }

    /**
     * Footer row with no event; isFutureEvent returns false for it before reading event.
     */
    public EventWrapper() {
        super(ViewType.SECTION_FOOTER, ImplType.DEFAULT);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Only event items and expandable headers get a holder here; every other decoded pair
        // returns null.
        switch (viewTypeByAdapterViewType(viewType)) {
            case ITEM:
                switch (implTypeByAdapterViewType(viewType)) {
                    case DEFAULT:
                        return new EventWithScoreViewHolder(LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.item_event_with_score, parent, false));
                }
                break;
            case SECTION_HEADER:
                switch (implTypeByAdapterViewType(viewType)) {
                    case CUSTOM_1:
                        return new ExpandableTournamentHeaderViewHolder(LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.header_expandable_tournament, parent, false));
                }
        }
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> sectionAdapter) {
        switch (viewType) {
            case ITEM:
                EventWithScoreViewHolder eventWithScoreViewHolder = (EventWithScoreViewHolder) holder;
                eventWithScoreViewHolder.bind(event, false);
                break;
            case SECTION_HEADER:
                switch (implType) {
                    case DEFAULT:
                        String filterTimeText = null;
                        // Only DATE adds the event's filter time formatted as a date; NONE leaves
                        // the description null.
                        switch (headerExtrasType) {
                            case DATE:
                                filterTimeText = event.filterTime.toString(Enums.DateFormat.DATE.formatter());
                                break;
                        }
                        ((IconTitleDescHeaderViewHolder) holder).bind(event.tournamentFlagCode, event.tournamentName, 0, filterTimeText, 0);
                        break;
                    case CUSTOM_1:
                        ((ExpandableTournamentHeaderViewHolder) holder).bind(event.tournamentId,
                                event.tournamentName,
                                event.tournamentFlagCode,
                                sectionLiveEventCount(),
                                CacheService.instance().searchFilterState() || sectionStateProperties().isExpanded,
                                PrefService.instance().getPinnedTournamentIdList().contains(event.tournamentId),
                                () -> {
                                    // The flag is flipped before notifying so sectionWrappers
                                    // already reflects the new state. A header past item count
                                    // minus five is scrolled to first: with 20 rows, position 16
                                    // scrolls and position 15 does not.
                                    sectionStateProperties().isExpanded = !sectionStateProperties().isExpanded;
                                    if (holder.getAdapterPosition() > sectionAdapter.getItemCount() - 5) {
                                        sectionAdapter.scrollToPosition(holder.getAdapterPosition());
                                    }
                                    sectionAdapter.notifySectionStateChanged(holder.getAdapterPosition());
                                },
                                () -> {
                                    // Pinning a tournament expands it and unpinning collapses it,
                                    // because the flag is set from the pin state read before the
                                    // toggle.
                                    sectionStateProperties().isExpanded = !PrefService.instance().getPinnedTournamentIdList().contains(event.tournamentId);
                                    // The toggle's result picks which analytics event is sent, and
                                    // true logs a pin.
                                    if (PrefService.instance().togglePinnedTournament(event.tournamentId)) {
                                        AnalyticsService.instance().event("Matches list - Competition pinned", AnalyticsUtils.competitionParams(event.tournamentName));
                                    } else {
                                        AnalyticsService.instance().event("Matches list - Competition unpinned", AnalyticsUtils.competitionParams(event.tournamentName));
                                    }
                                });
                        break;
                }
                break;
        }
    }

    public boolean isFutureEvent() {
        // Counts both not-yet-started and live events; headers, dividers and footers return false
        // before event is read.
        return viewType == ViewType.ITEM && (event.matchState == Enums.MatchState.NOT_STARTED_YET || event.matchState == Enums.MatchState.LIVE);
    }

    /**
     * Counts live item rows among the children: two live and three finished events give 2, and a
     * null list gives 0.
     */
    private int sectionLiveEventCount() {
        int counter = 0;
        if (sectionWrapperList != null) {
            for (EventWrapper eventWrapper : sectionWrapperList) {
                if (eventWrapper.viewType == ViewType.ITEM && eventWrapper.event.matchState == Enums.MatchState.LIVE) {
                    counter++;
                }
            }
        }
        return counter;
    }

    @Override
    public <T extends AbstractWrapper> List<T> sectionWrappers() {
        // The raw List cast lets the child list be returned as any caller-chosen wrapper type. An
        // empty, null or collapsed section falls back to the superclass result.
        return sectionWrapperList != null && !sectionWrapperList.isEmpty() && (sectionStateProperties().isExpanded || CacheService.instance().searchFilterState()) ? (List<T>) (List) sectionWrapperList : super.sectionWrappers();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        EventWrapper that = (EventWrapper) o;

        // Headers and items compare only by event beyond super.equals, so header extras and child
        // lists do not affect equality.
        return event != null ? event.equals(that.event) : that.event == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (event != null ? event.hashCode() : 0);
        return result;
    }

    public enum HeaderExtrasType {
        NONE,
        DATE
    }
}
