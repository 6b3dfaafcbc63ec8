/*
 * Draws its drawable rotated about the view's centre, either at a fixed angle set through
 * setDegree or spinning while setRotate(true) is on. Animation state is a start angle plus a start
 * time; while animating, each onDraw derives the angle from elapsed time and invalidates again, so
 * frames keep coming until animation is switched off. The size recorded in onSizeChanged gives the
 * rotation centre.
 */
package com.fensatro.en.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateImageView extends AppCompatImageView {
    private int mCurrentDegree = 0;    //当前旋转的角度
    /**
     * Degrees per second: onDraw adds speed × elapsed ms / 1000 to the start angle.
     */
    private int ANIMATION_SPEED = 60;     //旋转的速度
    private int width, height;

    private int mStartDegree = 0;
    private boolean mEnableAnimation = false;
    private long mAnimationStartTime = 0;

    public RotateImageView(Context context) {

        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Restarts the timer from the angle last drawn, so resuming continues from where the image
     * stopped rather than jumping.
     */
    private void setRotateDegree() {
        if (mEnableAnimation) {
            mStartDegree = mCurrentDegree;
            mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();
            invalidate();
        }
    }

    public void setDegree(int degree) {
        // Java's % keeps the sign, so negatives get 360 added: -30 becomes 330, and 725 becomes 5.
        this.mCurrentDegree = degree >= 0 ? degree % 360 : degree % 360 + 360;
        this.mStartDegree = this.mCurrentDegree;
        this.mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();
        postInvalidate();
    }

    public void setSpeed(int speed) {
        if (speed > 0) {
            this.ANIMATION_SPEED = speed;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        if (w == 0 || h == 0) {
            return; // nothing to draw (empty bounds)
        }
        if (mEnableAnimation) {
            int r = (int) (AnimationUtils.currentAnimationTimeMillis() - mAnimationStartTime);
            if (r <= 0)
                r = -r;
            // Example: start 90, speed 60 and 1500 ms elapsed give 90 + 90000 / 1000 = 180.
            int degree = mStartDegree +
                    (ANIMATION_SPEED * (r)) / 1000;
            mCurrentDegree = (degree >= 0) ? (degree % 360) : (degree % 360 + 360);
            // Requesting another draw from inside onDraw is what drives the spin; once disabled,
            // mCurrentDegree keeps its last value.
            invalidate();
        }
        int saveCount = canvas.save();
        // Moves the origin to the view centre, rotates there, then shifts back by half the
        // drawable size so the drawable turns about its own middle; super.onDraw is not called, so
        // this replaces ImageView's normal drawing.
        canvas.translate(width / 2, height / 2);
        canvas.rotate(mCurrentDegree);
        canvas.translate(-w / 2, -h / 2);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);

    }

    public void setRotate(boolean enable) {
        // Repeated calls with the same value are ignored, so they do not reset the animation start
        // time.
        if (enable == mEnableAnimation)
            return;
        mEnableAnimation = enable;
        if (mEnableAnimation) {
            setRotateDegree();
        }
    }

    public boolean isRotating() {
        return mEnableAnimation;
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        width = w;
        height = h;
    }
}
