// Stand-in for the Tingyun APM agent's safe runnable (not served by any registry).
package com.networkbench.agent.impl.util;

/** Runs tryCatchRun and swallows what it throws. */
public abstract class SafeRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            tryCatchRun();
        } catch (Throwable ignored) {
        }
    }

    public abstract void tryCatchRun();
}
