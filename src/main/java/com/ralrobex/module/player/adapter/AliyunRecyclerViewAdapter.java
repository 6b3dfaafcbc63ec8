/*
 * Feeds a RecyclerView of full-height video and live items. Each item is bound from a
 * NewsDetailBean into a MyViewHolder whose views show a cover frame, a title summary, an album
 * bar, live tags, an interaction bar and a full-screen button. Layout numbers, such as the
 * full-screen button's top margin and the landscape cover's height, are derived once from the real
 * screen size in the constructor and reused for every bind. The hosting player view switches modes
 * by calling setFullScreenUi, setSmallScreenUi, setIsClearScreenUi and hideShadowBackground on a
 * holder; these read the per-holder visibility flags that onBindViewHolder records. The
 * adapter-wide fullScreen flag and the single SimpleSeekBarView are shared by every holder, and
 * taps on share, collection, album and full-screen go out to the optional listeners,
 * ShortListVodHelper and LiveDataBus.
 */
package com.ralrobex.module.player.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.bean.InfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.callback.SharePipCallBack;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.interfaces.MyClickListener;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.widget.DYVideoLoadingView;
import com.ralrobex.common.widget.ThumbsUpView;
import com.ralrobex.common.widget.TitleSummaryLayout;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.SerialsInfo;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module.player.R;
import com.ralrobex.module.player.VideoInfoHelper;
import com.ralrobex.module.player.listener.IPlayStaticRateListener;
import com.ralrobex.module.player.listener.IPlayerTraceListener;
import com.ralrobex.module.player.view.AliyunListPlayerView;
import com.ralrobex.module.player.view.BottomInterActionView;
import com.ralrobex.module.player.view.CustomSpeedPlayLayout;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.control.SimpleSeekBarView;
import com.ralrobex.player.playerutil.TimeFormater;
import com.ralrobex.toolset.NumberUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.util.List;

/**
 * RecyclerView adapter.
 */
