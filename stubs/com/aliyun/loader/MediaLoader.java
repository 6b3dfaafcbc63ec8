// Stand-in for the Aliyun player SDK's MediaLoader (closed SDK): preloading requests are accepted and dropped.
package com.aliyun.loader;

public class MediaLoader {
    private static final MediaLoader INSTANCE = new MediaLoader();

    public static MediaLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, long duration) {
    }
}
