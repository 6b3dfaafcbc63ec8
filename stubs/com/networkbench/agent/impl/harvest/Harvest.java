// Stand-in for the Tingyun APM agent's harvest switches (not served by any registry): all off, so nothing is collected.
package com.networkbench.agent.impl.harvest;

public class Harvest {
    public static boolean isHttp_network_enabled() {
        return false;
    }

    public static boolean isWebView_enabled() {
        return false;
    }
}
