/*
 * Factory that the Alpha startup framework calls to turn a task name into a Task, binding each
 * created task to the context given at construction.
 */
package com.fensatro.en.taskmanager;

import android.content.Context;

import com.alibaba.android.alpha.ITaskCreator;
import com.alibaba.android.alpha.Task;
import com.fensatro.en.taskmanager.task.LocalTask;

public class MyTaskCreator implements ITaskCreator {

    public static final String TASK_LOCAL = "LocalTask";

    private Context context;
    public MyTaskCreator(Context context) {
        this.context = context;
    }

    @Override
    public Task createTask(String taskName) {
        Task newTask = null;
        // Only TASK_LOCAL is matched; any other name falls through and null is returned.
        switch (taskName) {
            case TASK_LOCAL:
                newTask = new LocalTask(context);
                break;
        }
        return newTask;
    }
}
