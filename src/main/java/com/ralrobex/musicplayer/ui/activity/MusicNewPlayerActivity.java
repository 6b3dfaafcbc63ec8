/*
 * Full-screen audio player screen for one news audio item, with playback controls, play list,
 * timer, speed, voice choice, comments, sharing and collection. initData reads the item passed
 * through the router as JSON, binds the clicks and subscribes to the shared PlayerManager's event
 * dispatcher. Those events drive handlePlayerEvent, which refreshes the title, progress, skip
 * buttons and repeat mode. The item's news detail is fetched through MusicDetailViewModel; each
 * success rebuilds the comment sheet, queries collect status, checks pop-ups and redraws the page,
 * and it also starts playback when the item arrived without an audio URL. Fields such as
 * currentMusic, newsDetail, collectStatus and the start time for duration tracking are shared by
 * these callbacks and rewritten when the player moves to another track.
 */
package com.ralrobex.musicplayer.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.base_mob.callback.QueryCollectStatusCallback;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.utils.QueryCollectStatusTools;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.base_mob.utils.ShareUtils;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.comment.view.BottomBlackFunctionBar;
import com.ralrobex.comment.view.BottomCommentFunctionBar;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.dialog.VoiceSelectDialog;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.RoundRectImageView;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.launch.VoiceBean;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.music.BaseAlbumItem;
import com.ralrobex.entity.music.BaseMusicItem;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.domain.vm.IMusicDetailListener;
import com.ralrobex.musicplayer.domain.vm.MusicDetailViewModel;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.player.dialog.PlayListDialog;
import com.ralrobex.player.dialog.SelectListDialog;
import com.ralrobex.player.playerutil.TimeFormater;
import com.ralrobex.player.playerutil.TimeUtils;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.PlayingInfoManager;
import com.ralrobex.player.vodice.VoiceModel;
import com.ralrobex.player.vodice.bean.DataSourceScene;
import com.ralrobex.player.vodice.bean.MusicAlbum;
import com.ralrobex.player.vodice.domain.PlayerEvent;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.player.widget.CustomSeekBar;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.json.GsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through this router path. initData only sets anything up when the extras hold an
 * ActionBean under "action_key" whose paramBean.params is a VoicePlayerBean as JSON.
 */
