/*
 * Moves, shrinks and fades the listener's drag view during a mainly vertical one-finger drag, then
 * either flies it off screen or animates it back. The host layout calls onInterceptTouchEvent
 * first, which stores the down point and sets the shared dragging flag. Once that returns true,
 * the host's onTouchEvent calls come here and measure from the same down point. The listener
 * supplies the view, receives an alpha on each move and learns after the release animation whether
 * to close.
 */
package com.ralrobex.common.widget.photodrag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drag-down-to-close for a photo page. PhotoDragRelativeLayout hands its touches here; a mainly
 * vertical drag moves and shrinks the listener's drag view, and on release the view either flies
 * out (drag longer than the slop height) or springs back.
 */
public class PhotoDragHelper {

    private static final long ANIM_DURATION = 200;

    private OnDragListener listener;
    /**
     * Vertical travel, in raw pixels, past which a release closes the page.
     */
    private int dragSlopHeight = 300;
    /**
     * -1 until it is read from the host's context on the first intercept.
     */
    private int touchSlop = -1;
    private float downX;
    private float downY;
    private boolean dragging;

    public void setDragSlopHeight(int dragSlopHeight) {
        this.dragSlopHeight = dragSlopHeight;
    }

    public PhotoDragHelper setOnDragListener(OnDragListener listener) {
        this.listener = listener;
        return this;
    }

    boolean onInterceptTouchEvent(View host, MotionEvent ev) {
        if (listener == null || listener.getDragView() == null) {
            return false;
        }
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(host.getContext()).getScaledTouchSlop();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // A drag starts only for a single finger whose vertical travel passes the slop and
                // is more than twice its sideways travel, so diagonal swipes and pinches stay with
                // the children.
                if (ev.getPointerCount() == 1 && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) * 2) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    boolean onTouchEvent(View host, MotionEvent ev) {
        if (!dragging || listener == null) {
            return false;
        }
        View dragView = listener.getDragView();
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The fraction is capped at 1, and Math.max guards against a zero height. On a
                // 2000 px host a dy of 500 gives fraction 0.25, scale 0.875 and alpha 0.75, and
                // the scale never drops below 0.5.
                float fraction = Math.min(1f, Math.abs(dy) / Math.max(1, host.getHeight()));
                float scale = 1f - fraction / 2;
                dragView.setTranslationX(dx);
                dragView.setTranslationY(dy);
                dragView.setScaleX(scale);
                dragView.setScaleY(scale);
                listener.onAlpha(1f - fraction);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A close flies the view a full host height in the drag's direction, up or down,
                // keeping its sideways offset and current scale.
                final boolean close = Math.abs(dy) > dragSlopHeight;
                float endY = close ? Math.signum(dy) * host.getHeight() : 0;
                dragView.animate().translationX(close ? dx : 0).translationY(endY)
                        .scaleX(close ? dragView.getScaleX() : 1f).scaleY(close ? dragView.getScaleY() : 1f)
                        .setDuration(ANIM_DURATION).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The view's property animator keeps its listener, so clearing it
                                // stops later animations of this view from running this callback
                                // again.
                                dragView.animate().setListener(null);
                                listener.onAlpha(close ? 0f : 1f);
                                listener.onAnimationEnd(close);
                            }
                        }).start();
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnDragListener {
        /**
         * @param alpha 1 at rest, falling towards 0 as the view is dragged away
         */
        void onAlpha(float alpha);

        View getDragView();

        /**
         * @param isClose true when the view flew out and the page should close
         */
        void onAnimationEnd(boolean isClose);
    }
}
