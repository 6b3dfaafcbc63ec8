package com.ralrobex.common.permissions;

/**
 * Direction 0 comes from the end of the slide-out animation. Direction 1 comes from an upward drag
 * or a sideways swipe off screen.
 */
public interface OnDismissListener {
  /**
   * @param direction 0：消失时间到，1：手动向上滑动，
   */
  void dismiss(int direction);
}
