/*
 * Single callback that receives the mute state after the mute button is clicked.
 */
package com.ralrobex.player.listener;

/**
 * 静音按钮点击，参数为点击后的静音状态
 */
public interface OnMuteClickListener {
    void onMuteClick(boolean isMute);
}
