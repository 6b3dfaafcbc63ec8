/*
 * Wraps a NoViewActivity in a Runnable whose run body is native, carrying an NBSRunnableInspect
 * created per instance.
 */
package com.fensatro.en.push;

import com.j2c.enhance.SoLoad2079960626;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
class NoViewRunnable implements Runnable {

    final NoViewActivity activity;
    /**
     * Transient, so Java serialization skips it; each constructor call creates a fresh one.
     */
    public transient NBSRunnableInspect runnableInspect;

    static {
        SoLoad2079960626.loadJ2CSo("com.fensatro.en_alijtca_plus", NoViewRunnable.class);
    }

    NoViewRunnable(NoViewActivity activity) {
        this.activity = activity;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public native void run();

}
