// Stand-in for the Tingyun APM agent's agent holder (not served by any registry): records nothing.
package com.networkbench.agent.impl;

import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;

public class NBSAgent {
    /** No agent runs, so there is none. */
    public static NBSAndroidAgentImpl getImpl() {
        return null;
    }
}
