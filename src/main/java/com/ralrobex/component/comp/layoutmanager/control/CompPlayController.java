/*
 * Keeps one inflated player layout and moves it between FrameLayout containers, playing either a
 * live stream, a live replay or a plain video URL taken from a content item. bind() comes first:
 * it stores the content, stops or clears the previous container, inflates the layout once, wires
 * the mute, first-frame and state listeners, then calls doPlay() and attaches the root view.
 * Player state events update currentState, which bind, doPlay, pausePlay and isRunning read, and
 * are forwarded to the callback with the content id. Mute state is mirrored into
 * Constants.muteState and reported to GlobalPlayerController under one key, and destoryPlay drops
 * the holder so the next bind inflates fresh views.
 */
package com.ralrobex.component.comp.layoutmanager.control;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.IPlayer;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.pip.GlobalPlayerController;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.player.widget.TextureRenderView;
import com.ralrobex.toolset.imageglide.RenderViewOutlineProvider;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * Description:播放控制器（单例）
 */
public class CompPlayController {
    private static final String TAG = "PlayCtrl";
    /**
     * Created lazily by getInstance, which uses no locking.
     */
    private static CompPlayController instance;
    /**
     * True means the video is muted; every bind overwrites it from Constants.muteState.
     */
    private boolean mIsMuteOpen = true;
    private ContentBean bean;
    private PlayerItemHolder mPlayerItemHolder;
    /**
     * Last state from the player listener, with -1 meaning none yet; it is reset on destroy and
     * before each setUrl.
     */
    private int currentState = -1;
    private CompPlayStateCallback callback;
    /**
     * Applied only when the root view is first inflated, so setRadius does not change an existing
     * holder until after destoryPlay.
     */
    private float mRadius = 0f;
    private boolean mLoop = true;
    /**
     * Read inside the listeners when an event fires, so a later setNeedGlass call affects the next
     * event of the current binding.
     */
    private boolean needGlass;

    private CompPlayController() {
    }

    public static CompPlayController getInstance() {
        if (instance == null) {
            instance = new CompPlayController();
        }
        return instance;
    }

