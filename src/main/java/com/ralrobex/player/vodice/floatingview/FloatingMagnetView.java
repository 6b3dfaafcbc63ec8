/*
 * A FrameLayout that animates itself to the left or right edge of its parent while keeping its
 * vertical position inside the parent. updateSize caches the parent's usable width and height, and
 * moveToEdge uses them to pick a destination. MoveAnimator reaches that destination through
 * repeated main-thread posts. On an orientation change the view saves its current Y when going
 * landscape. Through a task posted to the parent it then measures again and snaps to the edge,
 * restoring the saved Y on the return to portrait.
 */
package com.ralrobex.player.vodice.floatingview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class FloatingMagnetView extends FrameLayout {
    /**
     * The X used for the left edge; the right edge is mScreenWidth.
     */
    public static final int MARGIN_EDGE = 0;
    /**
     * Parent width minus this view's width, the largest X that keeps the view fully inside; it
     * stays zero until updateSize runs with a parent.
     */
    protected int mScreenWidth;
    private int parentHeight;
    private boolean isLeft = true;
    protected MoveAnimator mMoveAnimator;

    private float touchStartX, touchStartY, savedX, savedY;
    private int touchSlop;
    private boolean expanded = true;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public boolean isExpand() {
        return expanded;
    }

    public void setExpand(boolean expanded) {
        this.expanded = expanded;
    }

    protected void updateSize() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            mScreenWidth = parent.getWidth() - getWidth();
            parentHeight = parent.getHeight();
        }
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mMoveAnimator = new MoveAnimator();
        setClickable(false);
    }

    private void resetTouchState() {
        savedX = savedY = touchStartX = touchStartY = 0;
    }

    public void moveToEdge() {
        moveToEdge(isNearestLeft(), false);
    }

    /**
     * 调整当前位置，使其吸附在边缘
     *
     * @param toLeft 显示在左边
     */
    public void moveToEdge(boolean toLeft, boolean isLandscape) {
        float moveX = toLeft ? MARGIN_EDGE : mScreenWidth;
        float moveY = getY();
        // Only in portrait with a saved Y: the position remembered before rotating to landscape is
        // restored, then cleared along with the touch fields so that it is used once.
        if (!isLandscape && savedY != 0) {
            moveY = savedY;
            resetTouchState();
        }
        // Clamps Y into the range 0 to parentHeight minus height; for example, with a parent of
        // 1000, a view of 200 and a Y of 900, Y becomes 800.
        moveY = Math.min(Math.max(0, moveY), parentHeight - getHeight());
        mMoveAnimator.start(moveX, moveY);
    }

    /**
     * move when x,y changing
     **/
    private void translateBy(float x, float y) {
        setX(getX() + x);
        setY(getY() + y);
    }

    static void translateView(FloatingMagnetView view, float x, float y) {
        view.translateBy(x, y);
    }

    protected boolean isNearestLeft() {
        // Returns true here, so the no-argument moveToEdge snaps to the left unless a subclass
        // overrides this.
        return true;
    }

    @NBSInstrumented
    protected class MoveAnimator implements Runnable {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        MoveAnimator() {
        }

        void start(float x, float y) {
            destinationX = x;
            destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Abandons the animation once the view's root has no parent, which means the window is
            // detached.
            if (getRootView() == null || getRootView().getParent() == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // Progress grows linearly to 1 over 400 ms, and each frame moves that fraction of the
            // remaining distance. For example, at 200 ms a view 100 px away moves 50 px; at 400 ms
            // or later it lands exactly on the destination and posting stops.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            FloatingMagnetView.translateView(FloatingMagnetView.this, deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        private void stop() {
            handler.removeCallbacks(this);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getParent() != null) {
            // Y is captured before the posted resize, so the position from before the rotation is
            // the one that portrait later restores.
            boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            rememberYIfLandscape(isLandscape);
            ((ViewGroup) getParent()).post(() -> updateSizeAndMoveToEdge(isLandscape));
        }
    }

    private void updateSizeAndMoveToEdge(boolean isLandscape) {
        updateSize();
        // isLeft starts true and is never changed in this class, so a rotation snaps the view to
        // the left edge.
        moveToEdge(isLeft, isLandscape);
    }

    private void rememberYIfLandscape(boolean isLandscape) {
        if (isLandscape) {
            savedY = getY();
        }
    }
}
