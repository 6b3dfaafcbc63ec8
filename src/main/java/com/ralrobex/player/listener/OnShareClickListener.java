/*
 * Callback with no arguments, fired when the share button is clicked.
 */
package com.ralrobex.player.listener;

/**
 * 分享按钮点击
 */
public interface OnShareClickListener {
    void onShareClick();
}
