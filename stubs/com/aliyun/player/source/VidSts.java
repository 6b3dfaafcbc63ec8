// Stand-in for the Aliyun player SDK's VidSts source (closed SDK): a video id, which the stand-in player has
// no VOD service to resolve.
package com.aliyun.player.source;

public class VidSts {
    private String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
