/*
 * Holds two independent tools. The static pageTranslation slides one view vertically and fades
 * another over 500 ms. initEvent builds a GestureDetector whose scroll listener reports changes in
 * vertical swipe direction to a GestureHelperCallback, for showing or hiding a navigator.
 * getDetector returns null until initEvent has run, and the caller must feed touch events to the
 * detector.
 */
package com.fensatro.en.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureHelper {

    GestureHelperCallback gestureHelperCallback;

    /**
     * Returns this so the call can be chained with initEvent; a null callback is allowed and
     * simply suppresses notifications.
     */
    public GestureHelper setGestureHelperCallback(GestureHelperCallback gestureHelperCallback) {
        this.gestureHelperCallback = gestureHelperCallback;
        return this;
    }

    /**
     * Hiding moves translationY from 0 to -dp2px(height) and alpha from 1 to 0, and showing runs
     * both in reverse. A null view skips only its own animator.
     */
    public static void pageTranslation(float height, boolean isGone, View translationView, View alphaView){
        final float startTranslation;
        final float endTranslation;
        final float startAlpha;
        final float endAlpha;
        if (isGone) {
            startTranslation = 0;
            endTranslation = -ScreenUtil.dp2px(height);
            startAlpha = 1;
            endAlpha = 0;
        } else {
            startTranslation = -ScreenUtil.dp2px(height);
            endTranslation = 0;
            startAlpha = 0;
            endAlpha = 1;
        }
        if(translationView!=null){
            ObjectAnimator translationObjectAnimator = ObjectAnimator.ofFloat(translationView, "translationY", startTranslation, endTranslation);
            translationObjectAnimator.setDuration(500);
            translationObjectAnimator.start();
        }
        if(alphaView!=null){
            ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(alphaView, "alpha", startAlpha, endAlpha);
            alphaObjectAnimator.setDuration(500);
            alphaObjectAnimator.start();
        }
    }


    /**
     * Static, so the direction is shared by every instance. It starts true, meaning visible, so
     * the first upward swipe fires navigatorVisible(false) and later swipes in the same direction
     * fire nothing.
     */
    private static boolean lastDirection = true;


    /**
     * 手势检测
     */
    private GestureDetector mDetector;

    public GestureDetector getDetector() {
        return mDetector;
    }

    /**
     * Each call replaces the detector, and the method returns this for chaining.
     */
    public GestureHelper initEvent(final Activity activity) {

        // 实例化手势检测
        mDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || e2 == null) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                // e1 is the down event and e2 the current one. Example: y falls from 500 to 480
                // while x moves 5, so 20 > 2 and 20 > 5 count as an upward swipe.
                if (e1.getY() - e2.getY() > 2 && Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX())) {
                    if(lastDirection){
                        lastDirection = false;
                        if(gestureHelperCallback!=null)
                            gestureHelperCallback.navigatorVisible(false);
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                } else if (e2.getY() - e1.getY() > 2 && Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX())) {
                    if(!lastDirection){
                        lastDirection = true;
                        if(gestureHelperCallback!=null)
                            gestureHelperCallback.navigatorVisible(true);
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                // Small or mostly horizontal moves leave the state untouched. Every branch returns
                // the base result, which is false for SimpleOnGestureListener, so scrolls are
                // never marked as consumed.
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        return this;
    }

    public interface GestureHelperCallback{
        void navigatorVisible(boolean visible);
    }
}
