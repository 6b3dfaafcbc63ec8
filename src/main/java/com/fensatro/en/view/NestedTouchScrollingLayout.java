/*
 * Only the first child moves, through its translationY, which is clamped between 0 and this
 * layout's measured height. onInterceptTouchEvent records where a gesture starts and takes it over
 * once a vertical move passes the touch slop, either while the sheet is lowered or while the
 * finger moves down with the content at its top; horizontal moves are only reported to the
 * callbacks. onTouchEvent then drags the sheet from the offset it had at touch-down. On up or
 * cancel it reports the finger distance, plus the offset and velocity after a drag, so a callback
 * can settle the sheet with expand() or recover(y), each a 200 ms animation.
 */
package com.fensatro.en.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet container: its content is dragged up and down (vertical offset in px, 0 = fully
 * expanded) by vertical swipes that the content itself cannot scroll, and the registered
 * callbacks decide where it settles on release (expand() or recover(y)).
 */
public class NestedTouchScrollingLayout extends FrameLayout {

    public interface INestChildScrollChange {
        void onNestChildScrollChange(float currentY);

        void onNestChildScrollRelease(float currentY, int velocityY);

        void onNestChildHorizationScroll(MotionEvent e1, float dx, float dy);

        void onFingerUp(float distanceY);
    }

    /** Sheet direction: 2 = bottom sheet (dragging down lowers it). */
    private int sheetDirection = 2;
    /**
     * registerNestScrollChildCallback refuses duplicates. Every broadcast iterates over a copy, so
     * a callback may clear the list while it is being called.
     */
    private final List<INestChildScrollChange> callbacks = new ArrayList<>();
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private MotionEvent downEvent;
    /**
     * downX and downY are the raw screen coordinates at touch-down, and startOffset is the sheet's
     * offset at that moment, so a drag is measured from where the sheet already was.
     */
    private float downX, downY, startOffset;
    private boolean dragging;

    public NestedTouchScrollingLayout(Context context) {
        this(context, null);
    }

    public NestedTouchScrollingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSheetDirection(int direction) {
        this.sheetDirection = direction;
    }

    public void registerNestScrollChildCallback(INestChildScrollChange callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void clearNestScrollChildCallback() {
        callbacks.clear();
    }

    private View sheet() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private float offset() {
        View v = sheet();
        return v == null ? 0 : v.getTranslationY();
    }

    private void setOffset(float y) {
        View v = sheet();
        if (v != null) {
            // With a height of 1500, for example, a y of -40 becomes 0 and a y of 1600 becomes
            // 1500; callbacks hear the clamped value.
            v.setTranslationY(Math.max(0, Math.min(getMeasuredHeight(), y)));
            for (INestChildScrollChange c : new ArrayList<>(callbacks)) {
                c.onNestChildScrollChange(v.getTranslationY());
            }
        }
    }

    private void animateTo(float target) {
        // The previous animator is cancelled first so two animations cannot take turns writing the
        // offset.
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current offset, so settling during a drag or during
        // another animation continues without a jump.
        animator = ValueAnimator.ofFloat(offset(), target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
        animator.start();
    }

    /** Settles the sheet fully open. */
    public void expand() {
        animateTo(0);
    }

    /** Settles the sheet with its top at targetY. */
    public void recover(int targetY) {
        animateTo(targetY);
    }

    /** Stops running animations and drops the callbacks and touch state. */
    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        callbacks.clear();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                startOffset = offset();
                dragging = false;
                if (downEvent != null) {
                    downEvent.recycle();
                }
                // A copy is kept because the framework reuses ev after dispatch; this copy is the
                // gesture start that the horizontal callback receives.
                downEvent = MotionEvent.obtain(ev);
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getRawY() - downY;
                float dx = ev.getRawX() - downX;
                // With a slop of 16, for example, dy 30 and dx 10 counts as vertical, while dy 10
                // and dx 30 falls to the horizontal branch.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    View content = sheet();
                    boolean contentAtTop = content == null || !content.canScrollVertically(-1);
                    // Only direction 2 drags. A lowered sheet is taken in both directions; a fully
                    // open one is taken only for a downward move when the content cannot scroll
                    // further up, which leaves upward swipes to the content.
                    if (sheetDirection == 2 && (offset() > 0 || (dy > 0 && contentAtTop))) {
                        dragging = true;
                        return true;
                    }
                } else if (Math.abs(dx) > touchSlop && downEvent != null) {
                    // This fires on every such move, not once per gesture, and the child still
                    // receives the events.
                    for (INestChildScrollChange c : new ArrayList<>(callbacks)) {
                        c.onNestChildHorizationScroll(downEvent, dx, dy);
                    }
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created lazily and recycled at up or cancel, so each gesture starts with
        // a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the rest of the gesture coming here when no child
                // consumes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Raw Y is used so moving the sheet does not shift the finger's coordinates.
                    // With startOffset 0 and the finger 300 px below downY, the offset becomes
                    // 300.
                    setOffset(startOffset + ev.getRawY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A unit of 1000 gives pixels per second; positive values mean downward.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                for (INestChildScrollChange c : new ArrayList<>(callbacks)) {
                    // onFingerUp reaches every callback for any gesture that gets here, taps
                    // included; the release call is made only after a drag.
                    c.onFingerUp(ev.getRawY() - downY);
                    if (dragging) {
                        c.onNestChildScrollRelease(offset(), velocityY);
                    }
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
