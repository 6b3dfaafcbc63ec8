/*
 * Single callback for the start of a progress drag, given the position.
 */
package com.ralrobex.player.listener;

/**
 * 开始拖动进度
 */
public interface OnSeekStartListener {
    void onSeekStart(int position);
}
