/*
 * Declares the operations a player screen uses to drive its playback controls: screen orientation,
 * showing and hiding the control bar, duration, play state, media details and playback info
 * events. Integer play states are passed through the constants below.
 */
package com.ralrobex.module.player.view;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.control.SimpleSeekBarView;

public interface IControlViewDelegate {
    /**
     * Value for setPlayState meaning playback is running; PLAY_STATE_NOT_PLAYING is its
     * counterpart.
     */
    int PLAY_STATE_PLAYING = 1;

    int PLAY_STATE_NOT_PLAYING = 0;

    /**
     * 更改ControlView屏幕模式
     * @param isLandscape true:横屏模式
     *                    false:竖屏模式
     */
    void changeOrientation(boolean isLandscape);

    void hide();

    void initControlView(ControlView controlView, SimpleSeekBarView seekBarView);

    boolean isControlBarShow();

    void release();

    void setControlBarCanShow(boolean canShow);

    void setDuration(long duration);

    void setMediaInfo(MediaInfo mediaInfo);

    void setPlayState(int playState);

    void setVideoInfo(InfoBean infoBean);

    /**
     * The implementation treats this flag as whether auto-hide is turned on when showing.
     */
    void show(boolean androidStyle);
}
