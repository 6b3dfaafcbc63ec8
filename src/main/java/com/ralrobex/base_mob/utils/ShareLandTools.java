/*
 * Shows a full-screen landscape share sheet over a blurred background, then sends each tapped
 * entry to a social platform through ShareSDK, to the clipboard, to the system share chooser, or
 * to a request that adds or removes the content from the collection. showDialog stores the share
 * data, the callback and the excluded types. It then either runs a collection-status query first
 * (user logged in and hasCollection 0 or 1) or builds the sheet at once. Taps pass an authority
 * check, then handleShareItemClick dispatches by entry type and reports through
 * ShareResultCallBack. stopLoading is the common exit: it clears pending handler messages, hides
 * the spinner and closes the sheet, whose dismiss listener frees the blur bitmap and stops the
 * background thread.
 */
package com.ralrobex.base_mob.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.base_mob.R;
import com.ralrobex.base_mob.callback.CollectCallback;
import com.ralrobex.base_mob.callback.QueryCollectStatusCallback;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.login.vm.UserAuthorityControlListener;
import com.ralrobex.base_mob.share.adatper.ShareLandAdapter;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;
import com.ralrobex.entity.share.MobShareBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.toolset.network.DownloadUtil;
import com.ralrobex.toolset.network.IDownloadListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class ShareLandTools {
    /**
     * Cast to Activity for runOnUiThread, the decor-view screenshot and the dismiss handling, so
     * callers must pass an Activity rather than an application context.
     */
    private final Context context;
    /**
     * Root layout of the current sheet, reassigned by each showShareDialog. Tapping it closes the
     * sheet through onCloseClick, and when no blur bitmap is supplied it gets 0.8 alpha and a
     * tint.
     */
    LinearLayout shareLayout;
    /**
     * The sheet currently shown. stopLoading and dismiss close it, and closing it runs
     * onDialogDismiss.
     */
    private Dialog shareDialog;
    /**
     * Refilled on each showShareDialog call and read by position in the click handlers, so it
     * must match the adapter's order.
     */
    private List shareItems = new ArrayList<>();
    /**
     * Supplied by showDialog. Several paths call it without a null check, so showDialog must run
     * before any entry can be tapped.
     */
    private ShareResultCallBack resultCallback;
    /**
     * Created in init on its own thread. onDialogDismiss quits that thread's looper.
     */
    private ShareHandler shareHandler;
    /**
     * Spinner shown while a share or collection request is being prepared. showLoading only shows
     * it when it is hidden, so repeated calls do not stack.
     */
    private Dialog loadingDialog;
    /**
     * Set by showDialog. Every share path checks it for null and for an empty share URL before
     * doing anything else.
     */
    private ShareBean shareBean = null;
    /**
     * Set true on the first entry tap and never set back in this class. After any tap, both the
     * background close and the cancel report at dismiss are skipped for this instance.
     */
    private boolean itemClicked = false;
    /**
     * Result of ShareUtils.conversionTrackType for the last tapped entry. Only the value
     * "collection" gets special handling here.
     */
    private String trackType = "";
    /**
     * Collection state passed to onWhichClick: "-1" until known, then "0" (not collected) or "1"
     * (collected). Query failures and unknown statuses become "0".
     */
    private String collectStatus = "-1";
    /**
     * Kept from showDialog so that loadCollectStatus can rebuild the sheet with the same
     * exclusions once its asynchronous query returns.
     */
    private Integer[] excludedTypes;
    /**
     * Fallback texts loaded from resources in init. They are used when the share data has no title
     * or no description.
     */
    private String defaultTitle = "";
    private String defaultDetail= "";

    //自己创建的一个Handler对象
    class ShareHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        public ShareHandler(Looper looper) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
        }

        /**
         * Codes 1 to 6 name a video share target and carry the video URL string in obj. Code 10
         * starts the collection-status query.
         */
        @Override
        public void handleMessage(Message msg) {
            // The instrumentation pre and post calls wrap the whole dispatch. The catch keeps an
            // exception in one message from skipping the post call or escaping the loop.
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                switch (msg.what) {
                    case 1:// 下载视频
                        // Deletes any cached copy stored under the name taken from msg.obj before
                        // the new download starts. This is done for each code from 1 to 6.
                        deleteDownloadedFile(msg);
                        downloadVideoAndShare(1, (String) msg.obj);
                        break;
                    case 2:// 下载视频
                        deleteDownloadedFile(msg);
                        downloadVideoAndShare(2, (String) msg.obj);
                        break;
                    case 3:// 下载视频
                        deleteDownloadedFile(msg);
                        downloadVideoAndShare(3, (String) msg.obj);
                        break;
                    case 4:// 下载视频
                        deleteDownloadedFile(msg);
                        downloadVideoAndShare(4, (String) msg.obj);
                        break;
                    case 5:// 下载视频
                        deleteDownloadedFile(msg);
                        downloadVideoAndShare(5, (String) msg.obj);
                        break;
                    case 6:// 下载视频
                        deleteDownloadedFile(msg);
                        downloadVideoAndShare(6, (String) msg.obj);
                        break;
                    case 10:// 查询收藏状态
                        // Also reached without the queue: showDialog calls handleMessage directly
                        // with what = 10, so this query starts on the caller's thread.
                        loadCollectStatus();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public ShareLandTools(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        defaultTitle = context.getResources().getString(R.string.share_default_title);
        defaultDetail = context.getResources().getString(R.string.share_default_detail);
        loadingDialog = DialogUtils.creatRequestDialog(context, true);
        // The thread runs until onDialogDismiss quits its looper. init runs only from the
        // constructor, so each instance creates exactly one such thread.
        HandlerThread handlerThread = new HandlerThread("realLocService");
        handlerThread.start();
        shareHandler = new ShareHandler(handlerThread.getLooper());
    }

    /**
     * 关闭分享弹框
     */
    private void onCloseClick(View view) {
        // The enter/exit instrumentation and the click tracking run on both branches, so every
        // enter gets a matching exit.
        NBSActionInstrumentation.onClickEventEnter(view);
        // Once an entry has been tapped, the share flow owns the sheet and closes it itself
        // through stopLoading.
        if (itemClicked) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        shareDialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 查询收藏状态
    private void loadCollectStatus() {
        // The spinner stays up until onSuccess or onFailed calls stopLoading.
        showLoading();
        List<QueryCollectionStatusBean.DataBean> contentList = new ArrayList<>();

        // The query carries exactly one entry, built from the current content id and type, so only
        // the first result is read.
        QueryCollectionStatusBean.DataBean dataBean = new QueryCollectionStatusBean.DataBean();
        dataBean.setContentId(shareBean.getContentId());
        dataBean.setContentType(shareBean.getContentType());
        contentList.add(dataBean);

        QueryCollectStatusTools.getInstance().queryCollectStatus(contentList, new QueryCollectStatusCallback() {
            @Override
            public void onSuccess(List list) {

                stopLoading();

                // Each branch writes the result into shareBean before showShareDialog, because
                // buildShareItems picks the collect icon from getHasCollection. For example,
                // status "1" gives the collected icon and isCollect 1 on the collect entry.
                if ("0".equals(((QueryCollectionStatusBean.DataBean) list.get(0)).getCollectStatus())) {
                    collectStatus = "0"; //未收藏
                    shareBean.setHasCollection(0);
                    showShareDialog(shareBean, excludedTypes);
                } else if ("1".equals(((QueryCollectionStatusBean.DataBean) list.get(0)).getCollectStatus())) {
                    collectStatus = "1"; //已收藏
                    shareBean.setHasCollection(1);
                    showShareDialog(shareBean, excludedTypes);
                } else {
                    collectStatus = "0"; //发生错误默认成未收藏
                    shareBean.setHasCollection(0);
                    showShareDialog(shareBean, excludedTypes);
                }
            }


            @Override
            public void onFailed(String errorMsg) {
                // A failed query is treated as "not collected", so the sheet still opens, with an
                // uncollected collect entry.
                stopLoading();
                collectStatus = "0"; //发生错误默认成未收藏
                shareBean.setHasCollection(0);
                showShareDialog(shareBean, excludedTypes);
            }
        });
    }

    /**
     * position indexes shareItems, which holds the entries in the same order the adapter shows
     * them, after exclusions.
     */
    private void handleShareItemClick(ShareLandAdapter adapter, int position) {
        itemClicked = true;
        trackType = ShareUtils.conversionTrackType(((MobShareBean) shareItems.get(position)).getType());
        // Dispatch runs before the callback, so for type 13 the collection request has already
        // started when onWhichClick fires.
        dispatchShareType(adapter, position, ((MobShareBean) shareItems.get(position)).getType());
        if (trackType.equals("collection")) {
            // 未登录时不回调收藏点击
            if (!PDUtils.isLogin()) {
                return;
            }
            // Read from the tapped entry at this moment. The toggle's onSuccess later overwrites
            // both the entry and collectStatus.
            collectStatus = String.valueOf(((MobShareBean) shareItems.get(position)).getIsCollect());
        }
        // For entries other than collection, collectStatus carries whatever the last query or
        // toggle left, starting from "-1".
        resultCallback.onWhichClick(trackType, collectStatus);
    }

    /**
     * The types match those given in buildShareItems. The spinner shown here must be ended by the
     * chosen branch calling stopLoading.
     */
    private void dispatchShareType(ShareLandAdapter adapter, int position, int type) {
        showLoading();
        switch (type) {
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
                shareViaSystem();
                break;
            case 13:
                // Collection needs a login. Without one, the spinner is removed, the login screen
                // opens and nothing is toggled.
                if (!PDUtils.isLogin()) {
                    stopLoading();
                    ProcessUtils.goLoginActivity();
                    return;
                }
                handleCollectItem(adapter, position);
                break;
            default:
                break;
        }
    }

    private void handleCollectItem(ShareLandAdapter adapter, int position) {
        // shareItems is set at declaration and never assigned null here, so the adapter check is
        // what can fail. Both failing cases still clear the spinner.
        if (shareItems == null || adapter == null) {
            stopLoading();
            return;
        }
        toggleCollect(adapter, position);
    }

    private void toggleCollect(ShareLandAdapter adapter, int position) {
        String addOrDel = "";
        // The status sent is the opposite of the entry's current isCollect: 0 sends "1" (add), and
        // any other value sends "0" (remove).
        if (((MobShareBean) shareItems.get(position)).getIsCollect() == 0) {//未收藏
            addOrDel = "1"; // 收藏
        } else {
            addOrDel = "0"; // 取消
        }
        AddDelCollectBean collectBean = new AddDelCollectBean();
        collectBean.setStatus(addOrDel);
        List<AddDelCollectBean.ContentListBean> contentList = new ArrayList<>();
        AddDelCollectBean.ContentListBean itemBean = new AddDelCollectBean.ContentListBean();
        itemBean.setContentId(shareBean.getContentId());
        itemBean.setContentType(shareBean.getContentType());
        contentList.add(itemBean);

        collectBean.setContentList(contentList);

        CollectTools.getInstance().addToDelCollect(collectBean, new CollectCallback() {
            @Override
            public void onSuccess(String msg) {

                stopLoading();

                String tipContent = "";
                // The entry still holds its old state here, so the same test as in toggleCollect
                // tells which way the change went. Example: old 0 gives the collect_success toast,
                // collectStatus "1", isCollect 1, the collected icon, and then onComplete("13",
                // tip).
                if (((MobShareBean) shareItems.get(position)).getIsCollect() == 0) {// 原收藏状态为未收藏,点击后文字内容提示已收藏
                    tipContent = context.getResources().getString(R.string.collect_success);
                    collectStatus = "1"; // 收藏
                    ((MobShareBean) shareItems.get(position)).setIsCollect(1); // 已收藏
                    ((MobShareBean) shareItems.get(position)).setLogo(R.mipmap.ic_land_share_collected);
                } else {
                    tipContent = context.getResources().getString(R.string.collect_cancel);
                    collectStatus = "0"; // 取消
                    ((MobShareBean) shareItems.get(position)).setIsCollect(0); // 取消收藏
                    ((MobShareBean) shareItems.get(position)).setLogo(R.mipmap.ic_land_share_collection);
                }
                showToastTip(tipContent);

                adapter.notifyDataSetChanged();
                if (resultCallback != null)
                    resultCallback.onComplete("13", tipContent);
            }

            @Override
            public void onFailed(String error) {
                stopLoading();
                // On failure the entry and collectStatus are left unchanged, and the error is
                // reported with an empty platform name.
                if (resultCallback != null)
                    resultCallback.onError("", error);
            }
        });
    }

    /**
     * 分享facebook
     */
    private void shareToFacebook() {
        // Each SDK share checks in the same order: missing data, then platform lookup. Each
        // failure ends in a toast, onError("", "") and stopLoading. Only after both checks is the
        // sheet closed and the share built.
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getResources().getString(R.string.share_miss_data));
            resultCallback.onError("", "");
            stopLoading();
            return;
        }

        Platform fb = ShareSDK.getPlatform(Facebook.NAME);
        if (fb == null) {
            showToastTip(context.getResources().getString(R.string.sdk_init_failed));
            resultCallback.onError("", "");
            stopLoading();
            return;
        }

        // Runs before the client check, so the sheet and the spinner close whether or not the
        // client is installed.
        stopLoading();

        Platform.ShareParams shareParams = new Platform.ShareParams();
        // When the client is missing, only a toast is shown. No result callback fires on that
        // path.
        if (fb.isClientValid()) {
            if (!StringUtils.isEmpty(shareBean.getTitle())) {
                shareBean.getTitle();
                shareParams.setTitle(shareBean.getTitle());
            } else
                shareParams.setTitle(defaultTitle);

            if (!StringUtils.isEmpty(shareBean.getDescription())) {
                shareBean.getDescription();
            }

            // A network image URL is passed through as is. Anything else falls back to the bundled
            // default logo, decoded into bitmap data.
            if (ShareUtils.isNetUrl(shareBean.getImageUrl()))
                shareParams.setImageUrl(shareBean.getImageUrl());
            else
                shareParams.setImageData(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_default_logo));
            shareParams.setUrl(shareBean.getShareUrl());
            shareParams.setShareType(4);

            // Results come back through platformListener, which forwards them on the UI thread.
            fb.setPlatformActionListener(platformListener);
            fb.share(shareParams);//执行图文分享
        } else {
            showToastTip(context.getResources().getString(R.string.share_client_no_install));
        }
    }

    /**
     * 分享微信朋友圈
     */
    private void shareToWechatMoments() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getResources().getString(R.string.share_miss_data));
            resultCallback.onError("", "");
            stopLoading();
            return;
        }

        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        if (wechatMoments == null) {
            showToastTip(context.getResources().getString(R.string.sdk_init_failed));
            resultCallback.onError("", "");
            stopLoading();
            return;
        }

        stopLoading();

        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (wechatMoments.isClientValid()) {
            // Title and text each fall back on their own to the defaults loaded in init.
            shareParams.setTitle(StringUtils.isEmpty(shareBean.getTitle())?defaultTitle:shareBean.getTitle());
            shareParams.setText(StringUtils.isEmpty(shareBean.getDescription())?defaultDetail:shareBean.getDescription());

            if (ShareUtils.isNetUrl(shareBean.getImageUrl()))
                shareParams.setImageUrl(shareBean.getImageUrl());
            else
                shareParams.setImageData(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_default_logo));

            shareParams.setUrl(shareBean.getShareUrl());
            shareParams.setShareType(4);

            wechatMoments.setPlatformActionListener(platformListener);
            wechatMoments.share(shareParams);//执行图文分享
        } else {
            showToastTip(context.getResources().getString(R.string.share_client_no_install));
        }
    }

    /**
     * 系统分享
     */
    private void shareViaSystem() {
        // Closes the sheet and spinner first, so the check below runs after the sheet is already
        // gone.
        stopLoading();
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getResources().getString(R.string.share_miss_data));
            resultCallback.onError("", "");
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBean.getShareUrl());
        // Only the share URL is sent, as plain text, and the user picks the receiving app in the
        // chooser.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_title)));

        // Reported as complete as soon as the chooser opens, not when the user finishes sharing.
        resultCallback.onComplete("", " ");
    }

    /**
     * 分享新浪微博
     */
    private void shareToSinaWeibo() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getResources().getString(R.string.share_miss_data));
            resultCallback.onError("", "");
            stopLoading();
            return;
        }

        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (null == sinaWeibo) {
            showToastTip(context.getResources().getString(R.string.sdk_init_failed));
            resultCallback.onError("", "");
            stopLoading();
            return;
        }

        stopLoading();

        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (sinaWeibo.isClientValid()) {
            // stitle holds the title actually used, so the body text can start with it.
            String stitle = defaultTitle;
            if (!StringUtils.isEmpty(shareBean.getTitle())) {
                stitle = shareBean.getTitle();
                shareParams.setTitle(shareBean.getTitle());
            } else
                shareParams.setTitle(stitle);

            // The text is the title, a newline, the description (or the default detail), then the
            // URL appended with no separator. Example: title "A", description "B", URL "u" gives
            // "A\nBu".
            String sdes = stitle + "\n" + defaultDetail;
            if (!StringUtils.isEmpty(shareBean.getDescription())) {
                sdes = stitle + "\n" + shareBean.getDescription();
            }
            shareParams.setText(sdes + shareBean.getShareUrl());

            if (ShareUtils.isNetUrl(shareBean.getImageUrl()))
                shareParams.setImageUrl(shareBean.getImageUrl());
            else
                shareParams.setImageData(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_default_logo));

            shareParams.setShareType(4);

            sinaWeibo.setPlatformActionListener(platformListener);
            sinaWeibo.share(shareParams);//执行图文分享
        } else {
            showToastTip(context.getResources().getString(R.string.share_client_no_install));
        }
    }

    private void showLoading() {
        // The check keeps calls from several paths from showing the dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 分享twitter
     */
    private void shareToTwitter() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getResources().getString(R.string.share_miss_data));
            resultCallback.onError("", "");
            stopLoading();
            return;
        }

        Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
        if (twitter == null) {
            showToastTip(context.getResources().getString(R.string.sdk_init_failed));
            resultCallback.onError("", "");
            stopLoading();
            return;
        }

        stopLoading();

        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (twitter.isClientValid()) {
            // Exceptions while building or sending the share are printed and swallowed, and no
            // result callback fires in that case.
            try {
                String stitle = defaultTitle;
                if (!StringUtils.isEmpty(shareBean.getTitle())) {
                    stitle = shareBean.getTitle();
                    shareParams.setTitle(shareBean.getTitle());
                } else
                    shareParams.setTitle(stitle);

                String sdes = stitle + "\n" + defaultDetail;
                if (!StringUtils.isEmpty(shareBean.getDescription())) {
                    sdes = stitle + "\n" + shareBean.getDescription();
                }
                // Unlike the Weibo text, a newline separates the description from the URL:
                // "A\nB\nu". Only text is set, with no image or link field.
                shareParams.setText(sdes + "\n" + shareBean.getShareUrl());

                shareParams.setShareType(1);

                twitter.setPlatformActionListener(platformListener);
                twitter.share(shareParams);//执行文本分享
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            showToastTip(context.getResources().getString(R.string.share_client_no_install));
        }
    }

    /**
     * 分享微信好友
     */
    private void shareToWechat() {
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getResources().getString(R.string.share_miss_data));
            resultCallback.onError("", "");
            stopLoading();
            return;
        }

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat == null) {
            showToastTip(context.getResources().getString(R.string.sdk_init_failed));
            resultCallback.onError("", "");
            stopLoading();
            return;
        }

        stopLoading();

        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (wechat.isClientValid()) {
            shareParams.setTitle(StringUtils.isEmpty(shareBean.getTitle())?defaultTitle:shareBean.getTitle());
            shareParams.setText(StringUtils.isEmpty(shareBean.getDescription())?defaultDetail:shareBean.getDescription());
            if (ShareUtils.isNetUrl(shareBean.getImageUrl()))
                shareParams.setImageUrl(shareBean.getImageUrl());
            else
                shareParams.setImageData(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_default_logo));

            shareParams.setUrl(shareBean.getShareUrl());
            shareParams.setShareType(4);

            wechat.setPlatformActionListener(platformListener);
            wechat.share(shareParams);//执行图文分享
        } else {
            showToastTip(context.getResources().getString(R.string.share_client_no_install));
        }
    }

    /**
     * Public, and unlike the SDK paths it checks resultCallback for null, so it can run without a
     * callback. It still needs shareBean with a URL.
     */
    public void copyToLink() {
        stopLoading();
        if (shareBean == null || StringUtils.isEmpty(shareBean.getShareUrl())) {
            showToastTip(context.getResources().getString(R.string.share_miss_data));
            if (resultCallback != null)
                resultCallback.onError("", "");
            return;
        }

        //获取剪贴板管理器：
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and holds only the share URL as plain text.
        ClipData mClipData = ClipData.newPlainText(null, shareBean.getShareUrl());
        cmb.setPrimaryClip(mClipData);
        showToastTip(context.getResources().getString(R.string.link_copied));

        if (resultCallback != null)
            resultCallback.onComplete("", "");
    }

    /**
     * Shared by every SDK share, including the video shares. Each callback first ends the spinner
     * and the sheet, then posts the result to the UI thread through the Activity.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onCancel(Platform platform, int action) {
            stopLoading();
            ((Activity) context).runOnUiThread(() -> {
                notifyCancel(platform);
            });
        }

        @Override
        public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
            stopLoading();
            ((Activity) context).runOnUiThread(() -> {
                notifyComplete(platform);
            });
        }

        @Override
        public void onError(Platform platform, int arg1, Throwable t) {
            stopLoading();
            ((Activity) context).runOnUiThread(() -> {
                notifyError(platform, t);
            });
        }

        //如果需要在ui线程中修改UI，用下面的函数，而不是在非ui线程做此事情
        private void notifyComplete(Platform platform) {
            resultCallback.onComplete(platform.getName(), "");
        }

        private void notifyCancel(Platform platform) {
            resultCallback.onCancel(platform.getName(), "");
        }

        private void notifyError(Platform platform, Throwable t) {
            // A throwable without a message is reported as an empty string, not null.
            resultCallback.onError(platform.getName(), t.getMessage() == null ? "" : t.getMessage());
        }
    };

    /**
     * Public way for callers to close the sheet. The dismiss listener then runs as it does for any
     * other close.
     */
    public void dismiss() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * @param share         分享数据
     * @param onclicEvent   分享结果回调
     * @param excludedTypes 排除选项
     */
    public void showDialog(ShareBean share, ShareResultCallBack onclicEvent, Integer[] excludedTypes) {
        shareBean = share;
        resultCallback = onclicEvent;
        this.excludedTypes = excludedTypes;

        // The status query runs only for a logged-in user whose data marks the content as
        // collectable (0 or 1); otherwise the sheet opens at once. Example: logged in with
        // hasCollection 2 skips the query, and the sheet has no collect entry.
        if (PDUtils.isLogin() && (share.getHasCollection() == 0 || share.getHasCollection() == 1)) {//登录后进行有效性查询
            Message msg = new Message();
            msg.what = 10;
            // Called directly rather than sent to the queue, so the query starts synchronously on
            // the current thread.
            shareHandler.handleMessage(msg);
        } else {
            showShareDialog(share, excludedTypes);
        }

    }

    /**
     * The shareBean parameter hides the field of the same name. Every call here passes the field
     * itself.
     */
    private void showShareDialog(ShareBean shareBean, Integer[] excludedTypes) {
         // 自定义样式
        Dialog shareD = new Dialog(context, R.style.SquareEntranceDialogStyle);
        View shareViewLand = View.inflate(context, R.layout.dialog_landscape_share, null);
        shareLayout = shareViewLand.findViewById(R.id.shareLand_LLT);
        shareD.setContentView(shareViewLand);

        Window window = shareD.getWindow();
        Bitmap blurBitmap = null;
        if (null != window) {
            Bitmap sourceBitmap = null;
            // A caller-supplied bitmap takes priority over a screenshot of the current Activity
            // window.
            if (null != shareBean.getBlurBitmap()){
                sourceBitmap = shareBean.getBlurBitmap();
            }else {
                // 获取一张图片做背景
                shareLayout.setAlpha(0.8f);
                shareLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blur_color));
                // 获取截图
                View decorView = ((Activity) context).getWindow().getDecorView();
                decorView.setDrawingCacheEnabled(true);
                // Destroying and then rebuilding the drawing cache forces a fresh capture of the
                // screen as it looks now.
                decorView.destroyDrawingCache();
                decorView.buildDrawingCache();
                sourceBitmap = decorView.getDrawingCache();
                }
            // The blur result becomes the window background, and the source bitmap is recycled
            // right after the blur.
            blurBitmap = FastBlurTools.blurRenderScript(context, sourceBitmap, 25.0f);
            window.setBackgroundDrawable(new BitmapDrawable(context.getResources(), blurBitmap));
            sourceBitmap.recycle();
            }
        /**
         * 弹框消失监听
         */
        Bitmap finalBlurBitmap = blurBitmap;
        // The blurred bitmap is copied into a final local so the dismiss listener can recycle it
        // when the sheet closes.
        shareD.setOnDismissListener(dialog -> onDialogDismiss(finalBlurBitmap, dialog));
        // 设置dialog位置，和大小
        WindowManager.LayoutParams params = window.getAttributes();

        // Matching the parent in both directions lets the blurred background cover the whole
        // screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        shareDialog = shareD;
        shareDialog.show();

        // The same list object is cleared and refilled, so the click handlers read exactly the
        // entries the new adapter was given.
        shareItems.clear();
        shareItems.addAll(buildShareItems(excludedTypes, shareBean.getHasCollection()));
        setupShareList();
    }

    /*分享列表*/
    private void setupShareList() {
        // A new horizontal RecyclerView setup and a new adapter are created for every sheet shown.
        RecyclerView rvShare = (RecyclerView) shareDialog.findViewById(R.id.rvShare);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvShare.setLayoutManager(layoutManager);
        rvShare.setHasFixedSize(true);

        ShareLandAdapter adapter = new ShareLandAdapter();
        adapter.setNewData(shareItems);
        adapter.setHasStableIds(true);//recyclerview不会刷新,position不会整体加1
        rvShare.setAdapter(adapter);
        // The typed adapter is passed along so that a collection toggle can refresh it later.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onShareItemChildClick(adapter, adapter1, view, position);
        });
        // Tapping the sheet's root layout closes it, unless an entry was already tapped.
        shareLayout.setOnClickListener(this::onCloseClick);
    }

    private void onShareItemChildClick(ShareLandAdapter adapter, BaseQuickAdapter adapter1, View view, int position) {
        if (view.getId() == R.id.item_LLT) {
            // Both outcomes of the authority check go on to the share, except a success result of
            // -3, which shows a toast and closes the sheet instead.
            UserAuthorityControlTools.userAuthorityControl(new UserAuthorityControlListener() {
                @Override
                public void onUserAuthorityControlFailed(String errorMsg) {
                    handleShareItemClick(adapter, position);
                }

                @Override
                public void onUserAuthorityControlSuccess(int result) {
                    if (result == -3) {
                        ToastNightUtil.showShort(R.string.temporarily_unavailable);
                        shareDialog.dismiss();
                    } else {
                        handleShareItemClick(adapter, position);
                    }

                }
            });
        }
        // A tap on an entry's outer area closes the sheet, but only before any entry has been
        // tapped.
        if (view.getId() == R.id.parentItem_LLT) {
            if (itemClicked)
                return;
            shareDialog.dismiss();
        }
    }

    /**
     * The bitmap is recycled at most once, and the handler's thread is quit. A cancel is reported
     * only when the sheet closed without any item tap.
     */
    private void onDialogDismiss(Bitmap finalBlurBitmap, DialogInterface dialog) {
        // The isRecycled check keeps repeated dismisses from recycling the same bitmap twice.
        if (null != finalBlurBitmap && !finalBlurBitmap.isRecycled())
            finalBlurBitmap.recycle();
        // quitSafely lets messages that are already due finish, then ends the thread. It is not
        // restarted for this instance.
        shareHandler.getLooper().quitSafely();
        if (itemClicked)
            return;
        ((Activity) context).runOnUiThread(this::onShareCancel);
    }

    private void onShareCancel() {
        resultCallback.onCancel("", "");
    }

    /**
     * type picks the target: 1 Facebook, 2 Twitter, 5 Weibo. Other values download the video but
     * share nothing. The video comes from shareBean.getVideoUrl(), while the cached path is looked
     * up by the name taken from localUrl.
     */
    private void downloadVideoAndShare(int type, String localUrl) {

        // 下载视频文件，下载完成后做分享操作
        DownloadUtil.get().download(context, shareBean.getVideoUrl(), new IDownloadListener() {

            @Override
            public void onDone() {
                stopLoading();

                // An empty path means no file was found under that name, so no share is attempted.
                String path = DownloadUtil.getDownloadCachePath(context, DownloadUtil.getNameFromUrl(localUrl));

                if (!TextUtils.isEmpty(path)) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    Platform platform;
                    switch (type) {
                        case 1:
                            platform = ShareSDK.getPlatform(Facebook.NAME);
                            // Facebook gets the title as both text and hashtag, and the video as a
                            // file Uri. Weibo and Twitter get a plain file path instead.
                            shareParams.setShareType(6);

                            shareParams.setText(shareBean.getTitle());
                            shareParams.setHashtag(shareBean.getTitle());

                            Uri mVideoURL = Uri.fromFile(new File(path));
                            shareParams.setVideoUri(mVideoURL);
                            platform.setPlatformActionListener(platformListener);
                            platform.share(shareParams);
                            break;
                        case 5:
                            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                            shareParams.setShareType(6);

                            shareParams.setText(shareBean.getTitle());
                            shareParams.setFilePath(path);
                            platform.setPlatformActionListener(platformListener);
                            platform.share(shareParams);
                            break;
                        case 2:
                            platform = ShareSDK.getPlatform(Twitter.NAME);
                            shareParams.setShareType(6);

                            shareParams.setText(shareBean.getTitle());
                            shareParams.setFilePath(path);
                            // Twitter also gets the cover image URL alongside the video file.
                            shareParams.setImageUrl(shareBean.getImageUrl());
                            platform.setPlatformActionListener(platformListener);
                            platform.share(shareParams);
                            break;
                        default:
                            break;
                    }

                }
            }

            @Override
            public void onFailure() {

                //下载失败
                ((Activity) context).runOnUiThread(() -> {
                    // A download failure is reported as a cancel, with a failure toast, on the UI
                    // thread.
                    stopLoading();
                    resultCallback.onCancel("", "");
                    showToastTip(context.getString(R.string.share_failed));
                });
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    public void showToastTip(String tip) {
        ToastNightUtil.showShort(tip);
    }

    public void stopLoading() {
        // Clears every queued handler message, including pending video jobs, before closing the
        // spinner and the sheet.
        if (shareHandler != null) {
            shareHandler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // Closing the sheet here triggers onDialogDismiss, so every share path also ends the sheet
        // session.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * 宫格分享框数据
     */
    private List buildShareItems(Integer[] excludedTypes, int isCollect) {
        // Seven fixed entries, plus the collect entry (type 13) only when isCollect is 0 or 1,
        // with an icon that matches that state. Example: isCollect -1 yields seven entries.
        List shareItems = new ArrayList<>();
        shareItems.add(new MobShareBean(1, R.mipmap.ic_land_share_facebook, context.getString(R.string.share_to_facebook)));
        shareItems.add(new MobShareBean(6, R.mipmap.ic_land_share_twitter, context.getString(R.string.share_to_twitter)));
        shareItems.add(new MobShareBean(4, R.mipmap.ic_land_share_sina, context.getString(R.string.share_to_sina)));
        shareItems.add(new MobShareBean(7, R.mipmap.ic_land_share_wechat, context.getString(R.string.share_to_wechat)));
        shareItems.add(new MobShareBean(12, R.mipmap.ic_land_share_wechat_moments, context.getString(R.string.share_to_moments)));
        shareItems.add(new MobShareBean(10, R.mipmap.ic_land_share_link, context.getString(R.string.share_to_copy_link)));
        shareItems.add(new MobShareBean(11, R.mipmap.ic_land_share_more, context.getString(R.string.share_to_more)));
        if (isCollect == 0) {
            shareItems.add(new MobShareBean(13, R.mipmap.ic_land_share_collection, context.getString(R.string.share_to_collection), isCollect));
        } else if (isCollect == 1) {
            shareItems.add(new MobShareBean(13, R.mipmap.ic_land_share_collected, context.getString(R.string.share_to_collection), isCollect));
        }
        // Each excluded type is compared against the entry types, and matching entries are
        // removed. Example: {10} drops the copy-link entry.
        if (excludedTypes != null) {
            for (int i = 0; i < excludedTypes.length; i++) {
                for (int j = 0; j < shareItems.size(); j++) {
                    if (((MobShareBean) shareItems.get(j)).getType() == excludedTypes[i]) {
                        shareItems.remove(j);
                    }
                }
            }
        }
        return shareItems;

    }

    private void deleteDownloadedFile(Message msg) {
        // The path is built from the file name in msg.obj, the same name downloadVideoAndShare
        // later looks up once the download is done.
        String path = DownloadUtil.getDownloadCachePath(context, DownloadUtil.getNameFromUrl((String) msg.obj));

        if (TextUtils.isEmpty(path))
            return;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
