// Stand-in for the Tingyun APM agent's runnable hooks (not served by any registry): records nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInstrumentation {
    public static void preRunMethod(Object runnable) {
    }

    public static void sufRunMethod(Object runnable) {
    }
}
