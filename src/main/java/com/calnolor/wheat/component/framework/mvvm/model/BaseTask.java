/*
 * A cancellable unit of work whose onStart runs either on the caller's thread through start, or on
 * the thread pool through startAsync and run. A volatile flag is reset by both start paths and set
 * by cancel, so other threads see a cancellation.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.Logger;

/**
 * 基础任务
 *
 */
@NBSInstrumented
public abstract class BaseTask implements Runnable, IBaseTask {
    // 标记任务是否已经取消
    private volatile boolean bCancel;

    /**
     * 获取任务的tag
     */
    protected abstract String getTaskTag();

    /**
     * 任务启动
     */
    @Override
    public void start() {
        Logger.i(getTaskTag(), "start task");
        bCancel = false;
        onStart();
    }

    /**
     * 任务启动，同步操作
     */
    protected abstract void onStart();

    /**
     * 取消任务
     */
    @Override
    public void cancel() {
        Logger.i(getTaskTag(), "cancel task");
        bCancel = true;
        onCancel();
    }

    protected void onCancel() {

    }

    /**
     * 启动任务，异步操作
     */
    public void startAsync() {
        bCancel = false;
        // Because run checks the flag again, a cancel that lands between submission and execution
        // keeps onStart from running.
        ThreadPoolUtils.submit(this);
    }

    public boolean isCancel() {
        return bCancel;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Logger.i(getTaskTag(), "start task async");
        try {
            if (!bCancel) {
                onStart();
            }
        } catch (Throwable e) {
            Logger.e(getTaskTag(), "task exception:", e);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
