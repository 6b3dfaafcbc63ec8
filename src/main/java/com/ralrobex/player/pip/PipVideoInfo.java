/*
 * Holds the live id and the live and playing flags that select controls and the first button.
 */
package com.ralrobex.player.pip;

public class PipVideoInfo {
    public String liveId;
    public boolean isLive;
    public boolean isPlaying;

    public PipVideoInfo(String liveId, boolean isPlaying, boolean isLive) {
        this.liveId = liveId;
        this.isLive = isLive;
        this.isPlaying = isPlaying;
    }
}
