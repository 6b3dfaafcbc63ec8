/*
 * Drives press-and-hold double-speed playback and a share dialog with a speed picker for a list
 * video player. The speed layout calls back into this helper. onStartMove sets the player to 2x
 * and shows a tip. onMoving swaps the tip by drag direction. onMoveEnd either toggles a 2x lock
 * (drag up, portrait only) or returns to the locked or user-picked rate. The fields speed,
 * userSelectedSpeed and locked are shared by the gesture path, the dialog's speed picker,
 * updateUserSelectedSpeed and reapplySpeed. init has to run before the callbacks, because they
 * read context, newsDetail and player without setting them.
 */
package com.ralrobex.module.player.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.IPlayer;
import com.ralrobex.base_mob.bean.SpeedOptionBean;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.cunstomview.ISubViewListener;
import com.ralrobex.base_mob.cunstomview.LongPressShareView;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.base_mob.utils.ShareUtils;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.module.player.R;
import com.ralrobex.module.player.view.AliyunListPlayerView;
import com.ralrobex.module.player.view.CustomSpeedPlayLayout;
import com.ralrobex.module.player.view.SpeedLandTipLayout;
import com.ralrobex.module.player.view.SpeedTipLayout;
import com.ralrobex.toolset.UiUtils;

/**
 * One instance serves successive items: init rebinds it to the current item, layout and player,
 * while the tip views are created once and reused.
 */
public class SpeedPlayHelper implements CustomSpeedPlayLayout.OnSpeedListener {

    private Context context;
    private NewsDetailBean newsDetail;
    private AliListPlayer player;
    private AliyunListPlayerView listPlayerView;
    private CustomSpeedPlayLayout speedPlayLayout;

    /**
     * speed is the rate that applies outside a hold; userSelectedSpeed is the rate picked in the
     * dialog, which a hold returns to when not locked.
     */
    private float speed = 1.0f;
    private float userSelectedSpeed = 1.0f;
    /**
     * When true, 2x stays after a hold ends. It is set by picking exactly 2.0 in the dialog, by
     * dragging up in portrait, or by updateUserSelectedSpeed(2.0f).
     */
    private boolean locked;
    private boolean shareDialogShowing;
    private boolean collected;
    private boolean liked;
    private boolean portrait = true;
    /**
     * True when the list view came from the album entry page; init then keeps the previous speed
     * and lock instead of resetting to 1x.
     */
    boolean album = false;
    private boolean longPressing;

    private boolean canScroll = true;

    private ShareDialogTools shareDialog;

    private IClickListener clickListener;

    private SpeedTipLayout tipLayout;
    private SpeedLandTipLayout landTipLayout;
    private OnEventListener eventListener;

    /**
     * Height of the portrait tip view. init overwrites it from a dimension resource, so
     * setBottomToolBarHeight only counts when called after init, and only before the tip is first
     * created in showTip.
     */
    private int bottomToolBarHeight;

    public void setOnEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setBottomToolBarHeight(int barHeight) {
        bottomToolBarHeight = barHeight;
    }

    public interface OnEventListener {
        /**
         * 倍速播放开始了
         */
        void onSpeedStart();
    }

    /**
     * Returns with no state changed if context, detail, layout or player is null. listPlayerView
     * may be null, and then album is false.
     */
    public void init(Context context, NewsDetailBean newsDetail, CustomSpeedPlayLayout speedPlayLayout, AliListPlayer player, AliyunListPlayerView listPlayerView) {
        if (context == null || newsDetail == null || speedPlayLayout == null || player == null) {
            return;
        }
        // A hold still in progress on the previous item would leave its tips and blocked state in
        // place, so it is ended here.
        if (longPressing) {
            onMoveEnd(false);
        }
        this.context = context;
        this.newsDetail = newsDetail;
        this.bottomToolBarHeight = (int) context.getResources().getDimension(R.dimen.rmrb_dp52);
        // A different layout passed in is detached, with its listener cleared and pending long
        // press cancelled, so it can no longer drive this helper. The new layout is cancelled too
        // before the listener is set.
        if (this.speedPlayLayout != null && this.speedPlayLayout != speedPlayLayout) {
            this.speedPlayLayout.setOnSpeedListener(null);
            this.speedPlayLayout.cancelLongPress();
        }
        this.speedPlayLayout = speedPlayLayout;
        this.speedPlayLayout.cancelLongPress();
        this.player = player;
        this.listPlayerView = listPlayerView;
        album = listPlayerView != null && TextUtils.equals(listPlayerView.getFrompage(), "video_detail_album_entry");
        // Outside album mode each item starts unlocked at 1x. For example, a 2x lock on the
        // previous item becomes 1x on the new one.
        if (!album) {
            locked = false;
            speed = 1.0f;
            userSelectedSpeed = 1.0f;
            if (this.player != null) {
                this.player.setSpeed(1.0f);
            }
        }
        speedPlayLayout.setOnSpeedListener(this);
    }

