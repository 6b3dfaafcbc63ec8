/*
 * Hosts a topic detail screen: it reads the topic id and page type from the launching intent, adds
 * the matching list fragment, and then acts as that fragment's data and action backend. The
 * fragment, cast to ICollectChangeListener and IDataChangeListener, calls refreshData,
 * loadMoreData or loadListFromDB and gets results back through the listener callbacks. Each
 * successful refresh stores the topic's cover, title, description, publish time, content type and
 * share info in fields that the share and favourite actions read later, and writes the topic to
 * the local greenDAO database. Favourite state is kept in one AtomicBoolean, which is updated from
 * the local database for guests and from collect/cancel requests for logged-in users.
 */
package com.fensatro.en.transform;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.event.VideoFullScreenEvent;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.common.BaseActivityNoMVP;
import com.fensatro.en.common.bean.ShareInfoBean;
import com.fensatro.en.common.bean.TopicDetail;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.news.topic.TopicNewsPresentImpl;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.transform.bean.LTopicDetailBean;
import com.fensatro.en.transform.bean.LTopicDetailWrapperBean;
import com.fensatro.en.transform.model.LTopicWrapperRequest;
import com.fensatro.en.transform.ui.AuthorListFragment;
import com.fensatro.en.transform.ui.ScrollNewsFragment;
import com.fensatro.en.transform.ui.ScrollNewsServerFragment;
import com.fensatro.en.util.NoDoubleClickUtils;
import com.fensatro.en.util.ThreadManager;
import com.fensatro.en.util.UmengManager;
import com.fensatro.en.video.topicvideo.model.CollectNewsBean;
import com.fensatro.en.video.topicvideo.request.CancelCollectNewsRequest;
import com.fensatro.en.video.topicvideo.request.CollectNewsRequest;
import com.fensatro.en.view.CustomDialog;
import com.zenmero.en.base_module.base.fragment.BaseFragmentNoMVP;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.ArrayUtil;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.view.EasyProgress;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicContainerActivity extends BaseActivityNoMVP implements StatusClickListener {
    /**
     * Page size passed with every topic list request, for both the first page and later pages.
     */
    public static final int PAGE_SIZE = 20;
    public NBSTraceUnit _nbs_trace;
    private String newsId = "";
    /**
     * Set by detailExposure from pageType (4, 5 or 3) and stored with local favourites; stays -1
     * if pageType is outside 1 to 3.
     */
    int topicType = -1;

    // 1: author card, 2: customized scroll news, 3: server scroll news
    @PageType
    private int pageType;

    private StatusView statusView;
    /**
     * One-based page counter: refreshData resets it to 1, and loadMoreData raises it before each
     * request and lowers it again when the request fails.
     */
    private int pageNo = 1;
    private EasyProgress mProgressView;
    /**
     * Cached from the latest successful refresh so a guest favourite can be built without another
     * request; they stay null until one arrives.
     */
    private String mTopImgUrlStr;
    private String mTopTitleStr;
    private String mTopDescStr;
    private long publishTime;
    /**
     * Server-supplied share data from the latest refresh; the Twitter, WeChat and system share
     * paths return early while it is null.
     */
    private ShareInfoBean shareInfo;
    /**
     * Topic content type from the latest refresh; -1 means no refresh has succeeded yet, and
     * collectNews refuses to save a guest favourite in that state.
     */
    private int dataMode = -1;

    public ImmersionBar mImmersionBar;

    //分享Dialog
    private CustomDialog shareDialog = null;

    //facebook分享
    private ShareDialog facebookShareDialog = null;
    private CallbackManager facebookCallbackManager = null;

    /**
     * Both refer to the single fragment added in injectDetailPage, so they are non-null once
     * onCreate has finished.
     */
    private ICollectChangeListener collectChangeListener;
    private IDataChangeListener dataChangeListener;
    /**
     * Current favourite state, read by the share dialog and collectNews and written through
     * onCollectionNewsResult or checkCollect.
     */
    private AtomicBoolean isCollect = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing start and the create-end call wrap the whole body so the trace covers layout
        // inflation and fragment setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_container);
        // Must run first: detailExposure and injectDetailPage both switch on pageType, which is
        // read here.
        obtainIntentData();
        detailExposure();
        // statusView is assigned before the fragment is added because showLoading, hideLoading and
        // the other status methods that the fragment may call dereference it.
        initView();
        initStatusBarHelper();
        // Throws IllegalArgumentException when pageType is not 1, 2 or 3, so an invalid news_type
        // extra stops the activity from being created.
        injectDetailPage();
        //直接跳转到详情也需要释放所有视频
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any shared video player still held by the list so playback does not outlive the
        // screen.
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFullScreenEvent event) {
        if (event.isLANDSCAPE()) {//横屏
            // Full screen is entered only for a player that exists, is in normal (not full-screen)
            // mode and is actually playing or paused, meaning not idle, errored or completed, and
            // only when its video direction is 0.
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isNormal()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isIdle() && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isError() && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isCompleted()) {
                if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().enterFullScreen(event.getOrientation());
                }
            }
        } else {//竖屏
            // Leaving landscape exits full screen only for a player that is currently full screen
            // with direction 0; other players are left alone.
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isFullScreen()) {
                if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().exitFullScreen();
                }
            }
        }
    }

    /**
     * true gives a white status bar with dark icons; false resets the bar to ImmersionBar
     * defaults.
     */
    public void updateStatusBar(boolean isDiff) {
        if (isDiff) {
            mImmersionBar.statusBarColor(R.color.base_white).statusBarDarkFont(true, 0.2f).init();
        } else {
            mImmersionBar.reset().init();
        }
    }

    public void diffStatusBar(View view) {
        // Resets the bar and lets ImmersionBar pad the given view as a title bar below the status
        // bar.
        mImmersionBar.reset().titleBar(view).init();
    }

    /**
     * Loads page 1 again, passes the result to the fragment through onRefresh, and captures share
     * and favourite metadata for later actions.
     */
    public void refreshData() {
        pageNo = 1;
        LTopicWrapperRequest.loadData(newsId, pageNo, PAGE_SIZE, new Callback() {
            @Override
            public void onResponse(Response response) {
                hideLoading();
                // A null response shows the empty view only when a listener is attached, and it is
                // always reported as a failed refresh.
                if (response == null) {
                    if (dataChangeListener != null) {
                        dataChangeListener.onRefresh(false, null);
                        showEmptyView();
                    }
                    return;
                }

                // A 404 status switches to the no-data view and does not notify the listener, so
                // the fragment keeps whatever it already shows.
                if (response.status == 404) {
                    statusView.inNoData();//栏目暂时下线的情况
                } else {
                    LTopicDetailWrapperBean bean = (LTopicDetailWrapperBean) response;
                    // An empty topic list still goes to the listener and is still saved, so the
                    // topic header metadata below is captured even though the empty view is shown.
                    if (ArrayUtil.isEmpty(bean.getData().getTopicNewsList())) {
                        showEmptyView();
                    }
                    if (dataChangeListener != null) {
                        dataChangeListener.onRefresh(true, bean);
                    }
                    LTopicDetailBean topicBean = bean.getData().getTopic();
                    //分享参数处理
                    dataMode = topicBean.getContentType();
                    // Author card pages (type 1) share and favourite with the author favour cover,
                    // and all other types use the general topic cover.
                    mTopImgUrlStr = pageType == 1 ? topicBean.getAuthorTopicFavorCover() : topicBean.getTopicCover();
                    mTopTitleStr = topicBean.getTitle();
                    mTopDescStr = topicBean.getIntroduction();
                    publishTime = topicBean.getPublishTime();
                    shareInfo = topicBean.getShareInfo();
                    // true makes save2DB replace the whole stored topic with this first page.
                    save2DB(bean, true);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                showErrorView(exception);
                if (dataChangeListener != null) {
                    dataChangeListener.onRefresh(false, null);
                }
            }
        });
    }

    /**
     * Requests the next page; pageNo is raised before the call so the callback reports the page
     * that was asked for.
     */
    public void loadMoreData() {
        ++pageNo;
        LTopicWrapperRequest.loadData(newsId, pageNo, PAGE_SIZE, new Callback() {
            @Override
            public void onResponse(Response response) {
                if (response == null) {
                    if (dataChangeListener != null) {
                        dataChangeListener.onLoadMore(pageNo, false, null);
                    }
                    // Undoes the increment so the next attempt asks for the same page again; for
                    // example, page 2 fails, the listener is told 2, and pageNo goes back to 1.
                    --pageNo;
                    return;
                }

                LTopicDetailWrapperBean bean = (LTopicDetailWrapperBean) response;
                if (dataChangeListener != null)
                    dataChangeListener.onLoadMore(pageNo, true, bean);

                // false makes save2DB update only the list of an existing stored topic with this
                // page's items.
                save2DB(bean, false);
            }

            @Override
            public void onFailure(Exception exception) {
                if (dataChangeListener != null)
                    dataChangeListener.onLoadMore(pageNo, false, null);
                --pageNo;
            }
        });
    }

    public void showLoading() {
        statusView.inLoading();
    }

    public void hideLoading() {
        statusView.inSuccess();
    }

    public void showErrorView(Throwable throwable) {
        statusView.inNetError();
    }

    public void showEmptyView() {
        statusView.inEmptyDefault();
    }

    public boolean isCollect() {
        return isCollect.get();
    }


    /**
     * Toggles the favourite: guests save or delete a local favourites row directly, and logged-in
     * users go through the collect or cancel request.
     */
    public void collectNews() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            //重复点击过滤
            return;
        }

        if (!UserInfo.getInstance().isLogin()) {//本地收藏
            if (isCollect()) {
                removeCollectedNews(newsId);
                onCollectionNewsResult(false);
            } else {
                // Returns without change until a refresh has set dataMode, because the local
                // favourite needs the topic's content type.
                if (dataMode == -1)
                    return;

                FavoritesDataBean bean = new FavoritesDataBean();
                bean.setNewsId(newsId);
                bean.setDataMode(dataMode);//频道类型
                bean.setTopicUniqueId(newsId);
                // The topic id is used both as the news id and as the unique topic id, and the row
                // is flagged as a topic so it can be told apart from single articles.
                bean.setIsTopic(1);
                bean.setTopicType(topicType);
                TopicDetail topicDetail = new TopicDetail();
                topicDetail.setTopicDesc(mTopDescStr);
                topicDetail.setCoverPhoto(mTopImgUrlStr);
                // The one cached cover is used for the cover, banner and author-favour images,
                // since only one image URL is kept from the refresh.
                topicDetail.setBannerPhoto(mTopImgUrlStr);
                topicDetail.setAuthorTopicFavorCover(mTopImgUrlStr);
                bean.setTopicDetail(topicDetail);
                bean.setNewsTitle(mTopTitleStr);
                bean.setPublishTime(publishTime);
                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(bean);
                onCollectionNewsResult(true);
            }
        } else {
            if (isCollect()) {
                cancelCollectNews(newsId);
            } else {
                sureCollectNews(newsId);
            }
        }
    }

    /**
     * The collection id lookup runs on the pool thread; when no id is found the method returns and
     * the favourite state stays as it was.
     */
    private void cancelCollectNews(String newsId) {
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                final String collectId = TopicNewsPresentImpl.getNewsCollectionId(newsId);
                if (collectId == null)
                    return;

                new CancelCollectNewsRequest(collectId).listen(new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        // Only status 0 counts as success; any other reply or a failure sets the
                        // state back to collected so the UI keeps matching the server.
                        if (response != null && response.status == 0) {
                            onCollectionNewsResult(false);
                            ThreadManager.pool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The local favourites row is deleted on a separate pool task
                                    // after the state has already been changed.
                                    GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKeyInTx(new String[]{newsId});
                                }
                            });
                        } else {
                            onCollectionNewsResult(true);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        onCollectionNewsResult(true);
                    }
                });
            }
        });
    }

    private void sureCollectNews(String newsId) {
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                // The second argument is 1, the same topic flag that the guest path sets with
                // setIsTopic(1).
                CollectNewsRequest request = new CollectNewsRequest(newsId, 1);
                request.listen(new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        if (response != null && response.status == 0) {
                            onCollectionNewsResult(true);
                            // On success the favourite returned by the server, when present, is
                            // stored locally so checkCollect finds it on the next visit.
                            CollectNewsBean bean = (CollectNewsBean) response;
                            if (bean.getData() != null) {
                                ThreadManager.pool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(bean.getData());
                                    }
                                });
                            }
                        } else {
                            onCollectionNewsResult(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        onCollectionNewsResult(false);
                    }
                });
            }
        });
    }

    /**
     * Deletes the local favourites row keyed by the news id, printing and swallowing any database
     * exception; a null id does nothing.
     */
    private boolean removeCollectedNews(String newsId) {
        if (newsId == null)
            return false;

        try {
            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKeyInTx(new String[]{newsId});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Single place where favourite state changes after a user action, so the flag and the
     * fragment's collect icon are updated together.
     */
    private void onCollectionNewsResult(boolean result) {
        isCollect.set(result);
        if (collectChangeListener != null) {
            if (result)
                collectChangeListener.collect();
            else
                collectChangeListener.unCollect();
        }
    }

    /**
     * Builds a new bottom share sheet on every call; the collect button's selected state reflects
     * isCollect at build time.
     */
    public void shareNews() {
        View.OnClickListener listener = view -> {
            switch (view.getId()) {
                case R.id.share_facebook:
                    shareToFacebook();
                    break;
                case R.id.share_twitter:
                    shareToTwitter();
                    break;
                case R.id.share_weChat:
                    shareToWeChat();
                    break;
                case R.id.share_weChat_circle:
                    shareToWeChatCircle();
                    break;
                case R.id.share_more:
                    systemSharePanel();
                    break;
                case R.id.fun_collect:
                    collectNews();
                    break;
            }
            // Every tapped button, including cancel, which has no case above, dismisses the sheet
            // after its action has run.
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        shareDialog = new CustomDialog.Builder(this)
                .style(R.style.ShareDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_share_main)
                .setViewGone(R.id.fun_size, false)
                .addViewOnclick(R.id.share_facebook, listener)
                .addViewOnclick(R.id.share_twitter, listener)
                .addViewOnclick(R.id.share_weChat, listener)
                .addViewOnclick(R.id.share_weChat_circle, listener)
                .addViewOnclick(R.id.share_more, listener)
                .addViewOnclick(R.id.fun_collect, listener)
                .addViewOnclick(R.id.fun_cancel, listener)
                .setViewSelection(R.id.fun_collect, isCollect())
                .build();
        shareDialog.show();
    }

    /*====================================================================================*/
    /*********************************** facebook分享 ***********************************/
    private void shareToFacebook() {
        if (!SocialUtil.facebookInstall(this)) {
            return;
        }
        // A new callback manager and dialog are created on each share; the registered callbacks do
        // nothing with the result.
        facebookCallbackManager = CallbackManager.Factory.create();
        facebookShareDialog = new ShareDialog(this);
        // this part is optional
        facebookShareDialog.registerCallback(facebookCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        // Any exception from building or showing the link content, including the one thrown when
        // no share info has loaded yet, is caught and printed, so the tap then does nothing.
        try {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareInfo.getShareUrl()))
                        .build();
                facebookShareDialog.show(linkContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareToTwitter() {
        // Returns early when the Twitter app is missing or no refresh has supplied share info.
        if (!SocialUtil.twitterInstall(this) || shareInfo == null) {
            return;
        }
        //分享到twitter
        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(this)
                    .url(new URL(shareInfo.getShareUrl()));
            // The thumbnail is attached only when the server sent one; a share URL that cannot be
            // parsed ends in the caught MalformedURLException and no composer opens.
            if (!TextUtils.isEmpty(shareInfo.getShareThumbnails())) {
                builder.image(Uri.parse(shareInfo.getShareThumbnails()));
            }
            builder.show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void shareToWeChat() {
        if (!SocialUtil.wechatInstall(this) || shareInfo == null) {
            return;
        }
        // Shares directly to a WeChat chat without Umeng's own platform panel, using the title,
        // URL, introduction and thumbnail from shareInfo.
        UmengManager.doShareUrlWithNoPanel(this,
                SHARE_MEDIA.WEIXIN,
                shareInfo.getShareTitle(),
                shareInfo.getShareUrl(),
                shareInfo.getShareIntroduction(),
                shareInfo.getShareThumbnails());
    }

    private void shareToWeChatCircle() {
        if (!SocialUtil.wechatInstall(this) || shareInfo == null) {
            return;
        }
        // Same as the WeChat share except for the target, which is the WeChat Moments feed.
        UmengManager.doShareUrlWithNoPanel(this,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                shareInfo.getShareTitle(),
                shareInfo.getShareUrl(),
                shareInfo.getShareIntroduction(),
                shareInfo.getShareThumbnails());
    }

    //唤起其他支持分享面板
    private void systemSharePanel() {
        if (shareInfo == null)
            return;
        // Only the share URL goes into the plain-text intent; the system chooser lists every app
        // that accepts ACTION_SEND.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.getShareUrl());
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_title)));
    }

    protected void retryNetwork() {
        // The loading view is shown first because refreshData switches it to success, empty,
        // no-data or error when its callback arrives.
        showLoading();//页面是执行刷新
        refreshData();
    }

    private void obtainIntentData() {
        if (getIntent() == null)
            return;
        // getStringExtra gives null when the extra is absent, which replaces the empty-string
        // default; news_type defaults to 2, the customized scroll news page.
        newsId = getIntent().getStringExtra("newsId");
        pageType = getIntent().getIntExtra("news_type", 2);
    }

    private void detailExposure() {
        // Reports a detail exposure with a label for each page type and sets the matching
        // topicType; any other value reports nothing.
        switch (pageType) {
            case 1:
                topicType = 4;
                ListStatisticsHelper.detailExposure(newsId, "专题-作者卡片");
                break;
            case 2:
                topicType = 5;
                ListStatisticsHelper.detailExposure(newsId, "专题-定制滚动新闻");
                break;
            case 3:
                topicType = 3;
                ListStatisticsHelper.detailExposure(newsId, "专题-滚动新闻");
                break;
        }
    }

    private void initView() {
        statusView = findViewById(R.id.sv_status);
        // The activity handles the status view's clicks itself (see onStatusClick).
        statusView.setStatusClickListener(this);
    }

    private void initStatusBarHelper() {
        // Starts from a C5 status bar with dark icons; updateStatusBar and diffStatusBar change it
        // later.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.res_color_C5);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    private void injectDetailPage() {
        final BaseFragmentNoMVP fragment;
        switch (pageType) {
            case 1:
                fragment = AuthorListFragment.getInstance();
                break;
            case 2:
                fragment = ScrollNewsFragment.getInstance();
                break;
            case 3:
                fragment = ScrollNewsServerFragment.getInstance();
                break;
            default:
                fragment = null;

        }
        if (fragment == null)
            throw new IllegalArgumentException("page type illegal");
        // Each fragment class must implement both listener interfaces, otherwise these casts throw
        // ClassCastException.
        collectChangeListener = (ICollectChangeListener) fragment;
        dataChangeListener = (IDataChangeListener) fragment;
        // The fragment's class name is used as its tag, and commitAllowingStateLoss lets the add
        // go through even if state has already been saved.
        getSupportFragmentManager().beginTransaction().add(
                R.id.fra_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Shows the cached topic, if there is one, and then always starts a network refresh, so stored
     * data appears first and is then replaced by fresh data.
     */
    public void loadListFromDB() {
        showLoading();
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                // The database read runs on the pool thread, and only the delivery of the result
                // is posted back to the UI thread.
                final LTopicDetailBean data = GreenDaoHelper.getDaoInstance().
                        getLTopicDetailBeanDao().load(newsId);
                if (data != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TopicContainerActivity.this.hideLoading();
                            if (dataChangeListener != null)
                                dataChangeListener.onDBResult(data);
                        }
                    });
                }
                // Called from the pool thread whether or not cached data was found, so a first
                // visit with an empty cache still loads from the network.
                TopicContainerActivity.this.refreshData();
            }
        });
    }

    /**
     * Marks the topic as collected when a local favourites row exists for it; it never clears the
     * flag, so a missing row leaves the current state unchanged.
     */
    public void checkCollect() {
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FavoritesDataBean dataBean = GreenDaoHelper.getDaoInstance()
                            .getFavoritesDataBeanDao().load(newsId);
                    if (dataBean != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isCollect.set(true);
                                if (collectChangeListener != null)
                                    collectChangeListener.collect();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the topic with its news list embedded, keyed so that load(newsId) in loadListFromDB
     * finds it.
     */
    private void save2DB(LTopicDetailWrapperBean bean, boolean isRefresh) {
        LTopicDetailBean topicDetailBean = bean.getData().getTopic();
        topicDetailBean.setTopicNewsList(bean.getData().getTopicNewsList());
        if (isRefresh) {
            // save inserts or replaces, so each refresh overwrites the stored topic and its list
            // with page 1.
            GreenDaoHelper.getDaoInstance().getLTopicDetailBeanDao().save(topicDetailBean);
        } else {
            // For later pages only an existing stored row is updated, and its list is replaced by
            // this page's items rather than appended to, so the cache then holds only the latest
            // page; with no stored row nothing is written.
            LTopicDetailBean localBean = GreenDaoHelper.getDaoInstance().getLTopicDetailBeanDao().load(newsId);
            if (localBean != null) {
                localBean.setTopicNewsList(topicDetailBean.getTopicNewsList());
                GreenDaoHelper.getDaoInstance().getLTopicDetailBeanDao().update(localBean);
            }
        }
    }

    @Override
    public void onStatusClick(int type) {
        // Type 2 retries only when a network connection is present and otherwise shows a toast, so
        // no request is sent while the device is offline.
        if (type == 2) {//重新加载

            if (NetworkUtils.isConnected()) {
                retryNetwork();
            } else {
                ToastManager.showDefault(getResources().getString(R.string.newspage_networkerror_checktip));
            }

        } else if (type == 1) {//返回上一页
            // Type 1 closes the screen.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing before normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin/end instrumentation calls bracket the superclass call so the recorded time covers
        // the framework's own work in each lifecycle step.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the app-state monitor before the superclass handles it, matching the
        // start report in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
