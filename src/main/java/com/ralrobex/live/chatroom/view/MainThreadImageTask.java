package com.ralrobex.live.chatroom.view;

/**
 * Runs loadScaledImage on the main thread, passing the image view's width at that moment.
 */
class MainThreadImageTask implements Runnable {
    final ImageSizeTask task;
    MainThreadImageTask(ImageSizeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.adapter.loadScaledImage(task.imageView,task.bean,task.imageView.getWidth());
    }
}
