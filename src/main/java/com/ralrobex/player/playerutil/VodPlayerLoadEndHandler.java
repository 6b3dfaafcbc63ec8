/*
 * Handler that defers stopping a player view. Message 0 records a pending pause, and a later
 * message 1 stops the view and clears the flag. The weak reference lets the view be collected
 * while messages wait; if it is gone, message 1 is dropped and the flag stays set.
 */
package com.ralrobex.player.playerutil;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * 短视频、视频播放界面加载完成Handler
 */
public class VodPlayerLoadEndHandler extends Handler {

  private boolean intentPause;
  private WeakReference<VideoAndLivePlayerView> weakReference;

  public VodPlayerLoadEndHandler(VideoAndLivePlayerView view) {
    weakReference = new WeakReference<>(view);
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == 0) {
      intentPause = true;
    }
    if (msg.what == 1) {
      VideoAndLivePlayerView view = weakReference.get();
      if (null == view) {
        return;
      }
      if (intentPause) {
        view.onStop();
        intentPause = false;
      }
    }
  }
}
