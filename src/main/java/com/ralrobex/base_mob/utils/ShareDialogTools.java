/*
 * Builds and runs a bottom share panel. showDialog stores the ShareBean, the result callback and
 * the excluded item types, and may first fetch the collect and like status; then showShareDialog
 * creates the dialog, wires its views in initView and fills two horizontal rows in initData. The
 * top row holds third-party platforms. The bottom row holds link, playback, collect, like,
 * picture-in-picture and system-share items, each tagged with a numeric type. A tap goes through a
 * user-authority check in the row callbacks, which call dispatchFirstRowShare or
 * dispatchSecondRowShare; these route the type through performShareAction to a platform share, a
 * clipboard copy, a network toggle or a playback setting. Outcomes reach the caller through
 * resultCallBack, and stopLoading closes both the loading dialog and the panel.
 */
package com.ralrobex.base_mob.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.base_mob.R;
import com.ralrobex.base_mob.callback.CollectCallback;
import com.ralrobex.base_mob.callback.LikeCallback;
import com.ralrobex.base_mob.callback.QueryCollectStatusCallback;
import com.ralrobex.base_mob.callback.SharePipCallBack;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.cunstomview.ISubViewListener;
import com.ralrobex.base_mob.share.adatper.ShareAdapter;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;
import com.ralrobex.entity.custom.like.LikeParameterBean;
import com.ralrobex.entity.share.MobShareBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.network.DownloadUtil;
import com.ralrobex.toolset.network.IDownloadListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享底部对话框
 */
@NBSInstrumented
public class ShareDialogTools extends BaseShareDialog {
    /**
     * Set only by showDialog. Most paths call it without a null check, so showDialog must run
     * before any share, dismiss or platform callback fires.
     */
    protected ShareResultCallBack resultCallBack = null;
    /**
     * 第三方分享的数据，分享到朋友圈，微信好友等
     */
    private List thirdPartyItems = new ArrayList<>();
    /**
     * 其他分享的数据，比如链接
     */
    private List otherItems = new ArrayList<>();
    /**
     * Null until showDialog. initData returns early without it, and every share method reads its
     * URL, title, description or image from it.
     */
    private ShareBean shareBean = null;
    private String trackType = "";
    /**
     * String form of the collect state. It stays "-1" until the status query or a collect toggle
     * sets "0" or "1". handleFirstRowShare and the bottom-row types other than collect and like
     * also send it as their onWhichClick value.
     */
    private String collectStatus = "-1";
    /**
     * String form of the like state, "-1" until the status query or a like toggle sets "0" or "1".
     */
    private String likeStatus = "-1";
    /**
     * Created in initFields. showLoadingDialog opens it and stopLoading closes it.
     */
    private Dialog loadingDialog;
    /**
     * defaultTitle and defaultDetail are read from resources in initFields and stand in whenever
     * the ShareBean's own title or description is empty.
     */
    private String defaultTitle = "";
    private String defaultDetail = "";
    //处理分享消息的handler，运行在子线程
    private ShareMessageHandler messageHandler;

    /**
     * Each callback first closes the loading dialog and the share panel through stopLoading, then
     * forwards the platform name to resultCallBack on the UI thread. context must be an Activity
     * or the cast throws.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap hashMap) {
            stopLoading();
            ((Activity) context).runOnUiThread(() -> onCompleteResult(platform));
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            stopLoading();
            ((Activity) context).runOnUiThread(() -> onErrorResult(platform));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            stopLoading();
            ((Activity) context).runOnUiThread(() -> onCancelResult(platform));
        }

        // The platform's name goes in the first argument and an empty message in the second, for
        // all three outcomes.
        private void onCompleteResult(Platform platform) {
            resultCallBack.onComplete(platform.getName(), "");
        }

        private void onErrorResult(Platform platform) {
            resultCallBack.onError(platform.getName(), "");
        }

        private void onCancelResult(Platform platform) {
            resultCallBack.onCancel(platform.getName(), "");
        }
    };

    /**
     * initFields runs here, so every instance owns a loading dialog and a started handler thread
     * before showDialog is called.
     */
    public ShareDialogTools(Context context) {
        super(context);
        initFields();
    }

    /**
     * 显示加载框（在主线程调用）
     */
    private void showLoadingOnMain() {
        showLoadingDialog();
    }

    /**
     * 点击第一行item的处理
     */
    private void onFirstRowItemClick(Dialog dialog, ShareAdapter adapter, BaseQuickAdapter mAdapter, View view, int position) {
        // The share waits for the authority check. FirstRowAuthCallback later calls
        // dispatchFirstRowShare with this adapter and position, or stops if the result is -3.
        UserAuthorityControlTools.userAuthorityControl(new FirstRowAuthCallback(this, dialog, adapter, position));
    }

    /**
     * 点击剩余item的处理
     */
    private void onSecondRowItemClick(Dialog dialog, ShareAdapter adapter, BaseQuickAdapter mAdapter, View view, int position) {
        // pip 不需要弹出登录框 需特殊处理，
        if (((MobShareBean) otherItems.get(position)).getType() == 16) {
            // The pip item (type 16) skips the authority check: the panel closes and pipCallBack
            // takes over. setPipCallBack therefore has to be called whenever shareBean.isPip() can
            // be true.
            dialog.dismiss();
            pipCallBack.onPip();
        } else {
            // Every other bottom-row item goes through SecondRowAuthCallback, which calls
            // dispatchSecondRowShare unless the check returns -3.
            UserAuthorityControlTools.userAuthorityControl(new SecondRowAuthCallback(this, dialog, adapter, position));
        }


    }

    /**
     * 当前dialog
     */
    protected Dialog dialog;

