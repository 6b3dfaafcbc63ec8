package com.ralrobex.player.vodice.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

/**
 * Setters and attach/detach/add/remove return VoiceFloatingView so calls can be chained; only
 * getView returns the VoiceFloatingMagnetView itself.
 */
public interface VoiceIFloatingView {

  VoiceFloatingView customView(VoiceFloatingMagnetView view);

  VoiceFloatingView customView(@LayoutRes int resource);

  VoiceFloatingView icon(@DrawableRes int resource);

  VoiceFloatingView layoutParams(ViewGroup.LayoutParams params);

  VoiceFloatingView listener(VoiceMagnetViewListener magnetViewListener);

  VoiceFloatingMagnetView getView();

  /**
   * attach voice_floating to a activity
   */
  VoiceFloatingView attach(Activity activity);

  /**
   * attach voice_floating to a frameLayout
   */
  VoiceFloatingView attach(FrameLayout frameLayout);

  /**
   * detach voice_floating from activity
   */
  VoiceFloatingView detach(Activity activity);

  /**
   * detach voice_floating from frameLayout
   */
  VoiceFloatingView detach(FrameLayout frameLayout);

  /**
   * add voice_floating
   */
  VoiceFloatingView add();

  /**
   * remove voice_floating
   */
  VoiceFloatingView remove();
}
