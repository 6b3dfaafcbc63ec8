// Stand-in for the Tingyun APM agent's trace unit (not served by any registry): records nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
