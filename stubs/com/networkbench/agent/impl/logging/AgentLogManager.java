// Stand-in for the Tingyun APM agent's agent log manager (not served by any registry): records nothing.
package com.networkbench.agent.impl.logging;

public class AgentLogManager {
    private static final AgentLog LOG = new AgentLog();

    public static AgentLog getAgentLog() {
        return LOG;
    }
}
