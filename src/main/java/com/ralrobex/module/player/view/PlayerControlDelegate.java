/*
 * Forwards control-view calls to a ControlView and a SimpleSeekBarView, both stored by
 * initControlView. Every method checks each view for null first, so calls made before
 * initControlView, or after it was given nulls, do nothing. Durations are multiplied by 1000
 * before they reach the views. Integer play states become ControlView.PlayState values, and player
 * info events update the position, buffer position and play state of both views. initControlView
 * should run first: it turns off auto-hide and the title bar and marks both views as playing, and
 * later calls change only parts of that setup.
 */
package com.ralrobex.module.player.view;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.ralrobex.module.player.R;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.control.SimpleSeekBarView;
import com.ralrobex.player.interfaces.ViewAction;
import com.ralrobex.player.playerutil.TimeFormater;
import com.ralrobex.player.widget.AliyunScreenMode;

public class PlayerControlDelegate implements IControlViewDelegate {
    private ControlView controlView;

    private SimpleSeekBarView seekBarView;


    @Override
    public void changeOrientation(boolean isLandscape) {
        if (controlView == null) {
            return;
        }
        // Landscape selects Full mode and shows the screen-mode button. Portrait selects Small and
        // hides the button.
        controlView.setScreenModeStatus(isLandscape ? AliyunScreenMode.Full : AliyunScreenMode.Small);
        controlView.setScreenModeBtnVisible(isLandscape);
        controlView.setControlBarBg(R.drawable.transparent);
        // Portrait goes through show(false), which only closes auto-hide and never calls showView.
        // Landscape shows the bar and opens auto-hide.
        if (!isLandscape) {
            show(false);
        } else {
            show(true);
        }
    }

    @Override
    public void hide() {
        if (controlView != null) {
            controlView.hide(ViewAction.HideType.Normal);
        }
    }

    @Override
    public void initControlView(ControlView controlView, SimpleSeekBarView seekBarView) {
        // Both fields are assigned even when null, so passing null detaches that view from all
        // later calls.
        this.controlView = controlView;
        this.seekBarView = seekBarView;
        if (controlView != null) {
            controlView.setEnableVisibleHide(false);
            controlView.setControlBarCanShow(true);
            controlView.closeAutoHide();
            controlView.setTitleBarCanShow(false);
            controlView.setScreenModeBtnVisible(false);
            controlView.setPlayResourceType(0);
            controlView.setControlBarBg(R.drawable.transparent);
            // Both views start in the Playing state, which assumes playback is about to begin.
            controlView.setPlayState(ControlView.PlayState.Playing);
        }

        if (seekBarView != null) {
            seekBarView.setPlayState(ControlView.PlayState.Playing);
        }
    }

    @Override
    public boolean isControlBarShow() {
        // Returns false when no control view is attached.
        if (controlView != null) {
            return controlView.getControlBarIsShow();
        }
        return false;
    }

    @Override
    public void release() {
        if (controlView != null) {
            // Only the positions are reset to 0; the views stay referenced and keep their other
            // settings.
            controlView.setVideoPosition(0);
        }
        if (seekBarView != null) {
            seekBarView.setVideoPosition(0);
        }
    }

    @Override
    public void setControlBarCanShow(boolean show) {
        if (controlView != null) {
            controlView.setControlBarCanShow(show);
        }
    }

    @Override
    public void setDuration(long duration) {
        if (controlView != null) {
            // The incoming value is scaled by 1000. For example, 90 becomes 90000, which is the
            // value formatMs receives.
            controlView.setSourceDuration(duration * 1000);
            controlView.setDurationText(TimeFormater.formatMs(duration * 1000));
        }

        if (seekBarView != null) {
            seekBarView.setSourceDuration(duration * 1000);
        }
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        if (controlView != null) {
            controlView.setMediaInfo(mediaInfo, "FD");
        }
    }

    @Override
    public void setPlayState(int playState) {
        if (controlView != null) {
            // Any value other than PLAY_STATE_PLAYING, including unknown numbers, maps to
            // NotPlaying.
            if (playState == PLAY_STATE_PLAYING) {
                controlView.setPlayState(ControlView.PlayState.Playing);
            } else {
                controlView.setPlayState(ControlView.PlayState.NotPlaying);
            }
        }

        if (seekBarView != null) {
            if (playState == PLAY_STATE_PLAYING) {
                seekBarView.setPlayState(ControlView.PlayState.Playing);
            } else {
                seekBarView.setPlayState(ControlView.PlayState.NotPlaying);
            }
        }
    }

    @Override
    public void setVideoInfo(InfoBean infoBean) {
        if (controlView == null) {
            return;
        }
        // Only AutoPlayStart, BufferedPosition and CurrentPosition are handled; all other codes
        // are ignored.
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {

            if (controlView != null) {
                controlView.setPlayState(ControlView.PlayState.Playing);
            }
            if (seekBarView != null) {
                seekBarView.setPlayState(ControlView.PlayState.Playing);
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            // The extra value is a long narrowed to int before either view receives it.
            controlView.setVideoBufferPosition((int) infoBean.getExtraValue());
            if (seekBarView != null) {
                seekBarView.setVideoBufferPosition((int) infoBean.getExtraValue());
            }
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            if (controlView != null) {
                controlView.setVideoPosition((int) infoBean.getExtraValue());
            }
            if (seekBarView != null) {
                seekBarView.setVideoPosition((int) infoBean.getExtraValue());
            }
        }
    }

    @Override
    public void show(boolean isNeedAutoHide) {
        if (controlView != null) {
            if (isNeedAutoHide) {
                controlView.showView();
                controlView.openAutoHide();
            } else {
                controlView.closeAutoHide();
            }
        }
    }
}
