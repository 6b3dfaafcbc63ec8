/*
 * Declares player control for pip: bind a player, play, pause, mute and release.
 */
package com.ralrobex.player.pip.control;

import com.aliyun.player.AliPlayer;

/**
 * description ：画中画播放控制
 * 1.初始化
 * 2.销毁
 */
public interface IPipPlayControl {

    void init(AliPlayer aliPlayer);

    void play();

    void pause();

    void dispose();

    void mute(boolean isMute);

}
