// Stand-in for DanmakuFlameMaster's DanmakuView (library not served by the registry). It draws nothing of
// its own: it keeps the barrage items and its state (prepared, started, released) and calls the callback:
// prepared() after prepare, updateTimer and danmakuShown(item) when the view's clock reaches an item's time, and
// drawingFinished() when none is left. The clock runs from start().
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private IDanmakus danmakus = new Danmakus();
    private boolean drawingCache, prepared, started;
    private long startedAt;
    private int pending;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) danmakus = parsed;
        prepared = true;
        post(() -> {
            if (prepared && callback != null) callback.prepared();
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (!prepared || started) return;
        started = true;
        startedAt = SystemClock.uptimeMillis();
        for (BaseDanmaku d : danmakus.getCollection()) schedule(d);
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startedAt : 0;
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        if (started) schedule(item);
    }

    private void schedule(BaseDanmaku d) {
        pending++;
        postDelayed(() -> {
            if (!started) return;
            pending--;
            if (callback != null) {
                timer.currMillisecond = getCurrentTime();
                callback.updateTimer(timer);
                callback.danmakuShown(d);
                if (pending == 0) callback.drawingFinished();
            }
        }, Math.max(0, d.getTime() - getCurrentTime()));
    }

    public void release() {
        started = false;
        prepared = false;
        pending = 0;
        danmakus = new Danmakus();
    }
}
