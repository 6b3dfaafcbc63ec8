package com.ralrobex.player.constant;

/**视频播放器的状态*/
public enum AliyunPlayerState {
    /** 播放控件准备中 */
    prepareing,
    /** 控件准备就绪 */
    prepared,
    /** 播放控件开始播放 */
    start,
    /** 播放控件暂停播放 */
    pause,
    /** 播放控件停止播放 */
    stop,
    /** 播放控件出现错误状态 */
    error
}
