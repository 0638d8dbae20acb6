/*
 * Models lineup list rows: single-player rows, a whole-lineup item, a team-name header and
 * dividers. The player constructor chooses a plain or extended substitution layout by whether the
 * player has a substitution. createCustomViewHolder inflates the matching layout, and
 * bindViewHolder casts the holder and passes it the fields that constructor set.
 */
package com.ixvavan.list.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.R;
import com.ixvavan.list.SectionAdapter;
import com.ixvavan.list.viewholder.IconTitleDescHeaderViewHolder;
import com.ixvavan.list.viewholder.LineupViewHolder;
import com.ixvavan.list.viewholder.SubstitutionLineupPlayerExtendedViewHolder;
import com.ixvavan.list.viewholder.SubstitutionLineupPlayerViewHolder;
import com.ixvavan.model.Colors;
import com.ixvavan.model.Event;
import com.ixvavan.model.Lineup;
import com.ixvavan.model.LineupPlayer;
import com.ixvavan.model.StreamResult;

import java.util.List;

public class LineupWrapper extends AbstractWrapper {
    private LineupPlayer lineupPlayer;
    private Integer competitorId;
    private Colors colors;
    /**
     * Passed only to the extended holder; the plain substitution row never receives it.
     */
    private boolean isSubstitutionPlayer = false;

    private Lineup lineup;
    private Event event;

    private String teamName;

    /**
     * Public and non-final, so callers can replace the stream results after construction;
     * bindViewHolder passes whatever list is held at bind time.
     */
    public List<StreamResult> streamResultList;

    public LineupWrapper(LineupPlayer lineupPlayer, Integer competitorId, Colors colors, boolean isSubstitutionPlayer) {
        // Players with a substitution get CUSTOM_1 (the extended layout) and others get DEFAULT;
        // lineupPlayer is dereferenced here, so it must not be null.
        super(ViewType.ITEM, lineupPlayer.substitution != null ? ImplType.CUSTOM_1 : ImplType.DEFAULT);

        this.lineupPlayer = lineupPlayer;
        this.competitorId = competitorId;
        this.colors = colors;
        this.isSubstitutionPlayer = isSubstitutionPlayer;
    }

    /**
     * Whole-lineup item, bound to LineupViewHolder together with the event and the stream results.
     */
    public LineupWrapper(Lineup lineup, Event event, List<StreamResult> streamResultList) {
        super(ViewType.ITEM, ImplType.CUSTOM_2);

        this.lineup = lineup;
        this.event = event;
        this.streamResultList = streamResultList;
    }

    public LineupWrapper(String teamName) {
        super(ViewType.SECTION_HEADER, ImplType.DEFAULT);
        this.teamName = teamName;
    }

    public LineupWrapper(Enums.ListDividerType listDividerType) {
        super(listDividerType);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int adapterViewType) {
        // Only item rows are created here; a header type returns null from this method.
        switch (viewTypeByAdapterViewType(adapterViewType)) {
            case ITEM:
                switch (implTypeByAdapterViewType(adapterViewType)) {
                    case DEFAULT:
                        return new SubstitutionLineupPlayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lineup_substitution, parent, false));
                    case CUSTOM_1:
                        return new SubstitutionLineupPlayerExtendedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lineup_substitution_extended, parent, false));
                    case CUSTOM_2:
                        return new LineupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lineup, parent, false));
                }
        }

        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SectionAdapter<? extends AbstractWrapper> adapter) {
        switch (viewType) {
            case SECTION_HEADER:
                ((IconTitleDescHeaderViewHolder) holder).bind(0, teamName, 0, null, 0);
                break;
            case ITEM:
                switch (implType) {
                    case DEFAULT:
                        ((SubstitutionLineupPlayerViewHolder) holder).bind(lineupPlayer, competitorId, colors);
                        break;
                    case CUSTOM_1:
                        ((SubstitutionLineupPlayerExtendedViewHolder) holder).bind(lineupPlayer, competitorId, colors, isSubstitutionPlayer);
                        break;
                    case CUSTOM_2:
                        ((LineupViewHolder) holder).bind(lineup, event, streamResultList);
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

        LineupWrapper that = (LineupWrapper) o;

        // Besides the base fields, only lineupPlayer and event are compared. competitorId, colors,
        // lineup, teamName and streamResultList are not, and hashCode uses the same two fields.
        if (lineupPlayer != null ? !lineupPlayer.equals(that.lineupPlayer) : that.lineupPlayer != null)
            return false;
        return event != null ? event.equals(that.event) : that.event == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (lineupPlayer != null ? lineupPlayer.hashCode() : 0);
        result = 31 * result + (event != null ? event.hashCode() : 0);
        return result;
    }
}
