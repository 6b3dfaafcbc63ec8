// Stand-in for the Aliyun player SDK's TrackInfo (closed SDK): one stream of the media; the stand-in player
// has one VOD track of the "FD" definition.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type {TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD}

    public Type mType = Type.TYPE_VOD;
    public String vodDefinition = "FD";

    public Type getType() {
        return mType;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }
}
