/*
 * Mutable event with a single pause flag, false by default, and setPause returns the instance for
 * chaining.
 */
package cn.britenor.library.video.event;

/**
 * 暂停或播放事件
 */

public class VideoPlayEvent extends MessageEvent {

    boolean isPause;

    public boolean isPause() {
        return isPause;
    }

    public VideoPlayEvent setPause(boolean pause) {
        isPause = pause;
        return this;
    }

    @Override
    public String toString() {
        return "EventVideo{" + " isPause=" + isPause + '}';
    }
}
