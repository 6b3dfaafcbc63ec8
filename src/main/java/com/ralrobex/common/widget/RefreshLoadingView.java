/*
 * A 900 ms linear animator runs from 0 to 1, repeats forever and invalidates the view on each
 * frame. onDraw spreads three white dots evenly across the width and scales each one by its own
 * phase of that value. The loading flag starts true and decides whether attaching to a window
 * starts the animator. stopLoading cancels the animator and hides the view with GONE.
 */
package com.ralrobex.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * Three dots that grow and shrink one after another. It is loading from creation; stopLoading
 * hides it and showLoading shows it again.
 */
public class RefreshLoadingView extends View {
    private static final int DOTS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private boolean loading = true;

    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(0xFFFFFFFF);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> invalidate());
    }

    public void showLoading() {
        loading = true;
        setVisibility(VISIBLE);
        // Starts only when attached; while detached, onAttachedToWindow starts the animator later
        // because loading is now true.
        if (isAttachedToWindow() && !animator.isStarted()) {
            animator.start();
        }
    }

    public void stopLoading() {
        loading = false;
        animator.cancel();
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loading) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40 × 12 dp; resolveSize gives way to an exact size from the parent or caps the
        // request at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (40 * density), widthMeasureSpec),
                resolveSize((int) (12 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) DOTS;
        // Each dot gets a slot step wide, and the radius fits both that slot and the height; for
        // example, width 120 and height 36 give step 40 and a max radius of 18.
        float maxRadius = Math.min(step, getHeight()) / 2f;
        float progress = (Float) animator.getAnimatedValue();
        for (int i = 0; i < DOTS; i++) {
            // Each dot peaks a third of a cycle after the one before it.
            float phase = (progress - i / (float) DOTS + 1f) % 1f;
            // Adding 1 before % keeps the phase positive, since Java's % keeps the sign. The
            // triangle 1 − |2p − 1| peaks at phase 0.5, so scale runs from 0.4 to 1.0. Example: at
            // progress 0.1 the second dot has phase 0.767, triangle 0.467 and scale about 0.68.
            float scale = 0.4f + 0.6f * (1f - Math.abs(phase * 2f - 1f));
            // Dot centres sit in the middle of each slot, at 0.5, 1.5 and 2.5 times step.
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, maxRadius * scale, paint);
        }
    }
}
