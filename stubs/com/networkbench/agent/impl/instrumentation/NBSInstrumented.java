// Stand-in for the Tingyun APM agent's class marker annotation (not served by any registry).
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
