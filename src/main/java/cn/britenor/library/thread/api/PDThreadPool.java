package cn.britenor.library.thread.api;

import cn.britenor.library.thread.threadpool.AppExecutors;

/**
 * Runs work on the executors of an AppExecutors: IO work off the main thread, UI work on it.
 */
public class PDThreadPool {

    private final AppExecutors executors;

    private PDThreadPool(AppExecutors executors) {
        this.executors = executors;
    }

    public static PDThreadPool getInstance(AppExecutors executors) {
        return new PDThreadPool(executors != null ? executors : new AppExecutors());
    }

    public void executeIO(Runnable runnable) {
        executors.diskIO().execute(runnable);
    }

    public void executeNetwork(Runnable runnable) {
        executors.networkIO().execute(runnable);
    }

    public void executeMain(Runnable runnable) {
        executors.mainThread().execute(runnable);
    }
}
