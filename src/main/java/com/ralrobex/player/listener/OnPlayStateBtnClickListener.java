/*
 * Play and pause button callback, receiving the player state as an int.
 */
package com.ralrobex.player.listener;

/**
 * 播放/暂停按钮点击，参数为点击前的播放器状态
 */
public interface OnPlayStateBtnClickListener {
    void onPlayBtnClick(int playerState);
}
