// Stand-in for the Tingyun APM agent's configuration names (not served by any registry): records nothing.
package com.networkbench.agent.impl.harvest;

public class ConfigurationName {
    public static String processName;
}
