/*
 * Shows one news item's detail screen. It embeds a NormalContentFragment that renders the body and
 * surrounds it with a title bar, a comment bar, and collect, share and font controls. initData
 * reads the news id, data model and optional comment-page or top-news values. The content fragment
 * then reports back through this fragment's listener callbacks and through EventBus scroll events
 * tagged with mDetailTag. Overlays such as the comments page, image viewer and full-screen video
 * are pushed as child fragments; the isCommentShown and isShowImage flags plus VideoPlayEvent
 * posts keep video paused while an overlay is up and resume it when the overlay pops. Collect,
 * comment and appraisal requests go through the shared presenter, and their results return through
 * the NewsDetailView methods.
 */
package com.fensatro.en.news.newsdetail.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.britenor.kernel.floating.audio.AudioCallback;
import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.library.video.api.NewsVideoPlayer;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.utils.VideoConstant;
import cn.britenor.library.video.utils.VideoUtil;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.fensatro.en.view.web.NativeWebView;
import com.microsoft.xiaoicesdk.recommendation.XILogger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.VideoStatusListener;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.ShareInfoBean;
import com.fensatro.en.common.entity.LoginEntity;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.web.PureTextActivity;
import com.fensatro.en.common.web.WebParserHelper;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.fensatro.en.me.event.DeleteFavoritesEvent;
import com.fensatro.en.me.event.FontSizeEvent;
import com.fensatro.en.network.CommonUrl;
import com.fensatro.en.news.newsdetail.NewsDetailActivity;
import com.fensatro.en.news.newsdetail.NewsDetailContract;
import com.fensatro.en.news.newsdetail.NewsDetailFragment;
import com.fensatro.en.news.newsdetail.NewsDetailPresenterImpl;
import com.fensatro.en.news.newsdetail.bean.NewsDetailResult;
import com.fensatro.en.news.newsdetail.bean.NewsImage;
import com.fensatro.en.news.newsdetail.callback.OnAppraiseCommentResultCallback;
import com.fensatro.en.news.newsdetail.callback.OnLoginCallback;
import com.fensatro.en.news.newsdetail.callback.OnNewsDetailClickListener;
import com.fensatro.en.news.newsdetail.event.ChangeCommonBarEvent;
import com.fensatro.en.news.newsdetail.event.DetailTitleEvent;
import com.fensatro.en.news.newsdetail.event.OnNewsDetailScrollChangeEvent;
import com.fensatro.en.news.newsdetail.event.OnNewsVideoPlayEvent;
import com.fensatro.en.news.newsdetail.event.OnPhotoViewClickEvent;
import com.fensatro.en.news.newsdetail.event.VideoChangEvent;
import com.fensatro.en.news.newsdetail.event.VideoPlayEvent;
import com.fensatro.en.statistics.StatisticsManager;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.OnMultiClickListener;
import com.fensatro.en.util.SoftKeyBoardStateUtil;
import com.fensatro.en.util.StringUtil;
import com.fensatro.en.util.UmengManager;
import com.fensatro.en.view.CustomDialog;
import com.fensatro.en.view.seekbar.widget.IndicatorSeekBar;
import com.fensatro.en.view.seekbar.widget.OnSeekChangeListener;
import com.fensatro.en.view.seekbar.widget.SeekParams;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.manager.ApplicationRepository;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.SPUtil;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.status.StatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the detail presenter and as the content fragment's click listener. As
 * keyboard listener it swaps the send button with the other buttons, and as TextWatcher it enables
 * sending only for non-blank input.
 */
public class NormalNewsDetailFragment extends NewsDetailFragment implements NewsDetailContract.NewsDetailView, SoftKeyBoardStateUtil.SoftKeyboardStateListener, OnNewsDetailClickListener, TextWatcher, View.OnClickListener {

    /**
     * While false, setStatusBarColor applies the white status bar with dark icons; when true that
     * method does nothing.
     */
    boolean isChangeTitle = false;
    private RelativeLayout mRootView;
    private RelativeLayout mSendButton;
    private RelativeLayout mOtherButtons;
    private RelativeLayout mTitleBar;
    private EditText mInput;
    private ImageView mCollectButton;
    private ImageView mCommentsButton;
    private ImageView mShareButton;
    private ImageView mBackButton;
    private ImageView mTopShareButton;
    private ImageView mTopCollectButton;
    private ImageView mTopFontButton;
    private LinearLayout mCommentsBar;
    //获取软件盘的高度
    private SoftKeyBoardStateUtil softKeyBoardStateUtil = null;
    private InputMethodManager mInputMethodManager = null;
    /**
     * Filled in getPresenter from the host activity's shared presenter. The handlers below
     * dereference it without a null check, so it is expected to be set before any of them runs.
     */
    private NewsDetailPresenterImpl mPresenter = null;
    /**
     * Created once in initData and reused. Its user-visible hint is turned off while an overlay
     * covers it and back on when the overlay goes away.
     */
    private NormalContentFragment normalContentFragment;
    /**
     * Each of these dialogs is rebuilt every time it opens; the field keeps the latest instance so
     * its click handlers can dismiss it.
     */
    private CustomDialog shareDialog = null;
    private CustomDialog loginDialog = null;
    private CustomDialog fontDialog = null;
    private ShareDialog facebookShareDialog = null;
    private CallbackManager facebookCallbackManager = null;
    /**
     * Set from the arguments and replaced when a VideoChangEvent switches the screen to another
     * item.
     */
    private String mNewsId = null;
    private int mDataModel;//频道类型
    private String mPublisherNameText = null;
    private String mPublisherAvatarUrl = null;
    private boolean isCommentShown = false;
    private String mInnerText;
    /**
     * Taken from the latest scroll event and handed to the host activity when audio starts.
     */
    private String mFirstImageUrl = null;
    private int videoDuration = 0;
    /**
     * Player handed over by getCurrentVideo. While it is null, pauseVideo and startVideo do
     * nothing.
     */
    private NewsVideoPlayer newsVideoPlayer;

