/*
 * Routes one share request, chosen by an integer type code, to Facebook, Twitter, Sina Weibo,
 * WeChat or WeChat Moments through ShareSDK, to the clipboard, or to the Android share chooser.
 * sharePlate first runs a user-authority check, then share stores the ShareBean and callback in
 * fields that every later step reads, shows the loading dialog and dispatches by code. Each target
 * checks the share URL and the platform, dismisses the dialog through stopLoading, fills
 * ShareParams and hands them to the SDK. SDK results return through platformListener, which
 * forwards them to the stored callback on the UI thread. A Handler on a background thread can,
 * when given a message, delete a cached video, download it again and share it as a file.
 */
package com.ralrobex.base_mob.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralrobex.base_mob.R;
import com.ralrobex.base_mob.callback.ShareSingleCallBack;
import com.ralrobex.base_mob.login.vm.UserAuthorityControlListener;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.toolset.network.DownloadUtil;
import com.ralrobex.toolset.network.IDownloadListener;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.File;
import java.util.HashMap;

/**
 * One instance serves one Activity. shareBean and callBack are replaced on every share call, so an
 * SDK result that arrives late is reported through whichever callback was stored last.
 */
public class ShareSingleTools {
    private ShareBean shareBean;
    private ShareSingleCallBack callBack;
    /**
     * Filled from string resources in init and used whenever the bean's title or description is
     * empty.
     */
    private String defaultTitle = "", defaultDetail = "";
    private Activity activity;
    /**
     * Created in init, shown by dispatchShare and dismissed by stopLoading on every path that
     * dispatchShare reaches through a known type code.
     */
    private Dialog loadingDialog;
    /**
     * Runs on its own HandlerThread. stopLoading quits that looper, and messages sent after that
     * point are not handled.
     */
    private DownloadHandler handler;

    public ShareSingleTools(Activity activity) {
        this.activity = activity;
        // activity must already be assigned, because init builds the loading dialog from it.
        init();
    }

