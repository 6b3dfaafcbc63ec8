/*
 * Second step of the image notification: run, executed on the main looper, passes the title,
 * content, data and message id stored in the ImageLoadTask, together with the loaded bitmap, to
 * the service's showNotification.
 */
package com.ralrobex.lib_getui.old.gtpush;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
class NotificationPostTask implements Runnable {
    private final ImageLoadTask imageLoadTask;
    private final Bitmap bitmap;
    public transient NBSRunnableInspect inspector;

    NotificationPostTask(ImageLoadTask imageLoadTask, Bitmap bmp) {
        this.imageLoadTask = imageLoadTask;
        bitmap = bmp;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (inspector != null) {
            inspector.preRunMethod();
        }
        // The bitmap is whatever the loader returned, and it is passed on unchanged.
        imageLoadTask.service.showNotification(imageLoadTask.context, imageLoadTask.info.title, imageLoadTask.info.content, imageLoadTask.info.data, this.bitmap, imageLoadTask.messageId);
        if (inspector != null) {
            inspector.sufRunMethod();
        }
    }
}
