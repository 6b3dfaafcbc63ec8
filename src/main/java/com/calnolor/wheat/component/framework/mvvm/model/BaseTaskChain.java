/*
 * Runs registered sub tasks one after another in registration order and acts as their callback.
 * onStart takes the head of the waiting queue, moves it to the executed queue and starts it. Each
 * onFinish reports the result and starts the next task, and an empty queue ends the chain with
 * onAllTaskFinish. A failure cancels the chain, which drains both queues and cancels every task in
 * them, so a cancelled chain has no tasks left to run. For tasks A then B: A finishes, B starts, B
 * finishes, and onAllTaskFinish gets the chain's own tag.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.calnolor.wheat.ability.tools.Logger;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 任务串联
 *
 */
public abstract class BaseTaskChain<T> extends BaseTask implements ITaskCallback<T> {

    /**
     * 注册子任务
     */
    protected void registerTask(BaseTaskWithResult task) {
        boolean isSuccess = mWaitingTaskList.offer(task);
        Logger.d("BaseTaskChain", "registerTask offer: " + isSuccess);
    }

    protected abstract void onRegisterChainTask(ITaskCallback<T> callback);

    protected abstract void onAllTaskFinish(String sourceTag);

    protected abstract void onSubTaskFailed(String sourceTag, String errorCode);

    protected abstract void onSubTaskFinish(String sourceTag, T result);

    private void startNextTask() {

        if (mWaitingTaskList.isEmpty()) {
            Logger.i(getTaskTag(), "startNextTask, all task is finish.");
            onAllTaskFinish(getTaskTag());
        } else {
            BaseTaskWithResult<T> subTask = mWaitingTaskList.poll();
            if (subTask == null) {
                Logger.i(getTaskTag(), "startNextTask, all task is finish.");
                onAllTaskFinish(getTaskTag());
            } else {
                // Started tasks are kept so that cancel can also reach tasks that are running or
                // already done.
                boolean isSuccess = mExecutedTaskList.offer(subTask);
                Logger.i(getTaskTag(), "startNextTask, sub task is " + subTask.getTaskTag() + ",offer: " + isSuccess);
                subTask.start();
            }
        }

    }

    @Override
    protected void onCancel() {
        super.onCancel();

        Logger.i(getTaskTag(), "onCancel, cancel all waiting tasks, size is " + mWaitingTaskList.size());
        while (!mWaitingTaskList.isEmpty()) {
            BaseTaskWithResult<T> task = mWaitingTaskList.poll();
            if (task != null) {
                task.cancel();
            } else {
                break;
            }
        }

        Logger.i(getTaskTag(), "onCancel, cancel all executed tasks, size is " + mExecutedTaskList.size());
        while (!mExecutedTaskList.isEmpty()) {
            BaseTaskWithResult<T> task = mExecutedTaskList.poll();
            if (task != null) {
                task.cancel();
            } else {
                break;
            }
        }
    }

    @Override
    public void onFailed(String sourceTag, String errorCode) {
        Logger.i(getTaskTag(), "onFailed, sub task is " + sourceTag + ", errorCode is " + errorCode);
        cancel();
        onSubTaskFailed(sourceTag, errorCode);
    }

    @Override
    public void onFinish(String sourceTag, T result) {
        Logger.i(getTaskTag(), "onFinish, sub task is " + sourceTag);
        // Results that arrive after a cancel are ignored and do not start further tasks.
        if (isCancel()) {
            Logger.w(getTaskTag(), "chain task is canceled.");
        } else {
            onSubTaskFinish(sourceTag, result);
            startNextTask();
        }
    }

    @Override
    protected void onStart() {
        startNextTask();
    }

    public BaseTaskChain() {
        // Called from this constructor, so an override runs before the subclass's own field
        // initializers and constructor body.
        onRegisterChainTask(this);
    }

    // 等待执行的任务
    private Queue<BaseTaskWithResult<T>> mWaitingTaskList = new ArrayDeque<>();
    // 已执行的任务
    private Queue<BaseTaskWithResult<T>> mExecutedTaskList = new ArrayDeque<>();
}
