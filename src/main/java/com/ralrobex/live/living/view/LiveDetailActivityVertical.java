/*
 * Runs a vertical live-broadcast page. It reads a routed action from the intent extras and parses
 * its JSON params into the live bean. From that bean it fills the topic text, builds a player
 * fragment for the first stream source and joins the bean's chat room. Chat-room text messages for
 * that room are parsed by their JSON type field, and can end the live, swap the pad image or close
 * the page after a delay. Bus events feed playback load time, errors and end of playback into
 * tracking, and taps toggle the overlay views. The message listener is added in perCreate and
 * removed in onDestroy, where the room is also quit.
 */
package com.ralrobex.live.living.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.example.baseim.common.ChatRoomAction;
import com.example.baseim.im.IMManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.ralrobex.base_mob.callback.SharePipCallBack;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.TitleSummaryLayout;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.LiveBroadcastGasketBean;
import com.ralrobex.entity.response.LiveEndMessage;
import com.ralrobex.live.R;
import com.ralrobex.live.chatroom.LiveRoomPresenterImpl;
import com.ralrobex.live.common.PlayFragment;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.player.pip.PipVideoInfo;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.json.GsonUtils;
import com.ralrobex.toolset.string.StrUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.TextMessage;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * This route path is the same string initData compares with the action's page ID, so changing one
 * without the other makes initData stop before anything is set up.
 */
@Route(path = "/live/LiveDetailActivityVertical")
public class LiveDetailActivityVertical extends LiveBaseActivity {
    private String liveId;
    /**
     * Set only by initData; incoming chat-room messages are kept only when their target ID equals
     * this, and onDestroy quits this room, so it stays null if initData returns early.
     */
    private String roomId;
    private LiveRoomPresenterImpl presenter = new LiveRoomPresenterImpl();
    /**
     * Taken when the instance is built, so every play-time figure below is measured from activity
     * creation rather than from the start of playback.
     */
    private Long startTime = TimeUtil.millis();

    private FrameLayout playerContainer;
    private CustomTitleBar customTitleBar;
    private View backgroundView;
    private LinearLayout tagLayout;
    private ImageView tagImage;
    private TextView tagText;
    private TitleSummaryLayout topicLayout;

    private ShareDialogTools shareDialogTools;
    /**
     * Null means sharing is unavailable: setupPlayer hides the share icon, the overlay toggles
     * leave the share icons alone and showShareDialog only shows a toast.
     */
    private ShareInfo shareInfo;//分享详情

