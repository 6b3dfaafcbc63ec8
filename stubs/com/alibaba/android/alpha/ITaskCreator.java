// Stand-in for Alibaba's Alpha start-up task framework's ITaskCreator (not served by any registry).
package com.alibaba.android.alpha;

public interface ITaskCreator {
    Task createTask(String taskName);
}
