package com.ralrobex.personalcenter.activity;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
class NotificationUpdater implements Runnable {
    final NotificationListener listener;
    public transient NBSRunnableInspect runnableInspect;

    NotificationUpdater(NotificationListener listener) {
        this.listener = listener;
        runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (runnableInspect != null) {
            runnableInspect.preRunMethod();
        }
        listener.activity.notificationsLoaded = true;
        listener.activity.checkLoadingDone();
        listener.activity
                .updateItemStatus(listener.unReadNums,
                        TextUtils.isEmpty(listener.lastMsg)?"Haven't notifications":listener.lastMsg, 1);
        if (runnableInspect != null) {
            runnableInspect.sufRunMethod();
        }
    }
}
