// Stand-in for the Tingyun APM agent's settings (not served by any registry): records nothing.
package com.networkbench.agent.impl.util;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogManager;

/** Error collection is off. */
public class AgentSettings {
    public static final AgentLog log = AgentLogManager.getAgentLog();
    private static final AgentSettings INSTANCE = new AgentSettings();

    public static AgentSettings getInstance() {
        return INSTANCE;
    }

    public boolean isWebViewErrorEnabled() {
        return false;
    }

    public boolean isErrorCollectEnabled() {
        return false;
    }
}
