/*
 * Inflates the mobile-network prompt layout into itself and follows the shared ViewAction show and
 * hide rules. It remembers an End hide, so show stays blocked until reset. It also stores the play
 * state passed in by its owner, which reset returns to NotPlaying.
 */
package com.ralrobex.player.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ralrobex.player.R;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.interfaces.ViewAction;
import com.ralrobex.player.widget.AliyunScreenMode;

/**
 * 移动网络播放提示，点击后继续播放
 */
public class NetChangeLayoutView extends FrameLayout implements ViewAction {

    private HideType hideType;
    private ControlView.PlayState playState = ControlView.PlayState.NotPlaying;

    public NetChangeLayoutView(Context context) {
        this(context, null);
    }

    public NetChangeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_net_change, this, true);
    }

    /**
     * Reads visibility only, so a prompt hidden with End reads as not shown.
     */
    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void setPlayState(ControlView.PlayState playState) {
        this.playState = playState;
    }

    public void setHideType(HideType hideType) {
        this.hideType = hideType;
    }

    @Override
    public void reset() {
        // Unlike GestureView.reset, this also hides the view.
        hideType = null;
        playState = ControlView.PlayState.NotPlaying;
        setVisibility(GONE);
    }

    @Override
    public void show() {
        if (hideType != HideType.End) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide(HideType hideType) {
        // A Normal hide after End does not overwrite End.
        if (this.hideType != HideType.End) {
            this.hideType = hideType;
        }
        setVisibility(GONE);
    }

    @Override
    public void setScreenModeStatus(AliyunScreenMode screenMode) {
    }
}
