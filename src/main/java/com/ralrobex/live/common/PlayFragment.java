/*
 * Hosts a live or on-demand video player inside a fragment, picks its layout, and overlays a
 * corner watermark image and a placeholder "shim" when a stream is on a pad. Arguments from
 * newInstance are read in initView and drive everything: sourceType, activityLandscape and isVr
 * select which listeners are bound, which URL source rules apply, and whether a
 * GLSurfaceView-based VR player wraps the AliPlayer taken from the render view. Lifecycle
 * callbacks pause, stop and resume the VideoAndLivePlayerView and VR player, and each one returns
 * early once liveEnded is set, whether by a blank URL for source type 3 or by a LiveDataBus finish
 * event. Channel switches arrive through setVideoPlayer and shim events, and both route into
 * updateLiveStateFlag, which either shows the pad image muted or reloads and resumes playback.
 */
package com.ralrobex.live.common;

import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.render.AliyunVRConfigBundle;
import com.aliyun.vr.AliVRPlayer;
import com.aliyun.vr.AliVRPlayerFactory;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.util.PipUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.WatermarkBean;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.LiveBroadcastGasketBean;
import com.ralrobex.kittools.density.DensityUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.common.listener.ScreenModeChangeListener;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.player.listener.OnOrientationChangeListener;
import com.ralrobex.player.listener.OnPipClickListener;
import com.ralrobex.player.listener.OnScreenBrightnessListener;
import com.ralrobex.player.listener.OnShareClickListener;
import com.ralrobex.player.playerutil.PlayHelper;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.VideoAndLivePlayerView;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.NumberUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.image.GlideApp;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlayFragment extends BaseFragment {

    private final boolean disabledFlag = false;
    /**
     * Set on the first onResume, or when a pad is lifted in updateLiveStateFlag, so that later
     * resumes do not set the URL source a second time.
     */
    private boolean hasStarted = false;
    private String url;
    private String vLiveId;
    private int activityLandscape;
    /**
     * Index into vliveBeanList; getLiveStreamingWatermark reads the cached watermark at this
     * position, so it must be within the list's bounds.
     */
    private int vliveIndex = 0;//默认第一个面板
    private String liveBroadcastGasket;//设置底板图
    private boolean isVr = false;
    private boolean showPad;
    private List<VliveBean> vliveBeanList;
    /**
     * Remembers a setIvMore call made before the view exists, so initView can apply it to the
     * player view afterwards.
     */
    private boolean ivMoreVisible = true;
    private FrameLayout liveShimLayout;
    private ImageView shimImage;
    private ImageView cornerSignView;
    private OnPipClickListener pipClickListener;
    private OnShareClickListener shareClickListener;
    private ScreenModeChangeListener screenModeChangeListener;
    WeakBrightnessListener brightnessListener;
    private int sourceType;
    private boolean portraitVideo;
    private VideoAndLivePlayerView videoPlayerView;
    /**
     * Player height for a 16:9 frame at the full screen width, fixed when the fragment is
     * constructed and reused by setPipParams.
     */
    private final int playerHeight;
    private AliPlayer aliPlayer;
    private String liveStreamManagerId;
    /**
     * vr播放器
     */
    public AliVRPlayer mAliyunVRPlayer;
    private AliyunRenderView aliyunRenderView;
    /**
     * Once true, onPause, onStop, onResume, onConfigurationChanged, initPlayHelper and
     * initVrAliyunVRPlayer skip their player work.
     */
    private boolean liveEnded;
    private PlayHelper playHelper;

    public PlayFragment() {
        // The listener holds this fragment only weakly, so the player view keeping the listener
        // does not keep a destroyed fragment reachable.
        brightnessListener = new WeakBrightnessListener(this);
        // Height is the real screen width divided by the 16:9 ratio, truncated to int by the cast.
        double ratio = NumberUtil.divNum(16, 9);
        double height = NumberUtil.divNum(ScreenUtils.getRealWidth(), ratio);
        playerHeight = (int) height;
    }

    /**
     * Forwards a click listener to the player's control view and does nothing before initView or
     * after onDestroyView, when videoPlayerView is null.
     */
    public void getControlViewClick(BaseClickListener baseClickListener) {

        if (videoPlayerView != null) {
            videoPlayerView.getControlViewClick(baseClickListener);
        }
    }

    public void initMultichannelLiveBroadcastChange(BaseClickListener baseClickListener) {

        if (videoPlayerView != null) {
            videoPlayerView.initMultichannelLiveBroadcastChange(baseClickListener);
        }
    }
    /**
     * Full factory: everything is carried in the arguments Bundle and read back by readArguments
     * during initView.
     */
    public static PlayFragment newInstance(int activityLandscape, int sourceType, String title, String url, String vLiveId, String liveBroadcastGasket, boolean isShimImage,boolean isVr,String liveStreamManagerId) {
        PlayFragment playFragment = new PlayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("activity_landscape", activityLandscape);
        bundle.putInt("source_type", sourceType);
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("vLiveId", vLiveId);
        bundle.putString("liveBroadcastGasket", liveBroadcastGasket);
        bundle.putBoolean("showPad", isShimImage);
        bundle.putBoolean("isVr", isVr);
        bundle.putString("liveStreamManagerId", liveStreamManagerId);
        playFragment.setArguments(bundle);
        return playFragment;
    }

    /**
     * Short factory: it omits activity_landscape, vLiveId, liveBroadcastGasket and showPad, so
     * readArguments falls back to landscape 1, a null vLiveId and showPad false.
     */
    public static PlayFragment newInstance(int sourceType, String title, String url,boolean isVr,String liveStreamManagerId) {
        PlayFragment playFragment = new PlayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source_type", sourceType);
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("liveStreamManagerId", liveStreamManagerId);
        bundle.putBoolean("isVr", isVr);
        playFragment.setArguments(bundle);
        return playFragment;
    }

    @Override
    protected String getLogTag() {
        return "PlayFragment";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_play;
    }

    @Override
    protected void initView(View view) {
        // The order below matters: the views must be found before readArguments, which calls into
        // videoPlayerView, and readArguments must set activityLandscape, sourceType and liveEnded
        // before the listener, helper and observer setup branches on them.
        SpUtils.saveLiveLoadTime(System.currentTimeMillis());
        videoPlayerView = ViewUtils.findViewById(view, R.id.playerView);
        liveShimLayout = ViewUtils.findViewById(view, R.id.live_shim);
        shimImage = ViewUtils.findViewById(liveShimLayout, R.id.iv_shim);
        cornerSignView = ViewUtils.findViewById(view, R.id.iv_corner_sign);
        readArguments();
        bindListeners();
        initPlayHelper();
        observeLiveData();
        //开启倒计时的去做；
        videoPlayerView.countdownPlayerError();
        // For landscape mode 2, taps post true on the live_click_view_event bus; VR also wires the
        // shim layout, because the shim can cover the surface.
        if (isVr && activityLandscape == 2) {
            liveShimLayout.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    LiveDataBus.getInstance().with("live_click_view_event", Boolean.class).postValue(true);
                }
            });
            getControlViewClick(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    LiveDataBus.getInstance().with("live_click_view_event", Boolean.class).postValue(true);
                }
            });
        }
        if (!isVr && activityLandscape == 2) {
            getControlViewClick(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    LiveDataBus.getInstance().with("live_click_view_event", Boolean.class).postValue(true);
                }
            });
        }

        // Applies a setIvMore(false) call that arrived before the view was created.
        if (!ivMoreVisible) {
            setIvMore(false);
        }
        // Runs after readArguments, because it needs aliyunRenderView, which is only fetched there
        // for landscape mode 2.
        initVrAliyunVRPlayer();
        if (showPad) {
            updateLiveStateFlag(showPad);
        }
        // Watermark fetching also needs vliveBeanList to be non-empty, so setVliveBeanList must be
        // called before this point for the corner sign to appear.
        if (!TextUtils.isEmpty(liveStreamManagerId) && sourceType == 3 && !liveEnded) {
            //获取直播流水印
            getLiveStreamingWatermark(liveStreamManagerId);
        }
        // A stream that has already ended never shows the corner watermark.
        if (liveEnded) {
            if (cornerSignView.getVisibility() != View.GONE) {
                cornerSignView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up VR playback only for landscape mode 2 with isVr, a render view present and the
     * stream not ended; in that case the player view fills its parent in aspect-fill mode.
     */
    public void initVrAliyunVRPlayer() {
        if (activityLandscape == 2 && isVr && aliyunRenderView != null && !liveEnded) {
            //设置宽高和全屏
            UiUtils.setWH(videoPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            aliPlayer = aliyunRenderView.getAliPlayer();
            aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        }
        // Releases any earlier VR player first, so calling this again does not leave two VR
        // players bound to the surface.
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.releaseResources();
        }
        //VR
        if (activityLandscape == 2 && isVr && aliyunRenderView != null && !liveEnded && aliPlayer != null) {
            GLSurfaceView glSurfaceView = new GLSurfaceView(getContext());
            // Index 0 puts the GL surface first among the player view's children, so it draws
            // beneath the controls and overlays added after it.
            videoPlayerView.addView(glSurfaceView, 0);
            AliyunVRConfigBundle aliyunVRConfigBundle = AliyunVRConfigBundle.newInstance()
                    .setUri(url);
            mAliyunVRPlayer = AliVRPlayerFactory.createAliVRPlayer(getContext())
                    .setConfig(aliyunVRConfigBundle)
                    .setGlSurfaceView(glSurfaceView);
            mAliyunVRPlayer.init(aliPlayer);
            // Touches on the GL surface go to the VR player; handleVrTouch dereferences
            // mAliyunVRPlayer, which is set just above.
            glSurfaceView.setOnTouchListener((v, event) -> handleVrTouch(v, event));
            // Runs this fragment's own pause, stop and resume overrides in order, pausing and then
            // restarting the player view and the new VR player; because onResume runs here,
            // hasStarted becomes true and a later onResume does not set the source again.
            onPause();
            onStop();
            onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (liveEnded) {
            return;
        }
        // Re-lays out the player for the new orientation through PlayHelper.
        refreshPlayerViewMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both the stored helper and whatever PlayHelper.getInstance() returns now, which
        // are the same object when nothing has replaced it since initPlayHelper.
        if (playHelper != null) {
            playHelper.release();
        }
        if (PlayHelper.getInstance() != null) {
            PlayHelper.getInstance().release();
        }
        if (videoPlayerView != null) {
            videoPlayerView.onDestroy();
        }
        if (screenModeChangeListener != null) {
            screenModeChangeListener = null;
        }

        if (shareClickListener != null) {
            shareClickListener = null;
        }

        if (brightnessListener != null) {
            brightnessListener = null;
        }
        if (aliyunRenderView != null) {
            aliyunRenderView.release();
            aliyunRenderView = null;
        }
        // Stops and detaches the surface before release, then nulls the field so observers and
        // listeners that may still fire see no player.
        if (aliPlayer != null) {
            aliPlayer.stop();
            aliPlayer.setSurface(null);
            aliPlayer.release();
            aliPlayer = null;
        }
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.releaseResources();
            mAliyunVRPlayer = null;
        }

        // Detaches the two bus observers registered in observeLiveData for this owner.
        LiveDataBus.getInstance().with("received_live_finish_event", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("received_live_shim_event", LiveBroadcastGasketBean.class).removeObservers(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the player-view reference that initPlayHelper gave to the PlayHelper instance, so
        // it does not keep the destroyed view.
        PlayHelper.getInstance().setPlayerView(null);
        if (videoPlayerView != null) {
            videoPlayerView.endShowNetSpeed();
            videoPlayerView.onDestroy();
            // After this, the public getters return null and every method that guards on
            // videoPlayerView becomes a no-op.
            videoPlayerView = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (liveEnded) {
            return;
        }
        // In picture-in-picture the fragment is paused but still visible, so playback is left
        // running and the method returns before pausing.
        boolean isInPip = PipUtils.isInPictureInPictureMode(getActivity());
        getLogTag();
        ("onPause isInPip:" + isInPip).toString();

        if (isInPip) {
            return;
        }
        if (videoPlayerView != null) {
            videoPlayerView.setAutoPlay(false);
            videoPlayerView.pause();
        }
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (liveEnded) {
            return;
        }
        // Only the first resume sets the URL source, and only when no pad is shown; the pad path
        // starts playback later through updateLiveStateFlag.
        if (!hasStarted) {
            if (!showPad) {
                initUrlSource(url, vliveIndex, showPad);
            }
        }
        hasStarted = true;
        // Source type 3 skips the view-mode refresh on resume.
        if (sourceType != 3) {
            refreshPlayerViewMode();
        }

        // Re-enables autoplay that onPause and onStop turned off.
        if (videoPlayerView != null) {
            videoPlayerView.setAutoPlay(true);
            videoPlayerView.onResume();
        }
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (liveEnded) {
            return;
        }
        // Unlike onPause, this has no picture-in-picture check and always stops the player view
        // for a live stream that has not ended.
        if (videoPlayerView != null) {
            videoPlayerView.setAutoPlay(false);
            videoPlayerView.onStop();
        }
    }

    /**
     * Brightness callback that sets the window brightness and mirrors the value on the player
     * view, doing nothing once the fragment has been collected.
     */
    private static class WeakBrightnessListener implements OnScreenBrightnessListener {
        private WeakReference fragmentRef;

        public WeakBrightnessListener(PlayFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void onScreenBrightness(int screenBrightness) {
            PlayFragment fragment = (PlayFragment) this.fragmentRef.get();
            if (fragment != null) {
                fragment.setWindowBrightness(screenBrightness);
                if (fragment.videoPlayerView != null) {
                    fragment.videoPlayerView.setScreenBrightness(screenBrightness);
                }
            }
        }
    }

    /**
     * Links the PlayHelper instance to this player view and activity; it is skipped for an ended
     * stream, so playHelper stays null and refreshPlayerViewMode does nothing.
     */
    private void initPlayHelper() {
        if (liveEnded) {
            return;
        }
        playHelper = PlayHelper.getInstance();
        if (getPlayerView() != null) {
            playHelper.setPlayerView(getPlayerView());
        }
        playHelper.setContext(getActivity());
    }

    /**
     * Without arguments, every field keeps its default and the player view gets no resource type,
     * landscape mode or title.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        isVr = arguments.getBoolean("isVr", false);
        liveStreamManagerId = arguments.getString("liveStreamManagerId", "");
        // Defaults to 1 when missing, as with the short factory; source_type defaults to 0.
        activityLandscape = arguments.getInt("activity_landscape", 1);
        sourceType = arguments.getInt("source_type");
        // In landscape mode 2 the render view starts hidden; for non-VR streams the video-size
        // listener in bindListeners shows it once the first size is known.
        if (activityLandscape == 2) {
            aliyunRenderView = videoPlayerView.getAliyunRenderView();
            if (aliyunRenderView != null){
                aliyunRenderView.setVisibility(View.GONE);
            }
        }
        url = arguments.getString("url");
        vLiveId = arguments.getString("vLiveId");
        // Pad image and showPad are read only for source type 3; for any other type showPad stays
        // false.
        if (sourceType == 3) {
            liveBroadcastGasket = arguments.getString("liveBroadcastGasket");
            showPad = arguments.getBoolean("showPad");
        }
        String title = arguments.getString("title");
        // Source type 3 with a blank URL is treated as an already-ended live stream; other source
        // types never end here.
        liveEnded = sourceType == 3 && StringUtils.isBlank(url);

        // An ended stream gets resource type 3 and the end view right away, and the player view is
        // stopped.
        if (liveEnded) {
            videoPlayerView.setPlayResourceType(3, isVr);
            videoPlayerView.showLiveEndView();
            videoPlayerView.onStop();
            if (isVr) {
                if (mAliyunVRPlayer != null) {
                    mAliyunVRPlayer.onStop();
                }
            }
        } else {
            videoPlayerView.setPlayResourceType(sourceType, isVr);
        }
        videoPlayerView.setActivityLandscape(activityLandscape);
        videoPlayerView.setTitle(title);

    }

    /**
     * A null source is ignored; otherwise the player is marked for operator play before the source
     * is handed over.
     */
    private void setUrlSource(UrlSource urlSource) {
        if (urlSource == null) {
            return;
        }
        videoPlayerView.setOperatorPlay(true);
        videoPlayerView.setLocalSource(urlSource);

    }

    private boolean handleVrTouch(View view, MotionEvent event) {
        return mAliyunVRPlayer.handleTouchEvent(event);
    }

    /**
     * Switches to another channel: stores its URL, index and id, refreshes the pad state, and sets
     * a new source only when no pad is shown.
     */
    private void drawVideoPlayer(String url, int vliveIndex, String vLiveId, boolean showPad) {
        this.url = url;
        this.vliveIndex = vliveIndex;
        this.vLiveId = vLiveId;
        this.showPad = showPad;
        updateLiveStateFlag(showPad);

        if (!showPad) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            setUrlSource(urlSource);
        }

    }

    /**
     * Channel variant that also stores vLiveId; with VR or source type 3 the source is set only
     * for types 1, 2 and 3, so VR with any other type gets none, while non-VR streams of other
     * types always get a source.
     */
    public void initUrlSource(String url, int vliveIndex, String vLiveId, boolean showPad) {
        this.url = url;
        this.vliveIndex = vliveIndex;
        this.vLiveId = vLiveId;
        this.showPad = showPad;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        if (isVr || sourceType == 3) {
            if (sourceType == 2 || sourceType == 1 || sourceType == 3) {
                setUrlSource(urlSource);
            }
        } else {
            setUrlSource(urlSource);
        }

    }

    /**
     * Variant used by onResume: VR sets the source only for types 1 and 2, and non-VR always sets
     * it.
     */
    public void initUrlSource(String url, int vliveIndex, boolean showPad) {
        this.url = url;
        this.vliveIndex = vliveIndex;
        this.showPad = showPad;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        if (isVr) {
            if (sourceType == 2 || sourceType == 1) {
                setUrlSource(urlSource);
            }
        } else {
            setUrlSource(urlSource);
        }

    }

    /**
     * 刷新播放器模式
     */
    private void refreshPlayerViewMode() {
        if (playHelper != null) {
            playHelper.updatePlayerViewMode();
        }
    }

    /**
     * 监听直播结束/暂停事件
     */
    private void observeLiveData() {
        // Only source type 3 listens for live finish and shim events; other types never receive
        // them.
        if (sourceType != 3) {
            return;
        }
        LiveDataBus.getInstance().with("received_live_finish_event", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                if (isFinish) {
                    // The flag is set even when the view is already gone, so later lifecycle
                    // callbacks still skip their player work.
                    liveEnded = true;
                    if (videoPlayerView == null) {
                        return;
                    }
                    videoPlayerView.showLiveEndView();
                    videoPlayerView.onStop();
                    if (mAliyunVRPlayer != null) {
                        mAliyunVRPlayer.onStop();
                    }
                    if (aliPlayer != null) {
                        aliPlayer.stop();
                    }
                    if (cornerSignView.getVisibility() != View.GONE) {
                        cornerSignView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Shim events need vliveBeanList from setVliveBeanList; every entry whose id matches gets
        // the new showPad, but the visible state changes only when the event's id equals the
        // current vLiveId.
        LiveDataBus.getInstance().with("received_live_shim_event", LiveBroadcastGasketBean.class).observe(this, new Observer<LiveBroadcastGasketBean>() {
            @Override
            public void onChanged(LiveBroadcastGasketBean broadcastGasketBean) {
                if (videoPlayerView == null) {
                    return;
                }
                if (vliveBeanList == null) {
                    return;
                }
                if (CommonUtil.isNotEmpty(vliveBeanList)) {
                    int size = vliveBeanList.size();
                    String vliveId = broadcastGasketBean.getVliveId();
                    boolean showPad = broadcastGasketBean.isShowPad();
                    for (int i = 0; i < size; i++) {
                        // Each VliveBean needs a non-null vliveId, since equals is called on it.
                        if (vliveBeanList.get(i).getVliveId().equals(vliveId)) {
                            vliveBeanList.get(i).setShowPad(showPad);
                        }
                    }
                    if (vliveId.equals(vLiveId)) {
                        updateLiveStateFlag(showPad);
                    }
                }
            }
        });
    }

    /**
     * Acts only for source types 1 and 3: VR toggles the shim layout and the AliPlayer directly,
     * while non-VR toggles the player view's own shim and restarts playback when the pad is
     * lifted.
     */
    private void updateLiveStateFlag(boolean showPad) {
        if (sourceType == 3 || sourceType == 1) {
            // VR with a pad: loads the pad image into the shim and mutes and pauses the AliPlayer
            // so nothing plays behind it.
            if (isVr && showPad) {
                //这里用liveBroadcastGasket
                ImageUtils.getInstance().loadImage(shimImage, liveBroadcastGasket, R.mipmap.rmrb_placeholder_default_v_big);
                liveShimLayout.setVisibility(View.VISIBLE);
                if (aliPlayer != null) {
                    aliPlayer.setMute(true);
                    aliPlayer.pause();
                }
            } else if (isVr && !showPad) {
                liveShimLayout.setVisibility(View.GONE);
                if (aliPlayer != null) {
                    //重新设置数据源
                    aliPlayer.reload();
                    aliPlayer.start();
                    aliPlayer.setMute(false);
                    onPause();
                    onStop();
                    onResume();
                }
            } else {
                // Non-VR with a pad: the player view shows the pad image itself and its render
                // view is muted.
                if (showPad) {
                    videoPlayerView.showLiveShimView(liveBroadcastGasket);
                    videoPlayerView.setMuteAliyunRenderView(true);
                } else {
                    videoPlayerView.hideLiveShimView(liveBroadcastGasket);
                    // Non-VR without a pad: sets the source through the four-argument
                    // initUrlSource, unmutes it, and marks hasStarted so a later onResume does not
                    // set it again.
                    initUrlSource(url, vliveIndex, vLiveId, showPad);
                    videoPlayerView.setMuteAliyunRenderView(false);
                    hasStarted = true;
                    if (!isVr) {
                        if (sourceType != 3) {
                            refreshPlayerViewMode();
                        }
                    }
                    if (videoPlayerView != null) {
                        videoPlayerView.setAutoPlay(true);
                        videoPlayerView.onResume();
                    }

                }
            }
        }
    }

    /**
     * The brightness listener is always bound; landscape mode 2 binds only a video-size handler,
     * while other modes bind orientation, share and picture-in-picture forwarding.
     */
    private void bindListeners() {
        videoPlayerView.setOnScreenBrightnessListener(brightnessListener);
        if (activityLandscape == 2) {
            videoPlayerView.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(int width, int height) {
                    if (isVr) {
                        return;
                    }
                    aliyunRenderView = videoPlayerView.getAliyunRenderView();
                    if (aliyunRenderView == null) {
                        return;
                    }
                    if (width > height) {
                        videoPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                        final double num = NumberUtil.divNum(16, 9);
                        final double h = NumberUtil.divNum(ScreenUtils.getRealWidth(), num);
                        UiUtils.setWH(videoPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, (int) h);
                        UiUtils.setTopMargin(videoPlayerView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp180));
                        portraitVideo = true;
                    } else {
                        videoPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                        UiUtils.setWH(videoPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        UiUtils.setTopMargin(videoPlayerView, 0);
                        portraitVideo = false;
                    }
                    // Shows the render view that readArguments hid, now that the frame size and
                    // layout are known.
                    if (aliyunRenderView.getVisibility() == View.GONE) {
                        aliyunRenderView.setVisibility(View.VISIBLE);
                    }

                }
            });
        } else {
            videoPlayerView.setOrientationChangeListener(new OnOrientationChangeListener() {
                @Override
                public void orientationChange(boolean fromPortrait, AliyunScreenMode currentMode) {
                    if (!fromPortrait) {
                        return;
                    }
                    screenModeChangeListener.onChangeToScreenMode(currentMode);
                }
            });

            videoPlayerView.setOnShareClickListener(new OnShareClickListener() {
                @Override
                public void onShareClick() {
                    if (shareClickListener != null) {
                        shareClickListener.onShareClick();
                    }
                }
            });

            videoPlayerView.setOnPipClickListener(new OnPipClickListener() {
                @Override
                public boolean onClick() {
                    if (pipClickListener != null) {
                        return pipClickListener.onClick();
                    }
                    return false;
                }
            });
        }
        //播放失败，清空右上角相关信息
        videoPlayerView.setmOutErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                if (cornerSignView.getVisibility() != View.GONE) {
                    cornerSignView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uses the watermark cached on the current VliveBean when there is one, and otherwise requests
     * it for this manager id; the fetched bean is displayed but not stored back into the list.
     */
    public void getLiveStreamingWatermark(String liveStreamManagerId) {
        if (CommonUtil.isEmpty(vliveBeanList)) {
            return;
        }
        WatermarkBean watermarkBean;
        if (vliveBeanList.get(vliveIndex).getWatermarkBean() != null) {
            watermarkBean = vliveBeanList.get(vliveIndex).getWatermarkBean();
            // VR always uses the vertical layout with landscape 2, which selects its case 5 or 6
            // positions; non-VR uses the horizontal layout for 1 and the vertical one for 2, and
            // any other value shows nothing.
            if (isVr) {
                setIvCornerSignChangeVerticalScreen(watermarkBean, 2, false);
                return;
            }
            if (activityLandscape == 1) {
                setIvCornerSignChangeHorizontalScreen(watermarkBean, activityLandscape, false);
                return;
            }

            if (activityLandscape == 2) {
                setIvCornerSignChangeVerticalScreen(watermarkBean, activityLandscape, false);
            }
            return;
        }
        // The network result is applied with the same rules as the cached one, and error codes
        // handled by dealSpecialCode are ignored.
        CommonNetUtils.getInstance().getWatermark(liveStreamManagerId, activityLandscape, new BaseObserver<WatermarkBean>() {
            @Override
            protected void onSuccess(WatermarkBean watermarkBean) {
                if (watermarkBean == null) {
                    return;
                }
                if (isVr) {
                    setIvCornerSignChangeVerticalScreen(watermarkBean, 2, false);
                    return;
                }
                if (activityLandscape == 1) {
                    setIvCornerSignChangeHorizontalScreen(watermarkBean, activityLandscape, false);
                    return;
                }

                if (activityLandscape == 2) {
                    setIvCornerSignChangeVerticalScreen(watermarkBean, activityLandscape, false);
                }

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });

    }


    /**
     * The player reports brightness on a 0 to 100 scale, and the window takes 0.0 to 1.0, so 50
     * becomes 0.5f.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 100.0f;
        window.setAttributes(lp);
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        shareClickListener = onShareClickListener;
    }

    public void setScreenModeChangeListener(ScreenModeChangeListener screenModeChangeListener) {
        this.screenModeChangeListener = screenModeChangeListener;
    }

    public void setOnPipClickListener(OnPipClickListener listener) {
        pipClickListener = listener;
    }

    /**
     * Applies only in picture-in-picture for a stream whose portraitVideo flag is set: landscape
     * makes the view fill its parent, and otherwise it gets the 16:9 playerHeight and the same top
     * margin the size listener uses.
     */
    public void setPipParams(boolean isInPip, boolean isLand) {
        if (isInPip && portraitVideo) {
            if (isLand) {
                UiUtils.setWH(videoPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                UiUtils.setTopMargin(videoPlayerView, 0);
            } else {
                UiUtils.setWH(videoPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
                UiUtils.setTopMargin(videoPlayerView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp180));
            }
        }
    }

    public void setPipLayout(boolean isInPip) {
        videoPlayerView.setPipLayout(isInPip);
    }


    /**
     * Both getters return the same view, which is null before initView and after onDestroyView.
     */
    public VideoAndLivePlayerView getPlayerView() {
        return videoPlayerView;
    }


    public VideoAndLivePlayerView getVideoPlayerView() {
        return videoPlayerView;
    }


    /**
     * Must be called before initView for the watermark lookup, and before shim events arrive for
     * them to take effect.
     */
    public void setVliveBeanList(List<VliveBean> vliveBeanList) {
        this.vliveBeanList = vliveBeanList;
    }

    public void setVideoPlayer(String url, int index, String vLiveId, boolean showPad) {
        drawVideoPlayer(url, index, vLiveId, showPad);
    }

    /**
     * Stores the flag even with no view yet, so initView can apply it later.
     */
    public void setIvMore(boolean flag) {
        this.ivMoreVisible = flag;
        if (videoPlayerView != null) {
            videoPlayerView.setIvMore(flag);
        }
    }


    /**
     * Loads the watermark image and, only for landscape 1, positions it by corner and isNet;
     * corners other than topLeft or topRight, or other landscape values, leave the image
     * unpositioned and its visibility unchanged.
     */
    public void setIvCornerSignChangeHorizontalScreen(WatermarkBean watermarkBean, int activityLandscape, boolean isNet) {

        if (watermarkBean == null) {
            return;
        }
        // A disabled stream logo returns before anything is loaded.
        if (!watermarkBean.isStreamLogoSwitch()) {
            return;
        }
        ImageUtils.getInstance().loadImage(cornerSignView, watermarkBean.getImageUrl());
        String sourceWhere;
        // Each later check overwrites sourceWhere, giving cases 1 and 2 for topLeft and topRight
        // without isNet, and 3 and 4 with it; getLiveStreamingWatermark always passes isNet false.
        if (activityLandscape == 1 && watermarkBean.getCorner().equals("topLeft") && !isNet) {
            sourceWhere = "1";
        } else {
            sourceWhere = "";
        }
        if (activityLandscape == 1 && watermarkBean.getCorner().equals("topRight") && !isNet) {
            sourceWhere = "2";
        }
        if (activityLandscape == 1 && watermarkBean.getCorner().equals("topLeft") && isNet) {
            sourceWhere = "3";
        }
        if (activityLandscape == 1 && watermarkBean.getCorner().equals("topRight") && isNet) {
            sourceWhere = "4";
        }
        // Case 1: the X offset is a percentage of the screen width, so getRealWidth 1080 with
        // appXOffset "10" gives a 108-pixel start margin; the top margin is the rmrb_dp20 size
        // plus the Y percentage of the 16:9 height.
        if ("1".equals(sourceWhere)) {
            double ratio = NumberUtil.divNum(16, 9);
            double height = NumberUtil.divNum(ScreenUtils.getRealWidth(), ratio);
            //设置图片容器的高度是根据字符串，需要将dp转换成px
            int dp = DensityUtils.INSTANCE.dip2px(getContext(), Float.valueOf(watermarkBean.getAppContainerH()));
            UiUtils.setWH(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, dp);
            float startDistance = (float) ((double) ScreenUtils.getRealWidth() * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setStartMargin(cornerSignView, (int) (startDistance));
            UiUtils.setTopMargin(cornerSignView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp20) + (int) (height * ((Float.valueOf(watermarkBean.getAppYOffset()) / 100))));
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        } else if ("2".equals(sourceWhere)) {
            double ratio = NumberUtil.divNum(16, 9);
            double height = NumberUtil.divNum(ScreenUtils.getRealWidth(), ratio);
            //设置靠右
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cornerSignView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerSignView.setLayoutParams(layoutParams);
            //设置图片容器的高度是根据字符串，需要将dp转换成px
            int dp = DensityUtils.INSTANCE.dip2px(getContext(), Float.valueOf(watermarkBean.getAppContainerH()));
            UiUtils.setWH(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, dp);
            float endDistance = (float) ((double) ScreenUtils.getRealWidth() * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setTopMargin(cornerSignView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp20) + (int) (height * ((Float.valueOf(watermarkBean.getAppYOffset()) / 100))));
            UiUtils.setEndMargin(cornerSignView, (int) (endDistance));
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        } else if ("3".equals(sourceWhere)) {
            //设置图片容器的高度是根据字符串，需要将dp转换成px
            int dp = DensityUtils.INSTANCE.dip2px(getContext(), Float.valueOf(watermarkBean.getAppContainerH()) * Float.valueOf(watermarkBean.getAppScreenRatio()));
            UiUtils.setWH(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, dp);
            double height = ScreenUtils.getRealHeight();
            UiUtils.setTopMargin(cornerSignView, (int) (height * ((Float.valueOf(watermarkBean.getAppYOffset()) / 100))));
            float startDistance = (float) ((double) ScreenUtils.getRealWidth() * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setStartMargin(cornerSignView, (int) startDistance);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        } else if ("4".equals(sourceWhere)) {
            //设置靠右
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cornerSignView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerSignView.setLayoutParams(layoutParams);
            //设置图片容器的高度是根据字符串，需要将dp转换成px
            int dp = DensityUtils.INSTANCE.dip2px(getContext(), Float.valueOf(watermarkBean.getAppContainerH()) * Float.valueOf(watermarkBean.getAppScreenRatio()));
            UiUtils.setWH(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, dp);
            double width = ScreenUtils.getRealWidth();
            double height = ScreenUtils.getRealHeight();
            UiUtils.setTopMargin(cornerSignView, (int) (height * ((Float.valueOf(watermarkBean.getAppYOffset()) / 100))));
            float endDistance = (float) (width * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setEndMargin(cornerSignView, (int) endDistance);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Like the horizontal variant, but it also handles landscape 2 (cases 5 and 6), loads the
     * image through GlideApp, and adds the larger rmrb_dp200 size to the top margin in cases 1 and
     * 2.
     */
    public void setIvCornerSignChangeVerticalScreen(WatermarkBean watermarkBean, int activityLandscape, boolean isNet) {
        if (watermarkBean == null) {
            return;
        }
        if (!watermarkBean.isStreamLogoSwitch()) {
            return;
        }
        GlideApp.with(AppContext.getContext())
                .load(watermarkBean.getImageUrl())
                .into(cornerSignView);
        String sourceWhere;
        if (activityLandscape == 1 && watermarkBean.getCorner().equals("topLeft") && !isNet) {
            sourceWhere = "1";
        } else {
            sourceWhere = "";
        }
        if (activityLandscape == 1 && watermarkBean.getCorner().equals("topRight") && !isNet) {
            sourceWhere = "2";
        }
        if (activityLandscape == 1 && watermarkBean.getCorner().equals("topLeft") && isNet) {
            sourceWhere = "3";
        }
        if (activityLandscape == 1 && watermarkBean.getCorner().equals("topRight") && isNet) {
            sourceWhere = "4";
        }
        // Landscape 2 ignores isNet only in the sense that true gives no case, so the image loads
        // but is not positioned.
        if (activityLandscape == 2 && watermarkBean.getCorner().equals("topLeft") && !isNet) {
            sourceWhere = "5";
        }
        if (activityLandscape == 2 && watermarkBean.getCorner().equals("topRight") && !isNet) {
            sourceWhere = "6";
        }
        if ("1".equals(sourceWhere)) {
            //设置图片容器的高度是根据字符串，需要将dp转换成px
            int dp = DensityUtils.INSTANCE.dip2px(getContext(), Integer.valueOf(watermarkBean.getAppContainerH()));
            UiUtils.setWH(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, dp);
            double ratio = NumberUtil.divNum(16, 9);
            double width = ScreenUtils.getRealWidth();
            double height = NumberUtil.divNum(width, ratio);
            float startDistance = (float) (width * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setStartMargin(cornerSignView, (int) startDistance);
            UiUtils.setTopMargin(cornerSignView, getContext().getResources().getDimensionPixelSize(R.dimen.rmrb_dp200) + (int) (height * ((Float.valueOf(watermarkBean.getAppYOffset()) / 100))));
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }

        } else if ("2".equals(sourceWhere)) {
            //设置靠右
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cornerSignView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerSignView.setLayoutParams(layoutParams);
            //设置图片容器的高度是根据字符串，需要将dp转换成px
            int dp = DensityUtils.INSTANCE.dip2px(getContext(), Float.valueOf(watermarkBean.getAppContainerH()));
            UiUtils.setWH(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, dp);
            double ratio = NumberUtil.divNum(16, 9);
            double width = ScreenUtils.getRealWidth();
            double height = NumberUtil.divNum(width, ratio);
            float endDistance = (float) (width * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setTopMargin(cornerSignView, getContext().getResources().getDimensionPixelSize(R.dimen.rmrb_dp200) + (int) (height * ((Float.valueOf(watermarkBean.getAppYOffset()) / 100))));
            UiUtils.setEndMargin(cornerSignView, (int) endDistance);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        } else if ("3".equals(sourceWhere)) {
            //设置图片容器的高度是根据字符串，需要将dp转换成px
            int dp = DensityUtils.INSTANCE.dip2px(getContext(), Float.valueOf(watermarkBean.getAppContainerH()) * Float.valueOf(watermarkBean.getAppScreenRatio()));
            UiUtils.setWH(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, dp);
            double width = ScreenUtils.getRealWidth();
            double height = ScreenUtils.getRealHeight();
            UiUtils.setTopMargin(cornerSignView, (int) (height * ((Float.valueOf(watermarkBean.getAppYOffset()) / 100))));
            float startDistance = (float) (width * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setStartMargin(cornerSignView, (int) startDistance);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        } else if ("4".equals(sourceWhere)) {
            //设置靠右
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cornerSignView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerSignView.setLayoutParams(layoutParams);
            //设置图片容器的高度是根据字符串，需要将dp转换成px
            int dp = DensityUtils.INSTANCE.dip2px(getContext(), Float.valueOf(watermarkBean.getAppContainerH()) * Float.valueOf(watermarkBean.getAppScreenRatio()));
            UiUtils.setWH(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, dp);
            double width = ScreenUtils.getRealWidth();
            double height = ScreenUtils.getRealHeight();
            UiUtils.setTopMargin(cornerSignView, (int) (height * ((Float.valueOf(watermarkBean.getAppYOffset()) / 100))));
            float endDistance = (float) (width * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setEndMargin(cornerSignView, (int) endDistance);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        } else if ("5".equals(sourceWhere)) {
            //设置图片容器的高度是根据字符串，需要将dp转换成px
            int dp = DensityUtils.INSTANCE.dip2px(getContext(), Float.valueOf(watermarkBean.getAppContainerH()));
            UiUtils.setWH(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, dp);
            double width = ScreenUtils.getRealWidth();
            double height = ScreenUtils.getRealHeight();
            float startDistance = (float) (width * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setStartMargin(cornerSignView, (int) startDistance);
            UiUtils.setTopMargin(cornerSignView, (int) (height * ((Float.valueOf(watermarkBean.getAppYOffset()) / 100))));
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }

        } else if ("6".equals(sourceWhere)) {
            //设置靠右
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cornerSignView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cornerSignView.setLayoutParams(layoutParams);
            //设置图片容器的高度是根据字符串，需要将dp转换成px
            int dp = DensityUtils.INSTANCE.dip2px(getContext(), Float.valueOf(watermarkBean.getAppContainerH()));
            UiUtils.setWH(cornerSignView, ViewGroup.LayoutParams.WRAP_CONTENT, dp);
            double width = ScreenUtils.getRealWidth();
            double height = ScreenUtils.getRealHeight();
            float endDistance = (float) (width * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setTopMargin(cornerSignView, (int) (height * ((Float.valueOf(watermarkBean.getAppYOffset()) / 100))));
            UiUtils.setEndMargin(cornerSignView, (int) endDistance);
            if (cornerSignView.getVisibility() != View.VISIBLE) {
                cornerSignView.setVisibility(View.VISIBLE);
            }
        }
    }

}
