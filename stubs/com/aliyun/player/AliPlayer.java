// Stand-in for the Aliyun player SDK's AliPlayer (closed SDK, no registry serves it). It decodes nothing: it
// takes the app's player code through the SDK's states and callbacks, posted on the main looper.
// prepare() checks the address, then reports loading, prepared and (with auto-play) started and the first
// frame; the position runs with elapsed time while started, is reported as CurrentPosition info, and at the
// duration the player loops or completes. The duration comes from a "duration" query parameter (seconds)
// of the address, else a nominal 60 s; the picture size from "width" and "height", else a nominal 1280x720.
// An empty or scheme-less address, or a video id (no VOD back end here), ends in onError.
package com.aliyun.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

public class AliPlayer implements IPlayer {
    public enum Status {Valid, Invalid, Pending}

    public interface OnVerifyTimeExpireCallback {
        Status onVerifySts(StsInfo stsInfo);

        Status onVerifyAuth(VidAuth vidAuth);
    }

    static final long NOMINAL_DURATION = 60_000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private String url;
    private boolean vidSource;
    private int state = idle;
    private boolean autoPlay, loop, mute, startWhenPrepared, rendered;
    private float speed = 1f, volume = 1f;
    private long duration, pos, since;
    private int width, height;
    private MediaInfo mediaInfo;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig;
    private Surface surface;
    private String traceId;
    private int backgroundColor;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnRenderingStartListener renderingStartListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnStateChangedListener stateChangedListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnLoadingStatusListener loadingStatusListener;
    private OnTrackReadyListener trackReadyListener;
    private OnTrackChangedListener trackChangedListener;
    private OnSeiDataListener seiDataListener;
    private OnSubtitleDisplayListener subtitleDisplayListener;
    private OnSnapShotListener snapShotListener;
    private OnVerifyTimeExpireCallback verifyCallback;

    protected AliPlayer() {
    }

    public void setDataSource(UrlSource source) {
        setSource(source == null ? null : source.getUri(), false);
    }

    public void setDataSource(LiveSts source) {
        setSource(source == null ? null : source.getUrl(), false);
    }

    public void setDataSource(VidSts source) {
        setSource(null, true);
    }

    public void setDataSource(VidAuth source) {
        setSource(null, true);
    }

    public void setDataSource(VidMps source) {
        setSource(null, true);
    }

    void setSource(String url, boolean vid) {
        halt();
        state = idle;
        this.url = url;
        vidSource = vid;
        mediaInfo = null;
        pos = 0;
        duration = 0;
    }

    public void prepare() {
        halt();
        mediaInfo = null;
        pos = 0;
        rendered = false;
        setState(initalized);
        final String u = url;
        main.post(() -> {
            if (vidSource || TextUtils.isEmpty(u) || (Uri.parse(u).getScheme() == null && !u.startsWith("/"))) {
                ErrorInfo e = new ErrorInfo();
                e.setCode(vidSource ? ErrorCode.ERROR_SERVER_POP_UNKNOWN : ErrorCode.ERROR_DATASOURCE_EMPTYURL);
                e.setMsg(vidSource ? "no VOD service" : "invalid url: " + u);
                setState(error);
                if (errorListener != null) errorListener.onError(e);
                return;
            }
            if (loadingStatusListener != null) loadingStatusListener.onLoadingBegin();
            duration = NOMINAL_DURATION;
            try {
                String d = Uri.parse(u).getQueryParameter("duration");
                if (d != null) duration = (long) (Double.parseDouble(d) * 1000);
            } catch (RuntimeException ignored) {
            }
            try {
                width = Integer.parseInt(Uri.parse(u).getQueryParameter("width"));
                height = Integer.parseInt(Uri.parse(u).getQueryParameter("height"));
            } catch (RuntimeException e) {
                width = 1280;
                height = 720;
            }
            if (videoSizeChangedListener != null) videoSizeChangedListener.onVideoSizeChanged(width, height);
            mediaInfo = new MediaInfo();
            mediaInfo.setDuration((int) duration);
            mediaInfo.getTrackInfos().add(new TrackInfo());
            if (loadingStatusListener != null) loadingStatusListener.onLoadingEnd();
            if (trackReadyListener != null) trackReadyListener.onTrackReady(mediaInfo);
            setState(prepared);
            if (preparedListener != null) preparedListener.onPrepared();
            if ((autoPlay || startWhenPrepared) && state == prepared) {
                start();
                info(InfoCode.AutoPlayStart, 0);
            }
        });
    }

    public void start() {
        if (state == initalized) {
            startWhenPrepared = true;
        } else if (state == prepared || state == paused || state == completion) {
            if (state == completion) pos = 0;
            since = SystemClock.uptimeMillis();
            setState(started);
            if (!rendered) {
                rendered = true;
                main.post(() -> {
                    if (renderingStartListener != null) renderingStartListener.onRenderingStart();
                });
            }
            main.removeCallbacks(tick);
            main.post(tick);
        }
    }

    public void pause() {
        if (state == started) {
            pos = getCurrentPosition();
            main.removeCallbacks(tick);
            setState(paused);
        }
    }

    public void stop() {
        if (state != idle && state != stopped) {
            halt();
            pos = 0;
            setState(stopped);
        }
    }

    public void release() {
        halt();
        state = idle;
        preparedListener = null;
        completionListener = null;
        errorListener = null;
        infoListener = null;
        renderingStartListener = null;
        seekCompleteListener = null;
        stateChangedListener = null;
        videoSizeChangedListener = null;
        loadingStatusListener = null;
        trackReadyListener = null;
        trackChangedListener = null;
        seiDataListener = null;
        subtitleDisplayListener = null;
        snapShotListener = null;
    }

