/*
 * Implements the AliVRPlayer facade, which binds a GLSurfaceView, an AliyunVRRender and, for
 * video, an AliyunVRMediaPlayerWrapper, all sharing one StatusHelper. Callers set up the GL view,
 * config and angle listeners first and then call init, because setupView reads those fields once
 * to build the player, renderer and TouchHelper. The host lifecycle methods turn activity events
 * into player calls gated on the shared status. In image mode no media player exists, so those
 * methods leave playback alone.
 */
package com.aliyun.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.aliyun.player.AliPlayer;
import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.render.constant.AliyunVRStatus;
import com.aliyun.render.utils.BitmapUtils;
import com.aliyun.render.utils.StatusHelper;
import com.aliyun.vr.AliVRPlayer;
import com.aliyun.vr.VRSensorAngleChangeListener;
import com.aliyun.vr.VRTouchAngleChangeListener;

public class AliyunVRViewWrapper implements AliVRPlayer {
    private AliyunVRMediaPlayerWrapper mediaPlayerWrapper;
    private GLSurfaceView glSurfaceView;
    private Context context; //上下文对象
    /**
     * Path or URI string, from the constructor or from setConfig; init parses it into a Uri.
     */
    private String filePath;  // uri
    private Bitmap bitmap;
    private AliyunVRRender render;
    private StatusHelper statusHelper;
    private TouchHelper touchHelper;
    /**
     * Both listeners are read only by init, so setting them later never reaches the renderer or
     * the TouchHelper.
     */
    private VRSensorAngleChangeListener sensorAngleChangeListener;
    private VRTouchAngleChangeListener touchAngleChangeListener;

    /**
     * Decides in setupView whether a media player or a bitmap feeds the renderer.
     */
    private boolean imageMode;

    private int mimeType;

    /**
     * Needs setGlSurfaceView to have run. The GL view pauses first, and playback pauses only from
     * PLAYING or IDLE, the same states pause() accepts.
     */
    @Override
    public void onPause() {
        glSurfaceView.onPause();
        if (mediaPlayerWrapper != null
            && (statusHelper.getAliyunVRStatus() == AliyunVRStatus.PLAYING
            || statusHelper.getAliyunVRStatus() == AliyunVRStatus.IDLE)) {
            mediaPlayerWrapper.pause();
        }

    }

    @Override
    public void onPrepare() {
        if (mediaPlayerWrapper != null) {
            if ((statusHelper.getAliyunVRStatus() == AliyunVRStatus.STOPPED)
                || statusHelper.getAliyunVRStatus() == AliyunVRStatus.IDLE) {
                mediaPlayerWrapper.prepare();
            }
        }
    }

    /**
     * Resumes GL drawing, then resumes playback from PAUSED or IDLE. Starting from PREPARED is
     * left to onPrepared.
     */
    @Override
    public void onResume() {
        glSurfaceView.onResume();

        if (mediaPlayerWrapper != null) {
            if ((statusHelper.getAliyunVRStatus() == AliyunVRStatus.PAUSED)
                || statusHelper.getAliyunVRStatus() == AliyunVRStatus.IDLE) {
                mediaPlayerWrapper.start();
            }
        }
    }

    @Override
    public void onStart() {
        if (mediaPlayerWrapper != null) {
            if (statusHelper.getAliyunVRStatus() == AliyunVRStatus.IDLE) {
                mediaPlayerWrapper.start();
            }

        }
    }

    /**
     * Stops from PLAYING, PREPARED or PAUSED and leaves STOPPED, so a later onPrepare can prepare
     * the source again.
     */
    @Override
    public void onStop() {

        if (mediaPlayerWrapper != null) {
            if ((statusHelper.getAliyunVRStatus() == AliyunVRStatus.PLAYING)
                || (statusHelper.getAliyunVRStatus() == AliyunVRStatus.PREPARED)
                || (statusHelper.getAliyunVRStatus() == AliyunVRStatus.PAUSED)) {
                mediaPlayerWrapper.stop();
            }
        }
    }

