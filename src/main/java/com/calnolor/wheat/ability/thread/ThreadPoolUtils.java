/*
 * Static entry points that route work to shared executors and return a Cancelable. One-shot
 * submits go through submitInternal, which picks the emergency, normal or background pool by
 * priority, or a named group pool, and wraps the task in a QueuedTask. Main-thread posts go to a
 * Handler on the main looper, and delayed or periodic work goes to one scheduled executor. Each
 * path first passes the task through LifecycleRunnable.wrapForLifecycle and then
 * AutoReleaseRunnable.wrapIfReleasable; for submits this happens in the QueuedTask constructor.
 * Group pools are created lazily in a map guarded by groupLock and are dropped by shutdownGroup.
 */
package com.calnolor.wheat.ability.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具类，可统一打印日志和等待时长日志
 */
public final class ThreadPoolUtils {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With 8 processors the normal pool has 8 fixed threads and the scheduled executor 8 core
     * threads.
     */
    private static final int coreSize = cpuCount;
    /**
     * The SynchronousQueue has no capacity and the maximum size is unbounded, so each submit goes
     * to an idle thread or starts a new one and never waits in a queue. Threads above the first 2
     * end after 60 s idle. Their Java priority is still NORM, because newThread only singles out
     * MIN.
     */
    private static final ThreadPoolExecutor emergencyExecutor = new ThreadPoolExecutor(
            2, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<>(),
            new NamedThreadFactory(Thread.MAX_PRIORITY, null));
    /**
     * Fixed size with an unbounded queue, so tasks beyond coreSize wait in the queue instead of
     * adding threads.
     */
    private static final ThreadPoolExecutor normalExecutor = new ThreadPoolExecutor(
            coreSize, coreSize,
            0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory(Thread.NORM_PRIORITY, null));
    /**
     * Two fixed threads with an unbounded queue; the QueuedTask wrapper lowers the OS priority of
     * each task run here.
     */
    private static final ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(
            2, 2,
            0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory(Thread.MIN_PRIORITY, null));
    /**
     * Uses the default thread factory, so its threads do not get the x- names or the priority
     * rules of NamedThreadFactory.
     */
    private static final ScheduledThreadPoolExecutor scheduledExecutor = new ScheduledThreadPoolExecutor(coreSize);

    private static final Object groupLock = new Object();
    /**
     * Clamps coreSize - 1 to the range 2 to 4: 8 processors give min(7, 4) = 4, and 2 processors
     * give max(2, 1) = 2.
     */
    private static final int groupPoolSize = Math.max(2, Math.min(coreSize - 1, 4));
    /**
     * A plain HashMap, so every read and write is done while holding groupLock.
     */
    private static final Map<String, ThreadPoolExecutor> groupPools = new HashMap<>();

    private ThreadPoolUtils() {
    }

    private static ThreadPoolExecutor selectExecutor(String group, int priority) {
        // group不为空时取group名称对应的线程池，否则按优先级选择
        ThreadPoolExecutor executor;
        if (!StringUtils.isEmpty(group)) {
            // The -1 arguments mean defaults; when the group pool already exists it is returned as
            // created, whatever settings it was built with.
            executor = getGroupedThreadPool(group, -1, -1);
        } else if (priority == Thread.MAX_PRIORITY) {
            // Any priority other than MAX or MIN, such as NORM_PRIORITY, falls through to the
            // normal pool.
            executor = emergencyExecutor;
        } else if (priority == Thread.MIN_PRIORITY) {
            executor = backgroundExecutor;
        } else {
            executor = normalExecutor;
        }
        return executor;
    }

    private static Cancelable submitInternal(Runnable runnable, int priority, String group) {
        // A null task is not submitted; the caller gets a handle with no future, whose cancel only
        // logs and whose isCanceled returns false.
        if (runnable == null) {
            Logger.e("ThreadPoolUtil", "submit: Task is null"
                    + ", priority:" + NamedThreadFactory.priorityName(priority)
                    + ", group:" + group);
            return FutureCancelable.wrap(null);
        }

        ThreadPoolExecutor executor = selectExecutor(group, priority);

        Future<?> future;
        // The queue length and the time are taken before submit, so they describe the tasks
        // already waiting when this one arrives.
        QueuedTask queuedTask = new QueuedTask(runnable, priority, executor.getQueue().size(), System.currentTimeMillis());
        try {
            future = executor.submit(queuedTask);
        } catch (RejectedExecutionException reject) {
            future = null;
            Logger.e("ThreadPoolUtil", "submit: Task is rejected"
                    + ", priority:" + NamedThreadFactory.priorityName(priority)
                    + ", group:" + group);
        }
        return FutureCancelable.wrap(future);
    }

