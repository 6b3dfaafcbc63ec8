/*
 * Wraps one AliPlayer and an optional render view in a FrameLayout. The player is created in the
 * constructor; setSurfaceType adds a TextureView- or SurfaceView-backed child whose surface
 * callbacks hand each new Surface to the player and take it away when destroyed. Almost every
 * other method forwards to the player and becomes a no-op, or returns a default, once release()
 * has nulled it, and nothing creates a new one afterwards. Player state changes are cached in
 * currentState for isPlaying and fanned out to one settable listener plus a list of added ones.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放器与渲染 View 的封装：一个 AliPlayer 加一个 SurfaceView 或 TextureView。
 */
public class AliyunRenderView extends FrameLayout {

    /**
     * Chooses which render view setSurfaceType creates; any value other than TEXTURE_VIEW gets a
     * SurfaceRenderView.
     */
    public enum SurfaceType {
        TEXTURE_VIEW, SURFACE_VIEW
    }

    private AliPlayer aliPlayer;
    private IRenderView renderView;
    /**
     * Latest Surface from the render view, or null when none is live; prepare() hands it to the
     * player again.
     */
    private Surface surface;
    /**
     * Last state reported by the player, reset to idle by release(); isPlaying reads this instead
     * of asking the player.
     */
    private int currentState = IPlayer.idle;
    private IPlayer.OnStateChangedListener stateChangedListener;
    private final List<IPlayer.OnStateChangedListener> stateChangedListeners = new CopyOnWriteArrayList<>();

    public AliyunRenderView(Context context) {
        this(context, null);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    private void initPlayer() {
        // Created once here with the application context; release() nulls it and no path creates
        // another, so a released view cannot play again.
        aliPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        bindStateListener();
    }

    /**
     * 播放器状态由本类记录，再分发给 setOnStateChangedListener 与 addOnStateChangedListener 的监听
     */
    private void bindStateListener() {
        // Each state change first updates currentState, then goes to the single listener and then
        // to each added one, in that order.
        aliPlayer.setOnStateChangedListener(newState -> {
            currentState = newState;
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(newState);
            }
            // The list is copy-on-write, so a listener may add or remove listeners while being
            // notified without disturbing this loop.
            for (IPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onStateChanged(newState);
            }
        });
    }

