/*
 * Forwards play, pause and mute to the bound player; each call does nothing before init or after
 * dispose, since the reference is then null. dispose only drops the reference and neither stops
 * nor releases the player.
 */
package com.ralrobex.player.pip.control;

import com.aliyun.player.AliPlayer;

/**
 * description ：播放控制
 */
public class LivePipPlayControl implements IPipPlayControl {
    private AliPlayer player;

    @Override
    public void init(AliPlayer aliPlayer) {
        this.player = aliPlayer;
    }

    @Override
    public void play() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void dispose() {
        this.player = null;
    }

    @Override
    public void mute(boolean isMute) {
        if (player != null) {
            player.setMute(isMute);
        }
    }

}
