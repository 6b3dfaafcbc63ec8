/*
 * Process-wide singleton that keeps one boolean flag per floating window id. FloatingDataManager
 * stores true here when the user dismisses a window, and checks the flag before it shows a fetched
 * window. A dismissed window therefore stays hidden until release() clears the map. The map is
 * static but is created in the private constructor, so it exists only after getInstance() has been
 * called.
 */
package com.fensatro.en.common.floating;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 描述 ：静态常量池（基本都是开关类，判断逻辑）
 */


public class FloatingConstant {

    static HashMap<String, Boolean> channelClosed;

    private static FloatingConstant mFloatingConstant;

    private FloatingConstant() {
        channelClosed = new HashMap<>();
    }

    public static FloatingConstant getInstance() {
        synchronized (FloatingConstant.class) {
            if (mFloatingConstant == null) {
                mFloatingConstant = new FloatingConstant();
            }
        }
        return mFloatingConstant;
    }

    public void setChannelOpen(String windowId, boolean isShow) {
        if (channelClosed == null) return;
        if (channelClosed.containsKey(windowId)) channelClosed.remove(windowId);
        channelClosed.put(windowId, isShow);
    }

    public boolean isWindowClosed(String windowId) {
        // A missing map, an empty id, or an id that was never recorded all read as not closed
        // (false). Otherwise the stored flag is returned as is.
        if (channelClosed == null || TextUtils.isEmpty(windowId) || channelClosed.get(windowId) == null)
            return false;
        return channelClosed.get(windowId);
    }

    public void release() {
        if (channelClosed != null) channelClosed.clear();
    }
}
