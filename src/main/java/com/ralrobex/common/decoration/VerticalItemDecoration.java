/*
 * A RecyclerView decoration that adds a bottom gap under every item except the last one, for
 * vertical lists. The gap is either passed in or defaults to 1dp.
 */
package com.ralrobex.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.kittools.density.DensityUtils;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 means unset. It is replaced by 1dp in pixels on the first getItemOffsets call, once a
     * Context exists.
     */
    private int mLineSpace = -1;

    public VerticalItemDecoration() {
    }

    public VerticalItemDecoration(int mLineSpace) {
        this.mLineSpace = mLineSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);


        if (mLineSpace == -1) {
            mLineSpace = DensityUtils.INSTANCE.dip2px(view.getContext(), 1);
        }
        // The last position (itemCount - 1) gets no bottom offset. With 10 items, only positions 0
        // to 8 get the gap.
        int position = parent.getChildLayoutPosition(view);
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        if (position < manager.getItemCount() - 1) {
            outRect.bottom = mLineSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the base drawing runs, so the gap shows whatever lies behind the items rather than
        // a drawn line.
        super.onDraw(c, parent, state);
    }
}
