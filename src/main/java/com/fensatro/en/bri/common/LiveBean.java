package com.fensatro.en.bri.common;

import java.io.Serializable;

/**
 * Live data of a BRI news item. state: 1 live now, 3 not started yet, other values a replay.
 */
public class LiveBean implements Serializable {
    private int state;
    private String url;
    private String replayUrl;
    private long liveStartTime;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }
}
