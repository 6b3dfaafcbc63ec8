/*
 * Plays a vertically paged list of short videos and live items through one shared AliListPlayer
 * whose texture view moves into whichever page is selected. The PagerLayoutManager listener
 * reports page init, selection and release; selection calls startPlay, which sizes the video,
 * reparents the player container, sets up the speed helper and calls startPlayVideo to move the
 * player to the source stored for that position in the correlation table. Player callbacks update
 * covers, seek bar, control delegate and trace listener, and completion decides whether to loop or
 * scroll on. A SmartRefreshLayout wraps the list, and refresh and paging requests go out through
 * OnRefreshDataListener and come back through setData, addMoreData and addMoreDataFirstPos.
 * Orientation, picture-in-picture and background changes arrive through the public setters, which
 * adjust the same player, loop flags and layout state.
 */
package com.ralrobex.module.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.loader.MediaLoader;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.AliPlayerGlobalSettings;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.StsInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.callback.SharePipCallBack;
import com.ralrobex.base_mob.utils.ShareLandTools;
import com.ralrobex.common.TouchEventManager;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.SerialsInfo;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.module.player.R;
import com.ralrobex.module.player.VideoInfoHelper;
import com.ralrobex.module.player.adapter.AliyunRecyclerViewAdapter;
import com.ralrobex.module.player.adapter.AliyunRecyclerViewAdapter.MyViewHolder;
import com.ralrobex.module.player.adapter.SpeedPlayHelper;
import com.ralrobex.module.player.listener.IPlayStaticRateListener;
import com.ralrobex.module.player.listener.IPlayerTraceListener;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.player.adapter.PagerLayoutManager;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.control.SimpleSeekBarView;
import com.ralrobex.player.listener.OnOrientationChangeListener;
import com.ralrobex.player.listener.OnScreenModeClickListener;
import com.ralrobex.player.listener.OnViewPagerListener;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.RecyclerViewEmptySupport;
import com.ralrobex.toolset.NumberUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AliyunListPlayerView extends FrameLayout {
    /**
     * Read once when the class loads; startPlay subtracts it from the screen height for the video
     * area on pages that are not a video detail page.
     */
    public static final int MAIN_BOTTOM_TOOLBAR_HEIGHT = (int) ResUtils.getDimension(R.dimen.rmrb_dp55);
    /**
     * Static, so every instance shares it and the last init or onConfigurationChanged call wins;
     * startPlay doubles it when it derives the bottom margin of a landscape video.
     */
    public static double PLAY_MARGIN_BOTTOM;
    /**
     * Runs autoNextRunnable and autoHideRunnable on the main thread; destroy, setOnBackground and
     * showLiveEndAndAutoNext remove the pending auto-next task so it cannot scroll a stopped or
     * hidden list.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 50 << 10 is 51200; configurePlayerCache passes it as the size argument of
     * AliPlayerGlobalSettings.enableLocalCache.
     */
    private final int localCacheSize = 50 << 10;
    /**
     * Passed with cacheMaxSize and cacheClearInterval, in that order, to setCacheFileClearConfig;
     * 3 * 24 * 60 is 4320 and 5 * 60 is 300.
     */
    private final long cacheExpireTime = 3 * 24 * 60;
    private final long cacheMaxSize = 1024;
    private final long cacheClearInterval = 5 * 60;
    /**
     * 延迟自动切到下一条的任务
     */
    private final Runnable autoNextRunnable = () -> scrollToNextVideo();
    /**
     * Extra state listeners fed by notifyStateChanged; addOnStateChangedListener rejects null and
     * duplicates, so each listener is called once per state change.
     */
    private final List<IPlayer.OnStateChangedListener> stateChangedListeners = new ArrayList<>(5);
    /**
     * Computed by startPlay for the current item and reapplied by changedToPortrait and
     * setPipLayout after full screen or picture-in-picture set the margin to 0.
     */
    public int videoBottomMargin;

    /**
     * 阿里云播放器组件
     **/
    private AliListPlayer player;
    /**
     * Lives inside playerContainer, so the one surface follows the container from page to page;
     * onShareClick also grabs its bitmap as the blurred share background.
     */
    private TextureView textureView;
    /**
     * Inflated once in initSurfaceAndGesture; startPlay detaches it from a ConstraintLayout parent
     * and adds it to the selected holder, and stopPlay detaches it from a FrameLayout parent.
     */
    private View playerContainer;
    private MediaLoader mediaLoader;
    /**
     * 收藏评论列表组件
     **/
    private RecyclerViewEmptySupport recyclerView;
    /**
     * Wraps the list; refresh stays disabled until setCanRefresh, and onPageSelected then allows
     * it only on the first page.
     */
    private SmartRefreshLayout refreshLayout;
    private View placeholderView;
    /**
     * 播放器控制组件
     **/
    private SimpleSeekBarView seekBarView;
    /**
     * 顶部头部View
     **/
    private LinearLayout titleBarLayout;
    private ImageView backView;

    private TextView titleView;
    private ImageView shareView;
    /**
     * 本地缓存上几条videoId
     **/
    private SparseArray<String> correlationTable;

    /**
     * 以下属地播放组件属性值设置
     **/
    private StsInfo stsInfo;
    /**
     * Stays -1 until onInitComplete reads the first visible item; it indexes both dataList and
     * recycler layout positions, and most methods return early or do nothing while it is out of
     * range.
     */
    private int currentPosition = -1;
    /**
     * onPageRelease stores the released current page here, so onPageSelected can tell a reselect
     * after a release from a duplicate callback for the page already playing; onInitComplete
     * resets it to -1.
     */
    private int previousPosition = -1;
    /**
     * createPlayer sets it to false; onCompletion scrolls to the next item only when it is true,
     * and changedToPortrait derives the loop flag from it.
     */
    private boolean isAutoNext = true;
    /**
     * Mirrors the last value given to setIsLoop or lastVideoAutoLoop; onInitComplete reads it to
     * choose between loop and auto-next for album entries.
     */
    private boolean isLoop = false;
    private OnOrientationChangeListener orientationListener;
    /**
     * Created last in init, so callbacks reached during the earlier init steps see null; every use
     * checks for null first.
     */
    private IControlViewDelegate controlDelegate;
    /**
     * 来源页面，如 video_detail_album_entry
     **/
    private String fromPage;
    /**
     * 详情页专辑列表显示状态
     **/
    private boolean albumListShow = false;
    /**
     * 当前滚动的位置
     */
    private int selectedPosition = 0;
    /**
     * 最近选中的位置
     */
    private int selectedIndex;
    /**
     * 当前视频的完成度
     */
    private int completeRate = 0;
    /**
     * 最近两个视频的播放时间
     */
    private long lastPlayTime = 0;
    /**
     * startPlay shifts lastPlayTime into here before it stamps lastPlayTime with
     * SystemClock.uptimeMillis, so the two hold the start times of the last two items played.
     */
    private long prevPlayTime = 0;
    /**
     * 刷新回调接口
     **/
    private OnRefreshDataListener refreshDataListener;
    /**
     * Adapter
     **/
    private AliyunRecyclerViewAdapter adapter;
    /**
     * Small is portrait list play and Full is landscape; changeScreenMode and setScreenMode write
     * it, and taps, completion, loading and key handling branch on it.
     */
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    /**
     * ViewPagerLayoutManager
     **/
    private PagerLayoutManager pagerLayoutManager;
    /**
     * 是否可以滚动
     */
    private boolean canScroll = true;
    /**
     * Written by closeLoadMore; when false, loadMoreData finishes the footer instead of asking the
     * listener for more and onFooterFinish shows a no-data or no-network toast.
     */
    private boolean canLoadMore = true;
    /**
     * Set before a refresh or load-more request and cleared by setData, addMoreData,
     * addMoreDataFirstPos or when loadMoreData declines; it stops onInitComplete and
     * onPageSelected from sending a second request while one is pending.
     */
    private boolean isLoadingMore;
    /**
     * Set only when addMoreData or addMoreDataFirstPos receives null; while true no further page
     * requests are made and reaching the last item shows the last-video toast.
     */
    private boolean noMoreData;
    /**
     * Set by startPlay after it resets the seek bar and cleared by the first rendered frame or a
     * nonzero completion rate; hideVideoLoadingView starts or stops the loading animation from it.
     */
    private boolean isLoadingVisible = false;
    /**
     * 待处理的播放器状态
     */
    private int pendingPlayState = -1;
    /**
     * 待处理的视频切换
     */
    private boolean pendingSwitch = false;
    /**
     * Set once the last item reports 100 percent completion with no dialog and loop mode off;
     * resumePlay clears it.
     */
    private boolean lastVideoEnded = false;
    /**
     * Told about each page selection and release after this view has handled it, and about the
     * album entry page in onInitComplete.
     */
    private OnPageSelectedListener pageSelectedListener;
    /**
     * GestureDetector
     **/
    private GestureDetector gestureDetector;
    /**
     * Screen height divided by width, for example 2340 / 1080 ≈ 2.17; applyVideoScale compares it
     * with 1.78 and 2.33.
     */
    private double screenRatio;
    private int screenWidth;
    private int screenHeight;
    /**
     * Raw list of NewsDetailBean items cast at each use; setData and addMoreData point it at the
     * adapter's data, so positions here match adapter positions.
     */
    private List dataList;
    /**
     * 分享弹窗
     **/
    private ShareLandTools shareTools;
    /**
     * Created on the first startPlay that reaches a holder and re-initialised for every later item
     * with that holder's speed layout, the player and this view.
     */
    private SpeedPlayHelper speedHelper;
    /**
     * ========== 生命周期控制标志 ==========
     */
    private boolean isOnBackground;
    /**
     * True after pausePlay or a user pause; onPrepared reads it so a source that finishes
     * preparing while paused stays paused and muted.
     */
    private boolean isPause;
    private IPlayerTraceListener playerTraceListener;
    /**
     * Result of applyVideoScale for the item last started, posted through dealPortraitFull and
     * exposed by isPortraitFull.
     */
    private boolean isPortraitFull;
    private boolean isRecommend;
    private boolean isImmersePage;
    private SharePipCallBack pipCallBack;
    private boolean isVideoDetail;
    /**
     * Written by setSeekBarIsDrawing; while true, autoHideRunnable leaves pendingPlayState alone.
     */
    private boolean seekBarDragging;
    /**
     * 全屏且未拖动进度条时，标记待处理的播放器状态
     */
    private Runnable autoHideRunnable = new Runnable() {
        // Posted 4000 ms after scheduleAutoHide; it only writes pendingPlayState, and only in full
        // screen.
        @Override
        public void run() {
            if (isFullScreenMode() && !seekBarDragging && 1 != pendingPlayState) {
                pendingPlayState = 1;
            }
        }
    };
    /**
     * Saved playback position; onInitComplete seeks to it for album entries and playTargetPosVideo
     * resets it to 0 before jumping.
     */
    private long curProgressTimeMs;
    /**
     * Only when set does onPageSelected switch pull-to-refresh on at position 0 and off elsewhere.
     */
    private boolean canRefresh;
    /**
     * Remembers whether refresh should be on, so leaving full screen and ending speed play restore
     * that value instead of forcing refresh on.
     */
    private boolean refreshEnabledCache;
    /**
     * Updated by addUrl even when the player is null.
     */
    private String lastUrl;
    /**
     * Last state reported by the player, -1 before the first report; resumePlay continues a paused
     * player instead of reloading the source.
     */
    private int playerState = -1;

    /**
     * All three constructors run init, which builds the player, surface, layout manager and views
     * in a fixed order.
     */
    public AliyunListPlayerView(Context context) {
        super(context);
        init(context);
    }

    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AliyunListPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 视频应用缩放
     */
    private boolean applyVideoScale(VideoInfo videoInfo) {
        // Chooses the scale mode from the item's resolution; every branch sets SCALE_ASPECT_FIT,
        // and the method returns true only when the video ratio and the screen ratio both pass
        // NumberUtil.compare against 1.78 and the screen ratio is not strictly between 1.78 and
        // 2.33. A portrait 1080×1920 video has a ratio of 1920 / 1080 ≈ 1.78.
        int videoWidth = videoInfo.resolutionWidth, videoHeight = videoInfo.resolutionHeight;
        if (videoInfo.isLandscape()) {
            setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        } else {
            double videoRatio = NumberUtil.divNum(videoHeight, videoWidth);
            if (NumberUtil.compare(videoRatio, 1.78)) {

                if (screenRatio > 1.78 && screenRatio < 2.33) {
                    setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                } else if (NumberUtil.compare(screenRatio, 1.78)) {
                    setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                    // The only true result; startPlay stores it in isPortraitFull and posts it on
                    // the video_portrait_full channel.
                    return true;
                } else

                    setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

            } else {
                setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            }
        }
        return false;
    }

    /**
     * Wired to the control view's play button; it posts isPause after the toggle, so observers
     * receive the new paused state.
     */
    private void togglePlayPause() {
        if (isPause) {
            resumePlay();
        } else {
            pausePlay();
        }

        //直播暂停状态发生变化，通知给其他View处理
        LiveDataBus.getInstance().with("received_live_suspend_event", Boolean.class).postValue(isPause);
    }

    /**
     * Receives the page view the control view belongs to, so only that page's seekbar_layout is
     * hidden along with the shared title bar.
     */
    private void hideTitleAndSeekBar(View view) {
        if (titleBarLayout != null) {
            Logger.t("AliyunListPlayerView").d("setOnHideDelay titleBarLayout GONE");
            titleBarLayout.setVisibility(GONE);
        }
        ConstraintLayout seekbarLayout = view.findViewById(R.id.seekbar_layout);
        if (seekbarLayout != null) {
            seekbarLayout.setVisibility(GONE);
        }
    }

    /**
     * ========== Player 事件回调 ==========
     */
    private void onPrepared() {
        // A source that prepares while paused or in the background is paused at once and reported
        // as state 0; otherwise it is unmuted, started and reported as 1. A long press in progress
        // reapplies the fast speed and turns looping on.
        Logger.t("AliyunListPlayerView").d("onPrepared----mIsPause:" + isPause + " mIsOnBackground:" + isOnBackground);

        // 处理播放/暂停状态
        if (isPause || isOnBackground) {
            player.pause();
            if (controlDelegate != null) {
                controlDelegate.setPlayState(0);
            }
        } else {
            player.setMute(false);
            player.start();
            if (speedHelper != null && speedHelper.isLongPressing()) {
                speedHelper.reapplySpeed();
                player.setLoop(true);
            }

            if (controlDelegate != null) {
                controlDelegate.setPlayState(1);
            }
        }

        // 更新总时长
        if (controlDelegate != null) {
            // When the network video info has no duration string, the current holder gets the
            // player's own duration for its total-time label instead.
            VideoInfo info = VideoInfoHelper.getVideoInfoByNetwork(getCurVideoItem());
            if (info == null || TextUtils.isEmpty(info.videoDuration)) {
                if (recyclerView != null) {
                    AliyunRecyclerViewAdapter.MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                    if (vh != null) {
                        vh.setTotalDuration(player.getDuration());
                    }
                }
            }
        }

    }

    private void onCompletion() {
        // During a long press the same position is moved to again with looping on, so a
        // fast-forwarded item replays rather than advancing.
        if (speedHelper != null && speedHelper.isLongPressing()) {
            player.setLoop(true);
            startPlayVideo(currentPosition);
            return;
        }
        // Completion in full screen does nothing here; the landscape player keeps its own loop
        // setting.
        if (!isFullScreenMode()) {
            if (isAutoNext && !isOnBackground) {
                int nextPos = currentPosition + 1;
                // With currentPosition 3 and 10 items, the list scrolls to 4 and startPlay(4)
                // runs; on the last item nextPos equals the size, and startPlay returns without
                // playing.
                if ((currentPosition >= 0) && (currentPosition < dataList.size())) {
                    recyclerView.smoothScrollToPosition(nextPos);
                    startPlay(nextPos);
                    if (pagerLayoutManager != null) {
                        pagerLayoutManager.setAutoScrollToNext();
                    }

                } else if (currentPosition >= dataList.size()) {
                    // Clamps a position past the end back to the last index, so later lookups by
                    // currentPosition stay in range.
                    currentPosition = dataList.size() - 1;
                }
            } else {
                // With auto-next off and loop mode off the list still advances, through
                // smoothScrollToNext, which turns looping on near the end of the list.
                if (!isLoopMode()) {
                    smoothScrollToNext(recyclerView);
                }
            }
        }
    }

    private void onRenderingStart() {
        Logger.t("AliyunListPlayerView").d("AliyunListPlayerView", "----onRenderingStart");
        //隐藏封面
        if (recyclerView != null) {
            // The first rendered frame of the current item hides both cover images and marks the
            // cover hidden on the holder.
            MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
            if (vh != null) {
                vh.getLandscapeCoverView().setVisibility(GONE);
                vh.getVerticalCoverView().setVisibility(GONE);
                vh.setCoverViewIsShow(false);
            }
        }
        if (playerTraceListener != null) {
            playerTraceListener.onRenderingStart(currentPosition);
        }
        // Clearing this lets hideVideoLoadingView stop the loading animation.
        isLoadingVisible = false;
    }

    private void onPlayError(ErrorInfo errorInfo) {
        // Only the error message is forwarded, with the position that was playing.
        if (playerTraceListener != null) {
            playerTraceListener.onPlayError(currentPosition, errorInfo.getMsg());
        }
    }

    private void onSeekComplete() {
        Logger.t("AliyunListPlayerView").d("播放器，拖动结束!");
        // A seek finished while the view is paused in the foreground restarts playback through
        // resumePlay; in the background it stays paused.
        if (isPause && !isOnBackground) {
            resumePlay();
        }
    }

    private void onPlayerInfo(InfoBean infoBean) {
        if (infoBean == null) {
            return;
        }
        // Info events are dropped while paused or in the background. The adapter gets every event
        // for the current holder's seek bar, while the control delegate and trace listener only
        // get CurrentPosition, whose extra value is the playback position.
        if (!isPause && !isOnBackground) {
            if (recyclerView != null) {
                AliyunRecyclerViewAdapter.MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                if (adapter != null) {
                    adapter.setSeekBarProgress(vh, infoBean, player.getDuration());
                }
            }
            /**
             * 当前播放时间
             */
            if (controlDelegate != null) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    controlDelegate.setVideoInfo(infoBean);
                }
            }
            if (infoBean.getCode() == InfoCode.CurrentPosition) {
                if (playerTraceListener != null) {
                    playerTraceListener.onInfo(currentPosition, infoBean.getExtraValue(), player.getDuration());
                }
            }

        }
    }

    /**
     * ========== 状态通知（不受前后台控制） ==========
     */
    private void notifyStateChanged(int newState) {
        // Runs whether or not the view is in the background; null entries are skipped, and a
        // listener must not add or remove listeners during the call because the list is iterated
        // directly.
        for (IPlayer.OnStateChangedListener listener : stateChangedListeners) {
            if (listener != null) {
                listener.onStateChanged(newState);
            }
        }
    }

    private void onShareClick(View view) {
        // Playback pauses before the dialog opens. The dialog only opens when the current item has
        // ShareInfo, but the trace listener is told about the click either way, possibly with a
        // null item.
        pausePlay();
        ShareInfo share;
        NewsDetailBean newsDetailBean = getCurVideoItem();
        if (newsDetailBean != null) {
            share = newsDetailBean.getShareInfo();
        } else {
            share = null;
        }
        if (share != null) {
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(share.shareTitle);
            shareBean.setDescription(share.shareSummary);
            shareBean.setImageUrl(share.shareCoverUrl);
            shareBean.setShareUrl(share.shareUrl);
            shareBean.setHasCollection(0);
            shareBean.setContentType(newsDetailBean.getNewsType());
            shareBean.setContentId(newsDetailBean.getNewsId());
            if (textureView != null) {
                // Captures the current video frame so the share dialog can show it blurred behind
                // the sheet.
                shareBean.setBlurBitmap(textureView.getBitmap());
            }
            shareTools = new ShareLandTools(getContext());
            // ShareListener gets this view and the item; it reaches private state through the
            // static accessors at the end of this class.
            shareTools.showDialog(shareBean, new ShareListener(AliyunListPlayerView.this, newsDetailBean), new Integer[]{5, 13});
        }
        if (playerTraceListener != null) {
            playerTraceListener.onShareBtnClick(currentPosition, newsDetailBean);
        }
    }

    private void onRefreshTriggered(RefreshLayout refreshLayout1) {
        // Marking a load in progress during pull refresh keeps page selection from also asking for
        // more items until setData or addMoreData clears the flag.
        if (refreshDataListener != null) {
            isLoadingMore = true;
            refreshDataListener.onRefresh();
        }
    }

    private static void onBackClick(View view) {
        // Static and stateless; posts the same "3" value on short_video_switch_full that the
        // full-screen control button posts.
        LiveDataBus.getInstance().with("short_video_switch_full").postValue("3");
    }

    /**
     * Body of autoNextRunnable, which showLiveEndAndAutoNext posts after a live item ends.
     */
    private void scrollToNextVideo() {
        if (recyclerView != null) {
            smoothScrollToNext(recyclerView);
        }
    }

    /**
     * ========== 视频直播的业务逻辑 ==========
     */
    private void retryShowPadVisible(boolean visible) {
        // 二次尝试拿到 holder
        AliyunRecyclerViewAdapter.MyViewHolder vh2 = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        // Second try, 150 ms after showPadVisibleDelayed found no holder; if the holder is still
        // missing the pad state is dropped.
        Logger.t("AliyunListPlayerView").d("showPadVisibleWithRetry retry: visible=" + visible + ", holder=" + vh2);
        if (vh2 != null) {
            vh2.showPadVisible(visible);
        }
    }

    private void loadMoreData() {
        // Three outcomes: scrolling locked or load-more closed both clear the flag and close the
        // footer at once, and only otherwise is the listener asked for more items.
        if (!canScroll) {
            isLoadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
            return;
        }
        if (refreshDataListener != null && canLoadMore) {
            refreshDataListener.onLoadMore();
        } else {
            isLoadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    private void pausePlay() {
        // isPause is set before the player pauses, so a source that prepares afterwards is also
        // held by onPrepared; muting keeps a late start silent.
        Logger.t("AliyunListPlayerView").d("------pausePlay-----");
        isPause = true;
        player.setMute(true);
        player.pause();
        if (controlDelegate != null) {
            controlDelegate.setPlayState(0);
        }
    }

    private void resumePlay() {
        Logger.t("AliyunListPlayerView").d("------resumePlay-----");
        // With no correlation table, an empty one or no current position, this returns before
        // isPause is cleared, so the view stays logically paused.
        lastVideoEnded = false;
        if (correlationTable == null || correlationTable.size() == 0 || currentPosition < 0) {
            return;
        } else {
            isPause = false;

            // A paused player continues from its position. Otherwise resume reloads the current
            // source, and if moveTo fails it falls back to starting whatever source the player
            // already holds, unmuted.
            boolean isSuccess = playerState != IPlayer.paused && startPlayVideo(currentPosition);
            // isSuccess is false both when the player was paused and when moveTo failed; either
            // way the player is started as it stands.
            Logger.t("AliyunListPlayerView").d("------resumePlay-----startPlayVideo:" + isSuccess);
            if (!isSuccess) {
                player.setMute(false);
                player.start();
                if (controlDelegate != null) {
                    controlDelegate.setPlayState(1);
                }
            }

        }

    }

    private void smoothScrollToNext(RecyclerView recyclerView) {
        // The target is the first visible position plus one; with 10 items and 8 visible first,
        // the target is 9, which is at least itemCount - 1, so looping is turned on for the last
        // item. The cast requires a LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || recyclerView.getAdapter() == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int nextPosition = linearLayoutManager.findFirstVisibleItemPosition() + 1;
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (nextPosition >= itemCount - 1) {
            player.setLoop(true);
        }
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            // An unfinished fling is stopped so the new smooth scroll starts from the settled
            // position.
            recyclerView.stopScroll();
        }
        if (pagerLayoutManager != null) {
            pagerLayoutManager.setAutoScrollToNext();
        }
        recyclerView.smoothScrollToPosition(nextPosition);

    }

    /**
     * ========== 自动隐藏控制栏（避免多处实现） ==========
     */
    private void scheduleAutoHide() {
        // Removing before posting keeps a single pending timer, so repeated calls push the hide
        // back to 4000 ms after the last one.
        if (mainHandler != null && autoHideRunnable != null) {
            mainHandler.removeCallbacks(autoHideRunnable);
            mainHandler.postDelayed(autoHideRunnable, 4000);
        }
    }

    private void showPadVisibleDelayed(boolean visible) {
        // If the holder for the current position is not bound yet, the pad state is retried once
        // after 150 ms; any exception is printed and swallowed.
        try {
            AliyunRecyclerViewAdapter.MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
            Logger.t("AliyunListPlayerView").d("showPadVisibleWithRetry: visible=" + visible + ", holder=" + vh);
            if (vh != null) {
                vh.showPadVisible(visible);
            } else {
                // holder 还没 bind，延迟重试
                recyclerView.postDelayed(() -> {
                    retryShowPadVisible(visible);
                }, 150);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startPlay(int position) {
        Logger.t("AliyunListPlayerView").d("startPlay");
        // Out-of-range positions are ignored, including the one past the end that onCompletion can
        // pass.
        if (position < 0 || position >= dataList.size()) return;
        player.setMute(false);
        // Registers a fresh completion-rate callback with the adapter for this item. Above 90
        // percent, and when no long press is active, an item before the last with no dialog and
        // not in full screen loops only in loop mode; the last item, or one with a dialog or in
        // full screen, loops.
        adapter.getPlayCompRate(new IPlayStaticRateListener() {
            @Override
            public void playRate(int playComplete, long playTime) {
                completeRate = playComplete;
                if (completeRate > 90) {
                    if (speedHelper != null && speedHelper.isLongPressing()) {
                        //视频长按状态下sdk内置自动循环播放
                    } else {
                        if (currentPosition < dataList.size() - 1 && !hasDialogShowing() && !isFullScreenMode()) {
                            boolean loop = isLoopMode();
                            player.setLoop(loop);//完成库自动循环播放或者客户端控制顺序播放
                        } else {
                            player.setLoop(true);//列表到底允许循环播放
                        }
                    }
                }
                // Marks the end of the list once, for a last item at 100 percent with no dialog
                // and loop mode off.
                if (100 == completeRate && currentPosition >= dataList.size() - 1
                        && !hasDialogShowing()
                        && !isLoopMode()) {
                    if (!lastVideoEnded) {
                        lastVideoEnded = true;
                    }
                }
                // A nonzero completion rate means playback has progressed, so the loading flag is
                // dropped.
                if (completeRate != 0 && isLoadingVisible) {
                    isLoadingVisible = false;
                }
            }
        });

        try {
            // Recorded inside a try so an out-of-range get only prints the exception.
            if (dataList.get(position) != null) {
                prevPlayTime = lastPlayTime;
                lastPlayTime = SystemClock.uptimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPause = false;
        NewsDetailBean ndb = position < dataList.size() ? (NewsDetailBean) dataList.get(position) : null;
        // A news type of "2" marks a live item; its first vlive entry decides whether the pad is
        // shown.
        boolean isLive = ndb != null && String.valueOf(2).equals(ndb.getNewsType());
        LiveInfo liveInfo = ndb != null ? ndb.getLiveInfo() : null;
        VliveBean vLiveInfo = (liveInfo != null && liveInfo.getVlive() != null && !liveInfo.getVlive().isEmpty()) ? liveInfo.getVlive().get(0) : null;
        boolean padVisible = vLiveInfo != null && Boolean.TRUE.equals(vLiveInfo.getShowPad());

        // 如果是直播且pad可见，只停止播放
        if (isLive && padVisible) {
            // A live item whose pad is shown does not play; the player is stopped and detached and
            // this returns.
            stopPlay();
            return;
        }

        // 判断是否有视频内容
        boolean hasVideoContent = ndb != null && ndb.getVideoInfo() != null && !ndb.getVideoInfo().isEmpty();
        boolean isLiveUrlValid = isLive && vLiveInfo != null && !TextUtils.isEmpty(vLiveInfo.getLiveUrl());
        // Items with neither video info nor a live URL return here, before the share icon or
        // layout are touched.
        if (!hasVideoContent && !isLiveUrlValid) {
            return;
        }
        NewsDetailBean command = (NewsDetailBean) dataList.get(position);
        // The share icon follows the item even if the method returns below because no holder is
        // bound.
        shareView.setVisibility(command.getShareInfo() != null ? VISIBLE : INVISIBLE);
        VideoInfo videoInfo = hasVideoContent ? VideoInfoHelper.getVideoInfoByNetwork(command) : null;
        // An item with video info that VideoInfoHelper cannot resolve is not played.
        if (hasVideoContent && videoInfo == null) return;
        isPortraitFull = false;
        if (videoInfo != null) {
            isPortraitFull = applyVideoScale(videoInfo);
        }
        // Without a laid-out holder the player cannot be placed, so this returns before
        // dealPortraitFull, reparenting or moveTo.
        final MyViewHolder currentHolder = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (currentHolder == null) return;
        dealPortraitFull(isPortraitFull);
        if (currentHolder.getTopicLayout() != null) {
            Logger.t("AliyunListPlayerView").d("topicLayout height:" + currentHolder.getTopicLayout().getMeasuredHeight());
        }
        ViewParent parent = playerContainer.getParent();
        if (parent instanceof ConstraintLayout) {
            ((ViewGroup) parent).removeView(playerContainer);
        }
        // Index 0 puts the video surface beneath the holder's other children, such as covers and
        // controls.
        currentHolder.getContainerView().addView(playerContainer, 0);
        if (speedHelper == null) speedHelper = new SpeedPlayHelper();
        speedHelper.init(getContext(), command, currentHolder.getSpeedEventLayout(), this.player, this);
        // Long press is turned off only for live items that have no video content.
        speedHelper.setLongPressEnable(!isLive || hasVideoContent);
        if (isImmersePage) {
            speedHelper.setBottomToolBarHeight((int) getResources().getDimension(R.dimen.rmrb_dp52));
        } else {
            speedHelper.setBottomToolBarHeight((int) getResources().getDimension(R.dimen.rmrb_dp34));
        }
        // When the speed helper reports its event, playback resumes through resumePlay.
        speedHelper.setOnEventListener(() -> {
            resumePlay();
        });
        NewsDetailBean detail = command;
        // Menu clicks from the speed helper go to the adapter with this position and item, then
        // refresh the holder's like and collect icons.
        speedHelper.setClickListener(new SpeedPlayHelper.IClickListener() {
            @Override
            public void onClick(String menuType) {
                if (adapter != null) {
                    adapter.onShareItemClick(menuType, position, detail);
                }
                if (currentHolder.getBottomInterActionView() != null) {
                    currentHolder.getBottomInterActionView().setLikeAndCollectStatus();
                }
            }
        });
        int videoWidth = videoInfo != null ? videoInfo.resolutionWidth : 0, videoHeight = videoInfo != null ? videoInfo.resolutionHeight : 0;
        // Only landscape items in Small mode get a margin. For a 1920×1080 item on a 1080-wide
        // screen the content height is 1080 × 1080 / 1920 ≈ 607.5; on a detail page the margin is
        // 2 × PLAY_MARGIN_BOTTOM + 607.5 − screenHeight.
        if (videoInfo != null && videoInfo.isLandscape() && screenMode == AliyunScreenMode.Small) {
            double ratio = NumberUtil.divNum(videoHeight, (double) videoWidth);
            double contentHeight = NumberUtil.divNum(screenWidth * videoHeight, (double) videoWidth);
            double videoRootHeight = isVideoDetail ? screenHeight : (screenHeight - MAIN_BOTTOM_TOOLBAR_HEIGHT);
            // The root height equals the screen height only on video detail pages; otherwise the
            // toolbar height is subtracted from both the root height and PLAY_MARGIN_BOTTOM.
            if (videoRootHeight == screenHeight) {
                videoBottomMargin = (int) (PLAY_MARGIN_BOTTOM * 2 + contentHeight - videoRootHeight);
            } else {
                videoBottomMargin = (int) ((PLAY_MARGIN_BOTTOM - MAIN_BOTTOM_TOOLBAR_HEIGHT) * 2 + contentHeight - videoRootHeight);
            }
            Logger.t("AliyunListPlayerView").d("setVideoLayoutParam videoWidth:" + videoWidth + " videoHeight:" + videoHeight + " ratio:" + ratio + " rootViewHeight:" + videoRootHeight +
                    " screenHeight:" + screenHeight
                    + " videoBottomMargin:" + videoBottomMargin
            );
        } else {
            videoBottomMargin = 0;
        }
        // A negative margin from the formula is ignored by setVideoLayoutParam, which then keeps
        // the texture view's previous margin.
        setVideoLayoutParam(videoBottomMargin);
        // The source is moved to only after the container is in the holder and its margin is set;
        // startPlayVideo returns false without playing while in the background.
        startPlayVideo(position);
        if (seekBarView != null) {
            seekBarView.setVideoBufferPosition(0);
            seekBarView.setVideoPosition(0);
            if (videoInfo != null) {
                // The duration string is multiplied by 1000, so "75" becomes 75000.
                long totalDuration = NumberUtil.convertLong(videoInfo.videoDuration) * 1000;
                seekBarView.setSourceDuration(totalDuration);
            }
            seekBarView.setVisibility(VISIBLE);
            // On non-immersive pages the seek bar sits higher above items that belong to a series
            // than above standalone items.
            if (!isImmersePage) {
                SerialsInfo serialsInfo = command.getSerials();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) seekBarView.getLayoutParams();
                if (serialsInfo != null) {
                    params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.rmrb_dp30));
                } else {
                    params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.rmrb_dp16));
                }
                seekBarView.setLayoutParams(params);
            }
            // Only set when a seek bar exists, so without one hideVideoLoadingView never starts
            // the loading animation.
            isLoadingVisible = true;
        }
        if (adapter != null) {
            // Binds the shared window seek bar to this holder so drags seek the current item.
            adapter.setSeekBarListener(currentHolder, seekBarView);
        }
    }

    /**
     * ========== 播放视频的相关方法 ==========
     */
    private boolean startPlayVideo(int position) {
        // Returns false without touching the player while in the background. A position missing
        // from the table gives null, which is handed to moveTo with the STS info; any exception
        // also yields false.
        if (isOnBackground) return false;
        if (correlationTable != null) {
            try {
                String founderUrl = correlationTable.get(position);
                boolean isSuccess = player.moveTo(founderUrl, stsInfo);
                Logger.t("AliyunListPlayerView").d("startPlayVideo isSuccess:" + isSuccess);
                if (isSuccess) {
                    if (playerTraceListener != null) {
                        playerTraceListener.onStartPlay(position);
                    }
                    // Only a successful start at position 0 posts video_start_play_event.
                    if (position == 0) {
                        LiveDataBus.getInstance().with("video_start_play_event").postValue(true);
                    }
                }
                return isSuccess;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private void stopPlay() {
        Logger.t("AliyunListPlayerView").d("stopPlay");
        // The container is detached before the stop, so the holder being released no longer shows
        // the last frame.
        ViewParent parent = playerContainer.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(playerContainer);
        }
        try {
            player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the surface releases the player's hold on the texture until the next surface
        // callback sets it again.
        player.setSurface(null);
        if (seekBarView != null) {
            seekBarView.stopDyLoading();
        }
        if (playerTraceListener != null) {
            playerTraceListener.onExitPlay(currentPosition);
        }
    }

    private int getLoopType() {
        // Album entries use the album loop type; every other source page uses the single-player
        // type. isLoopMode treats type 1 as looping.
        int type = Constants.singlePlayerLoopType;
        if ("video_detail_album_entry".equals(fromPage)) {
            type = Constants.albumPlayerLoopType;
        }
        return type;
    }

    private void addSeekBarToWindow() {
        Window window = ((Activity) getContext()).getWindow();
        if (window == null) return;
        // An existing seek bar with this id in the window is reused rather than duplicated, and
        // only a new one is added to the content view. getContext must be an Activity or the cast
        // throws.
        seekBarView = window.findViewById(R.id.video_play_seekbar);
        // A new seek bar gets the same id, so a later call in the same window finds and reuses it.
        if (seekBarView == null) {
            seekBarView = new SimpleSeekBarView(getContext());
            seekBarView.setId(R.id.video_play_seekbar);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        if (seekBarView.getParent() == null) {
            window.addContentView(seekBarView, lp);
        }
        // The bar starts hidden and in the playing state; startPlay shows it when an item begins.
        seekBarView.setPlayState(ControlView.PlayState.Playing);
        seekBarView.setVisibility(GONE);
        if (isImmersePage) {
            lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.rmrb_dp45));
        } else {
            lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.rmrb_dp16));
        }

    }

    /**
     * ========== 初始化方法 ==========
     */
    private void configurePlayerCache() {
        // The player config is read, changed and written back: frames are cleared on stop, 100 is
        // the start buffer setting, and local cache is on. The AliPlayerGlobalSettings calls apply
        // to the whole process, not just this player.
        PlayerConfig config = player.getConfig();
        config.mClearFrameWhenStop = true;
        config.mStartBufferDuration = 100;
        config.mEnableLocalCache = true;
        player.setConfig(config);

        File localCachePath = new File(getContext().getCacheDir(), "shortVideoCache");
        // Keeps two neighbouring sources preloaded, and 1000 is the maximum accurate seek delta.
        player.setPreloadCount(2);
        player.setMaxAccurateSeekDelta(1000);
        AliPlayerGlobalSettings.enableLocalCache(true, localCacheSize, localCachePath.getAbsolutePath());
        AliPlayerGlobalSettings.setCacheFileClearConfig(cacheExpireTime, cacheMaxSize, cacheClearInterval);
        AliPlayerGlobalSettings.setUseHttp2(false);

    }

    private void bindControlViewWithDelegate(View cacheView) {

        // Needs the page's controlView and the window seek bar, so nothing is bound until
        // setImmersePage has created the seek bar.
        if (cacheView != null && controlDelegate != null) {
            ControlView controlView = cacheView.findViewById(R.id.controlView);
            if (controlView != null && seekBarView != null) {
                controlDelegate.initControlView(controlView, seekBarView);
                NewsDetailBean item = getCurVideoItem();
                if (item != null) {
                    titleView.setText(item.getNewsTitle());
                }
                // The page control view's play button, hide timer and screen-mode button route to
                // togglePlayPause, hideTitleAndSeekBar and the full-screen exit post.
                controlView.setOnPlayStateClickListener(() -> {
                    togglePlayPause();
                });
                controlView.setOnHideDelayListener(() -> {
                    hideTitleAndSeekBar(cacheView);
                });
                controlView.setOnScreenModeClickListener(new OnScreenModeClickListener() {
                    @Override
                    public void onClick() {
                        if (isFullScreenMode()) {
                            LiveDataBus.getInstance().with("short_video_switch_full").postValue("3");
                        }
                    }
                });
            }
        }
    }

    private void createPlayer() {
        // Loop mode is read while fromPage is still null, so the single-player loop type applies
        // until a page selection or setter changes it.
        player = AliPlayerFactory.createAliListPlayer(getContext());
        // 设置循环
        boolean loop = isLoopMode();
        player.setLoop(loop);
        player.setTraceId(DeviceUtil.getDeviceId());
        player.enableHardwareDecoder(true);
        player.setVideoBackgroundColor(getContext().getResources().getColor(R.color.color_161827));
        // Keeps the screen on while this view is attached, including while paused.
        setKeepScreenOn(true);

        // 配置缓存
        configurePlayerCache();

        // 绑定 Player 事件
        bindPlayerListeners();

        // Auto-next starts off; album entries and setIsAutoNext turn it on later.
        isAutoNext = false;
    }

    private void initSurfaceAndGesture() {
        // 初始化 TextureView
        playerContainer = View.inflate(getContext(), R.layout.layout_list_player_view, null);
        // The listener wires the player to whichever surface the texture currently has, so the
        // player can render after the container moves between pages.
        textureView = playerContainer.findViewById(R.id.list_player_textureview);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // A new Surface wraps each available texture. Returning true from
                // onSurfaceTextureDestroyed lets the TextureView release the texture.
                surface = new Surface(surfaceTexture);
                // A player missing at this point would leave the new surface unused until the next
                // availability callback.
                if (player != null) {
                    player.setSurface(surface);
                    player.surfaceChanged();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                if (player != null) {
                    player.surfaceChanged();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (player != null) {
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                // No-op
            }
        });

        // 初始化手势检测
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            // In Small mode a confirmed tap toggles pause; in full screen it toggles the control
            // bar, the holder's seek bar and the title bar together, and only when a control
            // delegate exists.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (screenMode == AliyunScreenMode.Small) {
                    onPauseClick();
                } else if (isFullScreenMode()) {
                    if (controlDelegate != null) {
                        AliyunRecyclerViewAdapter.MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                        if (!controlDelegate.isControlBarShow()) {
                            Logger.t("AliyunListPlayerView").d("onSingleTapConfirmed titleBarLayout VISIBLE");
                            controlDelegate.show(true);
                            if (vh != null) {
                                if (vh.getSeekbarLayout() != null) {
                                    vh.getSeekbarLayout().setVisibility(VISIBLE);
                                }
                            }
                            titleBarLayout.setVisibility(VISIBLE);
                        } else {
                            Logger.t("AliyunListPlayerView").d("onSingleTapConfirmed titleBarLayout GONE");
                            controlDelegate.hide();
                            if (vh != null) {
                                if (vh.getSeekbarLayout() != null) {
                                    vh.getSeekbarLayout().setVisibility(GONE);
                                }
                            }
                            titleBarLayout.setVisibility(GONE);
                        }
                    }
                }
                return true;
            }

            // Returning true from onDown lets the detector receive the rest of the gesture, which
            // a confirmed single tap needs.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });

        // 绑定触摸事件
        playerContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the player container go only to the gesture detector, and its result
                // decides whether the touch is consumed.
                return gestureDetector.onTouchEvent(event);
            }
        });

    }

    private void createMediaLoader() {
        // Keeps the shared MediaLoader instance for mediaLoad to prefetch data by URL.
        mediaLoader = MediaLoader.getInstance();
    }

    private void setRefreshMsg(boolean isRefresh) {
        // Tells other views whether a pull refresh is in progress.
        LiveDataBus.getInstance().with("is_show_refresh_view", Boolean.class).postValue(isRefresh);
    }

    private void setVideoLayoutParam(int marginBottom) {
        // Negative margins are ignored and the previous one stays; the value is written into the
        // existing params and takes effect at the texture view's next layout.
        if (marginBottom < 0) {
            return;
        }
        LayoutParams params = (FrameLayout.LayoutParams) textureView.getLayoutParams();
        params.bottomMargin = marginBottom;
    }

    private void initPagerLayoutManager() {
        // The manager is created once with prefetch on, and the listener below is only installed
        // when none is set, so repeated calls keep the first listener.
        if (pagerLayoutManager == null) {
            pagerLayoutManager = new PagerLayoutManager(getContext());
            pagerLayoutManager.setItemPrefetchEnabled(true);
        }
        if (pagerLayoutManager.viewPagerListenerIsNull()) {
            pagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

                private void enableLoadMore() {
                    // Posted 200 ms after the last item is selected, turning load-more back on
                    // after fullscreen or closeLoadMore disabled it.
                    refreshLayout.setEnableLoadMore(true);
                }

                @Override
                public void onInitComplete(View startView) {
                    // Binds the first page's controls, then takes the first visible item as
                    // current; -1 keeps whatever position was set before.
                    bindControlViewWithDelegate(startView);
                    int i = pagerLayoutManager.findFirstVisibleItemPosition();
                    if (i != -1) {
                        currentPosition = i;
                    }
                    int size = adapter.getItemCount();
                    // Fewer than 5 items right after init asks for the next page, unless a load is
                    // pending or the list has ended.
                    if (size < 5 && !isLoadingMore && !noMoreData) {
                        isLoadingMore = true;
                        loadMoreData();
                    }
                    // 恢复上次保存的播放进度
                    if ("video_detail_album_entry".equals(fromPage)) {
                        // Album entries seek to the saved progress first, then loop on the last
                        // item or when isLoop is set, and otherwise turn on auto-next.
                        seekTo(getCurProgressTimeMs(), IPlayer.SeekMode.Accurate);

                        if (currentPosition == size - 1) {
                            player.setLoop(true);
                            isAutoNext = false;
                        } else {
                            if (isLoop) {
                                player.setLoop(true);
                                isAutoNext = false;
                            } else {
                                player.setLoop(false);
                                isAutoNext = true;
                            }
                        }
                        if (pageSelectedListener != null) {
                            pageSelectedListener.onPageSelected(currentPosition);
                        }
                    }
                    // The first item starts playing, and previousPosition is reset so the next
                    // selection of this page is treated as a new one.
                    startPlay(currentPosition);
                    previousPosition = -1;
                    selectedPosition = 0;
                    if (playerTraceListener != null) {
                        playerTraceListener.onPageSelected(currentPosition);
                    }
                }

                @Override
                public void onPageRelease(boolean isNext, int position, View itemView) {
                    // Only releasing the page that is playing stops the player and shows its cover
                    // again, the landscape or vertical one depending on the video orientation; the
                    // page listener hears about every release.
                    if (currentPosition == position) {
                        previousPosition = position;
                        stopPlay();
                        MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                        if (vh != null) {
                            ImageView landCoverView = vh.getLandscapeCoverView();
                            ImageView verticalCoverView = vh.getVerticalCoverView();
                            NewsDetailBean ndb = (NewsDetailBean) dataList.get(position);
                            List<VideoInfo> videoInfo = ndb.getVideoInfo();
                            if ((videoInfo != null) && (!videoInfo.isEmpty()) && (videoInfo.get(0) != null)) {
                                VideoInfo videoValue = VideoInfoHelper.getVideoInfoByNetwork(ndb);
                                if (videoValue != null) {
                                    if (videoValue.isLandscape()) {
                                        landCoverView.setVisibility(View.VISIBLE);
                                        verticalCoverView.setVisibility(View.GONE);
                                    } else {
                                        landCoverView.setVisibility(View.GONE);
                                        verticalCoverView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }
                        if (controlDelegate != null) {
                            controlDelegate.release();
                        }
                    }
                    if (pageSelectedListener != null) {
                        pageSelectedListener.onPageRelease(position);
                    }
                }

                @Override
                public void onPageSelected(int position, boolean isBottom, View cacheView) {
                    // A repeat selection of the playing page, with no release in between, only
                    // shows the seek bar again and leaves playback alone.
                    if (currentPosition == position && previousPosition != position) {
                        if (seekBarView != null) {
                            seekBarView.setVisibility(VISIBLE);
                        }
                        return;
                    }
                    if (speedHelper != null) {
                        speedHelper.closeShareDialog();
                    }
                    // Counts page switches in the adapter before the new page is handled.
                    adapter.setRefresh_count(adapter.getRefresh_count() + 1);
                    try {
                        MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                        if (vh != null && vh.getBottomInterActionView() != null) {
                            vh.getBottomInterActionView().queryCollectionStatus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A higher position than the current one is recorded as pull_up, and any other
                    // as pull_down.
                    if (position > currentPosition) {
                        adapter.setStartegy("pull_up");
                    } else {
                        adapter.setStartegy("pull_down");
                    }
                    selectedPosition = position;
                    final int size = adapter.getItemCount();
                    // 第一页的时候允许下拉刷新
                    if (canRefresh) {
                        // With refresh allowed, pull-to-refresh works only on the first page, and
                        // the cache keeps that choice for later restores.
                        if (position == 0) {
                            refreshLayout.setEnableRefresh(true);
                            refreshEnabledCache = true;
                        } else {
                            refreshLayout.setEnableRefresh(false);
                            refreshEnabledCache = false;
                        }
                    }
                    // Reaching the last item turns load-more on again after 200 ms; if the list
                    // has ended a toast says this is the last video.
                    if (size == position + 1) {
                        postDelayed(() -> {
                            enableLoadMore();
                        }, 200);
                    }
                    if (size == position + 1 && noMoreData) {
                        ToastNightUtil.showShort(R.string.alivc_player_tip_last_video);
                    }

                    // 剩余条数少于5条时，继续请求下一页
                    if (size - position < 5 && !isLoadingMore && !noMoreData) {
                        // With 20 items and position 16, 20 − 16 = 4 is below 5, so the next page
                        // is requested.
                        isLoadingMore = true;
                        loadMoreData();
                    }
                    // startPlay runs before currentPosition is updated, so its completion-rate
                    // callback and the checks it reaches still see the previous page's position.
                    startPlay(position);
                    currentPosition = position;
                    selectedIndex = position;
                    if (pageSelectedListener != null) {
                        pageSelectedListener.onPageSelected(position);
                    }
                    if (!NetworkUtils.isNetAvailable(getContext())) {
                        ToastNightUtil.showLong(R.string.weak_net_tips);
                    }
                    // Album entries loop on the last item and otherwise advance automatically.
                    if ("video_detail_album_entry".equals(fromPage)) {
                        if (currentPosition == size - 1) {
                            player.setLoop(true);
                            isAutoNext = false;
                        } else {
                            player.setLoop(false);
                            isAutoNext = true;
                        }
                    }
                    bindControlViewWithDelegate(cacheView);
                    if (playerTraceListener != null) {
                        playerTraceListener.onPageSelected(currentPosition);
                    }
                }

                @Override
                public void onStartScroll() {
                    // 开始拖动，隐藏SeekBar
                    if (seekBarView != null) {
                        // 8 is the value of View.GONE; the shared seek bar hides while the user
                        // drags between pages.
                        seekBarView.setVisibility( 8);
                    }
                }
            });
        }
    }

    private void bindPlayerListeners() {
        // All player callbacks are routed to this view's private handlers.
        player.setOnPreparedListener(this::onPrepared);

        // 绑定播放完成事件
        player.setOnCompletionListener(this::onCompletion);

        player.setOnRenderingStartListener(this::onRenderingStart);

        player.setOnErrorListener(this::onPlayError);

        // The loading animation starts only in Small mode but stops in any mode.
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (screenMode == AliyunScreenMode.Small) {
                    if (seekBarView != null) {
                        seekBarView.startDyLoading();
                    }
                }
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
            }

            @Override
            public void onLoadingEnd() {
                if (seekBarView != null) {
                    seekBarView.stopDyLoading();
                }
            }
        });

        // 绑定 Seek 完成事件
        player.setOnSeekCompleteListener(this::onSeekComplete);

        // 绑定播放器信息事件
        player.setOnInfoListener(this::onPlayerInfo);

        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // The state is stored before listeners run, so resumePlay sees the state they are
                // told about.
                playerState = newState;
                notifyStateChanged(newState);
            }
        });
    }

    /**
     * ========== 初始化 UI 和控制组件 ==========
     */
    private void initViews() {

        // Inflates into this view, then installs the layout manager built by
        // initPagerLayoutManager, which init therefore runs first.
        Context context = getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_list_player_recyclerview, this, true);
        titleBarLayout = rootView.findViewById(R.id.layout_titlebar);
        backView = rootView.findViewById(R.id.iv_video_back);
        titleView = rootView.findViewById(R.id.tv_video_title);
        shareView = rootView.findViewById(R.id.iv_share);
        recyclerView = rootView.findViewById(R.id.list_player_recyclerview);
        refreshLayout = rootView.findViewById(R.id.refresh_view);
        CommonRefreshHeader header = new CommonRefreshHeader(getContext());
        header.setTransparent(true); //设置 Header 为透明
        refreshLayout.setRefreshHeader(header);

        CommomLoadMoreFooter commomLoadMoreFooter = new CommomLoadMoreFooter(getContext());
        commomLoadMoreFooter.setDescTextColor(ContextCompat.getColor(getContext(), R.color.color_93959D));
        refreshLayout.setRefreshFooter(commomLoadMoreFooter);

        // Refresh starts disabled and load-more enabled; setCanRefresh and page selection change
        // them later.
        refreshLayout.setEnableRefresh(false);
        refreshEnabledCache = false;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                Logger.t("AliyunListPlayerView").d("mRefreshView====>onHeaderStartAnimator");
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                Logger.t("AliyunListPlayerView").d("mRefreshView====>onHeaderFinish");
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                Logger.t("AliyunListPlayerView").d("mRefreshView====>onHeaderMoving:" + percent);
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                // After load-more finishes, and unless scrolling is locked, either a toast
                // explains why no more items came or, 100 ms later, the list snaps back to the
                // current item and restarts it.
                refreshLayout.finishLoadMore();
                refreshLayout.closeHeaderOrFooter();
                if (!canScroll) {
                    return;
                }
                if (!canLoadMore) {
                    if (!NetworkUtils.isNetAvailable(AppContext.getContext())) {
                        ToastNightUtil.showLong(R.string.no_net_tips);
                    } else {
                        ToastNightUtil.showLong(R.string.no_more_data);
                    }
                } else {
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentPosition < dataList.size()) {
                                recyclerView.smoothScrollToPosition(currentPosition);
                                startPlay(currentPosition);
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // 是否是拖拽，松手刷新，释放刷新，(刷新中)，刷新完成的状态，均是下拉刷新
                boolean isRefreshing = newState == RefreshState.PullDownToRefresh  ||    // 拖拽
                        newState == RefreshState.ReleaseToRefresh ||                      // 松手刷新
                        newState == RefreshState.RefreshReleased ||                       // 正在刷新过程
                        newState == RefreshState.Refreshing ||                           // 正在刷新过程
                        newState == RefreshState.RefreshFinish;                           // 刷新完成

                // 释放或者拖拽时，将长按和快捷倍速关掉
                if (speedHelper != null) {
                    // Long press and quick speed are off during any pull-down state and back on
                    // for every other state.
                    speedHelper.setLongPressEnable(!isRefreshing);
                }
                // Refreshing reports true on is_show_refresh_view, and RefreshFinish or None
                // report false.
                switch (newState) {
                    case Refreshing:
                        setRefreshMsg(true);
                        break;
                    case RefreshFinish:
                    case None:
                        setRefreshMsg(false);
                        break;
                    default:
                        break;
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        // Pull refresh goes through onRefreshTriggered and load-more through loadMoreData.
        refreshLayout.setOnRefreshListener(this::onRefreshTriggered);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(pagerLayoutManager);
        adapter = new AliyunRecyclerViewAdapter(context, this);
        // A picture-in-picture callback set before init finished is handed to the new adapter.
        if (pipCallBack != null) {
            adapter.setPipBtnCallBack(pipCallBack);
        }
        recyclerView.setAdapter(adapter);
        backView.setOnClickListener(AliyunListPlayerView::onBackClick);
        shareView.setOnClickListener(this::onShareClick);
    }

    private void init(Context context) {
        // Width 1080 gives (1080 − 375) × 211 / 375 = 396 after integer division, so
        // PLAY_MARGIN_BOTTOM is dp2px(371) − 198.0; a width of 375 subtracts nothing.
        screenHeight = ScreenUtils.getScreenHeight();
        screenWidth = ScreenUtils.getScreenWidth();
        screenRatio = NumberUtil.divNum(screenHeight, screenWidth);
        int tabmargin = (screenWidth - 375) * 211 / 375;
        PLAY_MARGIN_BOTTOM = UiUtils.dp2px(371f) - tabmargin / 2.0;

        placeholderView = new View(getContext());

        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        placeholderView.setSystemUiVisibility(flags);

        // 初始化 MediaLoader
        createMediaLoader();

        // 初始化 Player
        createPlayer();

        // 初始化 Surface 和手势
        initSurfaceAndGesture();

        // 初始化 LayoutManager
        initPagerLayoutManager();

        // 初始化 View
        initViews();

        // Created last, so all earlier init steps run without a control delegate.
        controlDelegate = new PlayerControlDelegate();

    }

    private boolean hasDialogShowing() {
        // Before the list exists only the album list state counts; otherwise a dialog on the
        // current holder or its bottom interaction view also counts.
        if (recyclerView == null) {
            return albumListShow;
        }
        MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        boolean baseDialogShow;
        if (vh != null) {
            baseDialogShow = vh.isSomeDialogShow || vh.getBottomInterActionView().isDialogShow();
        } else {
            baseDialogShow = false;
        }
        return baseDialogShow || albumListShow;
    }

    private boolean isFullScreenMode() {
        return screenMode == AliyunScreenMode.Full;
    }

    /**
     * True only when getLoopType returns 1.
     */
    private boolean isLoopMode() {
        int loopType = getLoopType();
        return loopType == 1;
    }

    public void addMoreData(List<NewsDetailBean> datas) {
        // A null batch marks the end of the list without clearing isLoadingMore; otherwise items
        // are appended, the flags reset and the footer closes after 500 ms.
        if (datas == null) {
            noMoreData = true;
            return;
        }
        noMoreData = false;
        isLoadingMore = false;
        if (adapter != null) {
            adapter.addMoreData(datas);
        }
        dataList = adapter.getData();    //更新dataList
        hideRefresh();
    }

    public void addMoreDataFirstPos(List<NewsDetailBean> datas) {
        // Same flags and footer handling as addMoreData, but the adapter inserts the batch at the
        // front.
        if (datas == null) {
            noMoreData = true;
            return;
        }
        noMoreData = false;
        isLoadingMore = false;
        if (adapter != null) {
            adapter.addMoreDataFirstPos(datas);
        }
        dataList = adapter.getData();    //更新dataList
        hideRefresh();
    }

    public void addOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        // Adds only a new, non-null listener.
        if (listener != null && !stateChangedListeners.contains(listener)) {
            stateChangedListeners.add(listener);
        }
    }

    public void addUrl(String uri, String playAuth) {
        // Adds the source to the list player under the given key; the key passed to moveTo later
        // picks it.
        if (this.player != null) {
            player.addUrl(uri, playAuth);
        }
        lastUrl = uri;
    }

    public void addVid(String vid, String playAuth) {
        if (this.player != null) {
            player.addVid(vid, playAuth);
        }
    }

    public void autoRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    public void changeScreenMode(AliyunScreenMode screenMode, boolean vertical) {
        Context context = getContext();
        // Acts only when this view's context is the activity MyActivityManager reports as current;
        // other activities leave the orientation alone.
        if(context instanceof Activity){
            Activity currentActivity = MyActivityManager.INSTANCE.getCurrentActivity();
            if(currentActivity!=((Activity) context)){
                return;
            }

            if (screenMode != this.screenMode) {
                this.screenMode = screenMode;
            }
            if (screenMode == AliyunScreenMode.Full) {
                // Full screen with vertical set asks for reverse landscape, and without it normal
                // landscape; Small asks for portrait.
                if (vertical) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (screenMode == AliyunScreenMode.Small) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (speedHelper != null) {
                speedHelper.setPortrait(screenMode == AliyunScreenMode.Small);
            }
        }
    }

    public void changedToLandForwardScape(boolean orientation) {
        // Only true does anything: the margin drops to 0, the screen goes Full, looping turns on,
        // and the title bar shows with the play state and orientation pushed to the control
        // delegate.
        if (!orientation) {
            return;
        }
        //设置视频全屏
        setVideoLayoutParam(0);
        changeScreenMode(AliyunScreenMode.Full, false);
        setIsLoop(true);
        if (orientationListener != null) {
            orientationListener.orientationChange(orientation, screenMode);
        }

        if (controlDelegate != null) {
            controlDelegate.setPlayState(isPause ? 0 : 1);
            controlDelegate.changeOrientation(true);
            if (titleBarLayout != null) {
                Logger.t("AliyunListPlayerView").d("changedToLandForwardScape titleBarLayout VISIBLE");
                titleBarLayout.setVisibility(VISIBLE);
            }
        }

    }

    public void changedToPortrait(boolean orientation) {
        //还原视频底部边距
        setVideoLayoutParam(videoBottomMargin);
        // Looping is restored as the opposite of auto-next before the screen mode goes back to
        // Small.
        setIsLoop(!isAutoNext);
        // The mode, control state and title bar change only when leaving full screen with
        // orientation set; the orientation listener is told in every case.
        if (isFullScreenMode()) {
            if (orientation) {
                changeScreenMode(AliyunScreenMode.Small, false);
                if (controlDelegate != null) {
                    controlDelegate.setPlayState(isPause ? 0 : 1);
                    controlDelegate.changeOrientation(false);
                    if (titleBarLayout != null) {
                        Logger.t("AliyunListPlayerView").d("changedToPortrait titleBarLayout GONE");
                        titleBarLayout.setVisibility(GONE);
                    }
                }
            }
        }

        if (orientationListener != null) {
            orientationListener.orientationChange(orientation, screenMode);
        }

    }

    public void closeLoadMore(boolean isClose) {
        if (refreshLayout != null) {
            // The parameter is stored as canLoadMore; when the current item is the last one,
            // load-more stays enabled whatever the value.
            canLoadMore = isClose;
            refreshLayout.finishLoadMore();
            refreshLayout.closeHeaderOrFooter();
            if (dataList != null && dataList.size() == currentPosition + 1) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(isClose);
            }
        }
    }

    public void dealPortraitFull(boolean isPortraitFull) {
        // Posts the result of applyVideoScale for the current item to observers of
        // video_portrait_full.
        LiveDataBus.getInstance().with("video_portrait_full").postValue(isPortraitFull);
    }

    public void destroy() {
        Logger.t("AliyunListPlayerView").d("------destroy-----");
        // The auto-next task is removed before the player is stopped and released, so the player
        // is not used after this call.
        mainHandler.removeCallbacks(autoNextRunnable);
        if (player != null) {
            player.stop();
            player.release();
        }
        if (seekBarView != null) {
            seekBarView.setVisibility(View.GONE);
            // A channel strip's ViewPager2 destroys its pages while it lays itself out: the seek bar
            // leaves the window's content view after that layout pass, not in the middle of it.
            if (seekBarView.getParent() != null) {
                ViewGroup parent = (ViewGroup) seekBarView.getParent();
                View seekBar = seekBarView;
                parent.post(() -> parent.removeView(seekBar));
            }
        }
        // The touch listener is unregistered under this context's string key.
        TouchEventManager.getInstance().unRegisterListener(getContext().toString());
    }

    public void enableLoadMore(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(enable);
        }
    }

    public AliyunRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public AliListPlayer getAliListPlayer() {
        return player;
    }

    public int getCompletRate() {
        return completeRate;
    }

    public SparseArray<String> getCorrelationTable() {
        return correlationTable;
    }

    public long getCurProgressTimeMs() {
        return curProgressTimeMs;
    }

    public NewsDetailBean getCurVideoItem() {
        NewsDetailBean ndb = null;
        // Returns null while the list is unset or the position is out of range, such as -1 before
        // the first page.
        if (dataList != null && currentPosition >= 0 && currentPosition < dataList.size()) {
            ndb = (NewsDetailBean) dataList.get(currentPosition);
        }
        return ndb;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getFrompage() {
        return fromPage;
    }

    public TextureView getPlayContainerView() {
        return textureView;
    }

    public RecyclerViewEmptySupport getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshView() {
        return refreshLayout;
    }

    public IPlayer.ScaleMode getScaleMode() {
        return player.getScaleMode();
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public float getSpeed() {
        if (player != null) {
            return player.getSpeed();
        }
        return 1f;
    }

    public void hideRefresh() {
        if (refreshLayout != null) {
            // The footer and header close 500 ms later, letting the finishing animation run first.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishLoadMore();
                    refreshLayout.closeHeaderOrFooter();
                }
            }, 500);
        }
    }

    public void hideVideoLoadingView(boolean isClearScreen) {
        AliyunRecyclerViewAdapter.MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (vh == null) {
            return;
        }
        // Clear-screen mode always stops the animation; otherwise it starts only while loading is
        // flagged and the loading view is not already visible, and stops only when it is not
        // already gone.
        if (isClearScreen) {
            vh.stopLoadingAnimation();
        } else {
            if (isLoadingVisible) {
                if (vh.getDyVideoLoadingView() == null || vh.getDyVideoLoadingView().getVisibility() == VISIBLE) {
                    return;
                }
                vh.startLoadingAnimation();
            } else {
                if (vh.getDyVideoLoadingView() != null && vh.getDyVideoLoadingView().getVisibility() != GONE) {
                    vh.stopLoadingAnimation();
                }

            }
        }

    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isPortraitFull() {
        return isPortraitFull;
    }

    public boolean isRefreshing() {
        if (refreshLayout != null) {
            return refreshLayout.isRefreshing();
        } else {
            return false;
        }
    }

    public void lastVideoAutoLoop() {
        // Only on the last item: auto-next turns off and the player and isLoop both loop.
        if (dataList != null && !dataList.isEmpty() && (currentPosition == dataList.size() - 1)) {
            isAutoNext = false;
            isLoop = true;
            player.setLoop(true);
        }
    }

    public void mediaLoad(String mediaUrl, long loadSize) {
        if (mediaLoader != null) {
            // Prefetches the given number of bytes of the URL through MediaLoader, if it was
            // created.
            mediaLoader.load(mediaUrl, loadSize);
        }
    }

    public void moveTo(String uri) {
        if (this.player != null) {
            player.moveTo(uri);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (adapter != null) {
            adapter.onConfigurationChanged(newConfig);
        }
        // Only the width is read again here; the height stays the one from init, so the ratio and
        // PLAY_MARGIN_BOTTOM follow the new width.
        screenWidth = ScreenUtils.getScreenWidth();
        screenRatio = NumberUtil.divNum(screenHeight, screenWidth);
        int tabmargin = (screenWidth - 375) * 211 / 375;
        PLAY_MARGIN_BOTTOM = UiUtils.dp2px(371f) - tabmargin / 2.0;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //全屏时除Home键和音量键外，切回竖屏
        if (isFullScreenMode() && (keyCode != KeyEvent.KEYCODE_HOME
                &&
                keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)) {
            changedToPortrait(true);
            return false;
        }
        return true;
    }

    public void onPauseClick() {
        // Ignored when the position is past the end; pausing also stops the seek bar's loading
        // animation, and the new paused state is posted afterwards.
        if (currentPosition >= dataList.size()) return;
        if (isPause) {
            resumePlay();
        } else {
            pausePlay();
            if (seekBarView != null) {
                seekBarView.stopDyLoading();
            }
        }
        LiveDataBus.getInstance().with("received_live_suspend_event", Boolean.class).postValue(isPause);
    }

    public void onVideoFullChangeClick(String activityMode) {
        // Does nothing in the background. Entering full screen turns off load-more, refresh and
        // auto load-more; leaving restores refresh from the cache and turns load-more back on.
        if (isOnBackground) return;
        AliyunRecyclerViewAdapter.MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (screenMode == AliyunScreenMode.Small) {
            changedToLandForwardScape(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableAutoLoadMore(false);

        } else {
            changedToPortrait(true);
            refreshLayout.setEnableRefresh(refreshEnabledCache);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableAutoLoadMore(true);
        }
        // Mode "3" also asks the adapter to restore the small-screen layout of the current holder.
        if ("3".equals(activityMode) && getAdapter() != null) {
            getAdapter().setSmallScreenUi(vh, currentPosition);
        }
    }

    public void playTargetPosVideo(String currentNewsId) {
        if (dataList == null) return;
        // When no id matches, target stays 0 and the first item plays; an empty list fails the
        // range check and plays nothing.
        int target = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if ((((NewsDetailBean) dataList.get(i)).getNewsId().equals(currentNewsId))) {
                target = i;
                break;
            }
        }
        if (target < dataList.size()) {
            // Jumps without animation, resets saved progress and starts the item directly.
            recyclerView.scrollToPosition(target);
            currentPosition = target;
            setCurProgressTimeMs(0);
            startPlay(currentPosition);
        }
    }

    public void removeOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        if (listener != null) {
            stateChangedListeners.remove(listener);
        }
    }

    public void restorePlayLoopState() {
        // The last item loops; otherwise auto-next turns looping off, and without auto-next loop
        // mode decides.
        if (dataList != null && !dataList.isEmpty() && currentPosition >= dataList.size() - 1) {
            setIsLoop(true);
        } else {
            if (isAutoNext) {
                setIsLoop(false);
            } else {
                setIsLoop(isLoopMode());
            }
        }
    }

    public void resumePlayFromLivePad() {
        Logger.t("AliyunListPlayerView").d("resumePlayFromLivePad: position:" + currentPosition);
        // Restarts the current item through startPlay and hides its live pad, retrying once if the
        // holder is not bound yet.
        startPlay(currentPosition);
        showPadVisibleDelayed(false);
    }

    public void seekTo(long position, IPlayer.SeekMode mode) {
        if (this.player != null) {
            player.seekTo(position, mode);
        }
    }

    public void setAlbumListShow(boolean show) {
        this.albumListShow = show;
    }

    public void setCanRefresh(boolean canRefresh) {
        // The value is stored only when the refresh layout exists, which init guarantees.
        if (refreshLayout != null) {
            this.canRefresh = canRefresh;
            refreshLayout.setEnableRefresh(canRefresh);
            refreshEnabledCache = canRefresh;
        }
    }

    public void setCanScroll(boolean canScroll) {
        // Also passed to the pager layout manager; while false, loadMoreData declines requests and
        // onFooterFinish does nothing after closing the footer.
        this.canScroll = canScroll;
        if (pagerLayoutManager != null) {
            pagerLayoutManager.setCanScroll(canScroll);
        }
    }

    public void setCorrelationTable(SparseArray<String> sparseArray) {
        correlationTable = sparseArray;
    }

    public void setCurProgressTimeMs(long curProgressTimeMs) {
        this.curProgressTimeMs = curProgressTimeMs;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;

    }

    public void setData(List<NewsDetailBean> data) {
        noMoreData = false;
        isLoadingMore = false;

        // A load-more in progress is finished first, so a full replace does not leave the footer
        // spinning.
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
            refreshLayout.closeHeaderOrFooter();
        }
        if (adapter != null) {
            adapter.setData(data);
            // dataList is only pointed at the new data when the adapter exists; an empty or null
            // list hides the recycler view.
            dataList = data;
            adapter.notifyDataSetChanged();
        }
        if (data == null || data.isEmpty()) {
            recyclerView.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    public void setFrompage(String frompage) {
        this.fromPage = frompage;
    }

    public void setImmersePage(boolean isImmersePage) {
        this.isImmersePage = isImmersePage;
        if (adapter != null) {
            adapter.setImmersePage(isImmersePage);
        }
        // Creates or reuses the window seek bar and hands it to the adapter; page controls cannot
        // bind until this has run.
        addSeekBarToWindow();
        if (adapter != null) {
            adapter.setSimpleSeekbar(seekBarView);
        }
    }

    public void setIsAutoNext(boolean isAutoNext) {
        this.isAutoNext = isAutoNext;
    }

    public void setIsClearScreenUi(boolean isClearMode, NewsDetailBean command) {
        // Applies clear-screen mode to the current holder's content and shadow, then to the
        // loading animation.
        final AliyunRecyclerViewAdapter.MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        // 显示内容，其他全隐藏
        adapter.setIsClearScreenUi(vh, isClearMode, command);
        adapter.hideShadowBackground(vh, isClearMode);
        hideVideoLoadingView(isClearMode);
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        // Updates the flag and the player together; the player must exist.
        player.setLoop(isLoop);
    }

    public void setOnBackground(boolean background) {
        Logger.t("AliyunListPlayerView").d("setOnBackground isOnBackground:" + background);
        this.isOnBackground = background;
        // Going to the background pauses, cancels auto-next and hides the seek bar. Returning
        // resumes, shows the seek bar outside full screen and refreshes the collect state of the
        // current holder; in Small mode the title bar is hidden either way.
        if (background) {
            pausePlay();
            mainHandler.removeCallbacks(autoNextRunnable);
            if (seekBarView != null) {
                seekBarView.setVisibility(GONE);
            }
        } else {
            resumePlay();
            if (!isFullScreenMode()) {
                if (seekBarView != null) {
                    seekBarView.setVisibility(VISIBLE);
                }
            }
            AliyunRecyclerViewAdapter.MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
            if (vh != null) {
                if (vh.getBottomInterActionView() != null) {
                    vh.getBottomInterActionView().queryCollectionStatus();
                }
            }
        }
        if (screenMode == AliyunScreenMode.Small) {
            titleBarLayout.setVisibility(GONE);
        }

    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        refreshDataListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener l) {
        this.orientationListener = l;
    }

    public void setPipBtnCallBack(SharePipCallBack sharePipCallBack) {
        this.pipCallBack = sharePipCallBack;
        if (adapter != null) {
            adapter.setPipBtnCallBack(sharePipCallBack);
        }
    }

    public void setPipLayout(boolean isPipMode) {
        // Picture-in-picture hides the seek bar, drops the video margin to 0, makes the title bar
        // invisible and closes any share dialog; leaving restores the saved margin. Only the
        // holder at position 0 is told about the mode change.
        seekBarView.setVisibility(isPipMode ? GONE : VISIBLE);
        setVideoLayoutParam(isPipMode ? 0 : videoBottomMargin);
        titleBarLayout.setVisibility(isPipMode ? INVISIBLE : VISIBLE);
        AliyunRecyclerViewAdapter.MyViewHolder vh = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(0);
        if (vh != null) {
            vh.onPipModeChange(isPipMode);
        }
        if (isPipMode && shareTools != null) {
            shareTools.dismiss();
        }

    }

    // Accessors for ShareListener, which lives outside this class.
    static void resumePlayOf(AliyunListPlayerView view) {
        // Lets ShareListener resume playback after the share dialog.
        view.resumePlay();
    }

    static RecyclerView getRecyclerViewOf(AliyunListPlayerView view) {
        return view.recyclerView;
    }

    static int getCurrentPosition2(AliyunListPlayerView view) {
        return view.currentPosition;
    }

    static boolean isPendingSwitch(AliyunListPlayerView view) {
        return view.pendingSwitch;
    }

    static void setPendingSwitch(AliyunListPlayerView view, boolean pendingSwitch) {
        view.pendingSwitch = pendingSwitch;
    }

    static IPlayerTraceListener getPlayerTraceListener(AliyunListPlayerView view) {
        return view.playerTraceListener;
    }

    public void setPlayerTraceListener(IPlayerTraceListener playerTraceListener) {
        this.playerTraceListener = playerTraceListener;
        // Keeps the adapter on the same trace listener as this view.
        if (adapter != null) {
            // 同步给 adapter
            adapter.setPlayerTraceListener(playerTraceListener);
        }
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
        if (adapter != null) {
            adapter.setRecommend(recommend);
        }
    }

    /**
     * Does nothing until the player exists; applyVideoScale calls this for every item.
     */
    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        if (this.player != null) {
            player.setScaleMode(scaleMode);
        }
    }

    public void setScreenMode(AliyunScreenMode screenMode) {
        // Sets the mode without requesting any orientation, unlike changeScreenMode.
        this.screenMode = screenMode;
    }

    public void setSeekBarIsDrawing(boolean isSeekBarDraw) {
        this.seekBarDragging = isSeekBarDraw;
        // Letting go of the seek bar restarts the 4000 ms hide timer.
        if (!seekBarDragging) {
            scheduleAutoHide();
        }
    }

    public void setSeekBarVisible() {
        if (adapter != null) {
            adapter.setSeekBarVisible();
        }
    }

    public void setSpeed(float speed) {
        if (this.player != null) {
            player.setSpeed(speed);
        }
    }

    public void setSpeedPlayRefreshEnable(boolean enableRefresh) {
        if (refreshLayout == null) {
            return;
        }
        if (enableRefresh) {
            // Turning speed play off restores the cached refresh state instead of forcing refresh
            // on.
            refreshLayout.setEnableRefresh(refreshEnabledCache);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
    }

    public void setStsInfo(StsInfo stsInfo) {
        this.stsInfo = stsInfo;
    }

    public void setVideoDetail(boolean isVideoDetail) {
        this.isVideoDetail = isVideoDetail;
        if (adapter != null) {
            adapter.setVideoDetail(isVideoDetail);
        }
    }

    /**
     * ========== 直播业务逻辑 ==========
     */
    public void showLiveEndAndAutoNext() {
        // Stops the live item, then posts a single scroll to the next item after 1000 ms,
        // replacing any pending one.
        stopPlay();
        mainHandler.removeCallbacks(autoNextRunnable);
        mainHandler.postDelayed(autoNextRunnable, 1000);
    }

    public void showLivePadOnly() {
        Logger.t("AliyunListPlayerView").d("showLivePadOnly: stop play, no auto-next");
        // Stops playback and shows the pad, with no auto-next scheduled.
        stopPlay();
        showPadVisibleDelayed(true);
    }

    public void updateUserSelectedSpeed(float speed) {
        if (speedHelper != null) {
            speedHelper.updateUserSelectedSpeed(speed);
        }
    }

    public void updateVideoItemData(NewsDetailBean newsDetailBean) {
        if (speedHelper != null) {
            speedHelper.updateVideoItemData(newsDetailBean);
        }
    }

    /**
     * Implemented by the host: onRefresh for pull refresh and onLoadMore for the next page;
     * answers come back through setData, addMoreData or addMoreDataFirstPos.
     */
    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);

        /**
         * Optional; called for every released page, not just the one that was playing.
         */
        default void onPageRelease(int position) {
        }
    }
}
