/*
 * Keeps the host activity and turns showPlay and showPause into pip parameters on it. Each call
 * asks the subclass to build parameters for the new state, playing or paused, and applies them
 * with setPictureInPictureParams. After dispose the activity is null, so subclasses receive null
 * and nothing is applied.
 */
package com.ralrobex.player.pip.view;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * description ：画中画播放View
 * 1.初始化PipView
 * 2.播放/暂停 显示响应的View,根据区分区分需要播放哪种PipView
 */
public abstract class BasePipView implements IPipViewInterface {
    private Activity activity;
    private boolean playing;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void init(Activity activity, boolean playing, boolean isLive) {
        this.activity = activity;
        this.playing = playing;
    }

    @Override
    public void dispose() {
        this.activity = null;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showPlay() {
        updatePipParams(true);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showPause() {
        updatePipParams(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void updatePipParams(boolean nowPlay) {
        // The subclass is called before the null check, so it must accept a null activity;
        // LivePipView returns null then.
        PictureInPictureParams params = getPictureInPictureParams(activity, playing, nowPlay);

        if (activity != null && params != null) {
            activity.setPictureInPictureParams(params);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    protected abstract PictureInPictureParams getPictureInPictureParams(Activity activity, boolean playing, boolean nowPlay);

}
