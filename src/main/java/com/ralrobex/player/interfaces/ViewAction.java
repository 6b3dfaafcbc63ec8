/*
 * Common contract for the player overlay views: reset, show, hide with a HideType, and screen mode
 * updates.
 */
package com.ralrobex.player.interfaces;

import com.ralrobex.player.widget.AliyunScreenMode;

/**
 * 播放器上层控件的统一显示/隐藏操作
 */
public interface ViewAction {
    /**
     * Normal 为普通隐藏；End 为播放结束后的隐藏，此后 show 不再显示
     */
    enum HideType {
        Normal, End
    }

    void reset();

    void show();

    void hide(HideType hideType);

    void setScreenModeStatus(AliyunScreenMode screenMode);
}
