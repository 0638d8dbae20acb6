/*
 * Binds a row holding two cup blocks, each a header line plus an optional list of its matches,
 * with previous and next buttons for moving between pages. bind fills each block through its own
 * init method, then sets which buttons show from the tab type and wires the next button. Header
 * clicks report the block's order through action. Navigation clicks report a direction and a
 * number through actionNavigation.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvavan.R;
import com.ixvavan.list.wrapper.CupBlockWrapper.NavigationType;
import com.ixvavan.list.wrapper.CupBlockWrapper.TabType;
import com.ixvavan.model.CupBlock;
import com.ixvavan.model.Event;

import rx.functions.Action1;
import rx.functions.Action2;

public class CupBlockViewHolder extends RecyclerView.ViewHolder {

    private ImageView firstBlockPreviousView;
    private ImageView secondBlockPreviousView;
    private ImageView nextView;
    private LinearLayout firstBlockLayout;
    private LinearLayout secondBlockLayout;
    private LinearLayout firstBlockListLayout;
    private LinearLayout secondBlockListLayout;

    /**
     * The headers reuse CupBlockMatchViewHolder on views already inside this row. They are created
     * once in the constructor and bound again on each bind.
     */
    private CupBlockMatchViewHolder firstBlockHeaderView;
    private CupBlockMatchViewHolder secondBlockHeaderView;

    public CupBlockViewHolder(View itemView) {
        super(itemView);
        firstBlockPreviousView = (ImageView) itemView.findViewById(R.id.firstBlockPreviousView);
        secondBlockPreviousView = (ImageView) itemView.findViewById(R.id.secondBlockPreviousView);
        nextView = (ImageView) itemView.findViewById(R.id.nextView);
        firstBlockLayout = (LinearLayout) itemView.findViewById(R.id.firstBlockLayout);
        secondBlockLayout = (LinearLayout) itemView.findViewById(R.id.secondBlockLayout);
        firstBlockListLayout = (LinearLayout) itemView.findViewById(R.id.firstBlockListLayout);
        secondBlockListLayout = (LinearLayout) itemView.findViewById(R.id.secondBlockListLayout);

        firstBlockHeaderView = new CupBlockMatchViewHolder(itemView.findViewById(R.id.firstBlockHeaderView));
        secondBlockHeaderView = new CupBlockMatchViewHolder(itemView.findViewById(R.id.secondBlockHeaderView));
    }

    public void bind(CupBlock firstCupBlock, CupBlock secondCupBlock, boolean showFirstList, boolean showSecondList,
                     final Action1<Integer> action, TabType tabType, Action2<NavigationType, Integer> actionNavigation) {
        initFirstBlockElements(firstCupBlock, showFirstList, action, actionNavigation);
        initSecondBlockElements(secondCupBlock, showSecondList, action, actionNavigation);

        setNavigationVisibility(tabType);
        // The next button uses the second block's order, falls back to the first block's, and uses
        // 0 when both are null. Example: order 6 gives (6 / 2 - 1) / 2 = (3 - 1) / 2 = 1. Order 2
        // gives 0, and order 1 gives (0 - 1) / 2, which Java's truncating division makes 0.
        int order = 0;
        if (secondCupBlock != null) {
            order = secondCupBlock.order;
        } else if (firstCupBlock != null) {
            order = firstCupBlock.order;
        }
        final int buttonsPage = (order / 2 - 1) / 2;
        nextView.setOnClickListener(view -> actionNavigation.call(NavigationType.NEXT, buttonsPage));
    }


    private void initFirstBlockElements(CupBlock cupBlock, boolean showList, final Action1<Integer> action, Action2<NavigationType, Integer> actionNavigation) {

        // A null block hides its whole layout and binds nothing else.
        if (cupBlock == null) {
            firstBlockLayout.setVisibility(View.GONE);
            return;
        } else {
            firstBlockLayout.setVisibility(View.VISIBLE);
        }

        // Rows added by an earlier bind are removed first. Without this, a recycled row would add
        // the match list again under the old one.
        firstBlockListLayout.removeAllViews();

        // A header click passes this block's order to action. The previous button below passes
        // order - 1, so block 5 asks for 4.
        firstBlockHeaderView.bind(cupBlock, view -> {
            action.call(cupBlock.order);
        });
        if (showList) {
            initFirstBlockList(cupBlock);
        }
        firstBlockPreviousView.setOnClickListener(view -> {
            actionNavigation.call(NavigationType.PREVIOUS, cupBlock.order - 1);
        });
    }

    private void initSecondBlockElements(CupBlock cupBlock, boolean showList, final Action1<Integer> action, Action2<NavigationType, Integer> actionNavigation) {

        // The second block follows the same steps as the first, using its own layouts and previous
        // button.
        if (cupBlock == null) {
            secondBlockLayout.setVisibility(View.GONE);
            return;
        } else {
            secondBlockLayout.setVisibility(View.VISIBLE);
        }

        secondBlockListLayout.removeAllViews();


        secondBlockHeaderView.bind(cupBlock, view -> {
            action.call(cupBlock.order);
        });

        if (showList) {
            initSecondBlockList(cupBlock);
        }

        secondBlockPreviousView.setOnClickListener(view -> {
            actionNavigation.call(NavigationType.PREVIOUS, cupBlock.order - 1);
        });
    }

    private void initFirstBlockList(CupBlock cupBlock) {
        if (cupBlock.eventList == null) {
            return;
        }
        for (Event event : cupBlock.eventList) {
            // Each match gets a freshly inflated row with its own holder, because rows added to a
            // LinearLayout are not recycled. A null event list adds nothing.
            CupBlockMatchViewHolder viewHolder = new CupBlockMatchViewHolder(LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_cup_block_match, null, false));
            viewHolder.bind(event);
            firstBlockListLayout.addView(viewHolder.itemView);
        }
    }

    private void initSecondBlockList(CupBlock cupBlock) {
        if (cupBlock.eventList == null) {
            return;
        }
        for (Event event : cupBlock.eventList) {
            CupBlockMatchViewHolder viewHolder
                    = new CupBlockMatchViewHolder(LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_cup_block_match, null, false));
            viewHolder.bind(event);
            secondBlockListLayout.addView(viewHolder.itemView);
        }
    }

    private void setNavigationVisibility(TabType tabType) {
        // NONE hides all three buttons, FIRST shows only next, LAST shows only the two previous
        // buttons, and MIDDLE shows all. INVISIBLE keeps their space, so block content does not
        // move as buttons appear and disappear.
        switch (tabType) {

            case NONE: {
                firstBlockPreviousView.setVisibility(View.INVISIBLE);
                secondBlockPreviousView.setVisibility(View.INVISIBLE);
                nextView.setVisibility(View.INVISIBLE);
                break;
            }
            case FIRST: {
                firstBlockPreviousView.setVisibility(View.INVISIBLE);
                secondBlockPreviousView.setVisibility(View.INVISIBLE);
                nextView.setVisibility(View.VISIBLE);
                break;
            }
            case LAST: {
                firstBlockPreviousView.setVisibility(View.VISIBLE);
                secondBlockPreviousView.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.INVISIBLE);
                break;
            }
            case MIDDLE: {
                firstBlockPreviousView.setVisibility(View.VISIBLE);
                secondBlockPreviousView.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.VISIBLE);
                break;
            }
        }


    }
}
