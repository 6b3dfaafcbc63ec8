/*
 * Slides a white single-line TextView across the view from right to left without end, using an
 * ObjectAnimator on translationX. startFlip creates, resumes or restarts the animation and makes
 * the view visible. pause freezes it, and clearContent cancels it and drops it, so the next
 * startFlip builds it again from the current width.
 */
package com.ralrobex.player.function;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrobex.player.widget.AliyunScreenMode;

/**
 * 跑马灯：一行文字从右向左横穿播放器
 */
public class MarqueeView extends FrameLayout {

    public enum MarqueeRegion {
        TOP, MIDDLE, BOTTOM
    }

    private final TextView textView;
    private ObjectAnimator animator;
    private boolean start;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine();
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * 全屏时字号放大
     */
    public void setScreenMode(AliyunScreenMode mode) {
        textView.setTextSize(mode == AliyunScreenMode.Full ? 16 : 12);
    }

    public boolean isStart() {
        return start;
    }

    public void startFlip() {
        start = true;
        if (animator == null) {
            // Uses the view's width, or the screen width if layout has not sized the view yet. For
            // example, a width of 1080 animates translationX from 1080 to -1080 over 8 s.
            float from = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            animator = ObjectAnimator.ofFloat(textView, "translationX", from, -from);
            animator.setDuration(8000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        } else if (animator.isPaused()) {
            // A paused animator continues from where it stopped, while one that exists but is not
            // running starts over from the right edge.
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
        setVisibility(VISIBLE);
    }

    public void pause() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void clearContent() {
        // After this, isStart reports false until the next startFlip.
        start = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
