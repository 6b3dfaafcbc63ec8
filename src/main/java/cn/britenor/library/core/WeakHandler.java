/*
 * Forwards all posting, sending and removing calls unchanged to a private Handler subclass.
 * Messages reach the callback through a weak reference, while this object keeps the strong one.
 * Once the WeakHandler itself is unreachable, the callback can be collected and pending messages
 * are then dropped. The queue still holds posted Runnables as usual. Constructors without a looper
 * use the calling thread's looper, or the main looper when the thread has none.
 */
package cn.britenor.library.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler whose queue holds its callback only weakly: the owner keeps the callback alive through
 * this object, so pending messages never keep a finished screen in memory.
 */
public class WeakHandler {

    /**
     * This strong reference keeps the callback alive exactly as long as this WeakHandler is
     * reachable.
     */
    private final Handler.Callback mCallback;
    private final ExecHandler mExec;

    public WeakHandler() {
        // Falling back to the main looper keeps construction on a looper-less thread from
        // throwing.
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), null);
    }

    public WeakHandler(Handler.Callback callback) {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper) {
        this(looper, null);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        mCallback = callback;
        mExec = new ExecHandler(looper, new WeakReference<>(callback));
    }

    public final boolean post(Runnable r) {
        return mExec.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        mExec.removeCallbacks(r);
    }

    public final boolean sendMessage(Message msg) {
        return mExec.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return mExec.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mExec.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mExec.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        mExec.removeMessages(what);
    }

    public final boolean hasMessages(int what) {
        return mExec.hasMessages(what);
    }

    public final void removeCallbacksAndMessages(Object token) {
        mExec.removeCallbacksAndMessages(token);
    }

    public final Looper getLooper() {
        return mExec.getLooper();
    }

    /**
     * The class is static so the queue's reference to this handler pulls in no outer instance.
     */
    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            // The callback is null when none was given or it has been collected; the message is
            // then ignored.
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