    /**
     * coreThreadNum <= 0 falls back to groupPoolSize and threadPriority -1 to NORM_PRIORITY. Both
     * apply only when the pool is first created for the group; later calls return the stored pool
     * unchanged.
     */
    @SuppressWarnings("ConstantConditions")
    public static ThreadPoolExecutor getGroupedThreadPool(@NonNull String group, int coreThreadNum, int threadPriority) {
        if (coreThreadNum <= 0) {
            coreThreadNum = groupPoolSize;
        }
        if (threadPriority == -1) {
            threadPriority = Thread.NORM_PRIORITY;
        }

        synchronized (groupLock) {
            ThreadPoolExecutor pool = groupPools.get(group);
            if (pool == null) {
                pool = new ThreadPoolExecutor(
                        coreThreadNum, coreThreadNum,
                        30L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        new NamedThreadFactory(threadPriority, group)
                );
                // With core and maximum equal, the pool never grows past coreThreadNum; allowing
                // core threads to time out lets an idle group pool drop to zero threads after 30
                // s.
                pool.allowCoreThreadTimeOut(true);
                groupPools.put(group, pool);
            }
            return pool;
        }
    }

    @NonNull
    public static Cancelable postToMain(Runnable runnable) {
        // Lifecycle wrapping runs first; a class cannot extend both base classes, so at most one
        // of the two wrappers applies.
        Runnable wrapRun = AutoReleaseRunnable.wrapIfReleasable(LifecycleRunnable.wrapForLifecycle(runnable));
        mainHandler.post(wrapRun);
        // The handle gets the same wrapped object that was posted, because removeCallbacks matches
        // by identity.
        return PostCancelable.create(mainHandler, wrapRun);
    }

    @NonNull
    public static Cancelable postToMainDelay(Runnable runnable, long delay) {
        Runnable wrapRun = AutoReleaseRunnable.wrapIfReleasable(LifecycleRunnable.wrapForLifecycle(runnable));
        // Handler delays are in milliseconds, counted from the time of the post.
        mainHandler.postDelayed(wrapRun, delay);
        return PostCancelable.create(mainHandler, wrapRun);
    }

    @NonNull
    public static Cancelable schedule(Runnable command, long delay, TimeUnit unit) {
        Runnable wrapRun = AutoReleaseRunnable.wrapIfReleasable(LifecycleRunnable.wrapForLifecycle(command));
        // Scheduled work skips QueuedTask, so it gets no slow-wait log and no Process priority
        // change.
        Future<?> future = scheduledExecutor.schedule(wrapRun, delay, unit);
        return FutureCancelable.wrap(future);
    }

