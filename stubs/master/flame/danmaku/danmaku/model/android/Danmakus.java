// Stand-in for DanmakuFlameMaster's Danmakus (library not served by the registry): barrage items by time.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).getTime() > item.getTime()) i--;
        items.add(i, item);
        return true;
    }

    @Override
    public synchronized Collection<BaseDanmaku> getCollection() {
        // Returns a copy; DanmakuFlameMaster's Danmakus hands out its own backing collection.
        return new ArrayList<>(items);
    }
}
