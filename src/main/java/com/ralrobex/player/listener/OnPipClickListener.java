/*
 * Picture-in-picture button callback; its boolean result reports whether the mode was entered.
 */
package com.ralrobex.player.listener;

/**
 * 画中画按钮点击，返回是否进入了画中画
 */
public interface OnPipClickListener {
    boolean onClick();
}
