/*
 * Feeds touches on a transparent View through a GestureDetector and reports the resulting gestures
 * to one GestureListener. onDown records which half of the view the finger started in. The first
 * scroll step locks the gesture as horizontal or vertical, and later steps go to the horizontal,
 * left-vertical or right-vertical callback. The lock and multi-window flags block scrolling, the
 * lock also blocks double tap, and every up or cancel ends the gesture.
 */
package com.ralrobex.player.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.player.interfaces.ViewAction;
import com.ralrobex.player.widget.AliyunScreenMode;

/**
 * 播放器手势层：单击、双击、左侧上下（亮度）、右侧上下（音量）、左右（进度）
 */
public class GestureView extends View implements ViewAction {

    private GestureListener gestureListener;
    private HideType hideType;
    private boolean screenLocked;
    private boolean multiWindow;
    /**
     * 当前这次滑动的方向：0 未定，1 水平，2 垂直
     */
    private int scrollDirection;
    /**
     * True when the current touch began left of the centre; it picks the left or right vertical
     * callback for the whole gesture.
     */
    private boolean leftSide;
    private final GestureDetector detector;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch starts undecided, so the direction is chosen again.
                scrollDirection = 0;
                leftSide = e.getX() < getWidth() / 2f;
                // Returning true makes onTouchEvent report the down as handled, so the view keeps
                // receiving the rest of the event stream.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single tap is reported even while the screen is locked.
                if (gestureListener != null) {
                    gestureListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null && !screenLocked) {
                    gestureListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 锁屏或多窗口下不响应滑动
                if (gestureListener == null || screenLocked || multiWindow || e1 == null) {
                    return false;
                }
                if (scrollDirection == 0) {
                    // Ties count as horizontal. For example, a first step with distanceX 5 and
                    // distanceY 5 locks the gesture horizontal even if the finger later moves
                    // vertically.
                    scrollDirection = Math.abs(distanceX) >= Math.abs(distanceY) ? 1 : 2;
                }
                if (scrollDirection == 1) {
                    // distanceX is the previous x minus the current x, so it is negated to make
                    // rightward motion positive; total is the current x minus the down x.
                    gestureListener.onHorizontalDistance(-distanceX, e2.getX() - e1.getX());
                } else if (leftSide) {
                    // distanceY is passed unchanged, which is positive when moving up; total is
                    // the down y minus the current y. For example, moving from y 800 to 600 gives
                    // 200.
                    gestureListener.onLeftVerticalDistance(distanceY, e1.getY() - e2.getY());
                } else {
                    gestureListener.onRightVerticalDistance(distanceY, e1.getY() - e2.getY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Runs after the detector on every up or cancel, including taps and blocked scrolls.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            gestureListener.onGestureEnd();
        }
        return handled || super.onTouchEvent(event);
    }

    public void setOnGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    public void setScreenLockStatus(boolean locked) {
        this.screenLocked = locked;
    }

    public void setMultiWindow(boolean multiWindow) {
        this.multiWindow = multiWindow;
    }

    public void setHideType(HideType hideType) {
        this.hideType = hideType;
    }

    @Override
    public void reset() {
        // Clears the End latch so show works again; visibility is left as it is.
        hideType = null;
    }

    @Override
    public void show() {
        // 播放结束后的隐藏不被普通 show 打破
        if (hideType != HideType.End) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide(HideType hideType) {
        // Once End is stored, later hides keep it, so show stays blocked until reset.
        if (this.hideType != HideType.End) {
            this.hideType = hideType;
        }
        setVisibility(GONE);
    }

    @Override
    public void setScreenModeStatus(AliyunScreenMode screenMode) {
    }

    public interface GestureListener {
        void onHorizontalDistance(float px, float total);

        void onLeftVerticalDistance(float px, float total);

        void onRightVerticalDistance(float px, float total);

        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }
}
