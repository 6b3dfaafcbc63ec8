/*
 * Single shared audio player built on IjkMediaPlayer, with content metadata kept in static fields.
 * init must run before start, because start uses the volume observer created there. start replaces
 * any previous player, installs one callback and prepares the stream asynchronously; the info
 * event for audio rendering start then requests focus and marks the state as playing. pause,
 * restart, stop and destroy change the state, notify every registered callback and refresh the
 * media session's playback state. Completion notifies the callbacks and then tears everything down
 * through destroy.
 */
package cn.britenor.kernel.floating.audio;

import android.content.Context;
import android.media.AudioManager;

import cn.britenor.library.core.utils.AppLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PDAudio implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        VolumeChangeObserver.VolumeChangeListener
{
    String TAG = PDAudio.class.getSimpleName();

    private static PDAudio mPDAudio;

    Context context;


    /**
     * Static, so only one native player exists at a time; only start and destroy replace this
     * reference.
     */
    private static IMediaPlayer mMediaPlayer;


    public static final int STATE_IDLE = 0;

    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STTOP = 5;

    /**
     * Only onInfo and restart set STATE_PLAYING; start leaves the state as it was until audio
     * actually renders.
     */
    private int mCurrentState = STATE_IDLE;
    //是否切换音频
    private boolean isAudioChange = false;
    //标题
    static String title;
//音频作者
    static String author;
    //内容id
    static String id;
    //内容类型
    static int contentType;
    //内容频道
    static int contentHome;
    //封面
    static String cover;
    //音频播放地址
    static String source;


    boolean isPaper = false;

    MediaSessionManager mediaSessionManager;

    private PDAudio() {

    }

    /**
     * Adds without checking for duplicates; the next start clears the list and keeps only its own
     * callback.
     */
    public PDAudio addAudioCallback(AudioCallback audioCallback) {
        audioCallbacks.add(audioCallback);
        return this;
    }

    public PDAudio removeAudioCallback(AudioCallback audioCallback){
        if(audioCallback!=null){
            audioCallbacks.remove(audioCallback);
        }
        return this;
    }

    /**
     * Callbacks are notified in insertion order; destroy and onCompletion iterate over a copy so a
     * callback can remove itself while being notified.
     */
    List<AudioCallback> audioCallbacks = new ArrayList<>();

    VolumeChangeObserver mVolumeChangeObserver;

    /**
     * Creates the instance lazily under a class lock, so concurrent first calls share one
     * instance.
     */
    public static PDAudio getInstance() {
        synchronized (PDAudio.class) {
            if (mPDAudio == null) {
                mPDAudio = new PDAudio();
            }
        }
        return mPDAudio;
    }

    /**
     * Must run before start or destroy, which both use the volume observer that prepare creates.
     */
    public void init(Context context){
        this.context = context;
        prepare();
    }

    private void prepare(){
        audioFocusManager = new AudioFocusManager(context);
        mediaSessionManager = new MediaSessionManager();

        mVolumeChangeObserver = new VolumeChangeObserver(context);
        mVolumeChangeObserver.setVolumeChangeListener(this);
        // The initial volume is only logged, not applied.
        int initVolume = mVolumeChangeObserver.getCurrentMusicVolume();
        AppLog.d(TAG, "initVolume = " + initVolume);
    }

    AudioFocusManager audioFocusManager;
    /**
     * The id and uri are compared before the new values are stored, so isAudioChange turns true
     * when either differs from the previous item. It stays false when nothing was playing before,
     * and start never clears it.
     */
    public void start( String id, String uri,AudioCallback audioCallback) {
        String preId = this.id;
        if(preId!=null){
            if(!preId.equals(id)){
                isAudioChange = true;
            }
        }
        String preUri = this.source;
        if(preUri !=null){
            if(!preUri.equals(uri)){
                isAudioChange = true;
            }
        }
        this.id = id;
        this.source = uri;

        // Replaces all listeners with the one passed in, so callbacks added earlier with
        // addAudioCallback are dropped.
        audioCallbacks.clear();
        audioCallbacks.add(audioCallback);
        AppLog.d(TAG,audioCallback);
        // Each call releases the previous player and replaces the reference.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ((IjkMediaPlayer) mMediaPlayer).setOption(4, "start-on-prepared", 1);
        ((IjkMediaPlayer) mMediaPlayer).setOption(4, "packet-buffering", 0L);
        //设置dns缓存失效
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        //不使用缓冲
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");

        /**
         * 1 刷新原有的数据包
         * 0 不刷新
         */
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        //最大的延迟时间
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_delay", 0);
        //开启精准seek
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);

        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        try {
            // prepareAsync returns at once; the state becomes playing only when onInfo reports
            // that audio rendering has started.
            mMediaPlayer.reset();

            mMediaPlayer.setDataSource(uri);

            mMediaPlayer.prepareAsync();


            if(audioFocusManager!=null){
                // Uses the stream volume index as the player's gain for both channels.
                float cVolume = audioFocusManager.Volume1();
                mMediaPlayer.setVolume(cVolume,cVolume);
            }



        } catch (IOException e) {
            // An IOException from setDataSource is only printed, and the callbacks below still
            // receive onAudioPrepared.
            e.printStackTrace();
        }
        // onAudioPrepared is sent right after prepareAsync is issued, not from onPrepared, which
        // does nothing.
        for (AudioCallback audioCallback1 : audioCallbacks) {
            AppLog.d(TAG,audioCallback);
            if (audioCallback1 != null) audioCallback1.onAudioPrepared();
        }
        if(mediaSessionManager==null){
            mediaSessionManager = new MediaSessionManager();
        }
        if(mediaSessionManager!=null){
            mediaSessionManager.updateMetaData();
            mediaSessionManager.updatePlaybackState();
        }

        // Registered on every start; destroy unregisters it.
        mVolumeChangeObserver.registerReceiver();
    }

    public boolean isAudioChange() {
        return isAudioChange;
    }

    public void setAudioChange(boolean audioChange) {
        isAudioChange = audioChange;
    }

    public long getCurrent() {
        if(mMediaPlayer!=null){
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;

    }
    public long getDuration(){
        if(mMediaPlayer!=null){
            return mMediaPlayer.getDuration();
        }
        return 0;

    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }
    /**
     * Getters for string metadata return an empty string instead of null.
     */
    public String getSource(){
        if(source==null){
            return "";
        }
        return source;
    }
    public  boolean isPlaying(){
        return mCurrentState==STATE_PLAYING;
    }
    public boolean isIdle(){
        return mCurrentState==STATE_IDLE;
    }
    public void pause(){
        // Acts only from STATE_PLAYING, so repeated calls notify the callbacks only once.
        if(mCurrentState!=STATE_PLAYING){
            return;
        }
        if (mMediaPlayer != null) mMediaPlayer.pause();
        mCurrentState = STATE_PAUSED;
        for (AudioCallback audioCallback : audioCallbacks) {
            AppLog.d(TAG,audioCallback);
            if (audioCallback != null) audioCallback.onAudioPaused();
        }
        if(mediaSessionManager!=null){
            mediaSessionManager.updatePlaybackState();
        }
    }
    /**
     * Stops the player but keeps it, the listeners and the metadata; only destroy clears them.
     */
    public void stop(){

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        mCurrentState = STATE_STTOP;
        for (AudioCallback audioCallback : audioCallbacks) {
            AppLog.d(TAG,audioCallback);
            if (audioCallback != null) audioCallback.onAudioStop();
        }
        if(mediaSessionManager!=null){
            mediaSessionManager.updatePlaybackState();
        }
    }
    public void restart(){
        // The result is not used, and no state is checked: restart always requests focus, starts
        // the player and reports resumed. The focus manager calls it when focus returns.
        isPaused();
        audioFocusManager.requestAudioFocus();
        if (mMediaPlayer != null) mMediaPlayer.start();
        mCurrentState = STATE_PLAYING;
        for (AudioCallback audioCallback : audioCallbacks) {
            AppLog.d(TAG,audioCallback);
            if (audioCallback != null) audioCallback.onAudioResumed();
        }
        if(mediaSessionManager!=null){
            mediaSessionManager.updatePlaybackState();
        }
    }
    /**
     * Tears down in this order: gives up focus, resets and releases the player, clears source and
     * state, sends onAudioIdle to a copy of the listeners, then empties the list and releases the
     * media session. Title, author, cover and content fields stay set.
     */
    public void destroy(){
        if(audioFocusManager!=null)audioFocusManager.abandonAudioFocus();

        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();

        }
        source = null;
        mMediaPlayer = null;
        mCurrentState = STATE_IDLE;
        isAudioChange = false;


        for (AudioCallback audioCallback : new ArrayList<>(audioCallbacks)) {
            AppLog.d(TAG,audioCallback);
            if (audioCallback != null) audioCallback.onAudioIdle();
        }
        id = null;
        if(audioCallbacks!=null){
             audioCallbacks.clear();
        }
        AppLog.d(TAG,audioCallbacks);
        if(mediaSessionManager!=null){
            mediaSessionManager.release();
            mediaSessionManager = null;
        }
        // Undoes the registration made in start.
        mVolumeChangeObserver.unregisterReceiver();


    }

    /**
     * Empty, because start reports prepared itself and playback is driven by onInfo.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {

    }
    public String getId() {
        if(id==null){
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getContentType() {
        return contentType;
    }

    public PDAudio setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public int getContentHome() {
        return contentHome;
    }

    public PDAudio setContentHome(int contentHome) {
        this.contentHome = contentHome;
        return this;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Callbacks get onAudioCompleted before destroy runs, so they still see the current id and
        // source; destroy then sends onAudioIdle and clears them.
        List<AudioCallback> items = new ArrayList<>(audioCallbacks);
        for (AudioCallback audioCallback : items) {
            AppLog.d(TAG,audioCallback);
            if (audioCallback != null) audioCallback.onAudioCompleted();
        }
        destroy();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Only notifies the callbacks; the state field is left as it was.
        for (AudioCallback audioCallback : audioCallbacks) {
            AppLog.d(TAG,audioCallback);
            if (audioCallback != null) audioCallback.onAudioError();
        }
        return false;
    }

    public String getCover() {
        if(cover==null){
            return "";
        }
        return cover;
    }

    public PDAudio setCover(String cover) {
        this.cover = cover;
        return this;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Playback starts only on the audio rendering start event, and every other info code is
        // ignored. Focus is requested first, but its result is not checked.
        if (i == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
            audioFocusManager.requestAudioFocus();
            iMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            for (AudioCallback audioCallback : audioCallbacks) {
                AppLog.d(TAG,audioCallback);
                if (audioCallback != null) audioCallback.onAudioStarted();
            }
            if(mediaSessionManager!=null){
                mediaSessionManager.updatePlaybackState();
            }
        }
        return false;
    }

    /**
     * Moves only the player position; the state and callbacks are left unchanged.
     */
    public void seekTo(long position) {
        if(mMediaPlayer!=null){
            mMediaPlayer.seekTo(position);

        }
        if(mediaSessionManager!=null){
            mediaSessionManager.updatePlaybackState();
        }

    }

    public boolean isPaper() {
        return isPaper;
    }

    public PDAudio setPaper(boolean paper) {
        isPaper = paper;
        return this;
    }

    /**
     * These setters write static fields through this, so their values are shared and survive
     * destroy.
     */
    public PDAudio setTitle(String title) {
        this.title = title;
        return this;
    }
    public PDAudio setAuthor(String author) {
        this.author = author;
        return this;
    }
    public Context getContext() {
        return context;
    }

    public String getTitle() {
        if(title==null){
            return "";
        }
        return title;
    }

    public String getAuthor() {
        if(author==null){
            return "";
        }
        return author;
    }

    /**
     * Applies the observer's reported volume to both the left and right channels of the current
     * player.
     */
    @Override
    public void onVolumeChanged(int volume) {
        AppLog.d(TAG, "onVolumeChanged()--->volume = " + volume);
        mMediaPlayer.setVolume(volume, volume);
    }
}
