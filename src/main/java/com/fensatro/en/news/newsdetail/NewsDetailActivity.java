/*
 * Hosts one news detail screen by choosing a fragment from the launching Intent's "news_type"
 * extra: an image-gallery fragment, or the normal fragment for articles and videos. The chosen
 * fragment receives all of the Intent's extras plus a "data_model" code. onCreate and onNewIntent
 * both run the same initFragment path, so a reused instance replaces its fragment. Sub-page calls
 * (showFragment, popupFragment, drag-up close) are forwarded to the current fragment. The shared
 * video player manager gets the first chance to handle back and is released in finish.
 * initFragment also sets the newsId and isVideo fields that the floating audio bar logic reads,
 * and creates the rotation observer that onStart and onStop start and stop.
 */
package com.fensatro.en.news.newsdetail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.rotation.RotationObserver;
import cn.britenor.library.video.utils.VideoConstant;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.common.BaseActivityNoMVP;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.news.newsdetail.fragment.ImageDetailFragment;
import com.fensatro.en.news.newsdetail.fragment.NormalNewsDetailFragment;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.UmengManager;

/**
 * 正常新闻详情页，图片新闻详情页
 */
public class NewsDetailActivity extends BaseActivityNoMVP{

    /**
     * Tracing unit for the performance instrumentation calls placed around the lifecycle methods
     * below.
     */
    public NBSTraceUnit _nbs_trace;

    String TAG = NewsDetailActivity.class.getSimpleName();
    /**
     * Created on first call to getCommonPresenter, so every later caller gets the same instance.
     */
    private NewsDetailPresenterImpl mPresenter = null;
    /**
     * Set by initFragment; showFragment, popupFragment and dragUpFinish call through it, so they
     * assume a fragment has already been chosen.
     */
    private NewsDetailFragment mCurrentFragment = null;
    /**
     * Set to true by a "news_video" Intent and read by isShowAudio; nothing in this class sets it
     * back to false.
     */
    boolean isVideo = false;//是否是视频，是否展示全局音频播控条
    /**
     * Set to true by a "news_image" Intent and read by finish to choose a fade exit.
     */
    private boolean isImage = false;

    /**
     * Built once in initFragment, which runs from onCreate before onStart starts it.
     */
    RotationObserver rotationObserver;
    String newsId;


