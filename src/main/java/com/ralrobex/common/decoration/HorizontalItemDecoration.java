/*
 * A RecyclerView decoration that puts a right-hand gap after every item except the last one, for
 * horizontally laid-out lists. The gap is either passed in or defaults to 5dp.
 */
package com.ralrobex.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.kittools.density.DensityUtils;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 means no gap was given. It is converted to 5dp on the first getItemOffsets call, because
     * that is where a Context becomes available.
     */
    private int mColumnSpace = -1;

    public HorizontalItemDecoration() {
    }

    public HorizontalItemDecoration(int mColumnSpace) {
        this.mColumnSpace = mColumnSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mColumnSpace == -1) {
            mColumnSpace = DensityUtils.INSTANCE.dip2px(view.getContext(), 5);
        }
        // The gap goes only to positions below itemCount - 1. With 4 items, positions 0 to 2 get
        // the gap and position 3 gets none. If there is no layout manager, no offset is set.
        int position = parent.getChildLayoutPosition(view);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (linearLayoutManager != null && position < linearLayoutManager.getItemCount() - 1) {
            outRect.right = mColumnSpace;
        }
    }
}
