// Stand-in for the Aliyun player SDK's LiveSts source (closed SDK): a live stream address with its STS credentials.
package com.aliyun.player.source;

public class LiveSts {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