    /**
     * Downloads the bean's video URL, then looks up the cached file by the name derived from the
     * url argument. type picks the platform with its own codes: 1 is Facebook, 2 is Twitter and 5
     * is Sina Weibo.
     */
    private void downloadAndShare(int type, String url) {
        DownloadUtil.get().download(AppContext.getContext(), shareBean.getVideoUrl(), new IDownloadListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onDone() {
                // Dismisses the dialog and also clears and quits the download handler's thread
                // before sharing starts.
                stopLoading();
                // An empty path ends the flow here, with no share and no callback.
                String path = DownloadUtil.getDownloadCachePath(AppContext.getContext(), DownloadUtil.getNameFromUrl(url));
                if (!TextUtils.isEmpty(path)) {
                    Platform platform;
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // These codes are not the dispatchShare codes. Codes 3, 4 and 6 can reach this
                    // switch from DownloadHandler but fall to default, so nothing is shared for
                    // them.
                    switch (type) {
                        case 1:
                            platform = ShareSDK.getPlatform(Facebook.NAME);
                            sp.setShareType(Platform.SHARE_VIDEO);
                            sp.setText(shareBean.getTitle());
                            sp.setHashtag(shareBean.getTitle());
                            // Facebook receives the video as a file Uri. Twitter below receives a
                            // file path plus the image URL, and Weibo receives only the file path.
                            sp.setVideoUri(Uri.fromFile(new File(path)));
                            platform.setPlatformActionListener(platformListener); // 设置分享事件回调
                            platform.share(sp);
                            break;
                        case 2:
                            platform = ShareSDK.getPlatform(Twitter.NAME);
                            sp.setShareType(Platform.SHARE_VIDEO);
                            sp.setText(shareBean.getTitle());
                            sp.setFilePath(path);
                            sp.setImageUrl(shareBean.getImageUrl());
                            platform.setPlatformActionListener(platformListener); // 设置分享事件回调
                            platform.share(sp);
                            break;
                        case 5:
                            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                            sp.setShareType(Platform.SHARE_VIDEO);
                            sp.setText(shareBean.getTitle());
                            sp.setFilePath(path);
                            platform.setPlatformActionListener(platformListener); // 设置分享事件回调
                            platform.share(sp);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure() {
                // The failure work runs on the UI thread: the dialog is dismissed, onError gets
                // empty platform and message strings, and a toast is shown.
                activity.runOnUiThread(() -> {
                    stopLoading();
                    callBack.onError("", "");
                    showToastTip(AppContext.getContext().getString(R.string.share_failed));
                });
            }
        });
    }


    /**
     * 初始化
     */
    private void init() {
        // Both fallback texts are read once, when the object is built.
        defaultTitle = AppContext.getContext().getResources().getString(R.string.share_default_title);
        defaultDetail = AppContext.getContext().getResources().getString(R.string.share_default_detail);
        loadingDialog = DialogUtils.creatRequestDialog(activity, true);
        // start must come before getLooper. getLooper waits for the started thread's looper, and
        // it returns null on a thread that was never started, which would leave the handler
        // without a looper.
        HandlerThread handlerThread = new HandlerThread("realLocService");
        handlerThread.start();
        handler = new DownloadHandler(handlerThread.getLooper());
    }

    /**
     * 加载
     */
    private void showLoading() {
        // The dialog is shown only while the Activity is neither finishing nor destroyed, because
        // a dialog window cannot be shown for a dead Activity. It is also skipped if the dialog is
        // already showing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 分享版块
     *
     * @param shareBean 分享数据
     * @param callBack  分享监听返回
     * @param shareType 分享类型
     */
    public void sharePlate(ShareBean shareBean, ShareSingleCallBack callBack, final int shareType) {
        // Authority state -3 blocks the share with a toast and calls no callback. Any other state,
        // and also a failed check, goes on to share.
        UserAuthorityControlTools.userAuthorityControl(new UserAuthorityControlListener() {
            @Override
            public void onUserAuthorityControlSuccess(int authorityState) {
                if (authorityState == -3) {
                    ToastNightUtil.showShort(R.string.temporarily_unavailable);
                } else {
                    share(shareBean, callBack, shareType);
                }
            }

            @Override
            public void onUserAuthorityControlFailed(String msg) {
                share(shareBean, callBack, shareType);
            }
        });
    }

    /**
     * 分享
     *
     * @param shareBean 分享数据
     * @param callBack  分享监听返回
     * @param shareType 分享类型
     */
    private void share(ShareBean shareBean, ShareSingleCallBack callBack, final int shareType) {
        // Both fields are stored before dispatching, because every target method and
        // platformListener read them instead of taking parameters.
        this.shareBean = shareBean;
        this.callBack = callBack;
        dispatchShare(shareType);
        // Runs after dispatchShare returns, whether or not the share could start. For example,
        // code 6 reports "X", and code 11 reports "more" through the default branch of
        // conversionTrackType.
        callBack.onWhichClick(ShareUtils.conversionTrackType(shareType));
    }

    /**
     * 分发分享
     *
     * @param shareType 分享类型
     */
    private void dispatchShare(int shareType) {
        // Shown for every code. Codes 10 and 11 dismiss it at once because they have no
        // asynchronous step.
        showLoading();
        // These codes are the same ones ShareUtils.generateShareData gives its panel entries. Code
        // 13, the collection entry, has no branch here.
        switch (shareType) {
            case 1:
                shareToFacebook();
                break;
            case 6:
                shareToTwitter();
                break;
            case 4:
                shareToSinaWeibo();
                break;
            case 7:
                shareToWechat();
                break;
            case 12:
                shareToWechatMoments();
                break;
            case 10:
                copyToLink();
                break;
            case 11:
                shareBySystem();
                break;
            default:
                break;
        }
    }

    /**
     * Facebook 分享
     */
    private void shareToFacebook() {
        // This precondition is shared by all targets. With no bean or no share URL, the user gets
        // a toast, onError receives empty strings and the dialog is dismissed.
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_miss_data));
            callBack.onError("", "");
            stopLoading();
            return;
        }
        Platform platform = ShareSDK.getPlatform(Facebook.NAME);
        // A null platform means ShareSDK could not supply it. The same toast, onError and dismiss
        // sequence runs, with an SDK-init message.
        if (platform == null) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.sdk_init_failed));
            callBack.onError("", "");
            stopLoading();
            return;
        }
        // The dialog is closed before the SDK call. The share result arrives later through
        // platformListener.
        stopLoading();
        Platform.ShareParams sp = new Platform.ShareParams();
        // When the client app check fails, only an install toast is shown and no callback is made
        // for Facebook. Twitter, Weibo and WeChat do the same.
        if (platform.isClientValid()) {
            if (!StringUtils.isEmpty(shareBean.getTitle())) {
                sp.setTitle(shareBean.getTitle());
            } else {
                sp.setTitle(defaultTitle);
            }
            // A network image URL is passed as is. Any other value, including a local path, is
            // replaced by the bundled logo decoded into a bitmap.
            if (ShareUtils.isNetUrl(shareBean.getImageUrl())) {
                sp.setImageUrl(shareBean.getImageUrl());
            } else {
                sp.setImageData(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.share_default_logo));
            }
            sp.setUrl(shareBean.getShareUrl());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            platform.setPlatformActionListener(platformListener); // 设置分享事件回调
            platform.share(sp);
        } else {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_client_no_install));
        }
    }

    /**
     * 微信朋友圈分享
     */
    private void shareToWechatMoments() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_miss_data));
            callBack.onError("", "");
            stopLoading();
            return;
        }
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        if (platform == null) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.sdk_init_failed));
            callBack.onError("", "");
            stopLoading();
            return;
        }
        stopLoading();
        Platform.ShareParams sp = new Platform.ShareParams();
        if (platform.isClientValid()) {
            // Title and text fall back to the defaults loaded in init when the bean's values are
            // empty.
            sp.setTitle(StringUtils.isEmpty(shareBean.getTitle()) ? defaultTitle : shareBean.getTitle());
            sp.setText(StringUtils.isEmpty(shareBean.getDescription()) ? defaultDetail : shareBean.getDescription());
            if (ShareUtils.isNetUrl(shareBean.getImageUrl())) {
                sp.setImageUrl(shareBean.getImageUrl());
            } else {
                sp.setImageData(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.share_default_logo));
            }
            sp.setUrl(shareBean.getShareUrl());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            platform.setPlatformActionListener(platformListener); // 设置分享事件回调
            platform.share(sp);
        } else {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_client_no_install));
            // Among the SDK targets, only Moments also reports onError when the client app check
            // fails.
            callBack.onError("", "");
        }
    }

    /**
     * 系统分享
     */
    private void shareBySystem() {
        // The dialog is dismissed first because this path finishes synchronously. It also runs
        // before the data check, so that branch needs no separate dismiss.
        stopLoading();
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_miss_data));
            callBack.onError("", "");
            return;
        }
        //系统分享
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        //设置分享内容的类型
        textIntent.setType("text/plain");
        //添加分享内容
        textIntent.putExtra(Intent.EXTRA_TEXT, shareBean.getShareUrl());
        // The chooser is started from the application Context rather than the Activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed to launch it.
        AppContext.getContext().startActivity(Intent.createChooser(textIntent, AppContext.getContext().getString(R.string.share_title)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Completion is reported as soon as the chooser opens, not when the user actually picks a
        // target. The message argument is a single space.
        callBack.onComplete("", " ");
    }


    /**
     * 新浪微博分享
     */
    private void shareToSinaWeibo() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_miss_data));
            callBack.onError("", "");
            stopLoading();
            return;
        }
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (platform == null) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.sdk_init_failed));
            callBack.onError("", "");
            stopLoading();
            return;
        }
        stopLoading();
        Platform.ShareParams sp = new Platform.ShareParams();
        if (platform.isClientValid()) {
            // The Weibo text is built as title, a newline, then description, with defaults for
            // empty parts. The URL follows straight after the description. For example, title "A",
            // description "B" and URL "U" give "A\nBU".
            String shareText = "";
            if (!StringUtils.isEmpty(shareBean.getTitle())) {
                shareText = shareBean.getTitle();
                sp.setTitle(shareBean.getTitle());
            } else {
                shareText = defaultTitle;
                sp.setTitle(shareText);
            }
            if (!StringUtils.isEmpty(shareBean.getDescription())) {
                shareText = shareText + "\n" + shareBean.getDescription();
            } else {
                shareText = shareText + "\n" + defaultDetail;
            }
            shareText = shareText + shareBean.getShareUrl();
            sp.setText(shareText);
            if (ShareUtils.isNetUrl(shareBean.getImageUrl())) {
                sp.setImageUrl(shareBean.getImageUrl());
            } else {
                sp.setImageData(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.share_default_logo));
            }
            // Weibo is given the URL only inside the text; no setUrl call is made.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            platform.setPlatformActionListener(platformListener); // 设置分享事件回调
            platform.share(sp);
        } else {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_client_no_install));
        }
    }

    /**
     * twitter 分享
     */
    private void shareToTwitter() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_miss_data));
            callBack.onError("", "");
            stopLoading();
            return;
        }
        Platform platform = ShareSDK.getPlatform(Twitter.NAME);
        if (platform == null) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.sdk_init_failed));
            callBack.onError("", "");
            stopLoading();
            return;
        }
        stopLoading();
        Platform.ShareParams sp = new Platform.ShareParams();
        if (platform.isClientValid()) {
            // Any exception while building or sending the share is printed and swallowed, and no
            // callback is made.
            try {
                String shareText = "";
                if (!StringUtils.isEmpty(shareBean.getTitle())) {
                    shareText = shareBean.getTitle();
                    sp.setTitle(shareBean.getTitle());
                } else {
                    shareText = defaultTitle;
                    sp.setTitle(shareText);
                }
                if (!StringUtils.isEmpty(shareBean.getDescription())) {
                    shareText = shareText + "\n" + shareBean.getDescription();
                } else {
                    shareText = shareText + "\n" + defaultDetail;
                }
                // Unlike Weibo, a newline goes before the URL here. For example, "A", "B" and "U"
                // give "A\nB\nU".
                shareText = shareText + "\n" + shareBean.getShareUrl();
                sp.setText(shareText);
                // Sent as plain text, so no image or separate URL is attached.
                sp.setShareType(Platform.SHARE_TEXT);
                platform.setPlatformActionListener(platformListener); // 设置分享事件回调
                platform.share(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_client_no_install));
        }
    }

    /**
     * 微信分享
     */
    private void shareToWechat() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_miss_data));
            callBack.onError("", "");
            stopLoading();
            return;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform == null) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.sdk_init_failed));
            callBack.onError("", "");
            stopLoading();
            return;
        }
        stopLoading();
        Platform.ShareParams sp = new Platform.ShareParams();
        if (platform.isClientValid()) {
            sp.setTitle(StringUtils.isEmpty(shareBean.getTitle()) ? defaultTitle : shareBean.getTitle());
            sp.setText(StringUtils.isEmpty(shareBean.getDescription()) ? defaultDetail : shareBean.getDescription());
            if (ShareUtils.isNetUrl(shareBean.getImageUrl())) {
                sp.setImageUrl(shareBean.getImageUrl());
            } else {
                sp.setImageData(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.share_default_logo));
            }
            sp.setUrl(shareBean.getShareUrl());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            platform.setPlatformActionListener(platformListener); // 设置分享事件回调
            platform.share(sp);
        } else {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_client_no_install));
        }
    }

    /**
     * 复制链接
     */
    public void copyToLink() {
        // This method is public but reads the shareBean and callBack fields, so it acts on
        // whatever the latest share call stored.
        stopLoading();
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(AppContext.getContext().getResources().getString(R.string.share_miss_data));
            callBack.onError("", "");
            return;
        }
        //获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText(null, shareBean.getShareUrl());
        //把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
        // The user sees a toast and the callback reports completion once the clip is placed on the
        // clipboard.
        showToastTip(AppContext.getContext().getResources().getString(R.string.link_copied));
        callBack.onComplete("", "");
    }

    /**
     * 关闭加载框
     */
    public void stopLoading() {
        // Drops any queued download messages, so a pending download-and-share is cancelled along
        // with the dialog, and quits the handler's thread.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            // quitSafely lets a message already being handled finish. The queue has just been
            // cleared, so the thread then ends.
            handler.getLooper().quitSafely();
        }
        // Dismiss is called only while the dialog is showing, so repeated stopLoading calls are
        // harmless.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Toast提示
     *
     * @param prompt
     */
    public void showToastTip(String prompt) {
        // Every user-facing message in this class goes through this single toast helper.
        ToastNightUtil.showShort(prompt);
    }

    /**
     * 分享监听
     */
    PlatformActionListener platformListener = new PlatformActionListener() {

        // Each SDK result first dismisses the dialog, then posts the notification to the UI
        // thread. The int action code and the result map are not passed on.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            stopLoading();
            activity.runOnUiThread(() -> {
                notifyComplete(platform);
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            stopLoading();
            activity.runOnUiThread(() -> {
                notifyError(platform);
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            stopLoading();
            activity.runOnUiThread(() -> {
                notifyCancel(platform);
            });
        }

        // The callback receives the platform's name and an empty message. notifyError and
        // notifyCancel below follow the same pattern.
        private void notifyComplete(Platform platform) {
            callBack.onComplete(platform.getName(), "");
        }

        private void notifyError(Platform platform) {
            callBack.onError(platform.getName(), "");
        }

        private void notifyCancel(Platform platform) {
            callBack.onCancel(platform.getName(), "");
        }
    };

    /**
     * Runs on the HandlerThread made in init. msg.obj must hold the URL String and msg.what the
     * downloadAndShare type.
     */
    class DownloadHandler extends Handler {
        public DownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // An existing cached file for this URL is deleted, so the file that onDone later
                // finds comes from the new download. If the cache path is empty, nothing is
                // deleted or downloaded.
                String path = DownloadUtil.getDownloadCachePath(AppContext.getContext(), DownloadUtil.getNameFromUrl((String) msg.obj));
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    // what is passed through unchanged for 1 to 6. Of these, only 1, 2 and 5 lead
                    // to a share in downloadAndShare.
                    switch (msg.what) {
                        case 1:
                            downloadAndShare(1, (String) msg.obj);
                            break;
                        case 2:
                            downloadAndShare(2, (String) msg.obj);
                            break;
                        case 3:
                            downloadAndShare(3, (String) msg.obj);
                            break;
                        case 4:
                            downloadAndShare(4, (String) msg.obj);
                            break;
                        case 5:
                            downloadAndShare(5, (String) msg.obj);
                            break;
                        case 6:
                            downloadAndShare(6, (String) msg.obj);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
