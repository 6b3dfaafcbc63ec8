/*
 * Plays one audio item at a time through a looping render view and shows it in two places: a
 * floating, collapsible voice bar inside the app and a custom system notification whose buttons
 * send broadcasts back into updateInformation. A caller gets the shared object from newInstances,
 * calls init() to register the receiver and create the notification manager, then init(callbacks,
 * activity, …) to request audio focus and, when the path is new, build the floating bar. Building
 * the bar binds its views, shows the notification, prepares the source with autoplay, starts a
 * hide countdown and listens for position updates. Play/pause toggles go through updatePlayButton,
 * which pauses or resumes the player and repaints the bar and notification. onDestroy tears
 * everything down and clears the singleton.
 */
package com.ralrobex.player.vodice;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.widget.MarqueeNormalTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.ContentVoiceBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.player.R;
import com.ralrobex.player.vodice.view.VoiceFloatingMagnetView;
import com.ralrobex.player.vodice.view.VoiceFloatingView;
import com.ralrobex.player.vodice.view.VoiceMagnetViewListener;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.player.widget.VideoAndLivePlayerView;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.time.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Serves both as the click handler for the bar's play, head and close views and as the audio focus
 * listener; a single object is shared through newInstances.
 */
public class VoiceBroadcastManagerPicker implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener {

    //语音图片播放按钮
    private ImageView playImage;
    //语音关闭按钮
    private ImageView closeImage;
    //语音名称
    private MarqueeNormalTextView contentText;
    //当前时间
    private TextView timeText;
    //总时间
    private TextView totalTimeText;

    //语音悬浮窗
    private LinearLayout rootLayout;

    //语音悬浮窗
    private LinearLayout contentLayout;

    //语音悬浮窗
    private View leftView;

    //语音悬浮窗隐藏时间
    private int hideDelaySeconds = 3;

    //语音悬浮窗图片
    private ImageView headImage;

    //是否缩放
    private boolean isScaled = false;

    //路径
    public String path = "";

    //条目名字
    private String musicName;

    //控制语音返回消失的时间
    private CountDownTimer hideTimer;

    /**
     * Video and live players registered by callers; each gets onStop when voice playback resumes.
     * Created lazily on first add and set to null in onDestroy.
     */
    public ArrayList<VideoAndLivePlayerView> videoAndLivePlayerViewArrayList;

    /**
     * Holds the activity given to init weakly. It is the Context for notifications, pending
     * intents and colors, and on close it is cast back to Activity; get() returns null once that
     * activity has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Callbacks passed to init, kept only so dismiss can unregister them from the application.
     */
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    /**
     * The audio player. It is created looping in init(), createFloatingWindows or initPlayer, and
     * set to null by onViewDestroy, so every use checks it for null first.
     */
    public AliyunRenderView aliyunRenderView;

    /**
     * Static, so it outlives the instance that onDestroy discards; init() creates it once, and
     * createNotificationBuilder, showNotification and onDestroy need it set.
     */
    private static NotificationManager notificationManager;

    /**
     * Kept after showNotification so refreshNotification and updateCurrentActivity can rebuild and
     * reissue the same notification; null until then.
     */
    private Notification.Builder notificationBuilder;
    /**
     * 封装拦截的信息
     * MSG 用这个做判断
     *
     */
    public static final String EXTRA_KEY_MSG = "MSG";
    /**
     * 封装拦截到的btn信息
     */
    public static final String EXTRA_KEY_ACTION = "ACTION";
    /**
     * 一般情况下不存在的
     */
    public static final int EXTRA_ACTION_NOT_EXIST = -1;
    /**
     * 上一首
     */
    public static final int BUTTON_PREV = 0;
    /**
     * 播放
     */
    public static final int BUTTON_PLAY = 1;
    /**
     * 下一首
     */
    public static final int BUTTON_NEXT = 2;

    /**
     * 通知id
     */
    public static int id_2 = 123;
    /**
     * 关闭
     */
    public static final int BUTTON_CLOSE = 3;

    /**
     * 点击外部内容展开按钮
     */
    public static final int CONTENT_CLICK = 4;
    //是否展示语音浮点窗口
    private boolean isFloatingVisible = true;

    /**
     * Static guard so the broadcast receiver is registered by only one init() call and
     * unregistered by only one onDestroy, even across new singleton instances.
     */
    private static boolean receiverRegistered;
    /**
     * Set when the floating bar is created and cleared in onDestroy; voiceScaling, putawayView and
     * voiceDarkMode do nothing while it is false.
     */
    public boolean isOpen = false;
    /**
     * Drives the play icon in the bar and notification and whether progress events are processed;
     * updatePlayButton flips it.
     */
    public boolean isPlaying = false;//当前音频是否播放

    /**
     * Static "position/duration" text written by onPlayerInfo and copied into the notification
     * each time it is rebuilt.
     */
    public static String time = "00:00/00:00";

    private static VoiceBroadcastManagerPicker instance;

