/*
 * Launch ad screen: the presenter reads the stored ad, and showAdvertisement loads its picture,
 * chooses what a tap on it does and starts a per-second countdown. The countdown's end, the skip
 * label or a tap then goes through the presenter back into one of the three navigation methods.
 * mPresenter is set only in getPresenter, so initData and configViews depend on that having run
 * first. Every way out first clears all messages on the countdown handler, so a late tick cannot
 * trigger a second navigation after the screen has left.
 */
package com.fensatro.en.app.main.adv;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.common.web.PureTextActivity;
import com.fensatro.en.news.BaseActivity;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AdvActivity extends BaseActivity implements AdvContract.AdvView, CountTimeHandler.CountTime {
    public NBSTraceUnit _nbs_trace;
    private AdvPresenterImpl mPresenter;
    private TextView tv_skip;
    private ImageView iv_adv;
    /**
     * Created on the first showAdvertisement call and reused on later calls; it holds this
     * activity only through a weak reference.
     */
    private CountTimeHandler mCountTimeHandler;

    @Override
    protected boolean isNeedBaseStatusColor() {
        return false;
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        mPresenter = new AdvPresenterImpl();
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adv;
    }

    @Override
    protected void initViews() {
        iv_adv = V.$(this, R.id.iv_adv);
        tv_skip = V.$(this, R.id.tv_skip);
        // The skip label is moved below the status bar only when the base class has set up
        // mImmersionBar.
        if (mImmersionBar != null) {
            mImmersionBar.titleBarMarginTop(tv_skip).init();
        }
    }

    @Override
    protected void initData() {
        //获取广告
        mPresenter.getAdvertisement();
    }

    @Override
    protected void configViews() {
        tv_skip.setOnClickListener(v -> {
            mPresenter.skipToHomePage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void showAdvertisement(AdvDataBean advDataBean) {
        if (advDataBean == null) {
            return;
        }
        PDGlideLoader.loadImageNoTransfrom(this, advDataBean.getImageUrl(), iv_adv);
        // A jump link takes priority; otherwise a news id, a topic flag with a topic id, or any
        // non-zero dataMode opens the home screen with the ad. For example, empty toUrl and newsId
        // with isTopic 1 and a topicUniqueId leads to goHomeToTarget.
        if (!TextUtils.isEmpty(advDataBean.getToUrl())) {
            iv_adv.setOnClickListener(v -> {
                mPresenter.goToAdvWebView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            if (!TextUtils.isEmpty(advDataBean.getNewsId())
                    || (advDataBean.getIsTopic() != 0 && !TextUtils.isEmpty(advDataBean.getTopicUniqueId()))
                    || (advDataBean.getDataMode() != 0)
            ) {
                iv_adv.setOnClickListener(v -> {
                    mPresenter.goHomeToTarget();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                // Clearing the listener and disabling the view drops any tap action left from an
                // earlier call, so the picture cannot be tapped.
                iv_adv.setOnClickListener(null);
                iv_adv.setEnabled(false);
            }
        }

        // Pending ticks are removed before the times are reloaded, so two countdown chains never
        // run at once. Both times are set to lastTime, so every remaining second is shown.
        if (mCountTimeHandler != null) {
            mCountTimeHandler.removeMessages(CountTimeHandler.COUNT_TIME);
            mCountTimeHandler.setCountDownTime(advDataBean.getLastTime());
            mCountTimeHandler.setTotalTime(advDataBean.getLastTime());
        } else {
            mCountTimeHandler = new CountTimeHandler(this, advDataBean.getLastTime(), advDataBean.getLastTime());
        }
        // With lastTime 5 the label reads 5, 4, 3, 2, 1 one second apart, and the finish callback
        // comes about five seconds after this call; a lastTime of 0 finishes at once.
        mCountTimeHandler.sendEmptyMessageDelayed(CountTimeHandler.COUNT_TIME, 0);
    }

    @Override
    public void goToAdvWebView(AdvDataBean advDataBean) {
        if (mCountTimeHandler != null) {
            mCountTimeHandler.removeCallbacksAndMessages(null);
        }
        // The home screen is started through guideToActivity before the web page, and the link
        // travels under the websites_searchurl key.
        guideToActivity(HomePageActivity.class);
        Intent intent = new Intent(this, PureTextActivity.class);
        intent.putExtra("websites_searchurl", advDataBean.getToUrl());
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.finish();
    }

    @Override
    public void goToNextPage() {
        if (mCountTimeHandler != null) {
            mCountTimeHandler.removeCallbacksAndMessages(null);
        }
        guideToActivity(HomePageActivity.class);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.finish();
    }

    @Override
    public void goHomeToTarget(AdvDataBean advDataBean) {
        if (mCountTimeHandler != null) {
            mCountTimeHandler.removeCallbacksAndMessages(null);
        }
        Intent intent = new Intent(this, HomePageActivity.class);
        // The whole bean travels as a Serializable extra, so the home screen can read its news,
        // topic or dataMode target from it.
        intent.putExtra("detail_message_key", advDataBean);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onCountDownTick(int totalTime) {
        // Each tick formats the remaining seconds into the splash_adv_skip string.
        tv_skip.setText(String.format(getResources().getString(R.string.splash_adv_skip), totalTime));
    }

    @Override
    public void onCountDownFinish() {
        // The presenter answers by calling goToNextPage, so the countdown end and the skip label
        // lead to the same place.
        mPresenter.goToHomePage();
    }

    @Override
    public void showError(Throwable throwable) {
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the handler stops posting once the screen is gone.
        if (mCountTimeHandler != null) {
            mCountTimeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls in these lifecycle methods bracket each super call, so the
        // measured span covers the base class's own work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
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
    }

}
