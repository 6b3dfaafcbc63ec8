/*
 * Hosts a player view for full-screen landscape playback of one video described by a
 * VideoIntentBean in the fragment arguments. initView finds the player view and binds orientation,
 * share and brightness listeners. It then copies the title, cover, start position and URL from the
 * arguments and hands the view to the shared PlayHelper. The URL is set as the source on the first
 * onResume after each view creation, tracked by sourceLoaded; later lifecycle calls only pause,
 * resume, stop or destroy the player. A mode value from the arguments decides looping and whether
 * the helper refreshes the view mode.
 */
package com.ralrobex.module.player.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.source.UrlSource;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.module.player.R;
import com.ralrobex.module.player.model.VideoIntentBean;
import com.ralrobex.player.listener.OnOrientationChangeListener;
import com.ralrobex.player.listener.OnScreenBrightnessListener;
import com.ralrobex.player.playerutil.PlayHelper;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.VideoAndLivePlayerView;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * description ：横屏播放控制类
 */
public class PlayLandscapeFragment extends BaseFragment {
    private VideoAndLivePlayerView playerView;
    private PlayHelper playHelper;
    /**
     * Mode passed in the arguments, and 2 when the fragment is created through the one-argument
     * newInstance. A value of 3 turns looping off and skips refreshPlayerViewMode in onResume.
     */
    private int activityLandscape;
    private String videoUrl;
    private PlayLandscapeFragment.ScreenModeChangeListener screenModeChangeListener;
    /**
     * Cleared in onDestroyView so that a recreated view loads the source again on its next resume.
     */
    private boolean sourceLoaded = false;

    /**
     * Holds the fragment weakly, so the player view keeping this listener does not keep the
     * fragment reachable.
     */
    private static class WeakScreenBrightnessListener implements OnScreenBrightnessListener {

        private WeakReference fragmentRef;

        public WeakScreenBrightnessListener(PlayLandscapeFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            PlayLandscapeFragment fragment = (PlayLandscapeFragment) fragmentRef.get();
            if (null != fragment) {
                // The brightness is applied both to the activity window and to the player view.
                fragment.applyWindowBrightness(brightness);
                if (null != fragment.getPlayerView()) {
                    fragment.getPlayerView().setScreenBrightness(brightness);
                }
            }
        }
    }


    /**
     * 初始化播放帮助类
     */
    private void initPlayHelper() {
        // Shared singleton. The player view is attached only if initView has already found it, and
        // the context is the host activity.
        playHelper = PlayHelper.getInstance();
        if (getPlayerView() != null) {
            playHelper.setPlayerView(getPlayerView());
        }
        playHelper.setContext(getActivity());
    }

    @Nullable
    @Override
    protected String getLogTag() {
        return null;
    }

    /**
     * 解析传递过来的参数
     */
    private void parseArguments() {
        // Must run after playerView is set, since it writes to the view directly. With no
        // arguments or no VideoIntentBean it returns early, leaving videoUrl null and
        // activityLandscape 0.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        Serializable serializable = arguments.getSerializable("playIntentBean");
        if (serializable == null || !(serializable instanceof VideoIntentBean)) {
            Logger.t("PlayLandscapeFragment").e("video info error");
            return;
        }
        int landscape = arguments.getInt("activity_landscape");
        activityLandscape = landscape;
        playerView.setActivityLandscape(landscape);
        VideoIntentBean videoIntentBean = (VideoIntentBean) serializable;
        playerView.setTitle(videoIntentBean.getTitle());
        playerView.setCoverUrl(videoIntentBean.getCoverUrl());
        playerView.seekTo(videoIntentBean.getProgress());
        videoUrl = videoIntentBean.getVideoUrl();
    }

    /**
     * 设置播放源
     *
     * @param urlSource 播放源
     * @param loop      是否循环播放
     */
    private void setPlaySource(UrlSource urlSource, boolean loop) {
        if (urlSource == null) {
            return;
        }
        // Only a null source is rejected; the operator-play and loop flags are set on the view
        // before the source is handed over.
        playerView.setOperatorPlay(true);
        playerView.setLoop(loop);
        playerView.setLocalSource(urlSource);
    }

