package com.ralrobex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that folds to a few lines and opens in full on a tap; a second tap folds it again.
 */
@SuppressLint("AppCompatCustomView")
public class ExpandableTextView extends TextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int SHRINK_LINES = 4;

    private int expandState = STATE_SHRINK;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            onTap();
            toggle();
        });
        applyState();
    }

    /**
     * Binds a row's text and its saved state; futureTextViewWidth is the width the text will get.
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        this.expandState = expandState;
        setText(text);
        applyState();
    }

    public int getExpandState() {
        return expandState;
    }

    public void toggle() {
        expandState = expandState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        applyState();
        onStateChanged(expandState);
    }

    protected void onTap() {
    }

    protected void onStateChanged(int state) {
    }

    private void applyState() {
        setMaxLines(expandState == STATE_EXPAND ? Integer.MAX_VALUE : SHRINK_LINES);
    }
}
