/*
 * Base class for tasks tied to a holder. Building one with a holder registers it there for a
 * strong reference and stores a weak reference to itself. wrapIfReleasable swaps such a task for a
 * WeakRunnable that keeps only that weak reference, so a queue or handler holding the wrapper
 * keeps the task alive through nothing but the holder. If the task has been collected by the time
 * the wrapper runs, the wrapper only logs. A task built with a null holder has no weak reference
 * and goes through wrapping unchanged.
 */
package com.calnolor.wheat.ability.thread;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.calnolor.wheat.ability.tools.Logger;

import java.lang.ref.WeakReference;

/**
 * 容器自动释放Runnable，容器释放后，不执行操作，及时释放持有关系；
 * 必须正常提交到ThreadPoolUtils才自动转为弱引用
 */
@NBSInstrumented
public abstract class AutoReleaseRunnable implements Runnable {
    /**
     * Null exactly when the constructor got no holder; wrapIfReleasable reads this null as "do not
     * wrap".
     */
    private final WeakReference<AutoReleaseRunnable> selfRef;

    public AutoReleaseRunnable(AutoReleaseNestedHolder holder) {
        if (holder == null) {
            selfRef = null;
            Logger.i("AutoReleaseRunnable", "deposit holder is null");
        } else {
            holder.track(this);
            selfRef = new WeakReference<>(this);
        }
    }

    private WeakReference<AutoReleaseRunnable> getSelfRef() {
        return selfRef;
    }

    /**
     * Returns the argument itself for anything that is not an AutoReleaseRunnable or was built
     * without a holder, so callers can pass any Runnable through.
     */
    static Runnable wrapIfReleasable(Runnable runnable) {
        WeakReference<AutoReleaseRunnable> ref = (runnable instanceof AutoReleaseRunnable)
                ? ((AutoReleaseRunnable) runnable).getSelfRef() : null;

        if (ref != null) {
            return new WeakRunnable(runnable);
        }
        return runnable;
    }

    @NBSInstrumented
    private static final class WeakRunnable implements Runnable {
        private final WeakReference<AutoReleaseRunnable> ref;

        private WeakRunnable(Runnable innerRunnable) {
            this.ref = (innerRunnable instanceof AutoReleaseRunnable)
                    ? ((AutoReleaseRunnable) innerRunnable).getSelfRef() : null;
        }

        @Override
        public void run() {
            if (ref != null) {
                // Resolving the reference only at run time is what lets a released task be
                // skipped; the local variable keeps it strongly reachable for the whole call.
                final AutoReleaseRunnable runnable = ref.get();

                if (runnable != null) {
                    runnable.run();
                } else {
                    Logger.i("AutoReleaseRunnable", "runnable is released");
                }
            }
        }


        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    }


    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

}
