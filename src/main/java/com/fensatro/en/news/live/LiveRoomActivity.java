/*
 * Runs a live-broadcast detail screen: a video player on top, a two-page pager (host messages and
 * a description) with tabs, a chat list, a comment input, hearts, collect, share and photo
 * sending. initData reads the intent extras, lays the screen out for the given status and asks
 * LiveRoomPresenterImpl for the detail. updateData then sets up the player and joins the chat
 * room, and the presenter pushes live, chat, recall and heart updates through the LiveRoomView
 * methods, which post their UI work to the views. In the preview state a one-second Timer counts
 * down and reloads the detail when the start time passes. onResume registers EventBus and starts
 * the heart helper; onDestroy releases the player, leaves the chat room, cancels the timer and
 * unregisters.
 */
package com.fensatro.en.news.live;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.library.core.WeakHandler;
import cn.britenor.library.core.utils.AppLog;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.microsoft.xiaoicesdk.recommendation.XILogger;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.common.bean.ShareInfoBean;
import com.fensatro.en.me.event.DeleteFavoritesEvent;
import com.fensatro.en.news.BaseActivity;
import com.fensatro.en.news.live.adapter.ChatMessageAdapter;
import com.fensatro.en.news.live.adapter.LiveMessageAdapter;
import com.fensatro.en.news.live.adapter.LiveRoomViewPagerAdapter;
import com.fensatro.en.news.live.live.LiveMessageBean;
import com.fensatro.en.news.newsdetail.bean.NewsDetail;
import com.fensatro.en.news.newsdetail.event.OnPhotoViewClickEvent;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.SoftKeyBoardStateUtil;
import com.fensatro.en.util.TimeUtil;
import com.fensatro.en.util.UmengManager;
import com.fensatro.en.video.videochannel.RefreshEvent;
import com.fensatro.en.view.CustomDialog;
import com.fensatro.en.view.CustomLoadMoreView;
import com.fensatro.en.view.FoldTextView;
import com.fensatro.en.view.VideoPlayer;
import com.fensatro.en.view.live.HiPraiseAnimationView;
import com.fensatro.en.view.live.LivePraiseHelp;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.manager.FileManager;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.CountFormatHelper;
import com.zenmero.en.base_module.util.PermissionUtil;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.status.StatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 直播页面
 */
public class LiveRoomActivity extends BaseActivity implements View.OnClickListener, SoftKeyBoardStateUtil.SoftKeyboardStateListener, LiveRoomContract.LiveRoomView, VideoPlayer.PlayerStateChangedListener, TextWatcher, EasyPermissions.PermissionCallbacks {
    /**
     * onActivityResult switches on these request codes to tell a camera result (100) from an album
     * pick (101).
     */
    private static final int ALBUM_REQUEST_CODE = 101;
    private static final int CAMERA_REQUEST_CODE = 100;
    private static final String TAG = LiveRoomActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    /**
     * Read from the "newsId" extra in initData, which finishes the activity when it is empty. It
     * is then passed to every presenter load, collect call and statistics event.
     */
    private String mNewsId;
    /**
     * 播放器
     */
    private VideoPlayer mVideoPlayer = null;
    /**
     * Set by updateData on each successful load and null before that; share() and isShowAudio
     * check it for null, and liveStarted treats null as still in preview.
     */
    private NewsDetail mLiveNewsDetail;
    private StatusView statusView;
    /**
     * 顶部标题栏
     */
    private RelativeLayout mTitleBar;
    private TextView mTitleRight;
    private ImageView mArrowButton;
    private EditText mInput;
    private RelativeLayout mSendButton;
    private RelativeLayout mCameraButton;
    private RelativeLayout mOtherButtons;
    private ImageView mHeartButton;
    private TextView mHeartCount;
    private ImageView mCollectButton;
    private ImageView mShareButton;
    /**
     * Held through a WeakReference and bound to the pager in configViews with titleList;
     * updateView selects tab 0, or tab 1 in the preview state.
     */
    private WeakReference<SlidingTabLayout> slidingTabLayout;
    /**
     * Reset to empty by updateData, then set by updateView to the live URL (state 1) or the replay
     * URL (state 2); it stays empty in the preview state 3.
     */
    private String mVideoPath;
    /**
     * 底部评论栏
     */
    private LinearLayout mCommentsBar;

    /**
     * 直播信息下拉、文字
     */
    private FoldTextView tv_title_description;
    private RelativeLayout rl_title_description;
    /**
     * 下一个直播信息
     */
    private LinearLayout rl_upnext_info;
    /**
     * Countdown text written by formatTime as four parts joined with colons.
     */
    private TextView tv_unn_ext_time;
    private TextView tv_tips_upnext;

    /**
     * 上下切换各页面
     */
    private WeakReference<ViewPager> mViewPager = null;

    /**
     * Both lists come from layouts inflated in initViews; the live list becomes pager page 0, and
     * the chat list sits inside mChatRoomRecyclerViewContainer.
     */
    private RecyclerView mLiveRoomRecyclerView;
    private RecyclerView mChatRoomRecyclerView;

    /**
     * mLiveRoomRecyclerView的适配器
     */
    private LiveMessageAdapter mLiveMessageAdapter = null;
    /**
     * mChatRoomRecyclerView的适配器
     */
    private ChatMessageAdapter mChatMessageAdapter = null;
    private FrameLayout mChatRoomRecyclerViewContainer;
    /**
     * Built in configViews with reverseLayout true, so position 0 is drawn at the bottom;
     * setStackFromEnd() changes its stack mode as messages are added.
     */
    private LinearLayoutManager mChatMessageLayoutManager = null;

    /**
     * Badge made visible when another user's chat message arrives while the newest item is off
     * screen; clicking it hides it and scrolls to the newest message.
     */
    private TextView mNewChatMessageBelow;

    /**
     * 右侧信息栏
     */
    private LinearLayout mRightInfoBar;
    /**
     * Background turned black on entering full screen and white on leaving it.
     */
    private LinearLayout video_panel;
    /**
     * 底部信息栏
     */
    private LinearLayout mBottomInfoBar;
    /**
     * 底部信息栏底部的浮层View
     */
    View layoutDescription;
    /**
     * view滑动切换相关
     */
    LiveRoomViewPagerAdapter liveRoomViewPagerAdapter;

    /**
     * 布局变化属性参数
     */
    private int videoScreenHeight;
    /**
     * Set by switchVideoView and cleared only when videoScaleAnimation reaches its end value, or
     * in onDestroy, so arrow taps during the 500 ms resize are ignored.
     */
    private boolean isVideoViewAnimationAction = false;
    private TextView tv_description_live_detail;
    /**
     * Set from whether the last history page had any items; the load-more listeners request
     * another page only while the flag is true and otherwise end loading.
     */
    private boolean isChatMessageHasMore = false;
    private boolean isLiveMessageHasMore = false;

    /**
     * View passed to LivePraiseHelp in configViews; addFavor draws its heart animations here.
     */
    private HiPraiseAnimationView mHeartView = null;
    private LivePraiseHelp livePraiseHelp = null;
    private CustomDialog mImagePickDialog = null;

    /**
     * Watches live_room_frame and reports keyboard open and close to this activity; hideInput
     * removes the listener, so switchInputMode stops running after that.
     */
    private SoftKeyBoardStateUtil softKeyBoardStateUtil = null;
    private InputMethodManager mInputMethodManager = null;
    private Uri photoUri = null;  //调用照相机返回图片文件
    /**
     * Read in onActivityResult when the camera result carries no thumbnail, since it is the file
     * that the EXTRA_OUTPUT Uri from getMediaFileUri points at.
     */
    private File photoFile = null;  //调用照相机拍摄的图片


