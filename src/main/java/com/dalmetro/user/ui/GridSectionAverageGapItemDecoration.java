package com.dalmetro.user.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps for a GridLayoutManager: gapH between columns, gapV between rows, sectionEdgeH on the
 * left and right of the grid and sectionEdgeV above the first and below the last row (all in dp).
 * Every column gets the same total inset, so all cells keep the same width.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final int gapHPx;
    private final int gapVPx;
    private final int edgeHPx;
    private final int edgeVPx;

    public GridSectionAverageGapItemDecoration(int gapH, int gapV, int sectionEdgeH, int sectionEdgeV) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.gapHPx = Math.round(gapH * density);
        this.gapVPx = Math.round(gapV * density);
        this.edgeHPx = Math.round(sectionEdgeH * density);
        this.edgeVPx = Math.round(sectionEdgeV * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int spanCount = manager.getSpanCount();
        int spanIndex = lookup.getSpanIndex(position, spanCount);
        int spanSize = lookup.getSpanSize(position);

        // Inset per column: (2 * edge + (n - 1) * gap) / n; column c starts edge + c * (gap - inset)
        // from its left side, so neighbours add up to gap and both outer sides to edge.
        float inset = (2f * edgeHPx + (spanCount - 1) * gapHPx) / spanCount;
        float left = edgeHPx + spanIndex * (gapHPx - inset);
        int lastColumn = spanIndex + spanSize - 1;
        float right = inset - (edgeHPx + lastColumn * (gapHPx - inset));
        outRect.left = Math.round(left);
        outRect.right = Math.round(right);

        int row = lookup.getSpanGroupIndex(position, spanCount);
        int itemCount = state.getItemCount();
        int lastRow = itemCount > 0 ? lookup.getSpanGroupIndex(itemCount - 1, spanCount) : row;
        outRect.top = row == 0 ? edgeVPx : gapVPx;
        outRect.bottom = row == lastRow ? edgeVPx : 0;
    }
}
