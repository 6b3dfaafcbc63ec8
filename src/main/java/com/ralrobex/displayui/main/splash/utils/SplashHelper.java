/*
 * Runs the launch splash screen. A non-forced jump reads the ad that the previous launch saved in
 * shared preferences and shows it as a cached image or a downloaded video, with a countdown, a
 * skip button and an optional tap-through area. Both jump paths then fetch fresh launch data from
 * the server. Off the main thread, that data is preloaded or downloaded, then stored in
 * preferences (a has-splash flag plus the ad as JSON) for the next launch. The countdown is a
 * Handler message that re-posts itself while timerRunning is true, and every way out of the splash
 * ends in activity.finishPage.
 */
package com.ralrobex.displayui.main.splash.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.splash.model.SplashDataFetcher;
import com.ralrobex.displayui.main.splash.vm.ISplashListener;
import com.ralrobex.displayui.main.splash.vm.SplashViewModel;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.launch.CommonsBean;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.entity.launch.SplashAdBean;
import com.ralrobex.entity.launch.VoiceBean;
import com.ralrobex.network.HttpsUtils;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.file.MyFileUtils;
import com.ralrobex.toolset.imageglide.FilletUtil;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.json.GsonUtils;
import com.ralrobex.toolset.network.DownloadUtil;
import com.ralrobex.toolset.network.IDownloadListener;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.File;

/**
 * Splash screen helper class for DisplayUI module
 * 
 * This class handles all splash screen functionality including:
 * - Displaying ad images/videos
 * - Managing countdown timers
 * - Processing splash ad data
 * - Handling user interactions
 */
public class SplashHelper {

    /**
     * Host screen: supplies the splash container, root view, logo, bottom bar and pager that this
     * helper shows or hides, and finishPage, which ends the splash.
     */
    private AppMainActivity activity;
    /**
     * The constructor never sets this, so a caller must assign it before a video ad is refreshed,
     * because cacheOrDownloadAd calls downLoadAdData on it.
     */
    public SplashViewModel viewModel;
    /**
     * Countdown length in milliseconds. The default 6000 shows "6s Skip" first, and initSplash
     * replaces it with durations times 1000 when the ad gives one.
     */
    public int totalTime = 6000;
    /**
     * Suffix appended to the whole seconds left, so 4000 ms remaining shows as "4s Skip".
     */
    public String downtimeWord = "s Skip";
    /**
     * Created only by setupVideoPlayer, so it stays null for image ads and the lifecycle methods
     * check it first.
     */
    private AliyunRenderView renderView;
    /**
     * The ad on screen now; only the non-async path of handleSplashAd assigns it, and the click,
     * tracking and view code read it.
     */
    public SplashAdBean mSplashAdBean;
    /**
     * Built only by createJumpAdView, so it stays null when the ad has no jump target; code that
     * shows it checks for null.
     */
    public RelativeLayout splashRlJumpAd;
    public TextView splashTvJumpAd;
    public ViewStub splashAdVideoStub;
    public ImageView splashAdImageVew;
    public TextView splashTimeView;
    public TextView splashAdTipTextView;
    /**
     * Set true when a countdown starts. Set false by the skip button, the jump tap and the final
     * tick, so that a queued tick becomes a no-op.
     */
    private boolean timerRunning = false;

