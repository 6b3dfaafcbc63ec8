/*
 * Extends the pull-to-refresh layout so it claims a touch gesture only while its child is at the
 * top and the finger has moved down from where it went down. The flag set during a gesture is
 * returned on each intercept call and cleared on down, up and cancel; actual touch handling is
 * left to the parent class.
 */
package com.ralrobex.player.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * @Description : 刷新控件
 */
public class AlivcSwipeRefreshLayout extends SwipeRefreshLayout {
    private float downY, downX;
    private boolean intercepted;

    public AlivcSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AlivcSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        //判断是否滑动到顶部
        if (!canChildScrollUp()) {// 滑动到顶部
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    downX = ev.getX();
                    intercepted = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float distanceY = ev.getY() - downY;
                    // Worked case: down at y=300, then a move to 310 gives 10, so the layout
                    // intercepts; once set, the flag stays true for the rest of the gesture even
                    // if the finger moves back up.
                    if (distanceY > 0) {
                        intercepted = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    intercepted = false;
                    break;
                case MotionEvent.ACTION_UP:
                    intercepted = false;
                    break;
            }
            return intercepted;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTouchEvent = super.onTouchEvent(ev);
        return onTouchEvent;
    }
}
