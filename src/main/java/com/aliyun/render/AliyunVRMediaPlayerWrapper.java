/*
 * Adapts an AliPlayer to draw video into an OpenGL texture. setSurface wraps a GL texture name in
 * a SurfaceTexture and Surface that the player decodes into, each new frame requests a redraw and
 * a progress update, and the renderer latches the frame with doTextureUpdate. Prepare, start,
 * pause, seek and stop are each gated on the state held in a shared StatusHelper, which must be
 * supplied through setStatusHelper before any of them or any player callback runs. Player events
 * move that state (PREPARED, PLAYING, COMPLETE) and are passed on to the optional PlayerCallback
 * and texture size callback.
 */
package com.aliyun.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Base64;
import android.view.Surface;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.HlsKeyGenerator;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.render.constant.AliyunVRStatus;
import com.aliyun.render.utils.StatusHelper;

public class AliyunVRMediaPlayerWrapper
    implements SurfaceTexture.OnFrameAvailableListener,
    IPlayer.OnCompletionListener,
    IPlayer.OnErrorListener,
    IPlayer.OnPreparedListener,
    IPlayer.OnVideoSizeChangedListener,
    IPlayer.OnInfoListener,
    IPlayer.OnSeekCompleteListener {
    public static String TAG = AliyunVRMediaPlayerWrapper.class.getSimpleName();
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private AliPlayer player;
    private StatusHelper statusHelper;
    /**
     * Called on every new frame without a null check, so it must be set before the surface starts
     * delivering frames.
     */
    private AliyunVRViewWrapper.RenderCallBack renderCallBack;
    private PlayerCallback playerCallback;
    private AliyunVRRender.OnTextureSizeChangedCallback textureSizeChangedCallback;
    /**
     * Created on the first start and reused, so every later start registers the same listener
     * instance.
     */
    private HlsKeyGenerator.OnKeyGenerateListener keyGenerateListener;

    /**
     * With no player given, this creates one with auto-play and fill scaling and registers itself
     * for the player's prepared, completion, error, size, info and seek events. A supplied player
     * is used as it is, with none of these listeners attached, so the state changes in onPrepared
     * and onCompletion happen only for a player created here.
     */
    public AliyunVRMediaPlayerWrapper(Context context, AliPlayer aliPlayer) {
        if (aliPlayer == null) {
            player = AliPlayerFactory.createAliPlayer(context);
            setAutoPlay(true);
            IPlayer.ScaleMode mode = IPlayer.ScaleMode.SCALE_TO_FILL;
            if (player != null) {

                PlayerConfig config = player.getConfig();
                player.setConfig(config);
                player.setScaleMode (mode);
            }

            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnInfoListener(this);
            player.setOnSeekCompleteListener(this);
        } else {
            player = aliPlayer;
        }
    }

    /**
     * Latches the newest decoded frame into the texture and copies its 4x4 transform into the
     * caller's 16-float array. Before setSurface has run it does nothing and leaves the array
     * untouched.
     */
    public void doTextureUpdate(float[] mTransformMatrix) {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(mTransformMatrix);
        }
    }

    /**
     * Narrows the player's long position to int; returns 0 when there is no player.
     */
    public int getCurrentPosition() {
        if (player != null) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (player != null) {
            return (int) player.getDuration();
        }
        return 0;
    }

    /**
     * COMPLETE is accepted by none of prepare, start, pause, seekTo or stop, so after completion
     * those calls do nothing. The host is then asked to finish.
     */
    @Override public void onCompletion() {
        statusHelper.setAliyunVRStatus(AliyunVRStatus.COMPLETE);
        if (playerCallback!= null) {
            playerCallback.requestFinish();
        }
    }

    @Override public void onError(ErrorInfo errorInfo) {

    }

    /**
     * Only asks for a redraw and a progress update; the frame itself is consumed later through
     * doTextureUpdate.
     */
    @Override public void onFrameAvailable(SurfaceTexture subSurfaceTexture) {
        renderCallBack.renderImmediately();
        if (playerCallback != null) {
            playerCallback.updateProgress();
        }
    }

    @Override public void onInfo(InfoBean infoBean) {

    }

    /**
     * PREPARED is set first so that the start() below passes its state check and moves the state
     * to PLAYING. updateInfo therefore runs before playback begins.
     */
    @Override public void onPrepared() {
        statusHelper.setAliyunVRStatus(AliyunVRStatus.PREPARED);
        if (playerCallback!= null) {
            playerCallback.updateInfo();
        }
        start();

    }

    @Override public void onSeekComplete() {

    }

    /**
     * Passes the decoded video size on so the renderer can resize its texture. openRemoteFile
     * replaces this listener on the player, so it is reached only until a source is opened.
     */
    @Override public void onVideoSizeChanged(int screenwidth, int screenheight) {
        if (textureSizeChangedCallback != null) {
            textureSizeChangedCallback.notifyTextureSizeChanged(screenwidth, screenheight);
        }
    }

    /**
     * Sets the URL source, then installs a size listener that only resizes the SurfaceTexture
     * buffer to the video size. From then on this class's onVideoSizeChanged and the texture size
     * callback are no longer called. Nothing is prepared here, and any exception is printed and
     * swallowed.
     */
    public void openRemoteFile(String remoteUrl) {
        try {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(remoteUrl);
            if (null != player) {
                player.setDataSource(urlSource);
                player.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(int width, int height) {
                        if (surfaceTexture != null) {
                            surfaceTexture.setDefaultBufferSize(width, height);
                        }

                    }
                });
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IDLE is accepted as well as PLAYING, so pausing before playback has started still leads to
     * PAUSED, from which start() resumes.
     */
    public void pause() {
        AliyunVRStatus aliyunVRStatus = statusHelper.getAliyunVRStatus();
        if (aliyunVRStatus == AliyunVRStatus.PLAYING || aliyunVRStatus == AliyunVRStatus.IDLE) {
            player.pause();
            statusHelper.setAliyunVRStatus(AliyunVRStatus.PAUSED);
        }
    }

    /**
     * Runs only from IDLE or STOPPED and leaves the state unchanged; PREPARED is set later by
     * onPrepared when the player reports that it is ready.
     */
    public void prepare() {
        if (statusHelper.getAliyunVRStatus() == AliyunVRStatus.IDLE
            || statusHelper.getAliyunVRStatus() == AliyunVRStatus.STOPPED) {
            player.prepare();
            player.setAutoPlay(true);
        }
    }

    /**
     * The player is detached from the surface before the Surface and SurfaceTexture are released,
     * so it is not left writing into released objects. Then stop() runs against the current state,
     * and the player is released last.
     */
    public void releaseResource() {
        if (player != null){
            player.setSurface(null);
            if (surface != null) {
                surface.release();
                surface = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            stop();
            player.release();
        }
    }

    /**
     * Seeks only while PLAYING or PAUSED; in any other state the request is dropped without
     * notice.
     */
    public void seekTo(int seekTime) {
        if (player != null) {
            AliyunVRStatus aliyunVRStatus = statusHelper.getAliyunVRStatus();
            if (aliyunVRStatus == AliyunVRStatus.PLAYING || aliyunVRStatus == AliyunVRStatus.PAUSED) {
                player.seekTo(seekTime);
            }
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    /**
     * Sets the size of the frames the player writes into the texture; ignored until setSurface has
     * created one.
     */
    public void setDefaultBufferSize(int screenwidth, int screenheight) {
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(screenwidth, screenheight);
            new StringBuilder().append("onVideoSizeChanged: ")
                .append(screenwidth)
                .append(" ")
                .append(screenheight);
        }
    }

    public void setOnTextureSizeChangedCallback(
        AliyunVRRender.OnTextureSizeChangedCallback textureSizeChangedCallback) {
        this.textureSizeChangedCallback = textureSizeChangedCallback;
    }

    public void setPlayer(AliPlayer player) {
        this.player = player;
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setRenderCallBack(AliyunVRViewWrapper.RenderCallBack renderCallBack) {
        this.renderCallBack = renderCallBack;
    }


    public void setStatusHelper(StatusHelper statusHelper) {
        this.statusHelper = statusHelper;
    }

    /**
     * The new SurfaceTexture and Surface are built around the given GL texture name and handed to
     * the player before the old pair is released. This way the player never holds a released
     * surface while the switch happens.
     */
    public void setSurface(int mSurface) {
        SurfaceTexture oldTexture = surfaceTexture;
        Surface oldSurface = surface;
        surfaceTexture = new SurfaceTexture(mSurface);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        player.setSurface(surface);
        player.surfaceChanged();
        if (oldSurface != null) {
            oldSurface.release();
        }
        if (oldTexture != null) {
            oldTexture.release();
        }
        new StringBuilder().append("setSurface: ").append(mSurface);
    }

    /**
     * The HLS key listener is registered on every call, even when the state check then skips
     * playback. Playback starts only from PREPARED, PAUSED or IDLE, and the state then becomes
     * PLAYING.
     */
    public void start() {
        AliyunVRStatus aliyunVRStatus = statusHelper.getAliyunVRStatus();
        setupHlsKeyGenerator();
        if (aliyunVRStatus == AliyunVRStatus.PREPARED || aliyunVRStatus == AliyunVRStatus.PAUSED
            || aliyunVRStatus == AliyunVRStatus.IDLE) {
            player.start();
            statusHelper.setAliyunVRStatus(AliyunVRStatus.PLAYING);
        }
    }

    /**
     * Leaves STOPPED, the state from which prepare() is allowed again.
     */
    public void stop() {
        AliyunVRStatus aliyunVRStatus = statusHelper.getAliyunVRStatus();
        if (aliyunVRStatus == AliyunVRStatus.PLAYING || aliyunVRStatus == AliyunVRStatus.PREPARED
            || aliyunVRStatus == AliyunVRStatus.PAUSED) {
            player.stop();
            statusHelper.setAliyunVRStatus(AliyunVRStatus.STOPPED);
        }
    }

    /**
     * Every key request, whatever its URL, is answered with the Base64 decoding of one fixed
     * string. The listener is installed on the instance returned by HlsKeyGenerator.getInstance.
     */
    private void setupHlsKeyGenerator() {
        if (keyGenerateListener == null) {
            keyGenerateListener = new HlsKeyGenerator.OnKeyGenerateListener() {
                @Override
                public byte[] getHlsKey(String url) {
                    byte[] key = "iwujoVTH0sgDry4Zow3c+w==".getBytes();
                    byte[] keyValue = Base64.decode(key, Base64.DEFAULT);
                    return keyValue;
                }

                @Override
                public void onHlsKeyInfoInit(String url, int duration) {

                }
            };
        }
        HlsKeyGenerator.getInstance().setOnKeyGenerateListener(keyGenerateListener);
    }

    public AliPlayer getPlayer() {
        return player;
    }

    /**
     * Host hooks: requestFinish fires on completion, updateInfo once the player is prepared, and
     * updateProgress on each new frame.
     */
    public interface PlayerCallback {
        void requestFinish();

        void updateInfo();

        void updateProgress();
    }
}
