/*
 * Keeps one Handler on the main looper, created on first use; close cancels everything queued on
 * it and drops it, so the next main call builds a new one.
 */
package com.ralrobex.common.perloader;

import android.os.Handler;
import android.os.Looper;

public class HandlerHelper {
  private static Handler sMainHandler;

  private HandlerHelper() {
  }

  /**
   * 释放所有资源
   */
  public static void close() {
    if (sMainHandler != null) {
      // A null token matches every pending runnable and message.
      sMainHandler.removeCallbacksAndMessages(null);
      sMainHandler = null;
    }
  }

  /**
   * @return Handler-UI线程
   */
  public static Handler main() {
    if (sMainHandler == null) {
      sMainHandler = new LkHandler(Looper.getMainLooper());
    }
    return sMainHandler;
  }

  static class LkHandler extends Handler {

    LkHandler(Looper looper) {
      super(looper);
    }
  }
}
