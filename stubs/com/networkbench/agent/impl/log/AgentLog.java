// Stand-in for the Tingyun APM agent's crash log (not served by any registry): records nothing.
package com.networkbench.agent.impl.log;

public class AgentLog {
    public static void warn(String msg) {
    }

    public static void error(String msg, Throwable t) {
    }
}
