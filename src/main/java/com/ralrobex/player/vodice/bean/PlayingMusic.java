/*
 * Extends ChangeMusic with playback progress: the current and total time as strings, plus an
 * integer duration and player position. It is serializable along with the inherited track fields.
 */
package com.ralrobex.player.vodice.bean;

import com.ralrobex.entity.music.BaseAlbumItem;
import com.ralrobex.entity.music.BaseArtistItem;
import com.ralrobex.entity.music.BaseMusicItem;

import java.io.Serializable;

/**
 * 传输播放的信息
 */
public class PlayingMusic<B extends BaseAlbumItem<M, A>, M extends BaseMusicItem<A>, A extends BaseArtistItem> extends ChangeMusic<B, M, A> implements Serializable {
    private String allTime;
    private String nowTime;
    private int duration;
    private int playerPosition;

    public String getAllTime() {
        return this.allTime;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getNowTime() {
        return this.nowTime;
    }

    public int getPlayerPosition() {
        return this.playerPosition;
    }

    public void setAllTime(String allTime) {
        this.allTime = allTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public void setPlayerPosition(int playerPosition) {
        this.playerPosition = playerPosition;
    }

    /**
     * This is the only constructor and sets just the two time strings. Duration and position stay
     * zero, and track details come afterwards through the inherited setters.
     */
    public PlayingMusic(String nowTime, String allTime) {
        this.nowTime = nowTime;
        this.allTime = allTime;
    }
}
