/*
 * A LinearLayout whose constructors each pass it to ShadowCardHelper, which applies the card
 * background, rounded corners and shadow once.
 */
package com.zenmero.en.base_module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShadowCardLinearLayout extends LinearLayout {

    public ShadowCardLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ShadowCardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShadowCardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The helper is not stored. On Lollipop and newer, the outline provider it installs keeps
        // it reachable for later outline queries.
        new ShadowCardHelper(context, attrs, this);
    }
}
