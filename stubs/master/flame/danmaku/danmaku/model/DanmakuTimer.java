// Stand-in for DanmakuFlameMaster's DanmakuTimer (library not served by the registry): the barrage clock.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
