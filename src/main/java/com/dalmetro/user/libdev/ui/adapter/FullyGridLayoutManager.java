package com.dalmetro.user.libdev.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a RecyclerView placed inside a scrolling parent: the list measures to the height of
 * all its rows (RecyclerView's auto-measure with wrap_content) and never scrolls by itself, so
 * the outer ScrollView scrolls the whole page.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
