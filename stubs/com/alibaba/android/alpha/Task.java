// Stand-in for Alibaba's Alpha start-up task framework's Task (not served by any registry).
package com.alibaba.android.alpha;

import java.util.ArrayList;
import java.util.List;

public abstract class Task {
    private final String name;
    private int executePriority;
    final List<Task> predecessors = new ArrayList<>();

    public Task(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Among tasks whose predecessors are done, a higher value runs first. */
    public void setExecutePriority(int priority) {
        executePriority = priority;
    }

    public int getExecutePriority() {
        return executePriority;
    }

    public abstract void run();
}
