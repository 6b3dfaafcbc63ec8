/*
 * Callback contract for a floating magnet view to report removal, clicks and the end of a drag.
 */
package com.ralrobex.player.vodice.view;

public interface VoiceMagnetViewListener {

  /**
   * 当被移除的时候调用
   */
  void onRemove(VoiceFloatingMagnetView magnetView);

  /**
   * 当点击时调用
   */
  void onClick(VoiceFloatingMagnetView magnetView);

  /** 当移动结束时调用 */
  void onEndmove(VoiceFloatingMagnetView magnetView);

}