    public void setSurfaceType(SurfaceType surfaceType) {
        // Calling again swaps the render view: the old child is removed first and the new one
        // fills this layout.
        if (renderView != null) {
            removeView(renderView.getView());
        }
        renderView = surfaceType == SurfaceType.TEXTURE_VIEW ? new TextureRenderView(getContext()) : new SurfaceRenderView(getContext());
        renderView.addRenderCallback(new IRenderView.IRenderCallback() {
            @Override
            public void onSurfaceCreate(Surface s) {
                // The surface is cached as well as set, so it can be given to the player again in
                // prepare().
                surface = s;
                if (aliPlayer != null) {
                    aliPlayer.setSurface(s);
                }
            }

            @Override
            public void onSurfaceDestroyed() {
                // The player's surface is cleared here; TextureRenderView calls this before
                // releasing its Surface.
                surface = null;
                if (aliPlayer != null) {
                    aliPlayer.setSurface(null);
                }
            }

            @Override
            public void onSurfaceChanged(int width, int height) {
                if (aliPlayer != null) {
                    // Only the change is signalled; width and height are not passed on.
                    aliPlayer.surfaceChanged();
                }
            }
        });
        addView(renderView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public IRenderView getIRenderView() {
        return renderView;
    }

    public AliPlayer getAliPlayer() {
        // Null after release().
        return aliPlayer;
    }

    public void setDataSource(UrlSource source) {
        // Each source overload is dropped silently after release().
        if (aliPlayer != null) aliPlayer.setDataSource(source);
    }

    public void setDataSource(VidSts source) {
        if (aliPlayer != null) aliPlayer.setDataSource(source);
    }

    public void setDataSource(VidAuth source) {
        if (aliPlayer != null) aliPlayer.setDataSource(source);
    }

    public void setDataSource(VidMps source) {
        if (aliPlayer != null) aliPlayer.setDataSource(source);
    }

    public void setDataSource(LiveSts source) {
        if (aliPlayer != null) aliPlayer.setDataSource(source);
    }

    /**
     * 以地址作为播放源
     */
    public void setUrl(String url) {
        // Builds a UrlSource holding only the URI; its other settings keep their defaults.
        UrlSource source = new UrlSource();
        source.setUri(url);
        setDataSource(source);
    }

    public void prepare() {
        if (aliPlayer != null) {
            // 重新创建的 Surface 需要再交给播放器
            if (surface != null) aliPlayer.setSurface(surface);
            aliPlayer.prepare();
        }
    }

    /**
     * 语音播报只有声音，不需要渲染 View
     */
    public void prepareVoice() {
        // Skips the surface step, so it works with no render view; startVoice and start both just
        // call start on the player.
        if (aliPlayer != null) aliPlayer.prepare();
    }

    public void startVoice() {
        if (aliPlayer != null) aliPlayer.start();
    }

    public void start() {
        if (aliPlayer != null) aliPlayer.start();
    }

    public void pause() {
        if (aliPlayer != null) aliPlayer.pause();
    }

    public void stop() {
        if (aliPlayer != null) aliPlayer.stop();
    }

    public void reload() {
        if (aliPlayer != null) aliPlayer.reload();
    }

    public void release() {
        // Stops first, detaches the surface, then releases and nulls the player; the added
        // listeners are cleared, but the single one set by setOnStateChangedListener is kept.
        stop();
        if (aliPlayer != null) {
            aliPlayer.setSurface(null);
            aliPlayer.release();
            aliPlayer = null;
        }
        surface = null;
        currentState = IPlayer.idle;
        stateChangedListeners.clear();
    }

    public void clearScreen() {
        if (aliPlayer != null) aliPlayer.clearScreen();
    }

    public boolean isPlaying() {
        // Only the cached started state counts; paused, prepared or any other state reads as not
        // playing.
        return currentState == IPlayer.started;
    }

    public void seekTo(long position, IPlayer.SeekMode seekMode) {
        if (aliPlayer != null) aliPlayer.seekTo(position, seekMode);
    }

    public long getDuration() {
        // Returns 0 after release() instead of failing.
        return aliPlayer == null ? 0 : aliPlayer.getDuration();
    }

    public MediaInfo getMediaInfo() {
        return aliPlayer == null ? null : aliPlayer.getMediaInfo();
    }

    public TrackInfo currentTrack(int type) {
        return aliPlayer == null ? null : aliPlayer.currentTrack(type);
    }

    public void selectExtSubtitle(int trackIndex, boolean select) {
        if (aliPlayer != null) aliPlayer.selectExtSubtitle(trackIndex, select);
    }

    public void setAutoPlay(boolean autoPlay) {
        if (aliPlayer != null) aliPlayer.setAutoPlay(autoPlay);
    }

    public void setLoop(boolean loop) {
        if (aliPlayer != null) aliPlayer.setLoop(loop);
    }

    public boolean isLoop() {
        return aliPlayer != null && aliPlayer.isLoop();
    }

    public void setMute(boolean mute) {
        if (aliPlayer != null) aliPlayer.setMute(mute);
    }

    public void setVolume(float volume) {
        if (aliPlayer != null) aliPlayer.setVolume(volume);
    }

    public float getVolume() {
        return aliPlayer == null ? 0 : aliPlayer.getVolume();
    }

    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
        if (aliPlayer != null) aliPlayer.setScaleMode(scaleMode);
    }

    public IPlayer.ScaleMode getScaleModel() {
        // After release() this reports SCALE_ASPECT_FIT rather than the last mode set.
        return aliPlayer == null ? IPlayer.ScaleMode.SCALE_ASPECT_FIT : aliPlayer.getScaleMode();
    }

    public void setRotateModel(IPlayer.RotateMode rotateMode) {
        if (aliPlayer != null) aliPlayer.setRotateMode(rotateMode);
    }

    public void setMirrorMode(IPlayer.MirrorMode mirrorMode) {
        if (aliPlayer != null) aliPlayer.setMirrorMode(mirrorMode);
    }

    public PlayerConfig getPlayerConfig() {
        return aliPlayer == null ? null : aliPlayer.getConfig();
    }

    public void setPlayerConfig(PlayerConfig config) {
        if (aliPlayer != null) aliPlayer.setConfig(config);
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        if (aliPlayer != null) aliPlayer.setCacheConfig(cacheConfig);
    }

    public void enableHardwareDecoder(boolean enable) {
        if (aliPlayer != null) aliPlayer.enableHardwareDecoder(enable);
    }

    public void setDefaultBandWidth(int bandWidth) {
        if (aliPlayer != null) aliPlayer.setDefaultBandWidth(bandWidth);
    }

    public void updateAuthInfo(VidAuth vidAuth) {
        if (aliPlayer != null) aliPlayer.updateVidAuth(vidAuth);
    }

    public void updateStsInfo(StsInfo stsInfo) {
        if (aliPlayer != null) aliPlayer.updateStsInfo(stsInfo);
    }

    public void snapshot() {
        if (aliPlayer != null) aliPlayer.snapshot();
    }

    public void setOnSnapShotListener(IPlayer.OnSnapShotListener l) {
        if (aliPlayer != null) aliPlayer.setOnSnapShotListener(l);
    }

    /**
     * Listener setters are forwarded at call time, so they must be called before release(); any
     * set afterwards are lost.
     */
    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        if (aliPlayer != null) aliPlayer.setOnPreparedListener(l);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        if (aliPlayer != null) aliPlayer.setOnCompletionListener(l);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        if (aliPlayer != null) aliPlayer.setOnErrorListener(l);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener l) {
        if (aliPlayer != null) aliPlayer.setOnInfoListener(l);
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener l) {
        if (aliPlayer != null) aliPlayer.setOnRenderingStartListener(l);
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) {
        if (aliPlayer != null) aliPlayer.setOnSeekCompleteListener(l);
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener l) {
        if (aliPlayer != null) aliPlayer.setOnVideoSizeChangedListener(l);
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener l) {
        if (aliPlayer != null) aliPlayer.setOnLoadingStatusListener(l);
    }

