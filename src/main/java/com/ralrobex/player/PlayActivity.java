/*
 * Hosts one video player view, registering it with the voice broadcast picker on setup and
 * removing it on destroy. On the first resume it loads a fixed URL source into the player. Every
 * resume turns auto-play on and every stop turns it off, and both pass the lifecycle call to the
 * view. Each orientation change and each resume resizes the view: 16:9 in portrait, the full
 * window in landscape. The field is nulled on destroy, which is why later callbacks check it.
 */
package com.ralrobex.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
    /**
     * Set after the first onResume, so the default video is loaded once per activity instance and
     * not on every return from the background.
     */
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
        // Paired with remmoveVideoAndLivePlayerView in onDestroy, which is given this same view.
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
        // Tracing starts before super.onCreate and the end marker follows it, so the measured span
        // covers the base activity's creation work.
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
        // The null check makes teardown run once per view; nulling the field makes later key and
        // layout callbacks skip it.
        if (this.playerView != null) {
            VoiceBroadcastManagerPicker.newInstances().remmoveVideoAndLivePlayerView(this.playerView);
            this.playerView.onDestroy();
            this.playerView = null;
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The view sees the key first. If it returns true, or there is no view, the base activity
        // handles the key as well. If it returns false, the activity returns false without calling
        // super.
        if (this.playerView == null || this.playerView.onKeyDown(i, keyEvent)) {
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
        if (!this.hasAutoStarted) {
            playDefaultVideo();
        }
        this.hasAutoStarted = true;
        // Layout is applied on every resume, not only on configuration changes, so the activity
        // always comes back at the size for its current orientation.
        adjustLayoutForOrientation();
        if (this.playerView != null) {
            // Turned off again in onStop, so auto-play matches the visible part of the activity's
            // lifetime.
            this.playerView.setAutoPlay(true);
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
        if (this.playerView != null) {
            this.playerView.setAutoPlay(false);
            this.playerView.onStop();
        }
    }

    private void playDefaultVideo() {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(PlayParameter.PLAY_PARAM_URL_VIDEO);
        playSource(urlSource);
    }

    private void playSource(UrlSource urlSource) {
        // A null source is ignored, but playerView is used without a check, so this only runs
        // while the view exists, as on the first resume.
        if (urlSource == null) {
            return;
        }
        this.playerView.setOperatorPlay(true);
        this.playerView.setLocalSource(urlSource);
    }

    // Portrait: 16:9 player with system bars; landscape: full-screen player.
    private void adjustLayoutForOrientation() {
        if (this.playerView == null) {
            return;
        }
        // Any orientation other than portrait and landscape leaves the layout as it was.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Clear FLAG_FULLSCREEN and reset the system UI flags, so the status and navigation
            // bars come back after landscape.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.playerView.getLayoutParams();
            // Height is width × 9 / 16, truncated to an int: a 1080-pixel-wide screen gives 607.5,
            // stored as 607.
            layoutParams.height = (int) ((ScreenUtils.getWidth(this) * 9.0f) / 16.0f);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // When DeviceUtil.isStrangePhone() is true, the window and system UI flags are left as
            // they are, and only the view's size changes.
            if (!DeviceUtil.isStrangePhone()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.playerView.setSystemUiVisibility(5894);
            }
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.playerView.getLayoutParams();
            layoutParams2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
    }

    private void handleShare() {
    }
}
