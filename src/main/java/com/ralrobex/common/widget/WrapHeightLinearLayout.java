/*
 * Measures like a LinearLayout, then forces its height to a fixed one-line value when its tallest
 * TextView child holds exactly one line. Otherwise the normal wrapped measurement stands.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrobex.toolset.UiUtils;

public class WrapHeightLinearLayout extends LinearLayout {


    //  一行文本的高度
    private static final int MIN_HEIGHT = UiUtils.dp2px(32f);

    public WrapHeightLinearLayout(Context context) {
        this(context, null);
    }

    public WrapHeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapHeightLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WrapHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the children at the given width, so the TextView line counts
        // read below match that width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int maxLineCount = 0;
        for (int i = 0; i < count; i++) {
            if ((getChildAt(i) instanceof TextView)) {
                TextView textView = (TextView) getChildAt(i);
                if (maxLineCount < textView.getLineCount()) {
                    maxLineCount = textView.getLineCount();
                }
            }
        }
        // maxLineCount stays 0 when no child is a TextView, so the first result is kept. For
        // example, children with 1 and 3 lines give a maximum of 3, and the first result is kept.
        if (maxLineCount == 1) {
            // The height spec is EXACTLY MIN_HEIGHT, so this second pass ignores the parent's
            // height constraint.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MIN_HEIGHT,
                    MeasureSpec.EXACTLY));
        }
    }
}
