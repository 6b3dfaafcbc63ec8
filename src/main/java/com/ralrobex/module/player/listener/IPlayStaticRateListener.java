/*
 * Callback reporting the traffic rate of video playback.
 */
package com.ralrobex.module.player.listener;

/**
 * 视频播放流量速率回调
 */
public interface IPlayStaticRateListener {
    public void playRate(int i, long rateMill);
}
