// Stand-in for DanmakuFlameMaster's IDanmakus (library not served by the registry): a set of barrage items.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    Collection<BaseDanmaku> getCollection();
}
