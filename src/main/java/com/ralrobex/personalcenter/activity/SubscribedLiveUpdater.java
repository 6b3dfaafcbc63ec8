package com.ralrobex.personalcenter.activity;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
class SubscribedLiveUpdater implements Runnable {
    final SubscribedLiveListener listener;
    public transient NBSRunnableInspect runnableInspect;

    SubscribedLiveUpdater(SubscribedLiveListener listener) {
        this.listener = listener;
        runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (runnableInspect != null) {
            runnableInspect.preRunMethod();
        }
        listener.activity.subscribedLiveLoaded = true;
        listener.activity.checkLoadingDone();
        listener.activity
                .updateItemStatus(listener.unReadNums,
                        TextUtils.isEmpty(listener.lastMsg)?"Haven't saved live":listener.lastMsg, 0);
        if (runnableInspect != null) {
            runnableInspect.sufRunMethod();
        }
    }
}
