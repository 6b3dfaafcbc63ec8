/*
 * First half of a two-step notification: run fetches the bitmap for info.bigImg, then posts a
 * NotificationPostTask to the main looper, which passes this task's data to the
 * GTIntentServiceImp. The load runs on whichever thread executes this Runnable, and only the
 * display step moves threads.
 */
package com.ralrobex.lib_getui.old.gtpush;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.lib_getui.old.bean.NotificationInfo;
import com.ralrobex.toolset.imageglide.ImageUtils;

@NBSInstrumented
class ImageLoadTask implements Runnable {
    /**
     * These fields are package-private so NotificationPostTask can read them.
     */
    final GTIntentServiceImp service;
    final NotificationInfo info;
    final Context context;
    final String messageId;

    /**
     * Instrumentation hook, where preRunMethod and sufRunMethod bracket the body of run.
     */
    public transient NBSRunnableInspect inspector;

    ImageLoadTask(GTIntentServiceImp service, NotificationInfo info, Context context, String messageId) {
        this.service = service;
        this.info = info;
        this.context = context;
        this.messageId = messageId;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (inspector != null) {
            inspector.preRunMethod();
        }
        Bitmap bmp = ImageUtils.netToLocalBitmap(info.bigImg);
        //返回主线程更新UI
        new Handler(Looper.getMainLooper()).post(new NotificationPostTask(this, bmp));
        if (inspector != null) {
            inspector.sufRunMethod();
        }
    }
}
