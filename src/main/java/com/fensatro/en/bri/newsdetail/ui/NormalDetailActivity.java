/*
 * Shows one article. onCreate reads the news id from saved state or the launch intent and places a
 * NormalDetailFragment into the pager container. The page's title, summary, tags, first image and
 * publisher arrive later in an OnNewsDetailScrollChangeEvent on the EventBus, and the share
 * buttons, comment page and collect button read those fields, so actions taken before the event
 * arrives use whatever the fields held. Comments, the image viewer and full-screen video are shown
 * as fragments in main_container, and user actions are reported through statistics under the
 * article's id.
 */
package com.fensatro.en.bri.newsdetail.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.library.video.api.NewsVideoPlayerManager;

import com.fensatro.en.view.web.NativeWebView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.bri.DetailBaseActivity;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.newscomment.ui.NewsCommentFragment;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.ShareListener;
import com.fensatro.en.common.web.PureTextActivity;
import com.fensatro.en.common.web.WebParserHelper;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.news.newsdetail.bean.NewsImage;
import com.fensatro.en.news.newsdetail.event.OnNewsDetailScrollChangeEvent;
import com.fensatro.en.news.newsdetail.event.OnNewsVideoPlayEvent;
import com.fensatro.en.news.newsdetail.event.OnPhotoViewClickEvent;
import com.fensatro.en.news.newsdetail.fragment.NormalImageViewerFragment;
import com.fensatro.en.news.newsdetail.fragment.NormalVideoFullScreenFragment;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.StringUtil;
import com.fensatro.en.view.CustomDialog;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class NormalDetailActivity extends DetailBaseActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private RelativeLayout mTitleBar;
    private boolean isShowImage;
    private String newsSummary;
    private String newsTags;

    private int videoDuration = 0;
    private String mInnerText;
    private CustomDialog fontDialog = null;

    /**
     * The id goes under the "newsId" extra, the key initData reads. An intent with no extras at
     * all makes initData close the activity.
     */
    public static void startNormalNewsActivity(Activity activity, String newsId) {
        Intent intent = new Intent(activity, NormalDetailActivity.class);
        intent.putExtra("newsId", newsId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);

        // A restored instance reads newsId from its saved state. A fresh one reads it from the
        // launch intent's extras.
        if (savedInstanceState != null) {
            initData(savedInstanceState);
        } else {
            initData(getIntent().getExtras());
        }
        // The fragment transaction was committed before this line, but commit is asynchronous, so
        // it runs after setContentView has created news_detail_pager.
        setContentView(R.layout.activity_normal_detail);
        setShareListener(shareListener);
        setDetailListener(detailListener);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private NormalDetailFragment normalContentFragment;

    private void initData(Bundle bundle) {
        if (bundle != null) {
            // The fragment is created once per activity and reused on later calls, with only its
            // arguments replaced.
            if (normalContentFragment == null) {
                normalContentFragment = new NormalDetailFragment();
            }

            String newsId = bundle.getString("newsId");

            Bundle args = new Bundle();
            args.putString("newsId", newsId);
            normalContentFragment.setArguments(args);
            normalContentFragment.setNewsContent(mDetailTag, this);
            getSupportFragmentManager().beginTransaction().replace(R.id.news_detail_pager,  normalContentFragment)
                    .commit();

            // Records an exposure for the id just read, which is null if the bundle lacked the
            // key.
            ListStatisticsHelper.detailExposure(newsId, "文章");
        } else {
            // Without a bundle there is no article id to show, so the activity closes.
            finish();
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        ImageView mBackButton = (ImageView) V.$(this, R.id.news_detail_back);
        ImageView mShareButton = (ImageView) V.$(this, R.id.news_detail_more);
        mTitleBar = (RelativeLayout) V.$(this, R.id.news_detail_title_bar);
        mTitleBar.setVisibility(View.VISIBLE);
        mBackButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
    }

    ShareListener shareListener = new ShareListener() {
        @Override
        public void share(boolean isShow, int playForm) {
            if (isShow) {
                // Each platform code maps to its own statistics label. The codes 1 to 4 match the
                // buttons in onItemClicked: 1 Facebook, 2 Twitter, 3 WeChat, 4 WeChat circle. Code
                // 5 is the "more" entry. Any other code, or isShow false, records nothing.
                switch (playForm) {
                    case 1:
                        statistics("分享-Facebook");
                        break;
                    case 2:
                        statistics("分享-推特");
                        break;
                    case 3:
                        statistics("分享-微信好友");
                        break;
                    case 4:
                        statistics("分享-微信朋友圈");
                        break;
                    case 5:
                        statistics("分享-更多");
                        break;
                }

            }
        }

        @Override
        public void collect() {
            // Unlike detailListener.collect, this also calls collectNews before recording the
            // event.
            collectNews(newsId);
            statistics("收藏");
        }

        @Override
        public void font() {
            fontDialog();
            statistics("字体");
        }
    };

    @Override
    protected void enterFullScreen(boolean isFull) {
        super.enterFullScreen(isFull);

        // Full screen hides the title bar, and leaving it shows the bar again.
        if (isFull) {
            mTitleBar.setVisibility(View.GONE);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClicked(View view) {
        switch (view.getId()){
            case R.id.share_weChat:
                // The share call runs whether or not WeChat is installed. Only the share(true, n)
                // report is skipped when the app is missing. The same pattern holds for the other
                // three platforms.
                shareToWeChat(newsId, null, newsTitle, newsSummary, mFirstImageUrl);
                if (SocialUtil.isInstall(this, SocialUtil.PACKAGE_NAME_WECHAT))
                    share(true, 3);
                break;
            case R.id.share_weChat_circle:
                shareToWeChatCircle(newsId, null,  newsTitle, newsSummary, mFirstImageUrl);
                if (SocialUtil.isInstall(this, SocialUtil.PACKAGE_NAME_WECHAT))
                    share(true, 4);
                break;
            case R.id.share_facebook:
                shareToFacebook(newsId, null, newsTags, newsTitle);
                if (SocialUtil.isInstall(this, SocialUtil.PACKAGE_NAME_FACEBOOK))
                    share(true, 1);
                break;
            case R.id.share_twitter:
                shareToTwitter(newsId, null, newsTags, newsTitle);
                if (SocialUtil.isInstall(this, SocialUtil.PACKAGE_NAME_TWITTER))
                    share(true, 2);
                break;
        }
    }

    @Override
    public void onNewsImageClicked(int position, ArrayList<NewsImage> newsImage) {
        viewImages(position, newsImage);
    }

    @Override
    protected void showCommentsPage(String name, String avatarUrl) {
        // A pending request to open comments passes the stored first comment and then clears the
        // flag, so the first comment is attached only once. Otherwise a plain comment page is
        // shown.
        if (mIsGotoCommentsPage) {
            NewsCommentFragment fragment = new NewsCommentFragment().setData(newsId, name, avatarUrl).setInfo(mDetailTag)
                    .setFirstComment(mCommentBean);
            mIsGotoCommentsPage = false;
            goCommentFragment(fragment);
        } else {
            showFragment(R.id.main_container, new NewsCommentFragment().setData(newsId, name, avatarUrl).setInfo(mDetailTag));
        }
        isCommentShown = true;
    }

    @Override
    public void onViewMoreComments(String name, String avatarUrl) {
        showCommentsPage(name, avatarUrl);
    }

    @Override
    public void onNewsContent(WebParserHelper.WebParams webParams) {
        // A null result is ignored. A non-empty link opens as a web page in PureTextActivity.
        // Otherwise the news id, topic id and data mode open another article's detail page.
        if (webParams == null) {
            return;
        }
        if (!TextUtils.isEmpty(webParams.link)) {
            Intent webIntent = new Intent(this, PureTextActivity.class);
            webIntent.putExtra("websites_searchurl", webParams.link);
            startActivity(webIntent);
        } else {
            NewsBean newsBean = new NewsBean();
            newsBean.setNewsId(webParams.newsId);
            newsBean.setTopicId(webParams.topicUniqueId);
            newsBean.setContentType(webParams.dataMode);
            NavigatorManager.gotoBriDetailPage(this, newsBean);
        }
    }

    @Override
    public void onFloatingClick() {
        // If isCurrentAudio is false, this page closes and the detail page of the item PDAudio
        // holds opens instead. If it is true, nothing happens.
        if (!isCurrentAudio()) {
            finish();
            NewsBean newsBean = new NewsBean();
            newsBean.setNewsId(PDAudio.getInstance().getId());
            newsBean.setContentType(PDAudio.getInstance().getContentType());
            NavigatorManager.gotoBriDetailPage(this, newsBean);
        }
    }

    private void viewImages(int position, ArrayList<NewsImage> newsImage) {

        // The viewer starts at the tapped position, and the status bar switches to the dark style
        // while images are shown.
        NormalImageViewerFragment fragment = new NormalImageViewerFragment();
        fragment.setImages(newsImage, position);
        showFragment(R.id.main_container, fragment, true);
        blackImmersionBar();
        isShowImage = true;
    }

    private void fontDialog() {
    }


    private void statistics(String operare){
        ListStatisticsHelper.detailOperate(newsId, "文章", operare);
    }

    private boolean isNewsCollected(String newsId) {
        // A null id counts as not collected, and so does a failed database read. Finding a row
        // under the id means collected.
        if (newsId == null) {
            return false;
        }

        try {
            FavoritesDataBean bean = GreenDaoHelper.getDaoInstance()
                    .getFavoritesDataBeanDao().load(newsId);
            if (bean != null) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.news_detail_back:
                handleBackClick();
                break;

            case R.id.news_detail_more:
                // Both buttons open sharing with the same fields and differ only in the last flag.
                // The collect state comes from mCollectButton, which the scroll event keeps in
                // step with the database.
                shareNews(newsId, null, newsTitle, newsTags, newsSummary, mFirstImageUrl, mCollectButton.isSelected(), true);
                break;
            case R.id.news_detail_share:
                shareNews(newsId, null, newsTitle, newsTags, newsSummary, mFirstImageUrl, mCollectButton.isSelected(), false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        // Begin and end markers bracket super.onResume. onRestart and onStart follow the same
        // pattern.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        resetImmersionBar();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // normalContentFragment is null only when initData closed the activity for lack of a
        // bundle.
        if (normalContentFragment != null) {
            normalContentFragment.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player held by the shared NewsVideoPlayerManager when this page is
        // destroyed.
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (isCommentShown) {
            isCommentShown = false;
        } else if (isShowImage) {
            isCommentShown = false;
        }
        // In landscape a back press only rotates the screen to portrait and consumes the press. In
        // portrait the normal back handling runs. The immersion bar is reset in both cases.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            super.onBackPressed();
        }
        resetImmersionBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayEvent(OnNewsVideoPlayEvent event) {
        // Only ACTION_VIDEO_FULL_SCREEN opens the full-screen video fragment. Other types are
        // ignored here.
        if (event.type == NativeWebView.ACTION_VIDEO_FULL_SCREEN) {

            NormalVideoFullScreenFragment normalVideoFullScreenFragment = new NormalVideoFullScreenFragment();
            // The event's video view and callback are handed to the full-screen fragment.
            normalVideoFullScreenFragment.setVideoView(event.view, event.callback);

            showFragment(R.id.main_container, normalVideoFullScreenFragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoViewClickEvent(OnPhotoViewClickEvent event) {
        // Any photo click event calls popupFragment, whatever the event holds.
        popupFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsDetailScrollChangeEvent(OnNewsDetailScrollChangeEvent event) {
        // Only events tagged with this page's mDetailTag are applied, so events from other detail
        // pages change nothing. An empty media name keeps the previous publisher name.
        if (mDetailTag == event.tag) {
            mPublisherAvatarUrl = event.avatarUrl;
            if(!StringUtil.isStringNullOrEmpty(event.mediaName)){
                mPublisherNameText = event.mediaName;
            }

            // The collect button is checked against the database on every matching event.
            mCollectButton.setSelected(isNewsCollected(newsId));

            videoDuration = event.videoDuration;
            newsSummary = event.newsSummary;
            newsTitle = event.newsTitle;
            newsTags = event.newsTags;

            // The name and avatar are set above before this call, so a pending comments page opens
            // with the publisher from this event.
            if(mIsGotoCommentsPage) {
                showCommentsPage(mPublisherNameText, mPublisherAvatarUrl);
            }

            mInnerText=event.innerText;
            mFirstImageUrl = event.firstImageUrl;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


    /**
     * These callbacks only record statistics. The collect here does not call collectNews.
     */
    DetailListener detailListener = new DetailListener() {
        @Override
        public void comment() {
            statistics("评论");
        }

        @Override
        public void collect() {
            statistics("收藏");
        }
    };
}
