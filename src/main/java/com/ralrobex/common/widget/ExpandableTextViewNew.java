/*
 * Fills the two empty hooks of ExpandableTextView. onTap runs on each tap before the toggle and
 * notifies the click listener; onStateChanged runs after each toggle and tells the expand listener
 * which way the text went. Both listeners are optional. Binding a row through
 * updateForRecyclerView sets the state without calling either one.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ExpandableTextView that reports each fold and unfold.
 */
public class ExpandableTextViewNew extends ExpandableTextView {

    private OnExpandListener expandListener;
    private OnSpannTextClickListener spannTextClickListener;

    public ExpandableTextViewNew(Context context) {
        super(context);
    }

    public ExpandableTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void setOnSpannTextClickListener(OnSpannTextClickListener listener) {
        this.spannTextClickListener = listener;
    }

    @Override
    protected void onTap() {
        if (spannTextClickListener != null) {
            spannTextClickListener.onSpannTextClick();
        }
    }

    @Override
    protected void onStateChanged(int state) {
        if (expandListener != null) {
            // The state passed in is the one after the toggle, so STATE_EXPAND means the text has
            // just opened.
            if (state == STATE_EXPAND) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextViewNew view);

        void onShrink(ExpandableTextViewNew view);
    }

    public interface OnSpannTextClickListener {
        void onSpannTextClick();
    }
}
