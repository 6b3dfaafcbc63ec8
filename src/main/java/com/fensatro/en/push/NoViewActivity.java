/*
 * Push-click trampoline with no layout: it reads the "data" and "messageId" extras, hands them to
 * PushJumpUtil.forceJump and finishes at once. NBS instrumentation calls wrap each lifecycle and
 * input callback. onNewIntent also reports the intent to PushAutoTrackHelper.
 */
package com.fensatro.en.push;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.lib_getui.old.push.PushJumpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

@NBSInstrumented
public class NoViewActivity extends Activity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This begin call and activityCreateEndIns at the end of the method bracket all of the
        // creation work, so the end call has to stay last.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Portrait is requested on every API level except 26 (Android 8.0), where the orientation
        // is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // onCreate already runs on the UI thread, and Activity.runOnUiThread runs the action at
        // once in that case, so the jump happens before onCreate returns.
        runOnUiThread(new Runnable() {
             public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {NBSRunnableInstrumentation.preRunMethod(this);
                // Missing extras are passed on as null. The activity finishes only when an intent
                // is present.
                if (getIntent() != null) {
                    PushJumpUtil.forceJump(
                            getIntent().getStringExtra("data"),
                            getIntent().getStringExtra("messageId"));
                    finish();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an instance that is already running is reported to the analytics
        // helper after the framework call, but no jump is made for it.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
