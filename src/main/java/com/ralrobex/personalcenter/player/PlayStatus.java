/*
 * Status values that Player reports to its listener: prepared and started, finished, or failed.
 */
package com.ralrobex.personalcenter.player;

public enum PlayStatus {
    /**
     * 播放器准备完成
     */
    PREPARE,

    /**
     * 播放完成
     */
    COMPLETE,

    /**
     * 播放错误
     */
    ERROR

}
