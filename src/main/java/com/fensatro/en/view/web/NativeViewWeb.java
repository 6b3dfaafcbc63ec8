/*
 * Lays native video and audio players over a web page that shows an article, placing each one
 * where the page reports it. After setHtmlData loads the page, onPageFinish pushes the stored JSON
 * into it. The page answers through getContentReturnValue with a list of items. Each item becomes
 * an inflated child view keyed by the MD5 of its URL, or is only moved if that key is already
 * held. onContentChange keeps this frame and the web view at the page's measured height so the
 * reported offsets line up. Audio items share the PDAudio singleton, one progress timer and a list
 * of registered callbacks, and events reach the host through OnNativeViewCallback.
 */
package com.fensatro.en.view.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.britenor.kernel.floating.audio.AudioCallback;
import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.MD5;
import cn.britenor.library.core.utils.ScreenUtil;
import cn.britenor.library.video.api.NewsVideoPlayer;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.controler.NewsVideoControlView;

import com.fensatro.en.R;
import com.fensatro.en.common.web.WebParserHelper;
import com.fensatro.en.util.OnMultiClickListener;
import com.fensatro.en.util.TimeUtil;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.constants.SpValueConst;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.SPUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the IVideoConfig of every video control view it builds and as the web view's content
 * listener, so the page's callbacks land here.
 */
public class NativeViewWeb extends FrameLayout implements IVideoConfig, OnContentChangeListener {

    /**
     * Log tag; getContentReturnValue shadows it with a local variable that holds the item key
     * instead.
     */
    String TAG = NativeViewWeb.class.getSimpleName();

    private NativeWebView mWebView;
    /**
     * JSON handed to the page once it finishes loading; a later setHtmlData with an empty string
     * keeps the previous value.
     */
    String                json;
    /**
     * Native overlay views keyed by the MD5 of their item URL and held weakly, in the order the
     * page reported them. Recreated on each setHtmlData and emptied by release and clear.
     */
    LinkedHashMap<String, WeakReference<View>> views;
    /**
     * Visibility box of each video item, under the same key as views.
     */
    HashMap<String, WebData.ViewArrBean.VisibleBean> visibleBeanHashMap;

    /**
     * Only one progress timer and task exist at a time, shared by all audio items; starting it for
     * any item cancels the one before.
     */
    private Timer                               mUpdateProgressTimer;
    private TimerTask                           mUpdateProgressTimerTask;
    /**
     * Host listener; null until set, and several callers check for that.
     */
    private OnNativeViewCallback onNativeViewCallback = null;

    /**
     * App font-size labels and their page counterparts, matched by index.
     */
    private String[] defaultFontArray;
    private String[] h5FontArray;
    /**
     * One callback per audio item built so far, each registered with PDAudio.
     */
    private List<AudioCallback> audioCallbacks = new ArrayList<>();

    /**
     * The two shorter constructors chain here, so initView runs once per instance.
     */
    public NativeViewWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NativeViewWeb(Context context) {
        this(context, null);
    }

    public NativeViewWeb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the font tables before anything can call initFontSize, then inflates the body layout
     * with this frame as parent so the web view becomes its first child.
     */
    private void initView() {
        defaultFontArray = getResources().getStringArray(R.array.font_size_array);
        h5FontArray = getResources().getStringArray(R.array.h5_font_size_array);
        inflate(getContext(), R.layout.news_detail_body, this);
        mWebView = findViewById(R.id.news_detail_webView);
        mWebView.setOnContentChangeListener(this);
        // Returns false so the touch still reaches the web view for scrolling and taps; the host
        // is only told that the page was touched.
        mWebView.setOnTouchListener((v, event) -> {
            if (onNativeViewCallback != null) {
                onNativeViewCallback.onWebViewClick();
            }
            return false;
        });
    }

