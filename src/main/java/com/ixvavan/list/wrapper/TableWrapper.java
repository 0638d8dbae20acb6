/*
 * Wraps the rows of a competition table section: a table header with a title, column names and a
 * data index; a centred header title; one competitor row with its promotion type and click action;
 * a row of promotions; or a divider passed up to the base class. Each constructor fixes a ViewType
 * and ImplType pair. createCustomViewHolder maps the adapter's int view type back to that pair to
 * inflate one of four layouts. bindViewHolder switches on the instance's own pair to cast the
 * holder and fill it, so the holder must have been created for the same pair or the cast fails.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.CompetitionTableHeaderViewHolder;
import com.ixvavan.list.viewholder.CompetitorViewHolder;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.PromotionsViewHolder;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.Promotion;

import java.util.List;

import rx.functions.Action0;

public class TableWrapper extends AbstractWrapper {

    private String competitionHeaderTitle;
    private List<List<String>> columnNameList;

    private int headerTitleRes;

    private Competitor competitor;
    private Enums.PromotionType promotionType;
    /**
     * Set by both the table header and competitor row constructors and passed on to their holders;
     * equals and hashCode compare it.
     */
    private int dataIndex;
    private Action0 clickAction;

    private List<Promotion> promotionList;

    /**
     * Centred header: the title resource is bound with Gravity.CENTER, and the other arguments are
     * passed as zero or null.
     */
    public TableWrapper(int headerTitleRes) {
        super(ViewType.SECTION_HEADER, ImplType.CUSTOM_1);
        this.headerTitleRes = headerTitleRes;
    }

    public TableWrapper(String competitionHeaderTitle, List<List<String>> headerColumnTitleList, int dataIndex) {
        super(ViewType.SECTION_HEADER, ImplType.DEFAULT);
        this.competitionHeaderTitle = competitionHeaderTitle;
        this.columnNameList = headerColumnTitleList;
        this.dataIndex = dataIndex;
    }

    /**
     * One competitor row; clickAction is handed to the holder unchanged along with the data index
     * and promotion type.
     */
    public TableWrapper(Competitor competitor, Enums.PromotionType promotionType, int dataIndex, Action0 clickAction) {
        super(ViewType.ITEM, ImplType.DEFAULT);
        this.competitor = competitor;
        this.promotionType = promotionType;
        this.dataIndex = dataIndex;
        this.clickAction = clickAction;
    }

    /**
     * Promotions row: the whole list is bound to one holder, and equals compares it element by
     * element through List.equals.
     */
    public TableWrapper(List<Promotion> promotionList) {
        super(ViewType.ITEM, ImplType.CUSTOM_1);
        this.promotionList = promotionList;
    }

    public TableWrapper(Enums.ListDividerType listDividerType) {
        super(listDividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Two levels: the ViewType picks header or item, then the ImplType picks DEFAULT or
        // CUSTOM_1, giving four layouts; any other combination yields null.
        switch (viewTypeByAdapterViewType(viewType)) {
            case SECTION_HEADER:
                switch (implTypeByAdapterViewType(viewType)) {
                    case DEFAULT:
                        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_competition_table, parent, false);
                        return new CompetitionTableHeaderViewHolder(headerView);
                    case CUSTOM_1:
                        View headerIconDescView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_icon_title_desc, parent, false);
                        return new IconTitleDescHeaderViewHolder(headerIconDescView);
                    default:
                        return null;
                }
            case ITEM:
                switch (implTypeByAdapterViewType(viewType)) {
                    case DEFAULT:
                        View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_competitor, parent, false);
                        return new CompetitorViewHolder(categoryView);
                    case CUSTOM_1:
                        View promotionsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotions, parent, false);
                        return new PromotionsViewHolder(promotionsView);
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
                switch (implType) {
                    case DEFAULT:
                        ((CompetitionTableHeaderViewHolder) holder).bind(competitionHeaderTitle, columnNameList, dataIndex);
                        break;
                    case CUSTOM_1:
                        ((IconTitleDescHeaderViewHolder) holder).bind(0, headerTitleRes, Gravity.CENTER, null, 0);
                        break;
                }
                break;
            case ITEM:
                switch (implType) {
                    case DEFAULT:
                        ((CompetitorViewHolder) holder).bind(competitor, dataIndex, clickAction, promotionType);
                        break;
                    case CUSTOM_1:
                        ((PromotionsViewHolder) holder).bind(promotionList);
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

        TableWrapper that = (TableWrapper) o;

        // promotionType, columnNameList and clickAction are not compared, so two wrappers that
        // differ only in these count as equal; hashCode leaves out the same three to stay
        // consistent.
        if (headerTitleRes != that.headerTitleRes) return false;
        if (dataIndex != that.dataIndex) return false;
        if (competitionHeaderTitle != null ? !competitionHeaderTitle.equals(that.competitionHeaderTitle) : that.competitionHeaderTitle != null)
            return false;
        if (competitor != null ? !competitor.equals(that.competitor) : that.competitor != null)
            return false;
        return promotionList != null ? promotionList.equals(that.promotionList) : that.promotionList == null;
    }

    @Override
    public int hashCode() {
        // Five fields are folded in with multiplier 31; null references add 0 and the two ints add
        // their raw values, wrapping on overflow.
        int result = super.hashCode();
        result = 31 * result + (competitionHeaderTitle != null ? competitionHeaderTitle.hashCode() : 0);
        result = 31 * result + headerTitleRes;
        result = 31 * result + (competitor != null ? competitor.hashCode() : 0);
        result = 31 * result + (promotionList != null ? promotionList.hashCode() : 0);
        result = 31 * result + dataIndex;
        return result;
    }
}
