// Stand-in for the Tingyun APM agent's agent (not served by any registry): records nothing.
package com.networkbench.agent.impl.util;

import com.networkbench.agent.impl.harvest.HarvestConfiguration;

public class NBSAndroidAgentImpl {
    private final HarvestConfiguration configuration = new HarvestConfiguration();

    public HarvestConfiguration getHarvestConfiguration() {
        return configuration;
    }
}
