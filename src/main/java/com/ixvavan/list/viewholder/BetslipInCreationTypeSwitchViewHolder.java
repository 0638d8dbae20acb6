/*
 * Builds a row of tabs, one for each betslip-in-creation type in the flavour config, each taking
 * an equal share of the width. Tapping a tab asks the cache service to change the type. bind only
 * marks the selected tab, so the selection shown is always the one the caller passes in.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.cache.CacheService;
import com.ixvavan.view.BetslipInCreationTypeView;

import java.util.HashMap;
import java.util.Map;

public class BetslipInCreationTypeSwitchViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by type so bind can reach each tab created in the constructor.
     */
    private Map<Enums.BetslipInCreationType, BetslipInCreationTypeView> tabViewMap = new HashMap<>();

    private LinearLayout contentLayout;


    public BetslipInCreationTypeSwitchViewHolder(View itemView) {
        super(itemView);

        contentLayout = (LinearLayout) itemView;

        for (Enums.BetslipInCreationType type : FlavorConfig.instance().betslipInCreationTypeList()) {
            BetslipInCreationTypeView tabView = createBetslipInCreationTypeButton(type);

            tabViewMap.put(type, tabView);
            // A width of 0 with weight 1 splits the row evenly; three types give a third each.
            contentLayout.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }


    public void bind(final Enums.BetslipInCreationType selectedType) {
        for (Enums.BetslipInCreationType type : FlavorConfig.instance().betslipInCreationTypeList()) {
            // Iterates the same config list as the constructor, so each lookup finds the tab built
            // for that type.
            tabViewMap.get(type).setSelected(selectedType == type);
        }
    }

    private BetslipInCreationTypeView createBetslipInCreationTypeButton(final Enums.BetslipInCreationType type) {
        BetslipInCreationTypeView tabView = new BetslipInCreationTypeView(itemView.getContext());
        tabView.bind(type.nameRes());
        tabView.setOnClickListener((view) -> CacheService.instance().changeBetslipInCreationType(type));

        return tabView;
    }


}
