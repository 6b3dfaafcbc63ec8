/*
 * Carries one event from the player to the UI. eventId holds one of the EVENT_ constants and tells
 * the receiver which public payload fields are filled. Fields not filled keep their default null
 * or false. Only eventId is final, so the payload is written after construction.
 */
package com.ralrobex.player.vodice.domain;

import com.ralrobex.player.vodice.PlayingInfoManager;
import com.ralrobex.player.vodice.bean.ChangeMusic;
import com.ralrobex.player.vodice.bean.PlayingMusic;

/**
 * 播放器发给界面的事件
 */
public class PlayerEvent {
    /**
     * 切换了曲目：changeMusic、playingMusic
     */
    public final static int EVENT_CHANGE_MUSIC = 1;
    /**
     * 播放进度：playingMusic
     */
    public final static int EVENT_PROGRESS = 2;
    /**
     * 播放/暂停：toPause，播放完为 isend
     */
    public final static int EVENT_PLAY_STATUS = 3;
    /**
     * 循环模式：repeatMode、toPause
     */
    public final static int EVENT_REPEAT_MODE = 4;
    /**
     * 定时关闭倒计时
     */
    public final static int EVENT_DOWN_COUNT = 5;
    /**
     * 专辑内容有增加
     */
    public final static int EVENT_ALBUM_REFRESH = 6;

    public final int eventId;
    public ChangeMusic changeMusic;
    public PlayingMusic playingMusic;
    public boolean toPause;
    public boolean isend;
    public Enum<PlayingInfoManager.RepeatMode> repeatMode;

    public PlayerEvent(int eventId) {
        this.eventId = eventId;
    }
}
