/*
 * Callback with no arguments, fired when a playback credential expires.
 */
package com.ralrobex.player.listener;

/**
 * 播放凭证过期
 */
public interface OnTimeExpiredErrorListener {
    void onTimeExpiredError();
}