    public boolean isLongPressing() {
        return longPressing;
    }

    /**
     * Runs only in portrait with a FragmentActivity context. Collect and like count as set only
     * when logged in and the detail status is "1". While the dialog is open the list cannot scroll
     * and "share_dialog_show" is posted false; onDismiss reverses both.
     */
    @Override
    public void onMidAreaClick() {
        if (!portrait) {
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        if (!PDUtils.isLogin()) {
            collected = false;
            liked = false;
        } else {
            collected = TextUtils.equals(newsDetail.getCollectStatus(), "1");
            liked = TextUtils.equals(newsDetail.getLikeStatus(), "1");
        }
        ShareBean shareBean = new ShareBean();
        shareBean.setContentId(newsDetail.getNewsId());
        if (newsDetail.getShareInfo() != null) {
            ShareInfo shareInfo = newsDetail.getShareInfo();
            shareBean.setTitle(shareInfo.getShareTitle());
            shareBean.setDescription(shareInfo.getShareSummary());
            shareBean.setShareUrl(shareInfo.getShareUrl());
            shareBean.setImageUrl(shareInfo.getShareCoverUrl());
        }
        shareBean.setContentType("1");
        shareBean.setContentSource(newsDetail.getNewsSource());
        shareBean.setShowReport(true);
        shareBean.setNeedQueryStatus(false);
        shareBean.setHasCollection(collected ? 1 : 0);
        shareBean.setHasLike(liked ? 1 : 0);
        shareBean.setVideo(true);
        shareBean.setAlbum(album);
        Integer[] excludePlatforms = {5};
        // The dialog is given the rate the player actually reports, falling back to the cached
        // field when there is no player.
        speed = player != null ? player.getSpeed() : speed;
        shareDialog = new LongPressShareView(context, speed);
        shareDialog.setSubViewListener(new ISubViewListener() {
            @Override
            public void onItemClick(SpeedOptionBean data) {
                if (player != null) {
                    speed = data.value;
                    userSelectedSpeed = data.value;
                    player.setSpeed(data.value);
                    // Picking exactly 2.0 counts as a lock; any other value clears it. Example:
                    // picking 1.5 gives locked false and userSelectedSpeed 1.5, so a later hold
                    // released without dragging up returns to 1.5.
                    locked = data.value == 2.0f;
                    String speedStr = String.format(context.getString(R.string.speed_select_tips), data.showStr);
                    ToastNightUtil.showShort(speedStr, Gravity.TOP ,0, UiUtils.dp2px(60f));
                    if (listPlayerView != null) {
                        listPlayerView.setCanScroll(true);
                    }
                    LiveDataBus.getInstance().with("share_dialog_show").postValue(true);
                }
            }
        });
        shareDialog.showDialog(shareBean, new ShareResultCallBack() {
            @Override
            public void onDismiss() {
                shareDialogShowing = false;
                if (listPlayerView != null) {
                    listPlayerView.setCanScroll(true);
                }
                LiveDataBus.getInstance().with("share_dialog_show").postValue(true);
            }

            @Override
            public void onError(String code, String message) {
                ToastNightUtil.showShort(message);
            }

            @Override
            public void onWhichClick(String s, String type) {
                // Collect is track type 13: type "1" clears the flag and "0" sets it. Like is type
                // 14: "1" sets the flag and "0" clears it. Any other type leaves the flag
                // unchanged. The result is written back to newsDetail so the next dialog shows it,
                // and every click is forwarded to clickListener.
                if (s.equals(ShareUtils.conversionTrackType(13))) {
                    if ("1".equals(type)) {
                        collected = false;
                    }
                    if ("0".equals(type)) {
                        collected = true;
                    }
                    if (newsDetail != null) {
                        newsDetail.setCollectStatus(collected ? "1" : "0");
                    }
                } else if (s.equals(ShareUtils.conversionTrackType(14))) {
                    if ("0".equals(type)) {
                        liked = false;
                    }
                    if ("1".equals(type)) {
                        liked = true;
                    }
                    if (newsDetail != null) {
                        newsDetail.setLikeStatus(liked ? "1" : "0");
                    }
                }
                if (clickListener != null) {
                    clickListener.onClick(s);
                }
            }

            @Override
            public void onCancel(String s, String s1) {

            }

            @Override
            public void onComplete(String s, String s1) {

            }
        }, excludePlatforms);
        shareDialogShowing = true;
        if (listPlayerView != null) {
            listPlayerView.setCanScroll(false);
        }
        LiveDataBus.getInstance().with("share_dialog_show").postValue(false);
    }

    public void setClickListener(IClickListener listener) {
        clickListener = listener;
    }

    public interface IClickListener {
        void onClick(String type);
    }

    /**
     * Swaps only the detail used for share data and clear-screen calls; speed and lock state are
     * untouched, and null is ignored.
     */
    public void updateVideoItemData(NewsDetailBean newsDetailBean) {
        if (newsDetailBean == null) {
            return;
        }
        this.newsDetail = newsDetailBean;
    }

    /**
     * Starts a hold. It marks longPressing, notifies eventListener, forces 2x with looping on,
     * disables speed-play refresh and stops list scrolling until onMoveEnd.
     */
    @Override
    public void onStartMove() {
        longPressing = true;
        if (eventListener != null) {
            eventListener.onSpeedStart();
        }
        if (player != null) {
            if (portrait) {
                // The hint depends on the lock state: unlocked shows how to lock, locked shows how
                // to unlock.
                String tip = getTipText(!locked ? R.string.speed_bottom_lock_tips : R.string.speed_bottom_unlock_tips);
                showTip(R.mipmap.icon_down_slide, tip);
                if (listPlayerView != null) {
                    listPlayerView.setIsClearScreenUi(true, newsDetail);
                    listPlayerView.setSeekBarVisible();
                }
                LiveDataBus.getInstance().with("immerse_page_speed_play_state").postValue(false);
            } else {
                // Landscape shows only a top tip 80dp down and cancels any toast. No lock gesture
                // exists here, because onMoving ignores landscape.
                showLandTip(getTipText(R.string.speed_top_tips), UiUtils.dp2px(80f));
                ToastNightUtil.cancel();
            }
            player.setSpeed(2.0f);
            // Looping stays on through the hold; onMoveEnd hands loop state back via
            // restorePlayLoopState only when a list view is set.
            player.setLoop(true);
        }
        if (listPlayerView != null) {
            listPlayerView.setSpeedPlayRefreshEnable(false);
        }
        if (listPlayerView != null) {
            // The scroll state before the hold is saved so onMoveEnd restores it rather than
            // enabling scrolling that was off.
            canScroll = listPlayerView.isCanScroll();
            listPlayerView.setCanScroll(false);
        }
    }

    @Override
    public void onMoving(boolean up) {
        // The tips reflect the lock state from the start of the hold, since locked only changes in
        // onMoveEnd. Up shows the lock or unlock icon with trigger text; down shows the drag hint
        // again.
        if (player == null || !portrait) return;
        final String toLockTip = getTipText(!locked ? R.string.speed_lock_trigger : R.string.speed_unlock_trigger);
        final String lockTip = getTipText(!locked ? R.string.speed_bottom_lock_tips : R.string.speed_bottom_unlock_tips);
        if (up) {
            showTip(!locked ? R.mipmap.icon_lock : R.mipmap.icon_unlock, toLockTip);
        } else {
            showTip(R.mipmap.icon_down_slide, lockTip);
        }
    }

    /**
     * @return 返回需要showToast的消息文案
     */
    @Override
    public String onMoveEnd(boolean up) {
        String toastMessage = "";
        longPressing = false;
        if (portrait) {
            if (up) {
                if (!locked) {
                    String lockTip = context.getString(R.string.speed_locked);
                    locked = true;
                    speed = 2.0f;
                    player.setSpeed(2.0f);
                    toastMessage = lockTip;
                } else {
                    locked = false;
                    userSelectedSpeed = 1.0f;
                    speed = 1.0f;
                    player.setSpeed(1.0f);
                    final String tip = String.format(context.getString(R.string.speed_unlocked), "2");
                    toastMessage = tip;
                }
            } else {
                if (locked) {
                    player.setSpeed(2.0f);
                    speed = 2.0f;
                } else {
                    player.setSpeed(userSelectedSpeed);
                    speed = userSelectedSpeed;
                }
            }
            hideTip();
            if (listPlayerView != null) {
                listPlayerView.setIsClearScreenUi(false, newsDetail);
                listPlayerView.restorePlayLoopState();
            }
            hideLandTip();
            // Pairs with the false posted in onStartMove, so listeners see the hold end.
            LiveDataBus.getInstance().with("immerse_page_speed_play_state").postValue(true);
        } else {
            if (locked) {
                player.setSpeed(2.0f);
                speed = 2.0f;
            } else {
                player.setSpeed(userSelectedSpeed);
                speed = userSelectedSpeed;
            }
            hideLandTip();
            if (listPlayerView != null) {
                listPlayerView.restorePlayLoopState();
            }
        }
        // Both orientations re-enable refresh and restore the scroll state saved at hold start.
        if (listPlayerView != null) {
            listPlayerView.setSpeedPlayRefreshEnable(true);
        }
        if (listPlayerView != null) {
            listPlayerView.setCanScroll(canScroll);
        }
        return toastMessage;
    }

    /**
     * Pushes the cached state to the player: 2x while holding or locked, otherwise speed.
     */
    public void reapplySpeed() {
        if (player != null) {
            if (longPressing || locked) {
                player.setSpeed(2.0f);
            } else {
                player.setSpeed(speed);
            }
        }
    }

    /**
     * Applies the same rule as the dialog picker, where exactly 2.0 means locked. The player is
     * not touched here; reapplySpeed pushes the new rate.
     */
    public void updateUserSelectedSpeed(float speed) {
        userSelectedSpeed = speed;
        this.speed = speed;
        locked = speed == 2.0f;
    }

    public void setLongPressEnable(boolean enable) {
        if (speedPlayLayout != null) {
            speedPlayLayout.setEnableLongPress(enable);
        }
    }

    /**
     * The tip is added once to the activity window's content, anchored to the bottom with height
     * bottomToolBarHeight; later calls only show it and update its icon and text.
     */
    private void showTip(@DrawableRes int iconRes, String text) {
        Window window = ((Activity) context).getWindow();
        if (window == null) {
            return;
        }
        if (tipLayout == null) {
            tipLayout = new SpeedTipLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.height = bottomToolBarHeight;
            if (tipLayout.getParent() != null && tipLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) tipLayout.getParent()).removeView(tipLayout);
            }
            window.addContentView(tipLayout, params);
        }
        tipLayout.setVisibility(View.VISIBLE);
        tipLayout.setTips(iconRes, text);
    }

    private void hideTip() {
        final Window window = ((Activity) context).getWindow();
        if (window == null) {
            return;
        }
        if (tipLayout != null) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the portrait tip, this view is re-attached to speedPlayLayout on every call after
     * removal from any old parent, so it follows the layout that init last bound. The constraints
     * centre it horizontally, topMargin below the top.
     */
    private void showLandTip(String tip, int topMargin) {
        if (landTipLayout == null) {
            landTipLayout = new SpeedLandTipLayout(context);
        }
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topMargin = topMargin;
        if (landTipLayout.getParent() != null && landTipLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) landTipLayout.getParent()).removeView(landTipLayout);
        }
        speedPlayLayout.addView(landTipLayout, params);
        landTipLayout.setTips(tip);
        landTipLayout.setVisibility(View.VISIBLE);
    }

    private void hideLandTip() {
        if (landTipLayout != null) {
            landTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Calls stopLoading on the last dialog created by onMidAreaClick; before the first opening it
     * does nothing.
     */
    public void closeShareDialog() {
        if (shareDialog != null) {
            shareDialog.stopLoading();
        }
    }

    /**
     * Fills each tip format with "2" so the text names 2x. It reads speedPlayLayout's context, so
     * init must have set the layout.
     */
    private String getTipText(@StringRes int resourceId) {
        return String.format(speedPlayLayout.getContext().getString(resourceId), "2");
    }

    /**
     * Defaults to true. onMidAreaClick, onMoving and the branches in onStartMove and onMoveEnd
     * read this value.
     */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

}
