/*
 * Sets per-item offsets for a RecyclerView grid so the gaps between columns come out equal. Each
 * column takes a share of the horizontal spacing based on its index, so neighbouring items' right
 * and left offsets add up to one spacing. With includeEdge the outer edges also get spacing, the
 * first row gets a top gap and every item a bottom gap. Without it, only rows after the first get
 * a top gap.
 */
package com.ralrobex.component.ui.widget.assist;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int topSpacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount,int spacing, boolean includeEdge){
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing,int topSpacing,boolean includeEdge){
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.topSpacing = topSpacing;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // An item being laid out or removed may have no adapter position, so the layout position
        // is tried next; with neither, outRect is left as passed in.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Assumes every item fills one span. Example with spanCount 3 and spacing 30: includeEdge
        // gives left/right 30/10, 20/20, 10/30; without edges 0/20, 10/10, 20/0, so each inner gap
        // is 30.
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                // A topSpacing of zero, as left by the three-argument constructor, falls back to
                // spacing.
                if (topSpacing == 0){
                    outRect.top = spacing;
                }else {
                    outRect.top = topSpacing;
                }
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                if (topSpacing == 0){
                    outRect.top = spacing;

                }else {
                    outRect.top = topSpacing;

                }
            }
        }
    }
}