@NBSInstrumented
public class AliyunRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * 视频标题最大高度
     */
    private static int maxTitleHeight;
    /**
     * 全屏按钮顶部偏移
     */
    private static int offsetMargin;
    private final String TAG = AliyunRecyclerViewAdapter.class.getSimpleName();
    /**
     * 屏幕尺寸
     */
    private final Point screenSize = new Point();
    /**
     * 屏幕宽度
     */
    private final int screenWidth;
    /**
     * 屏幕高度
     */
    private final int screenHeight;
    /**
     * 屏幕宽高比
     */
    private final double screenRatio;
    /**
     * 状态栏高度
     */
    private final int statusBarHeight;
    /**
     * 底边框边距
     */
    private final int bottomMarginBase;
    /**
     * 底边框边距
     */
    private final int bottomMarginAlt;
    /**
     * Fallback top margin for the full-screen button, used whenever a computed or saved margin
     * comes out as 0.
     */
    private final int defaultTopMargin;
    private Context context;
    /**
     * Handed out by getStartegy and replaced by setStartegy; starts as "first_load" and is not
     * read anywhere else in this class.
     */
    private String strategy = "first_load";
    /**
     * 是否满屏
     */
    private boolean fullScreen;
    /**
     * 是否推荐页
     */
    private boolean recommend = false;

    /**
     * 页面渠道来源
     */
    private String from;

    /**
     * 封装数据
     */
    private List data;

    /**
     * Owning list player: it supplies the RecyclerView and current position to
     * onConfigurationChanged and the refreshing check to onFullScreenClick, and it is handed to
     * each BottomInterActionView. When it is null those steps are skipped.
     */
    private AliyunListPlayerView listPlayerView;

    /**
     * Receives play-rate reports relayed by onPlayRate. It is registered through getPlayCompRate
     * and looked up when each report arrives, so it can be set after construction.
     */
    private IPlayStaticRateListener playRateListener;

    /**
     * Counter exposed through getRefresh_count and setRefresh_count; starts at 1 and is never
     * changed by the adapter itself.
     */
    private int refresh_count = 1;

    /**
     * Built in the constructor for the same list player; it wires the seek bar, mirrors the
     * full-screen state and supplies the current progress used when opening video detail.
     */
    private ShortListVodHelper vodHelper;

    /**
     * When true, wide portrait videos get extra room under the detail area and titles sit on the
     * smaller bottom margin. Live items on such pages get only a title, no interaction bar, and
     * the enter-live prompt.
     */
    private boolean immersePage;

    /**
     * Marks the adapter as hosted without the main bottom toolbar; the full screen height, not the
     * height minus MAIN_BOTTOM_TOOLBAR_HEIGHT, then counts as the root view height in the margin
     * and cover calculations.
     */
    public void setVideoDetail(boolean videoDetail) {
        this.videoDetail = videoDetail;
    }

    private boolean videoDetail;
    /**
     * One seek bar shared by all holders, not one per row. setFullScreenUi and setSmallScreenUi
     * dereference it, so setSimpleSeekbar must run before either is called.
     */
    private SimpleSeekBarView simpleSeekBar;
    /**
     * Picture-in-picture callback for live rows. It is read when the user taps, so a later
     * setPipBtnCallBack still takes effect for rows already bound.
     */
    private SharePipCallBack mCallBack;
    private ItemFuctionListener itemFunctionListener;
    private IPlayerTraceListener playerTraceListener;

    /**
     * Reads the display metrics, creates the vod helper and registers onPlayRate with it, then
     * precomputes all screen-based dimensions. Because maxTitleHeight and offsetMargin are static,
     * constructing another adapter overwrites them for every instance.
     */
    public AliyunRecyclerViewAdapter(Context context, AliyunListPlayerView listPlayerView) {
        this.context = context;
        this.listPlayerView = listPlayerView;
        // 获取屏幕分辨率
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.x = dm.widthPixels;
        screenSize.y = dm.heightPixels;
        vodHelper = new ShortListVodHelper(context, listPlayerView);

        vodHelper.getPlayStateRate((bufferTime, clickTime) -> AliyunRecyclerViewAdapter.this.onPlayRate(bufferTime, clickTime));

        //视频画面
        screenWidth = ScreenUtils.getRealWidth();
        screenHeight = ScreenUtils.getRealHeight();
        // Height over width, e.g. 2340 / 1080 ≈ 2.17; isWideVideo and bindCoverView compare it
        // with 1.78.
        screenRatio = NumberUtil.divNum(screenHeight, screenWidth);

        statusBarHeight = ScreenUtils.getStatusBarHeight();

        //视频原始画面与视频底边margin
        bottomMarginBase = (int) (AliyunListPlayerView.PLAY_MARGIN_BOTTOM - ResUtils.getDimension(R.dimen.rmrb_dp80));
        // The base margin is PLAY_MARGIN_BOTTOM less the dp80 dimension; this alternative
        // subtracts the dp50 dimension on top of that.
        bottomMarginAlt = (int) (bottomMarginBase - ResUtils.getDimension(R.dimen.rmrb_dp50));
        offsetMargin = (int) ResUtils.getDimension(R.dimen.rmrb_dp16);

        //默认顶部margin
        defaultTopMargin = (int) ResUtils.getDimension(R.dimen.rmrb_dp449);
        //视频标题最大高度
        maxTitleHeight = (screenHeight) * 120 / 812;
    }

    /**
     * Appends a page to the end. setData must have supplied a mutable list first, or addAll
     * throws. The reported range starts at the old size: with 10 items and 5 new ones the size
     * becomes 15, and positions 10 to 14 are reported.
     */
    public void addMoreData(List<NewsDetailBean> list) {
        data.addAll(list);
        notifyItemRangeInserted(data.size() - list.size(), list.size());
    }

    /**
     * Prepends items. The parameter shadows the field, so data.size() here is the count of new
     * items: 3 new rows are reported at positions 0 to 2, and existing rows shift down by 3.
     */
    public void addMoreDataFirstPos(List<NewsDetailBean> data) {
        this.data.addAll(0, data);
        notifyItemRangeInserted(0, data.size());

    }


    public List<NewsDetailBean> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public int getItemCount() {
        // An adapter without setData reports no rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    public void getPlayCompRate(IPlayStaticRateListener listener) {
        this.playRateListener = listener;
    }

    public int getRefresh_count() {
        return refresh_count;
    }

    public void setRefresh_count(int count) {
        this.refresh_count = count;
    }

    public String getStartegy() {
        return strategy;
    }

    /**
     * Toggles only between VISIBLE and INVISIBLE. A shadow that bindCoverView set to GONE for a
     * landscape video stays GONE either way, and a null holder is ignored.
     */
    public void hideShadowBackground(MyViewHolder viewHolder, boolean hide) {
        if (viewHolder != null) {
            if (hide) {
                if (viewHolder.bgLayout.getVisibility() == View.VISIBLE) {
                    viewHolder.bgLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                if (viewHolder.bgLayout.getVisibility() == View.INVISIBLE) {
                    viewHolder.bgLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a MyViewHolder, so the cast holds. The row
        // tag is set for the instrumentation library before the call passes to the typed overload.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((MyViewHolder) holder, position);
    }

    /**
     * Recomputes only the full-screen button's top margin, only for the row at the player's
     * current position and only when that button is visible. A row that is not laid out yields a
     * null holder and is left alone.
     */
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (listPlayerView == null){
            return;
        }
        if (listPlayerView != null) {
            MyViewHolder holder = (MyViewHolder) listPlayerView.getRecyclerView().findViewHolderForAdapterPosition(listPlayerView.getCurrentPosition());
            if (holder != null) {
                if (holder.ivFullScreen.getVisibility() == View.VISIBLE) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ivFullScreen.getLayoutParams();
                    // Both branches work out to screenHeight − PLAY_MARGIN_BOTTOM + offsetMargin,
                    // since rootViewHeight plus MAIN_BOTTOM_TOOLBAR_HEIGHT equals screenHeight in
                    // the second one; e.g. 2340 − 700 + 48 = 1688 either way.
                    double rootViewHeight = (videoDetail) ? (screenHeight) : (screenHeight - AliyunListPlayerView.MAIN_BOTTOM_TOOLBAR_HEIGHT);
                    int topMargin = 0;
                    if (rootViewHeight == screenHeight) {
                        topMargin = (int) (rootViewHeight - AliyunListPlayerView.PLAY_MARGIN_BOTTOM + offsetMargin);
                    } else {
                        topMargin = (int) (rootViewHeight - AliyunListPlayerView.PLAY_MARGIN_BOTTOM + AliyunListPlayerView.MAIN_BOTTOM_TOOLBAR_HEIGHT + offsetMargin);
                    }
                    if (topMargin == 0) {
                        topMargin = defaultTopMargin;
                    }
                    Logger.e("setVideoLayoutParam AliyunListPlayerView.PLAY_MARGIN_BOTTOM==:" + AliyunListPlayerView.PLAY_MARGIN_BOTTOM);
                    layoutParams.topMargin = topMargin;
                    holder.ivFullScreen.setLayoutParams(layoutParams);
                }
            }
        }

    }

    /**
     * Routes an interaction-bar label to the trace listener. An empty label is the plain share
     * button, a label containing "collection" is a collection tap, and any other label not
     * containing "like" is reported as a share type. Nothing happens without a trace listener.
     */
    public void onShareItemClick(String label, int currentplayposition, NewsDetailBean bean) {
        if (playerTraceListener == null) {
            return;
        }
        if (TextUtils.isEmpty(label)) {
            playerTraceListener.onShareBtnClick(currentplayposition, bean);
        } else if (label.contains("collection")) {
            playerTraceListener.onCollectionBtnClick(label, currentplayposition, bean);
        } else if (label.contains("like")) {

        } else {
            playerTraceListener.onShareTypeClick(label, currentplayposition, bean);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Same cast as in onBindViewHolder; the call goes to the overload that clears the cover
        // images.
        onViewRecycled((MyViewHolder) holder);
    }

    /**
     * Keeps the caller's list itself, so later addMoreData calls change that list. No change
     * notification is sent here.
     */
    public void setData(List<NewsDetailBean> data) {
        this.data = data;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * 对视频尺寸进行设定
     */
    public void setFullScreen(MyViewHolder viewHolder, NewsDetailBean bean) {
        // Decides whether the row shows the full-screen button and records the outcome in
        // fullScreenVisible, which later visibility toggles consult before reshowing it. The
        // button is hidden first so a recycled holder never keeps the previous item's button.
        if (viewHolder == null || bean == null) {
            return;
        }
        viewHolder.ivFullScreen.setVisibility(View.INVISIBLE);
        viewHolder.fullScreenVisible = false;
        VideoInfo videoInfo = VideoInfoHelper.getVideoInfoByNetwork(bean);
        if (videoInfo == null) {
            return;
        }
        // 获得视频时长
        try {
            // Multiplies by 1000 to get milliseconds for TimeFormater, e.g. "95" becomes 95000. A
            // non-numeric value is only logged, and the label keeps its previous text.
            long duration = Long.parseLong(videoInfo.videoDuration) * 1000;
            viewHolder.totalTimeText.setText(TimeFormater.formatMs(duration));
        } catch (NumberFormatException e) {
            Logger.t(TAG).w("videoDuration format error!");
        }

        int videoWidth = videoInfo.resolutionWidth;
        int videoHeight = videoInfo.resolutionHeight;
        // Height over width, e.g. a 1080x1920 video gives about 1.78; stored on the holder.
        double ratio = NumberUtil.divNum(videoHeight, videoWidth);
        viewHolder.ratio = ratio;
        // On immersive pages a wide portrait video lifts the detail area by the dp56 dimension.
        // Every other video resets the margin to 0 so a recycled holder does not keep it.
        if (immersePage) {
            // 宽视频时增加详情区域底部margin
            viewHolder.livePadVisible = isWideVideo(ratio, videoInfo.isLandscape());
            if (viewHolder.livePadVisible) {
                int bottomMargin = (int) ResUtils.getDimension(R.dimen.rmrb_dp56);
                setLayoutBottomMargin(bottomMargin, viewHolder.detailLayout);
            } else {
                setLayoutBottomMargin(0, viewHolder.detailLayout);
            }
        }

        viewHolder.fullScreenVisible = false;
        // In full-screen mode the button stays hidden; in normal mode only landscape videos get
        // it.
        if (!fullScreen) {
            //如果满足宽大于高的视频才显示
            if (videoInfo.isLandscape()) {
                //计算全屏按钮顶部margin

                double rootViewHeight = (videoDetail) ? (screenHeight) : (screenHeight - AliyunListPlayerView.MAIN_BOTTOM_TOOLBAR_HEIGHT);
                int topMargin = 0;
                if (rootViewHeight == screenHeight) {
                    topMargin = (int) (rootViewHeight - AliyunListPlayerView.PLAY_MARGIN_BOTTOM + offsetMargin);
                } else {
                    topMargin = (int) (rootViewHeight - AliyunListPlayerView.PLAY_MARGIN_BOTTOM + AliyunListPlayerView.MAIN_BOTTOM_TOOLBAR_HEIGHT + offsetMargin);
                }
                if (topMargin == 0) {
                    topMargin = defaultTopMargin;
                }

                Logger.t(TAG).d("setFullScreen videoWidth:" + videoWidth + " videoHeight:" + videoHeight +
                        " rootViewHeight:" + rootViewHeight + " screenHeight:" + screenHeight +
                        " topMargin:" + topMargin);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.ivFullScreen.getLayoutParams();
                layoutParams.topMargin = topMargin;
                viewHolder.ivFullScreen.setLayoutParams(layoutParams);
                viewHolder.ivFullScreen.setVisibility(View.VISIBLE);
                viewHolder.fullScreenVisible = true;
                // Saved on the bean so setSmallScreenUi can put the button back in the same place
                // when full screen ends.
                bean.setTopMargin(topMargin);
                viewHolder.ivFullScreen.setOnClickListener(view ->
                        onFullScreenClick(viewHolder, bean, view)

                );

            } else {
                viewHolder.ivFullScreen.setVisibility(View.INVISIBLE);
                viewHolder.fullScreenVisible = false;
            }
        }
    }

    /**
     * Switches one holder to the full-screen layout. Setting the adapter-wide fullScreen flag also
     * stops loading animations and continuous likes in every holder. The overlays are hidden, the
     * shared seek bar gives way to this holder's ControlView, and the vod helper is told. Requires
     * setSimpleSeekbar to have been called.
     */
    public void setFullScreenUi(MyViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }
        fullScreen = true;
        viewHolder.ivFullScreen.setVisibility(View.GONE);
        viewHolder.topBgView.setVisibility(View.GONE);
        viewHolder.videoInfoRoot.setBackgroundResource(R.drawable.transparent);
        viewHolder.topicLayout.setVisibility(View.GONE);
        viewHolder.bottomInterAction.setVisibility(View.GONE);
        vodHelper.setFullScreen(true);
        viewHolder.albumRoot.setVisibility(View.GONE);

        simpleSeekBar.setVisibility(View.GONE);
        viewHolder.controlView.setVisibility(View.VISIBLE);
    }

    public void setImmersePage(boolean immersePage){
        this.immersePage = immersePage;
    }

    /**
     * 清屏切换
     */
    public void setIsClearScreenUi(MyViewHolder viewHolder, boolean isClearScreen, NewsDetailBean bean) {
        // Clear-screen mode hides overlays without changing fullScreenVisible, haveAlbum or
        // isLive, so leaving it restores only the views those flags assign to this row. bean must
        // be non-null for live rows, since its live info is read.
        if (viewHolder == null) {
            return;
        }

        viewHolder.bottomInterAction.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);

        if (viewHolder.fullScreenVisible) {
            viewHolder.ivFullScreen.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
        }
        viewHolder.topicLayout.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);

        if (viewHolder.haveAlbum) {
            viewHolder.albumRoot.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
        }

        if (viewHolder.isLive) {
            viewHolder.liveTagLayout.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
            viewHolder.liveReplayMark.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
            // VR lives show the static icon and never the animation. Other lives animate only
            // while the state is "running" and the screen is not cleared, and playback is started
            // only if the animation is not already running.
            if (bean.getLiveInfo() != null && bean.getLiveInfo().getVrType() == 1) {
                viewHolder.liveTagIcon.setVisibility(isClearScreen ? View.GONE : View.VISIBLE);
                viewHolder.liveTagAnim.setVisibility(View.GONE);
            } else {
                boolean isLiving = bean.getLiveInfo() != null && "running".equals(bean.getLiveInfo().getLiveState());
                viewHolder.liveTagAnim.setVisibility((isClearScreen || !isLiving) ? View.GONE : View.VISIBLE);
                if (!isClearScreen && isLiving && !viewHolder.liveTagAnim.isAnimating()) {
                    viewHolder.liveTagAnim.playAnimation();
                }
            }
        }
    }

    public void setItemFuctionListener(ItemFuctionListener itemFunctionListener) {
        this.itemFunctionListener = itemFunctionListener;
    }

    /**
     * 设置视频内容margin大小
     */
    public void setLayoutBottomMargin(int bottomMargin, ConstraintLayout detailLayout) {
        if (detailLayout == null){
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailLayout.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,layoutParams.rightMargin, bottomMargin);
    }

    public void setPipBtnCallBack(SharePipCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setPlayerTraceListener(IPlayerTraceListener tracehelper) {
        this.playerTraceListener = tracehelper;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setSeekBarListener(MyViewHolder holder, SimpleSeekBarView seekbarview) {
        vodHelper.setSeekBarListener(holder, simpleSeekBar);
    }

    public void setSeekBarProgress(MyViewHolder holder, InfoBean bean, long currentPosition) {
        // Forwarded only when the helper exists.
        if (vodHelper != null)
            vodHelper.setSeekBarProgress(holder, bean, currentPosition);
    }

    public void setSeekBarVisible() {
        if (simpleSeekBar != null) {
            simpleSeekBar.setVisibility(View.VISIBLE);
        }
    }

    public void setSimpleSeekbar(SimpleSeekBarView SimpleSeekbar) {
        this.simpleSeekBar = SimpleSeekbar;
    }

    /**
     * 切换为小屏UI
     */
    public void setSmallScreenUi(MyViewHolder viewHolder, int index) {
        if (data == null) {
            return;
        }

        NewsDetailBean bean = (NewsDetailBean) data.get(index);
        if (viewHolder == null) {
            return;
        }

        fullScreen = false;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.ivFullScreen.getLayoutParams();
        if (bean.getTopMargin() == 0) {
            layoutParams.topMargin = defaultTopMargin;
        } else {
            layoutParams.topMargin = bean.getTopMargin();
        }
        viewHolder.ivFullScreen.setLayoutParams(layoutParams);
        if (bean.getVideoInfo() == null || bean.getVideoInfo().isEmpty()) {
            return;
        }

        VideoInfo videoInfo = VideoInfoHelper.getVideoInfoByNetwork(bean);
        if (videoInfo == null)
            return;
        if (viewHolder.fullScreenVisible) {
            viewHolder.ivFullScreen.setVisibility(View.VISIBLE);
        }
        viewHolder.topBgView.setVisibility(View.VISIBLE);
        viewHolder.videoInfoRoot.setBackgroundResource(R.drawable.shape_bottom_bg);
        viewHolder.topicLayout.setVisibility(View.VISIBLE);
        viewHolder.bottomInterAction.setVisibility(View.VISIBLE);
        vodHelper.setFullScreen(false);


        // Rebinds the album bar, because setFullScreenUi hid it whether or not the row has an
        // album.
        bindAlbumInfo(viewHolder, bean);

        // Gray is reapplied on return because onFullScreenClick cleared it for full screen.
        if (bean.isGray()) {
            GrayManager.getInstance().setLayerGrayType(viewHolder.speedLayout);
        }

        simpleSeekBar.setVisibility(View.VISIBLE);
        viewHolder.controlView.setVisibility(View.GONE);
    }

    public void setStartegy(String strategy) {
        this.strategy = strategy;
    }

    /**
     * Binds one row in a fixed order: live flags, setFullScreen, cover or pad background, title,
     * interaction bar, album, duration, gray layer, like handler and finally live status.
     * bindLiveStatus runs last because it hides the full-screen button that setFullScreen may have
     * shown. bindAlbumInfo runs before the position-0 post, which reads haveAlbum.
     */
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        Logger.t(TAG).d("onBindViewHolder:" + bindingAdapterPosition);
        NewsDetailBean bean = (NewsDetailBean) data.get(position);
        if (bean == null) {
            return;
        }
        viewHolder.newsDetailBean = bean;
        String newsType = bean.getNewsType();
        // 是否直播
        viewHolder.isLive = String.valueOf(2).equals(newsType);
        LiveInfo liveInfo = bean.getLiveInfo();
        // 直播且首个vlive标记showPad时为pad流
        viewHolder.showLivePad = viewHolder.isLive && liveInfo != null &&
                liveInfo.getVlive() != null && !liveInfo.getVlive().isEmpty()
                && liveInfo.getVlive().get(0) != null  && Boolean.TRUE.equals(liveInfo.getVlive().get(0).getShowPad());

        // Every live-tag view is reset before the branch, so a recycled holder does not keep an
        // earlier item's "Live" text, icon or animation. The default text is the layout's own,
        // captured in the holder's constructor.
        if (viewHolder.isLive) {
            viewHolder.liveTagLayout.setVisibility(View.VISIBLE);
            viewHolder.liveReplayMark.setVisibility(View.VISIBLE);
            viewHolder.liveReplayMark.setText(viewHolder.liveReplayMarkText);
            viewHolder.liveTagAnim.setVisibility(View.GONE);
            viewHolder.liveTagIcon.setVisibility(View.GONE);
            //VR直播显示图标，直播中显示动画
            if (liveInfo != null && liveInfo.getVrType() == 1){
                viewHolder.liveTagIcon.setVisibility(View.VISIBLE);
            } else if (liveInfo != null && "running".equals(liveInfo.getLiveState())) {
                viewHolder.liveReplayMark.setText("Live");
                viewHolder.liveTagAnim.setVisibility(View.VISIBLE);
                viewHolder.liveTagAnim.setAnimation("live_living.json");
                if (!viewHolder.liveTagAnim.isAnimating()) {
                    viewHolder.liveTagAnim.playAnimation();
                }
            }
            //点赞
            MyViewHolder.getThumbsUpView(viewHolder).setVisibility(View.GONE);
        } else {
            viewHolder.liveTagLayout.setVisibility(View.GONE);
            viewHolder.liveReplayMark.setVisibility(View.GONE);
            //点赞
            MyViewHolder.getThumbsUpView(viewHolder).setVisibility(View.VISIBLE);
        }
        setFullScreen(viewHolder, bean);
        // A pad stream shows its own background image instead of either cover. The old drawable is
        // cleared before loading so the previous item's image does not show while the new one
        // loads.
        if (viewHolder.showLivePad && liveInfo != null) {
            //直播pad流显示pad背景
            viewHolder.livePadContainer.setVisibility(View.VISIBLE);
            viewHolder.livePadBg.setImageDrawable(null);
            ImageUtils.getInstance().loadImageHighLev(viewHolder.livePadBg, liveInfo.getPadImageUri());
            viewHolder.landscapeCover.setVisibility(View.GONE);
            viewHolder.verticalCover.setVisibility(View.GONE);
        } else {
            viewHolder.livePadContainer.setVisibility(View.GONE);
            //设置视频首帧
            bindCoverView(viewHolder, bean);
        }
        //后一个视频数据
        int index = position + 1;
        if (index < data.size()) {
            NewsDetailBean bean1 = (NewsDetailBean) data.get(index);
        }
        //更新标题UI
        bindTitle(bean, viewHolder);
        // Records the adapter position read at the top of this method.
        viewHolder.bindingPosition = bindingAdapterPosition;
        // 隐藏控制栏
        viewHolder.controlView.setVisibility(View.GONE);
        //设置分享等点赞相关
        bindVideoAction(position, viewHolder.isLive, viewHolder, bean);
        bindAlbumClick(viewHolder, bean);
        bindAlbumInfo(viewHolder, bean);
        // 第一个视频通知是否存在合集
        if (position == 0) {
            // Only the first row posts whether it has an album, on the "video_with_album" channel.
            LiveDataBus.getInstance().with("video_with_album").postValue(viewHolder.haveAlbum);
        }

        viewHolder.controlView.setVideoPosition(0);
        VideoInfo videoInfo = VideoInfoHelper.getVideoInfoByNetwork(bean);
        if (videoInfo != null) {
            try {
                long duration = Long.parseLong(videoInfo.videoDuration) * 1000;
                viewHolder.controlView.setSourceDuration(duration);
            } catch (NumberFormatException e) {
                Logger.t(TAG).w("videoDuration format error!");
            }
        }
        // Gray is set or cleared on every bind because holders are reused across items.
        if (bean.isGray()) {
            GrayManager.getInstance().setLayerGrayType(viewHolder.speedLayout);
        } else {
            GrayManager.getInstance().clearLayerGray(viewHolder.speedLayout);
        }
        // Continuous taps on the like view go to the interaction bar only outside full screen;
        // single taps do nothing here.
        MyViewHolder.getThumbsUpView(viewHolder).setOnClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void continuousClick() {
                if (viewHolder.bottomInterAction != null) {
                    if (!fullScreen) {
                        viewHolder.bottomInterAction.continuousLikeClick();
                    }
                }
            }

            @Override
            public void oneClick() {

            }
        });
        //检查直播状态去更新
        bindLiveStatus(viewHolder, bean);
    }

    @Override
    public AliyunRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is a single view type, so each holder inflates the same item layout. The parent is
        // passed for its layout params without attaching the view.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_list_player_recyclerview_item, viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(layout);
        return viewHolder;
    }

    /**
     * Drops the cover and pad drawables when a holder leaves the screen, so a holder reused for
     * another item starts blank instead of showing the old frame.
     */
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        //清空封面
        if (holder.getLandscapeCoverView() != null) {
            holder.getLandscapeCoverView().setImageDrawable(null);
        }
        //清空封面
        if (holder.getVerticalCoverView() != null) {
            holder.getVerticalCoverView().setImageDrawable(null);
        }
        if (holder.livePadBg != null) {
            holder.livePadBg.setImageDrawable(null);
        }
    }

    /**
     * Live items on pages where this is true get a title-only summary, no interaction bar and the
     * enter-live prompt.
     */
    private boolean isImmersiveOrRecommend() {
        return immersePage || recommend;
    }

    /**
     * 判断是否为宽视频
     *
     * @param ratio        视频高宽比
     * @param isLandscape  是否横屏视频
     */
    private boolean isWideVideo(double ratio, boolean isLandscape) {
        // Only portrait videos qualify. Both the video's height/width ratio and the screen's ratio
        // must pass NumberUtil.compare against 1.78.
        return !isLandscape && NumberUtil.compare(ratio, 1.78) && NumberUtil.compare(screenRatio, 1.78);
    }

    /**
     * Opens the content page for the item's news id with object type "2"; static because it needs
     * nothing from the adapter. The instrumentation enter and exit calls bracket the work.
     */
    private static void openNewsPage(NewsDetailBean newsDetailBean, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        ContentBean bean = new ContentBean();
        bean.setObjectType("2");
        bean.setObjectId(newsDetailBean.getNewsId());
        ProcessUtils.processPage(bean);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * On the album entry page, the listener opens the album list dialog. Elsewhere, video detail
     * is opened with from set to "video_detail_album_entry", type 4 and the vod helper's current
     * progress. Either way the trace listener receives "video_collection".
     */
    private void bindAlbumClick(MyViewHolder viewHolder, NewsDetailBean newsBean) {
        viewHolder.albumRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if ("video_detail_album_entry".equals(from)) {
                    // 直接展开合集列表
                    if (itemFunctionListener != null) {
                        itemFunctionListener.showAlbumListDialog(newsBean);
                    }
                } else {
                    VodDetailIntentBean bundle = new VodDetailIntentBean();
                    bundle.setContentId(newsBean.getNewsId());
                    bundle.setContentType(newsBean.getNewsType());
                    bundle.setType(4);
                    bundle.setFrom("video_detail_album_entry");
                    // 跳转视频详情时设置当前进度
                    bundle.setCurProgressTimeMs(vodHelper.getCurProgressTimeMs());
                    SerialsInfo serials = newsBean.getSerials();
                    // A bean without serials sends the fixed id "200".
                    bundle.setSerialsId(serials == null ? "200" : serials.getSerialsId());
                    ProcessUtils.goVideoDetail(bundle);
                }
                if (playerTraceListener != null){
                    playerTraceListener.onOtherBtnClick("video_collection");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Configures the interaction bar and records in bottomActionVisible whether it should show, a
     * flag that bindTitle's dialog dismissal reads. The bar is made visible first so a holder that
     * hid it for an earlier item starts visible again.
     */
    private void bindVideoAction(int index, boolean isLive, MyViewHolder holder,
                                 NewsDetailBean bean) {
        holder.bottomInterAction.setVisibility(View.VISIBLE);
        if (bean == null) {
            return;
        }
        holder.bottomInterAction.setVideoItemBean(bean);
        holder.bottomInterAction.setContentId(bean.getNewsId());
        holder.bottomInterAction.setViewHolder(holder);
        holder.bottomInterAction.setImmersePage(immersePage);

        if (listPlayerView != null) {
            holder.bottomInterAction.setAliyunListPlayerView(listPlayerView);
        }

        holder.bottomInterAction.doLiveReplayShare(isLive);
        // 未查询过收藏状态时查询
        if (!bean.isHaveQueryStatus()) {
            holder.bottomInterAction.queryCollectionStatus();
        }

        holder.bottomActionVisible = true;
        ShareInfo shareInfo = bean.getShareInfo();
        // Without share info, a live row hides the whole bar (INVISIBLE, keeping its space), while
        // a video row keeps the bar and hides only the share entry.
        if (shareInfo == null) {
            if (isLive) {
                // 直播无分享信息时隐藏底部互动栏
                holder.bottomActionVisible = false;
                holder.bottomInterAction.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomInterAction.setShareViewVisible(false);
            }
            return;
        }
        holder.bottomInterAction.setShareViewVisible(true);
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(shareInfo.shareTitle);
        shareBean.setDescription(shareInfo.shareSummary);
        shareBean.setImageUrl(shareInfo.shareCoverUrl);
        shareBean.setShareUrl(shareInfo.shareUrl);
        shareBean.setContentId(bean.getNewsId());
        shareBean.setContentType(bean.getNewsType());
        holder.bottomInterAction.setBottomInterActionData(shareBean);
        // The lambda captures this bind's index and bean, so the trace listener receives the
        // position the row was bound at.
        holder.bottomInterAction.setClickListener((label)->
                AliyunRecyclerViewAdapter.this.onShareItem(index, bean, label));
        if (isLive) {
            //直播设置画中画回调
            holder.bottomInterAction.setPipCallBack(new SharePipCallBack() {
                @Override
                public void onPip() {
                    if (mCallBack != null) {
                        mCallBack.onPip();
                    }
                }
            });

            // 沉浸式或推荐页的直播隐藏底部互动栏
            if (isImmersiveOrRecommend()) {
                holder.bottomActionVisible = false;
                holder.bottomInterAction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the first frame into the landscape or the vertical cover, chosen from the first video
     * info entry, and marks the cover as shown. With no video info it returns without touching the
     * covers.
     */
    private void bindCoverView(MyViewHolder holder, NewsDetailBean bean) {
        if (bean == null) {
            return;
        }
        List<VideoInfo> videoInfo = bean.getVideoInfo();
        if (videoInfo == null || videoInfo.size() == 0) {
            return;
        }
        VideoInfo info = videoInfo.get(0);
        if (info == null) {
            return;
        }

        String firstFrameImageUri = bean.getFirstFrameImageUri();

        ImageView landscapeCoverView = holder.getLandscapeCoverView();
        ImageView verticalCoverView = holder.getVerticalCoverView();
        landscapeCoverView.setImageDrawable(null);
        verticalCoverView.setImageDrawable(null);

        int videoWidth = info.resolutionWidth;
        int videoHeight = info.resolutionHeight;
        double vh = screenWidth * videoHeight;
        // 按屏幕宽度等比计算视频实际高度
        double actualHeight = NumberUtil.divNum(vh, videoWidth);
        Logger.t(TAG).d("setVideoLayoutParam videoWidth:" + videoWidth + " videoHeight:" + videoHeight +
                " screenRatio:" + screenRatio + " actualHeight:" + actualHeight +
                " screenHeight:" + screenHeight + " firstFrameImageUri:" + firstFrameImageUri);
        if (info.isLandscape()) {
            // Landscape videos have no shadow background; GONE here also stops
            // hideShadowBackground from reshowing it.
            holder.bgLayout.setVisibility(View.GONE);
            landscapeCoverView.setVisibility(View.VISIBLE);
            verticalCoverView.setVisibility(View.GONE);
            ImageUtils.getInstance().loadImageHighLev(landscapeCoverView, firstFrameImageUri);
            double rootViewHeight = (videoDetail) ? (screenHeight) : (screenHeight - AliyunListPlayerView.MAIN_BOTTOM_TOOLBAR_HEIGHT);
            int index = 2;
            double toolbarMargin = AliyunListPlayerView.PLAY_MARGIN_BOTTOM - AliyunListPlayerView.MAIN_BOTTOM_TOOLBAR_HEIGHT;
            if (rootViewHeight == screenHeight) {
                toolbarMargin = AliyunListPlayerView.PLAY_MARGIN_BOTTOM;
            }
            // Bottom margin = 2 × toolbarMargin + actualHeight − rootViewHeight. E.g. with
            // videoDetail, screenHeight 2340, PLAY_MARGIN_BOTTOM 600 and actualHeight 607.5: 1200
            // + 607.5 − 2340 = −532.5, truncated to −532, and the height truncates to 607.
            int playLayoutBottomMargin = (int) (index * toolbarMargin + actualHeight - rootViewHeight);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) landscapeCoverView.getLayoutParams();
            layoutParams.bottomMargin = playLayoutBottomMargin;
            layoutParams.height = (int) actualHeight;
            landscapeCoverView.setLayoutParams(layoutParams);
        } else {
            // Portrait videos show the shadow background and the vertical cover, fitted centered
            // in its view.
            holder.bgLayout.setVisibility(View.VISIBLE);
            landscapeCoverView.setVisibility(View.GONE);
            verticalCoverView.setVisibility(View.VISIBLE);

            double vRatio = NumberUtil.divNum(videoHeight, (double) videoWidth);
            if (NumberUtil.compare(vRatio, 1.78) && screenRatio > 1.78 && screenRatio < 2.33) {
                verticalCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (NumberUtil.compare(screenRatio, 1.78)) {
                verticalCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                verticalCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            ImageUtils.getInstance().loadImageHighLev(verticalCoverView, firstFrameImageUri);
        }
        holder.setCoverViewIsShow(true);
    }

    /**
     * Shows the enter-live-room prompt with its center animation only for a running live item on
     * an immersive or recommend page, and hides the full-screen button in that case. Tapping the
     * prompt opens the item's page; all other rows hide the prompt.
     */
    private void bindLiveStatus(MyViewHolder holder, NewsDetailBean bean) {
        LiveInfo liveInfo = bean.getLiveInfo();
        if (holder.isLive && isImmersiveOrRecommend() && liveInfo != null && "running".equals(liveInfo.getLiveState())) {
            // 显示进入直播间提示
            holder.enterLiveTips.setVisibility(View.VISIBLE);
            holder.playCenterAnim.setAnimation("living_animation_white.json");
            if (!holder.playCenterAnim.isAnimating()) {
                holder.playCenterAnim.playAnimation();
            }
            holder.ivFullScreen.setVisibility(View.GONE);
            View.OnClickListener listener = view -> {
                openNewsPage(bean, view);
            };

            holder.enterLiveTips.setOnClickListener(listener);
        } else {
            holder.enterLiveTips.setVisibility(View.GONE);
        }
    }

    private void bindTitle(NewsDetailBean bean, MyViewHolder viewHolder) {
        // Live rows on immersive or recommend pages show only the title; other rows also pass the
        // summary, publish time and source.
        if (viewHolder.isLive && isImmersiveOrRecommend()) {
            viewHolder.topicLayout.setContent(bean.getNewsTitle());
        } else {
            viewHolder.topicLayout.setContent(bean.getNewsTitle(), bean.getNewsSummary(), bean.getPublishTime(), bean.getNewsSource());
        }
        viewHolder.topicLayout.setMaxLayoutHeight(maxTitleHeight);
        // While the expanded summary dialog is open the overlays are hidden. On dismiss each one
        // is restored only if its flag says the row shows it, so a row without an album or
        // full-screen button does not gain one. isSomeDialogShow records whether the dialog is
        // open.
        viewHolder.topicLayout.setExpandClickListener(new TitleSummaryLayout.IDialogListener() {
            @Override
            public void onDismiss() {
                if (viewHolder.fullScreenVisible) {
                    viewHolder.ivFullScreen.setVisibility(View.VISIBLE);
                }
                if (viewHolder.bottomActionVisible) {
                    viewHolder.bottomInterAction.setVisibility(View.VISIBLE);
                }
                if (viewHolder.haveAlbum) {
                    viewHolder.albumRoot.setVisibility(View.VISIBLE);
                }
                if (viewHolder.isLive) {
                    viewHolder.liveTagLayout.setVisibility(View.VISIBLE);
                }
                viewHolder.isSomeDialogShow = false;
            }

            @Override
            public void onShow() {
                viewHolder.ivFullScreen.setVisibility(View.GONE);
                viewHolder.bottomInterAction.setVisibility(View.INVISIBLE);
                if (viewHolder.haveAlbum) {
                    viewHolder.albumRoot.setVisibility(View.GONE);
                }
                if (viewHolder.isLive) {
                    viewHolder.liveTagLayout.setVisibility(View.GONE);
                }
                viewHolder.isSomeDialogShow = true;
            }
        });
        SerialsInfo serials = bean.getSerials();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.topicLayout.getLayoutParams();
        // The title gets the dp16 bottom margin when the row has an album bar or the page is
        // immersive, and the larger dp42 margin otherwise.
        if (serials == null) {
            if (immersePage) {
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.rmrb_dp16);
            } else {
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.rmrb_dp42);
            }
        } else {
            layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.rmrb_dp16);
        }
        viewHolder.topicLayout.setLayoutParams(layoutParams);
    }

    /**
     * Shows the album bar only when serials exist and records that in haveAlbum, which the
     * clear-screen, dialog and small-screen code read. The trailing icon depends on from: the
     * "more" icon on the album entry page, an arrow elsewhere.
     */
    private void bindAlbumInfo(MyViewHolder holder, NewsDetailBean bean) {
        SerialsInfo serials = bean.getSerials();
        if (serials == null) {
            holder.albumRoot.setVisibility(View.GONE);
            holder.haveAlbum = false;
        } else {
            holder.albumRoot.setVisibility(View.VISIBLE);
            holder.haveAlbum = true;
            holder.albumTitle.setText("Collection · " + serials.getSerialsName());
        }
        if ("video_detail_album_entry".equals(from)) {
            holder.albumMoreIcon.setImageResource(R.drawable.ic_album_more);
        } else {
            holder.albumMoreIcon.setImageResource(R.drawable.ic_album_right_arrow);
        }
    }

    /**
     * Ignored while the list is refreshing, but the instrumentation exit and click tracking still
     * run so enter and exit stay paired. Otherwise it posts "1" on "short_video_switch_full",
     * switches this holder to the full-screen UI, reports "full_screen" and clears gray for the
     * full-screen view.
     */
    private void onFullScreenClick(MyViewHolder viewHolder, NewsDetailBean bean, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (listPlayerView != null && listPlayerView.isRefreshing()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        LiveDataBus.getInstance().with("short_video_switch_full").postValue("1");
        setFullScreenUi(viewHolder);
        if (playerTraceListener != null){
            playerTraceListener.onOtherBtnClick("full_screen");
        }
        if (bean.isGray()) {
            GrayManager.getInstance().clearLayerGray(viewHolder.speedLayout);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Called from the vod helper callback registered in the constructor; reports are dropped until
     * a listener is set.
     */
    private void onPlayRate(int bufferTime, long clickTime) {
        if (playRateListener != null) {
            playRateListener.playRate(bufferTime, clickTime);
        }
    }

    /**
     * Reorders the arguments for onShareItemClick.
     */
    private void onShareItem(int position, NewsDetailBean bean, String shareTypeString) {
        onShareItemClick(shareTypeString, position, bean);
    }

    /**
     * Callbacks from rows to the hosting screen; album clicks on the album entry page call
     * showAlbumListDialog.
     */
    public interface ItemFuctionListener {
        void closeVideo();
        void showAlbumListDialog(NewsDetailBean newsDetailBean);
    }

    /**
     * Holds the views of one item layout plus per-item flags set during binding. As an inner class
     * it reads the adapter's shared simpleSeekBar and fullScreen flag, so the loading view and
     * loading animations belong to the one shared seek bar.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View bgLayout;
        ConstraintLayout detailLayout;
        ConstraintLayout videoInfoRoot;
        //横屏
        ImageView landscapeCover;
        //竖屏
        ImageView verticalCover;
        // 加速播
        CustomSpeedPlayLayout speedLayout;
        //视频控制层view
        ControlView controlView;
        // 底部互动view
        BottomInterActionView bottomInterAction;
        //直播回看标志
        TextView liveReplayMark;
        //直播回看标志默认文案
        CharSequence liveReplayMarkText;
        //直播图标
        ImageView liveTagIcon;
        //直播播放中标记
        LottieAnimationView liveTagAnim;
        //直播标签
        LinearLayout liveTagLayout;
        View topBgView;
        //标题摘要view
        TitleSummaryLayout topicLayout;
        //进度时间Layout
        View progressTimeLayout;
        TextView progressText;
        TextView totalTimeText;
        public TextView ivFullScreen;
        ConstraintLayout seekbarLayout;
        ConstraintLayout enterLiveTips;
        LottieAnimationView playCenterAnim;
        //live_pad_container
        FrameLayout livePadContainer;
        //iv_live_pad_bg
        ImageView livePadBg;

        ViewGroup albumRoot;
        TextView albumTitle;
        ImageView albumMoreIcon;

        private ThumbsUpView thumbsUpView;

        /**
         * Looks up each view once and sets up the ControlView for in-list playback: no auto hide,
         * no title bar or screen-mode button, shown as playing, with a dp25 bar height.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            bgLayout = itemView.findViewById(R.id.bg_layout_detail);
            detailLayout = itemView.findViewById(R.id.layout_detail);
            videoInfoRoot = itemView.findViewById(R.id.layout_video_info_root);
            landscapeCover = itemView.findViewById(R.id.img_landscape);
            verticalCover = itemView.findViewById(R.id.img_vertical);
            speedLayout = itemView.findViewById(R.id.item_container);
            controlView = itemView.findViewById(R.id.controlView);
            bottomInterAction = itemView.findViewById(R.id.interaction_bottom);
            liveReplayMark = itemView.findViewById(R.id.tv_live_replay_mark);
            // Captured before any bind changes the text, so onBindViewHolder can restore the
            // layout's default label on reuse.
            liveReplayMarkText = liveReplayMark.getText();
            liveTagIcon = itemView.findViewById(R.id.iv_live_tag);
            liveTagAnim = itemView.findViewById(R.id.lottietag);
            liveTagLayout = itemView.findViewById(R.id.layout_live_tag);
            topBgView = itemView.findViewById(R.id.view_bg_top);
            topicLayout = itemView.findViewById(R.id.layout_topic);
            progressTimeLayout = itemView.findViewById(R.id.layout_progress_time);
            progressText = itemView.findViewById(R.id.tv_progress);
            totalTimeText = itemView.findViewById(R.id.tv_total_time);
            ivFullScreen = itemView.findViewById(R.id.iv_video_screen);
            seekbarLayout = itemView.findViewById(R.id.seekbar_layout);
            enterLiveTips = itemView.findViewById(R.id.enter_live_room_tips);
            playCenterAnim = itemView.findViewById(R.id.lottieplaycenter);
            livePadContainer = itemView.findViewById(R.id.live_pad_container);
            livePadBg = itemView.findViewById(R.id.iv_live_pad_bg);
            albumRoot = itemView.findViewById(R.id.ll_album_root);
            albumTitle = itemView.findViewById(R.id.iv_album_title);
            albumMoreIcon = itemView.findViewById(R.id.iv_album_more);
            thumbsUpView = itemView.findViewById(R.id.tuv_like);

            controlView.setEnableVisibleHide(false);
            controlView.setControlBarCanShow(true);
            controlView.closeAutoHide();
            controlView.setTitleBarCanShow(false);
            controlView.setScreenModeBtnVisible(false);
            controlView.setPlayResourceType(0);
            controlView.setPlayState(ControlView.PlayState.Playing);
            int controlHeight = (int) ResUtils.getDimension(R.dimen.rmrb_dp25);
            controlView.setControlBarHeight(controlHeight);
        }

        private double ratio;

        /**
         * Set by setFullScreen on immersive pages when the video is wide portrait.
         */
        boolean livePadVisible;

        //当前绑定的数据
        public NewsDetailBean newsDetailBean;
        public boolean isSomeDialogShow = false;
        //判断是否是直播
        boolean isLive;
        boolean showLivePad;
        int bindingPosition;
        boolean bottomActionVisible;
        /**
         * True only when setFullScreen showed the button for a landscape video; visibility toggles
         * check it before reshowing the button.
         */
        boolean fullScreenVisible;
        boolean haveAlbum;
        /**
         * Starts true and is set true again by bindCoverView; setCoverViewIsShow lets other code
         * change it.
         */
        private boolean coverViewShown = true;

        static ThumbsUpView getThumbsUpView(MyViewHolder viewHolder) {
            return viewHolder.thumbsUpView;
        }

        public BottomInterActionView getBottomInterActionView() {
            return bottomInterAction;
        }

        public ViewGroup getContainerView() {
            return speedLayout;
        }

        public View getControlView() {
            return controlView;
        }

        /**
         * Returns the shared seek bar's loading view, the same one for every holder; throws if
         * setSimpleSeekbar has not been called.
         */
        public DYVideoLoadingView getDyVideoLoadingView() {
            return simpleSeekBar.getLoadingView();
        }

        public ImageView getLandscapeCoverView() {
            return landscapeCover;
        }

        public LinearLayout getLiveTag() {
            return liveTagLayout;
        }

        public ConstraintLayout getSeekbarLayout() {
            return seekbarLayout;
        }

        public CustomSpeedPlayLayout getSpeedEventLayout() {
            return speedLayout;
        }

        public LinearLayout getTopicLayout() {
            return topicLayout;
        }

        public ImageView getVerticalCoverView() {
            return verticalCover;
        }

        public boolean isCoverViewIsShow() {
            return coverViewShown;
        }

        public boolean isHaveAlbum() {
            return haveAlbum;
        }

        /**
         * In picture-in-picture only the video remains: the top background, the shadow and the
         * detail area are hidden, and any open interaction dialog is dismissed.
         */
        public void onPipModeChange(boolean inPictureInPictureMode) {
            //画中画时隐藏背景和详情区域
            topBgView.setVisibility(inPictureInPictureMode ? View.GONE : View.VISIBLE);
            bgLayout.setVisibility(inPictureInPictureMode ? View.GONE : View.VISIBLE);
            detailLayout.setVisibility(inPictureInPictureMode ? View.GONE : View.VISIBLE);
            // 关闭弹窗
            if (bottomInterAction != null) {
                bottomInterAction.dismissDialog();
            }
        }

        public void setCoverViewIsShow(boolean isShow) {
            coverViewShown = isShow;
        }

        /**
         * Pushes the duration to the shared seek bar, this row's ControlView and the total-time
         * label, skipping any that is null.
         */
        public void setTotalDuration(long duration) {
            if (simpleSeekBar != null) {
                simpleSeekBar.setSourceDuration(duration);
            }
            if (controlView != null) {
                controlView.setSourceDuration(duration);
            }
            if (totalTimeText != null) {
                totalTimeText.setText(TimeFormater.formatMs(duration));
            }
        }

        public void showPadVisible(boolean isShow) {
            if (livePadContainer != null) {
                livePadContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Loading animations run only outside full screen, where the shared seek bar is the
         * visible control.
         */
        public void startLoadingAnimation() {
            if (!fullScreen && simpleSeekBar != null) {
                simpleSeekBar.startDyLoading();
            }
        }

        public void stopLoadingAnimation() {
            if (!fullScreen && simpleSeekBar != null) {
                simpleSeekBar.stopDyLoading();
            }
        }
    }
}
