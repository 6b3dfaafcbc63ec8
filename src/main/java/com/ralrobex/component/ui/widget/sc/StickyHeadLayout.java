package com.ralrobex.component.ui.widget.sc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the sticky head shown over a list. OffsetStickyDecoration tells it which adapter position
 * is stuck and how far the next head pushes it up.
 */
public class StickyHeadLayout extends FrameLayout {

    public interface DataCallback {
        void onDataChange(int position);
    }

    private DataCallback dataCallback;

    public StickyHeadLayout(Context context) {
        super(context);
    }

    public StickyHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    void notifyDataChange(int position) {
        if (dataCallback != null) {
            dataCallback.onDataChange(position);
        }
    }

    /**
     * Moves the head's content by offset (0 or negative) while the next head pushes it away.
     */
    public void scrollChild(int offset) {
        View child = getChildAt(0);
        if (child != null) {
            child.setTranslationY(offset);
        }
    }

    public void reset() {
        scrollChild(0);
    }
}
