/*
 * Gesture brightness callback that receives the new brightness as an int percentage.
 */
package com.ralrobex.player.listener;

/**
 * 手势调节屏幕亮度，brightness 为百分比
 */
public interface OnScreenBrightnessListener {
    void onScreenBrightness(int brightness);
}
