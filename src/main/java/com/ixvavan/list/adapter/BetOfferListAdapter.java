/*
 * Shows bet groups as collapsible sections. Each group becomes a header row. While the group is
 * expanded, the header is followed by one row per bet and, if the group has a note, a note row.
 * Divider rows sit between groups, with an optional bottom divider. All rows live in one flat
 * wrapper list, and toggling a section inserts or removes the rows right after its header and
 * notifies that range. Toggle requests arrive as positions through a subject given to header view
 * holders. updateData keeps each section's previous expand state by index.
 */
package com.ixvavan.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.list.viewholder.BetOfferBetViewHolder;
import com.ixvavan.list.viewholder.DescriptionFooterViewHolder;
import com.ixvavan.list.viewholder.ExpandableSectionHeaderViewHolder;
import com.ixvavan.list.viewholder.ListDividerViewHolder;
import com.ixvavan.model.Bet;
import com.ixvavan.model.BetGroup;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class BetOfferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private PublishSubject<Boolean> emptyListSubject = PublishSubject.create();
    /**
     * Header view holders receive this subject, and each position it emits toggles that section on
     * the main thread.
     */
    private PublishSubject<Integer> toggleSectionSubject = PublishSubject.create();
    private List<BetGroupWrapper> recyclerList = new ArrayList<>();
    /**
     * Passed to every bet row when it is bound, so changing it rebinds the whole list.
     */
    private boolean isEnabled = true;
    /**
     * Id of the first bet in the first group, or null when there is none; it is reset on each
     * update.
     */
    private String firstBetId;

    public BetOfferListAdapter() {
        toggleSectionSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(position -> {
                    // Only a header whose group has a bet list reacts; other rows ignore the
                    // request.
                    BetGroupWrapper wrapper = recyclerList.get(position);
                    if (wrapper.viewType == ViewType.SECTION_HEADER &&
                            wrapper.betGroup != null && wrapper.betGroup.betList != null) {
                        int wrappedItemIndex = position + 1;
                        int size = wrapper.betGroup.betList.size();
                        // Removing at the same index each time shifts the next child into place.
                        // With 3 bets and a note, there are four removals at position+1 and a
                        // range of 4 is reported.
                        if (wrapper.isExpanded) {
                            // collapse
                            for (int i = 0; i < size; i++) {
                                recyclerList.remove(wrappedItemIndex);
                            }
                            if (!TextUtils.isEmpty(wrapper.betGroup.note)) {
                                recyclerList.remove(wrappedItemIndex);
                                size++;
                            }
                            notifyItemRangeRemoved(wrappedItemIndex, size);
                        } else {
                            // expand
                            for (int i = 0; i < size; i++) {
                                // Bets are inserted in order right after the header, and the note
                                // row goes after the last bet.
                                recyclerList.add(wrappedItemIndex + i, new BetGroupWrapper(wrapper.betGroup.betList.get(i)));
                            }
                            if (!TextUtils.isEmpty(wrapper.betGroup.note)) {
                                recyclerList.add(wrappedItemIndex + size, new BetGroupWrapper(wrapper.betGroup));
                                size++;
                            }
                            notifyItemRangeInserted(wrappedItemIndex, size);
                        }
                        // The header is rebound afterwards so it shows the new expand state.
                        wrapper.setExpanded(!wrapper.isExpanded);
                        notifyItemChanged(position);
                    }
                });
    }

    public void updateData(List<BetGroup> newList) {
        // Wrapping runs on the main thread and reads recyclerList for the previous expand
        // states. The result replaces the list in the same pass.
        Observable
                .just(newList)
                .map(this::wrapBetGroupList)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(wrappedList -> {
                    // The first wrapper is always a group header when the list isn't empty, so its
                    // group supplies the first bet id.
                    if (!wrappedList.isEmpty()
                            && wrappedList.get(0).betGroup.betList != null
                            && !wrappedList.get(0).betGroup.betList.isEmpty()) {
                        firstBetId = wrappedList.get(0).betGroup.betList.get(0).betId;
                    } else {
                        firstBetId = null;
                    }
                    recyclerList.clear();
                    recyclerList.addAll(wrappedList);
                    emptyListSubject.onNext(recyclerList.isEmpty());
                    notifyDataSetChanged();
                });
    }

    /**
     * Applied on the main thread. The emptiness event is sent again even though the list itself is
     * unchanged.
     */
    public void setEnabled(boolean enabled) {
        Observable
                .just(enabled)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isEnabled -> {
                    this.isEnabled = isEnabled;
                    emptyListSubject.onNext(recyclerList.isEmpty());
                    notifyDataSetChanged();
                });
    }

    /**
     * If any header is collapsed, all collapsed headers are expanded; only when every header is
     * expanded does the list collapse. The scan runs over a copy on a computation thread, and the
     * result is applied on the main thread.
     */
    public void toggleExpandState() {
        Observable
                .from(new ArrayList<>(recyclerList))
                .exists(wrapper -> wrapper.viewType == ViewType.SECTION_HEADER && !wrapper.isExpanded)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(expandAll -> {
                    if (expandAll) {
                        expandAllItems();
                    } else {
                        collapseAllItems();
                    }
                });
    }

    private void expandAllItems() {
        // Iterates a copy, so inserting rows into recyclerList doesn't disturb the loop. Each
        // header's index is looked up again because earlier expansions shift it.
        Observable
                .from(new ArrayList<>(recyclerList))
                .filter(wrapper -> wrapper.viewType == ViewType.SECTION_HEADER && !wrapper.isExpanded)
                .subscribe(wrapper -> {
                    int wrapperIndex = recyclerList.indexOf(wrapper);
                    int index = wrapperIndex + 1;
                    int size = wrapper.betGroup.betList.size();
                    for (int i = 0; i < size; i++) {
                        recyclerList.add(index + i, new BetGroupWrapper(wrapper.betGroup.betList.get(i)));
                    }
                    if (!TextUtils.isEmpty(wrapper.betGroup.note)) {
                        recyclerList.add(index + size, new BetGroupWrapper(wrapper.betGroup));
                        size++;
                    }
                    notifyItemRangeInserted(index, size);
                    wrapper.setExpanded(!wrapper.isExpanded);
                    notifyItemChanged(wrapperIndex);
        });
    }

    private void collapseAllItems() {
        // Keeps only headers and dividers, marks every kept row collapsed, and replaces the list
        // in one step with a full refresh.
        Observable
                .from(recyclerList)
                .filter(wrapper -> wrapper.viewType != ViewType.ITEM && wrapper.viewType != ViewType.FOOTER_NOTE)
                .doOnNext(wrapper -> wrapper.setExpanded(false))
                .toList()
                .subscribe(unwrappedList -> {
                    recyclerList.clear();
                    recyclerList.addAll(unwrappedList);
                    notifyDataSetChanged();
                });
    }

    /**
     * Previous expand states are read from the current headers in order, so section i takes the
     * state of whatever header was i-th before. On first load, the first N sections open, with N
     * taken from the flavor config, and sections beyond the known states start collapsed.
     */
    private List<BetGroupWrapper> wrapBetGroupList(List<BetGroup> betGroupList) {
        List<BetGroupWrapper> wrappedList = new ArrayList<>();
        List<Boolean> sectionExpandedStates = new ArrayList<>();
        boolean isExpanded;
        if (recyclerList.isEmpty()) {
            for (int i = 0; i < FlavorConfig.instance().betOfferOpenSectionCount(); i++) {
                sectionExpandedStates.add(true);
            }
        } else {
            for (BetGroupWrapper wrapper : recyclerList) {
                if (wrapper.viewType == ViewType.SECTION_HEADER) {
                    sectionExpandedStates.add(wrapper.isExpanded);
                }
            }
        }
        for (int i = 0; i < betGroupList.size(); i++) {
            // For example, old states [true, false] with three new groups give expanded,
            // collapsed, collapsed.
            isExpanded = i < sectionExpandedStates.size() ? sectionExpandedStates.get(i) : false;
            wrappedList.add(new BetGroupWrapper(betGroupList.get(i), isExpanded));

            if (isExpanded) {
                for (Bet bet : betGroupList.get(i).betList) {
                    wrappedList.add(new BetGroupWrapper(bet));
                }
                if (!TextUtils.isEmpty(betGroupList.get(i).note)) {
                    wrappedList.add(new BetGroupWrapper(betGroupList.get(i)));
                }
            }
            // A middle divider goes between groups but not after the last one. The bottom divider
            // is added only to a non-empty list when that UI feature is enabled.
            if (i < betGroupList.size() - 1) {
                wrappedList.add(new BetGroupWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
            }
        }
        if (!wrappedList.isEmpty()
                && FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.APP_CREDS_FOOTER)) {
            wrappedList.add(new BetGroupWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
        }
        return wrappedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are enum ordinals, and any type not matched here falls through to a bet row.
        if (viewType == ViewType.SECTION_HEADER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_expandable_section, parent, false);
            return new ExpandableSectionHeaderViewHolder(view, toggleSectionSubject);
        }
        if (viewType == ViewType.DIVIDER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.divider_list, parent, false);
            return new ListDividerViewHolder(view);
        }
        if (viewType == ViewType.FOOTER_NOTE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_desc, parent, false);
            return new DescriptionFooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_betoffer_bet, parent, false);
        return new BetOfferBetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BetGroupWrapper wrapper = recyclerList.get(position);
        switch (wrapper.viewType) {
            case SECTION_HEADER:
                ((ExpandableSectionHeaderViewHolder) holder).bind(wrapper.betGroup.name, wrapper.isExpanded);
                break;
            case DIVIDER:
                ((ListDividerViewHolder) holder).bind(wrapper.dividerType);
                break;
            case ITEM:
                ((BetOfferBetViewHolder) holder).bind(wrapper.bet, isEnabled);
                break;
            case FOOTER_NOTE:
                ((DescriptionFooterViewHolder) holder).bind(wrapper.betGroup.note);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return recyclerList.get(position).viewType.ordinal();
    }

    /**
     * After completion, neither subject emits again, so toggle handling and the empty-state stream
     * both end.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        toggleSectionSubject.onCompleted();
        emptyListSubject.onCompleted();
    }

    @Override
    public int getItemCount() {
        return recyclerList.size();
    }

    public String getFirstBetId() {
        return firstBetId;
    }

    /**
     * Returns the subject itself, so events reach only current subscribers.
     */
    public Observable<Boolean> emptyListObservable() {
        return emptyListSubject;
    }

    /**
     * The ordinals are used as adapter view types, so reordering the constants changes the values
     * onCreateViewHolder matches.
     */
    private enum ViewType {
        SECTION_HEADER,
        ITEM,
        FOOTER_NOTE,
        DIVIDER
    }

    /**
     * One row of the flat list. The constructor used sets the view type, and only the fields that
     * type needs are filled.
     */
    private class BetGroupWrapper {
        private ViewType viewType;
        private Enums.ListDividerType dividerType;
        private BetGroup betGroup;
        private Bet bet;
        private boolean isExpanded;

        BetGroupWrapper(Enums.ListDividerType dividerType) {
            this.viewType = ViewType.DIVIDER;
            this.dividerType = dividerType;
        }

        BetGroupWrapper(BetGroup betGroup, boolean isExpanded) {
            this.viewType = ViewType.SECTION_HEADER;
            this.betGroup = betGroup;
            this.bet = null;
            this.isExpanded = isExpanded;
        }

        /**
         * Footer-note row; it keeps the whole group so the note can be read when the row is bound.
         */
        BetGroupWrapper(BetGroup potentialNote) {
            this.viewType = ViewType.FOOTER_NOTE;
            this.betGroup = potentialNote;
            this.bet = null;
            this.isExpanded = false;
        }

        BetGroupWrapper(Bet bet) {
            this.viewType = ViewType.ITEM;
            this.betGroup = null;
            this.bet = bet;
            this.isExpanded = false;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }
    }
}