    public NewsDetailPresenterImpl getCommonPresenter() {
        if (mPresenter == null) {
            mPresenter = new NewsDetailPresenterImpl(this);
        }
        return mPresenter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured;
        // activityCreateEndIns closes that span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initFragment(getIntent());

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void finish(){
        super.finish();

        // Runs on every finish that goes through this override; dragUpFinish calls super.finish
        // directly and so skips this release and the fade below.
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();

        if (isImage){
            // Image detail pages leave with a fade instead of the default window transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent delivered to an existing instance rebuilds the fragment and fields through
        // the same path as onCreate.
        initFragment(intent);
    }


    /**
     * 图片新闻
     */
    private void initImageNewsFragment(){
        mCurrentFragment = new ImageDetailFragment();
        // replace removes whatever is in main_container, so after repeated intents only the newest
        // fragment remains.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, mCurrentFragment).commit();
    }


    /**
     * 正常新闻/短视频
     */
    private void initCommonNewsFragment() {
        mCurrentFragment = new NormalNewsDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, mCurrentFragment).commit();
    }

    public void showFragment(Fragment fragment) {
        mCurrentFragment.showFragment(fragment);
    }

    @Override
    public void popupFragment() {
        mCurrentFragment.popupFragment();
    }


    @Override
    public void onBackPressed() {

        // If the video player manager reports it handled back, nothing else runs.
        if (NewsVideoPlayerManager.instance().onBackPressd()){
            return;
        }

        // The shared pause flag is set before either rotating or closing.
        VideoConstant.isNeedPause = true;
        // In landscape, the first back press only rotates to sensor portrait; a second press in
        // portrait closes the page.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to UmengManager after the base class handles it.
        UmengManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void dragUpFinish() {
        // The fragment reacts first. The activity then closes with a slide-up animation through
        // super.finish, bypassing this class's finish.
        mCurrentFragment.onDragUpClose();
        super.finish();
        overridePendingTransition(0, R.anim.slide_up_out);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        // rotationObserver is non-null here because onCreate always reaches initFragment's
        // creation step first.
        rotationObserver.startObserver();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
        // Observation stops whenever the page is no longer visible and restarts in onStart.
        rotationObserver.stopObserver();
    }


    private void initFragment(Intent intent) {
        // A null Intent finishes the page without choosing a fragment.
        if (intent != null) {
            String news_type = intent.getStringExtra("news_type");
            newsId = intent.getStringExtra("newsId");
            // The default code is 1. Traced values: "news_image" gives 5, "news_video" gives 6,
            // "news_normal" gives 1.
            int data_model = 1;

            // Each known type builds its fragment and records a detail exposure for newsId with a
            // type label; any other value calls finish and builds no fragment.
            switch (news_type) {
                //图集新闻
                case "news_image":
                    this.isImage = true;
                    initImageNewsFragment();
                    data_model = 5;
                    ListStatisticsHelper.detailExposure(newsId,"图集");
                    break;

                //视频新闻
                case "news_video":
                    initCommonNewsFragment();
                    isVideo = true;
                    data_model = 6;
                    ListStatisticsHelper.detailExposure(newsId,"视频");
                    break;

                //正常新闻
                case "news_normal":
                    initCommonNewsFragment();
                    data_model = 1;
                    ListStatisticsHelper.detailExposure(newsId,"文章");
                    break;

                default:
                    finish();
            }

            // Arguments are the Intent's extras plus data_model. The fragment transaction is
            // committed asynchronously, so they are set before the fragment is created.
            if (mCurrentFragment != null) {
                Bundle bundle = new Bundle();
                bundle.putAll(intent.getExtras());
                bundle.putInt("data_model", data_model);
                mCurrentFragment.setArguments(bundle);
            }
        } else {
            finish();
        }

        // Hardware acceleration is enabled for the window on every call.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // The null check keeps one observer across repeated initFragment calls from onNewIntent.
        if (rotationObserver == null) {
            rotationObserver = new RotationObserver(this, new Handler());
        }

    }


    @Override
    protected boolean isCurrentAudio() {

        // With no playing audio id, this news never counts as the current audio. Otherwise the
        // result is true only when the player's id equals newsId.
        if (TextUtils.isEmpty(PDAudio.getInstance().getId())){
            return false;
        }

        //如果当前新闻与当前播放地址一致，return true
        if (newsId.equals(PDAudio.getInstance().getId())){

            AppLog.d(TAG,"当前播放与当前新闻一致，不跳转");

            return true;
        }else {

            AppLog.d(TAG,"当前播放与当前新闻不一致，可跳转");

            return false;
        }
    }

    @Override
    public boolean isShowAudio() {
        //如果是视频，不显示播控
        if (isVideo){
            // Video pages hide the global audio control bar; all other types show it.
            return false;
        }
        return true;
    }

    @Override
    public void onFloatingClick() {

        //获取当前音频对应ID，如果与之不一致，跳转到详情页
        if (!isCurrentAudio()){

            // When the playing audio belongs to a different item, this page closes and opens that
            // item's detail page, built from the player's id and content type. When it matches,
            // the click does nothing.
            finish();

            ChannelNewsBean newsBean = new ChannelNewsBean();
            newsBean.setNewsId(PDAudio.getInstance().getId());
            newsBean.setDataMode(PDAudio.getInstance().getContentType());
            NavigatorManager.gotoDetailPage(this, newsBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is recorded by the instrumentation before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart is timed by the begin/end calls around super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
