/*
 * Updates the read state of the listener's data, then posts a RebindUiRunnable through the owner's
 * contentLLC so the UI rebind follows. NBSRunnableInspect pre- and post-run hooks surround the
 * work.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
class ReadStateRunnable implements Runnable {
    final ItemClickListener listener;

    ReadStateRunnable(ItemClickListener listener) {
        this.listener = listener;
        runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        // The field is read into a local before the null check, and again after the work, so each
        // hook call uses the value just checked.
        NBSRunnableInspect inspect = runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        listener.owner.updateReadState(listener.data);
        // Posted only after updateReadState returns, so the queued rebind comes after the
        // read-state change.
        listener.owner.contentLLC.post(new RebindUiRunnable(this));
        NBSRunnableInspect afterInspect = runnableInspect;
        if (afterInspect != null) {
            afterInspect.sufRunMethod();
        }
    }

    public transient NBSRunnableInspect runnableInspect;
}