    private void bindPlayerListeners() {
        playerView.setOrientationChangeListener(new OnOrientationChangeListener() {
            @Override
            public void orientationChange(boolean from, AliyunScreenMode currentMode) {
                // Forwarded only when from is true. screenModeChangeListener is used without a
                // null check, so it must be set through setScreenModeChangeListener before such a
                // change arrives.
                if (!from) {
                    return;
                }
                screenModeChangeListener.onChangeToScreenMode(currentMode);
            }
        });
        playerView.setOnShareClickListener(() -> onShareClick());
        playerView.setOnScreenBrightnessListener(
                new WeakScreenBrightnessListener(this));
    }

    private void playUrl(String videoUrl, boolean loop) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        setPlaySource(urlSource, loop);
    }

    private static void onShareClick() {

    }

    private void applyWindowBrightness(int brightness) {
        //获得window对象
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Treats brightness as a percentage of the window's 0-to-1 brightness range, so 60 becomes
        // 0.6.
        float screenBrightness = brightness / 100f;
        params.screenBrightness = screenBrightness;
        window.setAttributes(params);
    }

    private void refreshPlayerViewMode() {
        // playHelper stays null until initView runs, so a configuration change before that is
        // ignored.
        if (playHelper != null) {
            playHelper.updatePlayerViewMode();
        }
    }

    public PlayLandscapeFragment() {
        super();
    }

    public static PlayLandscapeFragment newInstance(VideoIntentBean videoIntentBean) {
        // Uses mode 2, which loops and refreshes the view mode on resume.
        return newInstance(2, videoIntentBean);
    }

    /**
     * 创建对象，并设置固定参数
     *
     * @return PlayLandscapeFragment
     */
    public static PlayLandscapeFragment newInstance(int activityLandscape, VideoIntentBean videoIntentBean) {
        // Arguments go into a Bundle so the framework restores them with the fragment;
        // parseArguments reads the same two keys.
        PlayLandscapeFragment fragment = new PlayLandscapeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("activity_landscape", activityLandscape);
        bundle.putSerializable("playIntentBean", videoIntentBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_play_landscape;
    }

    public VideoAndLivePlayerView getPlayerView() {
        return playerView;
    }

    @Override
    protected void initView(View view) {
        // Order matters here: the listeners and arguments need playerView, and initPlayHelper
        // passes it on to the helper.
        playerView = (VideoAndLivePlayerView) ViewUtils.findViewById(view, R.id.playerView);
        bindPlayerListeners();

        parseArguments();

        initPlayHelper();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshPlayerViewMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper held in the field and then whatever the singleton currently returns.
        // playerView is already null if onDestroyView ran, hence the guard.
        if (playHelper != null) {
            playHelper.release();
        }
        if (PlayHelper.getInstance() != null) {
            PlayHelper.getInstance().release();
        }
        if (playerView != null) {
            playerView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sourceLoaded = false;
        if (playerView != null) {
            // Stops the net-speed display before destroying the player, then drops the reference
            // so later lifecycle callbacks skip the view.
            playerView.endShowNetSpeed();
            // 释放播放器
            playerView.onDestroy();
            playerView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            // Autoplay is switched off before pausing and back on in onResume.
            playerView.setAutoPlay(false);
            playerView.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The source is set on the first resume after the view is created; later resumes just
        // restart the existing player.
        if (!sourceLoaded) {
            // Loops in every mode except 3.
            boolean isLoop = activityLandscape == 3 ? false : true;
            playUrl(videoUrl, isLoop);
        }
        sourceLoaded = true;
        if (activityLandscape != 3) {
            refreshPlayerViewMode();
        }
        if (playerView != null) {
            playerView.setAutoPlay(true);
            playerView.onResume();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.setAutoPlay(false);
            playerView.onStop();
        }
    }

    public void setScreenModeChangeListener(
            PlayLandscapeFragment.ScreenModeChangeListener screenModeChangeListener) {
        this.screenModeChangeListener = screenModeChangeListener;
    }


    public interface ScreenModeChangeListener {

        void onChangeToScreenMode(AliyunScreenMode currenMode);

    }

}