    /**
     * Html文本
     */
    public void setHtmlData(String url, String json) {
        // A null or empty URL loads the bundled asset page instead.
        if (url == null || TextUtils.isEmpty(url)) {
            url = "file:///android_asset/web/index.html";
        }
        // Fresh maps for each load, so keys from an earlier page no longer match and every
        // reported item is built anew.
        views = new LinkedHashMap<>();
        visibleBeanHashMap = new HashMap<>();
        // The URL goes through the analytics helper's loadUrl rather than straight to the web
        // view.
        SensorsDataAutoTrackHelper.loadUrl(mWebView, url);
        // The JSON is not sent here; onPageFinish delivers it once the page has loaded.
        if (!TextUtils.isEmpty(json)) {
            this.json = json;
        }
    }

    /**
     * Takes one of the app font-size labels; null means the saved setting.
     */
    public void resizeHtmlFont(String fontSize) {
        initFontSize(fontSize);
    }

    /**
     * Stops and blanks the page before releasing the web view, then drops the overlay map entries,
     * the video player and all audio callbacks, which also cancels the progress timer. The overlay
     * children stay attached; clear is the call that removes them.
     */
    public void release() {
        if (mWebView != null) {
            mWebView.stopLoading();
            SensorsDataAutoTrackHelper.loadUrl(mWebView, "about:blank");
            mWebView.release();
        }
        if (views != null) {
            views.clear();
        }
        if (visibleBeanHashMap != null) {
            visibleBeanHashMap.clear();
        }
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        removeAudioCallback();
    }

