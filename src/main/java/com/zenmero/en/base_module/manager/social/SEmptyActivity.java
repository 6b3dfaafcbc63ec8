/*
 * Hosts third-party login and Facebook sharing in a blank Activity, launched by the static login
 * and share helpers with the request carried in Intent extras. onCreate picks a handler from the
 * extras and gives it a fresh SocialBuilder whose listener is this activity, then onActivityResult
 * forwards results to that handler. Each callback is relayed to the Observable singleton, which
 * reaches the observer that SocialBuilder registered. The activity finishes on an unknown request
 * or when it resumes a second time. The remaining lifecycle overrides only wrap the super calls
 * with tracing instrumentation.
 */
package com.zenmero.en.base_module.manager.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zenmero.en.base_module.manager.social.login.FacebookLogin;
import com.zenmero.en.base_module.manager.social.login.ILogin;
import com.zenmero.en.base_module.manager.social.login.TwitterLogin;
import com.zenmero.en.base_module.manager.social.login.UserEntity;
import com.zenmero.en.base_module.manager.social.login.WeChatLogin;
import com.zenmero.en.base_module.manager.social.share.FacebookShare;

/**
 * 用于转接 分享 登录的请求事件：Facebook 分享，以及 Facebook、Twitter、微信的登录
 */

public class SEmptyActivity extends Activity implements ISocialListener {

    private static final String KEY_TYPE = "type";
    private static final String KEY_URL = "url";
    /**
     * KEY_LOGIN_TYPE carries a PlatformType int.
     */
    private static final String KEY_LOGIN_TYPE = "login_url";

    public NBSTraceUnit _nbs_trace;

    public static void login(Context context,int loginType) {
        Intent intent = new Intent(context, SEmptyActivity.class);
        intent.putExtra(KEY_TYPE, OperateType.Login);
        intent.putExtra(KEY_LOGIN_TYPE, loginType);
        context.startActivity(intent);
    }

    public static void share(Context context, String url) {
        Intent intent = new Intent(context, SEmptyActivity.class);
        intent.putExtra(KEY_TYPE, OperateType.Share);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * Set on the first onResume, and any later resume finishes the activity.
     */
    private boolean isAlreadyStart;

    private FacebookShare mFbShare;
    private ILogin mLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // A missing type extra defaults to 0, which matches neither OperateType, so the activity
        // finishes at once.
        int type = getIntent().getIntExtra(KEY_TYPE, 0);
        if (OperateType.Login == type) {
            login();
        } else if (OperateType.Share == type) {
            share();
        } else {
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void login() {
        // A missing extra defaults to Facebook. WeChat_Moments or any other value finishes without
        // creating a handler, so no callback is sent and the observer stays registered.
        int loginType = getIntent().getIntExtra(KEY_LOGIN_TYPE, PlatformType.Facebook);

        switch (loginType) {
            case PlatformType.Facebook:
                mLogin = new FacebookLogin();
                break;
            case PlatformType.Twitter:
                mLogin = new TwitterLogin();
                break;
            case PlatformType.WeChat:
                mLogin = new WeChatLogin();
                break;
            default:
                finish();
                break;
        }

        if (mLogin != null) {
            // This builder is separate from the caller's. Its listener is this activity, so
            // results come back through the four callbacks below and on to Observable.
            mLogin.login(Social.with(this).listener(this));
        }
    }

    private void share() {
        String url = getIntent().getStringExtra(KEY_URL);
        // An empty URL ends the activity without notifying the observer.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        // Sharing from here is Facebook only. Other platforms are handled directly in
        // SocialBuilder.share.
        mFbShare = new FacebookShare();
        mFbShare.share(Social.with(this)
                .url(url)
                .listener(this));
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // the second resume means the user returned from the third-party page
        if (!isAlreadyStart) {
            isAlreadyStart = true;
        } else {
            finish();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both handlers are offered every result, but only one is non-null, since each launch runs
        // either a login or a share.
        if (mFbShare != null) {
            mFbShare.onActivityResult(requestCode, resultCode, data);
        }

        if(mLogin != null) {
            mLogin.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void start(int operateType) {
        // These four callbacks relay to the Observable singleton. Success, fail and cancel also
        // clear its listener, so a second terminal event from a handler is dropped.
        Observable.getInstance().notifyStart(operateType);
    }

    @Override
    public void success(int operateType, UserEntity data) {
        Observable.getInstance().notifySuccess(operateType, data);
    }

    @Override
    public void fail(int operateType, Throwable error) {
        Observable.getInstance().notifyFail(operateType, error);
    }

    @Override
    public void cancel(int operateType) {
        Observable.getInstance().notifyCancel(operateType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
    }
}
