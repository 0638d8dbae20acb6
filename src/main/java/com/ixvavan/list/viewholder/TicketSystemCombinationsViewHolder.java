/*
 * Builds a vertical list of checkbox rows for system bet combinations inside the holder's own root
 * view. It uses the full combination list when one is given, and otherwise falls back to showing
 * only the selected combination ids.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvavan.model.SystemCombination;
import com.ixvavan.view.CheckboxLabelValueView;

import java.util.List;

public class TicketSystemCombinationsViewHolder extends RecyclerView.ViewHolder {

    /***************************************************************
     * Views
     */

    private LinearLayout systemCombinationsView;

    /**
     * Initializes view.
     *
     * @param itemView Item view.
     */
    public TicketSystemCombinationsViewHolder(View itemView) {
        super(itemView);
        // The item view itself is the container, so the layout for this holder must have a
        // LinearLayout as its root.
        this.systemCombinationsView = (LinearLayout) itemView;
    }

    /**
     * Binds views.
     *
     * @param systemCombinationList   System combinations.
     * @param selectedCombinationList Selected combinations.
     */
    public void bind(List<SystemCombination> systemCombinationList, List<String> selectedCombinationList) {
        // The rows are cleared first, so a recycled holder never keeps rows from a previous bind.
        this.systemCombinationsView.removeAllViews();

        if (systemCombinationList != null && !systemCombinationList.isEmpty()) {
            // Add views with checkboxes
            for (SystemCombination systemCombination : systemCombinationList) {
                CheckboxLabelValueView combinationView = new CheckboxLabelValueView(itemView.getContext());
                // A row is checked when its id appears in the selected list. A null selected list
                // leaves every row unchecked.
                combinationView.bind(systemCombination, selectedCombinationList != null && selectedCombinationList.contains(systemCombination.id));
                this.systemCombinationsView.addView(combinationView);
            }
        } else if (selectedCombinationList != null && !selectedCombinationList.isEmpty()) {
            // Add views for selected combination ids only
            for (String combinationId : selectedCombinationList) {
                CheckboxLabelValueView combinationView = new CheckboxLabelValueView(itemView.getContext());
                // In this fallback each row shows just the id with no value and is always checked.
                // When both lists are null or empty, the container stays empty.
                combinationView.bind(combinationId, null, true);
                this.systemCombinationsView.addView(combinationView);
            }
        }
    }
}
