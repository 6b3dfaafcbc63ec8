package com.ralrobex.player.pip.view;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

/**
 * RemoteAction工厂类
 */
public abstract class RemoteActionFactory {

    /**
     * 创建RemoteAction对象
     *
     * @param icon 图标
     * @param title 标题
     * @param description 描述
     * @param intent 意图
     * @return RemoteAction对象
     */
    public static RemoteAction createRemoteAction(Icon icon,
                                                  CharSequence title,
                                                  CharSequence description,
                                                  PendingIntent intent) {
        // RemoteAction exists only from API 26, so callers check the version first. The platform
        // requires all four arguments to be non-null.
        return new RemoteAction(icon, title, description, intent);
    }
}
