/*
 * Turns a long press near the left or right edge of the layout into a speed-change gesture
 * reported to an OnSpeedListener. dispatchTouchEvent tracks the focal point of all pointers. On
 * ACTION_DOWN it arms a delayed LongPressRunnable, and it cancels that check when the touch ends
 * or leaves the view. When the check fires, handleTouchArea either starts the gesture for an edge
 * press or reports a middle-area click. While the gesture is active, vertical travel from the down
 * point switches fast-forward on or off; lifting or cancelling ends it and shows any message the
 * listener returns as a top tip.
 */
package com.ralrobex.module.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.toolset.UiUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.lang.ref.WeakReference;

public class CustomSpeedPlayLayout extends ConstraintLayout {
    /**
     * Slop in pixels, used both for the leave-the-view test and as the minimum vertical travel
     * that marks a drag as vertical.
     */
    private static final float ON_POINT_SIZE = 8F;

    /**
     * Final and set to true in the constructor that all the others chain to, so the custom
     * handling in dispatchTouchEvent always runs.
     */
    private final boolean touchEnabled;

    /**
     * Focal point at ACTION_DOWN, the anchor that move deltas are measured from; downY is shifted
     * when fingers are added or lifted mid-drag.
     */
    private float downX;
    private float downY;


    /**
     * Gates both arming the long-press check and acting on it in handleTouchArea.
     */
    private boolean longPressEnabled = true;

    private boolean isDragging;
    /**
     * Set by an edge long press and cleared on ACTION_UP or ACTION_CANCEL; while it is set, move
     * events are consumed and reported as speed changes.
     */
    private boolean isLongPressActive;
    /**
     * The last fast-forward decision made on a move, passed to onMoveEnd when the gesture ends.
     */
    private boolean isFastForward;

    /**
     * Focal point of the previous event, used to measure the jump in focal y when the pointer
     * count changes.
     */
    protected float mLastTouchX;
    protected float mLastTouchY;
    /**
     * Stays 'n' until a move travels at least ON_POINT_SIZE vertically and more vertically than
     * horizontally, then becomes 'v'; it is reset to 'n' only in the ACTION_CANCEL branch when no
     * long press is active.
     */
    protected char mDragDirection = 'n';
    /**
     * Created lazily once and then reused, so removeCallbacks with this single instance clears a
     * pending check.
     */
    private LongPressRunnable longPressRunnable;

    /**
     * Stores the down point in the runnable before posting, because handleTouchArea reads the
     * point from the runnable rather than from the live touch.
     */
    private void scheduleLongPress(final long delay, final float x, final float y) {
        if (longPressRunnable == null) {
            LongPressRunnable.attach(longPressRunnable = new LongPressRunnable(), this);
        }
        longPressRunnable.setAnchor(x, y);
        postDelayed(longPressRunnable, delay);
    }

    /**
     * Runs when the long-press delay elapses while the check is still pending. The edge bands are
     * the outer sixths of the width. For a width of 1200, x below 200 or from 1000 to 1200 starts
     * the gesture, while x of 600 is reported as a middle-area click and leaves isLongPressActive
     * false.
     */
    private void handleTouchArea(final float x, final float y) {
        if (!longPressEnabled) {
            return;
        }
        if (speedListener == null) {
            return;
        }
        final int w = this.getWidth();
        if ((x >= 0 && x < w / 6F) || (x >= w * 5 / 6F && x <= w)) {
            speedListener.onStartMove();
            isLongPressActive = true;
        } else {
            speedListener.onMidAreaClick();
        }
    }

    private void cancelLongPressCheck() {
        if (longPressRunnable != null) {
            removeCallbacks(longPressRunnable);
        }
    }

    /**
     * Overrides View's long-press cancel without calling super, so only this layout's pending
     * check is removed.
     */
    @Override
    public void cancelLongPress() {
        cancelLongPressCheck();
    }

