package com.ralrobex.live.chatroom.view;

/**
 * Runs loadAndFitImage on the main thread, passing the image view's width at that moment.
 */
class MainThreadImageTask implements Runnable {
    final ImageSizeTask task;
    MainThreadImageTask(ImageSizeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.adapter.loadAndFitImage(task.imageView,task.bean,task.imageView.getWidth());
    }
}
