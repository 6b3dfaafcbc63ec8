/*
 * Mutable event holding a landscape flag and an integer orientation, and both setters return the
 * instance for chaining.
 */
package cn.britenor.library.video.event;

/**
 * 竖屏或横屏播放事件
 */

public class VideoFullScreenEvent extends MessageEvent {

    /**
     * Package-private fields that default to false and 0 until set.
     */
    boolean isLANDSCAPE;
    int orientation;

    public int getOrientation() {
        return orientation;
    }

    public VideoFullScreenEvent setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public boolean isLANDSCAPE() {
        return isLANDSCAPE;
    }

    public VideoFullScreenEvent setLANDSCAPE(boolean LANDSCAPE) {
        isLANDSCAPE = LANDSCAPE;
        return this;
    }

    /**
     * Only the landscape flag is printed here, while orientation is left out.
     */
    @Override
    public String toString() {
        return "VideoFullScreenEvent{" +
                "isLANDSCAPE=" + isLANDSCAPE +
                '}';
    }
}
