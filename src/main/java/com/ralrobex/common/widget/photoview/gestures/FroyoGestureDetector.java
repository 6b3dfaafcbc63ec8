/*
 * Converts raw touch events into drag deltas, fling velocities and pinch factors for its
 * OnGestureListener. Each event goes first to a ScaleGestureDetector, whose onScale forwards only
 * finite factors. The same event is then reduced to the average position of the fingers still down
 * and compared with the last stored point to produce drags. A VelocityTracker lives from
 * ACTION_DOWN until the gesture ends and supplies the fling on release.
 */
package com.ralrobex.common.widget.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into drag, fling and pinch-scale calls on its OnGestureListener.
 */
public class FroyoGestureDetector implements IGestureDetector {

    private final ScaleGestureDetector scaleDetector;
    private final float touchSlop;
    private final float minimumVelocity;
    private OnGestureListener listener;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public FroyoGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    // Returning false tells ScaleGestureDetector not to rebase, so the next factor
                    // is measured from the last accepted span.
                    return false;
                }
                if (listener != null) {
                    listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        // With two fingers down the focus point is followed, so a pinch does not jump.
        float x = averageX(ev);
        float y = averageY(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture gets a fresh tracker, which is recycled on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                lastX = x;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A finger landing or lifting shifts the average, and resetting the last point
                // keeps that jump from being reported as a drag. With fingers at x 100 and 300 the
                // focus is 200; lifting the second finger sets it to 100 with no -100 drag.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging) {
                    // Until dragging starts, the last point stays at the down position, so the
                    // slop is checked against total travel: two moves of 10 px pass a 16 px slop
                    // on the second event.
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    // Drags are held back during a pinch, but the last point still advances so the
                    // drag resumes without a jump.
                    if (listener != null && !isScaling()) {
                        listener.onDrag(dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Units of 1000 give pixels per second. A fling needs either axis to reach the
                    // system minimum.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity && listener != null) {
                        // The velocities are negated so the listener gets them in scroll
                        // direction, opposite to the finger's movement.
                        listener.onFling(lastX, lastY, -vx, -vy);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private static float averageX(MotionEvent ev) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            // On ACTION_POINTER_UP the lifting finger is still in the event, so it is skipped to
            // get the focus of the fingers that remain.
            if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && i == ev.getActionIndex()) {
                continue;
            }
            sum += ev.getX(i);
            count++;
        }
        return count == 0 ? ev.getX() : sum / count;
    }

    private static float averageY(MotionEvent ev) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && i == ev.getActionIndex()) {
                continue;
            }
            sum += ev.getY(i);
            count++;
        }
        return count == 0 ? ev.getY() : sum / count;
    }
}
