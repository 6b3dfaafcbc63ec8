// Stand-in for the Aliyun player SDK's AliListPlayer (closed SDK): an AliPlayer holding a list of sources by
// uid; moveTo(uid) makes that source current and prepares it. Preloading is kept as a setting only.
package com.aliyun.player;

import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

import java.util.LinkedHashMap;
import java.util.Map;

public class AliListPlayer extends AliPlayer {
    private final Map<String, Object> sources = new LinkedHashMap<>();
    private int preloadCount;

    public void addUrl(String url, String uid) {
        UrlSource s = new UrlSource();
        s.setUri(url);
        sources.put(uid, s);
    }

    public void addVid(String vid, String uid) {
        VidSts s = new VidSts();
        s.setVid(vid);
        sources.put(uid, s);
    }




    public boolean moveTo(String uid) {
        Object s = uid == null ? null : sources.get(uid);
        if (s == null) return false;
        if (s instanceof UrlSource) {
            setDataSource((UrlSource) s);
        } else {
            setDataSource((VidSts) s);
        }
        prepare();
        return true;
    }

    public boolean moveTo(String uid, StsInfo stsInfo) {
        return moveTo(uid);
    }

    public void setPreloadCount(int count) {
        preloadCount = count;
    }
}
