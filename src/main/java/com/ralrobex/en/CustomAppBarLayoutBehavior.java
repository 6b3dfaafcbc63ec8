/*
 * Lets code turn an AppBarLayout's scrolling off and back on through one flag, which is read when
 * a nested scroll would start and on each touch event on the bar. The (Context, AttributeSet)
 * constructor is the form CoordinatorLayout uses when a behavior is named in layout XML.
 */
package com.ralrobex.en;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CustomAppBarLayoutBehavior extends AppBarLayout.Behavior {

    private boolean scrollEnabled =true;

    public CustomAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否滑动
     */
    public boolean isShouldScroll() {
        return this.scrollEnabled;
    }

    /**
     * 设置是否滑动
     */
    public void setScrollBehavior(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target,
                                       int nestedScrollAxes, int type) {
        // Returning false declines the nested scroll, so the bar does not collapse or expand with
        // that content scroll.
        return scrollEnabled && super.onStartNestedScroll(parent, child, directTargetChild, target,
                nestedScrollAxes, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return scrollEnabled ? super.onTouchEvent(parent, child, ev) : false ;
    }
}
