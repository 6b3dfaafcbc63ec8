/*
 * Lets a floating view be dragged: children keep their clicks until a move passes the system touch
 * slop, then this view takes the gesture, follows the finger with Y kept inside the parent, and on
 * release animates to the nearer side edge. A VoiceMagnetViewListener hears clicks, drag ends and
 * removal.
 */
package com.ralrobex.player.vodice.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动、松手后吸附到左右边缘的浮窗
 */
public class VoiceFloatingMagnetView extends FrameLayout {

    private static final int MARGIN_EDGE = 13;
    /**
     * Finger position on screen and view position at ACTION_DOWN; each move offsets the view from
     * these, not from the previous event.
     */
    private float downRawX, downRawY, downX, downY;
    private boolean moved;
    private final int touchSlop;
    private VoiceMagnetViewListener magnetViewListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VoiceFloatingMagnetView(Context context) {
        this(context, null);
    }

    public VoiceFloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(VoiceMagnetViewListener listener) {
        this.magnetViewListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 子控件照常接收点击，移动超过阈值后由本控件接管拖动
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Past the slop this view takes over; onTouchEvent then gets moves with no DOWN of its
            // own and uses the start values saved here.
            return Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
        }
        return false;
    }

    private void startTouch(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downX = getX();
        downY = getY();
        moved = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once moved is set the drag continues even if the finger comes back within the
                // slop.
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    setX(downX + dx);
                    setY(clampY(downY + dy));
                }
                break;
            // A cancelled tap fires nothing, while a cancelled drag still snaps to an edge and
            // reports its end.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    moveToEdge();
                    if (magnetViewListener != null) {
                        magnetViewListener.onEndmove(this);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && magnetViewListener != null) {
                    magnetViewListener.onClick(this);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private float clampY(float y) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return y;
        }
        // With parent height 1000 and view height 200, y 900 becomes 800 and y -50 becomes 0; X is
        // never clamped.
        return Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
    }

    /**
     * 吸附到较近的一侧
     */
    public void moveToEdge() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // Compares centres: parent width 1080, view width 120 and x 600 give a centre of 660
        // against 540, so the view snaps right to 1080 - 120 - 13 = 947.
        boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        float targetX = left ? MARGIN_EDGE : parent.getWidth() - getWidth() - MARGIN_EDGE;
        animate().x(targetX).setDuration(200).start();
    }

    /**
     * 从父容器移除并通知监听
     */
    public void onRemove() {
        // Posting to the main looper lets callers on any thread trigger removal; the listener
        // hears onRemove even if the view had no parent.
        handler.post(() -> {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (magnetViewListener != null) {
                magnetViewListener.onRemove(this);
            }
        });
    }
}
