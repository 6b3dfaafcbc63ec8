// Stand-in for DanmakuFlameMaster's BaseDanmaku (library not served by the registry): one barrage item.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1, TYPE_SCROLL_LR = 6, TYPE_FIX_TOP = 5, TYPE_FIX_BOTTOM = 4;
    public final int type;
    public CharSequence text;
    public int padding, textColor, textShadowColor;
    public float textSize;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
