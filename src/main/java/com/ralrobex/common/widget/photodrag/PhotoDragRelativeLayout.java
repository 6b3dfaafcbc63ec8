/*
 * Hands touch handling to an optional PhotoDragHelper and falls back to RelativeLayout's own
 * handling when no helper is set or the helper declines the event.
 */
package com.ralrobex.common.widget.photodrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout that lets a PhotoDragHelper take over vertical drags of its content.
 */
public class PhotoDragRelativeLayout extends RelativeLayout {

    private PhotoDragHelper dragHelper;

    public PhotoDragRelativeLayout(Context context) {
        super(context);
    }

    public PhotoDragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null turns dragging off.
     */
    public void setDragListener(PhotoDragHelper dragHelper) {
        this.dragHelper = dragHelper;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the helper reports a drag, intercepting sends the rest of the gesture to this
        // layout's onTouchEvent and takes it away from the children.
        if (dragHelper != null && dragHelper.onInterceptTouchEvent(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragHelper != null && dragHelper.onTouchEvent(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
