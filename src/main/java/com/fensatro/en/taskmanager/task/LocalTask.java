/*
 * Alpha startup task named "LocalTask" and created by MyTaskCreator. It holds its context only
 * weakly and passes it to executeTask when the framework runs it.
 */
package com.fensatro.en.taskmanager.task;

import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.fensatro.en.taskmanager.MyTaskCreator;

import java.lang.ref.WeakReference;

public class LocalTask extends Task {

    private WeakReference contextRef;
    public LocalTask(Context context) {
        super(MyTaskCreator.TASK_LOCAL);
        contextRef = new WeakReference<>(context);
        setExecutePriority(1);
        initWithContext(context);
    }
    private void initWithContext(Context context) {
    }
    private void executeTask(Context context) {
    }
    @Override
    public void run() {
        // get() returns null once the context has been collected, so executeTask may receive null.
        executeTask((Context) contextRef.get());
    }
}