    /**
     * Stays null when the bean has no stream source; most player accessors below check it before
     * use.
     */
    private PlayFragment playFragment = null;
    /**
     * Holds the parsed route params, or null when parsing fails or initData stops early; the
     * tracking helpers and isSupportPip treat null as nothing to report.
     */
    private ConvertLiveBean liveBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail_vertical;
    }

    @Override
    protected String getTag() {
        return "直播间" + "==LiveDetailActivityVertical";
    }

    @Override
    protected void initData() {
        // Each guard below returns without touching the views, leaving liveId, roomId and liveBean
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        Serializable bean = bundle.getSerializable("action_key");
        if (!(bean instanceof ActionBean)) {
            return;
        }
        ActionBean bean1 = (ActionBean) bean;
        String pageId = bean1.paramBean.pageID;
        if (StringUtils.isBlank(pageId)) {
            return;
        }
        // Proceeds only when the action is addressed to this page's route.
        if (!"/live/LiveDetailActivityVertical".equals(pageId)) {
            //不继续
            return;
        }
        // Assigned before the null check, so liveBean mirrors the parse result even when it is
        // null.
        ConvertLiveBean bean2 = GsonUtils.fromJson(bean1.paramBean.params, ConvertLiveBean.class);
        this.liveBean = bean2;
        if (bean2 == null) {
            return;
        }
        // A running live lets the topic text grow to nine lines; other statuses keep the layout's
        // own limit.
        if ("running".equals(bean2.getStatus())) {
            topicLayout.setMaxLineCount(9);
        }
        String title = StrUtils.getStringValue(bean2.getTitle());
        liveId = bean2.getLiveId();
        roomId = bean2.getRoomId();
        // setupTopicLayout must run before setupPlayer, because it stores shareInfo, which
        // setupPlayer reads to decide whether to hide the more button and the share icon.
        setupTopicLayout(bean2, title);
        setupPlayer(bean2, title);
        // Both callbacks only call getTag, so the join outcome does not change any state on this
        // page.
        RongIMClient.getInstance().joinChatRoom(bean2.getRoomId(), -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                getTag();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                getTag();
            }
        });
        // Exposure tracking uses fixed page name and ID values and the "expose" behaviour type,
        // and reports both a content show and a channel exposure.
        TrackContentBean trackContentBean = new TrackContentBean(bean2);
        trackContentBean.setPage_name("live_detail_page");
        trackContentBean.setPage_id("live_detail_page");
        trackContentBean.setBhv_type("expose");

        handlerPopUps(bean2);
        CommonTrack.getInstance().contentShowTrack(trackContentBean);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);

    }

    @Override
    protected void initView() {
        // initData dereferences topicLayout and the tag views, so these lookups have to happen
        // before it runs.
        playerContainer = (FrameLayout) ViewUtils.findViewById(this, R.id.fl_player_container);
        customTitleBar = (CustomTitleBar) ViewUtils.findViewById(this, R.id.title_bar);
        backgroundView = ViewUtils.findViewById(this, R.id.view_background);
        tagLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.ll_tag);
        tagImage = findViewById(R.id.iv_tag);
        tagText = findViewById(R.id.tv_tag);
        topicLayout = findViewById(R.id.layout_topic);
        initExtraViews();
        // The tag layout's visibility is the single flag for whether overlays are shown, so each
        // tap flips every overlay view together.
        playerContainer.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (tagLayout.getVisibility() == View.VISIBLE) {
                    hideOverlayViews();
                } else {
                    showOverlayViews();
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        // Both branches end in getTag calls, so chat-room status changes are observed without
        // changing the page.
        IMManager.getInstance()
                .getChatRoomAction()
                .observe(this, new Observer<ChatRoomAction>() {
                    @Override
                    public void onChanged(ChatRoomAction action) {
                        IRongCoreEnum.CoreErrorCode errorCode;
                        if (action.status == ChatRoomAction.Status.ERROR) {
                            errorCode = IRongCoreEnum.CoreErrorCode.SUCCESS;
                        } else {
                            getTag();
                        }
                        getTag();

                    }
                });
        // Each bus key observed here is removed by the same key and class in onDestroy, so a
        // renamed key must be changed in both places.
        LiveDataBus.getInstance().with("live_loading_timebury", Long.class).observe(this, timeBury -> {
            trackLivePlayTime(timeBury);
        });
        LiveDataBus.getInstance().with("pybk_error", ErrorInfo.class).observe(this, errorInfo -> {
            trackPlayError(errorInfo);
        });
        LiveDataBus.getInstance().with("video_end_pybk", boolean.class).observe(this, flag -> {
            trackVideoEnd(flag);
        });
        // Gives the same overlay toggle as tapping the player container, for click events posted
        // on the bus.
        LiveDataBus.getInstance()
                .with("live_click_view_event", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean event) {

                        if (tagLayout.getVisibility() == View.VISIBLE) {
                            hideOverlayViews();
                        } else {
                            showOverlayViews();
                        }

                    }
                });
    }

    /**
     * Converts elapsed milliseconds since creation into whole seconds with a floor of one: 2500 ms
     * gives "2", 1999 ms gives "1", and 800 ms stays at the default "1".
     */
    private void trackVideoEnd(Boolean end) {
        if (this.liveBean != null) {
            Long endTime = TimeUtil.millis();
            Long playTime = endTime - startTime;
            String timePlay = "1";
            if (playTime >= 1000) {
                timePlay = playTime / 1000 + "";
            }
            TrackContentBean trackContentBean = new TrackContentBean(liveBean);
            trackContentBean.setBhv_value(timePlay);
            trackContentBean.setStay(timePlay);
            // Duration and completion rate are sent as fixed zeros for this end-of-playback event.
            trackContentBean.setDuration(0L);
            trackContentBean.setComplet_rate(0);
            CommonTrack.getInstance().videoEndPybkTrack(trackContentBean);
        }

    }

    /**
     * Uses the same seconds-since-creation rule as trackVideoEnd, but reports it as extended play
     * time on the positive-playback event.
     */
    private void trackLivePlayTime(Long timeBury) {
        if (this.liveBean != null) {
            Long endTime = TimeUtil.millis();
            Long playTime = endTime - startTime;
            String timePlay = "1";
            if (playTime >= 1000) {
                timePlay = playTime / 1000 + "";
            }
            TrackContentBean trackContentBean = new TrackContentBean(liveBean);
            trackContentBean.setBhv_value(timePlay);
            trackContentBean.setExtend_play(timePlay);
            CommonTrack.getInstance().videoPositivePybkTrack(trackContentBean);
        }

    }


    /**
     * 播放错误轨迹
     */
    private void trackPlayError(ErrorInfo errorInfo) {
        if (liveBean != null) {
            TrackContentBean trackContentBean = new TrackContentBean(liveBean);
            // Only the error message text is forwarded; any other field of the error info is left
            // out of the track.
            trackContentBean.setError_information(errorInfo.getMsg());
            CommonTrack.getInstance().pybkErrorTrack(trackContentBean);
        }
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    public void onLeftClick() {
        // Falls back to the default back action only when showFloatWindow reports that no floating
        // window was shown.
        boolean bool = showFloatWindow(false);

        if (!bool) {
            super.onLeftClick();
        }

    }

    @Override
    public void onRightClick() {
        // The share click is tracked even when shareInfo is missing and only the toast appears.
        showShareDialog();
        TrackContentBean trackContentBean = new TrackContentBean(liveBean);
        trackContentBean.setBhv_type("click");
        CommonTrack.getInstance().shareClickTrack(trackContentBean);
    }

    @Override
    public void onSecondRight() {
        showFloatWindow(true);
    }

    /**
     * 隐藏视图
     */
    private void hideOverlayViews() {
        // Share icons are hidden only when share data exists and both the right layout and the
        // right image are showing; the second right image is hidden along with the first.
        // INVISIBLE keeps each view's space, so the surrounding layout does not shift.
        if (shareInfo != null && customTitleBar.getRightLayout().getVisibility() == View.VISIBLE && customTitleBar.getRightImag().getVisibility() == View.VISIBLE) {
            customTitleBar.getRightImag().setVisibility(View.INVISIBLE);
            customTitleBar.getRightSecondImag().setVisibility(View.INVISIBLE);
        }
        if (tagImage.getVisibility() == View.VISIBLE) {
            tagImage.setVisibility(View.INVISIBLE);
        }
        if (tagLayout.getVisibility() == View.VISIBLE) {
            tagLayout.setVisibility(View.INVISIBLE);
        }
        if (tagText.getVisibility() == View.VISIBLE) {
            tagText.setVisibility(View.INVISIBLE);
        }
        if (topicLayout.getVisibility() == View.VISIBLE) {
            topicLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 展示视图
     */
    private void showOverlayViews() {
        // Restores the share icons when either the right layout or the right image is not visible;
        // the right layout itself is never made visible here.
        if (shareInfo != null && (customTitleBar.getRightLayout().getVisibility() != View.VISIBLE || customTitleBar.getRightImag().getVisibility() != View.VISIBLE)) {
            customTitleBar.getRightImag().setVisibility(View.VISIBLE);
            customTitleBar.getRightSecondImag().setVisibility(View.VISIBLE);
        }
        if (tagImage.getVisibility() != View.VISIBLE) {
            tagImage.setVisibility(View.VISIBLE);
        }
        if (tagLayout.getVisibility() != View.VISIBLE) {
            tagLayout.setVisibility(View.VISIBLE);
        }
        if (tagText.getVisibility() != View.VISIBLE) {
            tagText.setVisibility(View.VISIBLE);
        }
        if (topicLayout.getVisibility() != View.VISIBLE) {
            topicLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置播放界面
     */
    private void setupPlayer(ConvertLiveBean bean, String title) {
        // With no sources the method returns before creating a fragment, so playFragment stays
        // null and the share icon state is left as is.
        List<VliveBean> list = bean.getLiveSourceList();
        if (CommonUtil.isEmpty(list)) {
            return;
        }
        // Only the first source supplies the URL and IDs, while the full list is handed to the
        // fragment afterwards.
        VliveBean vliveBean = list.get(0);
        String url = vliveBean.getLiveUrl();
        updateVrTag(bean.isVrType());
        playFragment = PlayFragment.newInstance(2, 3, title, url, vliveBean.getVliveId(), bean.getPadImageUri(), vliveBean.getShowPad(), bean.isVrType(),vliveBean.getLiveStreamManagerId());
        // commit schedules the transaction rather than running it at once, so the calls just after
        // act on a fragment that is not yet attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_player_container, playFragment).commit();
        if (playFragment != null) {
            playFragment.setVliveBeanList(bean.getLiveSourceList());
        }
        // With a blank URL, hide followed by show resets every overlay to visible, and then the
        // tag row alone is hidden. Because the toggle flag is the tag layout, the next tap shows
        // the overlays instead of hiding them.
        if (StringUtils.isBlank(url)) {
            hideOverlayViews();
            showOverlayViews();
            tagLayout.setVisibility(View.INVISIBLE);

        }
        // Without share data, the player's more button and the title bar's share icon are hidden.
        if (playFragment != null && shareInfo == null) {
            playFragment.setIvMore(false);
            customTitleBar.getRightImag().setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 设置TopicLayout信息
     */
    private void setupTopicLayout(ConvertLiveBean bean, String title) {
        // shareInfo is stored here; setupPlayer and both overlay toggles read it afterwards.
        shareInfo = bean.getShareInfo();
        String subjectName = bean.getDescription();
        topicLayout.setContent(title, subjectName);
        // Caps the topic area at 120/812 of the real screen height, multiplying before dividing so
        // integer math keeps precision; a 2436 px screen gives 360 px.
        topicLayout.setMaxLayoutHeight(ScreenUtils.getRealHeight() * 120 / 812);
        // Expanding the topic hides the tag row and text; dismissing shows them again, whatever
        // their state was before the expansion.
        topicLayout.setExpandClickListener(new TitleSummaryLayout.IDialogListener() {
            @Override
            public void onShow() {
                if (tagLayout.getVisibility() == View.VISIBLE) {
                    tagLayout.setVisibility(View.INVISIBLE);
                }
                if (tagText.getVisibility() == View.VISIBLE) {
                    tagText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onDismiss() {
                if (tagLayout.getVisibility() != View.VISIBLE) {
                    tagLayout.setVisibility(View.VISIBLE);
                }
                if (tagText.getVisibility() != View.VISIBLE) {
                    tagText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initExtraViews() {
    }

    //更新标签
    private void updateVrTag(boolean isVR) {
        // Only the VR case changes anything, setting the VR image at an 18 dp square; otherwise
        // the tag keeps what the layout defines.
        if (tagLayout != null && tagImage != null) {
            if (isVR) {
                tagImage.setImageResource(R.drawable.vr_tag_text);
                UiUtils.setWH(tagImage, getResources().getDimensionPixelSize(R.dimen.rmrb_dp18), getResources().getDimensionPixelSize(R.dimen.rmrb_dp18));
            }
        }
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        // Without share data only a toast is shown and no dialog is built.
        if (shareInfo == null) {
            ToastNightUtil.showShort(R.string.share_miss_data);
            return;
        }
        ShareBean bean = new ShareBean();
        bean.setContentType("3");//内容类型
        bean.setTitle(shareInfo.shareTitle);
        bean.setDescription(shareInfo.shareSummary);
        bean.setImageUrl(shareInfo.shareCoverUrl);
        bean.setShareUrl(shareInfo.shareUrl);
        bean.setPip(true);
        // A new dialog helper is made on each call and kept in the field, so enterPipPicture can
        // stop its loading state.
        shareDialogTools = new ShareDialogTools(this);
        shareDialogTools.setPipCallBack(new SharePipCallBack() {
            @Override
            public void onPip() {
                if (playFragment != null) {
                    // Registers the inherited pipPlayManager on the player view before opening the
                    // floating window.
                    playFragment.getPlayerView().registerStateChangedListener(pipPlayManager);
                    showFloatWindow(true);
                }
            }
        });
        // Only onError has an effect, showing the platform's error message as a toast; completion,
        // cancel and option clicks are ignored.
        shareDialogTools.showDialog(bean, new ShareResultCallBack() {
            @Override
            public void onComplete(String sharePlatform, String type) {

            }

            @Override
            public void onError(String sharePlatform, String errorMsg) {
                ToastNightUtil.showShort(errorMsg);

            }

            @Override
            public void onCancel(String sharePlatform, String type) {

            }

            @Override
            public void onWhichClick(String sharePlatform, String type) {


            }
        }, new Integer[]{5});
    }

    //进入画中画模式
    @Override
    protected void enterPipPicture(boolean isInPictureInPictureMode) {
        super.enterPipPicture(isInPictureInPictureMode);
        // Requires playFragment to be non-null, because it is dereferenced here and in both
        // branches below.
        playFragment.setPipParams(true,isInPictureInPictureMode);
        // Entering picture-in-picture hides every overlay, including the title bar and background,
        // and registers the state listener. Leaving sets all of them visible again and unregisters
        // it, whatever the earlier toggle state was.
        if (isInPictureInPictureMode) {
            if (shareDialogTools != null) {
                shareDialogTools.stopLoading();
            }
            titleBar.setVisibility(View.INVISIBLE);
            backgroundView.setVisibility(View.INVISIBLE);
            tagLayout.setVisibility(View.INVISIBLE);
            tagText.setVisibility(View.INVISIBLE);
            topicLayout.setVisibility(View.INVISIBLE);
            playFragment.getPlayerView().registerStateChangedListener(pipPlayManager);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            backgroundView.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
            tagText.setVisibility(View.VISIBLE);
            topicLayout.setVisibility(View.VISIBLE);
            playFragment.getPlayerView().unRegisterStateChangedListener(pipPlayManager);
        }

    }

    @Override
    public boolean isSupportPip() {
        // A null bean leaves status empty, so picture-in-picture is offered only for the "running"
        // and "end" statuses.
        String status = "";
        if (liveBean != null) {
            status = liveBean.getStatus();
        }
        return StringUtils.isEqual(status, "running") || StringUtils.isEqual(status, "end");
    }

    @Override
    public AliPlayer getAliPlayer() {
        // Returns null whenever any link in the fragment, player view and render view chain is
        // missing.
        if (playFragment != null && playFragment.getPlayerView() != null && playFragment.getPlayerView().getmAliyunRenderView() != null) {
            return playFragment.getPlayerView().getmAliyunRenderView().getAliPlayer();
        }
        return null;
    }

    @Override
    public void setTopMargin(int topMargin) {
        // This does nothing before initView has found the title bar. When it runs, it edits the
        // margin in place in the existing params, which must be ConstraintLayout params for the
        // cast to work.
        if (customTitleBar == null) return;
        ConstraintLayout.LayoutParams topLayoutParams = (ConstraintLayout.LayoutParams) customTitleBar.getLayoutParams();
        topLayoutParams.topMargin = topMargin;
    }

    @Override
    public PipVideoInfo getPipVideoInfo() {
        // liveBean is read in both branches, so this requires initData to have parsed a bean. When
        // the player chain is missing, the playing flag is reported as false.
        if (playFragment != null && playFragment.getPlayerView() != null && playFragment.getPlayerView().getmAliyunRenderView() != null) {
            AliyunRenderView playerView = playFragment.getPlayerView().getmAliyunRenderView();
            return new PipVideoInfo(liveBean.getLiveId(), playerView.isPlaying(), true);
        }
        return new PipVideoInfo(liveBean.getLiveId(), false, true);
    }

    @Override
    public Rect getPipRect() {
        // Gives the render view's visible bounds in window coordinates, or null when the player
        // chain or render view is missing.
        if (playFragment != null && playFragment.getPlayerView() != null && playFragment.getPlayerView().getmAliyunRenderView() != null) {
            View renderView = playFragment.getPlayerView().getmAliyunRenderView().getIRenderView().getView();
            if (renderView != null) {
                Rect rect = new Rect();
                renderView.getGlobalVisibleRect(rect);
                return rect;
            }
        }
        return null;
    }

    @Override
    public boolean canShowMusicPlay() {
        return false;
    }

    @Override
    public void enterPip() {
    }

    @Override
    protected void perCreate() {
        super.perCreate();
        // The message listener is registered here, ahead of initData, and removed again in
        // onDestroy.
        initReceiveMessagesIM();
    }

    // 聊天室成员变化
    private void onChatRoomMemberChanged(List userId, String chatRoomId) {
        getTag();
    }

    RongChatRoomClient.ChatRoomMemberActionListener memberListener = (userId, chatRoomId) -> onChatRoomMemberChanged(userId, chatRoomId);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tear-down removes the chat-room action observers, the message listener and the global
        // member listener, then quits the room and clears the bus observers.
        IMManager.getInstance().getChatRoomAction().removeObservers(this);
        removeReceiveMessagesIM();
        if (memberListener != null) {
            memberListener = null;
            // Clears the chat-room member listener on the SDK's static entry point by passing
            // null.
            RongChatRoomClient.setChatRoomMemberListener(null);
        }
        if (presenter != null) {
            presenter = null;
        }
        // Uses roomId from initData; both callbacks only call getTag.
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                getTag();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                getTag();
            }
        });
        LiveDataBus.getInstance().with("received_live_finish_event", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_loading_timebury", Long.class).removeObservers(this);
        LiveDataBus.getInstance().with("pybk_error", ErrorInfo.class).removeObservers(this);
        LiveDataBus.getInstance().with("video_end_pybk", boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_click_view_event", Boolean.class).removeObservers(this);
    }

    /**
     * Receives every incoming IM message; work is posted to the main thread because the handling
     * posts UI events, uses views and may finish the activity.
     */
    OnReceiveMessageWrapperListener receiveMessageListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile left) {
            ThreadPoolUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Drops anything that is not a chat-room message addressed to this page's
                        // room.
                        if (message.getConversationType() != Conversation.ConversationType.CHATROOM
                                || !TextUtils.equals(message.getTargetId(), roomId)) {
                            return;
                        }
                        MessageContent content1 = message.getContent();
                        if (content1 == null) return;
                        String objectName = message.getObjectName();
                        if (StringUtils.isBlank(objectName)) return;
                        // Only text messages go on; their body is then parsed as JSON, so plain
                        // chat text throws and is swallowed by the catch below.
                        if (!"RC:TxtMsg".equals(objectName)) return;
                        MessageContent messageContent = message.getContent();
                        String content = ((TextMessage) messageContent).getContent();
                        if (StringUtils.isBlank(content)) return;
                        JSONObject jsonObject = new JSONObject(content);
                        // JSON without a type field goes to processReceivedMessage and stops here.
                        if (!jsonObject.has("imMessageTypeEnum")) {
                            getTag();
                            processReceivedMessage(message);
                            return;
                        }
                        String type = jsonObject.optString("imMessageTypeEnum", null);
                        // STOP_LIVE re-parses the body as LiveEndMessage, posts the live-finish
                        // event and tracks the end using the same seconds-since-creation rule.
                        // There is no return after it, but the checks below compare other type
                        // strings, so nothing else runs.
                        if ("STOP_LIVE".equals(type)) {
                            getTag();
                            LiveEndMessage liveEndMsg = GsonUtils.fromJson(content, LiveEndMessage.class);
                            String typeEnum = liveEndMsg.getImMessageTypeEnum();
                            if (!StringUtils.isBlank(typeEnum)) {
                                if ("STOP_LIVE".equals(typeEnum)) {
                                    //直播结束
                                    LiveDataBus.getInstance().with("received_live_finish_event", Boolean.class).postValue(true);
                                    if (liveBean != null) {
                                        Long endTime = TimeUtil.millis();
                                        Long playTime = endTime - startTime;
                                        String timePlay = "1";
                                        if (playTime >= 1000) {
                                            timePlay = playTime / 1000 + "";
                                        }
                                        TrackContentBean trackContentBean = new TrackContentBean(liveBean);
                                        trackContentBean.setBhv_value(timePlay);
                                        trackContentBean.setStay(timePlay);
                                        trackContentBean.setDuration(0L);
                                        trackContentBean.setComplet_rate(0);
                                        CommonTrack.getInstance().videoEndPybkTrack(trackContentBean);
                                    }
                                }
                            }

                        }

                        // CHANGE_PAD carries a second JSON string in its data field, which is
                        // parsed into a pad bean and posted on the pad bus key when parsing
                        // succeeds.
                        if ("CHANGE_PAD".equals(type)) {
                            //更换垫片
                            LiveEndMessage liveEndMsg = GsonUtils.fromJson(content, LiveEndMessage.class);
                            String typeEnum = liveEndMsg.getImMessageTypeEnum();
                            if (!StringUtils.isBlank(typeEnum)) {
                                String data = liveEndMsg.getData();
                                LiveBroadcastGasketBean bean = GsonUtils.fromJson(data, LiveBroadcastGasketBean.class);
                                if (bean != null) {
                                    LiveDataBus.getInstance().with("received_live_shim_event", LiveBroadcastGasketBean.class).postValue(bean);
                                }
                            }
                        }
                        // OFFLINE_LIVE posts the live-finish event and then closes the page after
                        // 3000 ms, unless it is already finishing or destroyed by then.
                        if ("OFFLINE_LIVE".equals(type)) {
                            LiveEndMessage liveEndMsg = GsonUtils.fromJson(content, LiveEndMessage.class);
                            String typeEnum = liveEndMsg.getImMessageTypeEnum();
                            if (!StringUtils.isBlank(typeEnum)) {
                                if ("OFFLINE_LIVE".equals(typeEnum)) {
                                    LiveDataBus.getInstance().with("received_live_finish_event", Boolean.class).postValue(true);
                                    customTitleBar.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isDestroyed() && !isFinishing()) {
                                                finish();
                                            }
                                        }
                                    }, 3000);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure here, such as a body that is not JSON or does not map to the
                        // expected beans, is swallowed after a getTag call.
                        getTag();
                    }
                }
            });

        }
    };

    private void processReceivedMessage(Message message) {

    }

    public void initReceiveMessagesIM() {
        // The same listener instance must be passed to removeReceiveMessagesIM so the SDK can
        // match and drop it.
        RongCoreClient.addOnReceiveMessageListener(receiveMessageListener);

    }

    public void removeReceiveMessagesIM() {
        RongCoreClient.removeOnReceiveMessageListener(receiveMessageListener);
    }

    @Override
    public void onStop() {
        // The lifecycle and input overrides below only wrap the super call with monitoring-agent
        // hooks; the start, create, resume and restart overrides put begin and end hooks around
        // it.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Reports the key code to the monitoring agent before normal key handling, and returns the
        // superclass result unchanged.
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes each touch event to the gesture monitor first, then dispatches it as usual.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