    public void setOnTrackReadyListenenr(IPlayer.OnTrackReadyListener l) {
        if (aliPlayer != null) aliPlayer.setOnTrackReadyListener(l);
    }

    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener l) {
        if (aliPlayer != null) aliPlayer.setOnTrackChangedListener(l);
    }

    public void setOnSeiDataListener(IPlayer.OnSeiDataListener l) {
        if (aliPlayer != null) aliPlayer.setOnSeiDataListener(l);
    }

    public void setOnSubtitleDisplayListener(IPlayer.OnSubtitleDisplayListener l) {
        if (aliPlayer != null) aliPlayer.setOnSubtitleDisplayListener(l);
    }

    public void setOnVerifyTimeExpireCallback(AliPlayer.OnVerifyTimeExpireCallback c) {
        if (aliPlayer != null) aliPlayer.setOnVerifyTimeExpireCallback(c);
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener l) {
        // Stored here rather than on the player; a new value replaces the old, and null turns it
        // off.
        stateChangedListener = l;
    }

    public void addOnStateChangedListener(IPlayer.OnStateChangedListener l) {
        // Null and duplicates are ignored, so adding the same listener twice still notifies it
        // once.
        if (l != null && !stateChangedListeners.contains(l)) {
            stateChangedListeners.add(l);
        }
    }

    public void removeOnStateChangedListener(IPlayer.OnStateChangedListener l) {
        // Removing a listener that was never added does nothing.
        stateChangedListeners.remove(l);
    }
}