    /**
     * 点击顶部区域关闭弹窗
     */
    private void onTopViewClick(View view) {
        // The NBS enter and exit calls bracket the dismiss, and the Sensors call records the
        // click. Dismissing runs the dismiss listener installed in initView.
        NBSActionInstrumentation.onClickEventEnter(view);
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击取消关闭弹窗
     */
    private void onCancelClick(View view) {
        // Same instrumentation pattern as onTopViewClick; the cancel button also only closes the
        // panel.
        NBSActionInstrumentation.onClickEventEnter(view);
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs the action for the tapped bottom-row type first. It then reports the tap through
     * onWhichClick, with a value chosen by the item's track type.
     */
    private void handleSecondRowShare(ShareAdapter adapter, int position) {
        performShareAction(adapter, position, ((MobShareBean) otherItems.get(position)).getType());
        trackType = ShareUtils.conversionTrackType(((MobShareBean) otherItems.get(position)).getType());
        // Collection and like taps are reported only when logged in, because performShareAction
        // sends logged-out users to the login screen instead of acting. All other types always
        // report.
        if (trackType.equals("collection")) {
            if (PDUtils.isLogin()) {
                collectStatus = String.valueOf(((MobShareBean) otherItems.get(position)).getIsCollect());
                resultCallBack.onWhichClick(trackType, collectStatus);
            }
        } else if (trackType.equals("like")) {
            if (PDUtils.isLogin()) {
                likeStatus = String.valueOf(((MobShareBean) otherItems.get(position)).getIsLike());
                // The like report sends the opposite of the item's isLike: an isLike of 0 reports
                // "1", and any other value reports "0".
                resultCallBack.onWhichClick(trackType, StringUtils.isEqual("0", likeStatus) ? "1" : "0");
            }
        } else {
            // Other types send the last known collectStatus, for example "-1" if no status query
            // or collect toggle has run.
            resultCallBack.onWhichClick(trackType, collectStatus);
        }
    }

    /**
     * Top-row items are platform shares only, so the report always carries collectStatus whatever
     * the type is.
     */
    private void handleFirstRowShare(ShareAdapter adapter, int position) {
        performShareAction(adapter, position, ((MobShareBean) thirdPartyItems.get(position)).getType());
        trackType = ShareUtils.conversionTrackType(((MobShareBean) thirdPartyItems.get(position)).getType());
        resultCallBack.onWhichClick(trackType, collectStatus);
    }

    /**
     * 其他分享的数据，比如链接
     *
     * @param collectState  收藏状态
     * @param likeState     点赞状态
     */
    private List buildOtherItems(Integer[] excludedTypes, int collectState, int likeState, boolean isVideo, boolean isPip) {
        // Items are appended in display order: copy link (10); speed (17) and loop (15) for video;
        // collect (13); like (14); pip (16); and finally more (11). Exclusion is applied only
        // after the whole list is built.
        List outList = new ArrayList<>();
        outList.add(new MobShareBean(10, R.mipmap.ic_share_link, context.getString(R.string.share_to_copy_link)));

        //视频分享出现倍速功能
        if (isVideo) {
            // The speed icon comes from getSpeedIcon, which is public and can be overridden.
            outList.add(new MobShareBean(17, getSpeedIcon(), context.getString(R.string.share_to_speed)));
        }

        //视频分享支持自动轮播
        if (isVideo) {
            // The loop item appears only for loop type 0, with the loop-all icon and auto-play
            // text, or type 1, with the loop-one icon and repeat-one text. Any other value leaves
            // it out. toggleAutoPlay switches between these two.
            int loopType = getAutoPlayLoopType();
            if (loopType == 0) {
                outList.add(new MobShareBean(15, R.mipmap.ic_auto_loop_all, context.getString(R.string.share_to_auto_play)));
            } else if (loopType == 1) {
                outList.add(new MobShareBean(15, R.mipmap.ic_auto_loop_one, context.getString(R.string.share_to_repeat_one)));
            }
        }
        //收藏状态
        // 0：未收藏，1：已收藏
        if (collectState == 0) {
            // A collect state other than 0 or 1, such as -1, leaves the collect item out.
            // toggleCollect later swaps this item's logo in place.
            outList.add(new MobShareBean(13, R.mipmap.icon_share_collection, context.getString(R.string.share_to_collection), collectState));
        } else if (collectState == 1) {
            outList.add(new MobShareBean(13, R.mipmap.icon_share_collected, context.getString(R.string.share_to_collection), collectState));
        }

        //点赞状态
        // 0：未点赞，1：已点赞
        if (likeState == 0) {
            // Like follows the same rule as collect: only 0 or 1 adds the item.
            outList.add(new MobShareBean(14, R.mipmap.icon_share_like, context.getString(R.string.share_to_like), likeState));
        } else if (likeState == 1) {
            outList.add(new MobShareBean(14, R.mipmap.icon_share_liked, context.getString(R.string.share_to_like), likeState));
        }
        // The like item keeps its state in isLike, which toggleLike and the like report read.
        if (likeState == 0 || likeState == 1) {
            ((MobShareBean) outList.get(outList.size() - 1)).setIsLike(likeState);
        }

        //支持画中画时出现pip功能
        if (isPip) {
            outList.add(new MobShareBean(16, R.mipmap.ic_share_floating_window, context.getString(R.string.share_to_pip)));
        }

        //其他
        outList.add(new MobShareBean(11, R.mipmap.ic_share_more, context.getString(R.string.share_to_more)));

        // Each excluded type is removed wherever it appears, and every type occurs at most once in
        // the list. Example: for a video with pip, loop type 0, collectState 1, likeState -1 and
        // excludedTypes {17, 16}, the list [10,17,15,13,16,11] becomes [10,15,13,11].
        if (excludedTypes != null) {
            for (Integer integer : excludedTypes) {
                for (int i = 0; i < outList.size(); i++) {
                    if (((MobShareBean) outList.get(i)).getType() == integer.intValue()) {
                        outList.remove(outList.get(i));
                    }
                }
            }
        }
        // Positions in this list are the ones onSecondRowItemClick and the toggle methods later
        // use to index otherItems.
        return outList;
    }

    /**
     * 后续项目的分享
     */
    void dispatchSecondRowShare(ShareAdapter adapter, int position) {
        // Deferred through ThreadPoolUtils.postToMain instead of running inside the authority
        // callback. handleSecondRowShare opens and closes dialogs and redraws the adapter.
        ThreadPoolUtils.postToMain(() -> handleSecondRowShare(adapter, position));
    }

    /**
     * 第一行项目分享
     */
    void dispatchFirstRowShare(ShareAdapter adapter, int position) {
        // Same hand-off as dispatchSecondRowShare, for top-row items.
        ThreadPoolUtils.postToMain(() -> handleFirstRowShare(adapter, position));
    }

    /**
     * Continuation passed to preloadImage. Each webpage share sets its URL and calls
     * Platform.share inside onResult, once params already carry image data or an image URL.
     */
    public interface PreloadImageResult {
        void onResult();
    }

    protected ISubViewListener subViewListener;

    /**
     * Shows the loading dialog and asks for the status of the single content item in shareBean.
     * The panel is then opened whether the query succeeds or fails.
     */
    private void queryCollectAndLikeStatus() {
        showLoadingDialog();
        List<QueryCollectionStatusBean.DataBean> beanList = new ArrayList<>();
        QueryCollectionStatusBean.DataBean bean = new QueryCollectionStatusBean.DataBean();
        bean.setContentId(shareBean.getContentId());
        bean.setContentType(shareBean.getContentType());
        beanList.add(bean);
        QueryCollectStatusTools.getInstance().queryCollectStatus(beanList, new QueryCollectStatusCallback() {
            @Override
            public void onSuccess(List beanList) {
                stopLoading();
                // Only the first returned entry is read, matching the one-item request.
                QueryCollectionStatusBean.DataBean first = (QueryCollectionStatusBean.DataBean) beanList.get(0);
                // Any collect status other than "1" becomes 0. So after a successful query the
                // collect item always appears, even if hasCollection was -1.
                if ("0".equals(first.getCollectStatus())) {
                    collectStatus = "0";
                    shareBean.setHasCollection(0);
                } else if ("1".equals(first.getCollectStatus())) {
                    collectStatus = "1";
                    shareBean.setHasCollection(1);
                } else {
                    collectStatus = "0";
                    shareBean.setHasCollection(0);
                }
                // A hasLike of -1 is left unchanged, which keeps the like item hidden. Otherwise
                // the server's like status is applied, and anything other than "1" counts as 0.
                if (shareBean.getHasLike() == -1) {
                    showShareDialog();
                } else {
                    if ("0".equals(first.getLikeStatus())) {
                        likeStatus = "0";
                        shareBean.setHasLike(0);
                        showShareDialog();
                    } else if ("1".equals(first.getLikeStatus())) {
                        likeStatus = "1";
                        shareBean.setHasLike(1);
                        showShareDialog();
                    } else {
                        likeStatus = "0";
                        shareBean.setHasLike(0);
                        showShareDialog();
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                // On failure only the collect state is reset, to 0. hasLike keeps whatever value
                // the caller passed.
                collectStatus = "0";
                stopLoading();
                shareBean.setHasCollection(0);
                showShareDialog();
            }
        });
    }

    /**
     * Album playback and single playback keep separate loop types in static Constants fields.
     * getAutoPlayLoopType reads the same field that this method writes.
     */
    private void setAutoPlayLoopType(int loopType) {
        if (shareBean.isAlbum()) {
            Constants.albumPlayerLoopType = loopType;
        } else {
            Constants.singlePlayerLoopType = loopType;
        }
    }

    /**
     * Shows the loading dialog and closes the panel before branching on the type. The platform,
     * clipboard, system-share, auto-play and speed branches call stopLoading themselves. Collect
     * and like leave the loading dialog up until their network callback calls stopLoading.
     */
    private void performShareAction(ShareAdapter adapter, int position, int type) {
        showLoadingDialog();
        dialog.dismiss();
        switch (type) {
            case 10: // 复制链接
                copyToLink();
                break;
            case 1: // Facebook
                shareToFacebook();
                break;
            case 6: // Twitter
                shareToTwitter();
                break;
            case 7: // 微信好友
                shareToWechat();
                break;
            case 12: // 微信朋友圈
                shareToWechatMoments();
                break;
            case 11: // 系统分享
                shareViaSystem();
                break;
            case 13: // 收藏
                // Collect and like require a login. A logged-out user gets the loading dialog
                // closed and the login screen opened, and no result is reported.
                if (!PDUtils.isLogin()) {
                    stopLoading();
                    ProcessUtils.goLoginActivity();
                    return;
                }
                collectItemClick(adapter, position);
                break;
            case 14: // 点赞
                if (!PDUtils.isLogin()) {
                    stopLoading();
                    ProcessUtils.goLoginActivity();
                    return;
                }
                likeItemClick(adapter, position);
                break;
            case 15: // 自动轮播
                toggleAutoPlay(position);
                break;
            case 4: // 新浪微博
                shareToSinaWeibo();
                break;
            case 17: // 倍速
                // Speed selection closes the loading dialog and hands off to selectSpeed, which is
                // empty here and can be overridden.
                stopLoading();
                selectSpeed();
            default:
                break;
        }
    }

    /**
     * 第一行分享item的数据，分享到朋友圈，微信好友等
     * 分享类型和对应的分享logo
     */
    private List buildThirdPartyItems(Integer[] excludedTypes) {
        // The top row is Facebook (1), Twitter (6), Sina Weibo (4), WeChat (7) and Moments (12),
        // in that order, minus any excluded types. performShareAction maps these types to the
        // share methods below.
        List outList = new ArrayList<>();
        outList.add(new MobShareBean(1, R.mipmap.ic_share_facebook, context.getString(R.string.share_to_facebook)));
        outList.add(new MobShareBean(6, R.mipmap.ic_share_twitter, context.getString(R.string.share_to_twitter)));
        outList.add(new MobShareBean(4, R.mipmap.ic_share_sina, context.getString(R.string.share_to_sina)));
        outList.add(new MobShareBean(7, R.mipmap.ic_share_wechat, context.getString(R.string.share_to_wechat)));
        outList.add(new MobShareBean(12, R.mipmap.ic_share_wechat_moments, context.getString(R.string.share_to_moments)));

        if (excludedTypes != null) {
            for (Integer integer : excludedTypes) {
                for (int i = 0; i < outList.size(); i++) {
                    if (((MobShareBean) outList.get(i)).getType() == integer.intValue()) {
                        outList.remove(outList.get(i));
                    }
                }
            }
        }
        return outList;
    }

    ////分享到facebook
    private void shareToFacebook() {
        // Each platform share checks the same guards in order: first a missing share URL, then a
        // null platform from ShareSDK. Both guards report onError with empty strings and close the
        // loading dialog and the panel.
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getString(R.string.share_miss_data));
            resultCallBack.onError("", "");
            stopLoading();
            return;
        }
        Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
        if (facebook == null) {
            showToastTip(context.getString(R.string.sdk_init_failed));
            resultCallBack.onError("", "");
            stopLoading();
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();

        // stopLoading runs before the result of the install check is acted on. So when the
        // Facebook client is missing, the user sees only the not-installed toast and
        // resultCallBack gets no result.
        boolean isClientValid = facebook.isClientValid();
        stopLoading();
        if (isClientValid) {

            if (!StringUtils.isEmpty(shareBean.getTitle())) {
                String content = shareBean.getTitle();
                params.setTitle(shareBean.getTitle());
            } else {
                params.setTitle(defaultTitle);
            }

            if (!StringUtils.isEmpty(shareBean.getDescription())) {
                String content = shareBean.getDescription();
            }

            // The URL and the webpage share type are set, and the share is started, only inside
            // the preload continuation. Results come back through platformListener.
            preloadImage(params, new PreloadImageResult() {
                @Override
                public void onResult() {
                    params.setUrl(shareBean.getShareUrl());
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    facebook.setPlatformActionListener(platformListener);
                    facebook.share(params);
                }
            });
        } else {
            showToastTip(context.getString(R.string.share_client_no_install));
        }
    }

    //微信分享到朋友圈
    private void shareToWechatMoments() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getString(R.string.share_miss_data));
            resultCallBack.onError("", "");
            stopLoading();
            return;
        }
        Platform wechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
        if (wechatMoment == null) {
            showToastTip(context.getString(R.string.sdk_init_failed));
            resultCallBack.onError("", "");
            stopLoading();
            return;
        }
        stopLoading();
        Platform.ShareParams params = new Platform.ShareParams();
        if (wechatMoment.isClientValid()) {
            // Title and text fall back to defaultTitle and defaultDetail when empty; the rest
            // follows the Facebook flow.
            params.setTitle(StringUtils.isEmpty(shareBean.getTitle()) ? defaultTitle : shareBean.getTitle());
            params.setText(StringUtils.isEmpty(shareBean.getDescription()) ? defaultDetail : shareBean.getDescription());
            preloadImage(params, new PreloadImageResult() {
                @Override
                public void onResult() {
                    params.setUrl(shareBean.getShareUrl());
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    wechatMoment.setPlatformActionListener(platformListener);
                    wechatMoment.share(params);
                }
            });
        } else {
            showToastTip(context.getString(R.string.share_client_no_install));
        }
    }

