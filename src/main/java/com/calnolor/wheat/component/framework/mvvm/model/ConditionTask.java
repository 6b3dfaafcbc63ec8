/*
 * A one-shot gate: registered string conditions are removed as they are matched, and once none
 * remain, onExecute runs once with the context made in the constructor, unless cancel was called
 * first. All changes happen under one lock, so onExecute also runs while that lock is held.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.calnolor.wheat.ability.tools.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class ConditionTask<ContextType> {

    private final List pendingConditions = new ArrayList();

    private final Object hubContext;

    private final Object lock = new Object();

    private volatile boolean executed = false;

    private volatile boolean cancelled = false;

    public void cancel() {
        synchronized (lock) {
            cancelled = true;
        }
    }

    public ConditionTask() {
        hubContext = onInstantiateContext();
    }

    protected abstract ContextType onInstantiateContext();

    protected abstract void onExecute(ContextType context);

    public ContextType getHubContext() {
        return (ContextType) hubContext;
    }

    public void matchCondition(String condition) {
        synchronized (lock) {
            // remove drops only one occurrence, so a condition registered twice needs two matches;
            // with nothing registered, any match runs the task.
            pendingConditions.remove(condition);
            if (pendingConditions.isEmpty() && !executed && !cancelled) {
                Logger.i("ConditionTask", "all condition matched");
                onExecute((ContextType) hubContext);
                executed = true;
            }
        }
    }

    public void registerCondition(String... cond) {
        synchronized (lock) {
            for (String condition : cond) {
                Logger.i("ConditionTask", "add task condition:" + condition);
                pendingConditions.add(condition);
            }
        }
    }

}