    @NonNull
    public static Cancelable scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        Runnable wrapRun = AutoReleaseRunnable.wrapIfReleasable(LifecycleRunnable.wrapForLifecycle(command));
        // A released task makes each tick only log, and the schedule keeps firing until the handle
        // is cancelled.
        Future<?> future = scheduledExecutor.scheduleAtFixedRate(wrapRun, initialDelay, period, unit);
        return FutureCancelable.wrap(future);
    }

    /**
     * 提交一次性任务，等待过久时将自动打印log
     *
     * @param runnable 任务
     */
    public static Cancelable backgroundSubmit(Runnable runnable) {
        return submitInternal(runnable, Thread.MIN_PRIORITY, null);
    }


    /**
     * 提交一次性任务，等待过久时将自动打印log
     *
     * @param runnable 任务
     */
    public static Cancelable emergencySubmit(Runnable runnable) {
        return submitInternal(runnable, Thread.MAX_PRIORITY, null);
    }

    /**
     * 提交一次性任务，等待过久时将自动打印log
     *
     * @param runnable 任务
     */
    public static Cancelable submit(Runnable runnable) {
        return submitInternal(runnable, Thread.NORM_PRIORITY, null);
    }

    /**
     * 提交一次性任务，等待过久时将自动打印log
     *
     * @param group    分组名，一个分组只申请一个线程池，为空则使用默认线程池
     * @param runnable 任务
     */
    public static Cancelable submitWithGroup(String group, Runnable runnable) {
        return submitInternal(runnable, Thread.NORM_PRIORITY, group);
    }

    /**
     * 手动关闭分组线程池
     *
     * @param group 分组名
     */
    public static void shutdownGroup(String group) {
        ThreadPoolExecutor executor;
        synchronized (groupLock) {
            // The pool is removed while the lock is held but shut down outside it. Tasks already
            // queued still run, and the next submit to the same group creates a fresh pool.
            executor = groupPools.remove(group);
        }
        if (executor != null) {
            executor.shutdown();
            Logger.i("ThreadPoolUtil", "group thread pool shutdown:" + group);
        }
    }


    /**
     * 等待时间超过1s会打印日志，执行前通过Process.setThreadPriority设置线程优先级
     */
    @NBSInstrumented
    private static class QueuedTask implements Runnable {
        /**
         * The wait threshold in milliseconds: a task enqueued at 1000 that starts at 2500 waited
         * 1500 ms and is logged.
         */
        private static long slowWaitMillis = 1000L;
        private final Runnable task;
        private final int threadPriority;
        private int queueSize;
        private long enqueueTime;

        QueuedTask(Runnable task, int priority, int queueSize, long enqueueTime) {
            this.task = AutoReleaseRunnable.wrapIfReleasable(LifecycleRunnable.wrapForLifecycle(task));
            // Only MIN maps to background; emergency and normal tasks both run at the default OS
            // priority.
            this.threadPriority = priority == Thread.MIN_PRIORITY ?
                    Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT;
            this.queueSize = queueSize;
            this.enqueueTime = enqueueTime;
        }

        @Override
        public void run() {
            if (task == null) {
                Logger.w("ThreadPoolUtil", "inner runnable is null");
                return;
            }
            final long beginTime = System.currentTimeMillis();
            final long waitDuration = beginTime - enqueueTime;
            if (waitDuration > slowWaitMillis) {
                Thread t = Thread.currentThread();
                Logger.w("ThreadPoolUtil", "wait too long in queue"
                        + ", wait time:" + waitDuration
                        + ", waitNum:" + queueSize
                        + ", tName:" + t.getName()
                        + ", tPry:" + t.getPriority());
            }
            // The OS priority stays on the pooled thread after the task ends, so each task sets
            // its own before running.
            Process.setThreadPriority(threadPriority);
            task.run();
        }

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    }

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Used both for thread-name prefixes and for log text.
         */
        private static String priorityName(int priority) {
            if (priority == Thread.MAX_PRIORITY) {
                return "emrg";
            } else if (priority == Thread.MIN_PRIORITY) {
                return "back";
            } else {
                return "norm";
            }
        }

        /**
         * Counts per factory starting at 1, so names are unique within one pool.
         */
        private final AtomicInteger sequence = new AtomicInteger(1);
        private final int priority;
        private final String namePrefix;

        NamedThreadFactory(int priority, String group) {
            this.priority = priority;
            // The normal pool gets thread names like x-norm-def-1; a group pool uses the group
            // name after StringUtils.str2LowerCase.
            String groupStr = (group == null) ? "def" : StringUtils.str2LowerCase(group);
            namePrefix = "x-" + priorityName(priority) + "-" + groupStr + "-";
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r, namePrefix + sequence.getAndIncrement());
            /* 确保不是守护线程 */
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            // Only MIN and NORM are used as Java priorities, so the emergency pool's MAX_PRIORITY
            // becomes NORM here.
            if (this.priority == Thread.MIN_PRIORITY) {
                thread.setPriority(Thread.MIN_PRIORITY);
            } else {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

    private static final class FutureCancelable implements Cancelable {
        @Nullable
        private Future<?> future;

        private FutureCancelable(@Nullable Future<?> future) {
            this.future = future;
        }

        @Override
        public void cancel() {
            if (future == null) {
                Logger.e("ThreadPoolUtil", "future not set, cannot cancel");
            } else {
                // Passing true interrupts the task if it is already running; a task still queued
                // is marked cancelled and never starts.
                future.cancel(true);
            }
        }

        @Override
        public boolean isCanceled() {
            if (future == null) {
                Logger.e("ThreadPoolUtil", "future not set, same as canceled");
                // With no future, the answer is false.
                return false;
            }
            return future.isCancelled();
        }

        static FutureCancelable wrap(@Nullable Future<?> future) {
            return new FutureCancelable(future);
        }
    }
}
