/*
 * Declares what the picture-in-picture manager needs from its host screen: pip support and state
 * checks, a hook run before entering, the host activity, lifecycle owner and player, the video
 * info, and the aspect ratio and source bounds used when entering.
 */
package com.ralrobex.player.pip;

import android.graphics.Rect;
import android.util.Rational;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.aliyun.player.AliPlayer;

/**
 * description ：用于和Activity的交互
 * 1.获取宿主Activity和播放器
 * 2.获取PipInfo信息
 * 3.获取比例和边界
 */
public interface PipActivityInterface {

    boolean isSupportPip();

    void enterPip();

    boolean isInPip();

    FragmentActivity getHostActivity();

    LifecycleOwner getLifecycleOwner();

    com.aliyun.player.AliPlayer getAliPlayer();

    PipVideoInfo getPipVideoInfo();

    /**
     * 宽高比例
     */
    Rational getPipRational();

    /**
     * 视频所在view边界
     */
    Rect getPipRect();

}