    private void showTopTip(String message) {
        // Empty or null messages from onMoveEnd show nothing; a shown tip uses a 52dp offset.
        if (!StringUtils.isEmpty(message)) {
            ToastNightUtil
                    .showTopTips(AppContext.getContext(), message, UiUtils.dp2px(52F));
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        if (!touchEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        final int action = ev.getActionMasked();
        final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // Determine focal point  计算焦点
        final int skipIndex = pointerUp ? ev.getActionIndex() : -1;
        // Determine focal point
        float sumX = 0;
        float sumY = 0;
        final int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) {
                continue;
            }
            sumX += ev.getX(i);
            sumY += ev.getY(i);
        }
        // The lifting pointer is excluded from both the sum and the divisor. With fingers at x 100
        // and 300 and index 1 lifting, x becomes 100 rather than 200. The last pointer ends with
        // ACTION_UP, not ACTION_POINTER_UP, so the divisor does not reach zero.
        final int div = pointerUp ? count - 1 : count;
        final float x = sumX / div;
        final float y = sumY / div;
        // Adding or lifting a finger mid-drag makes the focal point jump; moving downY by the same
        // amount keeps dy continuous, so the jump alone cannot cross the fast-forward threshold.
        if ((action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)
                && isDragging) {
            downY += (y - mLastTouchY);
        }
        mLastTouchX = x;
        mLastTouchY = y;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Remember where we started
                downX = x;
                downY = y;
                // init judge long press parameter
                isLongPressActive = false;
                isFastForward = false;
                // Armed with the system long-press timeout; if the check is still pending when the
                // timeout elapses, handleTouchArea runs with this down point.
                if (longPressEnabled) {
                    scheduleLongPress(
                            ViewConfiguration.getLongPressTimeout(), x, y);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float dx = x - downX;
                final float dy = y - downY;
                // pointInView tests the view bounds widened by 8 pixels, not the distance from the
                // down point, so any movement that stays inside the view keeps the check pending.
                if (!pointInView(x, y, ON_POINT_SIZE)) {
                    cancelLongPressCheck();
                }

                if (isLongPressActive) {
                    if (speedListener != null) {
                        // Fast-forward needs the finger at least 500 pixels below the down point.
                        // A dy of 520 sends onMoving(true), while a dy of 300 or any upward travel
                        // sends onMoving(false); onMoving fires on every move while the gesture is
                        // active.
                        if (dy > 0 && Math.abs(dy) >= 500) {
                            isFastForward = true;
                            speedListener.onMoving(true);
                        } else {
                            isFastForward = false;
                            speedListener.onMoving(false);
                        }
                        isDragging = true;
                    }
                    // Returning true consumes the move so children never see it, and the parent is
                    // asked not to intercept for the rest of the gesture.
                    requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                if (Math.abs(dy) >= ON_POINT_SIZE) {
                    if (Math.abs(dx) < Math.abs(dy)) {
                        mDragDirection = 'v';
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                cancelLongPressCheck();
                // An active gesture ends with onMoveEnd, and the up event is consumed so children
                // do not get a click from it.
                if (isLongPressActive) {
                    isLongPressActive = false;
                    isDragging = false;
                    if (speedListener != null) {
                        showTopTip(speedListener.onMoveEnd(isFastForward));
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                cancelLongPressCheck();
                if (isLongPressActive) {
                    isLongPressActive = false;
                    isDragging = false;
                    if (speedListener != null) {
                        showTopTip(speedListener.onMoveEnd(isFastForward));
                    }
                    return true;
                }
                // Reached only when no gesture was active; the drag state is reset here.
                mDragDirection = 'n';
                isDragging = false;
                isLongPressActive = false;
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean pointInView(
            float localX, float localY, float slop) {
        // Bounds come from right minus left and bottom minus top, the view's own size, because
        // localX and localY are relative to its top-left corner.
        return localX >= -slop && localY >= -slop && localX < ((getRight() - getLeft()) + slop)
                && localY < ((getBottom() - getTop()) + slop);
    }

    /**
     * Disabling removes a pending check but does not end a gesture that is already active.
     */
    public void setEnableLongPress(boolean enableLongPress) {
        this.longPressEnabled = enableLongPress;
        if (!longPressEnabled) {
            cancelLongPressCheck();
        }
    }

    /**
     * Static and holding the layout through a weak reference, so a queued runnable does not by
     * itself keep the layout reachable.
     */
    private static final class LongPressRunnable implements Runnable {
        /**
         * weak ref to the owning layout.
         */
        private WeakReference<CustomSpeedPlayLayout> layoutWr;
        private float mX;
        private float mY;
        private int mClassification;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        static void attach(LongPressRunnable longPressRunnable,
                CustomSpeedPlayLayout customLayout) {
            longPressRunnable.setLayout(customLayout);
        }

        private void setLayout(final CustomSpeedPlayLayout customLayout) {
            this.layoutWr = new WeakReference<>(customLayout);
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // If the layout has been collected the check does nothing; the body is bracketed by
            // instrumentation hooks before and after.
            if (layoutWr != null && layoutWr.get() != null) {
                layoutWr.get().handleTouchArea(mX, mY);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        public void setAnchor(final float x, final float y) {
            this.mX = x;
            this.mY = y;
        }
    }

    // outer listener
    private OnSpeedListener speedListener;

    /**
     * Passing null disables the gesture, because handleTouchArea then returns before marking it
     * active.
     */
    public void setOnSpeedListener(final OnSpeedListener onSpeedListener) {
        this.speedListener = onSpeedListener;
    }

    public interface OnSpeedListener {
        /**
         * start move
         */
        void onStartMove();

        /**
         * listen moving action
         *
         * @param isFastForward fast forward or recover
         */
        void onMoving(boolean isFastForward);

        /**
         * end move
         *
         * @param isFastForward is fast forward or recover
         */
        @Nullable
        String onMoveEnd(boolean isFastForward);

        /**
         * click video area
         */
        void onMidAreaClick();
    }

    public CustomSpeedPlayLayout(@NonNull final Context context) {
        this(context, null);
    }

    public CustomSpeedPlayLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSpeedPlayLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomSpeedPlayLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr);
        touchEnabled = true;
    }
}
