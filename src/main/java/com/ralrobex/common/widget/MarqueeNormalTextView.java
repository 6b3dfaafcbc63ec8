package com.ralrobex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that scrolls sideways when too long; it reports itself focused so the marquee runs
 * without taking focus.
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeNormalTextView extends TextView {

    public MarqueeNormalTextView(Context context) {
        this(context, null);
    }

    public MarqueeNormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
