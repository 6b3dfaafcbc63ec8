/*
 * Plays a fixed stream in a VR player drawn on the GLSurfaceView from player_activity_layout,
 * using the same steps as the router-registered player activity. It has no router annotation, so
 * it is started by its class. onCreate sets the layout and builds the player, lifecycle callbacks
 * pass pause, resume and release on to it, and the other overrides only add instrumentation hooks
 * around the framework calls.
 */
package com.ralrobex.displayui.main.test;

import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.aliyun.render.AliyunVRConfigBundle;
import com.aliyun.vr.AliVRPlayer;
import com.aliyun.vr.AliVRPlayerFactory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.displayui.R;

@NBSInstrumented
public class VrPlayerActivity extends FragmentActivity {
    public static final String CONFIG_BUNDLE = "configBundle";

    /**
     * The player is set in init during onCreate and used by every later lifecycle callback, so it
     * must exist before onResume.
     */
    private AliVRPlayer vrPlayer;

    private void init() {
        // Only the stream address is configured; the remaining options keep the player's defaults.
        AliyunVRConfigBundle bundle = AliyunVRConfigBundle.newInstance()
                .setUri("https://alivc-demo-vod.aliyuncs.com/588dd727c9ea468d9281655dd07fed2b/video/c2f4676d289746c1a3b26ff66861ab3d-077312d5b9ada182e16267ca3179e6e8-video-hd.m3u8");

        // The surface view is found in the layout set just before, so init depends on
        // setContentView having run.
        GLSurfaceView surfaceView = (GLSurfaceView) findViewById(R.id.surface_view);
        vrPlayer = AliVRPlayerFactory.
                createAliVRPlayer(this).
                setConfig(bundle).
                setGlSurfaceView(surfaceView);
        // The player is initialised after the config and the surface are attached.
        vrPlayer.init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        new StringBuilder().append(" orientation = ").append(getResources().getConfiguration().orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Instrumentation begin and end calls enclose super, the layout and the player set-up.
        NBSAppInstrumentation.activityCreateBeginIns(VrPlayerActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity_layout);
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release happens after super.onDestroy completes.
        vrPlayer.releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed on so the player stops and restarts along with the activity.
        vrPlayer.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VrPlayerActivity.this);
        super.onResume();
        vrPlayer.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches go to instrumentation first, then through normal dispatch, whose result is
        // returned.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(VrPlayerActivity.this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(VrPlayerActivity.this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported once before super, unlike the paired begin/end hooks used for start and
        // restart.
        NBSAppInstrumentation.activityStop(VrPlayerActivity.this);
        super.onStop();
    }
}
