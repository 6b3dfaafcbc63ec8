/*
 * WeChat callback activity that turns a launch request from WeChat into in-app navigation.
 * onShowMessageFromWXReq takes the extInfo string from the message's media object and passes it to
 * handlePullUpData. If the app is already open, that method routes the data at once; otherwise it
 * stores the data in Constants.isPullup and Constants.pulldata and starts AppMainActivity. A
 * restore with saved state instead restarts the welcome screen and kills the process.
 */
package com.fensatro.en.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.splash.utils.WelcomeUtils;
import com.fensatro.en.R;

@NBSInstrumented
public class WXEntryActivity extends WechatHandlerActivity {
    /**
     * 处理微信上拉服务的数据
     * @param data 上拉服务的拓展数据
     */
    private void handlePullUpData(String data){
        if (ProcessUtils.opened()) {
            //已经打开了应用，自动跳转到指定页面
            this.overridePendingTransition(R.anim.fade_in_out_from_1_to_1, R.anim.fade_in_out_from_1_to_1);
            WelcomeUtils.dealJumpUp(data);
        } else {
            //应用未启动
            Constants.isPullup = true;
            Constants.pulldata = data;

            Intent intent = new Intent();
            intent.setClass(this, AppMainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Logger.t("WXEntryActivity").d("onCreate=====>");
        // A non-null bundle means the system is recreating this activity rather than WeChat
        // launching it fresh. In that case the welcome screen is started and then the current
        // process is killed.
        if (savedInstanceState != null) {
            ProcessUtils.startWelcomeActivity();
            Process.killProcess(Process.myPid());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage message) {
        super.onGetMessageFromWXReq(message);
        Logger.t("WXEntryActivity").d("onGetMessageFromWXReq=====>");
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        super.onShowMessageFromWXReq(message);
        Logger.t("WXEntryActivity").d("onShowMessageFromWXReq=====>");
        if (message != null) {
            Logger.t("WXEntryActivity").d(" WXEntryActivity onShowMessageFromWXReq ===> " + message.wxminiprogram_ext_msg);
            // The cast requires the media object to be a WXAppExtendObject; any other type throws
            // ClassCastException here.
            WXAppExtendObject mediaObject = (WXAppExtendObject) message.mediaObject;
            // Missing or empty extInfo is ignored, so such messages lead to no navigation.
            if (mediaObject != null && !TextUtils.isEmpty(mediaObject.extInfo)) {
                handlePullUpData(mediaObject.extInfo);
            }
        }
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
