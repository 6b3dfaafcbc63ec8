/*
 * Contract for a detector that consumes motion events and reports drag and scale gestures.
 */
package com.ralrobex.common.widget.photoview.gestures;

import android.view.MotionEvent;

public interface IGestureDetector {

    boolean isScaling();

    boolean isDragging();

    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);

}
