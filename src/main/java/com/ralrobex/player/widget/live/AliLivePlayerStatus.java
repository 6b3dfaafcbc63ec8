package com.ralrobex.player.widget.live;

/**
 * 播放器播放状态
 */
public enum AliLivePlayerStatus {
    /**
     * 播放状态
     */
    PLAYING(0),
    /**
     * 暂停状态
     */
    PAUSE(1),
    /**
     * 停止状态
     */
    STOP(2);
    /**
     * Numeric code for each status: PLAYING is 0, PAUSE is 1, STOP is 2. getValue returns it.
     */
    private int value;
    /**
     * 播放状态
     *
     * @param value 状态值
     */
    AliLivePlayerStatus(int value) {
        this.value = value;
    }
    /**
     * 获取当前状态的值
     *
     * @return 状态值
     */
    public int getValue() {
        return value;
    }
}
