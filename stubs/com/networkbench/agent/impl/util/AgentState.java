// Stand-in for the Tingyun APM agent's agent state (not served by any registry).
package com.networkbench.agent.impl.util;

public class AgentState {
    private static final AgentState INSTANCE = new AgentState();
    private final long sdkStartTime = System.currentTimeMillis();

    public static AgentState getInstance() {
        return INSTANCE;
    }

    public long getSdkStartTime() {
        return sdkStartTime;
    }

    /** No server clock offset is known, so a timestamp stays as it is. */
    public long adjustTimestamp(long ts) {
        return ts;
    }
}
