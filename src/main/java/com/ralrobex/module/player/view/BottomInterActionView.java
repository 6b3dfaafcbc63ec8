/*
 * Builds the row of share, like, comment and collect buttons under a video in the list player, and
 * ties it to the player's render view. Host code supplies the detail bean, content id, share bean,
 * player view and view holder through setters. Taps then send status-query, like and collect
 * requests through the singleton tools, and keep collected and liked in step with the bean and the
 * player item. Opening comments shows a bottom-sheet dialog whose drag and state callbacks move
 * (landscape) or shrink (portrait) the render view and cover so the video stays visible above the
 * sheet. Live replay mode swaps the layout and adds panel entries plus a pip callback.
 */
package com.ralrobex.module.player.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.bean.SpeedOptionBean;
import com.ralrobex.base_mob.callback.CollectCallback;
import com.ralrobex.base_mob.callback.LikeCallback;
import com.ralrobex.base_mob.callback.QueryCollectStatusCallback;
import com.ralrobex.base_mob.callback.SharePipCallBack;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.callback.ShareSingleCallBack;
import com.ralrobex.base_mob.cunstomview.ISubViewListener;
import com.ralrobex.base_mob.cunstomview.LongPressShareView;
import com.ralrobex.base_mob.utils.CollectTools;
import com.ralrobex.base_mob.utils.LikeTools;
import com.ralrobex.base_mob.utils.QueryCollectStatusTools;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.base_mob.utils.ShareSingleTools;
import com.ralrobex.base_mob.utils.ShareUtils;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.comment.view.BottomCommentFunctionBar;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.util.BarUtils;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.VibrateUtil;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.like.LikeParameterBean;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.module.player.R;
import com.ralrobex.module.player.adapter.AliyunRecyclerViewAdapter;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.UiUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 播放底部分享收藏等view
 */
public class BottomInterActionView extends LinearLayout implements View.OnClickListener {

    /**
     * Prefix of the tag sent to the click listener after a collect tap, joined with "$" and the
     * collected flag, e.g. "collection$1".
     */
    public static final String COLLECTION_CLICK = "collection";

    public static final String LIKE_CLICK = "like";
    /**
     * Taken from the constructor context by a cast, so the view must be created with a
     * FragmentActivity; it is the lifecycle owner for observers and the host for dialogs and share
     * tools.
     */
    private FragmentActivity activity;
    private View rootView;
    private LinearLayout liveRoot, videoRoot, facebookShareRoot, twitterShareRoot, sinaShareRoot;

    public LinearLayout otherShareRoot;

    public boolean isImmersePage;//是否是沉浸模式

    /**
     * True from when a share dialog is shown until its onDismiss callback runs; read by
     * isDialogShow.
     */
    private boolean shareDialogOpened = false;

    /**
     * Set by doLiveReplayShare; when true, queryCollectionStatus does nothing and the share panel
     * gets extra entries and the pip callback.
     */
    private boolean liveReplayShare = false;
    private LinearLayout likeVideoRoot;
    private LinearLayout commentVideoRoot;
    public LinearLayout collectionVideoRoot;
    private ImageView likeVideoImg;
    public ImageView collectionVideoImg;

    /**
     * Local copies of the collect and like states; each change is followed by updateIcons and
     * syncDetailStatus so the icons, the detail bean and the player item agree.
     */
    private boolean collected = false;
    private boolean liked = false;

    /**
     * 视频方向 1-横屏 2-竖屏
     */
    private int videoOrientation = 2;

    /**
     * Refreshed from the player whenever the panel opens for video content, and again when a speed
     * option is picked.
     */
    private float playSpeed = 1f;//选中视频倍速

    /**
     * Content type sent with status queries, collect and like requests; shareVideo also compares
     * the share bean's type with it to choose the speed-option panel.
     */
    public static final String VIDEO_CONTENT_TYPE = "1";//视频内容类型

    private ShareBean shareBean;

    private NewsDetailBean newsDetailBean;// 详情bean对象
    private TransparentBean transparentBean;// 同步参数对象
    private String contentId;

    /**
     * Unscaled height of the render view and the divisor of every scale ratio; the 300 default is
     * replaced in setAliyunListPlayerView by the measured height or a screen-based fallback.
     */
    private float textureViewHeight = 300;// 视频播放区域高度
    private CommentSheetDialog commentSheetDialog;
    /**
     * Screen sizes are read once in initView; screenHeight leaves out the navigation bar when it
     * is visible.
     */
    private float screenWidth = 0;
    private float screenHeight = 0;
    private float bottomBarHeight;//沉浸模式有底部bar的高度
    private float defaultBottomOffset;//默认的底部评论交互距离底部的 一部分距离
    /**
     * Height the portrait video reached in the last drag; reset to 0 when the sheet expands and
     * checked on collapse to skip the restore animation.
     */
    private float videoTrendsHeight = 0;
    private float halfScreenWidth;//屏幕宽度的一半

