/*
 * Turns a NestedTouchScrollingLayout into a bottom sheet that rests at a computed offset or
 * expands fully. onCreate converts the dp sizes to pixels, registers this helper as the layout's
 * nested-scroll callback and sets sheet direction 2. It also posts a task that reads the measured
 * height once layout has run and places the sheet. When a drag ends, onNestChildScrollRelease
 * compares the offset and fling velocity with thresholds derived from the same height. It then
 * calls either recover(defaultY) or expand(). release unregisters the callback and drops the
 * layout reference.
 */
package com.fensatro.en.util;

import android.content.Context;
import android.view.MotionEvent;

import cn.britenor.library.core.utils.AppLog;

import com.fensatro.en.view.NestedTouchScrollingLayout;

public class BottomSheetHelper implements NestedTouchScrollingLayout.INestChildScrollChange  {

    /**
     * Size in dp, converted at every release, so changing it takes effect on the next drag.
     */
    public int mHalfWindowHeight = 200;

    /**
     * Velocity magnitude, in the units the layout passes as velocityY, above which a release
     * counts as a fling.
     */
    public int mVelocityYBound = 1300;

    /**
     * Read only inside onCreate, so it must be set before onCreate is called to change maxHeight.
     */
    public int mDefaultMaxHeight = 200;

    NestedTouchScrollingLayout nestedTouchScrollingLayout;

    Context context;
    int bottom;
    int maxHeight;
    /**
     * Resting offset passed to recover(); it stays 0 until the posted task runs, and stays 0 if
     * the layout fits within maxHeight.
     */
    int defaultY;

    private String TAG = BottomSheetHelper.class.getSimpleName();

    public void onCreate(final Context context,NestedTouchScrollingLayout nestedTouchScrollingLayout) {

        if (context == null)
            return;
        // Later dp conversions in the release handler use this stored application context.
        this.context = context.getApplicationContext();
        this.nestedTouchScrollingLayout = nestedTouchScrollingLayout;
        bottom = ScreenUtil.dip2px(context, 48);
        maxHeight = ScreenUtil.dip2px(context, mDefaultMaxHeight);
        // Posted so that the height is read after the pending layout pass; reading it directly
        // here could give 0.
        nestedTouchScrollingLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = BottomSheetHelper.this.nestedTouchScrollingLayout.getMeasuredHeight();
                ScreenUtil.px2dip(context,height);
                // Example: a height of 1000 px and a maxHeight of 600 px (200 dp at density 3)
                // give paddingY 400 and defaultY 400 + 54 = 454.
                int paddingY = height - maxHeight;
                if (paddingY > 0) {
                    defaultY = paddingY + ScreenUtil.dip2px(context, 18);
                    BottomSheetHelper.this.nestedTouchScrollingLayout.recover(defaultY);
                } else {
                    // A layout no taller than maxHeight has no room to rest lower, so it is
                    // expanded.
                    BottomSheetHelper.this.nestedTouchScrollingLayout.expand();
                }
                AppLog.d(TAG,"targetY"+defaultY);
            }
        });
        this.nestedTouchScrollingLayout.registerNestScrollChildCallback(BottomSheetHelper.this);
        this.nestedTouchScrollingLayout.setSheetDirection(2);
    }

    /**
     * The null check makes repeated calls harmless once the reference has been cleared.
     */
    public void release() {
        if (nestedTouchScrollingLayout == null)
            return;
        nestedTouchScrollingLayout.clearNestScrollChildCallback();
        nestedTouchScrollingLayout.clearAnimation();
        nestedTouchScrollingLayout.release();
        nestedTouchScrollingLayout = null;
    }

    /**
     * Left empty, like the horizontal-scroll and finger-up callbacks below; only the release event
     * moves the sheet.
     */
    @Override
    public void onNestChildScrollChange(float currentY) {
    }

    @Override
    public void onNestChildScrollRelease( float currentY, int velocityY) {

        int height = nestedTouchScrollingLayout.getMeasuredHeight();
        // Example: height 1200 px and mHalfWindowHeight 200 dp = 600 px at density 3 give
        // halfHeight 300, 900 on the next line, and fullHeight 600.
        int halfHeight = (height - ScreenUtil.dip2px(context,mHalfWindowHeight))/2;
        int threeQuarterHeight =  height - ScreenUtil.dip2px(context,mHalfWindowHeight) / 2;
        int fullHeight = height - ScreenUtil.dip2px(context,mHalfWindowHeight);


        // A positive fling past the bound recovers only when the offset already exceeds
        // fullHeight; otherwise it expands.
        if (velocityY > mVelocityYBound && velocityY > 0) {

            if (Math.abs(currentY) > fullHeight) {
                nestedTouchScrollingLayout.recover(defaultY);
            } else {
                nestedTouchScrollingLayout.expand();
            }

        } else if (velocityY < -mVelocityYBound && velocityY < 0) {

            // A negative fling past the bound expands while the offset is under fullHeight and
            // recovers beyond it.
            if (Math.abs(currentY) < fullHeight) {
                nestedTouchScrollingLayout.expand();
            }  else {
                nestedTouchScrollingLayout.recover(defaultY);
            }

        } else {

            // Without a fling, any offset above halfHeight (300 px in the example) ends in
            // recover(defaultY) through one of the two branches, and smaller offsets expand.
            if (Math.abs(currentY) > threeQuarterHeight) {

                nestedTouchScrollingLayout.recover(defaultY);

            } else  if (Math.abs(currentY) > halfHeight ) {

                nestedTouchScrollingLayout.recover(defaultY);

            } else {
                nestedTouchScrollingLayout.expand();
            }
        }
    }

    @Override
    public void onNestChildHorizationScroll(MotionEvent e1, float dx, float dy) {

    }

    @Override
    public void onFingerUp(float distanceY) {

    }
}
