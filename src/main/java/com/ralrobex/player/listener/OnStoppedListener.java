/*
 * Callback with no arguments, fired when the player stops.
 */
package com.ralrobex.player.listener;

/**
 * 播放器停止
 */
public interface OnStoppedListener {
    void onStop();
}
