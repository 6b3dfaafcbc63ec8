// Stand-in for Alibaba's Alpha start-up task framework's AlphaManager (not served by any registry).
package com.alibaba.android.alpha;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** start() runs the projects added since the last start, in order, on one background thread. */
public class AlphaManager {
    private static AlphaManager instance;
    private final List<Task> projects = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "alpha");
        t.setDaemon(true);
        return t;
    });

    public static synchronized AlphaManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlphaManager();
        }
        return instance;
    }

    public synchronized void addProject(Task project) {
        projects.add(project);
    }

    public synchronized void start() {
        for (Task p : projects) {
            executor.execute(p::run);
        }
        projects.clear();
    }
}
