/*
 * Cancel handle for a runnable posted to an Android Handler: cancel removes pending posts of that
 * same runnable object from the handler and records the cancellation for isCanceled.
 */
package com.calnolor.wheat.ability.thread;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.calnolor.wheat.ability.tools.Logger;

final class PostCancelable implements Cancelable {
    @Nullable
    private final Handler handler;
    @Nullable
    private final Runnable runnable;
    /**
     * Volatile so a cancel on one thread is seen by isCanceled on another.
     */
    private volatile boolean canceled = false;

    private PostCancelable(@Nullable Handler handler, @Nullable Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void cancel() {
        // With either part missing, cancel only logs and the flag stays false; removeCallbacks
        // also does not stop a run that has already started.
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
            canceled = true;
        } else {
            Logger.e("PostCancelable", "runnable or handler not set, cannot cancel");
        }
    }

    static PostCancelable create(@Nullable Handler handler, @Nullable Runnable runnable) {
        return new PostCancelable(handler, runnable);
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
