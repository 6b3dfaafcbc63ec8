/*
 * Callback with no arguments, fired when the full-screen or small-screen toggle is clicked.
 */
package com.ralrobex.player.listener;

/**
 * 全屏/小屏切换按钮点击
 */
public interface OnScreenModeClickListener {
    void onClick();
}
