/*
 * Base class for tasks bound to an androidx Lifecycle. Given a lifecycle, the constructor takes a
 * fresh id, stores the instance in a static map shared by all instances, and adds an observer that
 * removes that id on ON_DESTROY. wrapForLifecycle swaps such a task for a LifecycleIdRunnable that
 * carries only the id and looks it up when it runs. After destroy the lookup misses and the task
 * is skipped with a log, so queued work never holds the task or whatever it references. Without a
 * lifecycle the id is -1, nothing is registered, and the task passes through unchanged.
 */
package com.calnolor.wheat.ability.thread;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.calnolor.wheat.ability.tools.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 生命周期自动释放Runnable，生命周期结束后，不执行操作，及时释放持有关系；
 * 必须正常提交到ThreadPoolUtils才自动转为持有ID，当执行时按ID取不到Runnable则视为已释放
 */
@NBSInstrumented
public abstract class LifecycleRunnable implements Runnable {
    /**
     * Shared by every instance; the first lifecycle-bound task gets id 0, the next 1, and so on.
     */
    private static final AtomicLong idGenerator = new AtomicLong(0L);
    /**
     * Holds each registered task strongly until its lifecycle's ON_DESTROY removes the entry;
     * concurrent because removal runs on the lifecycle's thread while lookups run on worker
     * threads.
     */
    private static final ConcurrentHashMap<Long, LifecycleRunnable> runnables = new ConcurrentHashMap<>();

    /**
     * Tells wrapForLifecycle whether a real id exists; runnableId is -1 when this is false.
     */
    private final boolean lifecycle;
    private final long runnableId;

    public LifecycleRunnable(Lifecycle lifecycle) {
        if (lifecycle != null) {
            this.lifecycle = true;
            this.runnableId = idGenerator.getAndIncrement();
            lifecycle.addObserver(new InnerLifecycleObserver(runnableId));
            runnables.put(runnableId, this);
            Logger.i("LifecycleRunnable", "register runnable:" + runnableId);
        } else {
            this.lifecycle = false;
            this.runnableId = -1L;
            Logger.i("LifecycleRunnable", "lifecycle is null");
        }
    }

    private static class InnerLifecycleObserver implements LifecycleObserver {

        private final long runnableId;

        InnerLifecycleObserver(long id) {
            this.runnableId = id;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            Logger.i("LifecycleRunnable", "remove runnable id:" + runnableId);
            // Removing the entry is the only release step; a wrapper still queued afterwards finds
            // nothing.
            runnables.remove(runnableId);
        }
    }

    @NBSInstrumented
    private static class LifecycleIdRunnable implements Runnable {
        private final long runnableId;

        LifecycleIdRunnable(long id) {
            this.runnableId = id;
        }

        @Override
        public void run() {
            // A miss means the owning lifecycle was destroyed, so the task is not run.
            Runnable runnable = runnables.get(runnableId);
            if (runnable != null) {
                runnable.run();
            } else {
                Logger.i("LifecycleRunnable", "runnable is released");
            }
        }

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    }

    static Runnable wrapForLifecycle(Runnable runnable) {
        Runnable wrappedRunnable = runnable;
        // Only lifecycle-bound instances are replaced; any other runnable, including a
        // LifecycleRunnable built with a null lifecycle, is returned as is.
        if (runnable instanceof LifecycleRunnable && ((LifecycleRunnable) runnable).lifecycle) {
            wrappedRunnable = new LifecycleIdRunnable(((LifecycleRunnable) runnable).runnableId);
        }
        return wrappedRunnable;
    }


    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

}
