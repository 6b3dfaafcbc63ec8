/*
 * For a horizontal LinearLayoutManager, puts a spacing gap to the right of each item. The first
 * item also gets startSpacing on its left, and the last item gets endSpacing on its right instead
 * of the gap. Vertical lists get no offsets.
 */
package com.ralrobex.component.ui.widget.assist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpeaceLineHDecoration extends RecyclerView.ItemDecoration{
    private Context context;
    private int spacing;
    private int startSpacing = 0;
    private int endSpacing = 0;

    public SpeaceLineHDecoration(Context context, int spacing) {
        this.context = context;
        this.spacing = spacing;
    }

    public SpeaceLineHDecoration(Context context,int spacing,int startSpacing,int endSpacing) {
        this.context = context;
        this.spacing = spacing;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        int mSpeace = spacing;
        // Needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other layout
        // manager fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int orientation = layoutManager.getOrientation();
        //1为垂直方向
        if (orientation == RecyclerView.HORIZONTAL) {  //水平方向布局
            //是第一个item,left=startSpacing,right=speace
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.right = mSpeace;
                outRect.left = startSpacing;
            } else if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = endSpacing;
            } else {
                outRect.right = mSpeace;
            }
        }
    }
}