    public void clear() {
        // 移除NativeWeb中的所有View，除了NativeWebView本身
        int childCount = getChildCount();
        // Walks backwards because each removeView shifts later children down by one, and going
        // from the end keeps every index still to visit valid. Example: with children [web, video,
        // audio], i=2 removes audio, i=1 removes video, i=0 keeps the web view.
        for (int i = childCount - 1; i >= 0; i--) {
            View childAt = getChildAt(i);
            if (childAt != null && !(childAt instanceof NativeWebView)) {
                removeView(childAt);
            }
        }
        // Unlike release, keeps the web view for reuse: it is reset and paused, not released.
        if (mWebView != null) {
            mWebView.reset();
        }
        if (mWebView != null) {
            mWebView.pause();
        }
        if (views != null) {
            views.clear();
        }
        if (visibleBeanHashMap != null) {
            visibleBeanHashMap.clear();
        }
        // The video player and audio callbacks outlive the removed views, so they are torn down
        // here as well.
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        removeAudioCallback();
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.pause();
        }
        // The native views stay laid over the page, so their maps are kept: the next content
        // report only moves them.
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
    }

    public void onResume() {
    }

    public void setOnNativeViewCallback(OnNativeViewCallback callback) {
        this.onNativeViewCallback = callback;
    }

    /**
     * Everything the overlays report to the host. getCurrentVideo receives the playing player, or
     * null once playback completes. onAudioPlay passes the item's callback so the host can start
     * PDAudio for that URL.
     */
    public interface OnNativeViewCallback {
        void getCurrentVideo(NewsVideoPlayer videoPlayer);

        void onContentDeepLink(WebParserHelper.WebParams webParams);

        void onImageClicked(String url);

        void OnInnerTextReturn(String content);

        void onAudioPlay(String url, String cover, AudioCallback onPlayAudioCallback);

        void onWebViewClick();
    }

    /**
     * Maps by index: the given or saved app label at position n selects page label n. Example: a
     * value equal to defaultFontArray[2] sends h5FontArray[2], and any label outside the first
     * four falls back to index 1. Both arrays need at least four entries.
     */
    private void initFontSize(String fontSize) {
        if (fontSize == null) {
            // The saved setting defaults to the second label, the same one that unmatched values
            // fall back to.
            fontSize = (String) SPUtil.get(SpKeyConst.key_font_size, defaultFontArray[1]);
        }
        String h5FontSize;
        if (fontSize.equals(defaultFontArray[0])) {
            h5FontSize = h5FontArray[0];
        } else if (fontSize.equals(defaultFontArray[1])) {
            h5FontSize = h5FontArray[1];
        } else if (fontSize.equals(defaultFontArray[2])) {
            h5FontSize = h5FontArray[2];
        } else if (fontSize.equals(defaultFontArray[3])) {
            h5FontSize = h5FontArray[3];
        } else {
            h5FontSize = h5FontArray[1];
        }
        // Uses mWebView, so initView must already have run.
        mWebView.setFontSize(h5FontSize);
    }


    /**
     * Asks for confirmation only on a mobile network (any connection but Wi-Fi), and only when the
     * setting is not type_video_both; Wi-Fi and no network never ask.
     */
    @Override
    public boolean isNeedConfirm() {
        // The setting defaults to type_video_wifi when none was saved.
        String value = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
            return !SpValueConst.type_video_both.equals(value);
        } else if (NetworkUtils.isWifiConnected()) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Example: on Wi-Fi with type_video_wifi no confirmation is needed and the value is not
     * type_video_never, so it returns true. On mobile data with the same value confirmation is
     * needed, so it returns false. With type_video_both on mobile no confirmation is needed and it
     * autoplays.
     */
    @Override
    public boolean isCanAutoPlay() {
        String value = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
        if (!isNeedConfirm()) {
            return !SpValueConst.type_video_never.equals(value);
        } else {
            return false;
        }
    }

    @Override
    public void onContentDeepLink(WebParserHelper.WebParams webParams) {
        // Posted so the host handles the link on the UI thread, whatever thread reported it; the
        // null checks run at that later moment.
        post(() -> {
            if (webParams != null && onNativeViewCallback != null) {
                onNativeViewCallback.onContentDeepLink(webParams);
            }
        });
    }

    @Override
    public void onContentChange() {
        if (mWebView == null) {
            return;
        }
        // Deferred to the UI thread. It needs this frame to have layout params, which it has once
        // it is added to a parent.
        post(() -> {
            int currentMeasuredHeight;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            currentMeasuredHeight = mWebView.getCurrentMeasuredHeight();
            // The frame and the web view both take the page's full measured height, so the top
            // margins of overlays in this frame map onto offsets in the page.
            layoutParams.height = currentMeasuredHeight;
            setLayoutParams(layoutParams);

            ViewGroup.LayoutParams webViewLayoutParams = mWebView.getLayoutParams();
            webViewLayoutParams.height = currentMeasuredHeight;
            mWebView.setLayoutParams(webViewLayoutParams);
        });
    }

    /**
     * A plain pass-through that calls the host directly on the reporting thread, unlike the posted
     * handlers.
     */
    @Override
    public void onImageClicked(String url) {
        if (onNativeViewCallback != null) {
            onNativeViewCallback.onImageClicked(url);
        }
    }

    @Override
    public void onInnerTextReturn(String tts) {
        if (onNativeViewCallback != null) {
            onNativeViewCallback.OnInnerTextReturn(tts);
        }
    }

    /**
     * Posted so the shared player is paused on the UI thread.
     */
    @Override
    public void closeAppAudio() {
        post(() -> {
            //暂停原生音频
            PDAudio.getInstance().pause();
        });
    }

    /**
     * Posted to the UI thread because it adds views. For each item the key is the MD5 of its URL:
     * a live view under that key is only moved to the new layout params, otherwise a view of the
     * item's type is inflated, added and bound. Two items with the same URL therefore share one
     * view. After the loop, even for null data, it asks the web view for the page's inner text.
     */
    @Override
    public void getContentReturnValue(WebData webData) {
        post(() -> {
            if (webData != null) {
                List<WebData.ViewArrBean> viewArrBeanList = webData.getViewArr();
                for (WebData.ViewArrBean viewArrBean : viewArrBeanList) {
                    FrameLayout.LayoutParams layoutParams = getNativeViewLayoutParamsByWeb(viewArrBean);
                    String TAG = MD5.encrypt(viewArrBean.getUrl());
                    // A key whose weak reference has been cleared still counts as present, so that
                    // item is neither moved nor rebuilt.
                    if (views != null && views.get(TAG) != null) {
                        WeakReference<View> temp = views.get(TAG);
                        if (temp != null) {
                            View tempView = temp.get();
                            if (tempView != null) {
                                tempView.setLayoutParams(layoutParams);
                            }
                        }
                    } else {
                        // Types other than 1 and 2 inflate nothing and are skipped.
                        View nativeView = getNativeViewByType(TAG, viewArrBean, layoutParams);
                        if (nativeView != null) {
                            updateNativeViewByData(viewArrBean, nativeView, viewArrBean.getType());
                        }
                    }
                }
            }
            mWebView.getInnerText();
        });
    }

    /**
     * Pushes the stored JSON into the loaded page, ignoring the progress value; json is null if
     * setHtmlData never received any.
     */
    @Override
    public void onPageFinish(int progress) {
        mWebView.jsWebData(json);
    }

    /**
     * Detaches every item's callback from the shared PDAudio and empties the list.
     */
    public void removeAudioCallback() {
        for (AudioCallback audioCallback : audioCallbacks) {
            PDAudio.getInstance().removeAudioCallback(audioCallback);
        }
        audioCallbacks.clear();
        // Without the callback no pause or stop arrives to end the progress timer.
        cancelUpdateProgressTimer();
    }

    /**
     * Wires one inflated overlay to its item. An empty type returns early, and a non-numeric type
     * makes parseInt throw. Type 1 builds a video player with its own control view. Type 2 binds
     * the audio controls to PDAudio and then syncs them to the current playback state.
     */
    private View updateNativeViewByData(WebData.ViewArrBean viewArrBean, View newView, String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        switch (Integer.parseInt(type)) {
            case 1://视频处理
                NewsVideoPlayer nvp_web_video = newView.findViewById(R.id.nvp_web_video);
                ImageView img_play = newView.findViewById(R.id.img_web_play);
                TextView tv_duration = newView.findViewById(R.id.tv_web_duration);
                // Keyed like views, by the MD5 of the item URL.
                visibleBeanHashMap.put(MD5.encrypt(viewArrBean.getUrl()), viewArrBean.getVisible());
                NewsVideoControlView newsVideoControlView = new NewsVideoControlView(getContext());
                // This class answers the control view's confirm and autoplay questions through
                // isNeedConfirm and isCanAutoPlay.
                newsVideoControlView.setVideoConfig(this);
                newsVideoControlView.isNormalBackShow(false);
                newsVideoControlView.setShowCenterButton(true);
                newsVideoControlView.setNextPlayShow(false);
                newsVideoControlView.setTitle(viewArrBean.getTitle());

                // The duration arrives as a string passed to secondsToTime; a non-numeric value is
                // logged and leaves it at 0.
                int duration = 0;
                try {
                    duration = Integer.parseInt(viewArrBean.getDuration());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Zero means no label: the text is left unset and hasTime stays false, so onIdle
                // never shows the label.
                String timeText = duration == 0 ? "" : TimeUtil.secondsToTime(duration);
                if (!TextUtils.isEmpty(timeText)) {
                    tv_duration.setText(timeText);
                }
                boolean hasTime = !TextUtils.isEmpty(timeText);

                // Hides the play icon and duration while playing or after completion and shows
                // them again on idle. The host learns which player is current, or null once it
                // completes.
                newsVideoControlView.setPlayStateListener(new PlayStateListener() {
                    @Override
                    public void onCompleted() {
                        onNativeViewCallback.getCurrentVideo(null);
                        img_play.setVisibility(GONE);
                        tv_duration.setVisibility(GONE);
                    }

                    @Override
                    public void onIdle() {
                        img_play.setVisibility(VISIBLE);
                        if (hasTime) {
                            tv_duration.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onPlaying() {
                        onNativeViewCallback.getCurrentVideo(nvp_web_video);
                        img_play.setVisibility(GONE);
                        tv_duration.setVisibility(GONE);
                    }
                });
                newsVideoControlView.imageView().setAdjustViewBounds(true);
                PDGlideLoader.normalLoad(getContext(), viewArrBean.getCover(), newsVideoControlView.imageView());
                nvp_web_video.setUp(viewArrBean.getUrl(), null);
                // The direction string must be numeric; an empty one keeps the player's default
                // direction.
                if (!TextUtils.isEmpty(viewArrBean.getHorizontal())) {
                    nvp_web_video.setVideoDirection(Integer.parseInt(viewArrBean.getHorizontal()));
                }

                // The controller is attached after the source and cover are set.
                nvp_web_video.setController(newsVideoControlView);
                break;
            case 2://音频处理
                TextView tv_current_web_audio = newView.findViewById(R.id.tv_time_current_news_detail);
                TextView tv_total_web_audio = newView.findViewById(R.id.tv_time_total_news_detail);
                SeekBar sb_play_seek_news_video_player = newView.findViewById(R.id.sb_play_seek_news_video_player);
                ImageView iv_play_news_video_player = newView.findViewById(R.id.iv_play_pause_news_detail);
                String url = viewArrBean.getUrl();
                // Each audio item's own callback, kept so removeAudioCallback detaches them all.
                AudioCallback audioCallback = getAudioCallback(tv_current_web_audio, tv_total_web_audio,
                                                               sb_play_seek_news_video_player, iv_play_news_video_player, url);
                audioCallbacks.add(audioCallback);

                // Only the end of a drag seeks; progress changes during the drag are ignored.
                sb_play_seek_news_video_player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Keeps the scrolling parent from taking the touch while the thumb is
                        // dragged; the end of the drag releases it again.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        long duration = PDAudio.getInstance().getDuration();
                        int progress = seekBar.getProgress();
                        // Progress is a percentage of PDAudio's duration. Example: duration 240000
                        // and progress 25 give 240000 * 25 / 100.0 = 60000.
                        long pos = (long) (duration * progress / 100.0F);
                        // Three cases. This URL paused resumes at the new spot. An idle PDAudio
                        // starts this URL through the host and seeks. Otherwise it seeks if this
                        // URL is already the source, or stops the other source and starts this
                        // one.
                        if (PDAudio.getInstance().isPaused() && viewArrBean.getUrl().equals(PDAudio.getInstance()
                                                                                                   .getSource())) {
                            PDAudio.getInstance().restart();
                            PDAudio.getInstance().seekTo(pos);
                        } else if (PDAudio.getInstance().isIdle()) {
                            onNativeViewCallback.onAudioPlay(viewArrBean.getUrl(), viewArrBean.getCover(), audioCallback);
                            PDAudio.getInstance().addAudioCallback(audioCallback);
                            startUpdateProgressTimer(tv_current_web_audio, seekBar);
                            iv_play_news_video_player.setSelected(true);
                            // The total label reads the duration right after onAudioPlay, so it
                            // shows whatever PDAudio reports at that moment.
                            tv_total_web_audio.setText(TimeUtil.getTimeText(PDAudio.getInstance().getDuration()));
                            PDAudio.getInstance().seekTo(pos);
                        } else {
                            if (viewArrBean.getUrl().equals(PDAudio.getInstance().getSource())) {
                                PDAudio.getInstance().seekTo(pos);
                            } else {
                                PDAudio.getInstance().stop();
                                onNativeViewCallback.onAudioPlay(viewArrBean.getUrl(), viewArrBean.getCover(), audioCallback);
                                PDAudio.getInstance().addAudioCallback(audioCallback);
                                startUpdateProgressTimer(tv_current_web_audio, seekBar);
                                iv_play_news_video_player.setSelected(true);
                                tv_total_web_audio.setText(TimeUtil.getTimeText(PDAudio.getInstance().getDuration()));
                                PDAudio.getInstance().seekTo(pos);
                            }
                        }
                        // Reports the seek to the analytics helper as a click on the bar.
                        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                    }
                });
                // Starts from zero; the checks further down replace these values when PDAudio
                // already holds this URL.
                sb_play_seek_news_video_player.setProgress(0);
                sb_play_seek_news_video_player.setSecondaryProgress(0);
                tv_current_web_audio.setText("00:00");
                tv_total_web_audio.setText("00:00");
                AppLog.d(TAG, "isPlaying " + PDAudio.getInstance().isPlaying());
                AppLog.d(TAG, "getUrl .equals getSource " + viewArrBean.getUrl().equals(PDAudio.getInstance().getSource()));

                iv_play_news_video_player.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Runs the page's closePlayer script before touching native audio.
                        SensorsDataAutoTrackHelper.loadUrl(mWebView, "javascript:closePlayer()");
                        // A different source is stopped first, so a tap on this item does not
                        // pause or resume another item's audio.
                        if (!viewArrBean.getUrl().equals(PDAudio.getInstance().getSource())) {
                            PDAudio.getInstance().stop();
                        }
                        if (PDAudio.getInstance().isPlaying()) {
                            PDAudio.getInstance().pause();
                        } else if (PDAudio.getInstance().isPaused()) {
                            PDAudio.getInstance().restart();
                        } else {
                            onNativeViewCallback.onAudioPlay(viewArrBean.getUrl(), viewArrBean.getCover(), audioCallback);
                            PDAudio.getInstance().addAudioCallback(audioCallback);
                        }
                    }
                });
                // Registered at bind time so this item's controls follow PDAudio even when
                // playback was started elsewhere; the callback's URL check ignores other items'
                // events.
                PDAudio.getInstance().addAudioCallback(audioCallback);
                AppLog.d(TAG, "getCurrent " + PDAudio.getInstance().getCurrent());
                AppLog.d(TAG, "getDuration " + PDAudio.getInstance().getDuration());
                // Syncs with playback already under way. Playing this URL restarts the ticking
                // display, paused on this URL shows the frozen position, and anything else shows
                // zero.
                if (PDAudio.getInstance().isPlaying() && viewArrBean.getUrl().equals(PDAudio.getInstance().getSource())) {
                    startUpdateProgressTimer(tv_current_web_audio, sb_play_seek_news_video_player);
                    iv_play_news_video_player.setSelected(true);
                    tv_total_web_audio.setText(TimeUtil.getTimeText(PDAudio.getInstance().getDuration()));
                    return newView;
                } else if (PDAudio.getInstance().isPaused() && viewArrBean.getUrl().equals(PDAudio.getInstance().getSource())) {
                    iv_play_news_video_player.setSelected(false);
                    tv_current_web_audio.setText(TimeUtil.getTimeText(PDAudio.getInstance().getCurrent()));
                    // Percent of the duration; e.g. current 45000 of 180000 gives 25.
                    sb_play_seek_news_video_player.setProgress((int) ((float) PDAudio.getInstance().getCurrent() * 100 / PDAudio.getInstance().getDuration()));
                    tv_total_web_audio.setText(TimeUtil.getTimeText(PDAudio.getInstance().getDuration()));
                    return newView;
                } else {
                    iv_play_news_video_player.setSelected(false);
                    sb_play_seek_news_video_player.setProgress(0);
                    tv_current_web_audio.setText("00:00");
                }
                break;
            default:
                break;
        }

        return null;
    }


    /**
     * Builds one audio item's PDAudio listener, closed over that item's views and URL. Each event
     * except onAudioIdle returns early when PDAudio's source differs from the URL, so only the
     * item being played reacts; a null URL turns that check off.
     */
    private AudioCallback getAudioCallback(TextView tv_current_web_audio, TextView tv_total_web_audio,
                                           SeekBar sb_play_seek_news_video_player, ImageView iv_play_news_video_player, String url) {
        return new AudioCallback() {
            @Override
            public void onAudioPrepared() {
                if (url != null && !PDAudio.getInstance().getSource().equals(url)) {
                    return;
                }
                iv_play_news_video_player.setSelected(false);

                tv_current_web_audio.setText(TimeUtil.getTimeText(PDAudio.getInstance().getCurrent()));
                int progress = (int) ((float) PDAudio.getInstance().getCurrent() * 100 / PDAudio.getInstance()
                        .getDuration());
                sb_play_seek_news_video_player.setProgress(progress);
            }

            @Override
            public void onAudioStarted() {
                if (url != null && !PDAudio.getInstance().getSource().equals(url)) {
                    return;
                }
                // 开始更新播放进度
                startUpdateProgressTimer(tv_current_web_audio, sb_play_seek_news_video_player);
                iv_play_news_video_player.setSelected(true);
                tv_total_web_audio.setText(TimeUtil.getTimeText(PDAudio.getInstance().getDuration()));

                int progress = (int) ((float) PDAudio.getInstance().getCurrent() * 100 / PDAudio.getInstance()
                        .getDuration());
                sb_play_seek_news_video_player.setProgress(progress);
            }

            @Override
            public void onAudioResumed() {
                if (url != null && !PDAudio.getInstance().getSource().equals(url)) {
                    return;
                }
                iv_play_news_video_player.setSelected(true);

                startUpdateProgressTimer(tv_current_web_audio, sb_play_seek_news_video_player);
                tv_total_web_audio.setText(TimeUtil.getTimeText(PDAudio.getInstance().getDuration()));
                int progress = (int) ((float) PDAudio.getInstance().getCurrent() * 100 / PDAudio.getInstance()
                        .getDuration());
                sb_play_seek_news_video_player.setProgress(progress);
            }

            @Override
            public void onAudioPaused() {
                if (url != null && !PDAudio.getInstance().getSource().equals(url)) {
                    return;
                }
                iv_play_news_video_player.setSelected(false);
                tv_current_web_audio.setText(TimeUtil.getTimeText(PDAudio.getInstance().getCurrent()));
                int progress = (int) ((float) PDAudio.getInstance().getCurrent() * 100 / PDAudio.getInstance()
                        .getDuration());
                sb_play_seek_news_video_player.setProgress(progress);
                // Pausing stops the ticking, so the shown position stays where playback paused.
                cancelUpdateProgressTimer();
            }

            @Override
            public void onAudioCompleted() {
                if (url != null && !PDAudio.getInstance().getSource().equals(url)) {
                    return;
                }
                cancelUpdateProgressTimer();
                iv_play_news_video_player.setSelected(false);
                tv_current_web_audio.setText(TimeUtil.getTimeText(PDAudio.getInstance().getCurrent()));
                int progress = (int) ((float) PDAudio.getInstance().getCurrent() * 100 / PDAudio.getInstance()
                        .getDuration());
                sb_play_seek_news_video_player.setProgress(progress);
                // On completion the total label shows zero time, while the position shows where
                // playback ended.
                tv_total_web_audio.setText(TimeUtil.getTimeText(0));
            }

            @Override
            public void onAudioError() {
                if (url != null && !PDAudio.getInstance().getSource().equals(url)) {
                    return;
                }
                cancelUpdateProgressTimer();
                iv_play_news_video_player.setSelected(false);
            }

            @Override
            public void onAudioStop() {
                if (url != null && !PDAudio.getInstance().getSource().equals(url)) {
                    return;
                }
                iv_play_news_video_player.setSelected(false);
                cancelUpdateProgressTimer();
                tv_current_web_audio.setText("00:00");
                sb_play_seek_news_video_player.setProgress(0);
            }

            @Override
            public void onAudioIdle() {
                // Not filtered by URL, so an idle event resets every registered item.
                iv_play_news_video_player.setSelected(false);
                tv_current_web_audio.setText(TimeUtil.getTimeText(0));
                sb_play_seek_news_video_player.setProgress(0);
                tv_total_web_audio.setText(TimeUtil.getTimeText(0));
            }
        };
    }

    /**
     * 开始播放过程计时
     */
    private void startUpdateProgressTimer(TextView tv_current_web_audio, SeekBar sb_play_seek_news_video_player) {
        // Cancelling first nulls both fields, so a new Timer and TimerTask are always made; a
        // cancelled Timer or TimerTask cannot be scheduled again. The task captures the views
        // passed in this call, so only the latest audio item is updated.
        cancelUpdateProgressTimer();

        if (mUpdateProgressTimer == null) {
            mUpdateProgressTimer = new Timer();
        }

        if (mUpdateProgressTimerTask == null) {
            mUpdateProgressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs its task on a background thread, so the update is posted and the
                    // views are touched on the UI thread.
                    NativeViewWeb.this.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.d(TAG, tv_current_web_audio);
                            AppLog.d(TAG, sb_play_seek_news_video_player);
                            tv_current_web_audio.setText(TimeUtil.getTimeText(PDAudio.getInstance().getCurrent()));
                            // Reads PDAudio's position once per second; e.g. 30000 of 120000 sets
                            // the bar to 25.
                            int progress = (int) ((float) PDAudio.getInstance().getCurrent() * 100 / PDAudio.getInstance()
                                    .getDuration());
                            sb_play_seek_news_video_player.setProgress(progress);
                            AppLog.d(TAG, progress);
                        }
                    });
                }
            };

        }
        // First run at once, then every 1000 ms.
        mUpdateProgressTimer.schedule(mUpdateProgressTimerTask, 0, 1000);
    }

    /**
     * Does nothing when no timer exists; otherwise cancels and forgets both, so the next start
     * builds new ones.
     */
    private void cancelUpdateProgressTimer() {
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
     * Inflates the layout for type 1 or 2 without a parent, applies the params, appends it so it
     * draws above the web view, and records it under the key. A non-numeric type throws from
     * parseInt.
     */
    private View getNativeViewByType(String key, WebData.ViewArrBean viewArrBean,
                                     FrameLayout.LayoutParams layoutParams) {
        if (TextUtils.isEmpty(viewArrBean.getType())) {
            return null;
        }
        View newView = null;
        switch (Integer.parseInt(viewArrBean.getType())) {
            case 1:
                //视频处理
                newView = inflate(getContext(), R.layout.detail_layout_video_web, null);
                break;
            case 2:
                //音频处理
                newView = inflate(getContext(), R.layout.detail_layout_audio_web, null);
                break;
            default:
                break;
        }
        AppLog.d(TAG, "newView " + newView + " ,layoutParams " + layoutParams);
        if (newView == null) {
            return null;
        }
        newView.setLayoutParams(layoutParams);
        addView(newView);
        // Held weakly; the child list keeps the strong reference until clear removes the view.
        views.put(key, new WeakReference<>(newView));
        return newView;
    }

    /**
     * Converts the page's box with dp2px: width and height size the view, and top becomes its top
     * margin. Example: top 320 and height 180 at a scale of 2 give a topMargin of 640 and a height
     * of 360 px. Left is read but only logged, so the view keeps the frame's default horizontal
     * position.
     */
    private FrameLayout.LayoutParams getNativeViewLayoutParamsByWeb(WebData.ViewArrBean viewArrBean) {
        FrameLayout.LayoutParams layoutParams;
        // Each item must carry a visible box.
        WebData.ViewArrBean.VisibleBean visible = viewArrBean.getVisible();

        float left = visible.getLeft();
        float top = visible.getTop();
        float width = visible.getWidth();
        float height = visible.getHeight();
        AppLog.d(TAG, "width " + width + " ,height " + height + " ,left " + left + " ,top " + top);
        layoutParams = new FrameLayout.LayoutParams(ScreenUtil.dp2px(width), ScreenUtil.dp2px(height));
        layoutParams.topMargin = ScreenUtil.dp2px(top);

        return layoutParams;
    }
}
