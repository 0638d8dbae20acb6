/*
 * Keeps a TabLayout in step with a list of statistics groups, one tab per group, and forwards the
 * position of each selected tab to an action given at bind time. One listener, made in the
 * constructor, is detached while tabs are reused, added, relabelled and trimmed, then attached
 * again. This way the tab changes made by bind do not reach the action.
 */
package com.ixvavan.list.viewholder;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvavan.R;
import com.ixvavan.list.wrapper.StatisticsWrapper;
import com.ixvavan.util.ViewUtils;

import java.util.List;

import rx.functions.Action1;

public class TabsViewHolder extends RecyclerView.ViewHolder {

    private TabLayout tabsView;
    /**
     * Replaced on every bind. The listener reads it at selection time, so the latest action is the
     * one called, and a selection before any bind does nothing.
     */
    private Action1<Integer> tabSelectAction;
    private TabLayout.OnTabSelectedListener tabListener;

    public TabsViewHolder(View root) {
        super(root);
        tabsView = (TabLayout) root.findViewById(R.id.tabsView);

        tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabSelectAction != null) {
                    tabSelectAction.call(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
    }

    public void bind(List<List<StatisticsWrapper>> statistics, Action1<Integer> tabSelectAction) {
        this.tabSelectAction = tabSelectAction;

        tabsView.removeOnTabSelectedListener(tabListener);

        // Existing tabs are reused by index and only missing ones are created, so rebinding with
        // the same group count changes only the labels.
        for (int i = 0; i < statistics.size(); i++) {
            TabLayout.Tab tabAt = tabsView.getTabAt(i);
            List<StatisticsWrapper> group = statistics.get(i);
            if (tabAt == null) {
                tabAt = tabsView.newTab();
                tabsView.addTab(tabAt);
            }

            // The label comes from the group's second wrapper, so each group needs at least two
            // entries or get throws.
            tabAt.setText(group.get(1).statistics.groupName);
        }

        // remove surplus tabs from the end so indices stay valid
        for (int i = tabsView.getTabCount() - 1; i >= statistics.size(); i--) {
            tabsView.removeTabAt(i);
        }

        ViewUtils.adjustTabMode(tabsView, TabLayout.MODE_FIXED);

        tabsView.addOnTabSelectedListener(tabListener);
    }


    // ----------------------------------------------------------------------------------------------
    // PRIVATE -----------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------

    private void setDividers() {
        LinearLayout listView = (LinearLayout) tabsView.getChildAt(0);
        listView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        listView.setDividerPadding(ViewUtils.dimenById(itemView, R.dimen.paragraph_xxxlarge));
        listView.setDividerDrawable(itemView.getContext().getResources().getDrawable(R.drawable.divider_horizontal_dark_small));
    }
}
