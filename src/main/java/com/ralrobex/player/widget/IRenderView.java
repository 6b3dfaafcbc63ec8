/*
 * Contract for a view that renders onto a surface and reports that surface's creation, resizing
 * and destruction to a callback; getView gives the view to put into a layout.
 */
package com.ralrobex.player.widget;

import android.view.Surface;
import android.view.View;

public interface IRenderView {

    /**
     * 监听View变化
     */
    public interface IRenderCallback {
        /**
         * Surface创建完毕
         */
        public void onSurfaceCreate(Surface surface);

        /**
         * Surface销毁事件
         */
        public void onSurfaceDestroyed();

        /**
         * View 大小发生改变事件
         */
        public void onSurfaceChanged(int width, int height);
    }

    /**
     * 添加rendercallback
     */
    public void addRenderCallback(IRenderCallback renderCallback);


    public View getView();
}
