/*
 * Grid layout manager that lays items out in spanCount columns but reports that it cannot scroll
 * either way, so the RecyclerView never scrolls its own content.
 */
package com.ixvavan.list.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class NonScrollableGridLayoutManager extends GridLayoutManager {

    public NonScrollableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

}
