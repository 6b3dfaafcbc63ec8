/*
 * Three callbacks for dragging the progress bar: start, change and end.
 */
package com.ralrobex.player.listener;

/**
 * 进度条拖动
 */
public interface OnSeekListener {
    void onSeekEnd(int position);

    void onSeekStart(int position);

    void onProgressChanged(int progress);
}
