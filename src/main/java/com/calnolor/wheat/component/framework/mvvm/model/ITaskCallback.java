/*
 * Receives a task's outcome, each call tagged with its task.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

public interface ITaskCallback<T> {
    void onFailed(String tag, String msg);
    void onFinish(String tag, T data);
}