    /**
     * Rebuilt on every share() call; its click listener dismisses it after any button, including
     * cancel.
     */
    private CustomDialog shareDialog = null;
    private ShareDialog facebookShareDialog = null;
    /**
     * Created in shareToFacebook; onFacebookCallback dereferences it, so that method works only
     * after a Facebook share has been started.
     */
    private CallbackManager facebookCallbackManager = null;
    /**
     * Lets onWindowFocusChanged size the player and the right panel on the first focus change
     * only.
     */
    private boolean mIsInitView = true;
    /**
     * Keeps the last non-empty summary from updateData; the empty default stays when the detail
     * has none.
     */
    private String newsSummary = "";
    /**
     * True while the image viewer is on the back stack; onBackPressed and onPhotoViewClickEvent
     * then pop the viewer instead of leaving the screen.
     */
    private boolean mIsViewerFragmentShown = false;
    private LiveRoomImageViewerFragment mImageViewerFragment;

    /**
     * isHardChangeLive is set when liveStarted shows its dialog, and isChangeLive when the
     * countdown reaches the start time; onBackPressed posts a RefreshEvent from these.
     */
    private boolean isHardChangeLive;
    private boolean isChangeLive;

    /**
     * Player style chosen by initView: 1 for live, 3 for replay, 4 for preview; switchVideoView
     * restores it when the right panel closes.
     */
    private int mVideoType;
    /**
     * 底部信息栏高度（点击时用来记录高度进行计算）
     */
    private int bottomInfoBarHeight;
    /**
     * Created in getPresenter; loads, sends, hearts and collects go through it, and it calls back
     * into the LiveRoomView methods below.
     */
    private LiveRoomPresenterImpl mPresenter;
    /**
     * Timer and task for the preview countdown; cancelUpdateProgressTimer nulls both, so
     * startUpdateProgressTimer builds new ones, since a cancelled java.util.Timer cannot schedule
     * again.
     */
    private Timer mUpdateProgressTimer;
    private TimerTask mUpdateProgressTimerTask;
    /**
     * Share data from the loaded detail; the share helpers read its title, URL, introduction and
     * thumbnail.
     */
    private ShareInfoBean shareInfo;

    /**
     * These three fields are filled only when the "is_top_news" extra is true; logFeedAction and
     * the onDestroy browse log send them through XILogger.
     */
    private String mSessionId;
    private String mImpressionId;
    private String mChannelName;
    private boolean mIsTopNews;
    /**
     * Whole seconds spent on screen between onResume and onPause, summed over visits when opened
     * as top news and reported in onDestroy.
     */
    private int viewTime;
    private long startTime;
    /**
     * Top-bar collect icon; collect() decides between collecting and cancelling from its selected
     * state, and onCollectionNewsResult keeps both collect icons in step.
     */
    private ImageView mTopCollectButton;

    @Override
    public void onCreate(Bundle bundle) {
        // The tracing calls bracket super.onCreate so the monitoring agent can time activity
        // creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // Keeps the concrete presenter in mPresenter so the rest of the activity can call its
        // live-room methods, not only the BasePresenter ones.
        mPresenter = new LiveRoomPresenterImpl();
        return mPresenter;
    }

