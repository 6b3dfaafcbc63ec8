/*
 * A 600 ms decelerating animator runs from 0 to 1, repeats forever and redraws the view on every
 * frame. onDraw turns that value into a white, horizontally centred rectangle that widens to the
 * full view while its alpha falls to zero. The running flag outlives a detach: the animator is
 * cancelled when the view leaves the window and restarted on reattach if the flag is still set.
 */
package com.ralrobex.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

/**
 * Video buffering line: a bar grows from the centre to both edges while fading out, over and over.
 * Draws nothing until startAnimation.
 */
public class DYVideoLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private boolean running;

    public DYVideoLoadingView(Context context) {
        this(context, null);
    }

    public DYVideoLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> invalidate());
    }

    public void startAnimation() {
        running = true;
        // The isStarted guard keeps a second startAnimation call from restarting the cycle at
        // zero.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        running = false;
        // The invalidate after cancel forces one last draw, which paints nothing because running
        // is now false.
        animator.cancel();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        float progress = (Float) animator.getAnimatedValue();
        // Example: a width of 300 px at progress 0.5 gives half = 75, so the bar spans 75 to 225
        // px with alpha (int)(255 × 0.5) = 127.
        float half = getWidth() / 2f * progress;
        paint.setAlpha((int) (255 * (1f - progress)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
    }
}
