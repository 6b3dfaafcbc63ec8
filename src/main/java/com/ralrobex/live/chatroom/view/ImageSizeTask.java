/*
 * Bundles an adapter, an image view and an image bean, and on run forwards them to the main
 * thread, where the view's current width drives the scaled image load.
 */
package com.ralrobex.live.chatroom.view;

import android.widget.ImageView;

import com.ralrobex.live.chatroom.model.LiveMessageBean;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;

class ImageSizeTask implements Runnable {
    final LiveMessageAdapter adapter;
    final ImageView imageView;
    final LiveMessageBean.LiveImageInfoBean bean;

    ImageSizeTask(LiveMessageAdapter adapter, ImageView imageView, LiveMessageBean.LiveImageInfoBean bean) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.bean = bean;
    }
    @Override
    public void run() {
       // The width is read only when the posted task runs, not here.
       ThreadPoolUtils.postToMain(new MainThreadImageTask(this));
    }
}