    @Override
    protected void initViews() {
        mVideoPlayer = V.$(this, R.id.live_room_player);
        final View view = V.$(this, R.id.live_room_frame);
        // Posted so it runs after the frame has been laid out, when getWidth and getHeight return
        // its real size instead of 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                mVideoPlayer.setRealScreenSize(view.getWidth(), view.getHeight());
            }
        });
        mTitleRight = V.$(this, R.id.live_room_title_right);
        mArrowButton = V.$(this, R.id.live_room_arrow);
        mInput = V.$(this, R.id.live_room_comments_input);
        mSendButton = V.$(this, R.id.live_room_post);
        mCameraButton = V.$(this, R.id.live_room_camera);
        mOtherButtons = V.$(this, R.id.live_room_other_buttons);
        mHeartButton = V.$(this, R.id.live_room_heart_icon);
        mHeartCount = V.$(this, R.id.live_room_heart_count);
        mHeartView = V.$(this, R.id.live_room_heart_test);
        mCollectButton = V.$(this, R.id.live_room_collect);
        mShareButton = V.$(this, R.id.live_room_share);
        mCommentsBar = V.$(this, R.id.live_room_comments_bar);
        // The pager and the tab strip are held through WeakReference and read with get() when
        // used.
        mViewPager = new WeakReference<>((ViewPager) V.$(this, R.id.live_room_pager));
        mRightInfoBar = V.$(this, R.id.live_room_video_info_bar_right);
        video_panel = V.$(this, R.id.video_panel);
        mBottomInfoBar = V.$(this, R.id.live_room_video_info_bar_bottom);
        rl_upnext_info = V.$(this, R.id.rl_upnext_info);
        // The live list is looked up inside an inflated layout that is not attached here;
        // configViews hands the list itself to the pager adapter as page 0.
        mLiveRoomRecyclerView = V.$(V.inflate(this, R.layout.live_room_pager_view), R.id.live_message_recycler_view);
        // The chat container is inflated on its own, and both the chat list and the new-message
        // badge are found inside it.
        mChatRoomRecyclerViewContainer = (FrameLayout) V.inflate(this, R.layout.chat_room_pager_view);
        mChatRoomRecyclerView = V.$(mChatRoomRecyclerViewContainer, R.id.chat_room_recycler_view);
        mNewChatMessageBelow = V.$(mChatRoomRecyclerViewContainer, R.id.live_room_new_chat_message_below);

        // Becomes pager page 1; updateView puts the news summary in its text view.
        layoutDescription = V.inflate(this, R.layout.layout_text_description_live_detail);
        tv_description_live_detail = layoutDescription.findViewById(R.id.tv_description_live_detail);

        tv_title_description = V.$(this, R.id.tv_title_description);
        rl_title_description = V.$(this, R.id.rl_title_description);
        final ImageView down_arrow = V.$(this, R.id.down_arrow);
        /**
         * 点击展开，获取完整的文本
         */
        tv_title_description.setOnTipClickListener(new FoldTextView.onTipClickListener() {
            @Override
            public void onTipClick(boolean isExpand) {
                if (isExpand) {
                    down_arrow.setVisibility(View.GONE);
                } else {
                    down_arrow.setVisibility(View.VISIBLE);
                }
                //动态改变布局高度
                LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomInfoBar.setLayoutParams(linearparams);
            }

            @Override
            public void overLines(boolean isOverLine) {
                if (isOverLine) {
                    down_arrow.setVisibility(View.VISIBLE);
                } else {
                    down_arrow.setVisibility(View.GONE);
                }
            }
        });
        // Starts folded; setDistance receives 22 dp converted to pixels by ScreenUtil.
        tv_title_description.setExpand(false);
        tv_title_description.setDistance(ScreenUtil.dp2px(22));

        slidingTabLayout = new WeakReference<>((SlidingTabLayout) V.$(this, R.id.tab_layout_room_frame_liveroom));
        tv_tips_upnext = findViewById(R.id.tv_tips_upnext);
        tv_unn_ext_time = findViewById(R.id.tv_unn_ext_time);
        statusView = findViewById(R.id.status_view);
        mTitleBar = findViewById(R.id.news_detail_title_bar);
        mTopCollectButton = findViewById(R.id.news_detail_top_collect);
        // The font-size button of the shared title bar is hidden on this screen.
        findViewById(R.id.news_detail_top_font).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // A null intent, missing extras or an empty newsId all call finish(); the last two also
        // return before any layout or load.
        if (getIntent() == null) {
            finish();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        mNewsId = bundle.getString("newsId");
        if (TextUtils.isEmpty(mNewsId)) {
            finish();
            return;
        }
        // The session fields are read only for top news; otherwise they stay null, and the
        // XILogger calls are skipped because they check mIsTopNews.
        mIsTopNews = bundle.getBoolean("is_top_news", false);
        if (mIsTopNews) {
            mSessionId = bundle.getString("session_id");
            mImpressionId = bundle.getString("impression_id");
            mChannelName = bundle.getString("channel_name");
        }
        // live_status defaults to 1, so an intent without it opens in the live layout; any value
        // other than 1 to 3 leaves the layout as is until updateData runs.
        int mLiveStatus = bundle.getInt("live_status", 1);

        if (mLiveStatus == 1) {
            //直播
            initView(1);
        } else if (mLiveStatus == 2) {
            //回顾
            initView(2);
        } else if (mLiveStatus == 3) {
            //预告
            initView(3);
        }
        mIsTopNews = bundle.getBoolean("is_top_news", false);
        if (mIsTopNews) {
            mSessionId = bundle.getString("session_id");
            mImpressionId = bundle.getString("impression_id");
            mChannelName = bundle.getString("channel_name");
        }
        // Starts the detail load for mNewsId; the same call is made again by the status-view
        // retry, by the countdown reaching zero and by the live-started dialog.
        mPresenter.requestData(mNewsId);
        ListStatisticsHelper.detailExposure(mNewsId, "直播");
    }

    @Override
    protected void configViews() {
        mVideoPlayer.hideTopBar();
        mVideoPlayer.setAlignment(2);
        mVideoPlayer.setPlayerStateChangedListener(this);
        mArrowButton.setOnClickListener(this);
        mNewChatMessageBelow.setOnClickListener(this);
        mSendButton.setOnClickListener(this);
        mCameraButton.setOnClickListener(this);
        mHeartButton.setOnClickListener(this);
        mCollectButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);

        findViewById(R.id.news_detail_back).setOnClickListener(this);
        findViewById(R.id.news_detail_top_share).setOnClickListener(this);
        mTopCollectButton.setOnClickListener(this);


        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        softKeyBoardStateUtil = new SoftKeyBoardStateUtil(V.$(this, R.id.live_room_frame));
        softKeyBoardStateUtil.addSoftKeyboardStateListener(this);
        mInput.addTextChangedListener(this);

        // Status codes as handled here: 2 shows loading and reloads, 1 closes the screen, others
        // do nothing.
        statusView.setStatusClickListener(integer -> {
            if (2 == integer) {
                statusView.inLoading();
                mPresenter.requestData(mNewsId);
            } else if (1 == integer) {
                finish();
            }
        });

        mLiveRoomRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mLiveMessageAdapter = new LiveMessageAdapter(new ArrayList<LiveMessageBean.LiveMessageInfoBean>());
        mLiveMessageAdapter.setImageClickListener(mImageClickListener);
        mLiveMessageAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // More older host messages are requested only while isLiveMessageHasMore is true;
        // otherwise liveRoomLoadNoData runs 10 ms later, posted rather than called inside the
        // listener.
        mLiveMessageAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (isLiveMessageHasMore) {
                mPresenter.requestLiveRoomHistoryMessages();
            } else {
                mLiveRoomRecyclerView.postDelayed(() -> liveRoomLoadNoData(), 10);
            }
        });
        mLiveRoomRecyclerView.setAdapter(mLiveMessageAdapter);

        // reverseLayout true puts position 0 at the bottom, so smoothScrollToPosition(0) and
        // isLastChatListItemVisible both treat position 0 as the newest message.
        mChatMessageLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        mChatMessageLayoutManager.setStackFromEnd(true);
        mChatRoomRecyclerView.setLayoutManager(mChatMessageLayoutManager);
        mChatMessageAdapter = new ChatMessageAdapter(new ArrayList<LiveMessageBean.LiveMessageInfoBean>());
        mChatMessageAdapter.setImageClickListener(mImageClickListener);
        mChatMessageAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Same pattern as the live list, but with no footer: when no more chat history exists, the
        // load-more view just ends 10 ms later.
        mChatMessageAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (isChatMessageHasMore) {
                mPresenter.requestChatRoomHistoryMessages();
            } else {
                mChatRoomRecyclerView.postDelayed(() -> mChatMessageAdapter.getLoadMoreModule().loadMoreEnd(true), 10);
            }
        });
        mChatRoomRecyclerView.setAdapter(mChatMessageAdapter);

        // Page order is host messages then description, matching titleList; the adapter is created
        // only once.
        ArrayList<View> list = new ArrayList<>();
        list.add(mLiveRoomRecyclerView);
        list.add(layoutDescription);
        if (liveRoomViewPagerAdapter == null) {
            liveRoomViewPagerAdapter = new LiveRoomViewPagerAdapter(list);
        }

        mViewPager.get().setAdapter(liveRoomViewPagerAdapter);

        // titleList is a field initializer, so it is already set when configViews runs.
        slidingTabLayout.get().setViewPager(mViewPager.get(), titleList);

        // Both collect icons start from the presenter's stored state for this news id.
        mCollectButton.setSelected(mPresenter.isNewsCollected(mNewsId));
        mTopCollectButton.setSelected(mPresenter.isNewsCollected(mNewsId));
        // When either list settles after a scroll, closeExpand folds an expanded title; it reads
        // mLiveNewsDetail.
        mLiveRoomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    closeExpand(mLiveNewsDetail);
                }
            }
        });

        mChatRoomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    closeExpand(mLiveNewsDetail);
                }
            }
        });

        // Started in onResume and stopped in onDestroy.
        livePraiseHelp = new LivePraiseHelp(this, mHeartView);
    }

    /**
     * Ends load-more and, only when the list already has items, adds a "no more" footer with a C7
     * background; an empty list gets no footer.
     */
    private void liveRoomLoadNoData() {
        mLiveMessageAdapter.getLoadMoreModule().loadMoreEnd(true);
        if (!mLiveMessageAdapter.getData().isEmpty()) {
            View foot = getLayoutInflater().inflate(R.layout.layout_commen_no_more_foot, mLiveRoomRecyclerView, false);
            foot.setBackgroundColor(getResources().getColor(R.color.res_color_C7));
            mLiveMessageAdapter.addFooterView(foot);
        }
    }

    @Override
    public void updateData(NewsDetail liveNewsDetail) {
        if (liveNewsDetail != null) {
            statusView.inSuccess();
            mLiveNewsDetail = liveNewsDetail;
            shareInfo = liveNewsDetail.getShareInfo();
            if (!TextUtils.isEmpty(liveNewsDetail.getNewsSummary())) {
                newsSummary = liveNewsDetail.getNewsSummary();
            }
            mVideoPath = "";
            updateView(liveNewsDetail);
            // Direction is reset to 0 on each load and set to 1 only when getLiveHorizontal()
            // returns 1.
            mVideoPlayer.setVideoDirection(0);
            if (liveNewsDetail.getLiveHorizontal() == 1) {
                mVideoPlayer.setVideoDirection(1);
            }

            // The appointed cover wins when non-empty; otherwise the share thumbnail is used.
            String coverImage = "";
            if (!TextUtils.isEmpty(liveNewsDetail.getAppointCoverImage())) {
                coverImage = liveNewsDetail.getAppointCoverImage();
            } else {
                coverImage = shareInfo.getShareThumbnails();
            }

            mTitleRight.setText(liveNewsDetail.getNewsTitle());
            // In preview (state 3) the player gets a null title, so the name shows only in the
            // title bar; states 1 and 2 pass the news title.
            updateData(
                    liveNewsDetail.getLiveState() == 3 ? null : liveNewsDetail.getNewsTitle(),
                    mVideoPath,
                    coverImage, mVideoType);

            // Runs on every successful load, including reloads from retry, the countdown and the
            // live-started dialog.
            mPresenter.joinChatRoom(mNewsId, liveNewsDetail.getLiveHostChatid(), liveNewsDetail.getLiveUsChatid());
        } else {
            statusView.inNetError();
        }
    }

    /**
     * 按直播状态切换视图与播放器样式
     *
     * @param liveStatus 标识视图的状态
     */
    private void initView(int liveStatus) {
        //布局：1------直播，2------回顾，3------预告
        if (liveStatus == 1) {
            mArrowButton.setVisibility(View.VISIBLE);
            rl_upnext_info.setVisibility(View.GONE);
            mVideoType = 1;
        } else if (liveStatus == 2) {
            mArrowButton.setVisibility(View.VISIBLE);
            rl_upnext_info.setVisibility(View.GONE);
            mVideoType = 3;
        } else if (liveStatus == 3) {
            mArrowButton.setVisibility(View.GONE);
            rl_upnext_info.setVisibility(View.VISIBLE);
            mVideoType = 4;
        }
        // The title and description rows are shown for every status, and the player style is
        // applied at once; a status outside 1 to 3 keeps the previous mVideoType.
        tv_title_description.setVisibility(View.VISIBLE);
        rl_title_description.setVisibility(View.VISIBLE);
        mVideoPlayer.setPlayerStyle(mVideoType);
    }

    /**
     * Implemented once below and given to both adapters: live messages pass image info beans, chat
     * messages pass Uris, and both open the image viewer at pos.
     */
    public interface ImageClickListener {
        void onLiveImageClicked(List<LiveMessageBean.LiveImageInfoBean> imageInfoList, int pos);

        void onChatImageClicked(ArrayList<Uri> uriList, int pos);
    }

    private ImageClickListener mImageClickListener = new ImageClickListener() {
        @Override
        public void onLiveImageClicked(List<LiveMessageBean.LiveImageInfoBean> imageInfoList, int pos) {
            // Entries with an empty url or a url that Uri.parse rejects are left out of the viewer
            // list.
            if (imageInfoList != null && imageInfoList.size() > 0) {
                ArrayList<Uri> uriList = new ArrayList<>();
                for (LiveMessageBean.LiveImageInfoBean info : imageInfoList) {
                    try {
                        if (!TextUtils.isEmpty(info.url)) {
                            uriList.add(Uri.parse(info.url));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mImageViewerFragment = new LiveRoomImageViewerFragment();
                mImageViewerFragment.setImages(uriList, pos);
                showImageViewerFragment();
            }
        }

        @Override
        public void onChatImageClicked(ArrayList<Uri> uriList, int pos) {
            if (uriList != null && uriList.size() > 0) {
                // The viewer gets its own ArrayList, separate from the list the chat adapter
                // passed in.
                ArrayList<Uri> tempList = new ArrayList<>();
                tempList.addAll(uriList);

                mImageViewerFragment = new LiveRoomImageViewerFragment();
                mImageViewerFragment.setImages(tempList, pos);
                showImageViewerFragment();
            }
        }
    };

    /**
     * The tab goes back to 0 first; only the preview branch moves it to 1.
     */
    private void updateView(NewsDetail liveNewsDetail) {
        if (slidingTabLayout != null && slidingTabLayout.get() != null) {
            slidingTabLayout.get().setCurrentTab(0);
        }
        if (liveNewsDetail.getLiveState() == 1) {
            //1------直播
            initView(1);
            mVideoPath = liveNewsDetail.getLiveUrl();
        } else if (liveNewsDetail.getLiveState() == 2) {
            //2------回顾
            initView(2);
            mVideoPath = liveNewsDetail.getLiveReplayUrl();
        } else if (liveNewsDetail.getLiveState() == 3) {
            //3------预告
            initView(3);
            // A start time at or before now shows the "soon begin" text, a later one the "begin
            // in" text; both call the countdown, which returns at once when the start time has
            // passed.
            if (liveNewsDetail.getLiveStartTime() - System.currentTimeMillis() <= 0) {
                tv_tips_upnext.setText(getResources().getString(R.string.live_feed_soon_begin));
            } else {
                tv_tips_upnext.setText(getResources().getString(R.string.live_start_begin_in));
            }
            formatTime(liveNewsDetail.getLiveStartTime());
            //开始倒计时，并切换到描述Tab
            startUpdateProgressTimer(liveNewsDetail.getLiveStartTime());
            if (slidingTabLayout != null && slidingTabLayout.get() != null) {
                slidingTabLayout.get().setCurrentTab(1);
            }
        }

        if (!TextUtils.isEmpty(liveNewsDetail.getNewsTitle())) {
            tv_title_description.setText(liveNewsDetail.getNewsTitle());
        }
        tv_description_live_detail.setText(liveNewsDetail.getNewsSummary());
        tv_description_live_detail.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Any drag on the description folds the title; returning false leaves the event to the
        // scrolling movement method.
        tv_description_live_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    closeExpand(liveNewsDetail);
                }
                return false;
            }
        });

    }

    /**
     * True while the right-panel layout is open after switchVideoView; closeExpand does nothing
     * then.
     */
    boolean isFold;

    /**
     * Folds the title when it is expanded, restores the news title text and resets the bottom bar
     * to wrap content.
     */
    private void closeExpand(NewsDetail liveNewsDetail) {
        AppLog.d(TAG, isFold);
        if (isFold) {
            return;
        }
        if (tv_title_description.isExpand()) {
            tv_title_description.setExpand(false);
            tv_title_description.setText(liveNewsDetail.getNewsTitle());
            LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomInfoBar.setLayoutParams(linearparams);
        }
    }

    /**
     * 格式化时间，天，小时，分钟，秒
     *
     * @param time
     */
    private void formatTime(long time) {
        // Milliseconds left until the start; negative once it has passed. For a start 90 s ahead,
        // newTime is about 90000, and all four parts are formatted by TimeUtil from that same
        // value.
        long newTime = time - System.currentTimeMillis();
        //天
        String day = TimeUtil.formattedTime(newTime, 594);
        //小时
        String hour = TimeUtil.formattedTime(newTime, 652);
        //分钟
        String minute = TimeUtil.formattedTime(newTime, 896);
        //秒
        String second = TimeUtil.formattedTime(newTime, 287);

        tv_unn_ext_time.setText(day + ":" + hour + ":" + minute + ":" + second);
    }

    /**
     * Tab titles for the pager; the order must match the pages added in configViews.
     */
    private String[] titleList = {"Live Room", "Description"};

    /**
     * 设置播放器的信息：标题、播放地址、封面图、播放类型(直播、回顾)
     *
     * @param title
     * @param videoPath
     * @param video_preview
     * @param mVideoType
     */
    private void updateData(String title, String videoPath, String video_preview, int mVideoType) {
        // Reads mLiveNewsDetail for the barrage flag, so it runs only after updateData(NewsDetail)
        // has stored the detail.
        this.mVideoPlayer.setVideoTitle(title);
        this.mVideoPlayer.setPreviewImage(video_preview);
        this.mVideoPlayer.setPlayerStyle(mVideoType);
        this.mVideoPlayer.setVideoPath(videoPath);
        this.mVideoPlayer.setBarrageVisible(mLiveNewsDetail.isDanmuEnabled());
    }

    @Override
    public void addChatRoomMessage(final LiveMessageBean.LiveMessageInfoBean liveMessageInfoBean) {
        // Work is posted to the list's message queue, so it runs on the UI thread whatever thread
        // delivers the message.
        mChatRoomRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The current user's own messages switch the pager to page 1.
                if (liveMessageInfoBean.isFromCurrentUser) {
                    mViewPager.get().setCurrentItem(1);
                }
                // Visibility is checked before the insert. Another user's message while the newest
                // item is off screen shows the badge; your own message, or one arriving while at
                // the newest, scrolls to the bottom.
                boolean isLastItemVisible = isLastChatListItemVisible();
                mChatMessageAdapter.addData(liveMessageInfoBean);
                setStackFromEnd();

                if (!isLastItemVisible && !liveMessageInfoBean.isFromCurrentUser) {
                    mNewChatMessageBelow.setVisibility(View.VISIBLE);
                } else {
                    smoothScrollChatRecyclerViewToBottom();
                }

                // With barrage enabled, each chat message text is also added to the player.
                if (mLiveNewsDetail.isDanmuEnabled()) {
                    mVideoPlayer.addBarrage(liveMessageInfoBean.text);
                }
            }
        });

    }

    @Override
    public void addChatRoomHistoryMessages(final List<LiveMessageBean.LiveMessageInfoBean> liveMessageInfoBeans, final boolean isLoadAll, int firstVisibleItem) {
        // Set on the caller's thread before posting; a null or empty page counts as no more
        // history.
        isChatMessageHasMore = liveMessageInfoBeans != null && liveMessageInfoBeans.size() > 0;
        mChatRoomRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mChatMessageAdapter.addData(liveMessageInfoBeans);
                if (isChatMessageHasMore) {
                    mChatMessageAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    mChatMessageAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
                // isLoadAll jumps to position 0, which the reversed layout shows as the newest
                // message at the bottom.
                setStackFromEnd();
                if (isLoadAll) {
                    mChatRoomRecyclerView.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void loadChatRoomHistoryFail(boolean isLoadAll) {
        mChatMessageAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void recallChatRoomMessage(LiveMessageBean.LiveMessageInfoBean info) {
        if (info == null) {
            return;
        }
        mChatRoomRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                List<LiveMessageBean.LiveMessageInfoBean> data = mChatMessageAdapter.getData();
                for (LiveMessageBean.LiveMessageInfoBean item : data) {
                    // Matches by messageId and removes only the first match; items with a null id
                    // never match.
                    if (item.messageId != null && item.messageId.equals(info.messageId)) {
                        mChatMessageAdapter.remove(data.indexOf(item));
                        break;
                    }
                }
            }
        });
    }

    /**
     * 直播间新消息：加入列表并滚动到最新消息
     *
     * @param liveMessageInfoBean
     */
    @Override
    public void addLiveRoomMessage(final LiveMessageBean.LiveMessageInfoBean liveMessageInfoBean) {
        mLiveRoomRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // After addLiveMessage, the list scrolls to position 0, the top of this
                // non-reversed list.
                mLiveMessageAdapter.addLiveMessage(liveMessageInfoBean);
                mLiveRoomRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void addLiveRoomHistoryMessages(final List<LiveMessageBean.LiveMessageInfoBean> liveMessageInfoBeans, final boolean isLoadAll, int firstVisibleItem) {
        // Same flow as chat history, except that an empty page ends with liveRoomLoadNoData and
        // its footer.
        isLiveMessageHasMore = liveMessageInfoBeans != null && liveMessageInfoBeans.size() > 0;
        mLiveRoomRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mLiveMessageAdapter.addLiveMessages(liveMessageInfoBeans);
                if (isLiveMessageHasMore) {
                    mLiveMessageAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    liveRoomLoadNoData();
                }
                if (isLoadAll) {
                    mLiveRoomRecyclerView.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void loadLiveRoomHistoryFail(boolean isLoadAll) {
        mLiveMessageAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void recallLiveRoomMessage(LiveMessageBean.LiveMessageInfoBean liveMessageInfoBean) {
        mLiveRoomRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mLiveMessageAdapter.removeMessage(liveMessageInfoBean);
            }
        });
    }

    /**
     * Stack-from-end stays on only while there are fewer than 20 chat items: 5 messages keep it
     * on, and the 20th switches it off.
     */
    private void setStackFromEnd() {
        mChatMessageLayoutManager.setStackFromEnd(mChatMessageAdapter.getData().size() < 20);
    }

    /**
     * In the reversed chat layout, position 0 is the newest message at the bottom.
     */
    private void smoothScrollChatRecyclerViewToBottom() {
        mChatRoomRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * 播放count次点赞动画
     *
     * @param count
     */
    private void addFavor(int count) {
        // Each showHeart call plays one heart, so addFavor(2) plays two; nothing plays before
        // configViews has created the helper.
        if (livePraiseHelp != null) {
            for (int i = 0; i < count; i++) {
                livePraiseHelp.showHeart();
            }
        }
    }

    /**
     * Heart total: replaced by flowHeart with the presenter's count and raised by one on each
     * local tap in heartShot.
     */
    private int FHCount;

    @Override
    public void flowHeart(int count, boolean isChatHeart) {
        FHCount = count;
        if (isChatHeart) {
            mHeartView.post(new Runnable() {
                @Override
                public void run() {
                    addFavor(2);
                }
            });
        }
        mHeartCount.post(new Runnable() {
            @Override
            public void run() {
                mHeartCount.setVisibility(View.VISIBLE);
                String formaCount = CountFormatHelper.formatGlobalRule$1(String.valueOf(FHCount));
                mHeartCount.setText(formaCount);
            }
        });
    }

    @Override
    public void onCollectionNewsResult(boolean isCollect) {
        mCollectButton.setSelected(isCollect);
        mTopCollectButton.setSelected(isCollect);
    }

    /**
     * Only sent when the screen was opened as top news; the share helpers use action type 22.
     */
    @Override
    public void logFeedAction(int type) {
        if (mIsTopNews) {
            XILogger.feedActionWithActionType(type, mSessionId, mImpressionId, mChannelName, mNewsId, 0, null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the first call runs super and the sizing; later calls skip both. For a 1080 px wide
        // display: video height 9×1080/16 = 607, right panel width 7×1080/16 = 472 and height
        // 0.54×607 = 327.
        if (mIsInitView) {
            super.onWindowFocusChanged(hasFocus);
            mIsInitView = false;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            ViewGroup.LayoutParams vpLayoutParams = mVideoPlayer.getLayoutParams();
            vpLayoutParams.height = this.videoScreenHeight = (int) (9.0f * displayMetrics.widthPixels / 16.0f);
            mVideoPlayer.setLayoutParams(vpLayoutParams);

            ViewGroup.LayoutParams vpInfoBarRightLayoutParams = mRightInfoBar.getLayoutParams();
            vpInfoBarRightLayoutParams.width = (int) (7.0f * displayMetrics.widthPixels / 16.0f);
            vpInfoBarRightLayoutParams.height = (int) (0.54 * videoScreenHeight);
            mRightInfoBar.setLayoutParams(vpInfoBarRightLayoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes step by step: leave full screen, else close the image viewer, else hide the
        // keyboard and finish. A RefreshEvent is posted when the preview turned live during the
        // visit or the live-started dialog was shown.
        if (mVideoPlayer.isFullScreen()) {
            mVideoPlayer.exitFullScreen();
        } else {
            if (mIsViewerFragmentShown) {
                popupImageViewerFragment();
            } else {
                hideInput();
                setResult(RESULT_OK);
                if ((isChangeLive && mLiveNewsDetail.getLiveState() == 1) || isHardChangeLive) {
                    EventBus.getDefault().post(new RefreshEvent());
                }
                super.onBackPressed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoViewClickEvent(OnPhotoViewClickEvent event) {
        if (mIsViewerFragmentShown) {
            popupImageViewerFragment();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, handled or not, is wrapped by the monitoring enter and exit calls and
        // reported to the analytics tracker.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.live_room_arrow:
                switchVideoView();
                break;

            case R.id.live_room_camera:
                pickPhoto();
                break;

            case R.id.live_room_collect:
            case R.id.news_detail_top_collect:
                collect();
                break;

            case R.id.live_room_post:
                sendChatMessage();
                break;

            case R.id.live_room_heart_icon:
                heartShot();
                statistics("点赞");
                break;

            case R.id.live_room_share:
            case R.id.news_detail_top_share:
                share();
                break;

            case R.id.live_room_new_chat_message_below:
                scrollToNewMessage();
                break;

            case R.id.news_detail_back:
                finish();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        // Both keyboard callbacks only switch the bottom bar between typing and button mode.
        switchInputMode(true);
    }

    @Override
    public void onSoftKeyboardClosed() {
        switchInputMode(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only spaces are removed before the check, so "   " disables Send while a tab or newline
        // counts as content; clearing the input after a send disables it again.
        if (mInput.getText().toString().replace(" ", "").equals("")) {
            mSendButton.setSelected(false);
            mSendButton.setClickable(false);
        } else {
            mSendButton.setSelected(true);
            mSendButton.setClickable(true);
        }
    }


    @Override
    public void onEnterFullScreen() {
        // Entering full screen hides the keyboard and the title bar and turns the panel black.
        mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        mTitleBar.setVisibility(View.GONE);
        video_panel.setBackgroundColor(getResources().getColor(R.color.background_black));
    }

    @Override
    public void onExitFullScreen() {
        mTitleBar.setVisibility(View.VISIBLE);
        video_panel.setBackgroundColor(getResources().getColor(R.color.background_white));
    }

    @Override
    public void onBackButtonPressed() {
        onBackPressed();
    }

    @Override
    public void onCommentButtonPressed() {
        // Focuses the input and toggles the keyboard, which in turn fires onSoftKeyboardOpened.
        mInput.requestFocus();
        mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 切换视频区域与右侧信息栏的展开/收起，动画进行中不响应
     */
    private void switchVideoView() {
        // A selected arrow means the right panel is open. Closing restores mVideoType, grows the
        // video from 0.54H to H, regrows the bottom bar to its saved height and flips the panel
        // 0°→90° in 300 ms. Opening saves the bar height first, since the bar animates to 0, sets
        // style 2, shrinks the video and flips 90°→0° in 350 ms. For H = 607, the video moves
        // between 607 and 327.
        if (false == isVideoViewAnimationAction) {
            isVideoViewAnimationAction = true;
            if (mArrowButton.isSelected()) {//表明当前是右侧面板状态
                mArrowButton.setSelected(false);
                mVideoPlayer.setPlayerStyle(mVideoType);
                videoScaleAnimation((int) (0.54 * videoScreenHeight), videoScreenHeight);
                AppLog.d(TAG, "bottomInfoBarHeight " + bottomInfoBarHeight);
                titleScaleAnimation(0, bottomInfoBarHeight);
                flipRightInfoPanel(0.0f, 90.0f, 300);
                isFold = false;
            } else {
                // isFold is set before the animations, so list scrolls during and after them leave
                // the title alone.
                isFold = true;
                bottomInfoBarHeight = mBottomInfoBar.getHeight();
                AppLog.d(TAG, "bottomInfoBarHeight " + bottomInfoBarHeight);
                mArrowButton.setSelected(true);
                mVideoPlayer.setPlayerStyle(2);
                videoScaleAnimation(videoScreenHeight, (int) (0.54 * videoScreenHeight));
                titleScaleAnimation(bottomInfoBarHeight, 0);
                flipRightInfoPanel(90.0f, 0.0f, 350);
            }
        }
    }

    private void sendChatMessage() {
        // Silent when the presenter refuses; a whitespace-only message shows a toast; a sent
        // message clears the input.
        if (mPresenter.canSendMessage()) {
            String content = mInput.getText().toString();
            if (!TextUtils.isEmpty(content.trim())) {
                mPresenter.sendMessage(content);
                mInput.getText().clear();
            } else {
                ToastManager.showDefault(getResources().getString(R.string.live_room_empty_input_toast));
            }
        }
    }

    /**
     * 点赞
     */
    private void heartShot() {
        // The heart count is raised locally first; sendFlowHeart(false) then tells the presenter,
        // and later flowHeart calls replace the count.
        addFavor(2);
        mHeartCount.setVisibility(View.VISIBLE);
        String formaCount = CountFormatHelper.formatGlobalRule$1(String.valueOf(++FHCount));
        mHeartCount.setText(formaCount);
        mPresenter.sendFlowHeart(false);
    }

    /**
     * 收藏直播
     */
    private void collect() {
        // The top icon's state decides the action; cancelling also posts DeleteFavoritesEvent with
        // the news id. The icons change only when onCollectionNewsResult arrives.
        if (mTopCollectButton.isSelected()) {
            mPresenter.cancelCollectNews(mNewsId);
            EventBus.getDefault().post(new DeleteFavoritesEvent(mNewsId));
        } else {
            mPresenter.collectNews(mNewsId);
        }
        statistics("收藏");
    }

    /**
     * 直播分享点击按钮
     */
    private void share() {
        // Nothing happens until a detail has loaded; the share helpers read shareInfo from it.
        if (mLiveNewsDetail == null) {
            return;
        }
        // Every button, including cancel, which has no case here, dismisses the dialog and is
        // reported to the analytics tracker.
        View.OnClickListener listener = view -> {
            switch (view.getId()) {
                case R.id.share_weChat:
                    shareToWeChat();
                    statistics("分享-微信好友");
                    break;
                case R.id.share_weChat_circle:
                    shareToWeChatCircle();
                    statistics("分享-微信朋友圈");
                    break;
                case R.id.share_facebook:
                    shareToFacebook();
                    statistics("分享-Facebook");
                    break;
                case R.id.share_twitter:
                    shareToTwitter();
                    statistics("分享-推特");
                    break;
                case R.id.share_more:
                    statistics("分享-更多");
                    systemSharePanel();
                    break;
                case R.id.fun_collect:
                    collect();
                    break;
            }
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
        // Built fresh each time, with the collect option marked from the top collect icon's
        // current state.
        shareDialog = new CustomDialog.Builder(this)
                .style(R.style.ShareDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_share_main)
                .setViewGone(R.id.fun_size, false)
                .setViewGone(R.id.fun_collect, false)
                .addViewOnclick(R.id.share_facebook, listener)
                .addViewOnclick(R.id.share_twitter, listener)
                .addViewOnclick(R.id.share_weChat, listener)
                .addViewOnclick(R.id.share_weChat_circle, listener)
                .addViewOnclick(R.id.share_more, listener)
                .addViewOnclick(R.id.fun_collect, listener)
                .addViewOnclick(R.id.fun_cancel, listener)
                .setViewSelection(R.id.fun_collect, mTopCollectButton.isSelected())
                .build();

        shareDialog.show();
    }


    private void shareToWeChat() {
        // Returns at once when WeChat is not installed; otherwise a loading dialog is shown, which
        // onPause dismisses when the share screen takes over.
        if (!SocialUtil.wechatInstall(this)) {
            return;
        }
        showLoadingDialog(null);
        UmengManager.doShareUrlWithNoPanel(this, SHARE_MEDIA.WEIXIN, shareInfo.getShareTitle(), shareInfo.getShareUrl(), shareInfo.getShareIntroduction(), shareInfo.getShareThumbnails());
        logFeedAction(22);
        logShareAction("微信好友");
    }

    private void shareToWeChatCircle() {
        if (!SocialUtil.wechatInstall(this)) {
            return;
        }
        showLoadingDialog(null);
        UmengManager.doShareUrlWithNoPanel(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getShareTitle(), shareInfo.getShareUrl(), shareInfo.getShareIntroduction(), shareInfo.getShareThumbnails());
        logFeedAction(22);
        logShareAction("微信朋友圈");
    }

    private void shareToTwitter() {
        if (!SocialUtil.twitterInstall(this)) {
            return;
        }
        // A malformed share URL makes the URL constructor throw, which skips the tweet and both
        // logs.
        try {
            showLoadingDialog(null);
            TweetComposer.Builder builder = new TweetComposer.Builder(this)
                    .url(new URL(shareInfo.getShareUrl()));
            builder.show();
            logFeedAction(22);
            logShareAction("Twitter");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * facebook分享
     */
    private void shareToFacebook() {
        if (!SocialUtil.facebookInstall(this)) {
            return;
        }
        showLoadingDialog(null);
        // A new callback manager and share dialog are made for each share; the callbacks are
        // empty, so the outcome is not acted on.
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
        // When the dialog cannot show link content, nothing is shown or logged.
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
     * Passes the activity result to the Facebook callback manager created by shareToFacebook.
     */
    public void onFacebookCallback(int requestCode, int resultCode, Intent data) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 系统分享板块调起系统分享面板
     */
    private void systemSharePanel() {

        // Sends only the share URL, as plain text, through the system chooser.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.getShareUrl());
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_title)));

        logFeedAction(22);
        logShareAction("其他");
    }

    /**
     * The only permission checked before opening the camera.
     */
    private final String[] perms = {Manifest.permission.CAMERA};

    private void pickPhoto() {
        // The keyboard is hidden first so the bottom dialog is not covered.
        mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        View.OnClickListener listener = view -> {
            switch (view.getId()) {
                case R.id.take:
                    requestPermissionAndOpenCamera();
                    break;
                case R.id.chose:
                    openAlbum();
                    break;
                default:
                    break;
            }
            if (mImagePickDialog != null) {
                mImagePickDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        mImagePickDialog = new CustomDialog.Builder(this)
                .style(R.style.ImagePickDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_image_pick)
                .addViewOnclick(R.id.take, listener)
                .addViewOnclick(R.id.chose, listener)
                .build();
        mImagePickDialog.show();
    }

    /**
     * photoUri is whatever getMediaFileUri returns, which is null when the folder cannot be
     * created.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = getMediaFileUri();
        //调用照相机返回图片文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    public Uri getMediaFileUri() {
        // Files go in a ChatImage folder under the app's storage, named IMG_ plus a
        // yyyyMMdd_HHmmss timestamp, so two photos taken in the same second get the same name.
        File mediaStorageDir = new File(FileManager.getInstance().getStandardFile(), "ChatImage");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        photoFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(this, "com.fensatro.en.fileprovider", photoFile);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        return uri;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) { //调用照相机返回
                    if (data != null) {
                        // A non-null result with a "data" extra carries only a thumbnail bitmap,
                        // which is written to a cache file first. A null result means the camera
                        // wrote the full image to photoFile through EXTRA_OUTPUT. A non-null
                        // result without "data" also sends photoFile.
                        if (data.hasExtra("data")) {
                            // Each captured image is sent twice, through two overloads: once as a
                            // Uri and once as the Bitmap or File itself.
                            Bitmap thumbnail = data.getParcelableExtra("data");
                            Uri uri = bitmap2uri(this, thumbnail);
                            mPresenter.sendImageMessage(uri);
                            mPresenter.sendImageMessage(thumbnail);
                        } else {
                            mPresenter.sendImageMessage(Uri.fromFile(photoFile));
                            mPresenter.sendImageMessage(photoFile);
                        }
                    } else {
                        mPresenter.sendImageMessage(Uri.fromFile(photoFile));
                        mPresenter.sendImageMessage(photoFile);
                    }
                }
                break;
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) { //调用相册返回
                    try {
                        // The picked image is copied into app storage under a
                        // millisecond-timestamp name and then sent as Uri and File; any exception,
                        // a null data intent included, is logged and nothing is sent.
                        Uri uri = data.getData();
                        String newName = System.currentTimeMillis() + ".jpg";
                        File imageFile = FileManager.getInstance().copySystemFile2AppStorage(uri, newName);
                        mPresenter.sendImageMessage(Uri.fromFile(imageFile));
                        mPresenter.sendImageMessage(imageFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // For result code 160 with RESULT_OK, the camera opens only if the camera permission
            // is now granted; otherwise a permission toast is shown.
            case 160:
                //判断相机权限是否已授予
                if (resultCode == RESULT_OK) {
                    if (PermissionUtil.checkPermission(this, perms)) {
                        openCamera();
                    } else {
                        toast(getResources().getString(R.string.permission_prompt));
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * bitmap转uri
     *
     * @param context
     * @param image
     * @return
     */
    private Uri bitmap2uri(Context context, Bitmap image) {
        // Writes the bitmap as JPEG at quality 100 into the cache folder under a millisecond name;
        // any failure returns null.
        Uri uri = null;
        File imageFile = new File(context.getCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream os = new FileOutputStream(imageFile);
            image.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
            uri = Uri.fromFile(imageFile);
        } catch (Exception e) {
            return uri;
        }
        return uri;
    }


    private void logShareAction(String name) {
    }

    private void scrollToNewMessage() {
        mNewChatMessageBelow.setVisibility(View.INVISIBLE);
        smoothScrollChatRecyclerViewToBottom();
    }

    /**
     * With the reversed layout, a first visible position of 0 means the newest message is on
     * screen.
     */
    private boolean isLastChatListItemVisible() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mChatRoomRecyclerView.getLayoutManager();
        int pos = linearLayoutManager.findFirstVisibleItemPosition();
        return pos == 0;
    }

    /**
     * The first frame, at startValue, only captures the layout params; each later frame writes the
     * animated height, and the frame that reaches endValue also clears the animation guard.
     */
    private void videoScaleAnimation(final int startValue, final int endValue) {
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private ViewGroup.LayoutParams paramsVideoPlayer;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                if (value == startValue) {
                    paramsVideoPlayer = mVideoPlayer.getLayoutParams();
                } else {
                    if (value == endValue) {
                        isVideoViewAnimationAction = false;
                    }
                    paramsVideoPlayer.height = value;
                    mVideoPlayer.setLayoutParams(paramsVideoPlayer);
                }
            }
        });
        animator.start();
    }

    /**
     * Same frame handling as videoScaleAnimation, with heights below 0 clamped to 0; this one does
     * not touch the animation guard.
     */
    private void titleScaleAnimation(final int startValue, final int endValue) {
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private ViewGroup.LayoutParams paramsBottomInfoBar;
            int tempHeight;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                if (value == startValue) {
                    paramsBottomInfoBar = mBottomInfoBar.getLayoutParams();
                } else {
                    tempHeight = value;
                    if (tempHeight < 0) tempHeight = 0;
                    paramsBottomInfoBar.height = tempHeight;
                    mBottomInfoBar.setLayoutParams(paramsBottomInfoBar);
                }
            }
        });
        animator.start();
    }

    /**
     * setFillAfter keeps the final angle after the 0°→90° or 90°→0° flip; clearAnimation stops any
     * flip still running before the new one starts.
     */
    private void flipRightInfoPanel(float start, float end, long duration) {
        RightInfoBarFlipAnimation rotation = new RightInfoBarFlipAnimation(start, end);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setDuration(duration);
        mRightInfoBar.clearAnimation();
        mRightInfoBar.startAnimation(rotation);
    }

    /**
     * Rotates the view about its Y axis through a Camera; 90° shows the panel edge-on and 0°
     * face-on.
     */
    public class RightInfoBarFlipAnimation extends Animation {
        private float fromDegree;
        private float toDegree;

        private float centerX = 0.0f;
        /**
         * Read when the animation is built, so it uses the panel's height at that moment.
         */
        private float centerY = mRightInfoBar.getHeight() / 2;
        Camera camera = new Camera();

        RightInfoBarFlipAnimation(float from, float to) {
            fromDegree = from;
            toDegree = to;
        }

        @Override
        protected void applyTransformation(float percent, Transformation transformation) {
            float from;
            // Angle grows linearly with the interpolated percent: a 90°→0° flip at percent 0.5
            // gives 45°.
            from = fromDegree + (toDegree - fromDegree) * percent;
            final Matrix matrix = transformation.getMatrix();
            camera.save();
            camera.rotateY(from);
            camera.getMatrix(matrix);
            camera.restore();
            // Shifting by the pivot before the rotation and back after it makes the panel turn
            // about its left edge at mid-height instead of its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
            return;
        }
    }

    /**
     * With the keyboard open, Send and Camera show and the other buttons hide; in full screen the
     * comments bar is visible only while the keyboard is open.
     */
    private void switchInputMode(boolean isIMMOpen) {
        if (isIMMOpen) {
            showView(mSendButton);
            showView(mCameraButton);
            hideView(mOtherButtons);
            mInput.requestLayout();
            if (mVideoPlayer.isFullScreen()) {
                mCommentsBar.setVisibility(View.VISIBLE);
            }
        } else {
            hideView(mSendButton);
            hideView(mCameraButton);
            showView(mOtherButtons);
            mInput.requestLayout();
            mInput.clearFocus();
            if (mVideoPlayer.isFullScreen()) {
                mCommentsBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * requestLayout is called only when the view was GONE, the only case where showing it changes
     * the layout.
     */
    private void showView(View view) {
        int prevVislibility = view.getVisibility();
        view.setVisibility(View.VISIBLE);
        if (prevVislibility == View.GONE) {
            view.requestLayout();
        }
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable e) {
        // An error whose message is exactly "404" shows the no-data status; any other error shows
        // network error.
        if ("404".equals(e.getMessage())) {
            if (statusView != null) {
                statusView.inNoData();
            }
        } else {
            if (statusView != null) {
                statusView.inNetError();
            }
        }
    }

    /**
     * The viewer replaces main_container and is added to the back stack, so popBackStack in
     * popupImageViewerFragment removes it.
     */
    private void showImageViewerFragment() {
        if (mImageViewerFragment != null) {
            mIsViewerFragmentShown = true;
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, 0, 0, android.R.anim.fade_out)
                    .replace(R.id.main_container, mImageViewerFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void popupImageViewerFragment() {
        // The status bar is reset to white with dark icons on every call, even when no viewer is
        // stored.
        mImmersionBar.statusBarColor(R.color.base_white).statusBarDarkFont(true, 0.2f).init();
        if (mImageViewerFragment != null) {
            getSupportFragmentManager().popBackStack();
            mIsViewerFragmentShown = false;
            mImageViewerFragment = null;
        }
    }

    @Override
    public void updateOnlineUserCount(int userCount) {

    }

    ///////////////////统计停留时间//////////////////////////////////
    @Override
    protected void onResume() {
        // The start time is recorded only for top news; the isRegistered check keeps EventBus from
        // being registered twice across resumes.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (mIsTopNews) {
            startTime = System.currentTimeMillis();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (null != livePraiseHelp) {
            livePraiseHelp.start();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        if (mIsTopNews) {
            // Whole seconds are added per visit: a pause 12,500 ms after resume adds 12.
            viewTime = (int) (viewTime + (System.currentTimeMillis() - startTime) / 1000);
        }
        super.onPause();
        dismissLoadingDialog();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs inside a try block, so an exception is logged and the timer, handler,
        // EventBus and keyboard steps after it still run.
        try {
            if (mVideoPlayer != null) {
                mVideoPlayer.removePlayerStateChangedListener();
                mVideoPlayer.release();
                mVideoPlayer = null;
            }

            if (livePraiseHelp != null) {
                livePraiseHelp.stop();
            }

            if (mPresenter != null) {
                mPresenter.quitChatRoom();
            }
            if (mIsTopNews) {
                XILogger.browseActionWithSessionID(mSessionId, mImpressionId, mChannelName, mNewsId, viewTime, 0, 0, null, null, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling the timer and clearing the handler keeps queued countdown ticks from running
        // after destroy.
        cancelUpdateProgressTimer();
        weakHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        hideInput();
        isVideoViewAnimationAction = false;
        super.onDestroy();
    }

    /**
     * Removes the keyboard listener, clears focus and hides the keyboard; the null checks cover
     * calls before initViews or configViews have run.
     */
    private void hideInput() {
        if (softKeyBoardStateUtil != null) {
            softKeyBoardStateUtil.removeSoftKeyboardStateListener(this);
        }
        if (mInput != null) {
            mInput.clearFocus();
        }
        if (mInputMethodManager != null && mInput != null) {
            mInputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    @Override
    public boolean isShowAudio() {
        // True only once a detail has loaded in the preview state 3.
        return mLiveNewsDetail != null && mLiveNewsDetail.getLiveState() == 3;
    }

    @Override
    public void onFloatingSelect(boolean isSelect) {
        // Deselecting the floating option pauses the player; selecting it only runs the base class
        // handling.
        super.onFloatingSelect(isSelect);
        AppLog.d("LiveRoomActivity", "onFloatingSelect " + isSelect);
        if (!isSelect) {
            AppLog.d("LiveRoomActivity", "onFloatingSelect " + mVideoPlayer);
            if (null != mVideoPlayer) {
                mVideoPlayer.pause();
            }
        }
    }

    @Override
    public void onLivePlay() {
        // Starting live playback pauses the shared PDAudio player.
        PDAudio.getInstance().pause();
    }


    /**
     * Replaces any running countdown and returns when the start time has already passed. The task
     * runs at once and then every 1000 ms on the timer thread, posting each tick to weakHandler so
     * the views are updated on the main thread. For a start 3 s ahead, about the fourth tick finds
     * v ≤ 0, reloads the detail, stops the timer and sets isChangeLive.
     */
    protected void startUpdateProgressTimer(final long startTime) {
        cancelUpdateProgressTimer();
        final long v = startTime - System.currentTimeMillis();
        if (v <= 0) {
            return;
        }
        if (mUpdateProgressTimer == null) {
            mUpdateProgressTimer = new Timer();
        }
        if (mUpdateProgressTimerTask == null) {
            mUpdateProgressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    weakHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            formatTime(startTime);
                            final long v = startTime - System.currentTimeMillis();
                            if (v <= 0) {
                                tv_tips_upnext.setText(getResources().getString(R.string.live_feed_soon_begin));
                                mPresenter.requestData(mNewsId);
                                cancelUpdateProgressTimer();
                                isChangeLive = true;
                            }
                        }
                    });
                }
            };
        }
        mUpdateProgressTimer.schedule(mUpdateProgressTimerTask, 0, 1000);
    }

    /**
     * Shared by the countdown ticks and liveStarted; clearing it in liveStarted drops countdown
     * ticks that are still queued.
     */
    WeakHandler weakHandler = new WeakHandler();

    /**
     * 预告中的直播开始：提示用户刷新或返回，并停止倒计时
     */
    @Override
    public void liveStarted() {
        // Ignored once a loaded detail is past the preview state; with no detail yet it goes
        // ahead.
        if (mLiveNewsDetail != null && mLiveNewsDetail.getLiveState() != 3) {
            return;
        }
        weakHandler.removeCallbacksAndMessages(null);
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                isHardChangeLive = true;
                if (tv_tips_upnext != null) {
                    tv_tips_upnext.setText(getResources().getString(R.string.live_feed_soon_begin));
                }
                try {
                    // The dialog is shown only while the activity is alive; a BadTokenException
                    // from a dead window is caught and logged.
                    if (!LiveRoomActivity.this.isDestroyed() && !LiveRoomActivity.this.isFinishing()) {
                        new AlertDialog.Builder(LiveRoomActivity.this).setMessage(getResources().getString(R.string.live_started_tip_message)).setNegativeButton(getResources().getString(R.string.live_started_tip_negative), (dialog, which) -> {
                            onBackPressed();

                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }).setPositiveButton(getResources().getString(R.string.live_started_tip_positive), (dialog, which) -> {
                            mPresenter.requestData(mNewsId);

                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }).setCancelable(false).show();
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs on the calling thread right away, not inside the posted runnable.
        cancelUpdateProgressTimer();
    }

    /**
     * Can be called any number of times; fields that are already null are skipped.
     */
    protected void cancelUpdateProgressTimer() {
        if (mUpdateProgressTimer != null) {
            mUpdateProgressTimer.cancel();
            mUpdateProgressTimer = null;
        }
        if (mUpdateProgressTimerTask != null) {
            mUpdateProgressTimerTask.cancel();
            mUpdateProgressTimerTask = null;
        }
    }

    /**
     * 统计业务操作
     *
     * @param infor
     */
    private void statistics(String infor) {
        // Reports the action name under the fixed "直播" category for this news id.
        ListStatisticsHelper.detailOperate(mNewsId, "直播", infor);
    }

    @Override
    public void onPermissionsGranted(final int requestCode, final List<String> perms) {
        // Code 11 is the one requestPermissionAndOpenCamera passes, so a grant opens the camera.
        switch (requestCode) {
            case 11:
                openCamera();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(final int requestCode, final List<String> perms) {
        // A permanent denial opens the settings dialog; a plain denial shows a toast.
        if (PermissionUtil.somePermissionPermanentlyDenied(this, perms)) {
            PermissionUtil.showAppSettingsDialog(this, R.string.permission_title, R.string.permissionTodo,
                    R.string.permissionGoto, R.string.permissionCancel);
        } else {
            toast(getResources().getString(R.string.permission_prompt));
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to PermissionUtil with this activity as the callback target.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Opens the camera at once when permitted; otherwise asks for the permission with request code
     * 11.
     */
    public void requestPermissionAndOpenCamera() {
        if (PermissionUtil.checkPermission(this, perms)) {
            //执行相应权限申请成功后的操作
            openCamera();
        } else {
            //没有权限，申请权限
            PermissionUtil.requestPermission(this, R.string.permissionCamera,
                    R.string.permissionTrue, R.string.permissionCancel, 11,
                    perms);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room;
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The monitoring agent records the key press before normal handling.
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        // Same bracketing of the lifecycle call by the monitoring agent as in onCreate.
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
}