    /**
     * Returns the shared object, creating it when none exists. Because onDestroy sets instance to
     * null, the next call after a close builds a fresh object, while the static notification
     * manager, receiver flag and time text carry over.
     */
    public static VoiceBroadcastManagerPicker newInstances() {
        synchronized (VoiceBroadcastManagerPicker.class) {
            if (null == instance) {
                synchronized (VoiceBroadcastManagerPicker.class) {
                    instance = new VoiceBroadcastManagerPicker();
                }
            }
        }
        return instance;
    }

    /**
     * 是否为展开状态（语音条显示时间、声音图标、关闭图标）
     */
    private boolean isExpanded = false;

    /**
     * Narrows the player's long duration to int; returns 0 when no player exists, which
     * onPlayerInfo then formats as the total.
     */
    public int getDuration() {
        if (aliyunRenderView != null) {
            long duration = aliyunRenderView.getDuration();
            return (int) duration;
        }
        return 0;
    }

    /**
     * Content id attached to every analytics event this class sends; stays empty until
     * setContentId is called.
     */
    private String contentId = "";

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Can be called repeatedly: each step runs only when its resource is missing. It must run
     * before any notification is shown, because notification code dereferences
     * notificationManager.
     */
    public void init() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            NotificationBrodCast.registerReceiver(BaseApplication.getInstance());
        }
        if (aliyunRenderView == null) {
            aliyunRenderView = new AliyunRenderView(BaseApplication.getInstance());
            aliyunRenderView.setLoop(true);//设置是否循环播放

        }

        if (notificationManager == null) {
            notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        }

    }

    /**
     * Builds, but does not start, a countdown of hideDelaySeconds * 1000 ms (3000 ms with the
     * default of 3) ticking once a second. Only onFinish matters: it collapses the bar. Callers
     * restart it with cancel() then start() on each interaction, so the bar collapses 3 s after
     * the last touch.
     */
    private void revealTimer() {
        hideTimer = new CountDownTimer(hideDelaySeconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Collapsing is skipped when the bar is already collapsed.
                if (isExpanded) {
                    putawayView();
                }
            }
        };
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.voice_play) {
            // Cancel then start resets the countdown, so tapping play keeps the bar expanded for
            // another full delay.
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer.start();
            }
            //更新语音 播放状态
            if (Build.VERSION.SDK_INT >= 26) {
                initAudioFocusRequest(); // 直接使用 AudioFocusRequest 设置
            } else {
                requestLegacyAudioFocus(); // 旧版 AudioManager 的焦点获取
            }
            // Toggles play/pause after focus is requested, whatever the focus result was.
            updatePlayButton();

        }else if(view.getId()==R.id.voice_head){
            //打开详情页
            openDetailOrExpand();
        }else if(view.getId()==R.id.voice_close){
            //关闭语音
            updateInformation(contentId, BUTTON_CLOSE);
        }

    }

    /**
     * Builds a media/music focus request for full gain that accepts delayed gain and delivers
     * callbacks through the main-thread handler, then submits it. It also stores audioManager,
     * which isMusicActive, releaseAudioFocus and createFloatingWindows check for.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initAudioFocusRequest() {
        audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE); // 获取 AudioManager
        audioAttributes = new AudioAttributes.Builder()  // 创建 AudioAttributes
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)  // 设置焦点请求
                .setAudioAttributes(audioAttributes)                                 // 应用 Attributes
                .setAcceptsDelayedFocusGain(true)                                      // 支持延迟获取焦点
                .setOnAudioFocusChangeListener(this, handler)                          // 设置焦点变化监听器
                .build();

        requestFocusWithRequest(); // 获取焦点
    }
    /**
     * Requests full focus on the music stream. Only a granted result unmutes; a failed result
     * leaves the player's mute state as it was.
     */
    private void requestLegacyAudioFocus() {
        audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);  // 获取 AudioManager
        int result = audioManager.requestAudioFocus(
                this,                      // 焦点变化监听器
                AudioManager.STREAM_MUSIC,    // 流类型，通常为音乐流
                AudioManager.AUDIOFOCUS_GAIN   // 焦点获取模式
        );
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            unmutePlayback(); // 获取焦点成功，继续播放
        }
    }

    /**
     * 展开布局
     */
    public void expandView() {
        // Acts only when the views are bound and the content row is hidden, so repeated calls on
        // an expanded bar do not reset the countdown.
        if (contentLayout != null && contentLayout.getVisibility() != View.VISIBLE) {
            if (hideTimer!=null){
                hideTimer.cancel();
                hideTimer.start();
            }
            // isExpanded is what the hide countdown and openDetailOrExpand consult.
            isExpanded = true;
            closeImage.setVisibility(View.VISIBLE);
            playImage.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);

            leftView.setVisibility(View.VISIBLE);
            // The expanded background follows the current night-mode setting.
            if (SpUtils.isNightMode()) {
                rootLayout.setBackgroundResource(R.drawable.voice_expand_black);
            } else {
                rootLayout.setBackgroundResource(R.drawable.voice_expand_white);
            }
        }
    }

    public void voicePause(){

    }
    /**
     * 打开展开详情页
     */
    private void openDetailOrExpand() {
        // A head tap navigates only when the bar is both scaled and expanded; in every other case
        // it just expands. Example: isScaled true, isExpanded false → first tap expands, a second
        // tap before the countdown ends opens the detail page.
        if(isScaled){
            if(isExpanded){
                // The detail page target is rebuilt from the ids stored in SpUtils, not from the
                // contentId field.
                ContentVoiceBean contentBean = new ContentVoiceBean();
                contentBean.setmContentId(SpUtils.getContentId());
                contentBean.setmContentType(SpUtils.getContentType());
                contentBean.setmTopicId(SpUtils.getTopicId());
                contentBean.setmChannelId(SpUtils.getChannelId());
                contentBean.setmCompId(SpUtils.getCompId());
                contentBean.setmSourcePage(SpUtils.getSourcePage());
                contentBean.setIsRecommend(SpUtils.getIsRecommend());
                ProcessUtils.goToArticleDetailPageVoice(contentBean);
            }else{
                expandView();
            }
        }else{
            expandView();
        }
    }


    /**
     * 创建通知构建器
     */
    private Notification.Builder createNotificationBuilder() {
        // Each call makes a new builder that removes the notification when tapped; the custom view
        // set later replaces the title and text. On API 26+ a notification needs a channel, so a
        // low-importance channel "channel_id" is created and assigned here.
        Notification.Builder builder = new Notification.Builder(contextRef.get())
                .setAutoCancel(true)                //点击之后自动删除通知
                .setContentTitle("消息来了")           //设置通知的标题内容
                .setContentText("消息通知内容")        //设置通知的正文内容
                .setSmallIcon(R.mipmap.icon_logo);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("channel_id", "app_msg", NotificationManager.IMPORTANCE_LOW);
            channel.canBypassDnd();
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setBypassDnd(true);
            channel.setLockscreenVisibility(NotificationManager.VISIBILITY_NO_OVERRIDE);
            channel.setLightColor(Color.RED);
            channel.getAudioAttributes();
            channel.shouldShowLights();
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("channel_id");
        }
        return builder;
    }

    //展开控件
    private void revealControls() {
        if (contentLayout != null && contentLayout.getVisibility() != View.VISIBLE) {
            isExpanded = true;
            closeImage.setVisibility(View.VISIBLE);
            playImage.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);

            leftView.setVisibility(View.VISIBLE);

            if (SpUtils.isNightMode()) {
                rootLayout.setBackgroundResource(R.drawable.voice_expand_black);
            } else {
                rootLayout.setBackgroundResource(R.drawable.voice_expand_white);
            }
        }
    }

    /**
     * 关闭按钮绑定广播
     */
    private PendingIntent createCloseIntent(Context context, String msg) {
        // Request code 3 differs from the play intent's 1. PendingIntents compare by request code
        // and intent, not by extras, so equal codes would let the two buttons share one intent;
        // FLAG_UPDATE_CURRENT refreshes the extras.
        int requestCode = 3;
        Intent intent = new Intent();
        intent.setClass(context, NotificationBrodCast.class);
        intent.putExtra(EXTRA_KEY_MSG, msg);
        intent.putExtra(EXTRA_KEY_ACTION, BUTTON_CLOSE);
        PendingIntent pendingIntent = null;
        // From API 31 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is added there.
        if(Build.VERSION.SDK_INT >= 31) {
            int i = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, i);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return pendingIntent;
    }

    //播放按钮绑定广播
    private PendingIntent createPlayPauseIntent(Context context, String msg) {
        Intent intent = new Intent();
        // Request code 1 keeps this intent distinct from the close intent (code 3) on the same
        // receiver class.
        int requestCode = 1;
        intent.setClass(context, NotificationBrodCast.class);
        intent.putExtra(EXTRA_KEY_MSG, msg);
        intent.putExtra(EXTRA_KEY_ACTION, BUTTON_PLAY);
        PendingIntent pendingIntent = null;
        if(Build.VERSION.SDK_INT >= 31) {
            int i = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, i);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * Does nothing for a null source or missing player. Autoplay is set before preparing so
     * playback starts once the source is ready; a playback-start event is tracked and an error
     * listener is installed that tracks the error message. Each call replaces the previous error
     * listener.
     */
    private void prepareSource(UrlSource source) {
        if (source == null) return;
        if (aliyunRenderView != null) {
            aliyunRenderView.setAutoPlay(true);
            aliyunRenderView.setDataSource(source);
            aliyunRenderView.prepareVoice();
            TrackContentBean params = new TrackContentBean();
            params.setTime_consuming(0);
            params.setPage_name("article_detail_page");
            params.setPage_id("article_detail_page");
            params.setContent_type(String.valueOf(8));
            params.setContent_id(contentId);
            params.setContent_name("");
            CommonTrack.getInstance().audioPositivePybkTrack(params);

            aliyunRenderView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    TrackContentBean params = new TrackContentBean();
                    params.setAudio_error(errorInfo.getMsg());
                    params.setPage_name("article_detail_page");
                    params.setPage_id("article_detail_page");
                    params.setContent_type(String.valueOf(8));
                    params.setContent_id(contentId);
                    params.setContent_name("");
                    CommonTrack.getInstance().audioErrorTrack(params);
                }
            });
        }
    }

    /**
     * Main-looper handler passed to the focus request so focus callbacks run on the UI thread,
     * where the bar's views are changed; it handles no messages itself.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
        }
    };
    /**
     * The notification is shown before the source is set; with an empty path the notification
     * appears but nothing is prepared.
     */
    private void startPlaying() {
        showNotification();

        UrlSource urlSource = new UrlSource();

        if (!TextUtils.isEmpty(path)) {
            urlSource.setUri(path);
            prepareSource(urlSource);
        }
    }

    // 显示自定义布局的通知
    private void showNotification() {
        // A fresh builder is made on each show. updateCurrentActivity adds the tap target and
        // already posts once; the delete intent makes swiping the notification away send the same
        // close broadcast as the close button.
        notificationBuilder = createNotificationBuilder();
        updateCurrentActivity();
        notificationBuilder.setDeleteIntent(createCloseIntent(contextRef.get(), "关闭"));
        final RemoteViews expandedView = new RemoteViews(contextRef.get().getPackageName(), R.layout.music_notification);
        // The name is parsed as HTML, so markup in musicName is rendered rather than shown
        // literally.
        expandedView.setTextViewText(R.id.music_name, Html.fromHtml(musicName, Html.FROM_HTML_MODE_LEGACY));
        expandedView.setTextViewText(R.id.voice_time, time);
        // Playing shows voice_play_black and paused shows voice_pause_black, the same mapping
        // refreshNotification uses.
        if (isPlaying) {
            expandedView.setImageViewResource(R.id.btn_play, R.mipmap.voice_play_black);
        } else {
            expandedView.setImageViewResource(R.id.btn_play, R.mipmap.voice_pause_black);
        }
        expandedView.setImageViewResource(R.id.iv_picture, R.mipmap.voice_head);
        expandedView.setOnClickPendingIntent(R.id.btn_play, createPlayPauseIntent(contextRef.get(), "播放或者暂停"));
        expandedView.setOnClickPendingIntent(R.id.voice_close, createCloseIntent(contextRef.get(), "关闭"));
        notificationBuilder.setCustomContentView(expandedView);
        Notification notification = notificationBuilder.build();
        // A fixed id (id_2, 123) means every notify replaces the one notification and onDestroy
        // can cancel it by the same id.
        int NOTIFICATION_ID = id_2;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Order matters here: views are found and themed, isPlaying is set before startPlaying so the
     * first notification shows the playing icon, the countdown is created by revealTimer before it
     * is started, and the info listener is attached after the source is prepared.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.voice_ll);
        closeImage = view.findViewById(R.id.voice_close);
        playImage = view.findViewById(R.id.voice_play);
        headImage = view.findViewById(R.id.voice_head);
        timeText = view.findViewById(R.id.voice_time);
        totalTimeText = view.findViewById(R.id.voice_time_total);
        leftView = view.findViewById(R.id.leftV);
        contentText = view.findViewById(R.id.voice_content);
        contentLayout = view.findViewById(R.id.voice_content_ll);
        contentText.isFocused();
        closeImage.setOnClickListener(this);
        playImage.setOnClickListener(this);
        headImage.setOnClickListener(this);
        if (SpUtils.isNightMode()) {
            rootLayout.setBackgroundResource(R.drawable.voice_put_away_black);
            playImage.setBackgroundResource(R.mipmap.voice_play_white);
            contentText.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.white));
            timeText.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.white));
            totalTimeText.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.white));
        } else {
            rootLayout.setBackgroundResource(R.drawable.voice_put_away_white);
            playImage.setBackgroundResource(R.mipmap.voice_play_black);
            contentText.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.color_000000));
            timeText.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.color_000000));
            totalTimeText.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.color_555555));
        }

        contentText.setText(Html.fromHtml(musicName, Html.FROM_HTML_MODE_LEGACY));
        // Also lets onPlayerInfo accept position updates from the first one.
        isPlaying = true;
        startPlaying();
        // hideTimer is null until this call, and the next line starts it.
        revealTimer();
        //处理自动隐藏
        hideTimer.start();
        bindInfoListener();
        // Expanding restarts the countdown just started, so the bar opens expanded and collapses
        // after the delay.
        expandView();

    }

    /**
     * The listener belongs to the current player object, so it must be attached again whenever the
     * player is recreated, as initPlayer does.
     */
    private void bindInfoListener() {
        if (aliyunRenderView != null) {
            aliyunRenderView.setOnInfoListener(infoBean -> onPlayerInfo(infoBean));
        }
    }

    /**
     * Handles only CurrentPosition events while playing. Example: position 65000 and duration
     * 180000 set time to formatMs(65000) + "/" + formatMs(180000), update both labels and reissue
     * the notification. Once position reaches duration, an end event is tracked and
     * updatePlayButton flips to paused, after which further events are ignored.
     */
    private void onPlayerInfo(InfoBean infoBean) {
        if (isPlaying) {
            if (infoBean.getCode() == InfoCode.CurrentPosition) {
                int duration = getDuration();
                int currentPosition = (int) infoBean.getExtraValue();
                // Position 0 is skipped so an initial report does not reset the shown time.
                if (currentPosition > 0) {
                    time = TimeUtil.formatMs(currentPosition) + "/" + TimeUtil.formatMs(duration);
                    timeText.setText(TimeUtil.formatMs(currentPosition));
                    totalTimeText.setText("/" + TimeUtil.formatMs(duration));
                    refreshNotification();
                    if (currentPosition >= duration && isPlaying) {
                        TrackContentBean params = new TrackContentBean();
                        params.setDuration(duration);
                        params.setComplet_rate(1);
                        params.setPage_name("article_detail_page");
                        params.setPage_id("article_detail_page");
                        params.setContent_type(String.valueOf(8));
                        params.setContent_id(contentId);
                        params.setContent_name("");
                        CommonTrack.getInstance().audioEndTrack(params);
                        updatePlayButton();
                    }
                }
            }
        }
    }

    /**
     * Sets isPlaying to true before calling updatePlayButton so that its toggle lands on the
     * paused branch when the views are bound: icon to pause, player paused via onStop,
     * notification refreshed.
     */
    private void mutePlayback() {
        Logger.t(getTag()).e("pausePlayback:");
        if (aliyunRenderView != null) {
            aliyunRenderView.setMute(true);
            isPlaying=true;
            updatePlayButton();
        }
    }


    /**
     * Creates the list on first use. The same view can be added twice, in which case it receives
     * onStop twice.
     */
    public void addVideoAndLivePlayerView(VideoAndLivePlayerView view){
        if(videoAndLivePlayerViewArrayList == null){
            videoAndLivePlayerViewArrayList = new ArrayList<>();
        }
        videoAndLivePlayerViewArrayList.add(view);
    }

    /**
     * Abandons focus held by this listener; does nothing while audioManager has never been set by
     * a focus request.
     */
    private void releaseAudioFocus() {
        Logger.t(getTag()).e("playComplete:");
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Only clears the mute flag; it neither starts playback nor changes isPlaying.
     */
    private void unmutePlayback() {
        Logger.t(getTag()).e("playbackNow:");
        if (aliyunRenderView != null) {
            aliyunRenderView.setMute(false);
        }
    }

    /**
     * Needs audioManager and audioFocusRequest from initAudioFocusRequest. Granted unmutes at
     * once; a delayed result sets focusDelayed so a later AUDIOFOCUS_GAIN callback unmutes;
     * failure just records focusGranted as false.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void requestFocusWithRequest() {
        int res = audioManager.requestAudioFocus(audioFocusRequest);
        // Same lock as the focus-change callback, so the flags are written consistently from both
        // paths.
        synchronized (audioFocusLock) {
            if (res == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                focusGranted = false;
            } else if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusGranted = true;
                unmutePlayback();
            } else if (res == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                focusDelayed = true;
                focusGranted = false;
            }
        }
    }


    // 音频焦点变化监听
    @Override
    public void onAudioFocusChange(int i) {

        // Permanent loss clears both flags, so a later gain does not unmute. Transient loss sets
        // pausedByFocusLoss so the matching gain unmutes. Both losses go through mutePlayback,
        // which also pauses. Ducking is delegated to onDuckFocus. Gain unmutes only when one of
        // the flags was set.
        switch (i) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // Mute playback
                synchronized (audioFocusLock) {
                    pausedByFocusLoss = false;
                    focusDelayed = false;
                }
                mutePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Mute playback until focus returns
                synchronized (audioFocusLock) {
                    pausedByFocusLoss = true;
                    focusDelayed = false;
                }
                mutePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                onDuckFocus();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (focusDelayed || pausedByFocusLoss) {
                    synchronized(audioFocusLock) {
                        focusDelayed = false;
                        pausedByFocusLoss = false;
                    }
                    unmutePlayback();
                }
                break;
        }

    }




    /**
     * 创建语音
     * @param musicPath 播放地址
     */
    public void createFloatingWindows(VoiceFloatingView view, String musicPath,String musicName,boolean isScaled) {
        // On API 26+ audioManager is set only by initAudioFocusRequest, which also builds
        // audioFocusRequest, so a non-null manager means the request exists and can be
        // resubmitted.
        if (audioManager != null && Build.VERSION.SDK_INT >= 26) {
            requestFocusWithRequest();
        }
        // Tracks the voice broadcast click before playback starts, using the current contentId.
        TrackContentBean clickTrack = new TrackContentBean();
        clickTrack.setPage_name("article_detail_page");
        clickTrack.setPage_id("article_detail_page");
        clickTrack.setContent_type(String.valueOf(8));
        clickTrack.setContent_id(contentId);
        clickTrack.setContent_name("");
        CommonTrack.getInstance().voiceBroadcastClickTrack(clickTrack);
        // Path and name must be stored before bindViews, which reads both when it starts playback
        // and sets the label.
        path = musicPath;
        this.musicName = musicName;
        SpUtils.getNightMode();
        // The player may have been released by onViewDestroy or onDestroy, so it is recreated
        // looping here.
        if (aliyunRenderView == null) {
            aliyunRenderView = new AliyunRenderView(BaseApplication.getInstance());
            aliyunRenderView.setLoop(true);//设置是否循环播放

        }
        // bindViews creates hideTimer, which the magnet callbacks below rely on.
        bindViews(view.getView());

        // Tapping the floating view restarts the countdown and expands the controls; ending a drag
        // restarts the countdown; removing it records that the bar is no longer visible.
        view.getView().setMagnetViewListener(new VoiceMagnetViewListener() {
            @Override
            public void onClick(VoiceFloatingMagnetView magnetView) {
                hideTimer.cancel();
                hideTimer.start();
                //展开
                revealControls();
            }

            @Override
            public void onEndmove(VoiceFloatingMagnetView magnetView) {
                hideTimer.cancel();
                hideTimer.start();
            }

            @Override
            public void onRemove(VoiceFloatingMagnetView magnetView) {
                isFloatingVisible = false;
            }
        });

    }

    /**
     * 关闭语音
     */
    public void dismiss(Activity activity) {
        // With a null activity nothing happens. Otherwise the floating view is removed and
        // detached from that activity, and the callbacks given to init are unregistered.
        if (activity != null) {
            VoiceFloatingView.get().remove();
            VoiceFloatingView.get().detach(activity);
            activity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * Turns autoplay off, mutes and pauses; isPlaying is left for updatePlayButton to change.
     */
    protected void onStop() {
        if (aliyunRenderView != null) {
            aliyunRenderView.setAutoPlay(false);
            aliyunRenderView.setMute(true);
            aliyunRenderView.pause();
        }
    }

    /**
     * Stops and releases the player and drops it; callers that continue playback must create a new
     * one first.
     */
    protected void onViewDestroy() {
        if (aliyunRenderView != null) {
            aliyunRenderView.stop();
            aliyunRenderView.release();
            aliyunRenderView = null;
        }
    }

    /**
     * Reverses onStop and starts playback, then calls onStop on each registered video and live
     * player view.
     */
    protected void onResume() {
        if (aliyunRenderView != null) {
            aliyunRenderView.setAutoPlay(true);
            aliyunRenderView.setMute(false);
            aliyunRenderView.startVoice();
        }
        asuspendVideoAndLivePlayerView();
    }

    /**
     * ArrayList.remove drops only the first match; nothing happens when the list is null or empty.
     */
    public void remmoveVideoAndLivePlayerView(VideoAndLivePlayerView view){
        if(CommonUtil.isNotEmpty(videoAndLivePlayerViewArrayList)){
            videoAndLivePlayerViewArrayList.remove(view);
        }
    }

    /**
     * Same removal as remmoveVideoAndLivePlayerView, checking only for null.
     */
    public void removeVideoAndLivePlayerView(VideoAndLivePlayerView view){
        if(videoAndLivePlayerViewArrayList != null){
            videoAndLivePlayerViewArrayList.remove(view);
        }
    }

    /**
     * Does nothing when the list is null or empty.
     */
    public void asuspendVideoAndLivePlayerView(){
        if(CommonUtil.isNotEmpty(videoAndLivePlayerViewArrayList)){
            for (VideoAndLivePlayerView videoAndLivePlayerView: videoAndLivePlayerViewArrayList) {
                videoAndLivePlayerView.onStop();
            }
        }
    }



    /**
     * 处理通知栏按钮事件
     */
    public void updateInformation(String contentId, int changes) {
        // Handles actions from the notification receiver and the bar's close button. BUTTON_PLAY
        // toggles playback; BUTTON_CLOSE tears everything down and then removes the bar; other
        // codes such as BUTTON_PREV, BUTTON_NEXT or CONTENT_CLICK change nothing.
        switch (changes) {
            case BUTTON_PLAY:
                updatePlayButton();
                break;
            case BUTTON_CLOSE:
                //清除数据
                onDestroy();
                // onDestroy does not clear contextRef, so the activity from init is still
                // reachable here; if it was collected, get() is null and dismiss does nothing.
                if(contextRef!=null){
                    dismiss((Activity) contextRef.get());
                }
                break;
            default:
                break;
        }
    }


    /**
     * 初始化
     */
    public void init(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks, @NonNull Activity activity, VoiceFloatingView voiceFloatingView, String path, String musicName,boolean isScaled) {
        // Focus is requested only when no AudioManager is held yet, which is on the first init;
        // later calls rely on createFloatingWindows to resubmit the request on API 26+.
        if(audioManager==null){
            if (Build.VERSION.SDK_INT >= 26) {
                initAudioFocusRequest();
            } else {
                requestLegacyAudioFocus();
            }
        }
        // Held weakly so the long-lived singleton does not keep the activity alive.
        contextRef = new WeakReference<>(activity);
        this.activityLifecycleCallbacks = activityLifecycleCallbacks;
        // The parameter shadows the field, hence the qualified this.path. A window is built when
        // no path is stored (first use, or after onDestroy reset it to "") or the new path
        // differs; calling init twice with the same path only updates the context and callbacks.
        if (TextUtils.isEmpty(VoiceBroadcastManagerPicker.this.path)) {
            isOpen = true;
            createFloatingWindows(voiceFloatingView, path, musicName,isScaled);
        } else {
            if (!path.equals(VoiceBroadcastManagerPicker.this.path)){
                isOpen = true;
                createFloatingWindows(voiceFloatingView, path, musicName,isScaled);
            }
        }
    }

    /**
     * 播放时切换页面,需要关闭之前记录的
     * @param path
     * @param musicName
     */
    public void initPlayer(String path, String musicName) {
        // Switches to another item in place. Without bound views only path and name are stored.
        // With views bound, the old player is released and a new looping one created, the label
        // and notification updated, the countdown restarted and the info listener reattached
        // before the new source is prepared with autoplay. isPlaying is left as it was.
        this.path = path;
        this.musicName = musicName;
        if (contentText != null) {
            onViewDestroy();
            if (aliyunRenderView == null) {
                aliyunRenderView = new AliyunRenderView(BaseApplication.getInstance());
                aliyunRenderView.setLoop(true);//设置是否循环播放
            }
            contentText.setText(Html.fromHtml(musicName, Html.FROM_HTML_MODE_LEGACY));
            refreshNotification();
            //处理自动隐藏
            hideTimer.start();
            bindInfoListener();
            UrlSource urlSource = new UrlSource();
            if (!TextUtils.isEmpty(path)) {
                urlSource.setUri(path);
                prepareSource(urlSource);
            }

        }
    }


    /**
     * 实现缩放
     * @param isScaled
     */
    public void voiceScaling(boolean isScaled){

        // Records the scaled state only while the bar is open, and restarts the countdown;
        // isScaled decides whether a head tap can open the detail page.
        if (isOpen) {
            this.isScaled = isScaled;
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer.start();
            }
        }

    }

    /**
     * 收起布局
     */
    public void putawayView() {
        // Collapses only when the views are bound, the play button is still shown and the bar is
        // open.
        if (playImage != null && playImage.getVisibility() != View.GONE&&isOpen) {
            isExpanded = false;
            closeImage.setVisibility(View.GONE);
            playImage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
            leftView.setVisibility(View.GONE);
            if (SpUtils.isNightMode()) {
                rootLayout.setBackgroundResource(R.drawable.voice_put_away_black);
            } else {
                rootLayout.setBackgroundResource(R.drawable.voice_put_away_white);
            }
        }

    }

    /**
     * 更新播放按钮
     */
    public void updatePlayButton() {
        // With either view unbound nothing changes, not even isPlaying. Otherwise the state flips,
        // the icon follows the night-mode setting, the player is paused or resumed, the new state
        // is posted on "video_click_event", and the notification is refreshed.
        if (playImage != null && headImage != null) {
            if (isPlaying) {
                isPlaying = false;
                if (SpUtils.isNightMode()) {
                    playImage.setBackgroundResource(R.mipmap.voice_pause_white);
                } else {
                    playImage.setBackgroundResource(R.mipmap.voice_pause_black);
                }
                onStop();
            } else {
                isPlaying = true;
                if (SpUtils.isNightMode()) {
                    playImage.setBackgroundResource(R.mipmap.voice_play_white);
                } else {
                    playImage.setBackgroundResource(R.mipmap.voice_play_black);
                }
                onResume();
            }
            LiveDataBus.getInstance().with("video_click_event").postValue(isPlaying);
            refreshNotification();
        }
    }

    /**
     * 更新通知栏
     */
    private void refreshNotification() {
        // No-op before the first showNotification. Otherwise the name, time text, play icon and
        // play intent are reapplied to the builder's current view and the result is posted under
        // the same id; it runs on every progress update.
        if (notificationBuilder == null) {
            return;
        }
        Notification notification = notificationBuilder.getNotification();
        RemoteViews expandedView = notification.contentView;
        expandedView.setTextViewText(R.id.music_name, Html.fromHtml(musicName, Html.FROM_HTML_MODE_LEGACY));
        expandedView.setTextViewText(R.id.voice_time, time);
        if (isPlaying) {
            expandedView.setImageViewResource(R.id.btn_play, R.mipmap.voice_play_black);
        } else {
            expandedView.setImageViewResource(R.id.btn_play, R.mipmap.voice_pause_black);
        }
        expandedView.setImageViewResource(R.id.iv_picture, R.mipmap.voice_head);
        expandedView.setOnClickPendingIntent(R.id.btn_play, createPlayPauseIntent(contextRef.get(), "播放或者暂停"));
        int NOTIFICATION_ID = id_2;
        notificationBuilder.setCustomContentView(expandedView);
        notification = notificationBuilder.build();

        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 点击通知栏时跳转到当前页面
     */
    public void updateCurrentActivity() {
        // Runs only once a builder exists and an activity is current. The tap intent targets that
        // activity's class with FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is reused
        // rather than stacked; from API 31 the PendingIntent is made immutable.
        if (notificationBuilder != null) {
            final int NOTIFICATION_RC = -1;
            final int NOTIFICATION_ID = id_2;
            Activity activity = BaseApplication.getInstance().getLifecycleCallbacks().current();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName(BaseApplication.getInstance().getPackageName(),
                    activity.getClass().getName());
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent;
            if(Build.VERSION.SDK_INT >= 31) {
                contentIntent = PendingIntent.getActivity(contextRef.get(), NOTIFICATION_RC, intent, PendingIntent.FLAG_IMMUTABLE);
            }else{
                contentIntent = PendingIntent.getActivity(contextRef.get(), NOTIFICATION_RC, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }


            notificationBuilder.setContentIntent(contentIntent);
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }
    }

    /**
     * Tag used for every Logger call in this class.
     */
    public String getTag() {
        return VoiceBroadcastManagerPicker.class.getSimpleName();
    }

    /**
     * Teardown order: abandon focus, pause, cancel notification id_2, unregister the receiver if
     * registered, release the player, drop the video list, clear the singleton, reset path so the
     * next init builds a new bar, stop the countdown, and post false on "video_click_event".
     * notificationManager must already exist from init().
     */
    public void onDestroy() {
        releaseAudioFocus();
        onStop();
        notificationManager.cancel(id_2);
        if (receiverRegistered) {
            receiverRegistered = false;
            NotificationBrodCast.unRegisterReceiver(BaseApplication.getInstance());
        }
        onViewDestroy();
        if(CommonUtil.isNotEmpty(videoAndLivePlayerViewArrayList)){
            videoAndLivePlayerViewArrayList = null;
        }
        // Code still holding this object keeps using it, but newInstances will now hand out a new
        // one.
        instance = null;
        this.path = "";
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        isOpen = false;
        hideTimer = null;
        isPlaying=false;
        LiveDataBus.getInstance().with("video_click_event").postValue(isPlaying);
    }
    /**
     * False until a focus request has set audioManager; otherwise AudioManager.isMusicActive,
     * which reports any music playing on the device.
     */
    public boolean isMusicActive(){
        return audioManager != null && audioManager.isMusicActive();
    }

    /**
     * 天黑天亮变化
     */
    public void voiceDarkMode() {
        // Re-themes the bar only while open and bound, switching the background, play icon and
        // text colors to the current night-mode setting.
        if (isOpen) {
            if (rootLayout != null) {
                if (SpUtils.isNightMode()) {
                    rootLayout.setBackgroundResource(R.drawable.voice_put_away_black);
                    playImage.setBackgroundResource(R.mipmap.voice_play_white);
                    contentText.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.white));
                    timeText.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.white));
                    totalTimeText.setTextColor(ContextCompat.getColor(contextRef.get(),R.color.rmrb_ffffff_light_color));
                } else {
                    rootLayout.setBackgroundResource(R.drawable.voice_put_away_white);
                    playImage.setBackgroundResource(R.mipmap.voice_play_black);
                    contentText.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.color_000000));
                    timeText.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.color_000000));
                    totalTimeText.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.color_555555));
                }

            }
        }
    }


    /**
     * Focus flags: focusDelayed marks a delayed grant awaiting AUDIOFOCUS_GAIN, focusGranted
     * records the last request result, and pausedByFocusLoss marks a transient loss whose gain
     * should unmute. Writes happen under audioFocusLock.
     */
    boolean focusDelayed = false;
    boolean focusGranted = false;
    boolean pausedByFocusLoss = false;
    /**
     * Null until initAudioFocusRequest or requestLegacyAudioFocus runs.
     */
    private AudioManager audioManager;              // AudioManager，管理焦点获取和释放
    private AudioAttributes audioAttributes;        // 用于描述音频流的 Attributes
    private AudioFocusRequest audioFocusRequest;                // 持有当前的焦点请求

    /**
     * Ducking only logs; the player's volume and mute state are left unchanged.
     */
    private void onDuckFocus(){
        Logger.t(getTag()).e("playDependsYourDear:");
    }
    /**
     * Lock used by requestFocusWithRequest and onAudioFocusChange when writing the focus flags.
     */
    final Object audioFocusLock = new Object();
}
