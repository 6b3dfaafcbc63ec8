/*
 * A full-screen VR player opened through the router path "/display/ArouteVrPlayerActivity". It
 * plays a fixed stream on the layout's GLSurfaceView. onCreate inflates the layout and then builds
 * the player, and pause, resume and destroy are passed on to it. The remaining overrides wrap the
 * framework calls with instrumentation hooks and change no behaviour.
 */
package com.ralrobex.displayui.main.test;

import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.render.AliyunVRConfigBundle;
import com.aliyun.vr.AliVRPlayer;
import com.aliyun.vr.AliVRPlayerFactory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.displayui.R;

@Route(path = "/display/ArouteVrPlayerActivity")
@NBSInstrumented
public class ArouteVrPlayerActivity extends FragmentActivity {
    public static final String CONFIG_BUNDLE = "configBundle";

    /**
     * The player is created in onCreate, and onPause, onResume and onDestroy all use it, so init
     * must succeed before any of them run.
     */
    private AliVRPlayer vrPlayer;

    private void init() {
        // The config carries only the stream address; no other player options are set.
        AliyunVRConfigBundle bundle = AliyunVRConfigBundle.newInstance()
                .setUri("https://alivc-demo-vod.aliyuncs.com/588dd727c9ea468d9281655dd07fed2b/video/c2f4676d289746c1a3b26ff66861ab3d-077312d5b9ada182e16267ca3179e6e8-video-hd.m3u8");

        // The view must be present in player_activity_layout, which is why setContentView runs
        // before init.
        GLSurfaceView surfaceView = (GLSurfaceView) findViewById(R.id.surface_view);
        vrPlayer = AliVRPlayerFactory.
                createAliVRPlayer(this).
                setConfig(bundle).
                setGlSurfaceView(surfaceView);
        // init runs only after the config and the surface are both attached.
        vrPlayer.init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        new StringBuilder().append(" orientation = ").append(getResources().getConfiguration().orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end hooks bracket super, the layout and the player set-up, so the measured
        // create time includes all three.
        NBSAppInstrumentation.activityCreateBeginIns(ArouteVrPlayerActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity_layout);
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player's resources are released after the framework has torn down the activity.
        vrPlayer.releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Rendering is paused and resumed together with the activity so the GL surface follows the
        // lifecycle.
        vrPlayer.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ArouteVrPlayerActivity.this);
        super.onResume();
        vrPlayer.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to instrumentation first; normal dispatch and its result are
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The key code is reported before default handling, and the default result is returned.
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ArouteVrPlayerActivity.this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(ArouteVrPlayerActivity.this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported before super, with no begin/end pair unlike start and restart.
        NBSAppInstrumentation.activityStop(ArouteVrPlayerActivity.this);
        super.onStop();
    }
}
