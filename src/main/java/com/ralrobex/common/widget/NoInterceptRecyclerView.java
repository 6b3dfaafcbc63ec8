/*
 * Lets a RecyclerView inside a scrolling parent keep horizontal drags while handing vertical drags
 * to the parent. dispatchTouchEvent switches the parent's intercept permission during each
 * gesture, and setHorizontal(false) turns this off so events pass straight through.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NoInterceptRecyclerView extends RecyclerView {

    private boolean isCanScroll = true;
    private boolean isFirst = true;
    boolean isHorizontal = true;
    private float mLastX = 0;
    private float mLastY = 0;
    private int touchSlop;

    public NoInterceptRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public NoInterceptRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isHorizontal) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            // Blocks parent interception from the start of the gesture and stores the down point,
            // which later move events compare against.
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, because mLastX and mLastY are not
                // updated on move. A drift of dx 5, dy 20 lets the parent intercept, and a tie
                // keeps it blocked.
                if (Math.abs(ev.getY() - mLastY) > Math.abs(ev.getX() - mLastX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }

    public NoInterceptRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
}
