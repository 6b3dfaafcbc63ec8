/*
 * Task base that delivers a typed result or failure message to an optional callback. The task's
 * tag goes with each report.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.calnolor.wheat.ability.tools.Logger;

public abstract class BaseTaskWithResult<T> extends BaseTask {
    private ITaskCallback<T> mTaskCallback;

    public BaseTaskWithResult(ITaskCallback<T> taskCallback) {
        this.mTaskCallback = taskCallback;
    }

    protected void onFailed(String msg) {
        // Cancellation is checked first, so a cancelled task reports nothing even when a callback
        // exists.
        if (isCancel()) {
            Logger.w(getTaskTag(), "onFailed, but task is canceled.");
            return;
        }

        // A null callback is accepted at construction, and the result is then just logged and
        // dropped.
        if (mTaskCallback == null) {
            Logger.w(getTaskTag(), "onFailed and no callback.");
            return;
        }

        mTaskCallback.onFailed(getTaskTag(), msg);
    }

    protected void onFinish(T data) {
        if (isCancel()) {
            Logger.w(getTaskTag(), "onFinish, but task is canceled.");
            return;
        }

        if (mTaskCallback == null) {
            Logger.w(getTaskTag(), "onFinish and no callback.");
            return;
        }

        mTaskCallback.onFinish(getTaskTag(), data);
    }
}