    /**
     * The wrapper is set to null after release, so the lifecycle methods stop touching the freed
     * player. render is used without a check, so this needs a prior init.
     */
    @Override
    public void releaseResources() {
        if (mediaPlayerWrapper != null) {
            mediaPlayerWrapper.releaseResource();
            mediaPlayerWrapper = null;
        }
        if (render.getSpherePlugin() != null) {
            render.getSpherePlugin().getSensorEventHandler().releaseResources();
        }
    }

    /**
     * The order of steps matters here. The GL ES version must be set before setRenderer. IDLE is
     * recorded before prepare() so that its IDLE/STOPPED check passes. The renderer is built after
     * the bitmap is loaded so that it receives the loaded value.
     */
    private void setupView(Context context, Uri uri, AliPlayer aliPlayer) {

        glSurfaceView.setEGLContextClientVersion(2);

        statusHelper = new StatusHelper(context);  //新建一个状态帮助类
        if (!imageMode) {  //如果不是图片模式
            mediaPlayerWrapper = new AliyunVRMediaPlayerWrapper(context, aliPlayer);
            mediaPlayerWrapper.setStatusHelper(statusHelper);
            mediaPlayerWrapper.setRenderCallBack(new RenderCallBack() {
                @Override
                public void renderImmediately() {
                    glSurfaceView.requestRender();
                }
            });

            //给mediplayer设置当前状态
            statusHelper.setAliyunVRStatus(AliyunVRStatus.IDLE);

            // The source is opened and prepared only when a URI was given; otherwise the player
            // stays IDLE until openRemoteFile and onPrepare are called.
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                mediaPlayerWrapper.openRemoteFile(uri.toString());
                mediaPlayerWrapper.prepare();
            }
        }
        //如果是图片模式
        if (imageMode) {
            // The bitmap source comes from the MIME flags. Bit 1 loads filePath from assets.
            // Otherwise bit 2 loads a raw resource whose id is the URI's last path segment, so a
            // URI ending in /123 loads id 123; a segment that is not a number makes
            // Integer.valueOf throw NumberFormatException. With neither bit set, the call throws.
            if ((mimeType & 1) != 0) {
                bitmap = BitmapUtils.loadBitmapFromAssets(context, filePath);
            } else if ((mimeType & 1) == 0) {
                if ((mimeType & 2) == 0) {
                    //暂不支持图片加载方式
                    throw new RuntimeException("not implemented yet!");
                }
                bitmap = BitmapUtils.loadBitmapFromRaw(context, Integer.valueOf(uri.getLastPathSegment()));
            }
        }
        render = AliyunVRRender.newInstance()  //new 一个aliyunVrRender
            .setStatusHelper(statusHelper)
            .setAliyunVRMediaPlayerWrapper(mediaPlayerWrapper)
            .setImageMode(imageMode) //设置图片模式
            .setBitmap(bitmap)  //设置bitmap
            .setRenderSizeType(5)  //设置渲染大小
            .init(sensorAngleChangeListener);  //设置渲染传感器角度变化的监听者

        glSurfaceView.setRenderer(render);   //设置渲染接口
        // The renderer redraws continuously, not only on the requestRender calls that new video
        // frames make.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);  // 设置渲染模式 为持续渲染

        glSurfaceView.setClickable(true);

        //当context被破坏的时候,Surface保存状态，当context重新被建立时会被恢复
        glSurfaceView.setPreserveEGLContextOnPause(true);

        // These are defaults; setDisplayMode and setInteractionOptions change them later through
        // the same StatusHelper.
        statusHelper.setAliyunVRDisPlayMode(AliyunVRMode.SINGLE_SCREEN);  //设置vr显示模式，即单个屏幕
        statusHelper.setAliyunVRInteractiveMode(AliyunVRMode.MOTION); //设置交互模式，手机运动

