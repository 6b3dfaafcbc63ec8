/*
 * A CoordinatorLayout that lets one listener see every touch event passed to it before the usual
 * dispatch runs. The listener returns nothing, so it can watch events but cannot consume them or
 * change how the layout handles them; only one listener is kept, and each setter call replaces it.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class HomeCoordinatorLayout extends CoordinatorLayout {
    private DispatchTouchListener dispatchTouchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchTouchListener != null) {
            // Runs before super, so the listener also sees events that a child goes on to consume.
            dispatchTouchListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public HomeCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public HomeCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setDispatchTouchListener(DispatchTouchListener dispatchTouchListener) {
        this.dispatchTouchListener = dispatchTouchListener;
    }

    public interface DispatchTouchListener {
        void dispatchTouchEvent(MotionEvent ev);
    }

}
