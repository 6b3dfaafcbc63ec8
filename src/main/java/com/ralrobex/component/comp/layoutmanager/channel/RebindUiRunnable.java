/*
 * Rebinds the owner's UI from the first element of the listener data's sub-list, reaching owner
 * and data through the ReadStateRunnable that posted it. NBSRunnableInspect hooks surround the
 * call.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.entity.custom.content.ContentBean;

@NBSInstrumented
class RebindUiRunnable implements Runnable {
    final ReadStateRunnable parent;

    RebindUiRunnable(ReadStateRunnable parent) {
        this.parent = parent;
        runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // Needs a non-empty sub-list whose first element is a ContentBean; an empty list makes
        // get(0) throw, and any other element type makes the cast throw.
        parent.listener.owner.bindUI((ContentBean) parent.listener.data.getSubList().get(0));
        NBSRunnableInspect afterInspect = runnableInspect;
        if (afterInspect != null) {
            afterInspect.sufRunMethod();
        }
    }

    public transient NBSRunnableInspect runnableInspect;
}
