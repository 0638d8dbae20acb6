/*
 * Holds per-section UI state that SectionAdapter copies onto a section's new wrapper when the list
 * is updated. The state is an expansion flag, a second expansion flag, paging with a filter flag,
 * or a selected tab. Each constructor fills one group, and fields of the other groups stay null.
 */
package com.ixvavan.list;

import java.io.Serializable;

public class SectionStateProperties implements Serializable {
    public Boolean isExpanded;
    public Boolean isSecondExpanded;
    public PaginationProperties paginationProperties;
    public Boolean isFiltered;
    public Integer selectedTabPosition;

    public SectionStateProperties(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public SectionStateProperties(boolean isExpanded, boolean isSecondExpanded) {
        this.isExpanded = isExpanded;
        this.isSecondExpanded = isSecondExpanded;
    }

    public SectionStateProperties(PaginationProperties paginationProperties, boolean isFiltered) {
        this.paginationProperties = paginationProperties;
        this.isFiltered = isFiltered;
    }

    public SectionStateProperties (int selectedTabPosition) {
        this.selectedTabPosition = selectedTabPosition;
    }
}
