/*
 * Gives grid cells equal gaps by offsetting each item from its column, position mod spanCount, so
 * the left and right offsets of neighbouring columns add up to spacing.
 */
package com.pelribex.ecom.ui.catrgoryScreens.Fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // With edges, spanCount 2 and spacing 25 under integer division: column 0 gets left
            // 25, right 12, column 1 left 13, right 25, so the middle gap is 25. The first row
            // also gets top spacing and every row bottom spacing.
            rect.left = spacing - column * spacing / spanCount;
            rect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                rect.top = spacing;
            }
            rect.bottom = spacing;
        } else {
            // Without edges, the same numbers give column 0 left 0, right 13 and column 1 left 12,
            // right 0, and only rows after the first get top spacing.
            rect.left = column * spacing / spanCount;
            rect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                rect.top = spacing;
            }
        }
    }
}
