package com.ralrobex.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.source.UrlSource;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.player.constant.PlayParameter;
import com.ralrobex.player.listener.OnShareClickListener;
import com.ralrobex.player.playerutil.ScreenUtils;
import com.ralrobex.player.vodice.VoiceBroadcastManagerPicker;
import com.ralrobex.player.widget.VideoAndLivePlayerView;
import com.ralrobex.toolset.system.DeviceUtil;

@NBSInstrumented
@Route(path = "/player/PlayActivity")
public class PlayActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private boolean hasAutoStarted = false;
    private VideoAndLivePlayerView playerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected String getTag() {
        return "PlayActivity";
    }

    @Override
    protected void initView() {
        this.playerView = findViewById(R.id.playerView);
        this.playerView.setOnShareClickListener(new OnShareClickListener() {
            @Override
            public void onShareClick() {
                PlayActivity.this.handleShare();
            }
        });
        VoiceBroadcastManagerPicker.newInstances().addVideoAndLivePlayerView(this.playerView);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        adjustLayoutForOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoAndLivePlayerView videoAndLivePlayerView = this.playerView;
        if (videoAndLivePlayerView != null) {
            // Unregister before destroying the view. The field is cleared afterwards so later
            // calls find it null.
            VoiceBroadcastManagerPicker.newInstances().remmoveVideoAndLivePlayerView(this.playerView);
            this.playerView.onDestroy();
            this.playerView = null;
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        VideoAndLivePlayerView videoAndLivePlayerView = this.playerView;
        // If the player returns false, the key is not passed to the activity, so the activity's
        // default handling, such as Back, is skipped.
        if (videoAndLivePlayerView == null || videoAndLivePlayerView.onKeyDown(i, keyEvent)) {
            return super.onKeyDown(i, keyEvent);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The default source is set only on the first resume, so coming back from the background
        // keeps the current source.
        if (!this.hasAutoStarted) {
            playDefaultVideo();
        }
        this.hasAutoStarted = true;
        adjustLayoutForOrientation();
        VideoAndLivePlayerView videoAndLivePlayerView = this.playerView;
        if (videoAndLivePlayerView != null) {
            // Auto-play is turned on here and off in onStop, so playback follows the activity's
            // visibility.
            videoAndLivePlayerView.setAutoPlay(true);
            this.playerView.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        VideoAndLivePlayerView videoAndLivePlayerView = this.playerView;
        if (videoAndLivePlayerView != null) {
            videoAndLivePlayerView.setAutoPlay(false);
            this.playerView.onStop();
        }
    }

    private void playDefaultVideo() {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(PlayParameter.PLAY_PARAM_URL_VIDEO);
        playSource(urlSource);
    }

    /**
     * This needs playerView to be set, which initView does; a null source is ignored.
     */
    private void playSource(UrlSource urlSource) {
        if (urlSource == null) {
            return;
        }
        this.playerView.setOperatorPlay(true);
        this.playerView.setLocalSource(urlSource);
    }

    // Portrait: 16:9 player with system bars; landscape: full-screen player.
    private void adjustLayoutForOrientation() {
        VideoAndLivePlayerView videoAndLivePlayerView = this.playerView;
        if (videoAndLivePlayerView == null) {
            return;
        }
        // Configuration orientation 1 is portrait and 2 is landscape; any other value leaves the
        // layout as it was.
        int i = getResources().getConfiguration().orientation;
        if (i == 1) {
            // Clear FLAG_FULLSCREEN (1024) and reset the system UI flags to 0, so the status and
            // navigation bars come back after landscape.
            getWindow().clearFlags(1024);
            this.playerView.setSystemUiVisibility(0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.playerView.getLayoutParams();
            // The height keeps a 16:9 ratio from the screen width. For example, a width of 1080
            // gives 1080 * 9 / 16 = 607.5, truncated to 607.
            layoutParams.height = (int) ((ScreenUtils.getWidth(this) * 9.0f) / 16.0f);
            layoutParams.width = -1;
        } else if (i == 2) {
            if (!DeviceUtil.isStrangePhone()) {
                // On devices where DeviceUtil.isStrangePhone() is true, the window and system bars
                // are left alone, but the player is still stretched to MATCH_PARENT.
                getWindow().setFlags(1024, 1024);
                // 5894 combines the immersive-sticky, hide-navigation, fullscreen and
                // layout-stable/hide-navigation/fullscreen system UI flags.
                this.playerView.setSystemUiVisibility(5894);
            }
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.playerView.getLayoutParams();
            layoutParams2.height = -1;
            layoutParams2.width = -1;
        }
    }

    private void handleShare() {
    }
}
