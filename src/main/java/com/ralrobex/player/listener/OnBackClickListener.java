/*
 * Callback with no arguments, fired when the back button is clicked.
 */
package com.ralrobex.player.listener;

/**
 * 返回按钮点击
 */
public interface OnBackClickListener {
    void onClick();
}
