// Stand-in for the Tingyun APM agent's agent log (not served by any registry): records nothing.
package com.networkbench.agent.impl.logging;

public class AgentLog {
    public void debug(String msg) {
    }

    public void info(String msg) {
    }

    public void error(String msg) {
    }
}
