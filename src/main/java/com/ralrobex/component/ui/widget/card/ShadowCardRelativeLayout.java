/*
 * A RelativeLayout that has ShadowCardHelper apply its card background, elevation and rounded
 * clipping from its attributes.
 */
package com.ralrobex.component.ui.widget.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class ShadowCardRelativeLayout extends RelativeLayout {
    public ShadowCardRelativeLayout(Context context) {
        super(context);
        initHelper(context, null);
    }

    public ShadowCardRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelper(context, attrs);
    }




    public ShadowCardRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context, attrs);
    }

    /**
     * The helper does all its work in its constructor, so the instance does not need to be kept.
     */
    private void initHelper(Context context, AttributeSet attrs) {
        new ShadowCardHelper(context, attrs, this);
    }
}
