/*
 * Tracks how many rows a paged list shows. The visible size starts at one page and grows by one
 * page per call, and each update clamps it to the maximum.
 */
package com.ixvavan.list;

public class PaginationProperties {
    public int pageSize;
    public int currentListSize;
    public int maxListSize;

    public PaginationProperties (int pageSize, int maxListSize) {
        this.pageSize = pageSize;
        this.maxListSize = maxListSize;
        this.currentListSize = pageSize > maxListSize ? maxListSize : pageSize;
    }

    /**
     * Adds a page, then clamps; e.g. pageSize 10 and max 25 give 10, 20, 25, 25.
     */
    public void loadNextPage() {
        this.currentListSize = this.currentListSize + this.pageSize;
        this.currentListSize = maxListSize < currentListSize ? maxListSize : currentListSize;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and the hash both cover all three fields, so two instances with the same paging
        // state compare equal.
        return this == obj || obj != null && getClass() == obj.getClass() &&
                pageSize == ((PaginationProperties)obj).pageSize &&
                currentListSize == ((PaginationProperties)obj).currentListSize &&
                maxListSize == ((PaginationProperties)obj).maxListSize;
    }

    @Override
    public int hashCode() {
        return 31 * (pageSize * 31 + currentListSize) + maxListSize;
    }
}
