/*
 * Shows the news list of one topic, identified by the "newsId" intent extra, in a RecyclerView.
 * The list has a header with a cover image, a title and a folding description, and the toolbar
 * icons switch between an expanded and a collapsed look as the list scrolls. Requests go through
 * the presenter, and results come back through the view callbacks: showTopicNewsList replaces the
 * list, showMoreTopicNewsList appends to it, and showTopContent, bindShareInfo and
 * onCollectionNewsResult fill the header, the share data and the favourite state. mCurrentPage is
 * shared by refresh, load-more and error handling. initViews has to run before initData and
 * configViews, because both use the views it looks up.
 */
package com.fensatro.en.news.topic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.ShareInfoBean;
import com.fensatro.en.common.bean.TopicDetail;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.news.BaseActivity;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.RecyclerViewScrollListener;
import com.fensatro.en.util.RecyclerViewTitleHelper;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.util.TextViewExpandHelper;
import com.fensatro.en.util.UmengManager;
import com.fensatro.en.view.CopyrightLoadMoreView;
import com.fensatro.en.view.CustomDialog;
import com.fensatro.en.view.FoldTextView;
import com.fensatro.en.view.SimpleHeader;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the topic view contract, so the presenter drives the screen by calling the show and
 * bind methods below.
 */
public class TopicNewsActivity extends BaseActivity implements TopicNewsContract.TopicNewsView {

    public static final String TAG = "TopicNewsActivity";

    public NBSTraceUnit _nbs_trace;
    private StatusView status_view;
    private TopicNewsPresentImpl mTopicNewsPresent;
    private View shade;
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    private ImageView mTopicTopImg;
    private TextView mTopicTopTitle;
    /**
     * Stays null when the intent carries no extras at all, and becomes "" when the extras lack the
     * key. The same id is used for the list request, the favourite key and the statistics event.
     */
    private String mNewsId;
    /**
     * These three header values start empty. showTopContent only overwrites them with non-empty
     * values, so a field that is once set keeps its value.
     */
    private String mTopImgUrlStr = "";
    private String mTopTitleStr = "";
    private String mTopDescStr = "";
    /**
     * Backing list for the adapter. Page 1 clears and refills it, and onDestroy clears it and sets
     * it to null.
     */
    private ArrayList<SectionMultipleItem<ChannelNewsBean>> mDatas;
    private ProviderMultiAdapter<ChannelNewsBean> mNewsRecycleAdapter;
    private FoldTextView foldTextView;
    /**
     * Inflated on the first call to getTopicHeaderView and reused afterwards, so every
     * setHeaderView call passes the same view.
     */
    View headerView;
    private SimpleHeader mSimpleHeader;
    private ImageView mBackIcon;
    private TextView mCenterTitle;
    private ImageView mCollectionButton;
    private ImageView mShareImage;
    /**
     * A new share dialog is built on each shareNews call and is dismissed after any click in it.
     */
    private CustomDialog shareDialog = null;
    private ShareDialog facebookShareDialog = null;
    private CallbackManager facebookCallbackManager = null;
    /**
     * Null until the presenter calls bindShareInfo. Each share target returns early while it is
     * null or has no share URL.
     */
    private ShareInfoBean shareInfo;
    /**
     * Only positive times are stored. The value is saved with the local favourite when the user is
     * not logged in.
     */
    private long publishTime;

