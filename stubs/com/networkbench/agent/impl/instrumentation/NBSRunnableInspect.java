// Stand-in for the Tingyun APM agent's runnable timer (not served by any registry): records nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInspect {
    public void preRunMethod() {
    }

    public void sufRunMethod() {
    }
}
