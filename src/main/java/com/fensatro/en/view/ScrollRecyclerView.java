/*
 * RecyclerView that holds a Scroller and adds smoothScrollTo, which forwards its arguments to
 * smoothScrollBy.
 */
package com.fensatro.en.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollRecyclerView extends RecyclerView {

    private Scroller mScroller;

    public ScrollRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
    }

    /**
     * The arguments act as distances from the current position, not absolute targets:
     * smoothScrollTo(0, 200) scrolls 200 px down wherever the list is.
     */
    public void smoothScrollTo(int x,int y) {
        int scrollX = mScroller.getFinalX();
        int scrollY = mScroller.getFinalY();
        smoothScrollBy(x,y);
    }
}
