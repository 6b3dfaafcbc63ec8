package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The main screen's bottom bar: a material TabLayout, whose Tab and listeners the callers use.
 */
public class WTabLayout extends TabLayout {

    public WTabLayout(Context context) {
        super(context);
    }

    public WTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
