// Stand-in for the Tingyun APM agent's log helper (not served by any registry): records nothing.
package com.networkbench.agent.impl.logging;

public class LogUtil {
    public static void debug(String msg) {
    }

    public static void info(String msg) {
    }

    public static void error(String msg) {
    }
}
