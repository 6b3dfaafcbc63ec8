// Stand-in for ijkplayer's IjkMediaPlayer (native library, no usable artifact). It decodes nothing: it takes
// the app's code through the player's states with callbacks posted on the creating thread's looper (else the
// main looper). prepareAsync checks the address and reports prepared, then (with the option
// "start-on-prepared", on by default as in ijkplayer) starts and reports rendering start. The position runs
// with elapsed time while playing and the end reports completion. The duration comes from a "duration" query
// parameter (seconds) of the address, else a nominal 60 s. An empty or scheme-less address ends in onError.
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1, OPT_CATEGORY_CODEC = 2, OPT_CATEGORY_SWS = 3, OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV16 = 0x36315652, SDL_FCC_RV32 = 0x32335652;
    public static final int IJK_LOG_DEBUG = 3, IJK_LOG_INFO = 4;
    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4, PAUSED = 5, COMPLETED = 6, STOPPED = 7, ERROR = 8;
    static int logLevel = IJK_LOG_INFO;
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final Map<String, String> options = new HashMap<>();
    private String path;
    private int state = IDLE;
    private long duration, pos, since;
    private Surface surface;
    private float volume = 1f;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnSeekCompleteListener seekListener;
    private OnVideoSizeChangedListener sizeListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnTimedTextListener timedTextListener;

    /**
     * Only records the level in a field that nothing here reads, whereas ijkplayer's call sets the
     * native library's log level.
     */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Options are only kept in the map under "category:name", and only the player option
     * start-on-prepared is ever read back, whereas ijkplayer hands each option to its native
     * layer.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, String.valueOf(value));
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    @Override
    public void setDataSource(String path) {
        this.path = path;
        state = INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        state = PREPARING;
        handler.post(() -> {
            if (state != PREPARING) return;
            if (TextUtils.isEmpty(path) || (Uri.parse(path).getScheme() == null && !path.startsWith("/"))) {
                state = ERROR;
                if (errorListener == null || !errorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO)) {
                    if (completionListener != null) completionListener.onCompletion(this);
                }
                return;
            }
            duration = 60_000;
            try {
                String d = Uri.parse(path).getQueryParameter("duration");
                if (d != null) duration = (long) (Double.parseDouble(d) * 1000);
            } catch (RuntimeException ignored) {
            }
            pos = 0;
            state = PREPARED;
            if (bufferingListener != null) bufferingListener.onBufferingUpdate(this, 100);
            if (preparedListener != null) preparedListener.onPrepared(this);
            if (state == PREPARED && !"0".equals(options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared"))) {
                start();
            }
            if (state == STARTED) { // started here or by the app in onPrepared
                info(MEDIA_INFO_AUDIO_RENDERING_START);
                info(MEDIA_INFO_VIDEO_RENDERING_START);
            }
        });
    }

    private void info(int what) {
        if (infoListener != null) infoListener.onInfo(this, what, 0);
    }

    @Override
    public void start() {
        if (state == PREPARED || state == PAUSED || state == COMPLETED) {
            if (state == COMPLETED) pos = 0;
            since = SystemClock.uptimeMillis();
            state = STARTED;
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, Math.max(0, duration - pos));
        }
    }

    private void tick() {
        if (state != STARTED) return;
        long left = duration - getCurrentPosition();
        if (left > 0) {
            handler.postDelayed(tick, left);
            return;
        }
        pos = duration;
        state = COMPLETED;
        if (completionListener != null) completionListener.onCompletion(this);
    }

    @Override
    public void pause() {
        if (state == STARTED) {
            pos = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacks(tick);
        }
    }

    @Override
    public void stop() {
        if (state >= PREPARING) {
            handler.removeCallbacksAndMessages(null);
            pos = 0;
            state = STOPPED;
        }
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        path = null;
        pos = 0;
        duration = 0;
        state = IDLE;
    }

    @Override
    public void release() {
        reset();
        preparedListener = null;
        completionListener = null;
        bufferingListener = null;
        seekListener = null;
        sizeListener = null;
        errorListener = null;
        infoListener = null;
        timedTextListener = null;
    }

    @Override
    public void seekTo(long msec) {
        if (state < PREPARED || state == STOPPED || state == ERROR) return;
        boolean playing = state == STARTED;
        pause();
        pos = Math.max(0, Math.min(msec, duration));
        if (state == COMPLETED) state = PAUSED;
        if (playing) start();
        handler.post(() -> {
            if (seekListener != null) seekListener.onSeekComplete(this);
        });
    }

    @Override
    public long getCurrentPosition() {
        return state == STARTED ? Math.min(duration, pos + SystemClock.uptimeMillis() - since) : pos;
    }

    @Override
    public long getDuration() {
        return state >= PREPARED && state != ERROR ? duration : 0;
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Empty here, so the flag is ignored, unlike ijkplayer, which keeps the screen on through the
     * SurfaceHolder while playing.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setVolume(float left, float right) {
        // Keeps only the left value, the right is dropped, and the stored volume changes nothing,
        // whereas ijkplayer passes both channels to its native layer.
        volume = left;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        bufferingListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        // Stored but never called, since this stub reports no video size, whereas ijkplayer calls
        // it once the stream's dimensions are known.
        sizeListener = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener l) {
        timedTextListener = l;
    }
}
