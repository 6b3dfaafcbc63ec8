/*
 * Shows one landscape player screen. onCreate requests content transitions before the base setup.
 * initView finds the container, puts a PlayLandscapeFragment built from the "playIntentBean" extra
 * into it, and then requests landscape orientation. The remaining lifecycle, touch and key
 * overrides only wrap their super calls with NBS instrumentation.
 */
package com.ralrobex.module.player.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.module.player.R;
import com.ralrobex.module.player.model.VideoIntentBean;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.Serializable;
import java.util.HashMap;

@NBSInstrumented
public class ShortVideoLandscapeActivity extends BaseActivity {
    /**
     * Assigned in initView but not read again; the fragment is placed by container id.
     */
    private FrameLayout playerContainer;

    /**
     * Public constant that nothing in this class reads.
     */
    public static final String IMG_TRANSITION = "IMG_TRANSITION";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_landscape;
    }

    @Override
    protected String getTag() {
        return "ShortVideoLandscapeActivity";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The fragment transaction is committed before the orientation request; the commit runs later,
     * so the fragment is created afterwards.
     */
    @Override
    protected void initView() {
        playerContainer = ViewUtils.findViewById(this, R.id.fl_player_container);
        loadPlayFragment();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }

    /**
     * If the extra is missing or is not a VideoIntentBean, no fragment is added and the container
     * stays empty.
     */
    private void loadPlayFragment() {
        Bundle bundle = getIntent().getExtras();
        Serializable object = bundle.getSerializable("playIntentBean");
        if (object instanceof VideoIntentBean) {
            VideoIntentBean playIntentBean = (VideoIntentBean) object;
            PlayLandscapeFragment detailFragment = PlayLandscapeFragment.newInstance(playIntentBean);
            // replace removes any fragment already in the container, so only this new fragment
            // remains.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_player_container, detailFragment)
                    .commit();
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