    //是否跳到评论详情页面的flag
    private boolean mIsGotoCommentsPage = false;
    /**
     * Comment to show first when the comments page opens from the arguments; it is only read while
     * mIsGotoCommentsPage is true.
     */
    private MineCommentsBean.DataBean mCommentBean = null;
    /**
     * When true, the session, impression and channel values come from the arguments and the
     * XILogger calls run; when false, every log method returns without logging.
     */
    private boolean mIsTopNews = false;
    private String mSessionId = null;
    private String channelName = null;
    private String mImpressionId = null;
    private StatusView statusView;
    /**
     * Creation time of the fragment. Back navigation and drag-up close turn the span since then
     * into whole seconds in viewTime.
     */
    private long startTime = System.currentTimeMillis();
    private int viewTime;
    /**
     * Creation time in milliseconds, used as this instance's tag. It is passed to the content and
     * comments fragments, and scroll events carrying a different tag are dropped.
     */
    private long mDetailTag = System.currentTimeMillis();

    /**
     * These three come from scroll events; only newsTitle is read later, as the audio title.
     */
    private String newsTitle;
    private String newsSummary;
    private String newsTags;

    //true 说明当控中是图片， false 是非图片
    private boolean isShowImage = false;
    /**
     * 新闻详情页的各种状态：加载中、错误、404
     */
    private NormalContentFragment.OnStatusViewListener statusViewListener = new NormalContentFragment.OnStatusViewListener() {
        @Override
        public void loading() {

            if (statusView != null) {

                statusView.inLoading();
            }

        }

        @Override
        public void success() {

            if (statusView != null) {

                statusView.inSuccess();
            }

        }

        @Override
        public void error(String errorCode) {

            // Only the exact string "404" shows the no-data page. Any other code, null included,
            // shows the network error page, whose retry is handled by the status click listener
            // set in configView.
            if ("404".equals(errorCode)) {

                //文件不存在
                if (statusView != null) {

                    statusView.inNoData();
                }

            } else {

                if (statusView != null) {

                    statusView.inNetError();
                }

            }

        }
    };

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // The cast requires the host to be NewsDetailActivity. The presenter is shared with the
        // activity rather than created here, and it is also kept in mPresenter for direct calls.
        mPresenter = ((NewsDetailActivity) getActivity()).getCommonPresenter();
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_detail_common_fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startVideo in onResume. The loading dialog that share actions open is
        // dismissed here as the screen leaves the foreground.
        pauseVideo();
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        // The status bar colour is reapplied before super.onResume. startVideo then resumes
        // playback unless the user paused it by hand.
        setStatusBarColor();
        super.onResume();
        startVideo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initData, so events stop reaching this instance once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView(View view) {
        mRootView = (RelativeLayout) V.$(view, R.id.news_detail_frame);
        mInput = (EditText) V.$(view, R.id.news_detail_comments_input);
        mSendButton = (RelativeLayout) V.$(view, R.id.news_detail_post);
        mOtherButtons = (RelativeLayout) V.$(view, R.id.news_detail_other_buttons);
        mCommentsButton = (ImageView) V.$(view, R.id.news_detail_comment_icon);
        mCollectButton = (ImageView) V.$(view, R.id.news_detail_collect);
        mShareButton = (ImageView) V.$(view, R.id.news_detail_share);
        mBackButton = (ImageView) V.$(view, R.id.news_detail_back);
        mTopShareButton = (ImageView) V.$(view, R.id.news_detail_top_share);
        mTopCollectButton = (ImageView) V.$(view, R.id.news_detail_top_collect);
        mTopFontButton = (ImageView) V.$(view, R.id.news_detail_top_font);

        mCommentsBar = (LinearLayout) V.$(view, R.id.news_detail_comments_bar);
        mTitleBar = (RelativeLayout) V.$(view, R.id.news_detail_title_bar);
        statusView = (StatusView) V.$(view, R.id.status_view);

        // Focus starts on the root view rather than on the comment input.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        mTitleBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void configView() {
        // Each text change runs afterTextChanged to enable or disable the send button, and a send
        // click reaches sendComments through onClick.
        mInput.addTextChangedListener(this);
        mSendButton.setOnClickListener(this);
        //评论按钮
        mCommentsButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Uses whatever publisher name and avatar the last scroll event delivered; before
                // the first event both are still null.
                showCommentsPage(mPublisherNameText, mPublisherAvatarUrl);
                statistics("评论");
            }
        });
        //收藏按钮
        mCollectButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                collectNews();
            }
        });
        //分享按钮
        mShareButton.setOnClickListener(this);
        //返回按钮
        mBackButton.setOnClickListener(this);
        // 顶部分享按钮
        mTopShareButton.setOnClickListener(this);
        //顶部收藏按钮
        mTopCollectButton.setOnClickListener(this);
        // 顶部字体按钮
        mTopFontButton.setOnClickListener(this);

        // The keyboard watcher observes the root layout and reports open and close to
        // onSoftKeyboardOpened and onSoftKeyboardClosed; handleBackClick removes this listener.
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        softKeyBoardStateUtil = new SoftKeyBoardStateUtil(mRootView);
        softKeyBoardStateUtil.addSoftKeyboardStateListener(this);

        //错误状态页面的点击事件
        statusView.setStatusClickListener((status) -> {
            // Status 1 finishes the host activity. Status 2 returns to the loading state and asks
            // the content fragment to fetch again. Any other value does nothing.
            if (1 == status) {
                getActivity().finish();
            } else if (2 == status) {
                statusView.inLoading();
                if (normalContentFragment != null) {
                    normalContentFragment.requestNetData();
                }
            }
        });

    }

    @Override
    protected void initData(Bundle args) {
        // Registration happens before the content fragment is attached, so the events it posts
        // reach this instance.
        EventBus.getDefault().register(this);
        if (args != null) {
            mNewsId = args.getString("newsId");
            mDataModel = args.getInt("data_model");

            // The same content fragment is reused if initData runs again. It receives this
            // fragment as its listener along with the shared mDetailTag.
            if (normalContentFragment == null) {

                normalContentFragment = new NormalContentFragment();
            }
            normalContentFragment.setNewsContent(getContext(), mNewsId, mDataModel, mDetailTag, this);

            normalContentFragment.setVideoStatusListener(videoStatusListener);
            normalContentFragment.setStatusViewListener(statusViewListener);

            // replace swaps out any earlier child in news_detail_pager instead of stacking a
            // second one.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.news_detail_pager, normalContentFragment).commit();
            normalContentFragment.setUserVisibleHint(true);
            // 是否跳到评论详情页面的flag
            mIsGotoCommentsPage = args.getBoolean("is_go_comment_page", false);
            if (mIsGotoCommentsPage) {
                // 被回复的评论
                mCommentBean = (MineCommentsBean.DataBean) args.getSerializable("comment_data");
            }
            // Top-news values are read only when the flag is set; otherwise session, impression
            // and channel stay null.
            mIsTopNews = args.getBoolean("is_top_news", false);
            if (mIsTopNews) {
                mSessionId = args.getString("session_id");
                mImpressionId = args.getString("impression_id");
                channelName = args.getString("channel_name");
            }
        } else {
            // Without arguments there is no news id to show, so the host activity is closed if it
            // is still attached.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressed() {
        // Video resumes on every back press. The shared player is released only when neither the
        // comments page nor the image viewer is showing.
        EventBus.getDefault().post(new VideoPlayEvent().setPause(false));
        if (isCommentShown) {
            isCommentShown = false;
        } else if (isShowImage) {
            isShowImage = false;
        } else {
            //释放播放器
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        }
        if (normalContentFragment != null) {
            normalContentFragment.setUserVisibleHint(true);
        }
        setStatusBarColor();
        return super.onBackPressed();
    }

    /**
     * 显示评论详情页面
     */
    private void showCommentsPage(String publisherName, String publisherAvatarUrl) {
        // The first opening after a launch with is_go_comment_page uses goCommentFragment with the
        // replied comment and clears the flag. Every later opening takes the plain showFragment
        // path without a first comment.
        if (mIsGotoCommentsPage) {

            CommentsDetailFragment f = new CommentsDetailFragment().setData(mNewsId, publisherName, publisherAvatarUrl).setInfo(mDetailTag).
                    setFirstComment(mCommentBean);
            mIsGotoCommentsPage = false;
            goCommentFragment(f);
        } else {

            showFragment(new CommentsDetailFragment().setData(mNewsId, publisherName, publisherAvatarUrl).setInfo(mDetailTag));
        }

        // Hides the content and posts a pause, which this fragment's own
        // onMessageEvent(VideoPlayEvent) also receives. onPopupFragment or onBackPressed undo both
        // steps.
        if (normalContentFragment != null) {

            normalContentFragment.setUserVisibleHint(false);
        }

        isCommentShown = true;
        EventBus.getDefault().post(new VideoPlayEvent().setPause(true));
        VideoUtil.showActionBar(getContext());
    }

    /**
     * 收藏新闻
     */
    private void collectNews() {
        // The top button's selected state decides whether this is a cancel or a collect.
        // onCollectionNewsResult later sets both buttons from the presenter's answer.
        if (mTopCollectButton.isSelected()) {
            mPresenter.cancelCollectNews(mNewsId);
            //收藏夹删除新闻
            EventBus.getDefault().post(new DeleteFavoritesEvent(mNewsId));
        } else {
            //未登录的用户需要使用本地化收藏
            if (!UserInfo.getInstance().isLogin()) {
                // A logged-out user collects the parsed detail locally; only when no content
                // fragment exists does the call go to the server instead.
                if (normalContentFragment != null) {
                    mPresenter.collectNewsToLocal(normalContentFragment.newsDetail);
                } else {
                    mPresenter.collectNews(mNewsId);
                }
            } else {
                mPresenter.collectNews(mNewsId);
            }
        }
        statistics("收藏");
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the switch. The bottom and top share
        // buttons open the same non-full-screen share sheet.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.news_detail_back://返回按钮

                handleBackClick();

                break;
            case R.id.news_detail_post://评论发送按钮
                sendComments();
                break;
            case R.id.news_detail_share://底部分享按钮
                shareNews(false);
                break;
            case R.id.news_detail_top_collect://顶部收藏按钮
                collectNews();
                break;
            case R.id.news_detail_top_font://顶部字体按钮
                fontDialog();
                break;
            case R.id.news_detail_top_share://顶部分享按钮
                shareNews(false);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void handleBackClick() {

        // The cast applies to the millisecond difference before the integer division, so 12,500 ms
        // gives 12 and anything under one second gives 0.
        viewTime = (int) (System.currentTimeMillis() - startTime) / 1000;

        // The activity's back handling runs first. After it, video resumes, the content becomes
        // visible again, keyboard listening stops and the keyboard is hidden.
        Objects.requireNonNull(getActivity()).onBackPressed();
        EventBus.getDefault().post(new VideoPlayEvent().setPause(false));
        if (normalContentFragment != null) {
            normalContentFragment.setUserVisibleHint(true);
        }
        if (softKeyBoardStateUtil != null) {
            softKeyBoardStateUtil.removeSoftKeyboardStateListener(NormalNewsDetailFragment.this);
        }
        if (mInput != null) {
            mInput.clearFocus();
        }
        //关闭输入法
        if (mInputMethodManager != null) {
            if (mInput != null) {
                mInputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * 发送评论
     */
    private void sendComments() {
        // Only space characters are stripped for the blank test, so tabs or newlines count as
        // text. The text that is sent keeps its spaces: "  " is skipped, while " hi " is posted
        // unchanged.
        String comment = mInput.getText().toString();

        //如果输入框中全部都是空格，那么不发评论
        if (StringUtil.isStringNullOrEmpty(comment.replace(" ", ""))) {
            return;
        }
        hideSoftInputBoard();
        // For a logged-out user the typed text is captured now and posted only from
        // onLoginSuccess; cancel or failure leaves the input as it was.
        if (!UserInfo.getInstance().isLogin()) {
            showLoginDialog(new OnLoginSuccessCallback() {
                @Override
                public void onLoginSuccess() {
                    super.onLoginSuccess();
                    mPresenter.sendComment(comment, mNewsId);
                    mInput.setText("");
                    mInput.clearFocus();
                }
            });
        } else {
            mPresenter.sendComment(comment, mNewsId);
            mInput.setText("");
            mInput.clearFocus();
        }
    }


    /**
     * 新闻分享功能接入
     */
    private void shareNews(boolean isFullScreen) {

        // One listener serves every item in the sheet. After any click, cancel included, which has
        // no case of its own, the sheet is dismissed.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.share_facebook:
                    //Facebook的分享
                    shareToFacebook();
                    statistics("分享-Facebook");
                    break;
                case R.id.share_twitter:
                    //Twitter的分享
                    shareToTwitter();
                    statistics("分享-推特");
                    break;
                case R.id.share_weChat:
                    //微信的分享
                    shareToWeChat();
                    statistics("分享-微信好友");
                    break;
                case R.id.share_weChat_circle:
                    //微信朋友圈的分享
                    shareToWeChatCircle();
                    statistics("分享-微信朋友圈");
                    break;
                case R.id.share_more:
                    //系统分享
                    systemSharePanel();
                    statistics("分享-更多");
                    break;
                case R.id.fun_size:
                    //调整字体
                    fontDialog();
                    break;
                case R.id.fun_collect:
                    //收藏
                    collectNews();
                    break;
                default:
                    break;
            }
            if (shareDialog != null) {
                shareDialog.dismiss();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        // In full-screen mode the font and collect entries are hidden. The collect entry shows the
        // top collect button's selected state.
        shareDialog = new CustomDialog.Builder(getContext())
                .style(R.style.ShareDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_share_main)
                .setViewGone(R.id.fun_size, isFullScreen)
                .setViewGone(R.id.fun_collect, isFullScreen)
                .addViewOnclick(R.id.share_facebook, listener)
                .addViewOnclick(R.id.share_twitter, listener)
                .addViewOnclick(R.id.share_weChat, listener)
                .addViewOnclick(R.id.share_weChat_circle, listener)
                .addViewOnclick(R.id.share_more, listener)
                .addViewOnclick(R.id.fun_size, listener)
                .addViewOnclick(R.id.fun_collect, listener)
                .addViewOnclick(R.id.fun_cancel, listener)
                .setViewSelection(R.id.fun_collect, mTopCollectButton.isSelected())
                .build();

        shareDialog.show();
    }

    /**
     * 调整字体
     */
    private void fontDialog() {
        IndicatorSeekBar seekBar;
        // The four label views are filled in order from the font size array, so that array must
        // have no more than four entries.
        TextView[] textViews = new TextView[4];
        // dialog
        fontDialog = new CustomDialog.Builder(getContext())
                .style(R.style.ShareDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_font_setting_layout)
                .addViewOnclick(R.id.fun_cancel, v -> {
                    if (fontDialog != null) {
                        fontDialog.dismiss();
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .build();
        seekBar = (IndicatorSeekBar) fontDialog.findView(R.id.seekBar);
        textViews[0] = (TextView) fontDialog.findView(R.id.tv_font_num_1);
        textViews[1] = (TextView) fontDialog.findView(R.id.tv_font_num_2);
        textViews[2] = (TextView) fontDialog.findView(R.id.tv_font_num_3);
        textViews[3] = (TextView) fontDialog.findView(R.id.tv_font_num_4);

        initFontData(seekBar, textViews);

        fontDialog.show();

        statistics("字体");
    }

    private void initFontData(IndicatorSeekBar seekBar, TextView[] textViews) {
        final String[] fontSizeArray = getResources().getStringArray(R.array.font_size_array);
        // The stored size defaults to the array's second entry. The matching index places the bar
        // on a 0–100 scale in three equal steps, so index 2 gives 100 / 3 * 2 ≈ 66.7, and that
        // label is highlighted.
        String fontSize = (String) SPUtil.get(SpKeyConst.key_font_size, fontSizeArray[1]);

        for (int i = 0; i < fontSizeArray.length; i++) {
            textViews[i].setText(fontSizeArray[i]);
            if (fontSizeArray[i].equals(fontSize)) {
                seekBar.setProgress(100 / 3f * i);
                textViews[i].setTextColor(getResources().getColor(R.color.res_color_C1));
            }
        }
        // A one-element array lets the anonymous listener keep the last tick label seen while
        // dragging.
        final String[] tickText = new String[1];
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                tickText[0] = seekParams.tickText;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // On release the matching label is highlighted and the rest get the plain colour.
                // The new size is then broadcast as FontSizeEvent and stored, so the next dialog
                // starts from it.
                for (int i = 0; i < fontSizeArray.length; i++) {
                    if (fontSizeArray[i].equals(tickText[0])) {
                        textViews[i].setTextColor(getResources().getColor(R.color.res_color_C1));
                    } else {
                        textViews[i].setTextColor(getResources().getColor(R.color.res_color_C3));
                    }
                }
                EventBus.getDefault().post(new FontSizeEvent(tickText[0]));
                SPUtil.put(SpKeyConst.key_font_size, tickText[0]);
            }
        });
    }

    private void statistics(String operate) {
        // Data model 6 is reported with the video label and every other model with the article
        // label; onAuthorClick uses the same mapping.
        String viewType = 6 == mDataModel ? "视频" : "文章";

        ListStatisticsHelper.detailOperate(mNewsId, viewType, operate);

    }

    /**
     * 隐藏输入法
     */
    private void hideSoftInputBoard() {
        //关闭输入法
        if (mInputMethodManager != null) {
            // The decor view's window token is used, so the keyboard closes whichever view
            // currently holds focus.
            mInputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示登录对话框
     */
    private void showLoginDialog(OnLoginCallback onLoginCallback) {

        // Each provider button starts LoginEntity.doLogin with the caller's callback. Every click,
        // close included, then dismisses the dialog.
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.dialog_login_close:
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                    }

                    break;
                case R.id.dialog_login_facebook:
                    //Facebook 登录
                    LoginEntity.doLogin(getActivity(), SHARE_MEDIA.FACEBOOK, onLoginCallback);
                    break;
                case R.id.dialog_login_twitter:
                    //Twitter 登录
                    LoginEntity.doLogin(getActivity(), SHARE_MEDIA.TWITTER, onLoginCallback);
                    break;
                case R.id.dialog_login_weChat:
                    //微信登录
                    LoginEntity.doLogin(getActivity(), SHARE_MEDIA.WEIXIN, onLoginCallback);
                    break;
                default:
                    break;
            }
            if (loginDialog != null) {
                loginDialog.dismiss();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        loginDialog = new CustomDialog.Builder(getContext())
                .style(R.style.LoginDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_login)
                .addViewOnclick(R.id.dialog_login_facebook, onClickListener)
                .addViewOnclick(R.id.dialog_login_twitter, onClickListener)
                .addViewOnclick(R.id.dialog_login_weChat, onClickListener)
                .addViewOnclick(R.id.dialog_login_close, onClickListener)
                .build();
        loginDialog.show();
    }

    private ShareInfoBean getShareInfo() {
        // Returns null when there is no content fragment, no share info or an empty share URL.
        // Each share action below stops silently on null.
        ShareInfoBean shareInfo = null;
        if (null != normalContentFragment) {
            shareInfo = normalContentFragment.getShareInfo();
        }
        if (null == shareInfo || TextUtils.isEmpty(shareInfo.getShareUrl())) {
            return null;
        }
        return shareInfo;
    }

    private void logShareAction(String sharedChannelName) {
    }

    /**
     * 分享网页到Facebook
     */
    private void shareToFacebook() {
        // Returns at once when SocialUtil reports the Facebook app as not installed.
        if (!SocialUtil.facebookInstall(getActivity())) {
            return;
        }
        ShareInfoBean shareInfo = getShareInfo();
        if (null == shareInfo) {
            return;
        }
        showLoadingDialog(null);
        // A fresh CallbackManager and ShareDialog are made for each share. onFacebookCallback
        // forwards activity results to this manager, so it expects a share to have started first.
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
            public void onError(FacebookException e) {
            }
        });
        // The link is shown and feed action 22 logged only when the SDK reports that link content
        // can be displayed.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareInfo.getShareUrl()))
                    .build();
            facebookShareDialog.show(linkContent);

            logFeedAction(22);
            logShareAction("Facebook");
        }
    }

    /**
     * 分享网页到Twitter
     */
    private void shareToTwitter() {
        if (!SocialUtil.twitterInstall(getActivity())) {
            return;
        }

        ShareInfoBean shareInfo = getShareInfo();
        if (null == shareInfo) {
            return;
        }
        showLoadingDialog(null);
        try {
            // A share URL that java.net.URL rejects raises MalformedURLException; the stack trace
            // is printed and no feed action is logged.
            URL url = new URL(shareInfo.getShareUrl());
            //调用TweetComposer的分享
            new TweetComposer.Builder(getActivity()).url(url).show();

            logFeedAction(22);
            logShareAction("Twitter");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享网页到微信好友
     */
    private void shareToWeChat() {
        if (!SocialUtil.wechatInstall(getActivity())) {
            return;
        }
        ShareInfoBean shareInfo = getShareInfo();
        if (null == shareInfo) {
            return;
        }
        showLoadingDialog(null);
        // Title, URL, introduction and thumbnail from the share info go to UmengManager with
        // WeChat friends as the target.
        UmengManager.doShareUrlWithNoPanel(getActivity(), SHARE_MEDIA.WEIXIN, shareInfo.getShareTitle(),
                shareInfo.getShareUrl(), shareInfo.getShareIntroduction(), shareInfo.getShareThumbnails());

        logFeedAction(22);
        logShareAction("微信好友");
    }

    /**
     * 分享网页到微信朋友圈
     */
    private void shareToWeChatCircle() {
        if (!SocialUtil.wechatInstall(getActivity())) {
            return;
        }
        ShareInfoBean shareInfo = getShareInfo();
        if (null == shareInfo) {
            return;
        }
        showLoadingDialog(null);
        // Same as the friends share, but with the WeChat moments target.
        UmengManager.doShareUrlWithNoPanel(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getShareTitle(),
                shareInfo.getShareUrl(), shareInfo.getShareIntroduction(), shareInfo.getShareThumbnails());

        logFeedAction(22);
        logShareAction("微信朋友圈");
    }

    /**
     * 系统分享面板
     */
    private void systemSharePanel() {
        // Needs no installed-app check. A plain-text ACTION_SEND carrying the share URL goes
        // through a chooser, so the app list is shown each time instead of a remembered default.
        ShareInfoBean shareInfo = getShareInfo();
        if (null == shareInfo) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.getShareUrl());
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_title)));

        logFeedAction(22);
        logShareAction("其他");
    }

    /**
     * 获取新闻详情地址
     */
    private String getShareUrl() {

        // Puts the news id into the CommonUrl.shareUrl format string.
        return String.format(CommonUrl.shareUrl, mNewsId);
    }

    @Override
    public void afterTextChanged(Editable s) {
        //评论输入框为空时，发送按钮为不可点，有文字时，可点击
        //如果输入框中全部都是空格，那么发送按钮不可点
        if (mInput.getText().toString().replace(" ", "").equals("")) {
            // Selected and clickable change together, so blank input both greys the button and
            // stops clicks from reaching sendComments.
            mSendButton.setSelected(false);
            mSendButton.setClickable(false);
        } else {
            mSendButton.setSelected(true);
            mSendButton.setClickable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onError(String err) {

    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void onFacebookCallback(int requestCode, int resultCode, Intent data) {
        // Hands an activity result to the Facebook CallbackManager created in shareToFacebook.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoViewClickEvent(OnPhotoViewClickEvent event) {
        // Pops only when the top child is the image viewer; a photo tap while any other overlay is
        // showing is ignored.
        if (null == mCurrentFragment) {
            return;
        }
        if (mCurrentFragment instanceof NormalImageViewerFragment) {

            popupFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsDetailScrollChangeEvent(OnNewsDetailScrollChangeEvent event) {
        // Events from other detail instances carry a different tag and are dropped here.
        if (mDetailTag != event.tag) {
            return;
        }

        mPublisherAvatarUrl = event.avatarUrl;

        // The avatar is always replaced, but the media name only when it is non-empty, so an empty
        // name keeps the earlier one.
        if (!StringUtil.isStringNullOrEmpty(event.mediaName)) {
            mPublisherNameText = event.mediaName;
        }
        // Collect state is read again from the presenter on each event, keeping both buttons in
        // step.
        mCollectButton.setSelected(mPresenter.isNewsCollected(mNewsId));
        mTopCollectButton.setSelected(mPresenter.isNewsCollected(mNewsId));

        videoDuration = event.videoDuration;
        newsSummary = event.newsSummary;
        newsTitle = event.newsTitle;
        newsTags = event.newsTags;
        // The requested comments page opens only once the first event has supplied publisher data.
        // showCommentsPage clears the flag, so this happens once.
        if (mIsGotoCommentsPage) {
            showCommentsPage(mPublisherNameText, mPublisherAvatarUrl);
        }
        mInnerText = event.innerText;
        mFirstImageUrl = event.firstImageUrl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoPlayEvent event) {
        if (null == event) {
            return;
        }
        // Receives this fragment's own posts as well as other senders'. A pause event pauses the
        // player; any other event goes through startVideo's checks.
        if (event.isPause()) {
            pauseVideo();
        } else {
            startVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    //全屏播放
    public void onVideoPlayEvent(OnNewsVideoPlayEvent event) {
        // Only ACTION_VIDEO_FULL_SCREEN opens full screen; events of any other type are ignored.
        if (event.type != NativeWebView.ACTION_VIDEO_FULL_SCREEN) {
            return;
        }

        // The full-screen overlay gets the video view and callback carried by the event.
        NormalVideoFullScreenFragment fragment = new NormalVideoFullScreenFragment();
        fragment.setVideoView(event.view, event.callback);
        showFragment(fragment);

    }


    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        // The keyboard height is not used; only the open state matters.
        switchInputMode(true);
    }

    @Override
    public void onSoftKeyboardClosed() {
        switchInputMode(false);
    }

    private void switchInputMode(boolean isOpen) {
        // While the keyboard is open, the send button replaces the other buttons. On close they
        // swap back and the input loses focus.
        if (isOpen) {
            showView(mSendButton);
            hideView(mOtherButtons);
            mInput.requestLayout();
        } else {
            hideView(mSendButton);
            showView(mOtherButtons);
            mInput.clearFocus();
            mInput.requestLayout();
        }
    }

    private void showView(View view) {
        // Layout is requested only when the view was GONE, since an INVISIBLE view already kept
        // its space.
        int visibility = view.getVisibility();
        view.setVisibility(View.VISIBLE);
        if (visibility == View.GONE) {
            view.requestLayout();
        }
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void showCommentPostResult(Boolean result) {
        // The failure message depends on connectivity when the result arrives: the post-failed
        // text when connected, the network error tip when not.
        if (result) {
            ToastManager.showSuccess(ApplicationRepository.application().getString(R.string.news_detail_send_comment_succeed));
        } else {
            ToastManager.showError(NetworkUtils.isConnected() ? ApplicationRepository.application().getString(R.string.news_detail_send_comment_failed) : ApplicationRepository.application().getString(R.string.rmrb_common_networkerror_tip));
        }
    }

    @Override
    public void updateData(NewsDetailResult result) {

    }

    @Override
    public void onCollectionNewsResult(boolean result) {
        // Both collect buttons follow the result, and collectNews reads the top one on the next
        // click.
        mCollectButton.setSelected(result);
        mTopCollectButton.setSelected(result);
    }

    @Override
    public void logFeedAction(int action) {
        // Feed, comment and relevant-list logging reach XILogger only for top news, using the
        // session, impression and channel taken from the arguments.
        if (mIsTopNews) {
            XILogger.feedActionWithActionType(action, mSessionId, mImpressionId,
                    channelName, mNewsId, 0, null);
        }
    }

    @Override
    public void logCommentAction(int action, String opinionId, String authorId, String content) {
        if (mIsTopNews) {
            XILogger.commentActionWithActionType(action, mSessionId, mImpressionId,
                    channelName, mNewsId, 0, null, opinionId, authorId, content);
        }
    }

    @Override
    public void logRelevantListAction(ArrayList<String> relevantList) {
        if (mIsTopNews) {
            XILogger.relevantListForNewsActionWithSessionID(mSessionId, mImpressionId,
                    null, mNewsId, relevantList, null);
        }
    }


    @Override
    public void checkCommentAppraise(String responseUid) {
    }

    @Override
    public void onItemClicked(View view) {
        // Handles share clicks that come from the content fragment. Unlike the share sheet, there
        // are no more, font or collect entries here.
        switch (view.getId()) {
            case R.id.share_facebook:
                shareToFacebook();
                statistics("分享-Facebook");
                break;
            case R.id.share_twitter:
                shareToTwitter();
                statistics("分享-推特");
                break;
            case R.id.share_weChat:
                shareToWeChat();
                statistics("分享-微信好友");
                break;
            case R.id.share_weChat_circle:
                shareToWeChatCircle();
                statistics("分享-微信朋友圈");
                break;

            default:
                break;
        }
    }

    @Override
    public void onNewsImageClicked(int position, ArrayList<NewsImage> imgs) {
        viewImages(position, imgs);
    }

    @Override
    public void onAppraiseComment(String responseUid, int appraiseType, OnAppraiseCommentResultCallback appraiseCallback) {
        // An appraisal needs a login. A logged-out user sees the login dialog, and the appraisal
        // runs only from onLoginSuccess.
        if (!UserInfo.getInstance().isLogin()) {
            showLoginDialog(new OnLoginSuccessCallback() {
                @Override
                public void onLoginSuccess() {
                    super.onLoginSuccess();
                    mPresenter.commentAppraise(responseUid, appraiseType, false, appraiseCallback);
                }
            });
        } else {
            mPresenter.commentAppraise(responseUid, appraiseType, false, appraiseCallback);
        }
    }

    @Override
    public void onViewMoreComments(String publisherName, String publisherAvatarUrl) {
        showCommentsPage(publisherName, publisherAvatarUrl);
    }

    @Override
    public void onNewsContent(WebParserHelper.WebParams bean) {
        if (bean == null) {
            return;
        }
        // A non-empty link opens PureTextActivity with that URL. Otherwise the params become a
        // ChannelNewsBean for NavigatorManager.
        if (!TextUtils.isEmpty(bean.link)) {
            Intent intent = new Intent(getContext(),
                    PureTextActivity.class);
            intent.putExtra("websites_searchurl", bean.link);
            getContext().startActivity(intent);
        } else {
            ChannelNewsBean mNewsInfo = new ChannelNewsBean();
            if (!TextUtils.isEmpty(bean.topicUniqueId)) {
                mNewsInfo.setIsTopic(1);
            }
            mNewsInfo.setNewsId(bean.newsId);
            // When the news id is empty but a topic id exists, the topic id is used instead:
            // newsId "" with topicUniqueId "t1" navigates with id "t1" and isTopic 1.
            if (TextUtils.isEmpty(bean.newsId) && !TextUtils.isEmpty(bean.topicUniqueId)) {
                mNewsInfo.setNewsId(bean.topicUniqueId);
            }
            mNewsInfo.setTopicUniqueId(bean.topicUniqueId);
            mNewsInfo.setDataMode(bean.dataMode);
            NavigatorManager.gotoTopicOrDetailPage(getActivity(), mNewsInfo);
        }
    }

    private void viewImages(int position, ArrayList<NewsImage> imgs) {
        //显示图片
        NormalImageViewerFragment fragment = new NormalImageViewerFragment();
        fragment.setImages(imgs, position);
        showFragment(fragment, true);

        // Like the comments page, the viewer pauses video and hides the content; isShowImage lets
        // onBackPressed and onPopupFragment undo this.
        EventBus.getDefault().post(new VideoPlayEvent().setPause(true));
        if (normalContentFragment != null) {
            normalContentFragment.setUserVisibleHint(false);
        }
        isShowImage = true;
    }

    /**
     * 状态栏设为白底黑字
     */
    @Override
    protected void setStatusBarColor() {
        // Skipped when isChangeTitle is set or the fragment is detached; otherwise the host's
        // immersion bar gets a white background with dark font.
        if (!isChangeTitle) {
            if (null == getActivity()) {
                return;
            }

            if (((NewsDetailActivity) getActivity()).mImmersionBar != null) {
                // 改状态栏颜色
                ((NewsDetailActivity) getActivity()).mImmersionBar.statusBarColor(R.color.base_white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
            }
        }
    }

    @Override
    protected void onPopupFragment() {
        // Any overlay has just been popped, so both overlay flags are cleared, the content becomes
        // visible again and video resumes.
        super.onPopupFragment();
        isCommentShown = false;
        isShowImage = false;
        if (normalContentFragment != null) {
            normalContentFragment.setUserVisibleHint(true);
        }
        EventBus.getDefault().post(new VideoPlayEvent().setPause(false));

    }

    @Override
    public void onDragUpClose() {
        // Records elapsed whole seconds the same way handleBackClick does.
        viewTime = (int) (System.currentTimeMillis() - startTime) / 1000;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DetailTitleEvent titleEvent) {
        // Only writes the event to the debug log.
        Log.d("NormalDetailFragment", titleEvent.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeCommonBarEvent changeCommonBarEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChangeEvent(VideoChangEvent videoChangEvent) {
        // Switches the screen to another video's news id, data model and channel. The comment-page
        // request from the arguments is dropped, and collect state is reloaded for the new id.
        mIsGotoCommentsPage = false;
        ChannelNewsBean changeBean = videoChangEvent.getBean();
        mNewsId = changeBean.getNewsId();
        mDataModel = changeBean.getDataMode();
        channelName = changeBean.getChannelName();
        mCollectButton.setSelected(mPresenter.isNewsCollected(mNewsId));
        mTopCollectButton.setSelected(mPresenter.isNewsCollected(mNewsId));

    }

    /**
     * Base for login callbacks: start shows a loading dialog, and cancel or failure dismisses it
     * with a toast. Subclasses override onLoginSuccess and call super first, so the dialog closes
     * before their action runs.
     */
    private abstract class OnLoginSuccessCallback implements OnLoginCallback {
        @Override
        public void onLoginStart() {
            showLoadingDialog(getActivity().getResources().getString(R.string.login));
        }

        @Override
        public void onLoginCancel() {
            dismissLoadingDialog();
            toast(getActivity().getResources().getString(R.string.login_cancel));
        }

        @Override
        public void onLoginFailed() {
            dismissLoadingDialog();
            toast(getActivity().getResources().getString(R.string.login_failed));
        }

        @Override
        public void onLoginSuccess() {
            dismissLoadingDialog();
            toast(getActivity().getResources().getString(R.string.login_success));
        }
    }

    @Override
    public void onAudioPlay(String contentId, String contentTitle, AudioCallback callback) {
        ((NewsDetailActivity) getActivity()).startAudio(contentId,
                mDataModel, mNewsId, mFirstImageUrl, callback);
        // Audio starts through the host activity with this item's ids and first image, and the
        // video is paused so both do not play together.
        PDAudio.getInstance().setTitle(newsTitle);
        pauseVideo();
    }

    /**
     * 获取视频组件NewsVideoPlayer
     */
    @Override
    public void getCurrentVideo(NewsVideoPlayer newsVideoPlayer) {
        this.newsVideoPlayer = newsVideoPlayer;
        // Getting a player pauses any audio, the counterpart of onAudioPlay pausing the video.
        if (newsVideoPlayer != null) {
            PDAudio.getInstance().pause();
        }
    }

    @Override
    public void onPlayerMoreClick() {
        // The player's more button opens the share sheet in full-screen mode, which hides font and
        // collect.
        shareNews(true);
    }

    @Override
    public void onAuthorClick(String authorId) {
        String viewType = 6 == mDataModel ? "视频" : "文章";
        // Records the author click with this news id, the view type label and the author id.
        StatisticsManager.statistics("ContentAuthorClick")
                .add("content_id", mNewsId)
                .add("of_view_type", viewType)
                .add("author_content_id", authorId)
                .ok();
    }

    private void pauseVideo() {
        if (newsVideoPlayer == null) {
            return;
        }
        // Pauses only a player that is playing; a player in any other state is left alone.
        if (newsVideoPlayer.isPlaying()) {
            newsVideoPlayer.pause();
        }
    }

    private void startVideo() {
        // The manual pause flag in VideoConstant blocks automatic resume. After that, only a
        // player in the paused state is restarted.
        if (VideoConstant.isManualPause) {
            return;
        }
        if (newsVideoPlayer == null) {
            return;
        }
        if (newsVideoPlayer.isPaused()) {
            newsVideoPlayer.restart();
        }
    }

    /**
     * The content fragment calls this when a video plays; it only records the play statistic.
     */
    private VideoStatusListener videoStatusListener = () -> statistics("播放视频");
}