    /**
     * Number of the next page to request. It is 1 until the first non-empty page arrives and then
     * goes up after each non-empty page. For example, after page 1 shows it is 2, so load-more
     * asks for page 2. Refresh and status retry set it back to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Page size used in every list request.
     */
    private int mCurrentSize = 20;

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        mTopicNewsPresent = new TopicNewsPresentImpl();
        return mTopicNewsPresent;
    }

    @Override
    protected void initViews() {
        Log.e(TAG, "initViews: ");
        // Read the topic id before anything else that uses it.
        iniIntent();
        // Create the list only when it is missing, so the adapter built below always wraps a real
        // list.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        status_view = (StatusView) findViewById(R.id.status_view);
        // The status view covers the full-screen window under the status bar and shows its own
        // back button, which closes the screen.
        status_view.setBackBtnShow(true);
        status_view.setBarHolderHeight(ScreenUtil.getStatusBarHeight(this));
        status_view.setFullScreenWindow(true);
        status_view.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        shade = findViewById(R.id.shade);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (RefreshLayout) findViewById(R.id.newspage_refreshLayout_container);
        setupRefreshLayout();
        mSimpleHeader = (SimpleHeader) findViewById(R.id.newspage_refreshlayout_header);
        mBackIcon = (ImageView) findViewById(R.id.commonlayout_headtool_lefticon);
        mCenterTitle = (TextView) findViewById(R.id.commonlayout_headtool_centertext);
        // Both specs are UNSPECIFIED with size 0, so the centre title is measured at its natural
        // size with no limits.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mCenterTitle.measure(w, h);

        mCollectionButton = (ImageView) findViewById(R.id.topiclist_toolbar_iv_collection);
        mShareImage = (ImageView) findViewById(R.id.topiclist_toolbar_iv_share);
        // The adapter wraps mDatas itself, and showTopicNewsList later passes the same list to
        // setList.
        mNewsRecycleAdapter = new ProviderMultiAdapter<>(mDatas);
        mRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setAdapter(mNewsRecycleAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Sets up the shared title helper. The collapsed title is still the empty mTopTitleStr at
        // this point, and getTopicHeaderView updates it later. Icons 313/312 are for a favourited
        // topic and 305/304 for one that is not. The button is not selected yet, so initData
        // applies the icons again once the real state is known.
        RecyclerViewTitleHelper.getInstance().setExpandTitle("").setCollapsingTitle(mTopTitleStr)
                .setToolbarTitle(mCenterTitle).setLayout(findViewById(R.id.ll_title_topic_list))
                .setToolbarLeft(mBackIcon).setToolbarRight(mCollectionButton).setToolbarRightExtra(mShareImage)
                .setResRightCollapsinged(mCollectionButton.isSelected() ? R.drawable.res_3icon_313 : R.drawable.res_3icon_305)
                .setResRightExpanded(mCollectionButton.isSelected() ? R.drawable.res_3icon_312 : R.drawable.res_3icon_304)
                .setResLeftCollapsinged(R.drawable.res_3icon_303).setResLeftExpanded(R.drawable.res_3icon_302)
                .setResRightExtraExpanded(R.drawable.res_3icon_306)
                .setResRightExtraCollapsinged(R.drawable.res_3icon_307)
                .setCallback(new RecyclerViewTitleHelper.Callback() {
                    @Override
                    public void collapsing() {
                        //折叠模式
                        shade.setVisibility(View.GONE);
                        findViewById(R.id.view_bottom_divider).setVisibility(View.VISIBLE);
                        // In the collapsed look the status bar turns white with dark icons, to
                        // match the white toolbar.
                        mImmersionBar.statusBarColor(R.color.base_white).statusBarDarkFont(true, 0.2f).init();
                    }

                    @Override
                    public void expand() {
                        // In the expanded look the shade over the cover image shows again, the
                        // divider is hidden and the immersion bar goes back to its defaults.
                        shade.setVisibility(View.VISIBLE);
                        findViewById(R.id.view_bottom_divider).setVisibility(View.INVISIBLE);
                        mImmersionBar.reset().init();
                    }
                })
                .build();
        // Registers the title layout as the title bar of the immersion bar, so the layout sits
        // with the status bar laid over the cover image.
        mImmersionBar.reset().titleBar(R.id.ll_title_topic_list).init();

        // The listener calls the title helper on each change of scroll direction, using the range
        // and offsetStart values computed in setLimitHeight.
        mRecyclerView.addOnScrollListener(recyclerViewScrollListener);
        // Old headers and footers are removed before the header is set, so the list keeps exactly
        // one topic header.
        mNewsRecycleAdapter.removeAllFooterView();
        mNewsRecycleAdapter.removeAllHeaderView();
        mNewsRecycleAdapter.getLoadMoreModule().setLoadMoreView(new CopyrightLoadMoreView());
        mNewsRecycleAdapter.setHeaderView(getTopicHeaderView());
    }

    private void setupRefreshLayout() {
        refreshLayout.setEnableHeaderTranslationContent(true);
        // Load-more in the refresh layout is turned off because paging is done by the adapter's
        // load-more module.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableAutoLoadmore(false);
    }

    /**
     * Copies the "newsId" extra into mNewsId, with "" as the default when the key is missing.
     */
    private void iniIntent() {
        Intent intent = getIntent();
        if ((null != intent) && (null != intent.getExtras())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mNewsId = extras.getString("newsId", "");
            }
        }
    }

    /**
     * Inflates the network-error layout, using the RecyclerView's parent only for layout params
     * without attaching to it. A click anywhere on the container calls the given listener.
     */
    private View getEmptyView(View.OnClickListener listener) {
        View dataLessView = LayoutInflater.from(this).inflate(R.layout.homepage_newsitem_networkerror_defaultview, (ViewGroup) mRecyclerView.getParent(), false);
        LinearLayout item_view = (LinearLayout) dataLessView.findViewById(R.id.homepage_networkerror_viewcontainer);
        item_view.setOnClickListener(listener);
        return dataLessView;
    }

    public View getCopyRightView() {
        View dataLessView = getLayoutInflater().inflate(R.layout.layout_common_copryright_foot, (ViewGroup) mRecyclerView.getParent(), false);
        return dataLessView;
    }

    /**
     * 获取专题顶部的view
     */
    private View getTopicHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.topicnewsitem_newtype_snippettop, (ViewGroup) mRecyclerView.getParent(), false);
            mTopicTopImg = (ImageView) headerView.findViewById(R.id.newspage_topicnews_image);
            mTopicTopTitle = (TextView) headerView.findViewById(R.id.newstype_topicnews_newstitle);
            foldTextView = (FoldTextView) headerView.findViewById(R.id.select_text);
            // The arrow under the description shows only while the text runs past its folded
            // lines, and it hides once the user expands the text.
            foldTextView.setOnTipClickListener(new FoldTextView.onTipClickListener() {
                @Override
                public void onTipClick(boolean isExpand) {
                    if (isExpand) {
                        if (headerView != null) {
                            headerView.findViewById(R.id.down_arrow).setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void overLines(boolean overlines) {
                    headerView.findViewById(R.id.down_arrow).setVisibility(overlines ? View.VISIBLE : View.GONE);
                }
            });
            // The description starts folded.
            foldTextView.setExpand(false);
            foldTextView.setDistance(ScreenUtil.dp2px(22));
        }
        // An unconstrained spec that setLimitHeight uses for both dimensions.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams layoutParams = mTopicTopImg.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int width = screenWidth;
        int height = width * 3 / 4;
        layoutParams.width = width;
        layoutParams.height = height;
        mTopicTopImg.setLayoutParams(layoutParams);

        // On the first call the URL is still the empty default. The real cover loads when
        // showTopContent calls this method again.
        PDGlideLoader.loadImage(this, mTopImgUrlStr, mTopicTopImg);

        // An empty title or description hides its view instead of leaving a blank gap.
        if (!TextUtils.isEmpty(mTopTitleStr)) {
            mTopicTopTitle.setVisibility(View.VISIBLE);
            mTopicTopTitle.setText(mTopTitleStr);
        } else {
            mTopicTopTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mTopDescStr)) {
            foldTextView.setText(mTopDescStr);
            foldTextView.setVisibility(View.VISIBLE);
        } else {
            foldTextView.setVisibility(View.GONE);
        }
        // Passes the title, which may have changed, to the helper as its collapsed toolbar title.
        RecyclerViewTitleHelper.getInstance().setCollapsingTitle(mTopTitleStr).build();
        setLimitHeight(w);
        return headerView;
    }

    /**
     * Measures the header at natural size and derives the scroll limits. range is the 64 dp
     * toolbar plus the description height. offsetStart is the image height minus the toolbar
     * height. For example, at density 3 the toolbar is 192 px, so an 810 px image gives an
     * offsetStart of 618, and a 150 px description gives a range of 342.
     */
    private void setLimitHeight(int onsizeMeasureSpec) {
        headerView.measure(onsizeMeasureSpec, onsizeMeasureSpec);
        foldTextView.measure(onsizeMeasureSpec, onsizeMeasureSpec);
        mTopicTopTitle.measure(onsizeMeasureSpec, onsizeMeasureSpec);
        headerView.getMeasuredHeight();
        int toolbarHeight = ScreenUtil.dip2px(this, 64);
        range = toolbarHeight + foldTextView.getMeasuredHeight();
        offsetStart = mTopicTopImg.getLayoutParams().height - toolbarHeight;
        if (recyclerViewScrollListener != null) {
            // The scroll listener also receives offsetStart as its limit.
            recyclerViewScrollListener.setLimit(offsetStart);
        }
    }

    @Override
    protected void initData() {
        mCurrentPage = 1;
        mTopicNewsPresent.getTopicNewsList(mNewsId, 1, mCurrentSize);
        mCollectionButton.setSelected(mTopicNewsPresent.isNewsCollected(mNewsId));
        RecyclerViewTitleHelper.getInstance().setResRightCollapsinged(mCollectionButton.isSelected() ? R.drawable.res_3icon_313 : R.drawable.res_3icon_305)
                .setResRightExpanded(mCollectionButton.isSelected() ? R.drawable.res_3icon_312 : R.drawable.res_3icon_304);
        status_view.setStatusClickListener(new StatusClickListener() {
            @Override
            public void onStatusClick(int mode) {
                if (mode == 1)
                {
                    finish();
                }else
                {
                    status_view.inLoading();
                    mCurrentPage = 1;
                    mTopicNewsPresent.getTopicNewsList(mNewsId, mCurrentPage, mCurrentSize);
                }
            }
        });
        // Records a detail exposure event for this topic with a fixed topic-type label.
        ListStatisticsHelper.detailExposure(mNewsId, "专题-通用专题");
    }

    /**
     * 事件注册
     */
    @Override
    protected void configViews() {

        /**
         * 下拉刷新
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh is dropped while the adapter is loading more pages. This keeps a
                // single list request running and leaves mCurrentPage alone while an append is
                // still on its way.
                try {
                    if (mNewsRecycleAdapter.getLoadMoreModule().isLoading()) {
                        refreshLayout.finishRefresh();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Going back to page 1 makes showTopicNewsList replace the list instead of adding
                // to it.
                mCurrentPage = 1;
                mTopicNewsPresent.getTopicNewsList(mNewsId, mCurrentPage, mCurrentSize);
            }
        });

        /**
         * 加载更多
         */
        mNewsRecycleAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more does nothing while a pull refresh is running.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishLoadmore();
                } else {
                    // mCurrentPage above 1 means the first page is already shown. Before that no
                    // request is sent, because page 1 comes from initData or a refresh.
                    if (mCurrentPage > 1) {
                        mTopicNewsPresent.getTopicNewsList(mNewsId, mCurrentPage, mCurrentSize);
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                }

            }
        });

        mBackIcon.setOnClickListener(view ->{
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } );

        // Both toolbar buttons do the same as the matching entries in the share dialog: this one
        // toggles the favourite, and the next one opens the share sheet.
        mCollectionButton.setOnClickListener(view -> {
            collectNews();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mShareImage.setOnClickListener(view -> {
            shareNews();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_news;
    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The trace starts before super.onCreate, so the base class's setup work falls inside it.
        // The other lifecycle overrides wrap their super calls in the same way.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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

    @Override
    protected void onDestroy() {
        // Asks the presenter to delete the topic count for this topic, then releases helpers.
        // Setting mDatas to null makes a late page-1 callback skip refilling the list.
        super.onDestroy();
        if (mTopicNewsPresent != null) {
            mTopicNewsPresent.deleteTopicCount(mNewsId);
        }
        if (textViewExpandHelper != null) {
            textViewExpandHelper.removeCallback();
        }
        if(mDatas != null ){
            mDatas.clear();
            mDatas = null;
        }
        // The title helper is a shared singleton, so it is released here and the next screen that
        // uses it starts fresh.
        RecyclerViewTitleHelper.getInstance().release();
    }

    /**
     * 收藏专题
     */
    private void collectNews() {
        if (!UserInfo.getInstance().isLogin())//没有登录
        {
            if (mCollectionButton.isSelected())
            {
                // The local row is deleted by its key, mNewsId, which is also the news id and
                // topic id on the insert below.
                removeCollectedNews(mNewsId);
                onCollectionNewsResult(false);
            } else {
                FavoritesDataBean favoritesDataBean = new FavoritesDataBean();
                favoritesDataBean.setNewsId(mNewsId);
                favoritesDataBean.setTopicUniqueId(mNewsId);
                favoritesDataBean.setIsTopic(1);
                TopicDetail topicDetail = new TopicDetail();
                topicDetail.setTopicDesc(mTopDescStr);
                topicDetail.setCoverPhoto(mTopImgUrlStr);
                topicDetail.setBannerPhoto(mTopImgUrlStr);
                favoritesDataBean.setTopicDetail(topicDetail);
                favoritesDataBean.setNewsTitle(mTopTitleStr);
                favoritesDataBean.setPublishTime(publishTime);
                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(favoritesDataBean);
                onCollectionNewsResult(true);
            }
        } else {
            if (mCollectionButton.isSelected()) {
                mTopicNewsPresent.cancelCollectNews(mNewsId);
                RecyclerViewTitleHelper.getInstance().setResRightExpanded(R.drawable.res_3icon_312)
                        .setResRightCollapsinged(R.drawable.res_3icon_313);
            } else {
                mTopicNewsPresent.collectNews(mNewsId);
                RecyclerViewTitleHelper.getInstance().setResRightExpanded(R.drawable.res_3icon_304)
                        .setResRightCollapsinged(R.drawable.res_3icon_305);
            }

        }
    }

    /**
     * 分享文章
     */
    private void shareNews() {
        // Every click routes by view id and then dismisses the dialog. The cancel item has no
        // case, so clicking it only dismisses.
        View.OnClickListener listener = (view)-> {
            switch (view.getId()) {
                case R.id.fun_collect:
                    collectNews();
                    break;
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
            }
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        };
        // A new bottom sheet is built on each call. Its collect item starts out showing the
        // current favourite state.
        shareDialog = new CustomDialog.Builder(this)
                .style(R.style.ShareDialog)
                .width(-1).height(-2).gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_share_main)
                .setViewGone(R.id.fun_size, false)
                .addViewOnclick(R.id.share_facebook, listener)
                .addViewOnclick(R.id.share_twitter, listener)
                .addViewOnclick(R.id.share_weChat, listener)
                .addViewOnclick(R.id.share_weChat_circle, listener)
                .addViewOnclick(R.id.share_more, listener)
                .addViewOnclick(R.id.fun_collect, listener)
                .addViewOnclick(R.id.fun_cancel, listener)
                .setViewSelection(R.id.fun_collect, mCollectionButton.isSelected())
                .build();
        shareDialog.show();
    }

    /**
     * Does nothing for a null id. Otherwise it deletes the local favourite in a transaction,
     * prints any exception and does not rethrow it. The caller ignores the return value.
     */
    public boolean removeCollectedNews(String newsId) {
        if (newsId == null) {
            return false;
        }
        try {
            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKeyInTx(newsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 分享facebook
     */
    private void shareToFacebook() {
        // Returns silently when the app is not installed or there is no share URL. A new callback
        // manager and dialog are created on each share, and the callbacks do nothing.
        if (!SocialUtil.facebookInstall(this)) {//未安装facebook
            return;
        }
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) {
            return;
        }
        facebookCallbackManager = CallbackManager.Factory.create();
        facebookShareDialog = new ShareDialog(this);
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
        try {
            // The link is shown only when the dialog can handle link content. Anything thrown here
            // is printed and not rethrown.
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

    /**
     * 分享twitter
     */
    private void shareToTwitter() {
        // Uses the same install and share-URL checks as the other targets, with the URL check
        // placed inside the try.
        if (!SocialUtil.twitterInstall(this)) {//未安装twitter
            return;
        }
        try {
            if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) {
                return;
            }
            // new URL throws MalformedURLException for an unusable share URL, and the tweet is
            // then not shown. The thumbnail is added only when it is set.
            TweetComposer.Builder builder = new TweetComposer.Builder(this)
                    .url(new URL(shareInfo.getShareUrl()));
            if (!TextUtils.isEmpty(shareInfo.getShareThumbnails())) {
                builder.image(Uri.parse(shareInfo.getShareThumbnails()));
            }


            builder.show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享微信
     */
    private void shareToWeChat() {
        // Passes the title, URL, introduction and thumbnail to the share helper without a panel.
        // The next method differs only in its SHARE_MEDIA target.
        if (!SocialUtil.wechatInstall(this)) {//未安装微信
            return;
        }
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) {
            return;
        }
        UmengManager.doShareUrlWithNoPanel(this, SHARE_MEDIA.WEIXIN, shareInfo.getShareTitle(), shareInfo.getShareUrl(), shareInfo.getShareIntroduction(), shareInfo.getShareThumbnails());
    }

    /**
     * 分享微信圈子
     */
    private void shareToWeChatCircle() {
        if (!SocialUtil.wechatInstall(this)) {//未安装微信
            return;
        }
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) {
            return;
        }
        UmengManager.doShareUrlWithNoPanel(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getShareTitle(), shareInfo.getShareUrl(), shareInfo.getShareIntroduction(), shareInfo.getShareThumbnails());
    }

    /**
     * 系统分享扩展
     */
    private void systemSharePanel() {
        // Needs no installed app. It sends only the URL as plain text through the system chooser.
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) {
            return;
        }
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_TEXT, shareInfo.getShareUrl());
        startActivity(Intent.createChooser(share_intent, getResources().getString(R.string.share_title)));
    }

    @Override
    public void showError(Throwable throwable) {
        if (refreshLayout != null && refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }
        }
        if (mNewsRecycleAdapter != null && mNewsRecycleAdapter.getLoadMoreModule().isLoading()) {
            mNewsRecycleAdapter.getLoadMoreModule().loadMoreFail();
        }
        if (mCurrentPage == 1) {
            AppLog.e(TAG, "showTopicNewsList: inNetError ");
            status_view.inNetError();
        }
    }

    /**
     * 显示第一页的数据
     */
    @Override
    public void showTopicNewsList(List<ChannelNewsBean> topicNewsBeanList, long topicCount, TopicDetail topicDetail) {

        if (refreshLayout != null && refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (topicNewsBeanList == null || topicNewsBeanList.size() == 0) {
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }
            mNewsRecycleAdapter.getLoadMoreModule().loadMoreEnd();
        }
        if (refreshLayout != null) {
            // Shows the topic count as text on the refresh header.
            mSimpleHeader.setUpdateNum(topicCount + "");
        }

        if (mCurrentPage == 1) {
            // The success state comes first, so an empty result can then switch straight to
            // no-data.
            status_view.inSuccess();
            if (topicNewsBeanList == null || topicNewsBeanList.size() <= 0) {
                status_view.inNoData();
            } else {
                if (topicDetail != null) {
                    showTopContent(topicDetail.getTopicTitle(), topicDetail.getCoverPhoto(), topicDetail.getTopicDesc(), topicDetail.getPublishTime());
                }
                if (mDatas != null) {
                    mDatas.clear();
                    List<SectionMultipleItem<ChannelNewsBean>> multiData = SectionMultipleConverter.getInstance().getMultiData(topicNewsBeanList);
                    mDatas.addAll(multiData);
                }
                mNewsRecycleAdapter.setList(mDatas);
                mCurrentPage++;
            }
        }
    }

    @Deprecated
    @Override
    public void showTopicNewsList(List<ChannelNewsBean> list, long topicCount) {

    }

    @Override
    public void showMoreTopicNewsList(List<ChannelNewsBean> moreTopicNewsBeanList) {
        if (refreshLayout != null && refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
        if (moreTopicNewsBeanList != null && moreTopicNewsBeanList.size() > 0) {
            mNewsRecycleAdapter.getLoadMoreModule().loadMoreComplete();
            if (mNewsRecycleAdapter != null) {
                List<SectionMultipleItem<ChannelNewsBean>> multiData = SectionMultipleConverter.getInstance().getMultiData(moreTopicNewsBeanList);
                mNewsRecycleAdapter.addData(multiData);
            }
            mCurrentPage++;
        } else {
            AppLog.e(TAG, "loadMoreEnd");
            mNewsRecycleAdapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    @Override
    public void onCollectionNewsResult(boolean isSelect) {
        mCollectionButton.setSelected(isSelect);
        AppLog.e(TAG, "isSelect:" + mCollectionButton.isSelected());
        if (mCollectionButton.isSelected()) {
            RecyclerViewTitleHelper.getInstance().setResRightCollapsinged(R.drawable.res_3icon_313)
                    .setResRightExpanded(R.drawable.res_3icon_312);
        } else {
            RecyclerViewTitleHelper.getInstance().setResRightCollapsinged(R.drawable.res_3icon_305)
                    .setResRightExpanded(R.drawable.res_3icon_304);
        }
    }

    @Override
    public void showTopContent(String title, String imageUrl, String descStr, long publishTime) {
        if (!TextUtils.isEmpty(title)) {
            mTopTitleStr = title;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            mTopImgUrlStr = imageUrl;
        }
        if (!TextUtils.isEmpty(descStr)) {
            mTopDescStr = descStr;
        }
        if(publishTime > 0){
            this.publishTime = publishTime;
        }
        if (mNewsRecycleAdapter != null) {
            mNewsRecycleAdapter.setHeaderView(getTopicHeaderView());
        }
    }

    @Deprecated
    @Override
    public void showTopContent(String title, String imageUrl) {

    }

    @Override
    public void showTopContent(String title, String imageUrl, String descStr) {

    }

    /**
     * 分享内容实物类
     */
    @Override
    public void bindShareInfo(ShareInfoBean shareInfoBean) {
        // Replaces any earlier share info. Each share target reads it when it is clicked.
        this.shareInfo = shareInfoBean;
    }

    TextViewExpandHelper textViewExpandHelper;
    LinearLayoutManager layoutManager;
    /**
     * Both are set by setLimitHeight and read by the scroll listener when it calls the title
     * helper.
     */
    int range;
    int offsetStart;

    /**
     * Created as a field initializer, so it already exists when initViews registers it and when
     * setLimitHeight gives it its limit. On each change of scroll direction it reapplies the icons
     * for the current favourite state and lets the title helper pick the expanded or collapsed
     * look from the offset, range and offsetStart.
     */
    RecyclerViewScrollListener recyclerViewScrollListener = new RecyclerViewScrollListener() {
        @Override
        public void onStateChanged(State state, int offset) {

        }

        @Override
        public void onDirectionChanged(Direction direction, int offset) {
            super.onDirectionChanged(direction, offset);
            RecyclerViewTitleHelper.getInstance().setResRightCollapsinged(mCollectionButton.isSelected() ?
                    R.drawable.res_3icon_313 : R.drawable.res_3icon_305)
                    .setResRightExpanded(mCollectionButton.isSelected() ?
                            R.drawable.res_3icon_312 : R.drawable.res_3icon_304);
            RecyclerViewTitleHelper.getInstance().change(offset, range, offsetStart);
        }
    };



}
