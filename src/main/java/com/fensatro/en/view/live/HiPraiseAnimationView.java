/*
 * Keeps one IDrawable per praise added and redraws every animation frame while it is started and
 * any drawables remain. Each onDraw gives all drawables the same uptime clock and the view size;
 * any that return false are removed and get onFinish. stop clears the list without calling
 * onFinish, and detaching from the window calls stop.
 */
package com.fensatro.en.view.live;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.fensatro.en.view.live.base.IDrawable;
import com.fensatro.en.view.live.base.IPraise;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Transparent view that animates the praises added to it while started; each finished drawable
 * is dropped and told onFinish.
 */
public class HiPraiseAnimationView extends View {

    private final List<IDrawable> drawables = new ArrayList<>();
    private boolean running;

    public HiPraiseAnimationView(Context context) {
        super(context);
    }

    public HiPraiseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void stop() {
        running = false;
        drawables.clear();
        invalidate();
    }

    public void addPraise(IPraise praise) {
        if (praise != null) {
            // A praise added while stopped is still queued and begins animating at the next
            // start().
            drawables.add(praise.toDrawable());
            if (running) {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        Iterator<IDrawable> it = drawables.iterator();
        while (it.hasNext()) {
            IDrawable d = it.next();
            if (!d.draw(canvas, getWidth(), getHeight(), now)) {
                // Removal goes through the iterator, because changing the list directly inside
                // this loop would throw ConcurrentModificationException.
                it.remove();
                d.onFinish();
            }
        }
        // Frames stop once the list is empty; the next addPraise or start posts a new one.
        if (!drawables.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
