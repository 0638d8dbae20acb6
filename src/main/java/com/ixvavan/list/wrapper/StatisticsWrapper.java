/*
 * Wraps the pieces of a tabbed statistics section: a tab header that owns one wrapper list per
 * tab, bar chart rows for single Statistics values, title rows, a data-less footer and dividers.
 * Each constructor fixes a ViewType and ImplType pair, and createCustomViewHolder and
 * bindViewHolder switch on that pair to inflate and fill the matching holder. Choosing a tab
 * writes selectedTabPosition into the header's section state and notifies the adapter.
 * sectionWrappers then returns the list for that tab, so the header's state decides which rows the
 * section shows.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.SectionStateProperties;
import com.ixvavan.list.viewholder.StatisticsDiffBarChartViewHolder;
import com.ixvavan.list.viewholder.TabsViewHolder;
import com.ixvavan.list.viewholder.TitleViewHolder;
import com.ixvavan.model.Statistics;

import java.util.List;

public class StatisticsWrapper extends AbstractWrapper {

    private String title;
    public Statistics statistics;
    private List<List<StatisticsWrapper>> tabsWrappersList;

    /**
     * Each inner list holds the rows for one tab, in tab order. Section state is created here with
     * 0, giving the tab listener an object to write and sectionWrappers an object to read.
     */
    public StatisticsWrapper(List<List<StatisticsWrapper>> listOfListsOfStatisticsWrapper) {
        super(ViewType.SECTION_HEADER, ImplType.DEFAULT);
        this.tabsWrappersList = listOfListsOfStatisticsWrapper;
        setSectionStateProperties(new SectionStateProperties(0));
    }

    public StatisticsWrapper(Statistics statistics) {
        super(ViewType.ITEM, ImplType.DEFAULT);
        this.statistics = statistics;
    }

    public StatisticsWrapper(String title) {
        super(ViewType.ITEM, ImplType.CUSTOM_1);
        this.title = title;
    }

    /**
     * The footer carries no data; bindViewHolder has no footer case, so binding it changes
     * nothing.
     */
    public StatisticsWrapper() {
        super(ViewType.SECTION_FOOTER, ImplType.DEFAULT);
    }

    public StatisticsWrapper(Enums.ListDividerType listDividerType) {
        super(listDividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        switch (viewTypeByAdapterViewType(viewType)) {
            case SECTION_HEADER:
                View tabsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tabs, parent, false);
                return new TabsViewHolder(tabsView);
            case ITEM:
                // Within ITEM the implementation type chooses the layout: DEFAULT gives a bar
                // chart and CUSTOM_1 gives a title.
                switch (implTypeByAdapterViewType(viewType)) {
                    case DEFAULT:
                        View barChartView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_diff_barchart, parent, false);
                        return new StatisticsDiffBarChartViewHolder(barChartView);
                    case CUSTOM_1:
                        View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_title, parent, false);
                        return new TitleViewHolder(titleView);
                    default:
                        return null;
                }
            default:
                return null;
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> sectionAdapter) {
        switch (viewType) {
            case SECTION_HEADER:
                ((TabsViewHolder) holder).bind(tabsWrappersList, pos -> {
                    // The position is stored before notifySectionStateChanged runs, so any reread
                    // of sectionWrappers during or after that call returns the newly chosen tab's
                    // list.
                    sectionStateProperties().selectedTabPosition = pos;
                    sectionAdapter.notifySectionStateChanged(holder.getAdapterPosition());
                    AnalyticsService.instance().event("Statistics - Period changed");
                });
                break;
            case ITEM:
                switch (implType) {
                    case DEFAULT:
                        ((StatisticsDiffBarChartViewHolder) holder).bind(statistics);
                        break;
                    case CUSTOM_1:
                        ((TitleViewHolder) holder).bind(title);
                        break;
                }
                break;
        }
    }

    @Override
    public <T extends AbstractWrapper> List<T> sectionWrappers() {
        // Example: with tab lists [[a, b], [c]] and selectedTabPosition 1 this returns [c]. A
        // position past the last tab throws IndexOutOfBoundsException, and instances not built
        // from a tab list hold a null list here.
        return (List<T>) tabsWrappersList.get(sectionStateProperties().selectedTabPosition);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        StatisticsWrapper that = (StatisticsWrapper) o;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (statistics != null ? !statistics.equals(that.statistics) : that.statistics != null)
            return false;
        return tabsWrappersList != null ? tabsWrappersList.equals(that.tabsWrappersList) : that.tabsWrappersList == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (statistics != null ? statistics.hashCode() : 0);
        result = 31 * result + (tabsWrappersList != null ? tabsWrappersList.hashCode() : 0);
        return result;
    }
}
