/*
 * Draws a red 270-degree arc and turns it by moving its start angle from 0 to 360 with an endless
 * one-second linear ValueAnimator. The animator runs only while the view is attached and visible:
 * attaching or becoming visible starts it, and detaching or any other visibility cancels it.
 * startAnimation returns early when an animator is already running, so repeated calls don't stack
 * animators.
 */
package com.zenmero.en.base_module.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading spinner: a turning arc, running while the view is shown; cancelAnimation stops it.
 */
public class EasyProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    /**
     * Start angle in degrees, written by the animator on each frame and read by onDraw.
     */
    private float angle;

    public EasyProgress(Context context) {
        this(context, null);
    }

    public EasyProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp in pixels, e.g. 9 px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#D32F2F"));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Needs attachment too, because a visibility change can arrive before attach;
        // onAttachedToWindow starts it then.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            startAnimation();
        } else {
            cancelAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before the superclass detach so the update listener stops invalidating a
        // detached view.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    private void startAnimation() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the round caps inside the bounds; the arc uses the
        // smaller side, so in a wide view it sits at the left.
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, angle, 270f, false, paint);
    }
}