    /**
     * Image load listener for splash ad images
     * Shows ad views when image is ready or load fails
     */
    RequestListener imageLoadListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            showAdViews();
            return false;
        }

        // Not a Glide callback itself. onResourceReady below forwards to it after casting the
        // resource to a Drawable.
        public boolean onImageReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            showAdViews();
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
        }
    };

    /**
     * Each tick carries the remaining milliseconds in msg.obj and posts the next tick one second
     * later with 1000 less. With totalTime 6000 the label reads 6, 5, 4, 3, 2 and 1 seconds, and
     * the tick carrying 0 hides the label and calls finishPage.
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                // The skip button and the jump-ad tap clear timerRunning, so the tick still queued
                // is dropped here. This stops the timer from calling finishPage a second time.
                if (!timerRunning) {
                    return false;
                }
                // Unboxes the Integer placed in obj by startCountdown or by the previous tick.
                int time = (int) msg.obj;
                Message message = Message.obtain();
                message.what = 0;
                message.obj = time - 1000;

                // A value of zero or less ends the splash on the very first tick. For example,
                // durations "0" gives totalTime 0, and the page finishes without any second being
                // shown.
                if (time > 0) {
                    splashTimeView.setText(String.valueOf(time / 1000) + downtimeWord);
                    timerHandler.sendMessageDelayed(message, 1000);

                } else {
                    timerRunning = false;
                    splashTimeView.setVisibility(View.GONE);
                    activity.finishPage();
                }
            }
            return false;
        }
    });

    /**
     * Constructor
     * @param activity AppMainActivity instance
     */
    public SplashHelper(AppMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows ad views when ad is ready
     * This should also be rendered even if the ad jump link is empty
     */
    private void showAdViews() {
        if (splashAdTipTextView != null) {
            splashAdTipTextView.setVisibility(View.VISIBLE);
        }
        if ("2".equals(mSplashAdBean.screenType)) {
            ViewUtils.setVisible(activity.welcomeIvLogo, View.GONE);
        } else {
            ViewUtils.setVisible(activity.welcomeIvLogo, View.VISIBLE);
        }

        if (null != splashRlJumpAd) {
            splashRlJumpAd.setVisibility(View.VISIBLE);
        }
        splashAdImageVew.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.setVisible(splashTimeView, View.VISIBLE);
                activity.mainBottomBar.setVisibility(View.VISIBLE);
                activity.bottomLine.setVisibility(View.VISIBLE);
                activity.mainViewPager.setVisibility(View.VISIBLE);
            }
        }, 2);
    }

    /**
     * Handles splash ad processing after data is ready
     * @param splashAd Splash ad bean data
     * @param isAsync Whether this is async processing
     */
    private void handleSplashAd(SplashAdBean splashAd, boolean isAsync) {
        if (isAsync) { // Get ad information asynchronously and cache it
            SpUtils.saveSplashCache("");
            SpUtils.saveHasSplash(false);
        }

        if (splashAd != null && !TextUtils.isEmpty(splashAd.bootScreenUrl)) {
            // Only the ad shown now goes into mSplashAdBean. The refresh for the next launch reads
            // splashAd alone, so the shown ad's clicks and tracking keep its own data.
            if (isAsync) {
                if ("1".equals(splashAd.showType)) {
                    //Pre-download image
                    ThreadPoolUtils.backgroundSubmit(new Runnable() {
                        @Override
                        public void run() {
                            // Loads the image into Glide's cache from a background thread. Only
                            // the success callback stores the ad, so a failed preload leaves the
                            // cleared cache and the next launch shows no splash.
                            ImageUtils.getInstance().preloadImage(AppContext.getContext(), splashAd.bootScreenUrl, new RequestListener() {
                                public boolean onImageReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    //The cache ends here, and the next boot will be displayed
                                    SpUtils.saveHasSplash(true);
                                    SpUtils.saveSplashCache(GsonUtils.objectToJson(splashAd));
                                    return true;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    // Nothing is saved here, so the flag stays false and the cache
                                    // stays empty after the clear at the top of handleSplashAd.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
                                }
                            });
                        }
                    });
                } else if ("2".equals(splashAd.showType)) {// Video URL
                    cacheOrDownloadAd(splashAd, false);
                }
            } else {
                mSplashAdBean = splashAd;
                if ("1".equals(splashAd.showType)) {
                    initSplash();
                } else if ("2".equals(mSplashAdBean.showType)) {// Video URL
                    initSplash();
                } else {
                    // A showType other than "1" or "2" cannot be shown, so the splash ends at
                    // once.
                    activity.finishPage();
                }
            }

        } else if (!isAsync) {
            activity.finishPage();
        }
    }

    /**
     * Caches or downloads ad video
     * @param mSplashAdBean Shadows the field: the shown ad at the start, else the refreshed one
     * @param isOnStart Whether called at the start
     * @return Whether operation was successful
     */
    private boolean cacheOrDownloadAd(SplashAdBean mSplashAdBean, final boolean isOnStart) {
        // With no URL there is nothing to download; the ad is still saved and false is returned.
        if (TextUtils.isEmpty(mSplashAdBean.bootScreenUrl)) {
            SpUtils.saveHasSplash(true);
            SpUtils.saveSplashCache(GsonUtils.objectToJson(mSplashAdBean));
            return false;
        }

        // The local path comes from the URL's file name. A refresh that returns the same video URL
        // finds the existing file and skips the download.
        String dir_path = DownloadUtil.getDownloadCachePath(activity, DownloadUtil.getNameFromUrl(mSplashAdBean.bootScreenUrl));
        boolean isExistFile = MyFileUtils.isExist(dir_path);
        if (isExistFile) {
            if (isOnStart) {
                playVideoAd(dir_path);
            } else {
                SpUtils.saveHasSplash(true);
                SpUtils.saveSplashCache(GsonUtils.objectToJson(mSplashAdBean));
            }
        } else {
            if (isOnStart) {
                return false;
            }
            SpUtils.saveHasSplash(true);
            SpUtils.saveSplashCache(GsonUtils.objectToJson(mSplashAdBean));
            // The flag was saved before this call. A later launch that runs before the download
            // finishes finds no file and skips the ad.
            viewModel.downLoadAdData(activity, mSplashAdBean.bootScreenUrl, new IDownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onDone() {

                }

                @Override
                public void onFailure() {
                    SpUtils.saveHasSplash(false);
                    SpUtils.saveSplashCache("");// Download failed, clear the cache
                }
            });
        }
        return true;
    }

    /**
     * Shows the time view
     */
    private void showTimeView() {
        if (splashTimeView != null) {
            splashTimeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the jump ad click listener
     */
    private void setupJumpAdClick() {
        if (!TextUtils.isEmpty(mSplashAdBean.objectType) && !"0".equals(mSplashAdBean.objectType)) {
            createJumpAdView();
            splashRlJumpAd.setOnClickListener(this::onJumpAdClick);
        }
    }

    /**
     * Sets up video player for ad playback
     * @param videoPath Path to the video file
     */
    private void setupVideoPlayer(String videoPath) {
        View inflatedView = splashAdVideoStub.inflate();
        renderView = ViewUtils.findViewById(inflatedView, R.id.splash_ad_video);
        renderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoPath);

        renderView.setDataSource(urlSource);
        renderView.setLoop(true);
        renderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        renderView.setMute(true);
        renderView.prepare();

        renderView.setOnRenderingStartListener(this::onVideoRenderStart);
        renderView.setOnErrorListener(this::onVideoError);
        renderView.start();
        setupJumpAdClick();

        // 启动时显示底部导航
        activity.mainBottomBar.setVisibility(View.VISIBLE);
        activity.bottomLine.setVisibility(View.VISIBLE);
        activity.mainViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the jump ad view
     */
    private void createJumpAdView() {
        splashRlJumpAd = new RelativeLayout(activity);
        int bottomMargin = (int) activity.getResources().getDimension("2".equals(mSplashAdBean.screenType) ? R.dimen.btmjump_dimensmall : R.dimen.btmjump_dimen);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        // The container is centred horizontally and pinned to the bottom.
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        //The jump container is 300 wide and 58 high, scaled by the screen width
        int totalWidth = ScreenUtils.getScreenSize(activity, true);
        // For example, a 1080 px wide screen gives 1080*300/375 = 864 px wide and 1080*58/375 =
        // 167 px high, after integer division.
        int width = totalWidth * 300 / 375;
        int height = totalWidth * 58 / 375;
        layoutParams.width = width;
        layoutParams.height = height;
        splashRlJumpAd.setLayoutParams(layoutParams);
        splashRlJumpAd.setBackground(FilletUtil.createRectangleDrawable(0x7f000000, 0x80ffffff, UiUtils.dp2px(1), UiUtils.dp2px(40)));

        RelativeLayout.LayoutParams subLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        splashTvJumpAd = new RegularTextView(activity);
        splashTvJumpAd.setLayoutParams(subLayoutParams);
        splashRlJumpAd.addView(splashTvJumpAd);
        splashRlJumpAd.setVisibility(View.INVISIBLE);// Shown once the ad is ready

        splashTvJumpAd.setCompoundDrawablePadding(UiUtils.dp2px(6));
        splashTvJumpAd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Ads with isAd "1" get a second line mentioning third-party apps.
        if ("1".equals(mSplashAdBean.isAd)) {
            splashTvJumpAd.setText("Click to visit the details page\nor third-party application");
        } else {
            splashTvJumpAd.setText("Click to visit the details page");
        }
        splashTvJumpAd.setTextColor(Color.WHITE);
        Drawable rightDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_arrow_right_2);
        // setCompoundDrawables uses the drawable's own bounds, unlike the IntrinsicBounds variant,
        // so without setBounds the arrow would not be drawn.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        splashTvJumpAd.setCompoundDrawables(null, null, rightDrawable, null);

        activity.rootView.addView(splashRlJumpAd);
    }

    /**
     * Handles jump ad click
     * @param v View that was clicked
     */
    private void onJumpAdClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        ContentBean contentBean = new ContentBean();
        // Falls back to objectId as the page id when the ad has no pageId.
        contentBean.setPageId(TextUtils.isEmpty(mSplashAdBean.pageId) ? mSplashAdBean.objectId : mSplashAdBean.pageId);
        contentBean.setObjectType(mSplashAdBean.objectType);
        contentBean.setObjectId(mSplashAdBean.objectId);
        contentBean.setObjectLevel(mSplashAdBean.objectLevel);
        contentBean.setLinkUrl(mSplashAdBean.linkUrl);
        contentBean.setBottomNavId(mSplashAdBean.bottomNavId);
        contentBean.setTopicTemplate(mSplashAdBean.topicTemplate);
        ProcessUtils.processPage(contentBean);

        trackSplashEvent(false);// Click event
        timerRunning = false;
        activity.finishPage();
    }

    /**
     * Handles video render start event
     */
    private void onVideoRenderStart() {
        showAdViews();
        ViewUtils.setVisible(renderView, View.VISIBLE);
    }

    /**
     * Handles video error event
     * @param errorInfo Error information
     */
    private void onVideoError(ErrorInfo errorInfo) {
        showAdViews();
    }

    /**
     * Plays video ad
     * @param videoPath Path to the video file
     */
    private void playVideoAd(String videoPath) {
        setupVideoPlayer(videoPath);
        initTimer();// Enable timer
        trackSplashEvent(true);// Display event
    }

    /**
     * Processes splash ad in background thread
     * @param splashAd Splash ad bean data
     */
    private void processSplashAdInBackground(final SplashAdBean splashAd) {
        // Cache image and video ads
        ThreadPoolUtils.backgroundSubmit(new Runnable() {
            @Override
            public void run() {
                handleSplashAd(splashAd, true);
            }
        });
    }

    /**
     * Adjusts time view margin for immersive mode
     */
    private void adjustTimeViewMargin() {
        // Move the countdown text below the top bar
        ConstraintLayout.LayoutParams timetextLayoutParams = (ConstraintLayout.LayoutParams) splashTimeView.getLayoutParams();
        timetextLayoutParams.topMargin = activity.topBarHeight + 10;
    }

    /**
     * Shows cached image ad
     * @return Whether operation was successful
     */
    private boolean showCachedImageAd() {
        if (TextUtils.isEmpty(mSplashAdBean.bootScreenUrl)) {
            return false;
        }

        File file = ImageUtils.getCache(activity, mSplashAdBean.bootScreenUrl);
        if (file == null) {
            return false;
        }

        ImageUtils.getInstance().loadImageHighLev(splashAdImageVew, file, imageLoadListener);
        initTimer();// Enable timer
        setupJumpAdClick();
        trackSplashEvent(true);// Display event

        return true;
    }

    /**
     * Loads cached splash data
     */
    private void loadCachedSplash() {
        if (SpUtils.hasSplashCache()) {
            String jsonString = SpUtils.getSplashCache();
            if (!TextUtils.isEmpty(jsonString)) {
                SplashAdBean mSplashAdBean = GsonUtils.fromJson(jsonString, SplashAdBean.class);
                if (mSplashAdBean == null) {
                    activity.finishPage();
                } else {
                    handleSplashAd(mSplashAdBean, false);
                }
            } else {
                activity.finishPage();
            }
        } else {
            activity.finishPage();
        }

        loadSplashData();
    }

    /**
     * Starts countdown timer
     */
    private void startCountdown() {
        splashTimeView.setText(totalTime / 1000 + downtimeWord);
        Message message = Message.obtain();
        message.what = 0;
        message.obj = totalTime;
        timerHandler.sendMessage(message);
        timerRunning = true;
    }

    /**
     * Tracks splash event
     * @param isDisplay Whether this is display event
     */
    private void trackSplashEvent(boolean isDisplay) {
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("open_screen_page");
        trackContentBean.setContent_id(mSplashAdBean.id);
        trackContentBean.setPage_id("open_screen_page");
        trackContentBean.ad_type = mSplashAdBean.showType;
        trackContentBean.setRegion_name("0");
        trackContentBean.setContent_name(mSplashAdBean.screenName);

        if (isDisplay) {
            CommonTrack.getInstance().contentShowTrack(trackContentBean);
        } else {
            CommonTrack.getInstance().contentClickTrack(trackContentBean);
        }
    }

    // ==================== Public Methods ====================

    /**
     * Initializes ad tip view
     * @param parent Parent view
     */
    public void initAdTip(ViewGroup parent) {
        splashAdTipTextView = new RegularTextView(activity);
        parent.addView(splashAdTipTextView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) splashAdTipTextView.getLayoutParams();
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = -1;
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = -1;
        layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.rmrb_dp10);
        layoutParams.baselineToBaseline = R.id.tvdowntime;
        splashAdTipTextView.setShadowLayer(1.0f, 0.0f, 1.0f, 0x40000000);
        splashAdTipTextView.setVisibility(View.INVISIBLE);// Shown once the ad is displayed
        splashAdTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        splashAdTipTextView.setTextColor(Color.WHITE);
        splashAdTipTextView.setText("Ad");
    }

    /**
     * Initializes splash screen
     */
    public void initSplash() {
        boolean isShowSplash = false;
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_splash, null);
        splashAdVideoStub = ViewUtils.findViewById(view, R.id.ad_video_vstub);

        splashTimeView = ViewUtils.findViewById(view, R.id.tvdowntime);

        FilletUtil.setRoundBg(splashTimeView, "#80000000", activity.getResources().getDimension(R.dimen.rmrb_dp27));

        splashAdImageVew = ViewUtils.findViewById(view, R.id.splash_ad_img);
        splashTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, so finishPage and the skip event fire once per
                // tap burst.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                timerRunning = false;
                splashTimeView.setVisibility(View.GONE);
                activity.finishPage();
                GeneralTrack.getInstance().skipClick();
            }
        });

        activity.flsplashContainer.addView(view);
        activity.flsplashContainer.setVisibility(View.VISIBLE);

        // Ads marked "1" get the Ad tip, and the countdown label appears later through initTimer.
        // Other content shows the label at once.
        if ("1".equals(mSplashAdBean.isAd)) {
            initAdTip((ViewGroup) view);
        } else {
            showTimeView();
        }

        try {
            if (mSplashAdBean != null) {
                if (!TextUtils.isEmpty(mSplashAdBean.durations)) {
                    // For example, durations "5" gives 5000 ms. A value that is not a number
                    // throws NumberFormatException, which the empty catch swallows; isShowSplash
                    // stays false, so the splash ends.
                    totalTime = Integer.parseInt(mSplashAdBean.durations) * 1000;
                }
                if ("1".equals(mSplashAdBean.showType)) {
                    // Try to show the cached image advertisement
                    isShowSplash = showCachedImageAd();
                } else if ("2".equals(mSplashAdBean.showType)) {
                    isShowSplash = cacheOrDownloadAd(mSplashAdBean, true);
                }
            }
        } catch (Exception e) {
        }

        // Only a splash that is really shown needs the countdown moved below the top bar.
        if (isShowSplash) {
            adjustTimeViewMargin();
        } else {
            activity.finishPage();
        }
    }

    /**
     * Initializes and starts the timer
     */
    public void initTimer() {
        splashTimeView.setVisibility(View.VISIBLE);
        startCountdown();
    }

    /**
     * Jumps splash screen
     * @param isForceFinish Whether to force finish the activity
     */
    public void jumpSplash(boolean isForceFinish) {
        Constants.easterEggsCanShow = "1";// Allow the easter egg popup to show
        if (isForceFinish) {
            activity.finishPage();
            loadSplashData();
        } else {
            loadCachedSplash();
        }
    }

    /**
     * Loads splash data
     */
    public void loadSplashData() {
        SplashDataFetcher dataFetcher = new SplashDataFetcher(new ISplashListener() {
            @Override
            public void onGetAdlSuccess(LaunchPageBean launchPageBean) {
                if (launchPageBean == null) {
                    return;
                }

                // Keeps the saved default voice if it is still in the list, and otherwise uses the
                // first entry. With the list [A, B], a saved "B" stays, while a saved "C" or none
                // becomes "A". An empty list leaves the default untouched but is still saved.
                if (launchPageBean.voicerList != null) {
                    if (!launchPageBean.voicerList.isEmpty()) {
                        String voiceDefaultPerson = SpUtils.getVoiceDefaultPerson();
                        if (StringUtils.isNotEmpty(voiceDefaultPerson)) {
                            boolean exit = false;
                            for (VoiceBean bean : launchPageBean.voicerList) {
                                if (bean.voicer.equals(voiceDefaultPerson)) {
                                    exit = true;
                                    break;
                                }
                            }
                            if (!exit) {
                                SpUtils.saveVoiceDefaultPerson(launchPageBean.voicerList.get(0).voicer);
                            }
                        } else {
                            SpUtils.saveVoiceDefaultPerson(launchPageBean.voicerList.get(0).voicer);
                        }
                    }
                    SpUtils.saveVoiceData(launchPageBean.voicerList);
                }

                SplashAdBean mSplashAdBean = launchPageBean.launchPageInfo;
                if (mSplashAdBean != null) {
                    processSplashAdInBackground(mSplashAdBean);
                } else {
                    SpUtils.saveSplashCache("");
                    SpUtils.saveHasSplash(false);
                }

                CommonsBean commonsBean = launchPageBean.commons;
                if (commonsBean != null) {
                    Constants.relatRecAreaShow = commonsBean.getRelatRecAreaShow();
                }

                // Applies the server-supplied interefresh value through
                // HttpsUtils.setRequestTimeOut.
                HttpsUtils.setRequestTimeOut(launchPageBean.interefresh);
            }

            @Override
            public void onGetAdlFailed(String str) {
            }
        });
        dataFetcher.getSplashAdInfo(ScreenUtils.getScreenSize(activity, true) + "", ScreenUtils.getScreenSize(activity, false) + "");
    }

    /**
     * Handles activity pause event
     */
    public void onPause() {
        if (renderView != null) {
            renderView.pause();
        }
    }

    /**
     * Handles activity stop event
     */
    public void onStop() {
        if (renderView != null) {
            renderView.stop();
        }
    }

    /**
     * Releases player resources
     */
    public void releasePlayer() {
        if (renderView != null) {
            renderView.setVisibility(View.GONE);
            renderView.stop();
            renderView.release();
            renderView = null;
        }
    }

    /**
     * Releases resources
     */
    public void releaseResources() {
        if (splashTimeView != null) {
            splashTimeView.setBackgroundResource(0);
        }

        if (splashAdImageVew != null) {
            splashAdImageVew.setImageResource(0);
        }

        if (splashRlJumpAd != null) {
            splashRlJumpAd.setBackgroundResource(0);
        }
    }
}
