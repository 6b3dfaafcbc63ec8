/*
 * Spaces grid items evenly: spacing is split between each item's left and right insets so all
 * columns keep equal width.
 */
package com.ralrobex.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;//列数
    private int spacing;//间隔
    private boolean includeEdge;//是否包含边距

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Falls back to the layout position when the adapter position is unknown; items with
        // neither get no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;

        //先一列为单位计算，最后乘以所在列数
        if (includeEdge) {//需要边距
            // E.g. spanCount 3, spacing 30: left/right are 30/10, 20/20, 10/30, so gaps and outer
            // edges are all 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {//不需要边距
            // Same inputs give 0/20, 10/10, 20/0: inner gaps stay 30 with no outer edge.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