    /**
     * A null container returns at once and leaves the previous binding untouched. The listeners
     * registered below capture this call's contentBean and callback.
     */
    public void bind(ContentBean contentBean, FrameLayout container, boolean showVoiceButton, CompPlayStateCallback callback) {
        if (container == null) {
            return;
        }
        bean = contentBean;
        this.callback = callback;
        if (mPlayerItemHolder == null) {
            mPlayerItemHolder = new PlayerItemHolder();
        }
        ViewGroup oldContainer = mPlayerItemHolder.container;
        //旧容器正在播放（状态3）时先停止，否则只清空
        if (oldContainer != null) {
            if (currentState == 3) {
                // stopPlay also removes the views, hides the old container and reports the voice
                // as closed. The non-playing branch only detaches rootView, because a view that
                // still has a parent cannot be added to the new container.
                stopPlay();
            } else {
                oldContainer.removeAllViews();
            }
        }
        mPlayerItemHolder.container = container;
        // Inflated once per holder with attachToRoot false, so the view is attached explicitly at
        // the end of bind.
        if (mPlayerItemHolder.rootView == null) {
            mPlayerItemHolder.rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.comp_item_player, mPlayerItemHolder.container, false);
            mPlayerItemHolder.playerView = ViewUtils.findViewById(mPlayerItemHolder.rootView, R.id.player_view);
            mPlayerItemHolder.coverImage = ViewUtils.findViewById(mPlayerItemHolder.rootView, R.id.imageView);
            mPlayerItemHolder.glassLayout = ViewUtils.findViewById(mPlayerItemHolder.rootView, R.id.rlGlassView);
            mPlayerItemHolder.glassImage = ViewUtils.findViewById(mPlayerItemHolder.rootView, R.id.glassImageView);
            mPlayerItemHolder.playerView.setSurfaceType(AliyunRenderView.SurfaceType.TEXTURE_VIEW);
            mPlayerItemHolder.playerView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            // A failure here is only printed, which leaves the cover, glass image and glass layout
            // corners unclipped.
            try {
                mPlayerItemHolder.coverImage.setOutlineProvider(new RenderViewOutlineProvider(AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4)));
                mPlayerItemHolder.coverImage.setClipToOutline(true);
                mPlayerItemHolder.glassImage.setOutlineProvider(new RenderViewOutlineProvider(AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4)));
                mPlayerItemHolder.glassImage.setClipToOutline(true);
                mPlayerItemHolder.glassLayout.setOutlineProvider(new RenderViewOutlineProvider(AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4)));
                mPlayerItemHolder.glassLayout.setClipToOutline(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With the default radius of 0 the video itself is not clipped.
            if (mRadius > 0) {
                mPlayerItemHolder.playerView.setOutlineProvider(new RenderViewOutlineProvider(mRadius));
                mPlayerItemHolder.playerView.setClipToOutline(true);
            }
            mPlayerItemHolder.voiceLayout = ViewUtils.findViewById(mPlayerItemHolder.rootView, R.id.rl_voice);
            mPlayerItemHolder.voiceButton = ViewUtils.findViewById(mPlayerItemHolder.rootView, R.id.btn_voice);
            mPlayerItemHolder.playerLayout = ViewUtils.findViewById(mPlayerItemHolder.rootView, R.id.player_layout);
        }

        // Picks up the shared mute state, so a toggle made in another bound container carries
        // over.
        mIsMuteOpen = Constants.muteState;

        //恢复音量状态与播放
        if (showVoiceButton) {
            mPlayerItemHolder.voiceButton.setVisibility(View.VISIBLE);
        } else {
            mPlayerItemHolder.voiceButton.setVisibility(View.GONE);
        }
        // The toggle flips the mute flag, stores it in Constants, swaps the icon and reports to
        // GlobalPlayerController. It pauses any playing PlayerManager audio in both directions,
        // then applies the mute to the player.
        mPlayerItemHolder.voiceLayout.setOnClickListener(view -> {
            mIsMuteOpen = !mIsMuteOpen;
            Constants.muteState = mIsMuteOpen;
            mPlayerItemHolder.voiceButton.setImageResource(mIsMuteOpen ? R.mipmap.icon_mute : R.mipmap.icon_unmute);
            //刷新全局状态
            GlobalPlayerController.getInstance().changeVoiceState(
                    "comp_short_video",
                    mIsMuteOpen ? GlobalPlayerController.VoiceState.CLOSE : GlobalPlayerController.VoiceState.OPEN);
            //如果音频播放，暂停播放
            if(PlayerManager.getInstance().isPlaying()){
                PlayerManager.getInstance().pauseAudio();
            }
            mPlayerItemHolder.playerView.setMute(mIsMuteOpen);
        });
        //未静音时，暂停正在播放的音频
        if (!mIsMuteOpen && PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pauseAudio();
        }
        // On the first frame, a running or ended live item with glass enabled gets a clear
        // background and a non-opaque texture. Any other item gets black and opaque. The cast
        // relies on the TEXTURE_VIEW surface type set at inflation, and the cover image is hidden
        // once video is drawn.
        mPlayerItemHolder.playerView.setOnRenderingStartListener(() -> {
            if (contentBean.isLiveRunningOrEnd() && needGlass){
                mPlayerItemHolder.playerView.getAliPlayer().setVideoBackgroundColor(0x00000000);
                ((TextureRenderView) mPlayerItemHolder.playerView.getIRenderView()).setOpaque(false);
            }else {
                mPlayerItemHolder.playerView.getAliPlayer().setVideoBackgroundColor(0xFF000000);
                ((TextureRenderView) mPlayerItemHolder.playerView.getIRenderView()).setOpaque(true);
            }
            mPlayerItemHolder.coverImage.setVisibility(View.GONE);
        });
        mPlayerItemHolder.playerView.setOnStateChangedListener(state -> {
            Logger.t(TAG).d("playstatus: " + state);
            // Stored before branching so the callback below receives the same value.
            currentState = state;
            //3 播放中；6、7 结束或出错；4、5 暂停或停止
            if (state == 3) {
                // States 4 to 7 hide the container, so it is shown again when playback resumes.
                if (mPlayerItemHolder.container.getVisibility() == View.GONE) {
                    mPlayerItemHolder.container.setVisibility(View.VISIBLE);
                }
                if (contentBean.isLiveRunningOrEnd() && needGlass){
                    mPlayerItemHolder.glassImage.setVisibility(View.VISIBLE);
                    mPlayerItemHolder.glassLayout.setVisibility(View.VISIBLE);
                }else {
                    mPlayerItemHolder.glassImage.setVisibility(View.GONE);
                    mPlayerItemHolder.glassLayout.setVisibility(View.GONE);
                }
                mPlayerItemHolder.playerView.setKeepScreenOn(true);
                mPlayerItemHolder.voiceLayout.setVisibility(View.VISIBLE);
                mPlayerItemHolder.voiceButton.setImageResource(mIsMuteOpen ? R.mipmap.icon_mute : R.mipmap.icon_unmute);

            } else if (state == 6 || state == 7) {
                // End or error also clears keep-screen-on. States 4 and 5 only hide the container,
                // and pausePlay clears the flag itself.
                mPlayerItemHolder.container.setVisibility(View.GONE);
                mPlayerItemHolder.playerView.setKeepScreenOn(false);
            } else if (state == 5 || state == 4) {
                mPlayerItemHolder.container.setVisibility(View.GONE);
            }
            if (callback != null) {//分发状态事件
                callback.onStateChanged(currentState, contentBean.getObjectId());
            }
        });
        // Set before doPlay so the new source starts with the current loop setting.
        mPlayerItemHolder.playerView.setLoop(mLoop);
        doPlay();
        // Clearing first also removes rootView when bind is called again with the same container,
        // avoiding a second add of a view that already has a parent.
        mPlayerItemHolder.container.removeAllViews();
        mPlayerItemHolder.container.addView(mPlayerItemHolder.rootView);
    }

    /**
     * Compares only hashCode values, so the result follows ContentBean.hashCode; null on either
     * side gives false.
     */
    public boolean checkSourceIsSame(ContentBean contentBean) {
        if (bean == null) {
            return false;
        }
        if (contentBean == null) {
            return false;
        }
        return (bean.hashCode() == contentBean.hashCode());
    }

    /**
     * 销毁
     */
    public void destoryPlay() {
        // Unlike stopPlay, this releases the player and drops the holder, but leaves the container
        // visibility and the global voice state unchanged.
        if (mPlayerItemHolder == null) {
            return;
        }
        if (mPlayerItemHolder.container != null) {
            mPlayerItemHolder.container.removeAllViews();
        }
        if (mPlayerItemHolder.playerView != null) {
            mPlayerItemHolder.playerView.stop();
            mPlayerItemHolder.playerView.setKeepScreenOn(false);
            mPlayerItemHolder.playerView.clearScreen();
            mPlayerItemHolder.playerView.release();
        }
        mPlayerItemHolder = null;
        currentState = -1;
    }

    /**
     * Needs bean to be set, which bind does before the holder exists. A live item uses the live
     * URL when its state is "running" and the replay URI when it is "end"; any other live state
     * sets an empty URL. A non-live item without a video URL keeps the loaded source and the last
     * state. Example: if the last state is 4, prepare is skipped and start resumes the paused
     * source.
     */
    public void doPlay() {
        if (mPlayerItemHolder == null) {
            return;
        }
        if (mPlayerItemHolder.playerView != null) {
            String playerUrl = "";
            if (bean.isLiveRunningOrEnd()) {
                String liveState = bean.getLiveInfo().getLiveState();
                if (TextUtils.equals(bean.getLiveInfo().getLiveState(), "running")) {
                    playerUrl = bean.getLiveInfo().getLiveUrl();
                } else if (TextUtils.equals(bean.getLiveInfo().getLiveState(), "end")) {
                    playerUrl = bean.getLiveInfo().getReplayUri();
                }
                Logger.t(TAG).d(" doPlay 4 liveState:" + liveState + " playurl:" + playerUrl);
                // Resetting to -1 guarantees the prepare below runs for the newly set URL.
                currentState = -1;
                mPlayerItemHolder.playerView.setUrl(playerUrl);
            } else if (bean.getVideoInfo() != null && !TextUtils.isEmpty(bean.getVideoInfo().videoUrl)) {
                playerUrl = bean.getVideoInfo().videoUrl;
                Logger.t(TAG).d(" doPlay videoUrl:" + playerUrl);
                currentState = -1;
                mPlayerItemHolder.playerView.setUrl(playerUrl);
            }
            if (currentState != 4) {
                mPlayerItemHolder.playerView.prepare();
            }
            mPlayerItemHolder.playerView.setMute(mIsMuteOpen);
            mPlayerItemHolder.playerView.start();
            // Reported on every play, so the global voice state matches this player's mute flag.
            GlobalPlayerController.VoiceState state = mIsMuteOpen ? GlobalPlayerController.VoiceState.CLOSE : GlobalPlayerController.VoiceState.OPEN;
            GlobalPlayerController.getInstance().changeVoiceState(
                    "comp_short_video", state);
        }
    }

    /**
     * True only when the bound content's object type is the string "4".
     */
    public boolean isAdvPlay() {
        if (bean == null) {
            return false;
        }
        if (TextUtils.equals(bean.getObjectType(), String.valueOf(4))) {
            return true;
        }
        return false;
    }

    public boolean isRunning() {
        return currentState == 3;
    }

    /**
     * 暂停
     */
    public void pausePlay() {
        // Pauses only while playing (state 3), but clears keep-screen-on in every case.
        if (mPlayerItemHolder == null) {
            return;
        }
        if (mPlayerItemHolder.playerView != null) {
            if (currentState == 3) {
                mPlayerItemHolder.playerView.pause();
            }
            mPlayerItemHolder.playerView.setKeepScreenOn(false);
        }
    }

    /**
     * Returns this for chaining and takes effect on the next bind.
     */
    public CompPlayController setLoop(boolean isLoop) {
        this.mLoop = isLoop;
        return this;
    }

    /**
     * 设置闭音状态
     *
     * @param isMute 闭音状态
     */
    public void setMuteOpen(boolean isMute) {
        // Ignored until a first bind has set bean. After destoryPlay, bean is kept, so the flag
        // and Constants still update, but no view or global state does.
        if (bean == null) {
            return;
        }
        this.mIsMuteOpen = isMute;
        Constants.muteState = isMute;
        if (mPlayerItemHolder != null && mPlayerItemHolder.playerView != null) {
            mPlayerItemHolder.playerView.setMute(isMute);
            mPlayerItemHolder.voiceButton.setImageResource(mIsMuteOpen ? R.mipmap.icon_mute : R.mipmap.icon_unmute);
            GlobalPlayerController.VoiceState state = mIsMuteOpen ? GlobalPlayerController.VoiceState.CLOSE : GlobalPlayerController.VoiceState.OPEN;
            GlobalPlayerController.getInstance().changeVoiceState("comp_short_video", state);
        }
    }

    public void setNeedGlass(boolean glass) {
        needGlass = glass;
    }

    /**
     * Returns this for chaining and is used only when the layout is next inflated.
     */
    public CompPlayController setRadius(float radius) {
        this.mRadius = radius;
        return this;
    }

    /**
     * 停止
     */
    public void stopPlay() {
        // Keeps the holder and player for reuse by the next bind, hides the container and always
        // reports the voice as closed.
        if (mPlayerItemHolder == null) {
            return;
        }
        if (mPlayerItemHolder.voiceLayout != null) {
            mPlayerItemHolder.voiceLayout.setVisibility(View.GONE);
        }
        if (mPlayerItemHolder.container != null) {
            mPlayerItemHolder.container.removeAllViews();
            mPlayerItemHolder.container.setVisibility(View.GONE);
        }
        if (mPlayerItemHolder.playerView != null) {
            mPlayerItemHolder.playerView.stop();
            mPlayerItemHolder.playerView.setKeepScreenOn(false);
            mPlayerItemHolder.playerView.clearScreen();
        }

        GlobalPlayerController.getInstance().changeVoiceState(
                "comp_short_video", GlobalPlayerController.VoiceState.CLOSE);
    }

    /**
     * Holds the views from one inflation of comp_item_player together with the container they are
     * currently attached to.
     */
    static class PlayerItemHolder {
        View rootView;
        FrameLayout container;//布局容器
        AliyunRenderView playerView;
        RelativeLayout voiceLayout;
        ImageView voiceButton;
        ImageView coverImage;
        View glassLayout;
        ImageView glassImage;
        RelativeLayout playerLayout;
    }

}
