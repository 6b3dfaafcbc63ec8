package com.fensatro.en.news.newsdetail.event;

import com.fensatro.en.common.BaseEvent;

public class VideoPlayEvent extends BaseEvent {
    boolean isPause;

    public boolean isPause() {
        return isPause;
    }

    /**
     * Returns this for chaining, e.g. new VideoPlayEvent().setPause(true).
     */
    public VideoPlayEvent setPause(boolean pause) {
        isPause = pause;
        return this;
    }

    @Override
    public String toString() {
        // The label reads EventVideo, not the class name.
        return "EventVideo{" +
                " isPause=" + isPause +
                '}';
    }
}
