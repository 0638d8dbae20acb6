/*
 * Wraps each row of an event details screen for a sectioned RecyclerView adapter: stream results,
 * a performance chart, plain and rich section headers, and dividers. Each constructor stores only
 * the payload its row needs and fixes a ViewType and ImplType pair. createCustomViewHolder maps
 * the decoded pair to a layout and holder class, and bindViewHolder casts the holder back to that
 * class and passes in the stored payload. The pair ties the two methods together, so a new row
 * kind needs a constructor, a holder case and a bind case that all use the same pair.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.EventInfoViewHolder;
import com.ixvavan.list.viewholder.EventPlayerInfoViewHolder;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.MissingPlayersViewHolder;
import com.ixvavan.list.viewholder.PerformanceViewHolder;
import com.ixvavan.list.viewholder.PeriodResultsViewHolder;
import com.ixvavan.list.viewholder.StreamResultCenterViewHolder;
import com.ixvavan.list.viewholder.StreamResultSideViewHolder;
import com.ixvavan.list.viewholder.StreamResultTennisViewHolder;
import com.ixvavan.model.Event;
import com.ixvavan.model.EventInfo;
import com.ixvavan.model.EventPlayerInfo;
import com.ixvavan.model.H2HChart;
import com.ixvavan.model.MissingPlayers;
import com.ixvavan.model.PeriodResult;
import com.ixvavan.model.StreamResult;

import java.util.List;

public class EventDetailsWrapper extends AbstractWrapper {

    /**
     * Shared by several row kinds. Side stream rows read event.sportType, the event info header
     * reads its row texts, and period result and performance rows pass it whole, so those
     * constructors need a non-null event.
     */
    private Event event;
    private StreamResult streamResult;
    private int headerTitleRes;
    private List<PeriodResult> periodResultList;
    private EventInfo eventInfo;
    private EventPlayerInfo eventPlayerInfo;
    private MissingPlayers missingPlayers;
    private H2HChart performanceChart;

    public EventDetailsWrapper(StreamResult streamResult, Event event) {
        // The impl type comes from a static helper because the super call must run before any
        // instance field is set.
        super(ViewType.ITEM, itemImplType(streamResult));
        this.streamResult = streamResult;
        this.event = event;
    }

    /**
     * Chooses the stream result layout: SET_SCORE gives the centre layout and POINT_BY_POINT the
     * tennis layout. Any other result type falls back on its layout position: LEFT gives CUSTOM_1,
     * RIGHT gives CUSTOM_2 and any other position gives DEFAULT. For example, a result of another
     * type placed RIGHT is inflated from item_stream_result_right.
     */
    private static ImplType itemImplType(StreamResult streamResult) {
        switch (streamResult.streamResultType) {
            case SET_SCORE:
                return ImplType.DEFAULT;
            case POINT_BY_POINT:
                return ImplType.CUSTOM_3;
            default:
                switch (streamResult.layoutPositionType) {
                    case LEFT:
                        return ImplType.CUSTOM_1;
                    case RIGHT:
                        return ImplType.CUSTOM_2;
                    default:
                        return ImplType.DEFAULT;
                }
        }
    }

    /**
     * Performance chart rows are items under CUSTOM_4 and keep the event alongside the chart for
     * binding.
     */
    public EventDetailsWrapper(H2HChart performanceChart, Event event) {
        super(ViewType.ITEM, ImplType.CUSTOM_4);
        this.performanceChart = performanceChart;
        this.event = event;
    }

    /**
     * Plain title header: only headerTitleRes is set, and bindViewHolder passes it with centre
     * gravity.
     */
    public EventDetailsWrapper(int headerTitleRes) {
        super(ViewType.SECTION_HEADER, ImplType.DEFAULT);
        this.headerTitleRes = headerTitleRes;
    }

    /**
     * Period results form a section header under CUSTOM_1; the list and the event both go to
     * PeriodResultsViewHolder.
     */
    public EventDetailsWrapper(List<PeriodResult> periodResultList, Event event) {
        super(ViewType.SECTION_HEADER, ImplType.CUSTOM_1);
        this.periodResultList = periodResultList;
        this.event = event;
    }

    /**
     * The player info and missing players headers carry no event, and bindViewHolder never reads
     * event for them.
     */
    public EventDetailsWrapper(EventPlayerInfo eventPlayerInfo) {
        super(ViewType.SECTION_HEADER, ImplType.CUSTOM_2);
        this.eventPlayerInfo = eventPlayerInfo;
    }

    public EventDetailsWrapper(EventInfo eventInfo, Event event) {
        super(ViewType.SECTION_HEADER, ImplType.CUSTOM_3);
        this.eventInfo = eventInfo;
        this.event = event;
    }

    public EventDetailsWrapper(MissingPlayers missingPlayers) {
        super(ViewType.SECTION_HEADER, ImplType.CUSTOM_4);
        this.missingPlayers = missingPlayers;
    }

    /**
     * Divider rows go through the superclass divider constructor, and none of this class's payload
     * fields are set.
     */
    public EventDetailsWrapper(Enums.ListDividerType dividerType) {
        super(dividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The adapter passes only an int, so the row kind is decoded from it. The same ImplType
        // means a different holder under SECTION_HEADER than under ITEM, and pairs not listed
        // return null.
        switch (viewTypeByAdapterViewType(viewType)) {
            case SECTION_HEADER:
                switch (implTypeByAdapterViewType(viewType)) {
                    case CUSTOM_1:
                        return new PeriodResultsViewHolder(LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.item_period_results, parent, false));
                    case CUSTOM_2:
                        return new EventPlayerInfoViewHolder(LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.item_event_player_info, parent, false));
                    case CUSTOM_3:
                        return new EventInfoViewHolder(LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.item_event_info, parent, false));
                    case CUSTOM_4:
                        return
                                new MissingPlayersViewHolder(LayoutInflater
                                        .from(parent.getContext())
                                        .inflate(R.layout.item_missing_players, parent, false));
                }
                break;
            case ITEM:
                switch (implTypeByAdapterViewType(viewType)) {
                    case DEFAULT:
                        return new StreamResultCenterViewHolder(LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.item_stream_result_center, parent, false));
                    // Left and right results share StreamResultSideViewHolder and differ only in
                    // the layout inflated.
                    case CUSTOM_1:
                        return new StreamResultSideViewHolder(LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.item_stream_result_left, parent, false));
                    case CUSTOM_2:
                        return new StreamResultSideViewHolder(LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.item_stream_result_right, parent, false));
                    case CUSTOM_3:
                        return new StreamResultTennisViewHolder(LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.item_stream_result_tennis, parent, false));
                    case CUSTOM_4:
                        return new PerformanceViewHolder(LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.item_performance, parent, false));
                }
                break;
        }
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> sectionAdapter) {
        // Each cast assumes the holder was created for this wrapper's own pair, as
        // createCustomViewHolder builds it.
        switch (viewType) {
            case ITEM:
                switch (implType) {
                    case DEFAULT:
                        ((StreamResultCenterViewHolder) holder).bind(streamResult);
                        break;
                    case CUSTOM_1:
                    case CUSTOM_2:
                        ((StreamResultSideViewHolder) holder).bind(event.sportType, streamResult);
                        break;
                    case CUSTOM_3:
                        ((StreamResultTennisViewHolder) holder).bind(streamResult);
                        break;
                    case CUSTOM_4:
                        ((PerformanceViewHolder) holder).bind(performanceChart, event);
                        break;
                }
                break;
            case SECTION_HEADER:
                switch (implType) {
                    case DEFAULT:
                        ((IconTitleDescHeaderViewHolder) holder).bind(0, headerTitleRes, Gravity.CENTER, null, 0);
                        break;
                    case CUSTOM_1:
                        ((PeriodResultsViewHolder) holder).bind(periodResultList, event);
                        break;
                    case CUSTOM_2:
                        ((EventPlayerInfoViewHolder) holder).bind(eventPlayerInfo);
                        break;
                    case CUSTOM_3:
                        ((EventInfoViewHolder) holder).bind(eventInfo, event.rowOneText, event.rowTwoText);
                        break;
                    case CUSTOM_4:
                        ((MissingPlayersViewHolder) holder).bind(missingPlayers);
                        break;
                }
                break;
        }
    }

    /**
     * Two wrappers are equal when super.equals agrees and each nullable payload field is equal or
     * both are null, with headerTitleRes compared by value; event itself is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        EventDetailsWrapper that = (EventDetailsWrapper) o;

        if (headerTitleRes != that.headerTitleRes) return false;
        if (periodResultList != null ? !periodResultList.equals(that.periodResultList) : that.periodResultList != null)
            return false;
        if (streamResult != null ? !streamResult.equals(that.streamResult) : that.streamResult != null)
            return false;
        if (eventInfo != null ? !eventInfo.equals(that.eventInfo) : that.eventInfo != null)
            return false;
        if (eventPlayerInfo != null ? !eventPlayerInfo.equals(that.eventPlayerInfo) : that.eventPlayerInfo != null)
            return false;
        if (missingPlayers != null ? !missingPlayers.equals(that.missingPlayers) : that.missingPlayers != null)
            return false;
        return performanceChart != null ? performanceChart.equals(that.performanceChart) : that.performanceChart == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, folding each in with the multiplier 31 and using
        // 0 for null, so equal wrappers hash alike.
        int result = super.hashCode();
        result = 31 * result + (periodResultList != null ? periodResultList.hashCode() : 0);
        result = 31 * result + (streamResult != null ? streamResult.hashCode() : 0);
        result = 31 * result + (eventInfo != null ? eventInfo.hashCode() : 0);
        result = 31 * result + (eventPlayerInfo != null ? eventPlayerInfo.hashCode() : 0);
        result = 31 * result + (missingPlayers != null ? missingPlayers.hashCode() : 0);
        result = 31 * result + (performanceChart != null ? performanceChart.hashCode() : 0);
        result = 31 * result + headerTitleRes;
        return result;
    }
}
