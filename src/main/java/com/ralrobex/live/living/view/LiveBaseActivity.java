/*
 * Base screen for live playback that keeps the display on, moves playback into picture-in-picture
 * when the user presses back or leaves, and shows an easter-egg popup chosen from live data.
 * Subclasses supply the player through getAliPlayer, which both getPipRational and showFloatWindow
 * read. showFloatWindow lazily creates the PipPlayManager and records whether PiP was entered;
 * onStop uses that record to finish a stopped PiP page, and onDestroy disposes the manager.
 * handlerPopUps filters the data before showEasterEggsDialog, which avoids re-showing a popup that
 * is already open.
 */
package com.ralrobex.live.living.view;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.aliyun.player.IPlayer;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.util.PipUtils;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.player.pip.PipActivityInterface;
import com.ralrobex.player.pip.PipPlayManager;
import com.ralrobex.toolset.CommonUtil;
import com.calnolor.wheat.ability.router.ActivityController;

public abstract class LiveBaseActivity extends BaseActivity implements PipActivityInterface {
    /**
     * Last video size read from the player in getPipRational.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Holds the result of the latest showFloatWindow call; onStop reads it to end the page once it
     * is stopped in picture-in-picture.
     */
    private boolean pipEntered;
    protected PipPlayManager pipPlayManager;
    private PopUpsBean easterEggsPopUp;
    private EasterEggsDialog easterEggsDialog;

    private void showEasterEggsDialog(PopUpsBean popUpsBean) {
        // Returns early when a dialog for a popup with the same id is still on screen; a different
        // id replaces the stored popup and dialog.
        if (easterEggsPopUp != null && easterEggsDialog != null && easterEggsDialog.isShowing()
                && easterEggsPopUp.getId().equals(popUpsBean.getId())) {
            return;
        }
        PageBean pageBean = new PageBean();
        pageBean.setId("live_detail_page");
        pageBean.setName("live_detail_page");

        // A track event with code 0 is recorded on each show, and one with code 1 in onJump, both
        // with the same page bean.
        AdvsTrack.easterEggsContentTrack(0, pageBean, popUpsBean);

        easterEggsPopUp = popUpsBean;
        // Static flag on Constants, set here and cleared again by both onClose and onJump.
        Constants.isShowingEasterEggs = true;
        easterEggsDialog = PopUpsUtils.showEasterEggsDialog(this, popUpsBean, "popup_page",
                new EasterEggsDialog.DialogClickListener() {
                    @Override
                    public void onClose() {
                        Constants.isShowingEasterEggs = false;
                    }

                    @Override
                    public void onJump() {
                        Constants.isShowingEasterEggs = false;
                        AdvsTrack.easterEggsContentTrack(1, pageBean, popUpsBean);
                        PopUpsUtils.easterEggsDialogJump(popUpsBean);
                    }
                });
    }

    protected void enterPipPicture(boolean isInPictureInPictureMode) {
        if (null != pipPlayManager) {
            pipPlayManager.onPictureInPictureModeChanged(false, isInPictureInPictureMode);
        }
        // A mode change that arrives while the activity is only CREATED, meaning it is stopped,
        // finishes the page instead of leaving it in the background.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            finish();
        }
    }

    @Override
    public boolean isSupportPip() {
        return true;
    }

    @Override
    public Rational getPipRational() {
        IPlayer aliPlayer = getAliPlayer();
        // Falls back to a portrait 9:16 ratio when there is no player or the video height is still
        // 0; otherwise a 1280x720 video, for example, gives 1280:720.
        if (aliPlayer == null) {
            return new Rational(9, 16);
        }
        videoWidth = aliPlayer.getVideoWidth();
        videoHeight = aliPlayer.getVideoHeight();
        if (videoHeight == 0) {
            return new Rational(9, 16);
        } else {
            return new Rational(videoWidth, videoHeight);
        }

    }

    @Override
    public boolean canShowMusicPlay() {
        return false;
    }

    public void handlerPopUps(ConvertLiveBean convertLiveBean) {
        if (convertLiveBean == null) {
            return;
        }
        if (CommonUtil.isEmpty(convertLiveBean.getPopUps())) {
            return;
        }
        // PopUpsUtils picks the popup from the list and the hasPopUp flag; a null result means
        // nothing is shown.
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(convertLiveBean.isHasPopUp(), convertLiveBean.getPopUps(),
                "popup_page");
        if (popUpsBean == null) {
            return;
        }
        showEasterEggsDialog(popUpsBean);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public boolean isInPip() {
        return PipUtils.isInPictureInPictureMode(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes an open dialog and releases the PiP manager so that neither outlives the
        // activity.
        if (easterEggsDialog != null && easterEggsDialog.isShowing()) {
            easterEggsDialog.close();
        }
        if (pipPlayManager != null) {
            pipPlayManager.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back tries automatic picture-in-picture first; if PiP was entered, the key is
                // consumed so the activity is not closed.
                boolean showFloatWindow = showFloatWindow(false);
                if (showFloatWindow) {
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posts 2 on the audio_frequency channel of LiveDataBus on every pause; postValue delivers
        // it to observers on the main thread.
        LiveDataBus.getInstance().with("audio_frequency", Integer.class).postValue(2);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        enterPipPicture(isInPictureInPictureMode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with ActivityController only while shown as a full page, not while running in
        // the PiP window.
        if (!PipUtils.isInPictureInPictureMode(this)) {
            ActivityController.addActivity(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Lifecycle.State currentState = getLifecycle().getCurrentState();
        // 已进入画中画后页面被停止时结束页面
        if (Build.VERSION.SDK_INT <= 31) {
            if (pipEntered) {
                if (currentState == Lifecycle.State.CREATED) {
                    pipEntered = false;
                    finish();
                }
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app, for example with Home, tries automatic picture-in-picture; the result
        // is not used here.
        showFloatWindow(false);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    protected boolean showFloatWindow(boolean manualOperate) {
        if (!isSupportPip()) {//不支持画中画时不能启动小浮窗
            return false;
        }
        IPlayer aliPlayer = getAliPlayer();
        if (aliPlayer == null) {
            return false;
        }
        long currentPosition = aliPlayer.getCurrentPosition();
        if (currentPosition <= 0) {//尚未播放时不能进入小浮窗模式
            return false;
        }
        // Created on first entry and then reused; enterPipPicture and onDestroy both check it for
        // null.
        if (null == pipPlayManager) {
            pipPlayManager = new PipPlayManager(this);
        }
        // True takes the manual path and false the automatic one used by back and the leave hint;
        // the result drives onStop's finish.
        if (manualOperate) {
            pipEntered = pipPlayManager.manualEnterPip();
        } else {
            pipEntered = pipPlayManager.enterAutoPip();
        }
        return pipEntered;
    }
}
