// Stand-in for the Tingyun APM agent's logger (not served by any registry): records nothing.
package com.networkbench.agent.impl.util;

public class Logger {
    public static void debug(String tag, String msg) {
    }
}