@Route(path = "/music/MusicNewPlayerActivity")
@NBSInstrumented
public class MusicNewPlayerActivity extends BaseActivity {
    private TextView titleView;
    private FrameLayout defaultLayout;
    private BottomBlackFunctionBar functionBar;
    private RelativeLayout modeLayout;
    private String pageName = "audio_detail_page";
    private String pageId = "audio_detail_page";
    private VoicePlayerBean currentMusic;
    private ImageView playPauseButton;
    private ImageView nextButton;
    private ImageView previousButton;
    private ImageView firstTimbreButton;
    private ImageView defaultBackButton;
    private RelativeLayout doubleSpeedLayout;
    private LinearLayout playListLayout;
    private ImageView playListIcon;
    private TextView playListText;
    private ImageView originalTextIcon;
    private TextView originalTextView;
    private LinearLayout originalLayout;
    private LinearLayout timerLayout;
    private ImageView timerIcon;
    private TextView timerText;
    private RoundRectImageView albumArt;
    /**
     * True when the incoming item already carried an audio URL, so playback was prepared in
     * initData. When false, updateNewsUi prepares playback once the news detail arrives.
     */
    private boolean hasAudioUrl;
    private ImageView modeIcon;
    private TextView modeTitle;
    private ImageView doubleSpeedIcon;
    private CustomSeekBar seekBar;
    private NewsDetailBean newsDetail;
    private MusicDetailViewModel musicDetailViewModel;
    private DefaultView defaultView;
    private CommentViewModel commentViewModel;
    /**
     * Collect state shown on the bottom bar. It is set by the status query, by the bar's collect
     * click and by the share dialog's collection click, and it is passed to the share dialog when
     * that dialog skips its own query.
     */
    private int collectStatus = 0;
    private boolean isPlaying;
    /**
     * Start of the current listening span in epoch milliseconds. trackPlayDuration reports now
     * minus this value, and a change of playing item restarts it.
     */
    public long musicDurationForTrace;
    private PopUpsBean popUps;
    private EasterEggsDialog easterEggsDialog;
    private PlayListDialog playListDialog;
    private SelectListDialog timerDialog;
    private CommentSheetDialog commentSheetDialog = null;
    /**
     * True while the user drags the seek bar. Progress ticks from the player are ignored
     * meanwhile, so the thumb does not jump back under the finger.
     */
    private boolean isSeeking = false;
    private SelectListDialog speedDialog;
    /**
     * Lets onResume skip its track-change check the first time it runs.
     */
    private boolean isFirstResume = true;
    /**
     * Last speed label received on the speed event bus, such as "1.25x". It stays null until one
     * arrives, and in that case updateSpeedIcon leaves the layout's icon as it is.
     */
    private String playbackSpeed = null;
    /**
     * Set after a detail load succeeds with data. After that, a failed reload only shows a toast
     * instead of replacing the page with the error view.
     */
    private boolean newsLoaded = false;
    private String fromPage;
    private LinearLayout topContainer;
    private FrameLayout firstTimbreFrame;
    private LinearLayout iconSelectLayout;
    private LinearLayout timbreLayout;
    /**
     * Share and content data built from newsDetail in updateShareBar. It is handed to the bottom
     * bar, and to the comment sheet before the sheet opens or submits.
     */
    private TransparentBean transparentBean;
    /**
     * Guards observeLiveData so the bus observers are added once, even though updatePlayerUi can
     * run from initData and again from updateNewsUi.
     */
    private boolean liveDataObserved;
    private int audioFrequency;
    private boolean loggedIn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_new_player;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected String getTag() {
        return "MusicNewPlayerActivity";
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        Object obj = bundle.getSerializable("action_key");
        if (obj instanceof ActionBean) {
            ActionBean actionBean = (ActionBean) obj;
            String params = actionBean.paramBean.params;
            musicDurationForTrace = System.currentTimeMillis();

            currentMusic = GsonUtils.fromJson(params, VoicePlayerBean.class);
            // Only an item with a URL starts playback here. Otherwise hasAudioUrl stays false and
            // updateNewsUi calls updatePlayerUi once the detail is loaded.
            if (currentMusic != null && StringUtils.isNotEmpty(currentMusic.getUrl())) {
                hasAudioUrl = true;
                updatePlayerUi(false);
            }
            functionBar.hideInputView();
            functionBar.setNextShow(true);
            functionBar.setCommentFunctionListener(commentFunctionListener);
            albumArt.setRadius((int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            // Retry on the error view repeats the same detail request for currentMusic.
            defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {

                @Override
                public void onRetryClick() {
                    loadNewsDetail();
                }
            });
            bindClickListeners();
            // From here on, player events reach handlePlayerEvent; this call also sets the play
            // icon from the player's current state.
            registerPlayerCallbacks();
            refreshPlaybackProgress();
            refreshRepeatMode(PlayerManager.getInstance().getRepeatMode());
        }
    }

    /**
     * Prepares playback for currentMusic and sets the controls that depend on the list. With fewer
     * than two album items, the list, previous, next and mode controls are drawn dimmed,
     * singleCyclechange is called and the bar's next action is disabled; with two or more they are
     * enabled. fromRefresh is true only for the player's refresh event, which must not add bus
     * observers.
     */
    private void updatePlayerUi(boolean fromRefresh) {
        prepareCurrentMusic(currentMusic.getType());
        updateSkipButtons(currentMusic.getObjectId());
        if (PlayerManager.getInstance().getAlbumMusics() == null || PlayerManager.getInstance().getAlbumMusics().size() < 2) {
            playListIcon.setImageResource(R.drawable.un_ic_play_list);
            playListText.setTextColor(ContextCompat.getColor(this, R.color.color_33FFFFFF));
            previousButton.setImageResource(R.drawable.un_icon_previous);
            nextButton.setImageResource(R.drawable.un_icon_next_new);
            modeIcon.setImageResource(R.drawable.un_icon_mode);
            modeTitle.setTextColor(ContextCompat.getColor(this, R.color.color_33FFFFFF));
            // Runs on every update that finds a list shorter than two, not only the first one.
            PlayerManager.getInstance().singleCyclechange();
            if (functionBar != null) {
                functionBar.setNextEnable(false);
            }
        } else {
            playListIcon.setImageResource(R.drawable.icon_play_list);
            playListText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff_80));
            modeTitle.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff_80));
            if (functionBar != null) {
                functionBar.setNextEnable(true);
            }
        }

        // The speed dialog is built once, with the item current at that moment, and doubleSpeed
        // reuses it.
        if (speedDialog == null) {
            speedDialog = new SelectListDialog(this, 0, currentMusic);
        }
        if (!fromRefresh && !liveDataObserved) {
            observeLiveData();
            liveDataObserved = true;
        }
    }

    /**
     * Maps the player's repeat mode to an icon and a label. SINGLE and SINGLE_CYCLE share the
     * repeat-one label but differ in icon, and any other value, including null, shows the shuffle
     * pair.
     */
    private void refreshRepeatMode(Enum repeatMode) {
        if (repeatMode == PlayingInfoManager.RepeatMode.LIST_CYCLE) {
            modeIcon.setImageResource(R.drawable.music_type_list);
            modeTitle.setText(ResUtils.getString(R.string.repeat_all));
        } else if (repeatMode == PlayingInfoManager.RepeatMode.SINGLE_CYCLE) {
            modeIcon.setImageResource(R.drawable.music_type_one);
            modeTitle.setText(ResUtils.getString(R.string.repeat_one));
        } else if (repeatMode == PlayingInfoManager.RepeatMode.SINGLE) {
            modeIcon.setImageResource(R.drawable.icon_mode);
            modeTitle.setText(ResUtils.getString(R.string.repeat_one));
        } else {
            modeIcon.setImageResource(R.drawable.un_icon_shuffle);
            modeTitle.setText(ResUtils.getString(R.string.shuffle));
        }
    }

    /**
     * Sends a channel exposure track with the elapsed time in whole seconds, truncated: 125400 ms
     * is sent as 125. Nothing is sent until newsDetail is known.
     */
    private void trackPlayDuration(long durationMillis) {
        if (newsDetail == null) return;
        TrackContentBean track = new TrackContentBean();
        track.setPage_name(pageName);
        track.setPage_id(pageId);
        track.setContent_name(newsDetail.getNewsTitle());
        track.setContent_type(newsDetail.getNewsType());
        track.setContent_id(newsDetail.getNewsId());
        track.setDuration(durationMillis / 1000);
        CommonTrack.getInstance().channelExposure2Track(track);
    }

    /**
     * Loads an album into the player for currentMusic. It first tries to reuse the previous album:
     * if the item is in it, the player resumes that album at the found index. If not, but the
     * previous album is an H5TOPIC one, a new one-item album inherits its topic id, groups, type
     * and refresh time. Otherwise the album is built from the item's own audio list, or from
     * newsDetail through createSingleMusicAlbum.
     */
    private void preparePlayback() {
        MusicAlbum prevAlbum = PlayerManager.getInstance().getPreAlbumMusic();
        if (currentMusic == null) return;

        if (prevAlbum != null && needCheckPrePlayList()) {
            int position = checkIsInPrePlayList();
            // When the item is found in the previous album, only the index changes; playAudio is
            // not called on this path, unlike the two paths below.
            if (-1 != position) {
                PlayerManager.getInstance().setRefreshCnt(1);
                PlayerManager.getInstance().loadAlbum(prevAlbum, position);
                return;
            }
            if (DataSourceScene.H5TOPIC == prevAlbum.getDataSourceScene()) {
                MusicAlbum album = new MusicAlbum(currentMusic);
                album.setUniqueIDWithPageId(prevAlbum.getDataSourceScene(), prevAlbum.pageId);
                album.topicId = prevAlbum.topicId;
                album.groupIds = prevAlbum.groupIds;
                album.currentGroupId = prevAlbum.currentGroupId;
                album.topicType = prevAlbum.topicType;
                album.refreshTime = prevAlbum.refreshTime;
                PlayerManager.getInstance().setRefreshCnt(1);
                PlayerManager.getInstance().loadAlbum(album);
                PlayerManager.getInstance().playAudio();
                return;
            }
        }

        MusicAlbum music;
        // An item with its own audio list becomes an album keyed by its object id. An item without
        // one needs newsDetail, because createSingleMusicAlbum reads it without a check.
        if (ArrayUtils.isNotEmpty(currentMusic.getAudioList())) {
            music = new MusicAlbum(currentMusic);
            music.setAlbumId(currentMusic.getObjectId());
            music.entryContentId = currentMusic.getObjectId();
        } else {
            music = createSingleMusicAlbum();
        }
        PlayerManager.getInstance().setRefreshCnt(1);
        PlayerManager.getInstance().loadAlbum(music);
        PlayerManager.getInstance().playAudio();
    }

    /**
     * Bottom bar callbacks. The comment sheet opens only after a detail load has created it in
     * initComment.
     */
    BottomBlackFunctionBar.CommentFunctionListener commentFunctionListener = new BottomBlackFunctionBar.CommentFunctionListener() {

        @Override
        public void collectClick(String status) {
            try {
                // status is the bar's state string. A non-numeric value leaves collectStatus
                // unchanged and sends no track, while "-1" is stored but not tracked. The tracked
                // action is "0" when status is "1" and "1" for anything else; for example, status
                // "0" gives action "1".
                collectStatus = Integer.parseInt(status);
                if (!"-1".equals(status)) {
                    String action = "" + (!StringUtils.isEqual("1", status) ? 1 : 0);
                    sendContentTrack(2, action);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void commentClick() {
            if (commentSheetDialog != null) {
                commentSheetDialog.setInitData(transparentBean);
                commentSheetDialog.setBottomBarTransparentBean(transparentBean);
                commentSheetDialog.show();
            }
        }

        @Override
        public void inputClick() {
            showCommentCommitDialog();
        }

        @Override
        public void nextClick() {
            next();
        }

        @Override
        public void shareClick() {
            showShareDialog(true);
        }

    };
    /**
     * One listener serves every control and dispatches on the view id inside onNoDoubleClick. Both
     * back buttons finish the screen. Tapping the voice tip frame saves the tip flag and hides the
     * frame.
     */
    BaseClickListener clickListener = new BaseClickListener() {

        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.llshowplaylist) {
                showPlayList();
            } else if (id == R.id.rlmode) {
                playMode();
            } else if (id == R.id.first_timbre || id == R.id.ivdefaultback) {
                finish();
            } else if (id == R.id.play_pause) {
                togglePlay();
            } else if (id == R.id.rldoublespeed) {
                doubleSpeed();
            } else if (id == R.id.llorg) {
                joinText();
            } else if (id == R.id.lltime) {
                setTimer();
            } else if (id == R.id.next) {
                next();
            } else if (id == R.id.previous) {
                previous();
            } else if (id == R.id.llTimbre) {
                showVoiceSelectDialog();
            } else if (id == R.id.first_timbre_frame) {
                SpUtils.saveVoiceRoleTip(1);
                firstTimbreFrame.setVisibility(View.GONE);
            }
        }
    };

    private void trackDefaultAction(int type) {
        // A type of 0 ends up in the share-click branch of sendContentTrack, since it is neither 1
        // nor 2.
        sendContentTrack(type, "");
    }

    // actionType: 1 share type, 2 collect, otherwise share click
    private void sendContentTrack(int actionType, String action) {
        // Returns without tracking until the news detail is loaded, so early clicks are not
        // reported.
        if (newsDetail == null) return;
        TrackContentBean content = buildTrackContent();
        if (actionType == 1) {
            content.setShare_type(action);
            CommonTrack.getInstance().shareTypeClickTrack(content);
        } else if (actionType == 2) {
            content.setBhv_type("collect");
            content.setBhv_value("1");
            CommonTrack.getInstance().collectClickTrack(content, action);
        } else {
            CommonTrack.getInstance().shareClickTrack(content);
        }
    }

    /**
     * Opens the share sheet and sends the share-click track first. isCollect is true from the
     * bottom bar and lets the sheet look up the collect state; false passes collectStatus and
     * turns that lookup off. The type codes depend on whether the detail has a share URL. Without
     * one, a longer list is offered; with one, a short list is offered and the title, summary, URL
     * and cover are copied from ShareInfo. isCollect adds further codes in both cases.
     */
    private void showShareDialog(boolean isCollect) {

        trackDefaultAction(0);
        ShareBean shareBean = new ShareBean();
        // The type set here is overwritten with the news type further down, once newsDetail is
        // known.
        shareBean.setContentType("5");
        if (newsDetail == null) return;

        ShareInfo shareInfo = newsDetail.getShareInfo();
        Integer[] shareTypes;
        if (shareInfo == null || StringUtils.isEmpty(shareInfo.shareUrl)) {
            if (isCollect) {
                shareTypes = new Integer[]{1, 6, 4, 7, 12, 10, 11, 2, 13};
            } else {
                shareTypes = new Integer[]{1, 6, 4, 7, 12, 10, 11, 2};
            }
        } else {
            if (isCollect) {
                shareTypes = new Integer[]{5, 10, 11, 13};
            } else {
                shareTypes = new Integer[]{5};
            }
            shareBean.setTitle(shareInfo.shareTitle);
            shareBean.setDescription(shareInfo.shareSummary);
            shareBean.setShareUrl(shareInfo.shareUrl);
            shareBean.setImageUrl(shareInfo.shareCoverUrl);
        }
        shareBean.setContentId(newsDetail.getNewsId());
        shareBean.setContentType(newsDetail.getNewsType());
        if (!isCollect) {
            shareBean.setNeedQueryStatus(false);
            shareBean.setHasCollection(collectStatus);
        }
        new ShareDialogTools(this).showDialog(shareBean, new ShareResultCallBack() {
            @Override
            public void onCancel(String type, String errorMsg) {
                ToastNightUtil.showShort(errorMsg);
            }

            @Override
            public void onComplete(String type, String succeedMsg) {
                ToastNightUtil.showShort(succeedMsg);
            }

            @Override
            public void onError(String type, String errorMsg) {
                ToastNightUtil.showShort(errorMsg);
            }

            // Collection clicks with a msg other than "-1" are tracked and change the local state:
            // msg "1" sets collectStatus to 0, any other value sets it to 1, and the bar icon
            // follows. Every other click type is tracked as a share type.
            @Override
            public void onWhichClick(String type, String msg) {
                if (type.equals("collection")) {
                    if (!"-1".equals(msg)) {
                        sendContentTrack(2, msg);
                        collectStatus = StringUtils.isEqual("1", msg) ? 0 : 1;
                        functionBar.setCollectStatusIcon("" + collectStatus);
                    }
                } else {
                    sendContentTrack(1, type);
                }
            }
        }, shareTypes);
    }

    /**
     * content_type starts as "13". When newsDetail exists, it is replaced by the news type
     * together with the id, title and style.
     */
    private TrackContentBean buildTrackContent() {
        TrackContentBean content = new TrackContentBean();
        content.setPage_name(pageName);
        content.setPage_id(pageId);
        content.setContent_type("13");
        if (newsDetail != null) {
            content.setContent_id(newsDetail.getNewsId());
            content.setContent_type(newsDetail.getNewsType());
            content.setContent_name(newsDetail.getNewsTitle());
            content.setContent_style(newsDetail.getAppStyle() + "");
        }
        return content;
    }

    /**
     * Only the six listed labels change the icon. Anything else, including null, leaves the
     * current image.
     */
    private void updateSpeedIcon(String speed) {
        if ("0.5x".equals(speed)) {
            doubleSpeedIcon.setImageResource(R.drawable.icon_doublespeed_0_5);
        } else if ("1x".equals(speed)) {
            doubleSpeedIcon.setImageResource(R.drawable.icon_doublespeed_1_0);
        } else if ("1.25x".equals(speed)) {
            doubleSpeedIcon.setImageResource(R.drawable.icon_doublespeed_1_25);
        } else if ("1.5x".equals(speed)) {
            doubleSpeedIcon.setImageResource(R.drawable.icon_doublespeed_1_5);
        } else if ("1.75x".equals(speed)) {
            doubleSpeedIcon.setImageResource(R.drawable.icon_doublespeed_1_75);
        } else if ("2x".equals(speed)) {
            doubleSpeedIcon.setImageResource(R.drawable.icon_doublespeed_2_0);
        }
    }

    /**
     * Switches between the error view and the player. A null detail shows the error view and
     * pauses playback. Otherwise the cover (the first full-column image, or the placeholder when
     * there is none), title, speed icon, original-text control and voice control are filled in.
     * Playback is prepared here only when initData did not already do it.
     */
    private void updateNewsUi() {
        if (newsDetail == null) {
            defaultView.show(4);
            defaultLayout.setVisibility(View.VISIBLE);
            topContainer.setVisibility(View.GONE);
            if (PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().pauseAudio();
            }
        } else {
            defaultView.hide();
            defaultLayout.setVisibility(View.GONE);
            topContainer.setVisibility(View.VISIBLE);
            newsLoaded = true;
            List<ManuscriptImageBean> images = newsDetail.getFullColumnImgUrls();
            if (ArrayUtils.isNotEmpty(images)) {
                ManuscriptImageBean imageBean = images.get(0);
                if (imageBean != null) {
                    ImageUtils.getInstance().loadImage(albumArt, imageBean.url, R.mipmap.rmrb_placeholder_default_h_small);
                }
            } else {
                ImageUtils.getInstance().loadImage(albumArt, "", R.mipmap.rmrb_placeholder_default_h_small);
            }
            titleView.setText(newsDetail.getNewsTitle());
            updateSpeedIcon(playbackSpeed);
            checkNewsContent();
            // Voice selection is hidden for news type 13; for other types, updateTimbreVisibility
            // decides.
            if (!StringUtils.isEqual("13", newsDetail.getNewsType())) {
                updateTimbreVisibility();
            } else {
                timbreLayout.setVisibility(View.GONE);
            }

            if (!hasAudioUrl) {
                updatePlayerUi(false);
            }
        }
    }

    /**
     * Lets the user pick a reading voice. It returns early when there is no saved default voice,
     * no audio variant in the detail or no stored voice data. The dialog is attached to the
     * foreground activity reported by the application's lifecycle callbacks. Picking a voice other
     * than the one selected at open stores the index and voice name, marks the player's current
     * album item with them and reloads the album at the same index.
     */
    private void showVoiceSelectDialog() {
        String curentVoice = SpUtils.getVoiceDefaultPerson();
        if (StringUtils.isBlank(curentVoice)) return;
        if (newsDetail == null || CommonUtil.isEmpty(newsDetail.getAudioList())) {
            return;
        }
        Activity activity = BaseApplication.getInstance().getLifecycleCallbacks().current();
        List<VoiceBean> voiceBeans = SpUtils.getVoiceData();
        if (voiceBeans == null || voiceBeans.isEmpty()) {
            return;
        }
        // A one-element array so the listener can assign to it. item is the index that was
        // selected when the dialog opened, and picks equal to it do nothing.
        final int[] position = {-1};
        int item = VoiceModel.newInstances().selectPosition;
        VoiceSelectDialog voiceSelectDialog = new VoiceSelectDialog(activity, voiceBeans, item);
        voiceSelectDialog.show();
        voiceSelectDialog.setVoiceClickListener(new VoiceSelectDialog.OnVoiceSelectListener() {
            @Override
            public void pos(int pos) {
                if (item != pos) {
                    position[0] = pos;
                    VoiceModel.newInstances().selectPosition = position[0];
                    String voicer = voiceBeans.get(position[0]).voicer;
                    SpUtils.saveVoiceDefaultPerson(voicer);
                    MusicAlbum album = PlayerManager.getInstance().getAlbum();
                    int voiceIndex = PlayerManager.getInstance().getAlbumIndex();
                    currentMusic = album.getMusics().get(voiceIndex);
                    if (StringUtils.isNotBlank(voicer)) {
                        currentMusic.setVoicer(voicer);
                    }
                    currentMusic.setNewsDetailBean(newsDetail);
                    //播放器音色切换，刷新当前播放列表
                    PlayerManager.getInstance().loadAlbum(album, voiceIndex);
                    voiceSelectDialog.dismiss();
                }
            }
        });


    }

    /**
     * Visible only when the detail has at least one audio entry and a default voice name is
     * stored.
     */
    private void updateTimbreVisibility() {
        String voiceDefaultPerson = SpUtils.getVoiceDefaultPerson();
        if (newsDetail.getAudioList() == null || newsDetail.getAudioList().isEmpty() || StringUtils.isBlank(voiceDefaultPerson)) {
            timbreLayout.setVisibility(View.GONE);
        } else {
            timbreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Points the open list dialog at the playing item's object id, then lets the dialog refresh
     * its source.
     */
    private void refreshPlayListDialog() {
        if (PlayerManager.getInstance().getCurrentPlayingMusic() != null) {
            playListDialog.setMusicId(PlayerManager.getInstance().getCurrentPlayingMusic().getObjectId());
        }
        playListDialog.autoUpdatePlayingSource();
    }

    private void refreshPlayListDialogDelayed() {
        // new Handler() binds to the calling thread's looper. handlePlayerEvent calls this through
        // runOnUiThread, so the refresh runs on the main thread after 500 ms.
        new Handler().postDelayed(this::refreshPlayListDialog, 500);
    }

    private void onSpeedChanged(String speed) {
        // Speed events can arrive while the screen is closing; those are dropped, so no icon is
        // set on a finishing activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        playbackSpeed = speed;
        updateSpeedIcon(speed);
    }

    private void onLoginStatusChanged(Boolean event) {
        // Only a true value is recorded; a false event leaves loggedIn as it was.
        if (event) {
            loggedIn = true;
        }
    }

    /**
     * Reducer for setMusicAlbumStrategy. It keeps the channel with the smaller sortValue, and on a
     * tie the later one, because >= returns c2. For sort values 3, 1, 1, the third channel wins.
     */
    private static MainChannel minSortChannel(MainChannel c1, MainChannel c2) {
        if (c1.sortValue >= c2.sortValue) return c2;
        return c1;
    }

    /**
     * Tags the album as coming from the article detail page and picks its data source scene.
     * Manual recommend pages use TOPNEWSRECOMMEND, channel strategy "2" uses CHANNEL and all
     * others use RECOMMEND, each keyed by the channel's page id.
     */
    private void applyChannelToAlbum(MusicAlbum album, MainChannel mc) {
        album.pageId = "article_detail_page";
        album.pageName = "article_detail_page";
        album.channelInfoBean = mc.getChannelInfoBean();
        if (currentMusic.isManualDataRecommendPage()) {
            album.setUniqueIDWithPageId(DataSourceScene.TOPNEWSRECOMMEND, mc.getPageId());
        } else {
            if ("2".equals(mc.channelStrategy)) {
                album.setUniqueIDWithPageId(DataSourceScene.CHANNEL, mc.getPageId());
            } else {
                album.setUniqueIDWithPageId(DataSourceScene.RECOMMEND, mc.getPageId());
            }
        }
    }

    private void onPlayerEvent(PlayerEvent event) {
        handlePlayerEvent(event);
    }

    /**
     * Applies one player event to the screen, chosen by eventId. Case 1 handles a change of the
     * playing item, 2 progress ticks, 3 play or pause, 4 repeat mode, 5 the timer and 6 a list
     * refresh. Other ids are ignored.
     */
    private void handlePlayerEvent(PlayerEvent event) {
        switch (event.eventId) {
            case 1:
                // Closes the listening span of the previous item by reporting it, then starts a
                // new span for the item now playing.
                long time = System.currentTimeMillis();
                trackPlayDuration(time - musicDurationForTrace);
                musicDurationForTrace = System.currentTimeMillis();
                currentMusic = PlayerManager.getInstance().getCurrentPlayingMusic();
                if (currentMusic != null) {
                    CommonUtil.musicDetailMusicObjectId = currentMusic.getObjectId();
                }
                titleView.setText(event.changeMusic.getTitle());
                albumArt.setRadius((int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                // A new item clears the timer label; the next timer event draws it again.
                setCommentTimer(0L, "", "");
                if (timerDialog != null && timerDialog.isShowing()) {
                    timerDialog.attachData();
                }
                updateSkipButtons(event.changeMusic.getMusicId());
                if (playListDialog != null && playListDialog.isShowing()) {
                    runOnUiThread(this::refreshPlayListDialogDelayed);
                }
                // The playing item's stored detail replaces newsDetail until loadNewsDetail brings
                // a fresh one.
                if (PlayerManager.getInstance().getCurrentPlayingMusic() != null) {
                    newsDetail = PlayerManager.getInstance().getCurrentPlayingMusic().getAudioDetailBean();
                }
                if (event.playingMusic != null) {
                    updateProgress(event.playingMusic.getDuration(), event.playingMusic.getPlayerPosition(),
                            event.playingMusic.getAllTime(), event.playingMusic.getNowTime());
                } else {
                    updateProgress(0, 0, "00:00", "00:00");
                }
                loadNewsDetail();
                break;
            case 2:
                // Progress ticks only move the bar while playing, and never during a drag;
                // ListenerHandler finishes the drag itself.
                if (!isPlaying) {
                    return;
                }
                if (!isSeeking && event.playingMusic != null) {
                    updateProgress(event.playingMusic.getDuration(), event.playingMusic.getPlayerPosition(),
                            event.playingMusic.getAllTime(), event.playingMusic.getNowTime());
                }
                break;
            case 3:
                // toPause is inverted for the icon. When the item has ended, the bar is set to its
                // full length: a duration of 180000 gives position 180000, and both labels show
                // the total time.
                isMusicPlaying(!event.toPause);
                // A set closed flag on the floating window is cleared on every play-state change.
                if (FloatWindow.get() != null && FloatWindow.get().getColseed()) {
                    FloatWindow.get().setColseed(false);
                }
                if (event.isend && event.playingMusic != null) {
                    updateProgress(event.playingMusic.getDuration(), event.playingMusic.getDuration(), event.playingMusic.getAllTime(), event.playingMusic.getAllTime());
                }
                break;
            case 4:
                refreshRepeatMode(event.repeatMode);
                if (playListDialog != null && playListDialog.isShowing()) {
                    playListDialog.setToPause(event.toPause);
                    playListDialog.attachData();
                }
                break;
            case 5:
                // In timing mode, the remaining time is recomputed against the bar's current
                // position; otherwise the label shows the player's timer value.
                if (PlayerManager.getInstance().isTimingMode()) {
                    if (seekBar != null) {
                        String allTime = PlayerManager.getInstance().getAllTime();
                        String nowTime = TimeFormater.formatMs(seekBar.getProgress());
                        updateTimerDisplay(allTime, nowTime);
                    }
                } else {
                    setCommentTimer(PlayerManager.getInstance().getTimer(), "", "");
                }
                break;
            case 6:
                // fromRefresh true keeps updatePlayerUi from adding the bus observers again.
                updatePlayerUi(true);
                refreshRepeatMode(PlayerManager.getInstance().getRepeatMode());
                break;
            default:
                break;
        }
    }

    private void handlerPopUps() {
        if (newsDetail == null) return;

        // PopUpsUtils picks which pop-up, if any, applies to this detail, and only a non-null
        // result opens the dialog.
        PopUpsBean popUp = PopUpsUtils.handlerPopUps(newsDetail.isHasPopUp(), newsDetail.getPopUps(), "popup_page");
        if (popUp == null) {
            return;
        }
        showEasterEggsDialog(popUp);
    }

    private void showCommentCommitDialog() {
        if (newsDetail == null) {
            return;
        }
        // Posting requires a login. Logged-out users are sent to the login screen and no dialog
        // opens.
        if (!PDUtils.isLogin()) {
            ProcessUtils.goLoginActivity();
            return;
        }

        CommentCommitDialog dialog = new CommentCommitDialog(this);
        dialog.setCommitDialogListener(new CommitDialogListener() {
            @Override
            public void getUnloadImg(ArrayList list) {

            }

            // The dialog closes before validation, so an empty submission just disappears.
            // Text-only comments go out with code "2" and comments with an image with code "3".
            // The loading started here ends in the submit callbacks of observeCommentData. Nothing
            // is submitted before a detail load has created commentSheetDialog.
            @Override
            public void publish(String comment, String imagePath) {
                dialog.dismiss();
                if (StringUtils.isEmpty(comment.trim()) && StringUtils.isEmpty(imagePath)) {
                    return;
                }
                if (null != commentSheetDialog) {
                    commentSheetDialog.setInput(transparentBean);
                    startLoading(false);
                    if (StringUtils.isEmpty(imagePath)) {
                        commentSheetDialog.submitComment(comment.trim(), "2", "", -1);
                    } else {
                        commentSheetDialog.submitComment(comment.trim(), "3", imagePath, -1);
                    }

                }
            }
        });
        dialog.showDefaultHint();
    }

    /**
     * Called on each successful detail load. Every load builds a fresh comment sheet tied to the
     * current newsDetail and registers the comment observer again, then refreshes the share bar.
     */
    private void initComment() {
        commentViewModel = getViewModel(CommentViewModel.class);
        commentSheetDialog = new CommentSheetDialog(this);
        commentSheetDialog.builder(true);
        commentSheetDialog.setNewsDetailBean(newsDetail);
        commentSheetDialog.setViewModel(commentViewModel);
        commentSheetDialog.setDialogHeight(UiUtils.dp2px(550f));
        commentSheetDialog.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {
            @Override
            public void inputClick() {
            }
        });
        observeCommentData();
        updateShareBar();
    }

    /**
     * Decides whether the player must be loaded. If the player already holds this object id,
     * nothing is loaded. Otherwise the album list is cleared, the page names are reset to the
     * audio detail page and preparePlayback runs. The article audio page names set for source 3
     * with object type "8" therefore survive only when the player already holds the item.
     */
    private void prepareCurrentMusic(final int musicSource) {
        if (musicSource == 3 && "8".equals(currentMusic.objectType)) {
            currentMusic.pageName = "article_audio_page";
            pageName = "article_audio_page";
            currentMusic.pageId = "article_audio_page";
            pageId = "article_audio_page";
        }
        BaseMusicItem musicItem = PlayerManager.getInstance().getCurrentPlayingMusic();
        if (musicItem != null && musicItem.getObjectId().equals(currentMusic.getObjectId())) {
            if (!PlayerManager.getInstance().isPlaying()) {
                if (!musicItem.getObjectId().equals(currentMusic.getObjectId())) {
                    PlayerManager.getInstance().playAudio();
                }
            }
        } else {
            PlayerManager.getInstance().getAlbumMusics().clear();
            currentMusic.pageName = "audio_detail_page";
            pageName = "audio_detail_page";
            currentMusic.pageId = "audio_detail_page";
            pageId = "audio_detail_page";
            preparePlayback();
        }
    }

    /**
     * Three bus subscriptions observed with this activity as owner: speed labels, login changes
     * and audio frequency. For frequency 3 with a visible floating window, the window is hidden
     * and marked as shown. Any other value sets audioFrequency to 1 and pauses playback when the
     * value is 1.
     */
    private void observeLiveData() {
        LiveDataBus.getInstance().with("received_music_speed_event", String.class).observe(this, this::onSpeedChanged);
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(this, this::onLoginStatusChanged);
        LiveDataBus.getInstance().with("audio_frequency", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer frequency) {
                if (frequency == 3 && FloatWindow.get() != null && FloatWindow.get().isShow()) {
                    FloatWindow.get().hide();
                    FloatWindow.get().setAudioFloatingIsShow(true);
                } else {
                    audioFrequency = 1;
                    if (1 == frequency) {
                        PlayerManager.getInstance().pauseAudio();
                    }
                }
            }
        });
    }

    /**
     * Shows the loading state and requests the detail for currentMusic. The listener registered in
     * initViewModel stops the loading in both outcomes. A non-blank fromPage from the item is kept
     * for later jumps and single-item albums.
     */
    private void loadNewsDetail() {
        startLoading();
        if (currentMusic != null) {
            if (StringUtils.isNotBlank(currentMusic.getFromPage())) {
                fromPage = currentMusic.getFromPage();
            }
            musicDetailViewModel.getNewsDetail(currentMusic.getObjectId());
        }
    }

    /**
     * Every control shares clickListener; the seek bar gets its own ListenerHandler.
     */
    private void bindClickListeners() {
        firstTimbreButton.setOnClickListener(clickListener);
        playPauseButton.setOnClickListener(clickListener);
        doubleSpeedLayout.setOnClickListener(clickListener);
        playListLayout.setOnClickListener(clickListener);
        originalLayout.setOnClickListener(clickListener);
        timerLayout.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        modeLayout.setOnClickListener(clickListener);
        timbreLayout.setOnClickListener(clickListener);
        firstTimbreFrame.setOnClickListener(clickListener);
        defaultBackButton.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(new ListenerHandler());
    }

    /**
     * Decides whether preparePlayback should look at the previous album. An H5TOPIC album is
     * always checked. Items opened from the history, collect, search, push or ad content pages
     * skip the check and get a fresh album. Any other fromPage, or a blank one, is checked.
     */
    private boolean needCheckPrePlayList() {
        boolean needCheck = true;
        MusicAlbum album = PlayerManager.getInstance().getPreAlbumMusic();
        if (album != null && DataSourceScene.H5TOPIC == album.getDataSourceScene()) {
            return true;
        }
        String fromPage = currentMusic.getFromPage();
        if (StringUtils.isNotBlank(fromPage)) {
            switch (fromPage) {
                case "history_page":
                case "collect_page":
                case "search_page":
                case "push_news_page":
                case "ad_content_page":
                    needCheck = false;
                    break;
            }
        }
        return needCheck;
    }

    /**
     * Builds transparentBean from the detail and shows the bottom bar, with sharing open only when
     * the detail carries share info. Without a detail, the bar keeps its state.
     */
    private void updateShareBar() {
        if (null != newsDetail) {
            transparentBean = new TransparentBean();
            ShareUtils.setTransparentBean(transparentBean, newsDetail);
            ShareInfo shareInfo = newsDetail.getShareInfo();
            if (shareInfo != null) {
                functionBar.openShare();
            } else {
                functionBar.closeShare();
            }
            functionBar.setVisibility(View.VISIBLE);
            functionBar.setContentAndType(transparentBean);
        }
    }

    /**
     * Relays comment results to whatever commentSheetDialog holds when each callback fires. The
     * two submit callbacks also end the loading begun in showCommentCommitDialog.
     */
    private void observeCommentData() {
        commentViewModel.observeCommentListener(this, new ICommentDataNewListener() {
            @Override
            public void delCommentFail(String errorMsg) {
                commentSheetDialog.delCommentFail(errorMsg);
            }

            @Override
            public void delCommentSuccess(int position) {
                commentSheetDialog.delCommentSuccess(position);
            }

            @Override
            public void onGetCommentListFail(int code, String msg) {
                commentSheetDialog.onGetCommentListFail(code, msg);
            }

            @Override
            public void onGetCommentListSuccess(CommentListBean commentListBean) {
                commentSheetDialog.setCommentData(commentListBean);
            }

            @Override
            public void onGetSecondCommentListFail() {
                commentSheetDialog.onGetSecondCommentListFail();
            }

            @Override
            public void onGetSecondCommentListSuccess(int i, CommentListBean commentListBean) {
                commentSheetDialog.onGetSecondCommentListSuccess(i, commentListBean);
            }

            @Override
            public void onSubmitPushCommentFail(int code, String msg) {
                stopLoading();
                commentSheetDialog.onSubmitPushCommentFail(code, msg);
            }

            @Override
            public void onSubmitPushCommentSuccess(CommentItem comment, int commentPosition, String msg) {
                stopLoading();
                commentSheetDialog.submitCommentSuccess(comment, commentPosition, msg);
            }
        });
    }

    /**
     * Dims previous and next at the edges of the album. With items A, B, C: id A dims previous and
     * keeps next; id C dims next and keeps previous; id B falls through and both stay enabled. A
     * one-item list dims both. An empty list skips the edge checks and ends with both enabled.
     */
    private void updateSkipButtons(String id) {
        List<VoicePlayerBean> musics = PlayerManager.getInstance().getAlbumMusics();
        if (CommonUtil.isNotEmpty(musics)) {
            if (musics.size() > 0) {
                VoicePlayerBean temp = musics.get(0);
                if (temp != null && id.equals(temp.getObjectId())) {
                    previousButton.setImageResource(R.drawable.un_icon_previous);
                    // The tag records which previous drawable is shown; the next button gets no
                    // tag.
                    previousButton.setTag(R.id.res_clicktag, R.drawable.un_icon_previous);
                    nextButton.setImageResource(musics.size() < 2 ? R.drawable.un_icon_next_new : R.drawable.icon_next_new);
                    return;
                }
                temp = musics.get(musics.size() - 1);
                if (temp != null && id.equals(temp.getObjectId())) {
                    nextButton.setImageResource(R.drawable.un_icon_next_new);
                    previousButton.setImageResource(R.drawable.icon_previous);
                    previousButton.setTag(R.id.res_clicktag, R.drawable.icon_previous);
                    return;
                }
            }
        }

        if (CommonUtil.isNotEmpty(PlayerManager.getInstance().getAlbumMusics())
                && PlayerManager.getInstance().getAlbumMusics().size() < 2) {
            previousButton.setImageResource(R.drawable.un_icon_previous);
            previousButton.setTag(R.id.res_clicktag, R.drawable.un_icon_previous);
            nextButton.setImageResource(R.drawable.un_icon_next_new);
        } else {
            previousButton.setImageResource(R.drawable.icon_previous);
            previousButton.setTag(R.id.res_clicktag, R.drawable.icon_previous);
            nextButton.setImageResource(R.drawable.icon_next_new);
        }
    }

    /**
     * Sets max and progress, then the timer label and the text drawn on the bar, for example
     * "01:05 / 03:40".
     */
    private void updateProgress(int duration, int position, String allTime, String nowTime) {
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        updateTimerDisplay(allTime, nowTime);
        timeText(nowTime + " / " + allTime);
    }

    /**
     * If the player is on another item, the bar shows this item's own length from orgDuration and
     * 00:00. Otherwise it shows the player's live duration, position and times. It also turns the
     * player notification on when it is hidden.
     */
    private void refreshPlaybackProgress() {
        boolean same = PlayerManager.getInstance().getCurrentPlayingMusic() != null && PlayerManager.getInstance().getCurrentPlayingMusic().isSameObject(currentMusic);
        if (!same) {
            updateProgress((int) currentMusic.orgDuration, 0, currentMusic.getVoiceDuration(), "00:00");
        } else {
            updateProgress((int) PlayerManager.getInstance().getDuration(),
                    (int) PlayerManager.getInstance().getCurrentProcess(),
                    PlayerManager.getInstance().getAllTime(),
                    PlayerManager.getInstance().getNowTime());
        }

        if (!PlayerManager.getInstance().isMusicServiceNotifyIsShow()) {
            PlayerManager.getInstance().showMusicServiceNotify(true);
        }
    }

    /**
     * Starts delivering player events to onPlayerEvent with this activity as owner, then sets the
     * play icon. Only when the floating window is visible and the player holds this item does the
     * icon follow the paused state; in every other case it shows as playing.
     */
    private void registerPlayerCallbacks() {
        PlayerManager.getInstance().getDispatcher().output(this, this::onPlayerEvent);
        if (FloatWindow.get() != null && FloatWindow.get().isShow()) {
            BaseMusicItem play = PlayerManager.getInstance().getCurrentPlayingMusic();
            if (play != null && play.isSameObject(currentMusic)) {
                isMusicPlaying(!PlayerManager.getInstance().isPaused());
            } else {
                isMusicPlaying(true);
            }
        } else {
            isMusicPlaying(true);
        }
    }

    /**
     * Applies the lowest-sortValue channel of the detail to the album; a null or empty channel
     * list leaves the album as it is.
     */
    private void setMusicAlbumStrategy(MusicAlbum album) {
        List<MainChannel> channelList = newsDetail.getChannelList();
        if (channelList != null) {
            channelList.stream().reduce(MusicNewPlayerActivity::minSortChannel)
                    .ifPresent((MainChannel mc) -> applyChannelToAlbum(album, mc));
        }
    }

    /**
     * Skips reopening when the same pop-up id is already showing. An exposure track with code 0 is
     * sent on show and code 1 on jump. The global showing flag is set here and cleared by either
     * close or jump.
     */
    private void showEasterEggsDialog(PopUpsBean popUp) {
        if (popUps != null && easterEggsDialog != null && easterEggsDialog.isShowing() && popUps.getId().equals(popUp.getId())) {
            return;
        }
        PageBean page = new PageBean();
        page.setName("atlas_detail_page");
        page.setId("atlas_detail_page");
        AdvsTrack.easterEggsContentTrack(0, page, popUp);

        popUps = popUp;
        Constants.isShowingEasterEggs = true;
        easterEggsDialog = PopUpsUtils.showEasterEggsDialog(this, popUp, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onClose() {
                Constants.isShowingEasterEggs = false;
            }

            @Override
            public void onJump() {
                Constants.isShowingEasterEggs = false;
                AdvsTrack.easterEggsContentTrack(1, page, popUp);
                PopUpsUtils.easterEggsDialogJump(popUp);
            }
        });
    }

    /**
     * Timing mode shows the remaining time, and timing mode 1 clears the label. Any other mode
     * leaves the label unchanged.
     */
    private void updateTimerDisplay(String allTime, String nowTime) {
        if (PlayerManager.getInstance().isTimingMode()) {
            setCommentTimer(PlayerManager.getInstance().getResidueDuration(), allTime, nowTime);
        } else if (PlayerManager.getInstance().getTimingMode() == 1) {
            setCommentTimer(0L, "", "");
        }
    }

    /**
     * Builds a one-item album from newsDetail, which must be non-null here. With exactly one audio
     * entry, that entry is used. With several, the first whose voicer equals the saved default
     * voice is used; if none matches, or no default is saved, the item gets no URL or voice info.
     * The first channel's id goes into the content bean, and the album takes its scene from the
     * lowest-sortValue channel.
     */
    private MusicAlbum createSingleMusicAlbum() {
        String newsId = newsDetail.getNewsId();
        String newsType = newsDetail.getNewsType();
        String voicer = SpUtils.getVoiceDefaultPerson();
        MusicAlbum album;

        ContentBean contentBean = new ContentBean();
        if (ArrayUtils.isNotEmpty(newsDetail.getChannelList())) {
            MainChannel mc = newsDetail.getChannelList().get(0);
            ChannelInfoBean channelInfoBean = new ChannelInfoBean();
            channelInfoBean.setChannelId(mc.getChannelId());
            contentBean.setChannelInfoBean(channelInfoBean);
        }
        contentBean.setObjectId(newsId);
        contentBean.setObjectType(newsType);
        contentBean.setNewsTitle(newsDetail.getNewsTitle());
        VoicePlayerBean the = new VoicePlayerBean();
        the.contentBean = contentBean;
        the.setType(1);
        the.objectType = newsType;
        the.setObjectId(newsId);
        the.setContentType(newsType);
        // The item's source page is the one recorded by loadNewsDetail, falling back to the
        // current page name.
        the.setFromPage(StringUtils.isNotBlank(fromPage) ? fromPage : pageName);
        the.pageName = pageName;
        the.pageId = pageId;
        the.setTitle(newsDetail.getNewsTitle());
        List<AudioInfo> audioInfo = newsDetail.getAudioList();
        if (audioInfo != null && !audioInfo.isEmpty()) {
            if (audioInfo.size() == 1) {
                the.setVoiceInfo(audioInfo.get(0), newsDetail.getPublishTime());
                the.setUrl(audioInfo.get(0).getAudioUrl());
            } else {
                // pick the audio that matches the default voicer
                for (int i = 0; i < audioInfo.size(); i++) {
                    AudioInfo temp = audioInfo.get(i);
                    if (temp != null && StringUtils.isNotBlank(voicer)) {
                        if (StringUtils.isEqual(temp.getVoicer(), voicer)) {
                            the.setVoiceInfo(temp, newsDetail.getPublishTime());
                            the.setUrl(temp.getAudioUrl());
                            the.setVoicer(voicer);
                            break;
                        }
                    }
                }
            }
        }
        the.setNewsDetailBean(newsDetail);
        album = new MusicAlbum(the);
        album.setAlbumId(newsId);
        album.entryContentId = newsId;
        if (newsDetail != null) {
            album.refreshTime = System.currentTimeMillis();
            setMusicAlbumStrategy(album);
        }
        return album;
    }

    /**
     * Returns the item's index in the previous album, or -1. The counter advances only for
     * non-null entries, so with entries A, null, B the item B yields 1.
     */
    private int checkIsInPrePlayList() {
        BaseAlbumItem album = PlayerManager.getInstance().getPreAlbumMusic();
        int position = -1;
        if (album == null) {
            return position;
        }
        List<VoicePlayerBean> musics = album.getMusics();
        if (ArrayUtils.isNotEmpty(musics)) {
            for (VoicePlayerBean bean : musics) {
                if (bean != null) {
                    position++;
                    if (currentMusic.getObjectId().equals(bean.getObjectId())) {
                        return position;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * A null detail or a non-numeric type is caught and leaves isCanJoinText true; the null check
     * below still picks the dimmed look for a null detail. For type 13, the original-text control
     * is active only when the detail has non-blank content.
     */
    public void checkNewsContent() {
        boolean isCanJoinText = true;
        try {
            if (13 == Integer.parseInt(newsDetail.getNewsType())) {
                isCanJoinText = StringUtils.isNotBlank(newsDetail.getNewsContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != newsDetail && isCanJoinText) {
            originalTextIcon.setImageResource(R.drawable.icon_back_to_article);
            originalTextView.setTextColor(ResUtils.getColor(R.color.color_ffffff_80));
        } else {
            originalTextIcon.setImageResource(R.drawable.ic_text_unselect);
            originalTextView.setTextColor(ResUtils.getColor(R.color.color_4dFFFFFF));
        }
    }

    /**
     * Seek bar handler. Dragging seeks on every change and updates the drawn label, but the timer
     * label waits for release, because isSeeking is set from the first touch to the last. Release
     * seeks once more, redraws the label and timer, and reports the seek bar as a clicked view.
     */
    public class ListenerHandler implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                PlayerManager.getInstance().setSeek(seekBar.getProgress());
                String allTime = PlayerManager.getInstance().getAllTime();
                String nowTime = TimeFormater.formatMs(seekBar.getProgress());
                String text = nowTime + " / " + allTime;
                PlayerManager.getInstance().setSeekBarTime(text);
                timeText(text);
                if (!isSeeking) {
                    updateTimerDisplay(allTime, nowTime);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
            String allTime = PlayerManager.getInstance().getAllTime();
            String nowTime = TimeFormater.formatMs(seekBar.getProgress());
            String text = nowTime + " / " + allTime;
            PlayerManager.getInstance().setSeekBarTime(text);
            timeText(text);
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeeking = false;
            PlayerManager.getInstance().setSeek(seekBar.getProgress());
            String allTime = PlayerManager.getInstance().getAllTime();
            String nowTime = TimeFormater.formatMs(seekBar.getProgress());
            String text = nowTime + " / " + allTime;
            PlayerManager.getInstance().setSeekBarTime(text);
            timeText(text);
            updateTimerDisplay(allTime, nowTime);
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    }

    /**
     * Uses the dialog created once in updatePlayerUi; nothing opens before that method has run.
     */
    public void doubleSpeed() {
        if (speedDialog != null) {
            speedDialog.show();
        }
    }

    /**
     * The exit animation is set right after finish so it replaces the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.exit_page_alpha_in, R.anim.exit_page_top_bottom_out);
    }

    /**
     * Binds every view used by the rest of the class; initData and bindClickListeners dereference
     * them without null checks.
     */
    @Override
    protected void initView() {
        defaultView = findViewById(R.id.defaultview);
        defaultLayout = findViewById(R.id.lldefault);
        defaultBackButton = findViewById(R.id.ivdefaultback);
        topContainer = findViewById(R.id.topContainer);
        firstTimbreButton = findViewById(R.id.first_timbre);
        functionBar = findViewById(R.id.function_bar);
        albumArt = findViewById(R.id.album_art);
        titleView = findViewById(R.id.title);
        playPauseButton = findViewById(R.id.play_pause);
        nextButton = findViewById(R.id.next);
        previousButton = findViewById(R.id.previous);
        modeIcon = findViewById(R.id.mode);
        modeLayout = findViewById(R.id.rlmode);
        modeTitle = findViewById(R.id.tvmodetitle);
        doubleSpeedLayout = findViewById(R.id.rldoublespeed);
        doubleSpeedIcon = findViewById(R.id.ivdoublespeed);
        seekBar = findViewById(R.id.seek_bottom);
        timerLayout = findViewById(R.id.lltime);
        timerText = findViewById(R.id.ic_timer);
        timerIcon = findViewById(R.id.ivtimer);
        playListLayout = findViewById(R.id.llshowplaylist);
        playListIcon = findViewById(R.id.ic_play_list);
        playListText = findViewById(R.id.tvplaylist);
        originalLayout = findViewById(R.id.llorg);
        originalTextIcon = findViewById(R.id.ic_text);
        originalTextView = findViewById(R.id.tv_original_text);
        timbreLayout = findViewById(R.id.llTimbre);
        firstTimbreFrame = findViewById(R.id.first_timbre_frame);
        iconSelectLayout = findViewById(R.id.icon_select);
    }

    /**
     * Registers the detail listener before the first request, so both outcomes reach it. On
     * failure after an earlier success, only a toast is shown. Before any success, the error view
     * picks its state by network availability and the page is hidden. Playback pauses in both
     * failure cases. On success, the first returned detail is used, or null for an empty list.
     * Comment setup, the collect query, pop-ups and the page update then run in that order.
     */
    @Override
    protected void initViewModel() {
        musicDetailViewModel = getViewModel(MusicDetailViewModel.class);
        musicDetailViewModel.observeNewsDetailListener(this, new IMusicDetailListener() {
            @Override
            public void onGetNewsDetailFailed(String msg) {
                stopLoading();
                if (newsLoaded) {
                    ToastNightUtil.showShort(msg);
                } else {
                    if (!NetworkUtils.isNetAvailable(MusicNewPlayerActivity.this)) {
                        defaultView.show(3);
                    } else {
                        defaultView.show(2);
                    }
                    defaultLayout.setVisibility(View.VISIBLE);
                    topContainer.setVisibility(View.GONE);
                }
                if (PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().pauseAudio();
                }
            }

            @Override
            public void onGetNewsDetailSuccess(List<NewsDetailBean> newsDetailList) {
                stopLoading();
                if (ArrayUtils.isNotEmpty(newsDetailList)) {
                    newsDetail = newsDetailList.get(0);
                } else {
                    newsDetail = null;
                }
                initComment();
                queryCollectionStatus();
                handlerPopUps();
                updateNewsUi();
            }
        });
        loadNewsDetail();
    }

    /**
     * Stores the state that gates progress ticks in handlePlayerEvent and swaps the button image;
     * true shows the pause image.
     */
    public void isMusicPlaying(boolean event) {
        isPlaying = event;
        if (event) {
            playPauseButton.setImageResource(R.drawable.icon_voice_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.icon_voice_start);
        }
    }

    /**
     * Opens the article for this audio through ProcessUtils, using the same gate as
     * checkNewsContent. Trace ids come from currentMusic. Channel info comes from its content
     * bean, or is rebuilt from the detail's first channel. The floating window's audio flag is set
     * before the jump.
     */
    public void joinText() {
        boolean isCanJoinText = true;
        try {
            if (13 == Integer.parseInt(newsDetail.getNewsType())) {
                isCanJoinText = StringUtils.isNotBlank(newsDetail.getNewsContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != newsDetail && isCanJoinText) {
            if (FloatWindow.get() != null) {
                FloatWindow.get().setAudioFloatingIsShow(true);
            }
            ContentBean contentBean = new ContentBean();
            if (currentMusic != null && currentMusic.getTraceBean() != null) {
                TraceBean traceBean = currentMusic.getTraceBean();
                contentBean.setSceneId(traceBean.getScene_id());
                contentBean.setTraceId(traceBean.getTrace_id());
                contentBean.setItemId(traceBean.getItem_id());
            }
            if (currentMusic != null && currentMusic.contentBean != null) {
                contentBean.setChannelInfoBean(currentMusic.contentBean.getChannelInfoBean());
                contentBean.setTopicInfoBean(currentMusic.contentBean.getTopicInfoBean());
            } else if (ArrayUtils.isNotEmpty(newsDetail.getChannelList())) {
                MainChannel mc = newsDetail.getChannelList().get(0);
                ChannelInfoBean channelInfoBean = new ChannelInfoBean();
                channelInfoBean.setChannelId(mc.getChannelId());
                channelInfoBean.setChannelLevel(mc.getChannelLevel());
                channelInfoBean.setChannelStrategy(mc.getChannelStrategy());
                channelInfoBean.setChannelStyle(mc.getChannelStyle());
                contentBean.setChannelInfoBean(channelInfoBean);
            }
            contentBean.setObjectType(newsDetail.getNewsType());
            contentBean.setPageId(newsDetail.getItemId());
            contentBean.setObjectId(newsDetail.getNewsId());
            contentBean.setFromPage(StringUtils.isNotBlank(fromPage) ? fromPage : pageName);
            contentBean.setJumpObjectType(8);
            ProcessUtils.processPage(contentBean);
        }
    }

    /**
     * Next, previous, mode and play list are blocked only for a list with one item. An empty list
     * passes the guard and still reaches the player.
     */
    public void next() {
        if (nextButton == null) return;
        if (CommonUtil.isNotEmpty(PlayerManager.getInstance().getAlbumMusics())) {
            if (PlayerManager.getInstance().getAlbumMusics().size() < 2) {
                return;
            }
        }
        PlayerManager.getInstance().playNext();
    }

    /**
     * On resumes after the first, the player may have moved to another item while the screen was
     * hidden; the screen then adopts that item and reloads its detail. Progress and the
     * notification are refreshed on every resume.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (!isFirstResume && currentMusic != null && currentMusic.getObjectId() != null) {
            //离开详情页PlayerManager.getInstance().getCurrentPlayingMusic()会变化
            VoicePlayerBean mCurrentPlayMusic = PlayerManager.getInstance().getCurrentPlayingMusic();
            if (mCurrentPlayMusic != null && !currentMusic.getObjectId().equals(mCurrentPlayMusic.getObjectId())) {
                currentMusic = mCurrentPlayMusic;
                CommonUtil.musicDetailMusicObjectId = currentMusic.getObjectId();
                loadNewsDetail();
            }
        }
        refreshPlaybackProgress();
        isFirstResume = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Reports the time since the last span start; the start time is not reset here.
     */
    @Override
    protected void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        long time = System.currentTimeMillis();
        long duration = time - musicDurationForTrace;
        trackPlayDuration(duration);
    }

    public void playMode() {
        if (CommonUtil.isNotEmpty(PlayerManager.getInstance().getAlbumMusics())) {
            if (PlayerManager.getInstance().getAlbumMusics().size() < 2) {
                return;
            }
        }
        PlayerManager.getInstance().changeMode();
    }

    public void previous() {
        if (previousButton == null) return;
        if (CommonUtil.isNotEmpty(PlayerManager.getInstance().getAlbumMusics())) {
            if (PlayerManager.getInstance().getAlbumMusics().size() < 2) {
                return;
            }
        }
        PlayerManager.getInstance().playPrevious();
    }

    /**
     * Runs only for a logged-in user with a loaded detail. The collect status string of the first
     * returned entry becomes collectStatus. An empty result or a failure redraws the bar with the
     * value already held.
     */
    public void queryCollectionStatus() {
        if (PDUtils.isLogin()) {
            if (null != newsDetail) {
                List<QueryCollectionStatusBean.DataBean> params = new ArrayList<>();
                QueryCollectionStatusBean.DataBean bean = new QueryCollectionStatusBean.DataBean();
                bean.setContentId(newsDetail.getNewsId());
                bean.setContentType(newsDetail.getNewsType());
                params.add(bean);
                QueryCollectStatusTools.getInstance().queryCollectStatus(params, new QueryCollectStatusCallback() {
                    @Override
                    public void onFailed(String msg) {
                        functionBar.setCollectStatusIcon("" + collectStatus);
                    }

                    @Override
                    public void onSuccess(List data) {
                        if (ArrayUtils.isNotEmpty(data)) {
                            collectStatus = Integer.parseInt(((QueryCollectionStatusBean.DataBean) data.get(0)).getCollectStatus());
                        }
                        functionBar.setCollectStatusIcon("" + collectStatus);
                    }
                });
            }
        }
    }

    /**
     * Draws the timer label from timer as formatted by TimeUtils. When total and elapsed times are
     * given, and the label's seconds field plus the elapsed seconds field is below the total's
     * seconds field, the label's seconds go up by one. Example: label 01:05, allTime 03:40,
     * nowTime 02:10 gives 5 + 10 < 40, so the label becomes 01:06. Zero, or a label of 00:00,
     * hides the text and shows the plain timer icon.
     */
    public void setCommentTimer(Long timer, String allTime, String nowTime) {
        String name = TimeUtils.convertLongToMinutesSeconds(timer);
        if (timer > 0L && !"00:00".equals(name)) {
            if (!TextUtils.isEmpty(allTime)) {
                int m = Integer.parseInt(name.substring(name.lastIndexOf(":") + 1));
                int all = Integer.parseInt(allTime.substring(allTime.lastIndexOf(":") + 1));
                int now = Integer.parseInt(nowTime.substring(nowTime.lastIndexOf(":") + 1));
                if (m + now < all) {
                    String s = ((m + 1) < 10 ? "0" : "") + (m + 1);
                    String temp = name.substring(0, name.lastIndexOf(":") + 1);
                    name = temp + s;
                }
            }
            timerText.setText(name);
            timerIcon.setImageResource(R.drawable.icon_timer_text);
            timerText.setVisibility(View.VISIBLE);
        } else {
            timerText.setText(" ");
            timerIcon.setImageResource(R.drawable.icon_timer);
            timerText.setVisibility(View.GONE);
        }
    }

    /**
     * A new dialog of kind 1 is built on each tap with the current item; handlePlayerEvent
     * refreshes it while it is showing.
     */
    public void setTimer() {
        timerDialog = new SelectListDialog(this, 1, currentMusic);
        timerDialog.show();
    }

    /**
     * Applies the top margin given to the base class to both back buttons. The casts rely on their
     * parents in the layout being a LinearLayout and a FrameLayout.
     */
    @Override
    public void setTopMargin(int margin) {
        super.setTopMargin(margin);
        if (firstTimbreButton != null) {
            LinearLayout.LayoutParams first = (LinearLayout.LayoutParams) firstTimbreButton.getLayoutParams();
            first.topMargin = margin;
        }
        if (defaultBackButton != null) {
            FrameLayout.LayoutParams def = (FrameLayout.LayoutParams) defaultBackButton.getLayoutParams();
            def.topMargin = margin;
        }
    }

    public void showPlayList() {
        if (CommonUtil.isNotEmpty(PlayerManager.getInstance().getAlbumMusics())) {
            if (PlayerManager.getInstance().getAlbumMusics().size() < 2) {
                return;
            }
        }
        // A new dialog is built on each open but starts from the previous dialog's refresh count,
        // or 1 the first time. Mode changes made in the dialog redraw the mode control here.
        int refreshCount = 1;
        if (playListDialog != null) {
            refreshCount = playListDialog.getRefreshCnt();
        }
        playListDialog = new PlayListDialog(this, 0, currentMusic.getObjectId(), refreshCount, new PlayListDialog.Back() {
            @Override
            public void changeModeFromDialog() {
                refreshRepeatMode(PlayerManager.getInstance().getRepeatMode());
            }
        });
        playListDialog.show();
    }

    /**
     * Replaces the seek bar's text callback so that it draws the given label; getSongTime returns
     * null.
     */
    public void timeText(String dotext) {
        seekBar.setSongTimeCallBack(new CustomSeekBar.SongTimeCallBack() {
            @Override
            public String getSongTime(int pos) {
                return null;
            }

            @Override
            public String getDrawText() {
                return dotext;
            }
        });
    }

    /**
     * The icon changes later through the play-state event, not here.
     */
    public void togglePlay() {
        PlayerManager.getInstance().togglePlay();
    }

    /**
     * This override and the lifecycle overrides below only wrap the base calls with
     * instrumentation hooks, with begin before and end after the super call.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs between the begin and end hooks, so the hooks bracket the base
        // setup.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
