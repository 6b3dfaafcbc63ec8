/*
 * Declares the pip window controls: bind an activity, show playing or paused, release.
 */
package com.ralrobex.player.pip.view;

import android.app.Activity;

/**
 * description ：画中画View
 * 1.初始化和销毁
 * 2.播放/暂停
 */
public interface IPipViewInterface {

    void init(Activity activity, boolean playing, boolean isLive);

    void dispose();

    void showPlay();

    void showPause();


}
