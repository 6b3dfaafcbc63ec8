/*
 * Coordinates picture-in-picture playback for one host screen reached through
 * PipActivityInterface. The constructor picks a play control and pip view from the host's video
 * info, and enterAutoPip or manualEnterPip then build platform parameters and switch the host into
 * pip mode. While in pip, a broadcast receiver turns the window's play and pause button into
 * player calls and audio-focus changes, and audio-focus and player-state callbacks feed back into
 * playback and the button. State is shared with the rest of the app through PipPlayRepository,
 * GlobalAudioManager and GlobalPlayerController. After dispose, the enter, exclusion and
 * mode-change methods return early.
 */
package com.ralrobex.player.pip;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import compat.PipBuilderFactory;
import compat.PipSupportChecker;

import com.aliyun.player.IPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.lifecycle.UserActivityLifecycleCallbacks;
import com.ralrobex.common.pip.GlobalAudioManager;
import com.ralrobex.common.pip.GlobalPlayerController;
import com.ralrobex.common.pip.PipPlayRepository;
import com.ralrobex.common.util.PipUtils;
import com.ralrobex.player.R;
import com.ralrobex.player.pip.control.IPipPlayControl;
import com.ralrobex.player.pip.control.LivePipPlayControl;
import com.ralrobex.player.pip.view.IPipViewInterface;
import com.ralrobex.player.pip.view.LivePipView;
import com.ralrobex.toolset.SpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.calnolor.wheat.ability.router.ActivityController;
import com.calnolor.wheat.ability.tools.ResUtils;

public class PipPlayManager implements GlobalAudioManager.OnAudioFocusListener, IPlayer.OnStateChangedListener {
    /**
     * Set only for live video; for any other info this and pipView stay null, so play, pause and
     * state updates have no effect.
     */
    private IPipPlayControl playControl;
    private IPipViewInterface pipView;
    private PipActivityInterface activityInterface;
    private BroadcastReceiver mediaReceiver;
    /**
     * Guards init against running twice; dispose clears it.
     */
    private boolean initialized;

    public PipPlayManager(PipActivityInterface viewInterface) {
        init(viewInterface);
    }

