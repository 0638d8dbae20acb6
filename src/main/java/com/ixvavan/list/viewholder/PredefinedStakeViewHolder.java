/*
 * Shows one preset stake amount as a selectable list item and records a tap as the stake choice.
 * The chosen amount lives in a static field shared by every holder, so each bind re-derives its
 * selected state from it.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;

public class PredefinedStakeViewHolder extends RecyclerView.ViewHolder {

    private TextView stakeView;

    /**
     * Starts as NaN, which compares unequal to every float, so no item is selected until the first
     * tap.
     */
    private static float selectedStake = Float.NaN;

    public PredefinedStakeViewHolder(View itemView) {
        super(itemView);

        stakeView = (TextView)itemView.findViewById(R.id.stakeView);
    }

    public void bind(final float stake) {
        // Grouped, two-decimal amount with a euro sign; e.g. 1234.5 in an English locale gives
        // 1,234.50€.
        stakeView.setText(String.format(FlavorConfig.instance().locale(),"%,.2f\u20ac", stake));
        itemView.setSelected(stake == selectedStake);

        itemView.setOnClickListener(v-> {
            // Siblings are cleared here because only the tapped holder runs this listener, and the
            // other items would otherwise stay selected until rebound.
            if (itemView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) itemView.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setSelected(false);
                }
            }
            selectedStake = stake;
            itemView.setSelected(true);
            CacheService.instance().changeStake(stake);
        });
    }
}
