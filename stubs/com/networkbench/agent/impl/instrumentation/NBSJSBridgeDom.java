// Stand-in for the Tingyun APM agent's DOM-change JavaScript bridge (not served by any registry): records nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSJSBridgeDom {
}
