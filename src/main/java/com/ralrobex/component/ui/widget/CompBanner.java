/*
 * A Banner that switches off nested scrolling on itself, on its ViewPager2 and on that pager's
 * RecyclerView children, once, while it is being constructed.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

public class CompBanner extends Banner {

    public CompBanner(Context context) {
        this(context, null);
    }

    public CompBanner(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        disableNestedScrolling();
    }

    public CompBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableNestedScrolling();
    }

    private void disableNestedScrolling() {
        setNestedScrollingEnabled(false);
        getViewPager2().setNestedScrollingEnabled(false);

        ViewGroup vp = getViewPager2();
        int nums = vp.getChildCount();
        // ViewPager2 holds its pages in an internal RecyclerView child, which scrolls on its own;
        // only direct children of type RecyclerView are switched off here.
        for (int i = 0; i < nums; i++) {
            View childAt = vp.getChildAt(i);
            if (childAt instanceof RecyclerView) {
                ((RecyclerView) childAt).setNestedScrollingEnabled(false);
            }
        }
    }
}
