// Stand-in for the Tingyun APM agent's server configuration (not served by any registry).
package com.networkbench.agent.impl.harvest;

import java.util.ArrayList;
import java.util.List;

public class HarvestConfiguration {
    private final List<String> ignoreErrRules = new ArrayList<>();

    /** URL patterns whose errors are not reported; none are configured. */
    public List<String> getIgnoreErrRules() {
        return ignoreErrRules;
    }
}
