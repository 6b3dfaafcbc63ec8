// Stand-in for libpag's PAGView: the real one renders with a native library that the host JVM can't load
// (UnsatisfiedLinkError in PAGPlayer.nativeInit). This one is a plain View that fills itself with a
// placeholder colour while it holds a composition, and runs the composition's timeline on the main looper
// the way libpag's PAGAnimator does: start, an update per frame, a repeat per finished pass
// (repeatCount 0 = forever), end after the last pass, cancel on stop().
package org.libpag;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class PAGView extends View {
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private static final int PLACEHOLDER = 0x33888888;
    private static final long FRAME_MS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::advance;
    private final ArrayList<PAGViewListener> listeners = new ArrayList<>();
    private PAGFile composition;
    private int repeatCount = 1;
    private int playedCount;
    private double progress;
    private boolean playing;
    private boolean ended;
    /** Uptime at which pass 0 began; -1 = take it from progress on the next frame. */
    private long startTime = -1;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setComposition(PAGFile file) {
        composition = file;
        startTime = -1;
        invalidate();
        if (playing) {
            handler.removeCallbacks(tick);
            advance();
        }
    }

    /** Nothing to scale: the placeholder fills the view whatever the mode. */
    public void setScaleMode(int mode) {
    }

    public void setRepeatCount(int count) {
        repeatCount = Math.max(count, 0);
        playedCount = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setProgress(double value) {
        progress = Math.max(0, Math.min(1, value));
        ended = false;
        startTime = -1;
        invalidate();
    }

    public void play() {
        if (playing) return;
        playing = true;
        if (ended) {
            ended = false;
            progress = 0;
        }
        startTime = -1;
        for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationStart(this);
        advance();
    }

    public void stop() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(tick);
        for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationCancel(this);
    }

    /** One frame: moves progress with the clock and tells the listeners; ticks only while attached. */
    private void advance() {
        long d = composition == null ? 0 : composition.duration() / 1000;
        if (!playing || d <= 0 || !isAttachedToWindow()) return;
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) startTime = now - (long) (progress * d) - playedCount * d;
        long played = now - startTime;
        int count = (int) (played / d);
        boolean end = repeatCount > 0 && count >= repeatCount;
        boolean repeat = !end && count > playedCount;
        progress = end ? 1 : (played % d) / (double) d;
        if (end) {
            playing = false;
            ended = true;
            playedCount = 0;
        } else if (repeat) {
            playedCount = count;
        }
        invalidate();
        for (PAGViewListener l : new ArrayList<>(listeners)) {
            if (repeat) l.onAnimationRepeat(this);
            l.onAnimationUpdate(this);
            if (end) l.onAnimationEnd(this);
        }
        if (!end) handler.postDelayed(tick, FRAME_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTime = -1;
        advance();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (composition != null) canvas.drawColor(PLACEHOLDER);
    }
}
