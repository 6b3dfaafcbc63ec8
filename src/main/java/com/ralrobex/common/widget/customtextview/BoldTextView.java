/*
 * Applies bold once in the constructor by combining Typeface.BOLD with whatever typeface the style
 * and XML attributes gave; a later setTypeface call replaces it. The shorter constructors chain to
 * the three-argument one.
 */
package com.ralrobex.common.widget.customtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the bold weight.
 */
@SuppressLint("AppCompatCustomView")
public class BoldTextView extends TextView {

    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
