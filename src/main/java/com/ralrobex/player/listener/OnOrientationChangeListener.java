/*
 * Callback for orientation changes, given a boolean origin flag and the resulting
 * AliyunScreenMode.
 */
package com.ralrobex.player.listener;

import com.ralrobex.player.widget.AliyunScreenMode;

/**
 * 横竖屏切换，from 表示切换的起点方向
 */
public interface OnOrientationChangeListener {
    void orientationChange(boolean from, AliyunScreenMode currentMode);
}
