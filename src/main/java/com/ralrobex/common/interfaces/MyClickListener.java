/*
 * Touch listener that tells a single tap apart from a burst of quick taps. Each ACTION_DOWN within
 * 300 ms of the previous one adds to the burst count; otherwise the count resets to 1. A down in a
 * burst cancels the pending check and posts a new one 400 ms later on the main looper, so a burst
 * yields one callback: oneClick for a count of 1, continuousClick otherwise. onTouch returns
 * false, so the view still receives the events.
 */
package com.ralrobex.common.interfaces;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 单击，连击点击事件
 *
 */
public class MyClickListener implements View.OnTouchListener {
    /**
     * INTERVAL is the largest gap between downs that still counts as one burst, and timeout is the
     * delay before the pending check reports.
     */
    private static long INTERVAL = 300;
    private static int timeout = 400;//双击间隔时间
    /**
     * 多次点击记录
     */
    private int clickCount = 0;
    /**
     * Starting at 0 makes the first down's gap the whole uptime, which is far above INTERVAL, so
     * the first tap always starts a fresh count of 1.
     */
    private long lastClickTime = 0;
    private Handler handler; // 判定延时
    private MyClickCallBack myClickCallBack;
    private boolean continuouslyClick;
    private Runnable pendingCheck;

    public interface MyClickCallBack {
        //单击回调
        void oneClick();

        //连击回调
        void continuousClick();
    }

    public MyClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        // Posting to the main looper runs the callbacks on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        clickCount = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = SystemClock.uptimeMillis(); // 记录点击时的时间
            // Example: downs at 1000 and 1200 give a gap of 200, so the count becomes 2, the first
            // check is removed, and continuousClick fires at 1600. Downs at 1000 and 1350 give a
            // gap of 350, so the count resets, nothing is removed, and oneClick fires at both 1400
            // and 1750.
            long deltaTime = currentTime - lastClickTime;
            //记录上次点击的事件
            lastClickTime = currentTime;
            clickCount++;
            //小于多少ms算一次点击
            if (deltaTime < INTERVAL) {
                //连续双击
                continuouslyClick = true;
            } else {
                continuouslyClick = false;
                clickCount = 1;
            }

            // Each down replaces the pending check of its own burst, so each burst yields one
            // callback with its own count.
            if (continuouslyClick) {
                handler.removeCallbacks(pendingCheck);
            }
            // The count is copied into a final local so that later downs changing clickCount do
            // not alter what this check reports.
            final int count = clickCount;
            pendingCheck = new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (count == 1) {
                        // 执行单击事件处理
                        myClickCallBack.oneClick();
                    } else {
                        //双击事件
                        myClickCallBack.continuousClick();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            };
            handler.postDelayed(pendingCheck, timeout);

        }
        return false;
    }
}
