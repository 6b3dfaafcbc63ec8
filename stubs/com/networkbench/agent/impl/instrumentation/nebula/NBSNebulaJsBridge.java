// Stand-in for the Tingyun APM agent's Nebula JavaScript bridge (not served by any registry): records nothing.
package com.networkbench.agent.impl.instrumentation.nebula;

public class NBSNebulaJsBridge {
}
