/*
 * Mutable value object carrying a play position plus completion and auto-play flags, and each
 * setter returns the same instance so calls can be chained when building an event.
 */
package cn.britenor.library.video.event;

/**
 * 视频自动播放事件
 */

public class VideoAutoPlayEvent extends MessageEvent{

    /**
     * Both flags start false, so an event built with either constructor reports neither completion
     * nor auto-play until they are set.
     */
    private boolean isComplete = false;
    private boolean isAuto = false;

    /**
     * Left at 0 by the no-argument constructor.
     */
    private int currentPosition;

    public VideoAutoPlayEvent(){}

    public VideoAutoPlayEvent(int currentPosition){
        this.currentPosition = currentPosition;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public VideoAutoPlayEvent setComplete(boolean complete) {
        isComplete = complete;
        return this;
    }

    public int  getCurrentPosition() {
        return currentPosition;
    }

    public VideoAutoPlayEvent setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public VideoAutoPlayEvent setAuto(boolean auto) {
        isAuto = auto;
        return this;
    }

    @Override
    public String toString() {
        return "VideoAutoPlayEvent{" +
                "isComplete=" + isComplete +
                ", currentPosition=" + currentPosition +
                ", isAuto=" + isAuto +
                '}';
    }
}
