/*
 * Models the rows of a head-to-head list: chart items, competitor match rows, section headers,
 * footers and dividers. Each instance gets its view type and implementation type through the base
 * constructor. The adapter turns an adapter view type into a holder through
 * createCustomViewHolder. bindViewHolder then casts that holder and fills it from whichever fields
 * the chosen constructor set. A competitor matches header owns a child list and a
 * SectionStateProperties; sectionWrappers expands it into dividers, filtered and paged children,
 * and a footer. The header and the load-more footer share that state object, so their click
 * handlers change it and notify the adapter.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.PaginationProperties;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.SectionStateProperties;
import com.ixvavan.list.viewholder.CompetitorEventListHeaderViewHolder;
import com.ixvavan.list.viewholder.CompetitorEventViewHolder;
import com.ixvavan.list.viewholder.H2HHistoryChartViewHolder;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.LoadMoreFooterViewHolder;
import com.ixvavan.list.viewholder.PerformanceViewHolder;
import com.ixvavan.model.CompetitorMatchesSection;
import com.ixvavan.model.Event;
import com.ixvavan.model.H2HChart;

import java.util.ArrayList;
import java.util.List;

public class H2HWrapper extends AbstractWrapper {

    /**
     * Which fields are set depends on the constructor; the rest stay null or false, and
     * bindViewHolder reads only those that match the instance's types.
     */
    private H2HChart h2HChart;
    private Event event;
    private CompetitorMatchesSection competitorMatchesSection;

    private boolean isClickable;
    private boolean isDifferentColor;

    private String title;

    /**
     * Child match rows of a competitor section header; null for every other kind of wrapper, which
     * makes sectionWrappers fall back to the base behaviour.
     */
    private List<H2HWrapper> sectionWrapperList;

    /**
     * Chart item whose implementation type comes from the chart type through itemImplType, so
     * h2HChart must not be null here.
     */
    public H2HWrapper(H2HChart h2HChart, Event event) {
        super(ViewType.ITEM, itemImplType(h2HChart));
        this.h2HChart = h2HChart;
        this.event = event;
    }

    /**
     * Single competitor match row; the isDifferentColor given here is overwritten by
     * sectionWrappers when the row is one of a section's children.
     */
    public H2HWrapper(CompetitorMatchesSection competitorMatchesSection, Event event, boolean isClickable, boolean isDifferentColor) {
        super(ViewType.ITEM, ImplType.CUSTOM_2);
        this.competitorMatchesSection = competitorMatchesSection;
        this.event = event;
        this.isClickable = isClickable;
        this.isDifferentColor = isDifferentColor;
    }

    public H2HWrapper(String title) {
        super(ViewType.SECTION_HEADER, ImplType.DEFAULT);
        this.title = title;
    }

    /**
     * Collapsible, paged section header: pagination starts from the section's page size and its
     * event count, filtering starts off, and the given wrappers become the children that
     * sectionWrappers lays out.
     */
    public H2HWrapper(CompetitorMatchesSection competitorMatchesSection, String title, Event event, List<H2HWrapper> wrappers) {
        super(ViewType.SECTION_HEADER, ImplType.CUSTOM_1);
        this.competitorMatchesSection = competitorMatchesSection;
        this.title = title;
        this.event = event;
        setSectionStateProperties(new SectionStateProperties(new PaginationProperties(competitorMatchesSection.pageSize, competitorMatchesSection.eventList.size()), false));
        this.sectionWrapperList = wrappers;
    }

    /**
     * Load-more footer that receives the header's SectionStateProperties object itself, so paging
     * from the footer changes the same state the header reads.
     */
    private H2HWrapper(SectionStateProperties p) {
        super(ViewType.SECTION_FOOTER, ImplType.CUSTOM_1);
        setSectionStateProperties(p);
    }

    /**
     * Plain footer, used when every matching child already fits within the current page.
     */
    private H2HWrapper() {
        super(ViewType.SECTION_FOOTER, ImplType.DEFAULT);
    }

    /**
     * Divider row; sectionWrappers places one before the first child and one after each child.
     */
    public H2HWrapper(Enums.ListDividerType listDividerType) {
        super(listDividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int adapterViewType) {
        // The adapter view type is split back into view type and implementation type; any pair not
        // listed below, such as a default header or a default footer, returns null from this
        // method.
        switch (viewTypeByAdapterViewType(adapterViewType)) {
            case SECTION_HEADER:
                switch (implTypeByAdapterViewType(adapterViewType)) {
                    case CUSTOM_1: return new CompetitorEventListHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_competitor_match, parent, false));
                }
                break;
            case SECTION_FOOTER:
                switch (implTypeByAdapterViewType(adapterViewType)) {
                    case CUSTOM_1: return new LoadMoreFooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false));
                }
                break;
            case ITEM:
                switch (implTypeByAdapterViewType(adapterViewType)) {
                    case DEFAULT: return new H2HHistoryChartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h2h_history_chart, parent, false));
                    case CUSTOM_1: return new PerformanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_performance, parent, false));
                    case CUSTOM_2: return new CompetitorEventViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_competitor_match, parent, false));
                }
                break;
        }
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter) {
        switch (viewType) {
            case SECTION_HEADER:
                switch (implType) {
                    case DEFAULT:
                        ((IconTitleDescHeaderViewHolder) holder).bind(0, title, Gravity.CENTER, null, 0);
                        break;
                    case CUSTOM_1:
                        ((CompetitorEventListHeaderViewHolder) holder).bind(title, competitorMatchesSection.matchType, sectionStateProperties().isFiltered, event.sportType, (view) -> {
                            sectionStateProperties().isFiltered = !sectionStateProperties().isFiltered;
                            adapter.notifySectionStateChanged(holder.getAdapterPosition());
                        });
                        break;
                }
                break;
            case SECTION_FOOTER:
                switch (implType) {
                    case CUSTOM_1:
                        ((LoadMoreFooterViewHolder) holder).bind((view) -> {
                            // Calls loadNextPage on the shared pagination state, then notifies the
                            // adapter in the same way as the header toggle.
                            sectionStateProperties().paginationProperties.loadNextPage();
                            adapter.notifySectionStateChanged(holder.getAdapterPosition());
                        });
                }
                break;
            case ITEM:
                switch (implType) {
                    case DEFAULT:
                        ((H2HHistoryChartViewHolder) holder).bind(h2HChart, event);
                        break;
                    case CUSTOM_1:
                        ((PerformanceViewHolder) holder).bind(h2HChart, event);
                        break;
                    case CUSTOM_2:
                        ((CompetitorEventViewHolder) holder).bind(competitorMatchesSection, event, isClickable, isDifferentColor);
                        break;
                }
                break;
        }
    }

    @Override
    public <T extends AbstractWrapper> List<T> sectionWrappers() {
        // Without children this wrapper is not an expandable section, so the base implementation
        // decides the entries.
        if (sectionWrapperList == null || sectionWrapperList.isEmpty()) {
            return super.sectionWrappers();
        }

        List<T> sectionWrappers = new ArrayList<>();

        sectionWrappers.add((T) new H2HWrapper(Enums.ListDividerType.NORMAL_XSMALL));

        // counter counts children added so far, and isDifferentColor alternates for each added
        // child, starting at false. The local isFiltered is set only when a matching child is left
        // over past the page limit.
        int counter = 0;
        boolean isDifferentColor = false;
        boolean isFiltered = false;

        for (H2HWrapper wrapper : this.sectionWrapperList) {
            // A child passes when filtering is off, or when it is on and the team id matches the
            // child event's rowOneId for HOME sections or rowTwoId for AWAY sections; under any
            // other match type no child passes while filtered.
            if (sectionStateProperties().isFiltered && ((competitorMatchesSection.matchType == Enums.CompetitorEventListType.HOME && wrapper.event.rowOneId.equals(competitorMatchesSection.teamId)) ||
                    (competitorMatchesSection.matchType == Enums.CompetitorEventListType.AWAY && wrapper.event.rowTwoId.equals(competitorMatchesSection.teamId)))
                    || !sectionStateProperties().isFiltered) {
                // Example: currentListSize 5 with 8 passing children gives a divider, five
                // child-and-divider pairs and a load-more footer, 12 entries; with exactly 5
                // passing children the loop ends without a break and a plain footer follows.
                if (counter < sectionStateProperties().paginationProperties.currentListSize) {

                    // Writes the stripe colour onto the child itself, so colours follow the
                    // filtered order: the first shown row gets false, the second true, and so on.
                    wrapper.isDifferentColor = isDifferentColor;
                    sectionWrappers.add((T) wrapper);
                    sectionWrappers.add((T) new H2HWrapper(Enums.ListDividerType.NORMAL_XSMALL));
                    counter++;
                    isDifferentColor = !isDifferentColor;
                } else {
                    isFiltered = true;
                    break;
                }
            }

        }

        // Only a leftover matching child adds the load-more footer, and that footer shares this
        // header's state object.
        if (isFiltered) {
            sectionWrappers.add((T) new H2HWrapper(sectionStateProperties()));
        } else {
            sectionWrappers.add((T) new H2HWrapper());
        }

        return sectionWrappers;
    }

    private static ImplType itemImplType(H2HChart h2HChart) {

        // PERFORMANCE charts use CUSTOM_1 and bind to PerformanceViewHolder; every other chart
        // type uses the history chart layout.
        switch (h2HChart.chartType) {
            case PERFORMANCE: return ImplType.CUSTOM_1;
            default: return ImplType.DEFAULT;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        H2HWrapper that = (H2HWrapper) o;

        // isDifferentColor is left out of equals and hashCode, so restriping the children in
        // sectionWrappers does not change their equality or hash.
        if (isClickable != that.isClickable) return false;
        if (h2HChart != null ? !h2HChart.equals(that.h2HChart) : that.h2HChart != null)
            return false;
        if (competitorMatchesSection != null ? !competitorMatchesSection.equals(that.competitorMatchesSection) : that.competitorMatchesSection != null)
            return false;
        if (event != null ? !event.equals(that.event) : that.event != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        return sectionWrapperList != null ? sectionWrapperList.equals(that.sectionWrapperList) : that.sectionWrapperList == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Hashes the same fields that equals compares, which keeps the two consistent.
        result = 31 * result + (h2HChart != null ? h2HChart.hashCode() : 0);
        result = 31 * result + (competitorMatchesSection != null ? competitorMatchesSection.hashCode() : 0);
        result = 31 * result + (event != null ? event.hashCode() : 0);
        result = 31 * result + (isClickable ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (sectionWrapperList != null ? sectionWrapperList.hashCode() : 0);
        return result;
    }
}