    /**
     * 进入画中画
     */
    private boolean tryEnterPip(boolean isPlaying, boolean isLive) {
        if (activityInterface == null) {
            return false;
        }
        if (activityInterface.isSupportPip() && !activityInterface.isInPip()) {
            Activity pipParentActivity = activityInterface.getHostActivity();
            // PictureInPictureParams exists only from API 26, so older devices return false before
            // touching it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return false;
            }
            try {
                PipSupportChecker.check();
                PictureInPictureParams.Builder builder = PipBuilderFactory.createBuilder();
                builder.setAspectRatio(activityInterface.getPipRational())
                        .setSourceRectHint(activityInterface.getPipRect());
                // The view pushes its play or pause action onto the activity before entering, so
                // the window opens with the matching button; for example, a playing video opens
                // with the pause action.
                if (pipView != null && isPlaying) {
                    pipView.showPlay();
                } else if (pipView != null) {
                    pipView.showPause();
                }
                // The host's hook runs before the mode switch, so it has already run even if the
                // platform then refuses and this returns false.
                activityInterface.enterPip();
                // The aspect ratio and source bounds go with the enter call, and the platform
                // combines them with the action parameters set just before.
                return pipParentActivity.enterPictureInPictureMode(builder.build());
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Requires getPipVideoInfo to return non-null, since isLive is read directly. The initial
     * state is pushed to the view so pip parameters exist before any enter attempt. The
     * audio-focus listener is registered even when no control was created.
     */
    private void init(PipActivityInterface viewInterface) {
        if (initialized) {
            return;
        }
        this.activityInterface = viewInterface;
        PipVideoInfo pipVideoInfo = viewInterface.getPipVideoInfo();
        if (pipVideoInfo.isLive) {
            this.playControl = new LivePipPlayControl();
            this.pipView = new LivePipView();
        }
        if (playControl != null && pipView != null) {
            playControl.init(viewInterface.getAliPlayer());
            pipView.init(viewInterface.getHostActivity(), pipVideoInfo.isPlaying, pipVideoInfo.isLive);
            if (pipVideoInfo.isPlaying) {
                pipView.showPlay();
            } else {
                pipView.showPause();
            }
        }
        GlobalAudioManager.getInstance().addListener(this);
        this.initialized = true;
    }

    /**
     * Clears the flag before the null check, so a second call only resets the flag and returns.
     * Otherwise it drops the player and activity references inside the control and view, abandons
     * audio focus and removes this focus listener.
     */
    public void dispose() {
        this.initialized = false;
        if (activityInterface == null) {
            return;
        }
        if (playControl != null) {
            playControl.dispose();
        }
        if (pipView != null) {
            pipView.dispose();
        }
        this.activityInterface = null;
        GlobalAudioManager.getInstance().abandonAudioFocus();
        GlobalAudioManager.getInstance().removeListener(this);
    }

    /**
     * Automatic entry, gated by the stored window switch: when it is off this returns false at
     * once. On success the live id is recorded, the player is registered as the floating player
     * and audio focus is requested.
     */
    public boolean enterAutoPip() {
        if (!SpUtils.getPlayVideoWindowSwitchTag())
            return false;
        if (activityInterface == null) {
            return false;
        }
        PipVideoInfo pipVideoInfo = this.activityInterface.getPipVideoInfo();
        boolean isSuccess = tryEnterPip(pipVideoInfo.isPlaying, pipVideoInfo.isLive);
        if (isSuccess) {
            PipPlayRepository.liveId = pipVideoInfo.liveId;
            audioExclusion(true);
            GlobalAudioManager.getInstance().requestAudioFocus();
        }
        return isSuccess;
    }

    /**
     * Enters only when the pip permission check passes; otherwise it shows a dialog offering to
     * open the pip settings and returns false without entering.
     */
    public boolean manualEnterPip() {
        if (activityInterface == null) {
            return false;
        }

        if (PipUtils.isPermissionEnablePiP(activityInterface.getHostActivity())) {
            PipVideoInfo pipVideoInfo = this.activityInterface.getPipVideoInfo();
            boolean isSuccess = tryEnterPip(pipVideoInfo.isPlaying, pipVideoInfo.isLive);
            if (isSuccess) {
                PipPlayRepository.liveId = pipVideoInfo.liveId;
                audioExclusion(true);
                GlobalAudioManager.getInstance().requestAudioFocus();
            }
            return isSuccess;
        } else {
            // The positive button carries the cancel label and only runs tracking hooks; the
            // negative button opens the pip settings screen.
            new AlertDialog(activityInterface.getHostActivity()).builder().setTitle(ResUtils.getString(R.string.res_open_setting_details)).setPositiveButton(ResUtils.getString(R.string.res_cancel), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }).setNegativeButton(ResUtils.getString(R.string.res_open_overlay_setting), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    PipUtils.goToPipSettings(activityInterface.getHostActivity());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).show();
            return false;
        }
    }

    /**
     * true hands the host's player to GlobalPlayerController as the floating player; false calls
     * release on the controller.
     */
    public void audioExclusion(boolean isPip) {
        if (activityInterface == null) {
            return;
        }
        if (isPip) {
            GlobalPlayerController.getInstance().registerFloatPlayer(activityInterface.getAliPlayer());
        } else {
            GlobalPlayerController.getInstance().release();
        }
    }

    public void play() {
        if (playControl != null) {
            playControl.play();
        }
    }


    public void pause() {
        if (playControl != null) {
            playControl.pause();
        }
    }


    /**
     * Only the paused and started codes change the button; every other state code leaves it
     * unchanged.
     */
    private void updatePlayState(int state) {
        if (pipView == null) {
            return;
        }
        if (state == IPlayer.paused) {
            pipView.showPause();
        } else if (state == IPlayer.started) {
            pipView.showPlay();
        }
    }

    /**
     * 进入或退出画中画
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, boolean isInPip) {
        if (activityInterface == null) {
            return;
        }
        PipPlayRepository.isInPip = isInPip;
        try {
            if (isInPip) {
                // From API 34 the registration passes RECEIVER_EXPORTED, and from API 26 to 33
                // RECEIVER_NOT_EXPORTED; below API 26 no receiver is registered, so the pip button
                // has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    registerMediaReceiver(activityInterface.getHostActivity());
                    activityInterface.getHostActivity().registerReceiver(mediaReceiver, new IntentFilter(ACTION_MEDIA_CONTROL), Context.RECEIVER_EXPORTED);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    registerMediaReceiver(activityInterface.getHostActivity());
                    activityInterface.getHostActivity().registerReceiver(mediaReceiver, new IntentFilter(ACTION_MEDIA_CONTROL), Context.RECEIVER_NOT_EXPORTED);
                }
                // The host leaves the ActivityController list while in pip and is added back on
                // exit.
                ActivityController.removeActivity(activityInterface.getHostActivity(), false);
                int currentVersion = Build.VERSION.SDK_INT;
                // This step runs only on API 31 and below, and getCurrentActivity is read after
                // the host was removed from ActivityController.
                if (currentVersion <= Build.VERSION_CODES.S) {
                    int orientation = activityInterface.getHostActivity().getRequestedOrientation();
                    FragmentActivity preActivity = ActivityController.getCurrentActivity();
                    // 竖屏且当前页面不是宿主页面时，将该页面带回前台
                    orientation = activityInterface.getHostActivity().getRequestedOrientation();
                    if (preActivity != activityInterface.getHostActivity() && orientation == Configuration.ORIENTATION_PORTRAIT) {
                        UserActivityLifecycleCallbacks.bringAppToFront(preActivity);
                    }
                }
            } else {
                // The field is nulled after unregistering, so a later exit without a new entry
                // skips this; a failed unregister is ignored and leaves the field set.
                if (mediaReceiver != null) {
                    try {
                        activityInterface.getHostActivity().unregisterReceiver(mediaReceiver);
                        mediaReceiver = null;
                    } catch (Exception e) {
                    }
                }
                // Clears the id recorded on successful entry, resetting PipPlayRepository.liveId
                // to an empty string.
                PipPlayRepository.liveId = "";
                ActivityController.addActivity(activityInterface.getHostActivity());
            }
        } catch (Exception e) {
        }
        audioExclusion(isInPip);

    }

    /**
     * These keys must match the literals LivePipView puts in its broadcast intent: control type 1
     * means play and 2 means pause.
     */
    private static final String ACTION_MEDIA_CONTROL = "media_control";

    private final static String EXTRA_CONTROL_TYPE = "control_type";
    private final static int CONTROL_TYPE_PLAY = 1;
    private final static int CONTROL_TYPE_PAUSE = 2;

    /**
     * Only builds the receiver and stores it in mediaReceiver; onPictureInPictureModeChanged does
     * the registering, and each call replaces the field with a new receiver.
     */
    private void registerMediaReceiver(Activity activity) {
        this.mediaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent != null) {
                    String action = intent.getAction();
                    if (ACTION_MEDIA_CONTROL.equals(action)) {
                        // A missing extra gives 0, which matches neither case, so that broadcast
                        // and any other unknown type are ignored.
                        int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                        switch (controlType) {
                            case CONTROL_TYPE_PLAY: {
                                // Play also switches the window to the pause action and requests
                                // focus; pause switches it to the play action and abandons focus.
                                play();
                                pipView.showPlay();
                                GlobalAudioManager.getInstance().requestAudioFocus();
                            }
                            break;
                            case CONTROL_TYPE_PAUSE: {
                                pause();
                                pipView.showPause();
                                GlobalAudioManager.getInstance().abandonAudioFocus();
                            }
                            break;
                        }
                    }
                }
            }
        };
    }

    /**
     * 获取到焦点,可以播放
     */
    @Override
    public void onGainFocus() {
        // Focus callbacks only drive the player; the pip button is not updated here.
        play();
    }

    /**
     * 失去焦点,暂停播放
     */
    @Override
    public void onLossFocus() {
        pause();
    }

    @Override
    public void onStateChanged(int newState) {
        // Player state codes are forwarded to the pip button through updatePlayState.
        updatePlayState(newState);
    }
}
