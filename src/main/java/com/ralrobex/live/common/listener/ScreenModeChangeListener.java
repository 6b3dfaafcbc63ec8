package com.ralrobex.live.common.listener;

import com.ralrobex.player.widget.AliyunScreenMode;

/**
 * 屏幕模式切换回调
 */
public interface ScreenModeChangeListener
{
	/**
	 * 切换屏幕模式通知
	 *
	 * @param mode 屏幕模式
	 */
	void onChangeToScreenMode(AliyunScreenMode mode);
}