    /**
     * 系统分享
     */
    private void shareViaSystem() {
        // Closes the loading dialog and panel first. If a URL is present, it is sent as plain text
        // through the system chooser titled share_title; resultCallBack hears only about a missing
        // URL.
        stopLoading();
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getString(R.string.share_miss_data));
            resultCallBack.onError("", "");
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBean.getShareUrl());//分享内容
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_title)));
    }

    /**
     * 分享到新浪微博
     */
    private void shareToSinaWeibo() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getString(R.string.share_miss_data));
            resultCallBack.onError("", "");
            stopLoading();
            return;
        }
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (sinaWeibo == null) {
            showToastTip(context.getString(R.string.sdk_init_failed));
            resultCallBack.onError("", "");
            stopLoading();
            return;
        }
        stopLoading();
        Platform.ShareParams params = new Platform.ShareParams();
        if (sinaWeibo.isClientValid()) {
            // The text is the title, a newline, the description (or defaultDetail), and then the
            // URL. For example, title "A", description "B" and URL "u" give "A\nBu".
            String title = defaultTitle;
            if (!StringUtils.isEmpty(shareBean.getTitle())) {
                title = shareBean.getTitle();
                params.setTitle(shareBean.getTitle());
            } else {
                params.setTitle(title);
            }

            if (!StringUtils.isEmpty(shareBean.getDescription())) {
                title += "\n" + shareBean.getDescription();
            } else {
                title += "\n" + defaultDetail;
            }
            title += shareBean.getShareUrl();

            params.setText(title);
            preloadImage(params, new PreloadImageResult() {
                @Override
                public void onResult() {
                    // No URL is set on params here; the link reaches Weibo only inside the text.
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    sinaWeibo.setPlatformActionListener(platformListener);
                    sinaWeibo.share(params);
                }
            });
        } else {
            showToastTip(context.getString(R.string.share_client_no_install));
        }
    }

    //分享到推特
    private void shareToTwitter() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getString(R.string.share_miss_data));
            resultCallBack.onError("", "");
            stopLoading();
            return;
        }
        Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
        if (twitter == null) {
            showToastTip(context.getString(R.string.sdk_init_failed));
            resultCallBack.onError("", "");
            stopLoading();
            return;
        }
        stopLoading();
        Platform.ShareParams params = new Platform.ShareParams();
        // Builds plain text with the title, description and URL on separate lines, for example
        // "A\nB\nu". It shares as SHARE_TEXT without preloading an image, and any exception thrown
        // while sharing is only printed.
        if (twitter.isClientValid()) {
            try {
                String title = defaultTitle;
                if (!StringUtils.isEmpty(shareBean.getTitle())) {
                    title = shareBean.getTitle();
                    params.setTitle(shareBean.getTitle());
                } else {
                    params.setTitle(title);
                }

                if (!StringUtils.isEmpty(shareBean.getDescription())) {
                    title += "\n" + shareBean.getDescription();
                } else {
                    title += "\n" + defaultDetail;
                }
                title += "\n" + shareBean.getShareUrl();

                params.setText(title);
                params.setShareType(Platform.SHARE_TEXT);
                //设置分享的回调
                twitter.setPlatformActionListener(platformListener);
                //执行分享操作
                twitter.share(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToastTip(context.getString(R.string.share_client_no_install));
        }
    }

    //分享到微信
    private void shareToWechat() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getString(R.string.share_miss_data));
            resultCallBack.onError("", "");
            stopLoading();
            return;
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat == null) {
            showToastTip(context.getString(R.string.sdk_init_failed));
            resultCallBack.onError("", "");
            stopLoading();
            return;
        }
        stopLoading();
        // Same guards and fallbacks as Moments, but shares to WeChat friends.
        if (wechat.isClientValid()) {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(StringUtils.isEmpty(shareBean.getTitle()) ? defaultTitle : shareBean.getTitle());
            params.setText(StringUtils.isEmpty(shareBean.getDescription()) ? defaultDetail : shareBean.getDescription());
            preloadImage(params, new PreloadImageResult() {
                @Override
                public void onResult() {
                    params.setUrl(shareBean.getShareUrl());
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    wechat.setPlatformActionListener(platformListener);
                    wechat.share(params);
                }
            });
        } else {
            showToastTip(context.getString(R.string.share_client_no_install));
        }
    }

    /**
     * Does nothing if there is no loading dialog or it is already showing. stopLoading is the
     * matching close.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * 视频轮播播放选择类型
     */
    private void toggleAutoPlay(final int position) {
        // Flips between loop type 0 and 1, updating the tapped bean's logo and text to the new
        // mode. Going from 0 to 1 shows the turn-off toast, and going from 1 to 0 shows the
        // turn-on toast; any other value changes nothing. The adapter is not redrawn, because
        // performShareAction has already closed the panel.
        stopLoading();
        MobShareBean bean = (MobShareBean) otherItems.get(position);
        int loopType = getAutoPlayLoopType();
        if (loopType == 0) {

            bean.setLogo(R.mipmap.ic_auto_loop_one);
            bean.setDescribe(context.getString(R.string.share_to_repeat_one));
            setAutoPlayLoopType(1);
            ToastNightUtil.showLong(R.string.platform_auto_turn_off);

        } else if (loopType == 1) {

            bean.setLogo(R.mipmap.ic_auto_loop_all);
            bean.setDescribe(context.getString(R.string.share_to_auto_play));
            setAutoPlayLoopType(0);
            ToastNightUtil.showLong(R.string.platform_auto_turn_on);
        }
    }

    /**
     * 视频倍速播放选择（默认空实现）
     */
    public void selectSpeed() {

    }

    /**
     * 点击收藏，进行收藏和取消收藏的切换
     */
    private void toggleCollect(ShareAdapter adapter, final int position) {
        // Requests the opposite of the item's isCollect: 0 asks for "1", anything else asks for
        // "0". The request uses the content id and type from shareBean.
        String status = ((MobShareBean) otherItems.get(position)).getIsCollect() == 0 ? "1" : "0";
        AddDelCollectBean collectBean = new AddDelCollectBean();
        collectBean.setStatus(status);
        List<AddDelCollectBean.ContentListBean> beanList = new ArrayList<>();
        AddDelCollectBean.ContentListBean bean = new AddDelCollectBean.ContentListBean();
        bean.setContentId(shareBean.getContentId());
        bean.setContentType(shareBean.getContentType());
        beanList.add(bean);
        collectBean.setContentList(beanList);
        CollectTools.getInstance().addToDelCollect(collectBean, new CollectCallback() {
            @Override
            public void onSuccess(String message) {
                // On success the item is flipped based on its isCollect at callback time, and
                // collectStatus, the logo and the toast follow. The row is then redrawn, and the
                // result goes out as onComplete with "13", the collect type.
                stopLoading();
                String notice;
                MobShareBean item = (MobShareBean) otherItems.get(position);
                if (item.getIsCollect() == 0) {
                    collectStatus = "1";
                    notice = context.getResources().getString(R.string.collect_success);
                    ((MobShareBean) otherItems.get(position)).setIsCollect(1);
                    ((MobShareBean) otherItems.get(position)).setLogo(R.mipmap.icon_share_collected);
                } else {
                    collectStatus = "0";
                    ((MobShareBean) otherItems.get(position)).setIsCollect(0);
                    ((MobShareBean) otherItems.get(position)).setLogo(R.mipmap.icon_share_collection);
                    notice = context.getResources().getString(R.string.collect_cancel);
                }
                showToastTip(notice);
                adapter.notifyDataSetChanged();
                if (resultCallBack != null) {
                    resultCallBack.onComplete("13", notice);
                }
            }

            @Override
            public void onFailed(String error) {
                // A failure shows the server's error text and passes it to onError.
                showToastTip(error);
                stopLoading();
                if (resultCallBack != null) {
                    resultCallBack.onError("", error);
                }
            }
        });
    }

    /**
     * 点击点赞进行切换
     */
    private void toggleLike(ShareAdapter adapter, final int position) {
        // Builds the same kind of request as toggleCollect, but sends it through LikeTools.
        String status = ((MobShareBean) otherItems.get(position)).getIsLike() == 0 ? "1" : "0";
        LikeParameterBean likeBean = new LikeParameterBean();
        likeBean.setStatus(status);
        likeBean.setContentId(shareBean.getContentId());
        likeBean.setContentType(shareBean.getContentType());
        LikeTools.getInstance().doLike(likeBean, new LikeCallback() {
            @Override
            public void onSuccess(String message) {
                // Success shows no toast and reports onComplete with "14". The notice reuses the
                // collect success and cancel strings.
                stopLoading();
                String notice;
                if (((MobShareBean) otherItems.get(position)).getIsLike() == 0) {
                    likeStatus = "1";
                    notice = context.getResources().getString(R.string.collect_success);
                    ((MobShareBean) otherItems.get(position)).setIsLike(1);
                    ((MobShareBean) otherItems.get(position)).setLogo(R.mipmap.icon_share_liked);
                } else {
                    likeStatus = "0";
                    ((MobShareBean) otherItems.get(position)).setIsLike(0);
                    ((MobShareBean) otherItems.get(position)).setLogo(R.mipmap.icon_share_like);
                    notice = context.getResources().getString(R.string.collect_cancel);
                }
                adapter.notifyDataSetChanged();
                if (resultCallBack != null) {
                    resultCallBack.onComplete("14", notice);
                }
            }

            @Override
            public void onFailed(String error) {
                showToastTip(error);
                stopLoading();
                if (resultCallBack != null) {
                    resultCallBack.onError("", error);
                }
            }
        });
    }

    /**
     * 处理收藏逻辑
     */
    private void collectItemClick(ShareAdapter adapter, final int position) {
        if (otherItems == null || adapter == null) {
            showLoadingDialog();
            return;
        }

        toggleCollect(adapter, position);
    }

    /**
     * 处理点赞逻辑
     */
    private void likeItemClick(ShareAdapter adapter, final int position) {
        if (otherItems == null || adapter == null) {
            showLoadingDialog();
            return;
        }
        toggleLike(adapter, position);
    }

    /**
     * 分享视频，通过下载-分享实现
     */
    private void shareVideo(int type, final String mixUrl) {
        ((Activity) context).runOnUiThread(() -> showLoadingOnMain());//切换到主线程
        // Downloads shareBean's video URL. The loading dialog is shown through runOnUiThread
        // first, because this is reached from ShareMessageHandler.
        DownloadUtil.get().download(context, shareBean.getVideoUrl(), new IDownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure() {
                ((Activity) context).runOnUiThread(() -> notifyShareFailed());//切换到主线程
            }

            // A failed download closes the loading dialog, reports onCancel rather than onError,
            // and shows the share-failed toast.
            private void notifyShareFailed() {
                stopLoading();
                //分享面板消失掉
                resultCallBack.onCancel("", "");
                ToastNightUtil.showShort(context.getString(R.string.share_failed));
            }

            @Override
            public void onDone() {
                stopLoading();
                // The file is looked up under the name derived from mixUrl, the same derivation
                // deleteCachedFile uses. If no path comes back, nothing is shared.
                String path = DownloadUtil.getNameFromUrl(mixUrl);
                String videoPath = DownloadUtil.getDownloadCachePath(context, path);
                if (!TextUtils.isEmpty(videoPath)) {
                    Platform.ShareParams params = new Platform.ShareParams();
                    // Type 1 shares to Facebook with a file Uri and the title as both text and
                    // hashtag. Type 2 shares to Twitter with the file path plus the cover image
                    // URL, and type 5 to Sina Weibo with the file path. Handler types 3, 4 and 6
                    // also reach here but share nothing.
                    switch (type) {
                        case 1:
                            Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
                            params.setShareType(Platform.SHARE_VIDEO);
                            params.setText(shareBean.getTitle());
                            params.setHashtag(shareBean.getTitle());
                            params.setVideoUri(Uri.fromFile(new File(videoPath)));
                            facebook.setPlatformActionListener(platformListener);
                            facebook.share(params);
                            break;
                        case 2:
                            Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
                            params.setShareType(Platform.SHARE_VIDEO);
                            params.setText(shareBean.getTitle());
                            params.setFilePath(videoPath);
                            params.setImageUrl(shareBean.getImageUrl());
                            twitter.setPlatformActionListener(platformListener);
                            twitter.share(params);
                            break;
                        case 5:
                            Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                            params.setShareType(Platform.SHARE_VIDEO);
                            params.setText(shareBean.getTitle());
                            params.setFilePath(videoPath);
                            sinaWeibo.setPlatformActionListener(platformListener);
                            sinaWeibo.share(params);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 获取自动轮播的类型 即获取自动轮播单集和多集
     */
    private int getAutoPlayLoopType() {
        // Reads the Constants field that matches shareBean.isAlbum(), the same one
        // setAutoPlayLoopType writes.
        return shareBean.isAlbum() ? Constants.albumPlayerLoopType : Constants.singlePlayerLoopType;
    }

    /**
     * Deletes any file already at the cache path derived from the URL in message.obj. Each video
     * case in the handler calls this before shareVideo downloads to that same path.
     */
    private void deleteCachedFile(Message message) {
        String path = DownloadUtil.getNameFromUrl((String) message.obj);
        String rPath = DownloadUtil.getDownloadCachePath(context, path);
        if (!TextUtils.isEmpty(rPath)) {
            File file = new File(rPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 处理分享消息的handler
     */
    class ShareMessageHandler extends Handler {
        /**
         * Instrumentation object created per handler for the NBS runnable inspection.
         */
        public transient NBSRunnableInspect nbsHandler;

        public ShareMessageHandler(Looper looper) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(Message msg) {
            // The body is bracketed by the NBS pre and suf calls. Exceptions inside are caught and
            // printed, so sufRunMethod still runs.
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                // what 1 to 6 delete any cached video for the URL in msg.obj and download it again
                // for that share type. what 10 runs the status query.
                switch (msg.what) {
                    case 1://facebook
                        deleteCachedFile(msg);
                        shareVideo(1, (String) msg.obj);
                        break;
                    case 2://twitter
                        deleteCachedFile(msg);
                        shareVideo(2, (String) msg.obj);
                        break;
                    case 3:
                        deleteCachedFile(msg);
                        shareVideo(3, (String) msg.obj);
                        break;
                    case 4:
                        deleteCachedFile(msg);
                        shareVideo(4, (String) msg.obj);
                        break;
                    case 5://sina
                        deleteCachedFile(msg);
                        shareVideo(5, (String) msg.obj);
                        break;
                    case 6:
                        deleteCachedFile(msg);
                        shareVideo(6, (String) msg.obj);
                        break;
                    case 10://查询收藏点赞状态
                        queryCollectAndLikeStatus();
                    default:
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }


    /**
     * Returns false for a null, finishing or destroyed Activity.
     */
    public boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Public so a subclass can supply a different speed icon for the bottom row.
     */
    public int getSpeedIcon() {
        return R.mipmap.ic_share_speed_1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.shareDialogStyle;
    }

    /**
     * 初始化data
     */
    @Override
    protected void initData() {
        // Nothing is built without a ShareBean. Both lists are cleared and rebuilt from the
        // current ShareBean and excludedTypes, then bound to the panel's two rows.
        if (shareBean == null) {
            return;
        }
        thirdPartyItems.clear();
        otherItems.clear();
        thirdPartyItems.addAll(buildThirdPartyItems(excludedTypes));
        otherItems.addAll(buildOtherItems(excludedTypes, shareBean.getHasCollection(), shareBean.getHasLike(),
                shareBean.isVideo(), shareBean.isPip()));

        setupRecyclerViews(dialog);
    }

    private void showShareDialog() {
        // Returns without a dialog when there is no context, or when the context is an Activity
        // that is finishing or destroyed.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (!isActivityAlive((Activity) context)) {
                return;
            }
        }
        // createDialog may yield null. initView and initData both look up views in this.dialog, so
        // they run only after it exists and has been shown.
        this.dialog = createDialog();
        if (this.dialog == null) {
            return;
        }
        this.dialog.show();
        initView();
        initData();
    }


    /**
     * 初始化handler与dialog
     */
    private void initFields() {
        // Defaults are read through AppContext, while the loading dialog uses the instance's
        // context.
        defaultTitle = AppContext.getContext().getResources().getString(R.string.share_default_title);
        defaultDetail = AppContext.getContext().getResources().getString(R.string.share_default_detail);
        loadingDialog = DialogUtils.creatRequestDialog(context, true);
        // Each instance starts its own HandlerThread and binds ShareMessageHandler to its looper;
        // the dismiss listener in initView quits that looper.
        HandlerThread handlerThread = new HandlerThread("realLocService");
        handlerThread.start();
        messageHandler = new ShareMessageHandler(handlerThread.getLooper());
    }

    /**
     * 数据与view绑定
     */
    private void setupRecyclerViews(Dialog dialogLocal) {
        // Both rows use horizontal LinearLayoutManagers and their own ShareAdapter. Each click
        // listener passes its own adapter, so a later notifyDataSetChanged redraws the row the
        // tapped item lives in. The position indexes thirdPartyItems for the top row and
        // otherItems for the bottom row.
        RecyclerView rv_top = dialogLocal.findViewById(R.id.shareThird_Rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top.setLayoutManager(linearLayoutManager);
        rv_top.setHasFixedSize(true);
        ShareAdapter adapter = new ShareAdapter();
        adapter.setNewData(thirdPartyItems);
        adapter.setHasStableIds(true);
        rv_top.setAdapter(adapter);
        adapter.setOnItemClickListener((mAdapter, view, position) -> onFirstRowItemClick(dialogLocal, adapter, mAdapter, view, position));

        //剩余的分享view
        RecyclerView rv_bottom = dialogLocal.findViewById(R.id.shareOther_Rv);
        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(context);
        bottomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_bottom.setLayoutManager(bottomLayoutManager);
        rv_bottom.setHasFixedSize(true);
        ShareAdapter adapter1 = new ShareAdapter();
        adapter1.setNewData(otherItems);
        adapter1.setHasStableIds(true);
        rv_bottom.setAdapter(adapter1);
        adapter1.setOnItemClickListener((mAdapter, view, position) -> onSecondRowItemClick(dialogLocal, adapter1, mAdapter, view, position));
    }

    /**
     * explain:点击复制内容
     */
    public void copyToLink() {
        // Closes the loading dialog and the panel, then puts shareUrl on the clipboard as
        // unlabeled plain text. Success and failure both report onComplete; the failure carries
        // the copy-failed text as its message.
        stopLoading();
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getString(R.string.share_miss_data));
            resultCallBack.onError("", "");
            return;
        }
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText(null, shareBean.getShareUrl());
            cm.setPrimaryClip(myClip);
            showToastTip(context.getString(R.string.link_copied));
            resultCallBack.onComplete("", "");
        } catch (Exception e) {
            e.printStackTrace();
            showToastTip(context.getString(R.string.copy_link_failed));
            resultCallBack.onComplete("", context.getString(R.string.copy_link_failed));
        }
    }


    /**
     * Zero means no custom sub-layout. A nonzero layout id makes initView show custom_top_line and
     * inflate that layout into viewStub_custom.
     */
    protected int getSubLayoutId() {
        return 0;
    }

    //view初始化
    @Override
    protected void initView() {
        // Needs the dialog created by showShareDialog. It wires the top area and the cancel button
        // to dismiss the panel, inflates the optional sub-layout and installs the dismiss
        // listener.
        if (dialog == null) {
            return;
        }
        // 添加点击监听
        dialog.findViewById(R.id.top_View).setOnClickListener(v -> onTopViewClick(v));
        ((RegularTextView) dialog.findViewById(R.id.tvCancel)).setOnClickListener(v -> onCancelClick(v));

        //加载自定义子布局
        View customTopLine = dialog.findViewById(R.id.custom_top_line);
        ViewStub viewStub = dialog.findViewById(R.id.viewStub_custom);
        if (getSubLayoutId() != 0) {
            customTopLine.setVisibility(View.VISIBLE);
            viewStub.setLayoutResource(getSubLayoutId());
            viewStub.inflate();
        }

        //关闭分享回调
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires on every dismiss, including those from stopLoading and share actions, and
                // calls resultCallBack without a null check. Nothing is ever sent to the handler's
                // looper, so its thread is quit here.
                messageHandler.getLooper().quitSafely();
                ShareDialogTools.this.resultCallBack.onDismiss();
            }
        });
    }

    //预加载分享图片
    public void preloadImage(Platform.ShareParams params, PreloadImageResult preloadResult) {
        // A network image URL is preloaded with Glide. On success params get the URL itself; on
        // failure, or for a non-network URL, they get the bundled share_default_logo bitmap. In
        // every case preloadResult then runs, so the share always proceeds.
        if (ShareUtils.isNetUrl(shareBean.getImageUrl())) {
            ImageUtils.getInstance().preloadImage(AppContext.getContext(), shareBean.getImageUrl(), new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    params.setImageData(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_default_logo));
                    if (preloadResult != null) {
                        preloadResult.onResult();
                    }
                    // Returning false lets Glide pass the failure on to the target as usual.
                    return false;
                }

                public boolean handleResourceReady(Drawable resource, Object model, Target target, DataSource dataSource,
                                                   boolean isFirstResource) {
                    params.setImageUrl(shareBean.getImageUrl());
                    if (preloadResult != null) {
                        preloadResult.onResult();
                    }
                    // Returning true tells Glide the listener has handled the resource, so the
                    // target is not given it.
                    return true;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                                               boolean isFirstResource) {
                    // The preload is expected to deliver a Drawable; this cast relies on it.
                    return handleResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                }
            });
        } else {
            params.setImageData(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_default_logo));
            if (preloadResult != null) {
                preloadResult.onResult();
            }
        }
    }

    //pip回调
    public void setPipCallBack(SharePipCallBack pipCallBack) {
        // Required before a pip item can be tapped, since onSecondRowItemClick calls pipCallBack
        // directly.
        this.pipCallBack = pipCallBack;
    }

    private SharePipCallBack pipCallBack;

    public void setSubViewListener(ISubViewListener listener) {
        this.subViewListener = listener;
    }

    /**
     * 不显示的分享类型
     */
    private Integer[] excludedTypes;

    /**
     * 暴露给外面使用
     * 分享弹窗
     *
     * @param shareBean      分享内容的数据
     * @param resultCallBack 回调data
     * @param excludedTypes  不显示的控件
     */
    public void showDialog(ShareBean shareBean, ShareResultCallBack resultCallBack, Integer[] excludedTypes) {
        //赋值
        this.shareBean = shareBean;
        // These stored values are read by initData and by every share method.
        this.excludedTypes = excludedTypes;
        this.resultCallBack = resultCallBack;
        //是登录状态进行查询
        if (PDUtils.isLogin() && shareBean.isNeedQueryStatus()) {
            // The status query runs only when the user is logged in, the bean asks for it, and at
            // least one of collect or like will be shown. For example, hasCollection 1 with
            // hasLike -1 queries, while both -1 open the panel directly.
            if (shareBean.getHasCollection() != -1 || shareBean.getHasLike() != -1) {
                Message message = new Message();
                message.what = 10;
                // handleMessage is called directly rather than posted, so the query starts on this
                // thread before showDialog returns.
                messageHandler.handleMessage(message);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }

    }

    /**
     * 显示提示
     */
    public void showToastTip(String s) {
        // Shared by every share path for its short toasts.
        ToastNightUtil.showShort(s);
    }

    /**
     * 销毁消息，dialog
     */

    public void stopLoading() {
        // Drops every pending message and posted runnable on messageHandler, cancelling any queued
        // video share or status query.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Closing the panel here runs the dismiss listener set in initView if the panel is still
        // showing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