        // Built last so that it gets the finished renderer and the touch listener that was set
        // before init.
        touchHelper = new TouchHelper(statusHelper, render, touchAngleChangeListener);//设置当角度变化时候的监听

    }

    @Override
    public AliyunVRViewWrapper setConfig(AliyunVRConfigBundle aliyunVRConfigBundle) {
        // Only copies values; they take effect at the next init.
        filePath = aliyunVRConfigBundle.getFilePath();  //获得AliyunVRConfigBundle 的filepath
        imageMode = aliyunVRConfigBundle.isImageModeEnabled();  //判断是否是图片模式
        this.mimeType = aliyunVRConfigBundle.getMimeType();
        return this;
    }

    @Override
    public AliyunVRViewWrapper setGlSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        return this;
    }

    public AliyunVRViewWrapper(Context context) {
        this.context = context;
    }

    public AliyunVRViewWrapper(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    /**
     * A null player makes the media wrapper create its own. An empty filePath gives a Uri with an
     * empty string, which setupView skips.
     */
    @Override
    public AliyunVRViewWrapper init() {
        Uri uri = Uri.parse(filePath);
        setupView(context, uri, null);
        return this;
    }

    /**
     * The given player is reused, and its events are then not routed through the wrapper's own
     * listeners. A null or empty filePath leaves uri null, so nothing is opened.
     */
    @Override
    public AliyunVRViewWrapper init(AliPlayer aliPlayer) {
        Uri uri = null;
        if (!TextUtils.isEmpty(filePath)) {
            uri = Uri.parse(filePath);
        }
        setupView(context, uri, aliPlayer);
        return this;
    }

    public static AliyunVRViewWrapper with(Context context) {
        return new AliyunVRViewWrapper(context);
    }

    public AliyunVRMediaPlayerWrapper getMediaPlayer() {
        return mediaPlayerWrapper;
    }

    @Override
    public StatusHelper getStatusHelper() {
        return statusHelper;
    }

    public TouchHelper getTouchHelper() {
        return touchHelper;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Needs init, which creates the TouchHelper.
        return touchHelper.handleTouchEvent(event);
    }

    @Override
    public void isSensorEnable(boolean enbale) {
        render.isSensorEnable(enbale);
    }

    /**
     * Only sets the source, so the caller must still prepare, for example through onPrepare while
     * IDLE or STOPPED. In image mode there is no media player to call.
     */
    @Override
    public void openRemoteFile(String uri) {
        mediaPlayerWrapper.openRemoteFile(uri.toString());
    }

    /**
     * Only updates the field. The renderer received its bitmap at init, so calling this later does
     * not reach it.
     */
    public AliyunVRViewWrapper setBitmap(Bitmap mBitmap) {
        bitmap = mBitmap;
        return this;
    }

    @Override
    public void setDisplayMode(AliyunVRMode aliyunVRDisplayMode) {
        statusHelper.setAliyunVRDisPlayMode(aliyunVRDisplayMode);
    }

    @Override
    public void setInitialization() {
        render.setInitialization();
    }

    @Override
    public void setInteractionOptions(AliyunVRMode aliyunVRDisplayMode) {
        statusHelper.setAliyunVRInteractiveMode(aliyunVRDisplayMode);
    }

    /**
     * 这里传入监听者
     * @param listener
     */
    @Override
    public void setSensorAngleChangeListener(VRSensorAngleChangeListener listener) {
        sensorAngleChangeListener = listener;
    }

    @Override
    public void setTouchAngleChangeListener(VRTouchAngleChangeListener angleListener) {
        touchAngleChangeListener = angleListener;
    }

    @Override
    public void setVRDisplayContentsWithImage(Bitmap bitmap) {
        // As with setBitmap, this only updates the field; the renderer keeps the bitmap it was
        // given at init.
        this.bitmap = bitmap;
    }

    /**
     * Lets the media player ask for a redraw without knowing the GL view; setupView maps it to
     * requestRender.
     */
    public interface RenderCallBack {
        void renderImmediately();
    }
}
