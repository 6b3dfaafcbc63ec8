// Stand-in for Alibaba's Alpha start-up task framework's Project (not served by any registry): a small real task runner.
package com.alibaba.android.alpha;

import java.util.ArrayList;
import java.util.List;

/** Runs its tasks one by one in dependency order (a task after those it was added after). */
public class Project extends Task {
    private final List<Task> tasks;

    Project(String name, List<Task> tasks) {
        super(name);
        this.tasks = tasks;
    }

    @Override
    public void run() {
        List<Task> pending = new ArrayList<>(tasks);
        List<Task> done = new ArrayList<>();
        while (!pending.isEmpty()) {
            Task next = null;
            for (Task t : pending) {
                if (done.containsAll(t.predecessors) && (next == null || t.getExecutePriority() > next.getExecutePriority())) {
                    next = t;
                }
            }
            if (next == null) {
                throw new IllegalStateException("tasks of " + getName() + " depend on each other in a cycle");
            }
            next.run();
            pending.remove(next);
            done.add(next);
        }
    }

    public static class Builder {
        private ITaskCreator creator;
        private String name = "project";
        private final List<Task> tasks = new ArrayList<>();
        private Task last;

        public Builder withTaskCreator(ITaskCreator creator) {
            this.creator = creator;
            return this;
        }

        public Builder setProjectName(String name) {
            this.name = name;
            return this;
        }

        public Builder add(String taskName) {
            last = creator.createTask(taskName);
            if (last != null) {
                tasks.add(last);
            }
            return this;
        }

        /** The task added last runs after the named one. */
        public Builder after(String taskName) {
            for (Task t : tasks) {
                if (t.getName().equals(taskName) && last != null) {
                    last.predecessors.add(t);
                }
            }
            return this;
        }

        public Project create() {
            return new Project(name, new ArrayList<>(tasks));
        }
    }
}