    /**
     * The SDK loads the stream again; here only a loading begin and end are reported, and the
     * position and state are kept.
     */
    public void reload() {
        if (loadingStatusListener != null) {
            main.post(() -> {
                if (loadingStatusListener != null) {
                    loadingStatusListener.onLoadingBegin();
                    loadingStatusListener.onLoadingEnd();
                }
            });
        }
    }

    public void seekTo(long position) {
        seekTo(position, SeekMode.Inaccurate);
    }

    /**
     * The mode is ignored, so every seek lands exactly on the requested position, whereas the
     * SDK's inaccurate mode moves to a nearby key frame.
     */
    public void seekTo(long position, SeekMode mode) {
        if (state < prepared || state == stopped || state == error) return;
        pos = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        since = SystemClock.uptimeMillis();
        if (state == completion) setState(paused);
        main.post(() -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
            info(InfoCode.CurrentPosition, getCurrentPosition());
        });
    }

    /** Drops pending callbacks of the current run. */
    private void halt() {
        startWhenPrepared = false;
        main.removeCallbacksAndMessages(null);
    }

    private void tick() {
        if (state != started) return;
        long p = getCurrentPosition();
        if (duration > 0 && p >= duration) {
            if (loop) {
                pos = 0;
                since = SystemClock.uptimeMillis();
                info(InfoCode.LoopingStart, 0);
            } else {
                pos = duration;
                info(InfoCode.CurrentPosition, pos);
                setState(completion);
                if (completionListener != null) completionListener.onCompletion();
                return;
            }
        }
        info(InfoCode.CurrentPosition, getCurrentPosition());
        info(InfoCode.BufferedPosition, duration);
        main.postDelayed(tick, 500);
    }

    private void info(InfoCode code, long value) {
        if (infoListener != null) {
            InfoBean bean = new InfoBean();
            bean.setCode(code);
            bean.setExtraValue(value);
            infoListener.onInfo(bean);
        }
    }

    private void setState(int s) {
        state = s;
        if (stateChangedListener != null) stateChangedListener.onStateChanged(s);
    }

    @Override
    public long getCurrentPosition() {
        if (state != started) return pos;
        long p = pos + (long) ((SystemClock.uptimeMillis() - since) * speed);
        return duration > 0 ? Math.min(p, duration) : p;
    }

    public long getDuration() {
        return mediaInfo == null ? 0 : duration;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /**
     * Only TYPE_VOD gives a track, the single placeholder added in prepare(); video, audio and
     * subtitle types give null here, where the SDK gives the stream's current track of that type.
     */
    public TrackInfo currentTrack(int type) {
        return mediaInfo == null || type != TrackInfo.Type.TYPE_VOD.ordinal() ? null : mediaInfo.getTrackInfos().get(0);
    }


    @Override
    public int getVideoWidth() {
        return mediaInfo == null ? 0 : width;
    }

    @Override
    public int getVideoHeight() {
        return mediaInfo == null ? 0 : height;
    }

    public void setSpeed(float speed) {
        pos = getCurrentPosition();
        since = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }


    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * Only stored, since nothing is played; the SDK silences its audio output.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }


    /**
     * Only kept for getVolume; the SDK sets the volume of the audio it plays.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Scale, mirror and rotate modes are only stored here; the SDK applies them when it draws
     * frames.
     */
    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setMirrorMode(MirrorMode mirrorMode) {
        this.mirrorMode = mirrorMode;
    }


    public void setRotateMode(RotateMode rotateMode) {
        this.rotateMode = rotateMode;
    }


    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        if (config != null) this.config = config;
    }

    /**
     * Only stored; the SDK uses this config to cache the played stream on disk.
     */
    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    /**
     * The surface is kept but never drawn on, while the SDK renders the video into it.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }


    public void surfaceChanged() {
    }


    public void clearScreen() {
    }

    public void setVideoBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setMaxAccurateSeekDelta(int delta) {
    }

    /**
     * Ignored, as nothing is decoded; the SDK switches between hardware and software decoding.
     */
    public void enableHardwareDecoder(boolean enable) {
    }

    public void setDefaultBandWidth(int bandWidth) {
    }



    public void selectExtSubtitle(int trackIndex, boolean select) {
    }

    /**
     * Ignored, like updateVidAuth, because no VOD request is ever made here; the SDK uses the new
     * credentials for its later requests.
     */
    public void updateStsInfo(StsInfo stsInfo) {
    }

    public void updateVidAuth(VidAuth vidAuth) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        renderingStartListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        stateChangedListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        loadingStatusListener = l;
    }

    public void setOnTrackReadyListener(OnTrackReadyListener l) {
        trackReadyListener = l;
    }

    public void setOnTrackChangedListener(OnTrackChangedListener l) {
        trackChangedListener = l;
    }

    public void setOnSeiDataListener(OnSeiDataListener l) {
        seiDataListener = l;
    }

    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) {
        subtitleDisplayListener = l;
    }

    public void setOnSnapShotListener(OnSnapShotListener l) {
        snapShotListener = l;
    }

    /** Nothing is decoded, so there is no frame: the listener gets no picture, as on a failed snapshot. */
    public void snapshot() {
        main.post(() -> {
            if (snapShotListener != null) snapShotListener.onSnapShot(null, 0, 0);
        });
    }

    /**
     * Stored but never called here; the SDK calls it when its STS or auth credentials are about to
     * expire.
     */
    public void setOnVerifyTimeExpireCallback(OnVerifyTimeExpireCallback c) {
        verifyCallback = c;
    }
}