    /**
     * The render view and the cover are moved or scaled together by the sheet callbacks so the
     * cover stays aligned with the video.
     */
    private TextureView textureView;// 播放区域
    private ImageView coverView;// 封面
    private AliyunListPlayerView playerView;
    private ShareDialogTools shareDialogTools;

    private IClickListener clickListener;
    private SharePipCallBack pipCallBack;
    private CommentViewModel commentViewModel;

    /**
     * Supplies the cover views and reports whether the cover is currently shown.
     */
    private AliyunRecyclerViewAdapter.MyViewHolder viewHolder;

    /**
     * Receives share channel tags, the collect tag, and an empty string after the share panel
     * opens.
     */
    public interface IClickListener {
        void onClick(String tag);
    }

    public BottomInterActionView(Context context) {
        this(context, null);
    }

    public BottomInterActionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so inflation, view lookup and listener binding all happen in
     * initView.
     */
    public BottomInterActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The cast throws if the context is not a FragmentActivity.
        activity = (FragmentActivity) context;
        if (rootView == null) {
            // Inflating with this view as root attaches the layout to this LinearLayout, so the
            // lookups below search the inflated children.
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_interaction_bottom, this);
        }
        int navigationHeight = 0;
        if (activity != null && BarUtils.isNavBarVisible(activity)) {
            navigationHeight = ScreenUtils.getNavigationHeight(context);
        }
        screenWidth = ScreenUtils.getRealWidth();
        // Example: a real height of 2400 px with a visible 126 px navigation bar gives 2274 px.
        screenHeight = ScreenUtils.getRealHeight() - navigationHeight;
        halfScreenWidth = screenWidth / 2;
        // Both values are 56 dp; bottomBarHeight is subtracted on immersive pages and
        // defaultBottomOffset otherwise when the render view has no measured height.
        bottomBarHeight = UiUtils.dp2px(56);
        defaultBottomOffset = UiUtils.dp2px(56);
        if (rootView != null) {
            liveRoot = rootView.findViewById(R.id.ll_live);
            videoRoot = rootView.findViewById(R.id.ll_video);
            facebookShareRoot = rootView.findViewById(R.id.ll_facebook_share);
            twitterShareRoot = rootView.findViewById(R.id.ll_twitter_share);
            sinaShareRoot = rootView.findViewById(R.id.ll_sina_share);
            likeVideoRoot = rootView.findViewById(R.id.ll_like_video);
            likeVideoImg = rootView.findViewById(R.id.iv_like_video);
            commentVideoRoot = rootView.findViewById(R.id.ll_comment_video);
            collectionVideoRoot = rootView.findViewById(R.id.ll_collection_video);
            otherShareRoot = rootView.findViewById(R.id.ll_other_share);
            collectionVideoImg = rootView.findViewById(R.id.iv_collection_video);
            // Listeners are bound only after every child is found, because bindClickListeners uses
            // each root without null checks.
            bindClickListeners();
            observeLoginState();
            observeComments();
        }
    }

    private void observeComments() {
        // One view model per view; it is handed to every comment dialog in showCommentDialog, and
        // the listener below forwards each result to whichever dialog commentSheetDialog holds at
        // that moment.
        commentViewModel = new CommentViewModel();
        commentViewModel.observeCommentListener(activity, new ICommentDataNewListener() {
            @Override
            public void onGetCommentListSuccess(CommentListBean bean) {
                // showCommentDialog replaces commentSheetDialog on each open, so results go to the
                // most recent dialog.
                commentSheetDialog.setCommentData(bean);
            }

            @Override
            public void onGetCommentListFail(int code, String message) {
                commentSheetDialog.onGetCommentListFail(code, message);
            }

            @Override
            public void onGetSecondCommentListSuccess(int pageIndex, CommentListBean bean) {
                commentSheetDialog.onGetSecondCommentListSuccess(pageIndex, bean);
            }

            @Override
            public void onGetSecondCommentListFail() {
                commentSheetDialog.onGetSecondCommentListFail();
            }

            @Override
            public void onSubmitPushCommentSuccess(CommentItem bean, int position, String type) {
                commentSheetDialog.submitCommentSuccess(bean, position, type);
            }

            @Override
            public void onSubmitPushCommentFail(int position, String type) {
                commentSheetDialog.onSubmitPushCommentFail(position, type);
            }

            @Override
            public void delCommentSuccess(int position) {
                commentSheetDialog.delCommentSuccess(position);
            }

            @Override
            public void delCommentFail(String msg) {
                commentSheetDialog.delCommentFail(msg);
            }


        });
    }

    private void observeLoginState() {
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        });
    }

    /**
     * 切换收藏和点赞的图标
     */
    private void updateIcons() {
        // The icons depend only on collected and liked, so calling this after a change or a failed
        // request redraws the current state.
        if (collectionVideoImg != null) {
            collectionVideoImg.setImageResource(collected ? R.drawable.ic_collected_video
                    : R.drawable.ic_collection_video);
        }
        if (likeVideoImg != null) {
            likeVideoImg.setImageResource(liked ? R.drawable.ic_liked_video : R.drawable.ic_like_video);
        }
    }

    /**
     * 通知沉浸页评论弹框状态
     */
    private void postCommentDialogState(boolean expanded) {
        // Only immersive pages publish the sheet state; on other pages the call does nothing.
        if (!isImmersePage) {
            return;
        }
        // postValue hands the value to the main thread, so observers may receive it after this
        // method returns.
        LiveDataBus.getInstance().with("immerse_page_comment_dialog_state", Boolean.class).postValue(expanded);
    }

    /**
     * 直播点击右侧分享
     *
     * @param isShowLayout 是否是直播事件
     */
    public void doLiveReplayShare(boolean isShowLayout) {
        // The flag is stored before the layout swap because queryCollectionStatus and shareVideo
        // read it later.
        liveReplayShare = isShowLayout;
        // 仅直播回放走直播样式
        if (liveReplayShare) {
            // Visibility is written only when it differs, so repeated calls with the same flag
            // leave the layout untouched.
            if (liveRoot != null && liveRoot.getVisibility() != View.VISIBLE) {
                liveRoot.setVisibility(View.VISIBLE);
            }
            if (videoRoot != null && videoRoot.getVisibility() != View.GONE) {
                videoRoot.setVisibility(View.GONE);
            }
        } else {
            if (liveRoot != null && liveRoot.getVisibility() != View.GONE) {
                liveRoot.setVisibility(View.GONE);
            }
            if (videoRoot != null && videoRoot.getVisibility() != View.VISIBLE) {
                videoRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @return 判断分享和评论弹框是否是显示状态
     */
    public boolean isDialogShow() {
        // True while a share dialog is open or the comment dialog is showing; a comment dialog
        // never opened counts as closed.
        boolean isCommentDialogShow = commentSheetDialog != null && commentSheetDialog.isShowing();
        return shareDialogOpened || isCommentDialogShow;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 查询收藏、点赞状态
     */
    public void queryCollectionStatus() {
        // 直播片段不需要查询状态
        if (liveReplayShare) {
            return;
        }
        if (newsDetailBean != null) {
            // Marked as queried before the login and id checks, so it is set even when no request
            // is sent.
            newsDetailBean.setHaveQueryStatus(true);
        }
        // A logged-out user sees both icons off, and the bean is rewritten with "0" for both
        // states.
        if (!PDUtils.isLogin()) {
            collected = false;
            liked = false;
            updateIcons();
            syncDetailStatus();
            return;
        }
        // Without an id no request is sent and the current flags and icons stay as they are.
        if (StringUtils.isEmpty(contentId)) {
            return;
        }
        // The request holds a single item for this content, which is why onSuccess reads only
        // result.get(0).
        List<QueryCollectionStatusBean.DataBean> data = new ArrayList<>();
        QueryCollectionStatusBean.DataBean dataBean = new QueryCollectionStatusBean.DataBean();
        dataBean.setContentId(contentId);
        dataBean.setContentType(VIDEO_CONTENT_TYPE);
        data.add(dataBean);
        QueryCollectStatusTools.getInstance().queryCollectStatus(data, new QueryCollectStatusCallback() {
            @Override
            public void onFailed(String msg) {
                // On failure the flags are unchanged; they are only redrawn and synced again.
                updateIcons();
                syncDetailStatus();
            }

            @Override
            public void onSuccess(List result) {
                // Only "1" counts as collected or liked; any other value, null included, reads as
                // false.
                collected = TextUtils.equals(((QueryCollectionStatusBean.DataBean) result.get(0)).getCollectStatus(), "1");
                liked = TextUtils.equals(((QueryCollectionStatusBean.DataBean) result.get(0)).getLikeStatus(), "1");
                updateIcons();
                syncDetailStatus();
            }
        });

    }

    /**
     * 视频收藏操作
     */
    private void collectVideoAction() {
        // Repeated taps are dropped before any login prompt or request.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (!PDUtils.isLogin()) {
            ProcessUtils.goLoginActivity();
            return;
        }
        AddDelCollectBean addDelCollectBean = new AddDelCollectBean();
        // The request asks for the opposite of the current state: "0" while collected, "1" while
        // not.
        String status = collected ? "0" : "1";
        addDelCollectBean.setStatus(status);
        List<AddDelCollectBean.ContentListBean> contentLists = new ArrayList<>();
        AddDelCollectBean.ContentListBean bean = new AddDelCollectBean.ContentListBean();
        bean.setContentId(TextUtils.isEmpty(contentId) ? "" : contentId);
        bean.setContentType(VIDEO_CONTENT_TYPE);
        contentLists.add(bean);
        addDelCollectBean.setContentList(contentLists);
        CollectTools.getInstance().addToDelCollect(addDelCollectBean, new CollectCallback() {
            @Override
            public void onFailed(String msg) {
                updateIcons();
                syncDetailStatus();
            }

            @Override
            public void onSuccess(String msg) {
                // The flag is flipped only after the request succeeds, and the toast matches the
                // new state.
                if (collected) {
                    collected = false;
                    ToastNightUtil.showShort(AppContext.getContext().getString(R.string.collect_cancel_tips));
                } else {
                    collected = true;
                    ToastNightUtil.showShort(AppContext.getContext().getString(R.string.collect_success_tips));
                }

                updateIcons();
                syncDetailStatus();
            }
        });

    }

    /**
     * 持续点赞,仅在未点赞状态下执行
     */
    public void continuousLikeClick() {
        // Only moves toward liked; an already liked video is never unliked here, unlike a tap on
        // the like button.
        if (liked) {
            return;
        }
        likeVideo();
    }

    private void likeVideo() {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (!PDUtils.isLogin()) {
            ProcessUtils.goLoginActivity();
            return;
        }
        // Vibration comes only with a like, not an unlike, and starts before the request returns.
        if (!liked) {
            new VibrateUtil(activity).startVibrate();
        }
        LikeParameterBean likeParameterBean = new LikeParameterBean();
        // Same toggle rule as collect: "0" removes a like and "1" adds one; the flag flips on
        // success and stays on failure.
        String status = liked ? "0" : "1";
        likeParameterBean.setStatus(status);
        likeParameterBean.setContentId(TextUtils.isEmpty(contentId) ? "" : contentId);
        likeParameterBean.setContentType(VIDEO_CONTENT_TYPE);
        LikeTools.getInstance().doLike(likeParameterBean, new LikeCallback() {
            @Override
            public void onFailed(String msg) {
                updateIcons();
                syncDetailStatus();
            }

            @Override
            public void onSuccess(String msg) {
                liked = !liked;
                updateIcons();
                syncDetailStatus();
            }
        });
    }

    /**
     * 分享操作
     * -1 是分享面板 其他是单独分享
     *
     * @param shareChannelId 分享类型
     */
    private void shareVideo(int shareChannelId) {
        // Nothing is shown until setBottomInterActionData has supplied a share bean.
        if (shareBean == null) {
            return;
        }
        ShareSingleTools singleTools;
        // Any id other than -1 shares straight to that single channel and returns before the panel
        // setup, so the bean's status fields are not written on this path.
        if (shareChannelId != -1) {
            singleTools = new ShareSingleTools(activity);
            singleTools.sharePlate(shareBean, new ShareSingleCallBack() {
                @Override
                public void onCancel(String shareChannelId, String msg) {

                }

                @Override
                public void onComplete(String shareChannelId, String msg) {

                }

                @Override
                public void onError(String shareChannelId, String msg) {
                    ToastNightUtil.showShort(msg);
                }

                @Override
                public void onWhichClick(String tag) {
                    // Forwards the tag the share tool reports to the host listener.
                    if (clickListener != null) {
                        clickListener.onClick(tag);
                    }
                }
            }, shareChannelId);
            return;
        }
        // Panel path: the bean carries the local collect and like states so the panel can show
        // them without its own query.
        shareBean.setNeedQueryStatus(false);
        shareBean.setHasCollection(collected ? 1 : 0);
        shareBean.setHasLike(liked ? 1 : 0);
        shareBean.setVideo(true);

        // Album mode is on only when the player was opened from the page tagged
        // "video_detail_album_entry".
        boolean isAlbum = playerView != null && TextUtils.equals(playerView.getFrompage(), "video_detail_album_entry");
        shareBean.setAlbum(isAlbum);


        // Video content gets the long-press panel with speed options that start at the player's
        // current speed, or 1.0 without a player; other content gets the plain dialog.
        // shareDialogTools always holds the last dialog so dismissDialog can stop its loading.
        if (TextUtils.equals(shareBean.getContentType(), VIDEO_CONTENT_TYPE)) {

            //处理长按弹窗
            float videoSpeed = 1.0f;
            if (playerView != null) {
                videoSpeed = playerView.getSpeed();
            }
            playSpeed = videoSpeed;
            LongPressShareView longPressShareView = new LongPressShareView(activity, videoSpeed);
            shareDialogTools = longPressShareView;
            longPressShareView.setSubViewListener(new ISubViewListener() {
                @Override
                public void onItemClick(SpeedOptionBean bean) {
                    // Picking a speed applies it to the player, records it as the user's choice
                    // and shows a toast near the top; without a player the pick is ignored.
                    if (playerView != null) {
                        playSpeed = bean.value;
                        playerView.setSpeed(bean.value);
                        playerView.updateUserSelectedSpeed(bean.value);
                        ToastNightUtil.showShort(String.format(getContext().getString(R.string.speed_select_tips), bean.showStr), Gravity.TOP, 0, UiUtils.dp2px(60));
                    }
                }
            });

        } else {
            shareDialogTools = new ShareDialogTools(activity);

        }

        // Entries passed to the panel: one by default, three in live replay mode.
        Integer[] typeList = {
                5
        };
        if (liveReplayShare) {
            typeList = new Integer[]{
                    5,
                    14,
                    13,
            };
            // Live replay shares also turn on pip; the panel's pip action is forwarded to the
            // callback set through setPipCallBack, if any.
            shareBean.setPip(true);
            shareDialogTools.setPipCallBack(new SharePipCallBack() {
                @Override
                public void onPip() {
                    if (pipCallBack != null) {
                        pipCallBack.onPip();
                    }
                }
            });
        }

        shareDialogTools.showDialog(shareBean, new ShareResultCallBack() {

            @Override
            public void onCancel(String shareChannelId, String msg) {

            }

            @Override
            public void onDismiss() {
                // Only dismissal clears the open flag; cancel, complete and error leave it set.
                shareDialogOpened = false;
            }

            @Override
            public void onComplete(String shareChannelId, String msg) {

            }

            @Override
            public void onError(String shareChannelId, String msg) {
                ToastNightUtil.showShort(msg);
            }

            @Override
            public void onWhichClick(String shareChannelId, String status) {
                // Toggles are reported by channel: the channel converted from 13 updates
                // collected, the one from 14 updates liked. For 13, status "1" clears collected
                // and "0" sets it; for 14, "0" clears liked and "1" sets it; other values change
                // nothing.
                if (shareChannelId.equals(ShareUtils.conversionTrackType(13))) {
                    if ("1".equals(status)) {
                        collected = false;
                    }
                    if ("0".equals(status)) {
                        collected = true;
                    }
                } else if (shareChannelId.equals(ShareUtils.conversionTrackType(14))) {
                    if ("0".equals(status)) {
                        liked = false;
                    }
                    if ("1".equals(status)) {
                        liked = true;
                    }
                }
                // Icons and bean are refreshed after every panel click, even for channels that
                // change no state.
                updateIcons();
                syncDetailStatus();
                if (clickListener != null) {
                    clickListener.onClick(shareChannelId);
                }
            }

        }, typeList);
        // Marks the panel open until its onDismiss callback clears the flag.
        shareDialogOpened = true;
    }

    private void bindClickListeners() {
        // Each direct-share button passes a fixed channel id; the panel button below passes -1.
        facebookShareRoot.setOnClickListener(v -> shareVideo(1));
        twitterShareRoot.setOnClickListener(v -> shareVideo(6));
        sinaShareRoot.setOnClickListener(v -> shareVideo(4));
        // Like taps rely on likeVideo's own fast-click and login checks.
        likeVideoRoot.setOnClickListener(v -> likeVideo());
        commentVideoRoot.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            showCommentDialog();
        });
        // The tag carries collected as it stands when collectVideoAction returns; a blocked fast
        // click or a login redirect leaves it unchanged.
        collectionVideoRoot.setOnClickListener(v -> {
            collectVideoAction();
            if (clickListener != null) {
                clickListener.onClick(COLLECTION_CLICK + "$" + (collected ? "1" : "0"));
            }
        });
        // The host is notified with an empty tag only after a non-fast tap has asked shareVideo to
        // open the panel.
        otherShareRoot.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            shareVideo(-1);
            if (clickListener != null) {
                clickListener.onClick("");
            }
        });
    }

    /**
     * Kept as a field so each new comment dialog gets the same listener, which routes every drag
     * and state change to the render-view transforms.
     */
    private CommentSheetDialog.IBehaviorChanged behaviorChangedListener = new CommentSheetDialog.IBehaviorChanged() {

        @Override
        public void changedOffset(View bottomSheet, float slideOffset) {
            Logger.t("BottomInterActionView").i("slideOffset==========>" + slideOffset);
            // Landscape video is slid up over its black area; portrait video is shrunk instead.
            if (1 == videoOrientation) {// 横屏
                dragTranslate(slideOffset);
            } else {// 竖屏
                dragScale(slideOffset);
            }
        }

        @Override
        public void changedState(float slideOffset, int state) {
            Logger.t("BottomInterActionView").i("changedOffset slideOffset:" + slideOffset + ", state:" + state);
            // At offset 0 the cover is hidden if the holder says it is shown; at -1 it is shown
            // again after 200 ms, checking the holder at that time.
            if (slideOffset == 0) {
                if (coverView != null && viewHolder != null && viewHolder.isCoverViewIsShow()) {
                    coverView.setVisibility(View.GONE);
                }
            } else if (slideOffset == -1) {
                HandlerHelper.main().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (coverView == null) {
                            return;
                        }
                        if (viewHolder != null && viewHolder.isCoverViewIsShow()) {
                            coverView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);
            }

            // 监听状态的改变
            onSheetStateChanged(state);
        }
    };

    /**
     * bottom sheet 拖动回调，处理黑边
     *
     * @param slideOffset 拖拽比例
     */
    private void dragTranslate(float slideOffset) {
        // Does nothing until setAliyunListPlayerView has supplied the render view.
        if (textureView == null) {
            return;
        }
        // oneBlackAreaHeight 是负值
        float translationY = oneBlackAreaHeight - (dragDistance * slideOffset);
        // translationY = oneBlackAreaHeight - dragDistance * slideOffset; e.g. -746.25 - 1592 *
        // 0.2 = -1064.65 moves up, while an offset of -0.5 gives -746.25 + 796 = 49.75, clamped to
        // 0 so the video never sinks below its resting place.
        if (translationY > 0) {
            translationY = 0;
        }
        textureView.setTranslationY(translationY);
        if (coverView != null) {
            coverView.setTranslationY(translationY);
        }
    }

    /**
     * bottom sheet 拖动回调，处理竖屏
     *
     * @param slideOffset 拖拽比例
     */
    private void dragScale(float slideOffset) {
        Logger.t("BottomInterActionView").i("startPortraitScale==========>竖屏偏移处理开始");
        if (textureView == null) {
            return;
        }
        // 初始状态的高度
        float videoInitHeight = ((screenWidth * 9f) / 16f) + (Math.abs(oneBlackAreaHeight / 6f) * 9f / 16f);
        // Start height is the 16:9 strip plus 9/16 of one sixth of the black area, then the drag
        // adds on; e.g. width 1080 and black area -746.25 give 607.5 + 124.375 * 0.5625 ≈ 677.46,
        // and offset 0.5 with dragDistance 1592 gives ≈ 1473.46.
        videoTrendsHeight = videoInitHeight + Math.abs(dragDistance * slideOffset);
        Logger.t("BottomInterActionView").i("videoTrendsHeight==========>" + videoTrendsHeight);
        // The ratio is capped at 1 so the video only shrinks; e.g. 1473.46 / 2000 ≈ 0.737.
        float scaleRatio = videoTrendsHeight / textureViewHeight;
        scaleRatio = scaleRatio > 1 ? 1 : scaleRatio;
        textureView.setScaleX(scaleRatio);
        textureView.setScaleY(scaleRatio);
        // A pivot at the top centre keeps the top edge fixed and the video centred while it
        // shrinks.
        textureView.setPivotX(halfScreenWidth);
        textureView.setPivotY(0);
        if (coverView != null) {
            coverView.setScaleX(scaleRatio);
            coverView.setScaleY(scaleRatio);
            coverView.setPivotX(halfScreenWidth);
            coverView.setPivotY(0);
        }
        Logger.t("BottomInterActionView").i("startPortraitScale==========>竖屏偏移处理结束");
    }

    /**
     * bottom sheet 状态改变监听事件
     *
     * @param newState 状态
     */
    private void onSheetStateChanged(int newState) {
        // An expanded sheet publishes false and a collapsed one true, other states nothing; this
        // runs even before a render view is set.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            postCommentDialogState(false);
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            postCommentDialogState(true);
        }
        if (textureView == null) {
            return;
        }

        // Landscape: translation is animated over 200 ms, from 0 to the negative black-area height
        // on expand, and from wherever the drag left it back to 0 on collapse.
        if (1 == videoOrientation) {
            Logger.t("BottomInterActionView").i("commentSheetDialogChangedState oneBlackAreaHeight:" + oneBlackAreaHeight);

            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                // Starts at 0 whatever the drag position was.
                ValueAnimator slideAnimator = ValueAnimator.ofFloat(0, oneBlackAreaHeight);
                slideAnimator.setDuration(200);
                slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // 获取当前动画的值，并更新控件的位置
                        float animatedValue = (float) slideAnimator.getAnimatedValue();
                        Logger.t("BottomInterActionView").i("onAnimationUpdate animatedValue:" + animatedValue);
                        textureView.setTranslationY(animatedValue);
                        if (coverView != null) {
                            coverView.setTranslationY(animatedValue);
                        }
                    }
                });
                slideAnimator.start();
            }
            // 折叠回去
            else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                // Starts from the current translation so a collapse after a partial drag does not
                // jump.
                ValueAnimator slideAnimator = ValueAnimator.ofFloat(textureView.getTranslationY(), 0);
                slideAnimator.setDuration(200);
                slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // 获取当前动画的值，并更新控件的位置
                        float animatedValue = (float) slideAnimator.getAnimatedValue();
                        textureView.setTranslationY(animatedValue);
                        if (coverView != null) {
                            coverView.setTranslationY(animatedValue);
                        }
                    }
                });
                slideAnimator.start();
            }

        } else {
            // Portrait expand: the height animates from the full render height to the same start
            // height dragScale uses, each frame turned into a capped scale ratio.
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                videoTrendsHeight = 0;
                float videoLastHeight = ((screenWidth * 9f) / 16f) + (Math.abs(oneBlackAreaHeight / 6f) * 9f / 16f);
                Logger.t("BottomInterActionView").i("videoLastHeight:" + videoLastHeight);

                ValueAnimator valueAnimator = ValueAnimator.ofFloat(textureViewHeight, videoLastHeight);
                valueAnimator.setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scaleRatio = (float) animation.getAnimatedValue() / textureViewHeight;
                        scaleRatio = scaleRatio > 1 ? 1 : scaleRatio;
                        textureView.setScaleX(scaleRatio);
                        textureView.setScaleY(scaleRatio);
                        textureView.setPivotX(halfScreenWidth);
                        textureView.setPivotY(0);
                        if (coverView != null) {
                            coverView.setScaleX(scaleRatio);
                            coverView.setScaleY(scaleRatio);
                            coverView.setPivotX(halfScreenWidth);
                            coverView.setPivotY(0);
                        }
                    }
                });
                valueAnimator.start();

            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                Logger.t("BottomInterActionView").i("STATE_COLLAPSED==========>videoTrendsHeight:" + videoTrendsHeight
                        + ",textureViewHeight:" + textureViewHeight);
                // 当前状态是大于已下滑过的状态
                if (videoTrendsHeight >= textureViewHeight) {
                    return;
                }
                // The restore starts at the bare 16:9 height, without the black-area term, and
                // ends at ratio 1; e.g. 607.5 / 2000 ≈ 0.304 rising to 1.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat((screenWidth * 9f) / 16f, textureViewHeight);
                valueAnimator.setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Logger.t("BottomInterActionView").i("onAnimationUpdate valueAnimator:" + animation.getAnimatedValue());
                        float scaleRatio = (float) animation.getAnimatedValue() / textureViewHeight;
                        textureView.setScaleX(scaleRatio);
                        textureView.setScaleY(scaleRatio);
                        textureView.setPivotX(halfScreenWidth);
                        textureView.setPivotY(0);
                        if (coverView != null) {
                            coverView.setScaleX(scaleRatio);
                            coverView.setScaleY(scaleRatio);
                            coverView.setPivotX(halfScreenWidth);
                            coverView.setPivotY(0);
                        }
                    }
                });
                valueAnimator.start();
            }
        }
    }

    public void showCommentDialog() {
        // A new dialog is built on every open and replaces the field.
        commentSheetDialog = new CommentSheetDialog(activity).builder();
        commentSheetDialog.setViewModel(commentViewModel);
        commentSheetDialog.setNewsDetailBean(newsDetailBean);
        // countCommentDialogHeight also refreshes dragDistance and oneBlackAreaHeight, which the
        // drag and state callbacks read, so it runs before show.
        commentSheetDialog.setDialogHeight(countCommentDialogHeight());
        commentSheetDialog.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {
            @Override
            public void inputClick() {
            }
        });
        commentSheetDialog.setInitData(transparentBean);
        commentSheetDialog.setBottomBarTransparentBean(transparentBean);
        // The listener is attached before show so the first state change reaches the render-view
        // transforms.
        commentSheetDialog.setBehaviorChanged(behaviorChangedListener);
        commentSheetDialog.show();
    }

    /**
     * 视频宽度
     */
    private int videoWidth;
    /**
     * 视频高度
     */
    private int videoHeight;
    /**
     * 播放器底部间距
     */
    private int playerBottomMargin;
    /**
     * 原始黑边高度,和滑动有关
     */
    private float oneBlackAreaHeight;

    /**
     * 向上拖动的距离
     */
    private int dragDistance;

    /**
     * 计算dialog的高度
     */
    public int countCommentDialogHeight() {
        // 计算向上拖动的距离
        float videoMinHeight = (screenWidth * 9f) / 16f;

        // Without a known resolution only the drag distance is computed and oneBlackAreaHeight
        // keeps its last value, 0 if never set; e.g. 2200 - 607.5 = 1592.5, cast to 1592.
        if (videoWidth == 0 || videoHeight == 0) {
            // 如果视频宽或高为0，使用默认的小白块屏幕宽16:9 显示
            dragDistance = Math.abs((int) (screenHeight - videoMinHeight));
            return dragDistance;
        }

        if (playerView != null) {
            // Adds 2 dp to the player's bottom margin; with no player the margin from the previous
            // call is kept.
            playerBottomMargin = playerView.videoBottomMargin + UiUtils.dp2px(2);
        }

        if (isImmersePage) {
            // Half the space left around a 16:9 strip, negated to serve as an upward translation;
            // e.g. height 2200, margin 100, width 1080: (2200 - 100 - 607.5) * -1 / 2 = -746.25.
            // Immersive pages also subtract the bottom bar.
            oneBlackAreaHeight = (screenHeight - bottomBarHeight - playerBottomMargin - videoMinHeight) * (-1) / 2f;
        } else {
            oneBlackAreaHeight = (screenHeight - playerBottomMargin - videoMinHeight) * (-1) / 2f;
        }
        // The returned value does not depend on margins or immersive mode; it is both the dialog
        // height and the drag multiplier.
        dragDistance = Math.abs((int) (screenHeight - videoMinHeight));
        return dragDistance;
    }

    public void setAliyunListPlayerView(AliyunListPlayerView mPlayerView) {
        // A null player is ignored and the previous one kept; a player without a render view
        // updates only playerView.
        if (mPlayerView == null) {
            return;
        }
        playerView = mPlayerView;
        if (mPlayerView.getPlayContainerView() == null) {
            return;
        }

        textureView = mPlayerView.getPlayContainerView();
        // The measured height is 0 before layout; the fallback is screen height minus the bottom
        // bar on immersive pages, or minus the default 56 dp offset otherwise.
        textureViewHeight = textureView.getHeight();
        if (textureViewHeight == 0) {
            if (isImmersePage) {
                textureViewHeight = screenHeight - bottomBarHeight;
            } else {
                textureViewHeight = screenHeight - defaultBottomOffset;
            }
        }
    }

    /**
     * 更新点赞收藏状态
     */
    private void syncDetailStatus() {
        // Writes the flags back as "1" or "0" and pushes the bean to the player so its item shows
        // the same state.
        if (newsDetailBean != null) {
            newsDetailBean.setCollectStatus(collected ? "1" : "0");
            newsDetailBean.setLikeStatus(liked ? "1" : "0");
            // 同步时，更新 detailbean 状态
            if (playerView != null) {
                playerView.updateVideoItemData(newsDetailBean);
            }
        }
    }

    public void setViewHolder(AliyunRecyclerViewAdapter.MyViewHolder mViewHolder) {
        if (mViewHolder == null) {
            return;
        }
        this.viewHolder = mViewHolder;
        // The cover is picked by the current orientation, so setVideoItemBean should run first for
        // the cover to match the video.
        if (videoOrientation == 1) {
            coverView = mViewHolder.getLandscapeCoverView();
        } else {
            coverView = mViewHolder.getVerticalCoverView();
        }
    }

    public void setContentId(String mContentId) {
        this.contentId = mContentId;
    }

    public void setClickListener(IClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setVideoItemBean(NewsDetailBean newsDetailBean) {
        this.newsDetailBean = newsDetailBean;
        if (newsDetailBean == null) {
            return;
        }
        // The transparent bean is rebuilt before the video-info checks, so it exists even when
        // video info is missing.
        transparentBean = new TransparentBean();
        ShareUtils.setTransparentBean(transparentBean, newsDetailBean);
        List<VideoInfo> videoInfoList = newsDetailBean.getVideoInfo();
        // Without video info, resolution, orientation and the like and collect flags keep their
        // previous values.
        if (videoInfoList == null || videoInfoList.isEmpty()) {
            return;
        }
        VideoInfo videoInfo = videoInfoList.get(0);
        if (videoInfo == null) {
            return;
        }
        // A width or height of 0 makes countCommentDialogHeight skip the black-area computation.
        videoWidth = videoInfo.resolutionWidth;
        videoHeight = videoInfo.resolutionHeight;
        if (videoInfo.isLandscape()) { // 横屏
            videoOrientation = 1;
        } else { // 竖屏
            videoOrientation = 2;
        }
        // Flags come from the bean's "1" fields and are written straight back by syncDetailStatus.
        collected = StringUtils.isEqual("1", newsDetailBean.getCollectStatus());
        liked = StringUtils.isEqual("1", newsDetailBean.getLikeStatus());
        updateIcons();
        syncDetailStatus();
    }

    /**
     * Re-reads the flags from the bean and redraws the icons without writing to the bean or
     * player; with no bean the current flags are just redrawn.
     */
    public void setLikeAndCollectStatus() {
        if (newsDetailBean != null) {
            collected = StringUtils.isEqual("1", newsDetailBean.getCollectStatus());
            liked = StringUtils.isEqual("1", newsDetailBean.getLikeStatus());
        }
        updateIcons();
    }

    public void setShareViewVisible(boolean isVisible) {
        // Only the panel share button is toggled; the direct-share buttons keep their visibility.
        otherShareRoot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void dismissDialog() {
        // Acts on the last dialog shareVideo created and leaves shareDialogOpened unchanged.
        if (shareDialogTools != null) {
            shareDialogTools.stopLoading();
        }
    }

    /**
     * Read when the sheet state is published and when the black area and fallback render height
     * are computed, so it should be set before setAliyunListPlayerView and showCommentDialog.
     */
    public void setImmersePage(boolean isImmersePage) {
        this.isImmersePage = isImmersePage;
    }

    /**
     * Needed before any share, since shareVideo returns early while it is null; panel shares write
     * status fields into this same object.
     */
    public void setBottomInterActionData(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    /**
     * Used only by live replay panel shares.
     */
    public void setPipCallBack(SharePipCallBack pipCallBack) {
        this.pipCallBack = pipCallBack;
    }

}
