/*
 * Process-wide singleton that holds an activity, a player view and a render view, each handed in
 * through its setter. Seeking, duration, screen mode and release are passed on to those views.
 * updatePlayerViewMode rewrites the window flags and the player view's size to match the current
 * orientation. The source checks read the static PlayParameter fields. Every instance method
 * quietly does nothing while the view or activity it needs is unset, so the setters must run
 * first; the static getTargetPosition helper needs no state.
 */
package com.ralrobex.player.playerutil;

import android.content.res.Configuration;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.constant.PlayParameter;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.VideoAndLivePlayerView;
import com.ralrobex.toolset.system.DeviceUtil;

/**
 * 该类用来辅助播放器改变播放模式，根据各模式展示相应内容
 *
 */

public class PlayHelper {

  private FragmentActivity context;

  private VideoAndLivePlayerView playerView;

  private AliyunRenderView renderView;

  /**
   * The holder class is loaded on first call, so the instance is created lazily and the same
   * object is returned every time.
   */
  public static PlayHelper getInstance() {
    return PlayHelperCreator.playHelper;
  }

  /**
   * Duration, position and result are in milliseconds. Longer videos scale the drag offset down
   * more. Example: a 20-minute duration of 1,200,000 gives h=0 and m=20, so the offset is divided
   * by 3; position 60000 with change 30000 gives 70000.
   */
  public static int getTargetPosition(long duration, long position, long changeValue) {
    long time = duration / 1000 / 60;
    int h = (int) (time / 60);
    // m is the minutes past the hour, but it is only read when h is 0, where it equals the total
    // minutes.
    int m = (int) (time % 60);

    long targetValue;
    if (h >= 1) {
      targetValue = changeValue / 10;
    } else {
      if (m > 30) {
        targetValue = changeValue / 5;
      } else if (m > 10) {
        targetValue = changeValue / 3;
      } else if (m > 3) {
        targetValue = changeValue / 2;
      } else {
        targetValue = changeValue;
      }
    }

    long value = position + targetValue;
    // The result is clamped to 0..duration and then cast to int, so seeks before the start or past
    // the end land on the bounds.
    if (value < 0) {
      value = 0;
    }
    if (value > duration) {
      value = duration;
    }
    return (int) value;
  }

  public int getDuration() {
    if (renderView != null) {
      return (int) renderView.getDuration();
    }
    return 0;
  }

  public void isAutoAccurate(long progress) {
    if (renderView == null) {
      return;
    }
    // Videos up to 300000 ms (5 minutes) seek accurately; longer ones use the faster inaccurate
    // mode.
    if (getDuration() <= 300000) {
      renderView.seekTo(progress, IPlayer.SeekMode.Accurate);   //单位为毫秒
    } else {
      renderView.seekTo(progress, IPlayer.SeekMode.Inaccurate);
    }
  }

  // 全屏或小屏
  public boolean isFullMode() {
    // With no player view the mode is null, so this returns false.
    return currentScreenMode() == AliyunScreenMode.Full;
  }

  // 判断播放类型，本地文件还是在线地址。true为本地文件类型
  public boolean isLocalSource() {
    // "vidsts" is never local. For "localSource", a URL without a scheme counts as local. Any
    // other type leaves uri null and also returns true.
    if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
      return false;
    }

    Uri uri = null;
    if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
      uri = Uri.parse(PlayParameter.PLAY_PARAM_URL_VIDEO);
    }
    return uri == null || uri.getScheme() == null;
  }

  // 判断播放类型，本地文件还是在线地址。true为在线类型
  public boolean isUrlSource() {
    if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
      return false;
    }

    // Every non-"vidsts" type is judged only by whether the URL string has a scheme.
    Uri uri = Uri.parse(PlayParameter.PLAY_PARAM_URL_VIDEO);
    return uri.getScheme() != null;
  }

  /**
   * Dropping the activity makes updatePlayerViewMode a no-op until setContext is called again;
   * both views are then torn down.
   */
  public void release() {
    if (context != null) {
      context = null;
    }
    if (playerView != null) {
      playerView.onDestroy();
    }
    if (renderView != null) {
      renderView.release();
    }
  }

  public void setAliyunRenderView(AliyunRenderView renderView) {
    this.renderView = renderView;
  }

  public void setContext(FragmentActivity context) {
    this.context = context;
  }

  public void setPlayerView(VideoAndLivePlayerView playerView) {
    this.playerView = playerView;
  }

  // 设置屏幕模式，全屏或小屏
  public void setScreenMode(AliyunScreenMode screenMode) {
    if (playerView != null) {
      playerView.setScreenMode(screenMode);
    }
  }

  //更新PlayerView模式，主要是指全屏和非全屏的切换
  public void updatePlayerViewMode() {
    // Both the player view and the activity are needed; in any other orientation nothing is
    // changed.
    if (playerView != null && context != null) {
      int mConfiguration = context.getResources().getConfiguration().orientation;
      WindowManager.LayoutParams attr = context.getWindow().getAttributes();
      Window window = context.getWindow();

      if (mConfiguration == Configuration.ORIENTATION_PORTRAIT) {
        //竖屏
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(attr);

        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewGroup.LayoutParams params = playerView.getLayoutParams();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        layoutParams.height = ScreenUtils.getWidth(context) * 9 / 16;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      } else if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) {
        // Window flags are changed only on devices that DeviceUtil.isStrangePhone does not report.
        // The player fills its parent in landscape either way.
        if (!DeviceUtil.isStrangePhone()) {
          //横屏且非特殊机型
          attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
          window.setAttributes(attr);

          window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      }
    }
  }

  // 当前播放屏幕模式
  private AliyunScreenMode currentScreenMode() {
    // null when no player view is set.
    return playerView != null ? playerView.getScreenMode() : null;
  }


  public static final class PlayHelperCreator {
    public static final PlayHelper playHelper = new PlayHelper();
  }
}
