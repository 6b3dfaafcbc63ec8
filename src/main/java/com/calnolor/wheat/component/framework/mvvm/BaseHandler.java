/*
 * Wraps an Android Handler that is bound to the main looper and delivers its messages to the
 * subclass's handleMessage only while this BaseHandler can still be reached. The constructor
 * creates the single inner handler, and every send, post, remove and obtain method forwards to it.
 * The inner handler refers back through a weak reference, so a queued or delayed message does not
 * by itself keep the subclass, or what it holds, alive.
 */
package com.calnolor.wheat.component.framework.mvvm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

/**
 * 推荐在 MVVM 架构中使用的 Handler
 *
 */
public abstract class BaseHandler {
    private final Handler mHandler;

    public BaseHandler() {
        mHandler = new WeakHandler(this);
    }

    // 运行在主线程，对外部对象只持有弱引用
    private static final class WeakHandler extends Handler {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private WeakReference<BaseHandler> mOuter;

        private WeakHandler(BaseHandler handler) {
            // Binding to the main looper makes handleMessage and posted runnables run on the main
            // thread, whichever thread created this object.
            super(Looper.getMainLooper());
            mOuter = new WeakReference<>(handler);
        }

        @Override
        public final void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            BaseHandler handler = mOuter.get();
            // Once the outer object has been collected, the message is dropped without any
            // callback.
            if (handler != null) {
                handler.handleMessage(msg);
                super.handleMessage(msg);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

    }

    public abstract void handleMessage(Message msg);

    public boolean hasMessages(int what) {
        return mHandler.hasMessages(what);
    }

    public Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    public Message obtainMessage(int what, Object obj) {
        return mHandler.obtainMessage(what, obj);
    }

    public Message obtainMessage(int what, int arg1, int arg2) {
        return mHandler.obtainMessage(what, arg1, arg2);
    }

    public Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return mHandler.obtainMessage(what, arg1, arg2, obj);
    }

    public final boolean post(Runnable r) {
        // A delay of 0 queues the runnable behind messages that are already due, the same as a
        // plain post.
        return mHandler.postDelayed(r, 0);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        mHandler.removeCallbacks(r);
    }

    public final void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }

    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    public Handler getHandler() {
        return mHandler;
    }
}
