/*
 * Hosts a bundled H5 article page in a NativeWebView and connects it to native features: detail
 * data, sharing, comments, image saving, collection state, network status and audio playback.
 * initData reads routing params, loads the local page and registers LiveDataBus observers for
 * messages from the page. View model results go back to H5 through callHandler or sendResponse. H5
 * page data fills mJsPageBean, newsDetailBean, currentAudioBean and hasCollection, which the play
 * button, share dialog and comment sheet then read. Lifecycle callbacks send event codes to the
 * page and report exposure time measured from onResume, or from new page data, to onStop.
 */
package com.ralrobex.webview.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClientProxy;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.callback.ShareSingleCallBack;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.base_mob.utils.ShareSingleTools;
import com.ralrobex.base_mob.utils.ShareUtils;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.comment.view.BottomCommentFunctionBar;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.dialog.TextGuideDialog;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.net.NetStateChangeReceiver;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.ImageDownloadThread;
import com.ralrobex.entity.JsCallAppBean;
import com.ralrobex.entity.JsCommentBean;
import com.ralrobex.entity.JsImageBean;
import com.ralrobex.entity.JsPageBean;
import com.ralrobex.entity.JsShareBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.music.BaseAlbumItem;
import com.ralrobex.entity.music.BaseMusicItem;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.web.JSCallbackBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.bean.DataSourceScene;
import com.ralrobex.player.vodice.bean.MusicAlbum;
import com.ralrobex.player.vodice.constants.VoiceConstants;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.json.GsonUtils;
import com.ralrobex.webview.R;
import com.ralrobex.webview.custom.MainJavascriptInterface;
import com.ralrobex.webview.util.JSBridgeUtils;
import com.ralrobex.webview.util.WebDataUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.component.framework.mvvm.BaseHandler;

import java.util.Collection;
import java.util.List;

import org.json.JSONException;

/**
 * 加载H5
 *
 */
@Route(path = "/web/ui/ArticleDetailActivity")
@NBSInstrumented
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener {
    //tag
    private static final String TAG = "ArticleDetailActivity";
    //本地文件地址
    public static final String WEB_VIEW_LOCAL_PATH = "file:///android_asset/apph5/index.html";
    /**
     * Title bar container. It is hidden while H5 is in full-screen play and gets the status-bar
     * offset in setTopMargin.
     */
    private LinearLayout titleBarLayout;
    /**
     * Routing params copied from the ActionBean in initData; each is null when its key is absent.
     * They are echoed to H5 in sendDataResultToH5 and copied into audio items in
     * createSingleMusicAlbum.
     */
    private String mContentId;
    private String mContentType;
    private String mTopicId;
    private String mChannelId;
    private String mParentPageId;
    private String mCompId;
    private String mSourcePage;
    /**
     * Stays "0" unless the route supplies a non-empty isRecommend.
     */
    private String mIsRecommend="0";
    /**
     * Article id taken from H5 page data in dealVoiceData; initVoiceShow compares it with the
     * object id of the item the player is playing.
     */
    private String mNewsId;
    //弹窗
    private  EasterEggsDialog eggdialog;
    //公共视图
    private ConstraintLayout cl_container;
    /**
     * The what code mHandler reacts to, also used to drop pending messages in onDestroy.
     */
    private final int Voice_Handler = 1007;
    /** 是否为人工推荐页 */
    private boolean isManualDataRecommendPage = false;
    /** 新闻详情数据 */
    NewsDetailBean newsDetailBean;
    /**
     * Parsed routing params as a fastjson JSONObject, whose getString returns null for a missing
     * key.
     */
    private JSONObject jsonObject;
    NativeWebView webView;
    FrameLayout llPlay;
    LottieAnimationView lottieplaytag;
    ImageView ivPlayIcon;
    /**
     * Share and comment data derived from newsDetailBean in setJSPageData; null until page data
     * with dataSource "1" has been handled.
     */
    TransparentBean transparentBean;
    //是否展示声音
    boolean isShowVoicer = false;
    //是否收藏
    int hasCollection = 0;
    /**
     * Built directly with new, unlike commentViewModel, which comes from getViewModel.
     */
    private ArticleDetailViewModel articleDetailViewModel;
    private CommentViewModel commentViewModel;
    private CommentSheetDialog sheetDialog = null;
    /**
     * Audio entry chosen for this article by updateVoicePlayUi; onVoicePlay does nothing while it
     * is null or has a blank URL.
     */
    private AudioInfo currentAudioBean;
    /**
     * Value of jump_from_page; needCheckPrePlayList and isFromAppOutGoto use it to decide how an
     * audio album is built.
     */
    private String fromPage;
    /**
     * Id of the last player event seen by setVoiceListener; -1 until the first event arrives.
     */
    private int curPlayerEvent = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    /**
     * Binds the views, tints the playing animation and wires clicks. The play area starts
     * INVISIBLE until updateVoicePlayUi decides whether this article has playable audio.
     * setVoiceListener is registered here, so player events reach this page from the start.
     */
    @Override
    protected void initView() {
        titleBarLayout = findViewById(R.id.rl_title);
        webView = findViewById(R.id.webView);
        ImageView iv_back = findViewById(R.id.iv_back);
        ImageView iv_more = findViewById(R.id.iv_more);
        cl_container = findViewById(R.id.cl_bg);
        llPlay = findViewById(R.id.llPlay);
        lottieplaytag = findViewById(R.id.lottieplaytag);
        lottieplaytag.setAnimation("playing_icon_animation.json");
        ColorFilter protype = LottieProperty.COLOR_FILTER;
        // Key path "**" matches every layer, and the callback returns the same color filter for
        // every frame, so the whole animation is drawn in one color.
        lottieplaytag.addValueCallback(new KeyPath("**"), protype, new SimpleLottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                return new SimpleColorFilter(ContextCompat.getColor(llPlay.getContext(), com.ralrobex.player.R.color.color_B71D26));
            }
        });
        lottieplaytag.setRepeatCount(LottieDrawable.INFINITE);
        ivPlayIcon = findViewById(R.id.ivPlayIcon);
        llPlay.setVisibility(View.INVISIBLE);
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        llPlay.setOnClickListener(this);
        setVoiceListener();
    }

    @Override
    protected void initData() {
        ActionBean actionBean = (ActionBean) getExtrasSerializableObject();
        // Without an ActionBean the method returns here, so the WebView is never loaded and no
        // observers or comment sheet are set up.
        if (actionBean == null) {
            return;
        }
        // Params arrive as a JSON string. Keys missing from it leave the matching fields null; an
        // isRecommend of null or "" keeps the default "0".
        jsonObject = JsonUtils.convertJsonToObject(actionBean.paramBean.params, JSONObject.class);
        if (jsonObject.containsKey("IS_MANUAL_DATA_RECOMMEND_PAGE")) {
            isManualDataRecommendPage = jsonObject.getBoolean("IS_MANUAL_DATA_RECOMMEND_PAGE");
        }
        String contentId = jsonObject.getString("content_id");
        String contentType = jsonObject.getString("content_type");
        String topicId = jsonObject.getString("topic_id");
        String channelId = jsonObject.getString("channel_id");
        String parentPageId = jsonObject.getString("parent_page_id");
        String compId = jsonObject.getString("compId");
        String sourcePage = jsonObject.getString("sourcePage");
        String isRecommend = jsonObject.getString("isRecommend");
        mContentId = contentId;
        // Shared static id of the article whose audio belongs to the page on screen. setJSPageData
        // later replaces it with the newsId, and onResume sets it back to mContentId.
        CommonUtil.articleDetailMusicObjectId = contentId;
        mContentType = contentType;
        mTopicId = topicId;
        mChannelId = channelId;
        mParentPageId = parentPageId;
        mCompId = compId;
        mSourcePage = sourcePage;
        fromPage = jsonObject.getString("jump_from_page");
        if (!TextUtils.isEmpty(isRecommend)) mIsRecommend = isRecommend;
        // initWebView runs after the fields are filled because MainJavascriptInterface receives
        // mContentId. initComment builds the sheetDialog that the comment callbacks and
        // showCommentDialog rely on.
        initWebView();
        initLiveDataBus();
        initComment();
    }
    /**
     * 初始化评论弹窗
     */
    private void initComment(){
        // Builds the comment bottom sheet once. showCommentDialog fills and shows it, and the
        // CommentViewModel callbacks feed it; its input click listener does nothing here.
        sheetDialog = new CommentSheetDialog(ArticleDetailActivity.this);
        sheetDialog.builder(true);
        //设置弹窗高度
        sheetDialog.setDialogHeight(UiUtils.dp2px(550));
        sheetDialog.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {

            @Override
            public void inputClick() {
            }
        });
    }

    /**
     * Detail results go to H5 with netError "0" and the response on success, or "1" with an empty
     * string on failure. Page data replies carry the callbackId of the JS call that asked for
     * them. requestDetailData uses whatever mContentId holds when this runs.
     */
    @Override
    protected void initViewModel() {
        articleDetailViewModel = new ArticleDetailViewModel();
        articleDetailViewModel.observerDataListener(ArticleDetailActivity.this, new IArticleDetailDataListener() {
            @Override
            public void onGetNewsDetailSuccess(List<NewsDetailBean> newsDetailBeans) {

            }

            @Override
            public void onGetNewsDetailFailed(String msg) {

            }

            @Override
            public void onDetailDataSuccess(String result) {
                sendDataResultToH5("0",result);
            }

            @Override
            public void onDetailDataError(String result) {
               sendDataResultToH5("1","");
            }

            @Override
            public void onPageDataSuccess(String method, String result,String callbackId) {
                sendPageDataToH5("0",result,callbackId);
            }
            @Override
            public void onPageDataError(String errMsg,String callbackId) {
                sendPageDataToH5("1","",callbackId);
            }
        });
        articleDetailViewModel.requestDetailData(mContentId);
        // Comment results go straight to sheetDialog, so it must already have been built by
        // initComment. Submit results call stopLoading before the sheet is updated.
        commentViewModel = getViewModel(CommentViewModel.class);
        commentViewModel.observeCommentListener(this, new ICommentDataNewListener() {
            @Override
            public void onGetCommentListSuccess(CommentListBean commentListBean) {
                sheetDialog.setCommentData(commentListBean);
            }

            @Override
            public void onGetCommentListFail(int errCode, String errMsg) {
                sheetDialog.onGetCommentListFail(errCode,errMsg);
            }

            @Override
            public void onGetSecondCommentListSuccess(int position, CommentListBean mHotCommentListBean) {
                sheetDialog.onGetSecondCommentListSuccess(position,mHotCommentListBean);
            }

            @Override
            public void onGetSecondCommentListFail() {
                sheetDialog.onGetSecondCommentListFail();
            }

            @Override
            public void onSubmitPushCommentSuccess(CommentItem commentItem, int position, String oldCommentId) {
                stopLoading();
                sheetDialog.submitCommentSuccess(commentItem,position,oldCommentId);
            }

            @Override
            public void onSubmitPushCommentFail(int position, String oldCommentId) {
                stopLoading();
                sheetDialog.onSubmitPushCommentFail(position,oldCommentId);
            }

            @Override
            public void delCommentSuccess(int position) {
                sheetDialog.delCommentSuccess(position);
            }

            @Override
            public void delCommentFail(String errMsg) {
                sheetDialog.delCommentFail(errMsg);
            }
        });
    }

    //region webView||WebH5||H5交互
    /**
     * publish live data for bridge
     */
    private void initLiveDataBus() {
        // 分享
        LiveDataBus.getInstance().with("received_js_share_data", JSCallbackBean.class).observe(this, new Observer<JSCallbackBean>() {
            @Override
            public void onChanged(JSCallbackBean jsCallbackBean) {
                try {
                    // Each received_js_* observer converts its JSCallbackBean with WebDataUtils
                    // and this page's content id, then casts the result to the bean type for that
                    // channel. Any conversion or cast failure is caught and printed, so a
                    // malformed message is dropped and does not crash the page.
                    JsShareBean jsShareBean = (JsShareBean) WebDataUtils.converJSCallbackBean(mContentId, jsCallbackBean);
                    onJSShare(jsShareBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //跳转
        LiveDataBus.getInstance().with("received_js_page_data", JSCallbackBean.class).observe(this, new Observer<JSCallbackBean>() {
            @Override
            public void onChanged(JSCallbackBean jsCallbackBean) {
                try {
                    JsPageBean jsPageBean = (JsPageBean) WebDataUtils.converJSCallbackBean(mContentId, jsCallbackBean);
                    setJSPageData(jsPageBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        //视频点击后刷新音频播放状态
        LiveDataBus.getInstance().with("video_click_event", Boolean.class).observe(this, state -> {
            // Re-syncs the play button with the player after a video inside the page is clicked.
            initVoiceShow();
        });
        //保存图片
        LiveDataBus.getInstance().with("received_js_image_data", JSCallbackBean.class).observe(this, new Observer<JSCallbackBean>() {
            @Override
            public void onChanged(JSCallbackBean jsCallbackBean) {
                try {
                    JsImageBean imageBean = (JsImageBean) WebDataUtils.converJSCallbackBean(mContentId, jsCallbackBean);
                    // Saving first asks for storage permission; the image is downloaded only after
                    // the permission is granted.
                    getPermission(imageBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //处理调用app功能
        LiveDataBus.getInstance().with("received_js_call_app_data", JSCallbackBean.class).observe(this,new Observer<JSCallbackBean>() {
            @Override
            public void onChanged(JSCallbackBean jsCallbackBean) {
                try {
                    JsCallAppBean bean=(JsCallAppBean) WebDataUtils.converJSCallbackBean(mContentId,jsCallbackBean);
                    // Hands the H5 request to the view model. Its reply comes back through
                    // onPageDataSuccess or onPageDataError with the same callbackId.
                    setJsCallAppData(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        //通知登入结果
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(this, state -> {
            // Only a successful login (true) is reported, as event "1"; false is ignored.
            if(state){
                jsCall_appNotifyEvent("1");
            }
        });
       // 新增全屏播放监听
        LiveDataBus.getInstance().with("received_js_enter_full_play", JSCallbackBean.class).observe(this, state -> {
            //处理页面是否显示的逻辑
            try {
                // The payload converts to a Boolean: true hides the title bar for full-screen
                // play, and false shows it again.
                Boolean show = (Boolean) WebDataUtils.converJSCallbackBean(mContentId, state);
                titleBarLayout.setVisibility(show?View.GONE:View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //展示评论弹窗
        LiveDataBus.getInstance().with("received_js_show_comment", JSCallbackBean.class).observe(this, new Observer<JSCallbackBean>() {
            @Override
            public void onChanged(JSCallbackBean jsCallbackBean) {
                try {
                    JsCommentBean targetBean = (JsCommentBean) WebDataUtils.converJSCallbackBean(mContentId, jsCallbackBean);
                    //这里直接打开评论页面
                    showCommentDialog(targetBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        //同步H5的收藏状态
        LiveDataBus.getInstance().with("received_js_update_collect_status", JSCallbackBean.class).observe(this, new Observer<JSCallbackBean>() {
            @Override
            public void onChanged(JSCallbackBean jsCallbackBean) {
                try {
                    String targetBean = (String) WebDataUtils.converJSCallbackBean(mContentId, jsCallbackBean);
                    // The payload is a JSON string such as {"contentId":"42","collectStatus":"1"}.
                    // An update for another article is ignored, and any status other than "1"
                    // counts as not collected.
                    org.json.JSONObject mapObject = new org.json.JSONObject(targetBean);
                    String contentId = mapObject.optString("contentId");
                    String status = mapObject.optString("collectStatus");
                    if(!StringUtils.isEqual(mContentId,contentId)) return;
                    if (StringUtils.isEqual("1",status)){
                        hasCollection=1;
                    }else {
                        hasCollection=0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //播放和暂停音频
        LiveDataBus.getInstance().with("received_js_click_voice_icon", JSCallbackBean.class).observe(this, new Observer<JSCallbackBean>() {
            @Override
            public void onChanged(JSCallbackBean jsCallbackBean) {
                // An H5 tap on the voice icon acts like the native play button, including the
                // one-time role guide.
                onVoicePlay();
                dealSecondTipDialog();
            }
        });
        //音效播放导致的播放停止和播放
        LiveDataBus.getInstance().with("audio_frequency", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer musicDisturb) {
                // Code 1 with the floating window visible pauses audio and hides the window with
                // its shown flag cleared. Code 3 with it visible hides it but keeps the flag set.
                // Code 2 shows it again while it is hidden, if music is loaded and the music
                // dialog was not closed. Nothing happens when FloatWindow.get() is null.
                if (FloatWindow.get()!=null) {
                    if (musicDisturb == 1 && FloatWindow.get().isShow()) {
                        PlayerManager.getInstance().pauseAudio();
                        FloatWindow.get().hide();
                        FloatWindow.get().setAudioFloatingIsShow(false);
                    } else if (musicDisturb == 3 && FloatWindow.get().isShow()) {
                        FloatWindow.get().hide();
                        FloatWindow.get().setAudioFloatingIsShow(true);
                    } else {
                        BaseMusicItem musicItem = PlayerManager.getInstance().getCurrentPlayingMusic();
                        if (musicDisturb == 2 && !FloatWindow.get().isShow() && null != musicItem && !VoiceConstants.isCloseMusicDialog) {
                            FloatWindow.get().setAudioFloatingIsShow(true);
                            // Re-runs this page's resume steps, which send event "3" to H5 and
                            // refresh the play button, before the window is shown.
                            ArticleDetailActivity.this.onResume();
                            FloatWindow.get().show();
                        }
                    }
                }
            }
        });
        setNetStateObserver();
    }

    //检测网络变化广播
    protected void setNetStateObserver() {
        // The receiver registered here is unregistered in onDestroy. Each change posted to the
        // LiveDataBus channel below is passed on to H5 as the current network type.
        NetStateChangeReceiver.registerReceiver(this);
        LiveDataBus.getInstance().with("eventbus_action_network_state_change", NetStateMessage.class).observe(this, new Observer<NetStateMessage>() {
            @Override
            public void onChanged(@Nullable NetStateMessage netChangeMessage) {
                Logger.t(TAG).d("Network status" + netChangeMessage.type);
                sendNetStatusChangedDataToH5();
            }
        });
    }

    //处理调用app里面的功能
    private void setJsCallAppData(JsCallAppBean bean){
        if(bean==null)return;
        JSONObject jsonObject=bean.getJsonObject();
        try {
            // Reads method, url and parameters from the H5 payload. Any exception while reading
            // them or issuing the request is caught and printed, and then no reply is sent back to
            // H5.
            String method = jsonObject.getString("method");
            String url=jsonObject.getString("url");
            JSONObject parameters=jsonObject.getJSONObject("parameters");
            articleDetailViewModel.requestPageData(method,url,parameters,bean.getCallbackId());

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //初始化web view
    private void initWebView() {
        // The JS interface is added before loadUrl because WebView injects such objects when the
        // next page loads; without that order the page would not find WebViewJavascriptBridge.
        webView.setGson(new Gson());
        webView.setWebChromeClient(new NBSWebChromeClientProxy() {
            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                // A 1x1 bitmap replaces WebView's default poster image for video elements, so no
                // placeholder graphic shows before playback.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }
        });
        webView.setWebViewClient(new NBSWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // callBackHandler is passed in so messages from the page are handled on the main looper.
        webView.addJavascriptInterface(new MainJavascriptInterface(webView.getCallbacks(), webView, this, mContentId, callBackHandler), "WebViewJavascriptBridge");
        // JSHookAop.loadUrl hands the WebView and URL to the Sensors Data JS bridge hook. The next
        // line performs the actual load of the bundled page.
        JSHookAop.loadUrl(webView, WEB_VIEW_LOCAL_PATH);
        webView.loadUrl(WEB_VIEW_LOCAL_PATH);
    }

    /**
     * Runs on the main looper. A message with arg1 110 and a non-null obj pauses any audio the app
     * is playing, so H5 audio and app audio do not overlap. Other messages only pass through the
     * instrumentation calls.
     */
    public Handler callBackHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // obj is cast to JSCallbackBean only when present; nothing beyond that null check is
            // read from it.
            JSCallbackBean messageBean = null;
            if (msg != null && msg.obj != null) {
                messageBean = (JSCallbackBean) msg.obj;
            }
            // H5播放音频时暂停App内正在播放的音频
            if (110 == msg.arg1 && messageBean != null) {
                if (PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().pauseAudio();
                }
                Logger.t(TAG).d("voicePlay========>H5播放音频");
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Starts playback when a Voice_Handler message arrives, unless the activity is finishing.
     * onDestroy removes pending messages of this kind.
     */
    private BaseHandler mHandler = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Voice_Handler) {
                if (!isFinishing()) {
                    PlayerManager.getInstance().playAudio();
                }
            }
        }
    };


    /**
     * 通知H5事件
     *
     * @param event 事件类型
     */
    public void jsCall_appNotifyEvent(String event) {
        // Sends {"event": event} to the page's jsCall_appNotifyEvent handler. In this class, event
        // is "1" after login, "2" on pause, "3" on resume and "5" when playback starts or is about
        // to start. It does nothing before initView has found the WebView.
        if (webView == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("event", event);
        try {
            webView.callHandler("jsCall_appNotifyEvent", jsonObject.toString(), new OnBridgeCallback() {
                @Override
                public void onCallBack(String data) {
                    Logger.t(TAG).d("jsCall_appNotifyEvent====>" + data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享
    private void onJSShare(JsShareBean bean) {
        // The H5 platform code picks the path. "6" opens the system chooser with only the page URL
        // as plain text. "7" shows the multi-platform dialog. "9" opens this page's own share
        // dialog with collection. Any other code shares straight to the single platform that
        // getShareType returns.
        ShareBean shareBean = new ShareBean();
        // Type 1 maps to content type "1"; every other type becomes "5".
        shareBean.setContentType(bean.getType()==1?"1":"5");
        shareBean.setTitle(bean.getTitle());
        shareBean.setDescription(bean.getDescription());
        shareBean.setImageUrl(bean.getImageUrl());
        shareBean.setShareUrl(bean.getWebpageUrl());
        if (bean.getSharePlatform().equals("6")){
            String url = bean.getWebpageUrl();
            // Without a URL there is nothing to send, so a toast is shown and the chooser is not
            // opened.
            if (StringUtils.isEmpty(url)){
                ToastNightUtil.showShort(AppContext.getContext().getString(R.string.share_miss_data));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,url);
            startActivity(Intent.createChooser(intent, AppContext.getContext().getString(R.string.share_title)));
        }else if (bean.getSharePlatform().equals("7")){
            final ShareDialogTools shareDialogTools = new ShareDialogTools(this);
            shareDialogTools.showDialog(shareBean,new ShareResultCallBack(){

                @Override
                public void onComplete(String platformCode, String platformName) {

                }

                @Override
                public void onError(String platformCode, String platformName) {

                }

                @Override
                public void onCancel(String platformCode, String platformName) {

                }

                @Override
                public void onWhichClick(String platformCode, String platformName) {

                }
            },null);
        }else if (bean.getSharePlatform().equals("9")){
            onShareDialog(true);
        }else {
            // Only onError reports back to the user, as a toast with the platform's message.
            final ShareSingleTools shareSingleTools = new ShareSingleTools(this);
            shareSingleTools.sharePlate(shareBean, new ShareSingleCallBack() {
                @Override
                public void onComplete(String platformCode, String platformName) {

                }

                @Override
                public void onError(String platformCode, String msg) {
                    ToastNightUtil.showShort(msg);
                }

                @Override
                public void onCancel(String platformCode, String platformName) {

                }

                @Override
                public void onWhichClick(String platformCode) {
                }
            },getShareType(bean));
        }
    }

    /**
     * Maps H5 platform codes to share tool types: "1"→1, "2"→6, "3"→7, "4"→12, "5"→4. Any other
     * code, including null, gives 0.
     */
    public int getShareType(JsShareBean bean){
        String platform = bean.getSharePlatform();
        int shareType=0;
        if ("1".equals(platform)) shareType=1;
        else if("2".equals(platform)) shareType=6;
        else if("3".equals(platform)) shareType=7;
        else if("4".equals(platform)) shareType=12;
        else if("5".equals(platform)) shareType=4;
        return shareType;
    }

    private void handlerPopUps() {
        // Needs newsDetailBean. PopUpsUtils uses its popup flag and list for "popup_page" to
        // decide whether a popup shows, and a null result means none.
        if(newsDetailBean==null) return;
        PopUpsBean popUpsBean= PopUpsUtils.handlerPopUps(newsDetailBean.isHasPopUp(), newsDetailBean.getPopUps(),"popup_page");
        if (popUpsBean==null){
            return;
        }
        showEasterEggsDialog(popUpsBean);
    }

    PopUpsBean showPopUpsBean;
    private void showEasterEggsDialog(PopUpsBean popUpsBean){
        // A popup with the same id that is already showing is not opened again. A different popup
        // replaces the stored reference and dialog.
        if(showPopUpsBean !=null && eggdialog!=null&&eggdialog.isShowing()&& showPopUpsBean.getId().equals(popUpsBean.getId())){
            return;
        }
        PageBean pageBean=new PageBean();
        pageBean.setName("article_detail_page");
        pageBean.setId("article_detail_page");
        // Exposure is tracked with 0 and the jump with 1, both against the article_detail_page
        // page bean.
        AdvsTrack.easterEggsContentTrack(0,pageBean,popUpsBean);
        showPopUpsBean=popUpsBean;
        // Constants.isShowingEasterEggs is a shared flag that stays true while the dialog is up;
        // onClose and onJump both clear it.
        Constants.isShowingEasterEggs=true;
        eggdialog=PopUpsUtils.showEasterEggsDialog(ArticleDetailActivity.this, popUpsBean, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onClose() {
                Constants.isShowingEasterEggs=false;
            }

            @Override
            public void onJump() {
                Constants.isShowingEasterEggs=false;
                AdvsTrack.easterEggsContentTrack(1,pageBean,popUpsBean);
                PopUpsUtils.easterEggsDialogJump(popUpsBean);
            }
        });
    }

    private void getPermission(JsImageBean imageBean) {
        if (imageBean == null) {
            return;
        }
        // The image URL from H5 is downloaded only inside granted(); a refusal does nothing.
        PermissionsUtils.getSDPermission(this, ResUtils.getString(R.string.storage_access_photo_album), new IPmsCallBack() {
            @Override
            public void granted() {
                saveImage(imageBean.getContent());
            }

            @Override
            public void notGranted() {

            }

        });
    }

    //保存图片
    private void saveImage(final String path) {
        // The download runs on its own thread. Its callbacks post the toasts through runOnUiThread
        // so the toasts are shown on the main thread.
        ImageDownloadThread imageDownloadThread = new ImageDownloadThread(ArticleDetailActivity.this,
                path, new ImageDownloadThread.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess() {
                runOnUiThread(()-> ToastNightUtil.showShort(R.string.picture_saved));
            }

            @Override
            public void onDownLoadFailed() {
                runOnUiThread(()-> ToastNightUtil.showShort(R.string.picture_save_failed));
            }
        });
        imageDownloadThread.start();
    }
    //endregion
    //处理音频稿件布局
    private void dealVoiceData(){
        // Reads the audio list and newsId from the last page data. isShowVoicer is true only for
        // more than one audio entry, so two voicers give true and one track gives false. Without
        // page data the flag keeps its previous value. The first guide may be shown afterwards.
        List<AudioInfo> audioList=null;
        if(mJsPageBean!=null){
            audioList=mJsPageBean.getDataJsonObject().getAudioList();
            mNewsId = mJsPageBean.getDataJsonObject().getNewsId();
            isShowVoicer=audioList!=null &&audioList.size()>1;
        }
        dealFirstTipDialog();
    }

    private void dealFirstTipDialog(){
        // Shown only while the stored voice tip is 0. The value is saved as 1 right after, so
        // later calls skip the guide while it stays 1.
        if(isShowVoicer &&SpUtils.getVoiceTip()==0){
            TextGuideDialog textGuideDialog=new TextGuideDialog(ArticleDetailActivity.this,SpUtils.getVoiceTip());
            textGuideDialog.show();
            SpUtils.saveVoiceTip(1);
            // cl_container serves as a backdrop while the guide is up and is hidden again when the
            // guide is dismissed.
            cl_container.setVisibility(View.VISIBLE);
            textGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cl_container.setVisibility(View.GONE);
                }
            });
            textGuideDialog.setVoiceClickListener(new TextGuideDialog.OnVoiceClickListener() {
                @Override
                public void click() {
                    // Tapping voice inside the guide starts or toggles playback the same way the
                    // play button does.
                    onVoicePlay();
                }
            });
        }
    }

    private void dealSecondTipDialog(){
        // Uses the same show-once pattern as the first guide, keyed on the voice role tip and
        // built with 1 as its second argument. A play tap triggers it, not page data.
        if(isShowVoicer &&SpUtils.getVoiceRoleTip()==0){
            Dialog textGuideDialog = new TextGuideDialog(ArticleDetailActivity.this,1);
            textGuideDialog.show();
            SpUtils.saveVoiceRoleTip(1);
            cl_container.setVisibility(View.VISIBLE);
            textGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cl_container.setVisibility(View.GONE);
                }
            });
        }

    }
    //WebH5 发送数据
    //发送内容数据到H5
    private void sendDataResultToH5(String netError,String data) {
        // Wraps the detail result for jsCall_receiveAppData with dataSource "2" and the routing
        // params. parentPageId is sent only when it equals "10101"; otherwise the field stays null
        // and Gson leaves it out of the JSON.
        final ContentInfo contentInfo = new ContentInfo();
        contentInfo.dataSource = "2";
        ContentInfo.DataJson dataJson = new ContentInfo.DataJson();
        dataJson.isRecommend = mIsRecommend;
        dataJson.contentId = mContentId;
        dataJson.contentType = mContentType;
        dataJson.sourcePage = mSourcePage;
        dataJson.topicId = mTopicId;
        dataJson.channelId = mChannelId;
        if("10101".equals(mParentPageId)){
            dataJson.parentPageId = mParentPageId;
        }
        dataJson.compId = mCompId;
        dataJson.netError=netError;
        dataJson.responseMap = data;
        // Copied from the shared Constants value when the message is built, so H5 sees the current
        // setting.
        dataJson.relatRecAreaShow = Constants.relatRecAreaShow;
        contentInfo.dataJson = dataJson;

        String contentJson = new Gson().toJson(contentInfo);
        webView.callHandler("jsCall_receiveAppData", contentJson, new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * 发送数据给H5
     * @param netError 0成功
     * @param data
     * @param callbackId
     */
    private void sendPageDataToH5(String netError,String data,String callbackId){

        // Only netError and responseMap are set, so Gson's default null handling produces those
        // two keys plus relatRecAreaShow as 0. sendResponse delivers the JSON to the JS callback
        // named by callbackId.
        ContentInfo.DataJson dataJson=new ContentInfo.DataJson();
        dataJson.netError=netError;
        dataJson.responseMap=data;
        String s = new Gson().toJson(dataJson);
        webView.sendResponse(s,callbackId);
    }

    /**
     * Last page data whose dataSource was "1". Voice, share and tracking features return early
     * while it is null.
     */
    JsPageBean mJsPageBean;
    /**
     * 处理H5传来的页面数据
     */
    private void setJSPageData(JsPageBean bean) {
        if (bean == null) {
            return;
        }
        // dataSource "1" is page data for this article, "2" asks to open another article, and "3"
        // opens the native image slide page with the image list.
        String dataSource = bean.getDataSource();
        if (StringUtils.isEqual("1", dataSource)) {
            // Each page-data message adds one to the shared browse counter. Exposure for the
            // previous page data is reported before startTime is reset and before mJsPageBean is
            // replaced, so the duration goes to the previous data.
            Constants.articleBrowseNumber++;
            //埋点曝光时长
            channelExposureTrack();
            //记录开始时间
            startTime=System.currentTimeMillis();

            mJsPageBean=bean;
            JsPageBean.DataJsonObject object = bean.getDataJsonObject();
            if (object != null) {
                String gotoData = GsonUtils.objectToJson(object);
                try {
                    // Blank JSON stops here, after mJsPageBean has already been replaced.
                    if (StringUtils.isBlank(gotoData)) {
                        return;
                    }
                    org.json.JSONObject jsonObject1 = new org.json.JSONObject(gotoData);
                    String string = jsonObject1.optString("appstyle");
                    // The data object is converted to JSON and read back as NewsDetailBean.
                    // appstyle is read as text and parsed with Integer.valueOf, so a missing or
                    // non-numeric value throws. The catch then skips the play button, share and
                    // history steps; popups have already been handled.
                    newsDetailBean = GsonUtils.fromJson(gotoData, NewsDetailBean.class);
                    //处理弹出框内容
                    handlerPopUps();
                    newsDetailBean.setAppStyle(Integer.valueOf(string));
                    //先显示播放
                    updateVoicePlayUi(!PlayerManager.getInstance().isPlaying());
                    //处理分享信息
                    transparentBean = new TransparentBean();
                    ShareUtils.setTransparentBean(transparentBean,newsDetailBean);
                    //点击稿件存储到历史记录
                    if (!TextUtils.equals("2",mSourcePage))HistoryDataHelper.getInstance().addHistoryForVideo(newsDetailBean);
                    // From here on the shared music object id holds the newsId instead of the
                    // routed content id.
                    CommonUtil.articleDetailMusicObjectId =  newsDetailBean.getNewsId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if (StringUtils.isEqual("2", dataSource)) {
            jumpToNewArticle(bean);
        }
        //原生页面跳转
        if (StringUtils.isEqual("3", dataSource)) {
            ProcessUtils.goToImageSlidePage(bean.getImgListData());
        }
    }

    /**
     * Reports whole seconds since startTime: 4500 ms gives 4, while 800 ms gives 0 and nothing is
     * sent. It is called from onStop and before new page data replaces mJsPageBean. onResume and
     * setJSPageData reset startTime.
     */
    private void channelExposureTrack() {
        if(mJsPageBean==null)return;
        JsPageBean.DataJsonObject object = mJsPageBean.getDataJsonObject();
        if (object==null)return;
        long startTimer = System.currentTimeMillis()-startTime;
        duration =(int) startTimer/1000;
        if (duration>0){
            TrackContentBean trackContentBean=getTrackContentBean(object);
            trackContentBean.setDuration(duration);
            CommonTrack.getInstance().channelExposure2Track(trackContentBean);
        }

    }
    /**
     * Builds the tracking bean from H5 page data for the share, collect, voice and exposure
     * tracks, with fixed page name and id.
     */
    private TrackContentBean getTrackContentBean(JsPageBean.DataJsonObject object){
        TrackContentBean trackContentBean=new TrackContentBean();
        trackContentBean.setPage_name("article_detail_page");
        trackContentBean.setPage_id("article_detail_page");
        trackContentBean.setParent_page_id(mParentPageId);
        trackContentBean.setContent_id(object.getNewsId());
        trackContentBean.setContent_type(object.getNewsType());
        trackContentBean.setContent_name(object.getNewsTitle());
        trackContentBean.setContent_style(object.getAppStyle());
        return trackContentBean;
    }

    /**
     * 跳转到新的新闻详情页面
     */
    private void jumpToNewArticle(JsPageBean bean) {
        // Opens another detail page for the newsId in the H5 message. A missing data object throws
        // and is caught, so nothing opens.
        if (bean==null) return;
        ContentBean contentBean = new ContentBean();
        try {
            JsPageBean.DataJsonObject object = bean.getDataJsonObject();
            contentBean.setObjectId(object.getNewsId());
            contentBean.setIsRecommend(object.getIsRecommend());
            ProcessUtils.goToArticleDetailPage(contentBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改播放的状态
     * @param isPause 如果是暂停的话则展示播放图标
     */
    private void updateVoicePlayUi(boolean isPause){
        // Needs newsDetailBean. It first refreshes the voice data and the first guide. It then
        // hides the play button unless the news type is "8" and the audio list is non-empty.
        if(newsDetailBean ==null)return;
        dealVoiceData();
        if(!StringUtils.isEqual("8", newsDetailBean.getNewsType())){
            llPlay.setVisibility(View.GONE);
            return;
        }
        if(ArrayUtils.isEmpty(newsDetailBean.getAudioList())){
            llPlay.setVisibility(View.GONE);
            return;
        }
        // currentAudioBean is chosen fresh on each call: the only entry if there is one, else the
        // entry whose voicer equals the saved default voicer, else the first entry. With entries
        // voiced "a" and "b" and default "b", the second is chosen; with no default set, the first
        // is used.
        currentAudioBean=null;
        List<AudioInfo> audioList = newsDetailBean.getAudioList();
        if(audioList.size()==1)currentAudioBean=audioList.get(0);
        else {
            //默认展示
            String voiceDefaultPerson = SpUtils.getVoiceDefaultPerson();
            for(int i=0;i<audioList.size();i++){
                AudioInfo audioInfo = audioList.get(i);
                //获取默认的数据
                if(audioInfo!=null&&StringUtils.isNotBlank(voiceDefaultPerson)&& StringUtils.isEqual(audioInfo.getVoicer(),voiceDefaultPerson)){
                    currentAudioBean = audioInfo;
                    break;
                }
            }
        }
        if(currentAudioBean==null && CommonUtil.isNotEmpty(audioList))
            currentAudioBean=audioList.get(0);
        String audioUrl="";
        // A chosen entry with no URL hides the button, and audioUrl stays empty for the comparison
        // below.
        if(currentAudioBean==null||StringUtils.isBlank(currentAudioBean.getAudioUrl())){
            llPlay.setVisibility(View.GONE);
        }else{
            audioUrl=currentAudioBean.getAudioUrl();
            llPlay.setVisibility(View.VISIBLE);
        }
        // When not paused, the animated icon shows only if the player's current item is this
        // article with the same URL. Otherwise, and always when paused, the static play icon is
        // shown and event "18" is sent with the news id.
        if(!isPause){
            VoicePlayerBean currentPlayingMusic = PlayerManager.getInstance().getCurrentPlayingMusic();
            if ( currentPlayingMusic!=null ) {
                if(currentPlayingMusic.isSameObject(getArticelContentId(),audioUrl)){
                    ivPlayIcon.setVisibility(View.INVISIBLE);
                    lottieplaytag.setVisibility(View.VISIBLE);
                    lottieplaytag.playAnimation();
                    // Sends "17" with the news id through JSBridgeUtils, then "5" through the
                    // plain notify path.
                    voicePlayNotifyEvent("17");
                    jsCall_appNotifyEvent("5");
                    // Takes the channel id from the playing item; createSingleMusicAlbum later
                    // builds its channel info from mChannelId.
                    if (currentPlayingMusic.contentBean!=null && currentPlayingMusic.contentBean.getChannelInfoBean()!=null)
                        mChannelId = currentPlayingMusic.contentBean.getChannelInfoBean().getChannelId();
                }else {
                    if (lottieplaytag.isAnimating()) {
                        lottieplaytag.pauseAnimation();
                    }
                    lottieplaytag.setVisibility(View.INVISIBLE);
                    ivPlayIcon.setVisibility(View.VISIBLE);
                    ivPlayIcon.setImageResource(R.drawable.ic_voice_play);
                    voicePlayNotifyEvent("18");
                }
            }else {
                if (lottieplaytag.isAnimating()) {
                    lottieplaytag.pauseAnimation();
                }
                lottieplaytag.setVisibility(View.INVISIBLE);
                ivPlayIcon.setVisibility(View.VISIBLE);
                ivPlayIcon.setImageResource(R.drawable.ic_voice_play);
                voicePlayNotifyEvent("18");
            }
        }else {
            if (lottieplaytag.isAnimating()) {
                lottieplaytag.pauseAnimation();
            }
            lottieplaytag.setVisibility(View.INVISIBLE);
            ivPlayIcon.setVisibility(View.VISIBLE);
            ivPlayIcon.setImageResource(R.drawable.ic_voice_play);
            voicePlayNotifyEvent("18");
        }
    }

    /**
     * A lighter refresh, used after a video click. It compares only mNewsId with the playing
     * item's object id, not the URL, and sends no "17" or "18" events.
     */
    private void initVoiceShow(){
        if (PlayerManager.getInstance().isPlaying()) {
            BaseMusicItem currentPlayingMusic = PlayerManager.getInstance().getCurrentPlayingMusic();
            if (null != currentPlayingMusic && StringUtils.isNotBlank(mNewsId) && mNewsId.equals(currentPlayingMusic.getObjectId())) {
                ivPlayIcon.setVisibility(View.INVISIBLE);
                lottieplaytag.setVisibility(View.VISIBLE);
                lottieplaytag.playAnimation();
                jsCall_appNotifyEvent("5");
                Logger.t(TAG).d("voicePlay========>APP播放音频");
            } else {
                if (lottieplaytag.isAnimating()) {
                    lottieplaytag.pauseAnimation();
                }
                lottieplaytag.setVisibility(View.INVISIBLE);
                ivPlayIcon.setVisibility(View.VISIBLE);
                ivPlayIcon.setImageResource(R.drawable.ic_voice_play);
            }
        }else {
            if (lottieplaytag.isAnimating()) {
                lottieplaytag.pauseAnimation();
            }
            lottieplaytag.setVisibility(View.INVISIBLE);
            ivPlayIcon.setVisibility(View.VISIBLE);
            ivPlayIcon.setImageResource(R.drawable.ic_voice_play);
        }
    }

    /**
     * Event 2 refreshes the button from the player's paused state, but it is skipped when the
     * previous event was 2 or 3. Event 3 refreshes the button from its toPause flag. Events 3 then
     * 2 handle only the 3, while 1 then 2 handles the 2. Every event, handled or not, becomes
     * curPlayerEvent.
     */
    private void setVoiceListener() {
        try {
            PlayerManager.getInstance().getDispatcher().output(this, playerEvent -> {
                switch (playerEvent.eventId) {
                    case 2:

                        if(curPlayerEvent!= 3 && curPlayerEvent!= 2){
                            boolean pause=PlayerManager.getInstance().isPaused();
                            // Event "5" goes to H5 only when the refresh is for a playing state.
                            if(!pause) jsCall_appNotifyEvent("5");
                            updateVoicePlayUi(pause);
                        }
                        break;
                    case 3:
                        if (!playerEvent.toPause) {
                            jsCall_appNotifyEvent("5");
                        }
                        updateVoicePlayUi(playerEvent.toPause);
                        break;
                    default:
                        break;
                }
                curPlayerEvent = playerEvent.eventId;
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Needs page data and a chosen audio URL. If the player's current item is this article with
     * the same URL, it toggles: pause when playing, otherwise resume. Resuming reloads the album
     * if the floating window exists but is hidden. Any other current item, or none, loads a new
     * album.
     */
    private void onVoicePlay(){
        if(mJsPageBean==null||mJsPageBean.getDataJsonObject()==null) return;
        if (currentAudioBean==null||StringUtils.isBlank(currentAudioBean.getAudioUrl())) return;
        if(PlayerManager.getInstance().getCurrentPlayingMusic()!=null && PlayerManager.getInstance().getCurrentPlayingMusic().isSameObject(getArticelContentId(), currentAudioBean.getAudioUrl()) && PlayerManager.getInstance().getCurrentPlayingMusic().getUrl().equals(currentAudioBean.getAudioUrl())){
                if(PlayerManager.getInstance().isPlaying()){
                    PlayerManager.getInstance().pauseAudio();
                }else {
                    jsCall_appNotifyEvent("5");
                    if(null != FloatWindow.get()&&!FloatWindow.get().isShow()) setNewMusicAlbumToPlay();
                    else PlayerManager.getInstance().playAudio();
                }
        }else {
            jsCall_appNotifyEvent("5");
            setNewMusicAlbumToPlay();
        }
    }

    /**
     * 判断是否需要去音频合集抓取已存在的数据用于播放
     * @return
     */
    private boolean needCheckPrePlayList() {
        // True when the previous album came from an H5 topic, whatever the entry page. Otherwise
        // entry from the history, collect, search or push news pages gives false, and anything
        // else, including a null fromPage, gives true.
        MusicAlbum preMusicAlbum = PlayerManager.getInstance().getPreAlbumMusic();
        if ( preMusicAlbum!=null &&  DataSourceScene.H5TOPIC == preMusicAlbum.getDataSourceScene() ) {
            // H5专题页播放，用于播放新闻详情页音频
            return true;
        }
        if (StringUtils.isNotBlank(fromPage) && ("history_page".equals(fromPage) || "collect_page".equals(fromPage)
                || "search_page".equals(fromPage) ||"push_news_page".equals(fromPage))) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * 开始播放音频
     */
    private void setNewMusicAlbumToPlay(){
        // When reuse is allowed and this article is in the previous album, that album is reloaded
        // at the article's position with the chosen voice URL. Otherwise a one-item album is built
        // and loaded at 0. setRefreshCnt(1) comes before every load, and the floating window is
        // forced visible afterwards.
        MusicAlbum newMusicAlbum;
        if (needCheckPrePlayList()) {
            int pos = checkIsInPrePlayList();
            if ( -1 != pos ) {
                MusicAlbum musicAlbum = PlayerManager.getInstance().getPreAlbumMusic();
                if (musicAlbum!=null) {
                    // Manual recommend pages re-key the reused album under TOPNEWSRECOMMEND and
                    // keep its page id.
                    if(isManualDataRecommendPage){
                        musicAlbum.setUniqueIDWithPageId(DataSourceScene.TOPNEWSRECOMMEND,musicAlbum.pageId);
                    }
                    musicAlbum.getMusics().get(pos).setUrl(currentAudioBean.getAudioUrl());
                    PlayerManager.getInstance().setRefreshCnt(1);
                    PlayerManager.getInstance().loadAlbum(musicAlbum, pos);
                }
            } else {
                newMusicAlbum = createSingleMusicAlbum();
                PlayerManager.getInstance().setRefreshCnt(1);
                PlayerManager.getInstance().loadAlbum(newMusicAlbum,0);
            }
        }else{
            newMusicAlbum = createSingleMusicAlbum();
            PlayerManager.getInstance().setRefreshCnt(1);
            PlayerManager.getInstance().loadAlbum(newMusicAlbum,0);
        }
        // 设置完音频数据后强制展示悬浮窗
        if(null != FloatWindow.get()) FloatWindow.get().forceShow(this);
    }

    /**
     * 判断列表中是否存在当前条目
     * @return
     */
    private int checkIsInPrePlayList() {
        // Returns the position of the entry whose object id equals this article's id. It returns
        // -1 when there is no previous album, the album is empty or nothing matches. Null entries
        // are skipped without advancing the counter. Each non-null entry is cast to
        // VoicePlayerBean.
        BaseAlbumItem albumItem = PlayerManager.getInstance().getPreAlbumMusic();
        int indexVoice = -1;

        if (albumItem!=null) {
            List<?> musics = albumItem.getMusics();
            if (ArrayUtils.isNotEmpty(musics)) {
                for (Object music : musics) {
                    VoicePlayerBean item = (VoicePlayerBean) music;
                    if (item==null) {
                        continue;
                    }
                    indexVoice++;
                    if (getArticelContentId().equals(item.getObjectId()))
                        return indexVoice;
                }
            }
        }
        return -1;
    }

    /**
     * Builds a one-track album for this article. It needs newsDetailBean, which is set whenever
     * currentAudioBean is set. The channel id is used when present, otherwise the topic id.
     */
    private MusicAlbum createSingleMusicAlbum() {
        String voicePerson = SpUtils.getVoiceDefaultPerson();
        ContentBean dateBean = new ContentBean();
        //设置频道或专题信息
        if (mChannelId != null) {
            ChannelInfoBean channelInfoBean = new ChannelInfoBean();
            channelInfoBean.setChannelId(mChannelId);
            dateBean.setChannelInfoBean(channelInfoBean);
        } else if (mTopicId != null) {
            TopicInfoBean topicInfoBean = new TopicInfoBean();
            topicInfoBean.setTopicId(mTopicId);
            dateBean.setTopicInfoBean(topicInfoBean);
        }
        dateBean.setObjectId(mContentId);
        dateBean.setObjectType("8");
        dateBean.setNewsTitle(newsDetailBean.getNewsTitle());
        dateBean.setCompId(mCompId);

        VoicePlayerBean musicItem = new VoicePlayerBean();
        musicItem.contentBean = dateBean;
        musicItem.setType(7);
        musicItem.objectType = "8";
        musicItem.setObjectId(mContentId);
        musicItem.setContentType(mContentType);
        musicItem.setTopicId(mTopicId);
        musicItem.setChannelId(mChannelId);
        musicItem.setCompId(mCompId);
        musicItem.setFromPage(fromPage);
        //埋点所需字段
        musicItem.pageName = "article_detail_page";
        musicItem.pageId = "article_detail_page";

        musicItem.setTitle(newsDetailBean.getNewsTitle());

        //增加声音数据的处理
        List<AudioInfo> audioList = newsDetailBean.getAudioList();
        // One audio entry is used directly. With several entries, only the one matching the saved
        // default voicer is applied; when none matches, no voice info or URL is set here.
        if(audioList!=null&&!audioList.isEmpty()){
            if(audioList.size()==1) {
                musicItem.setVoiceInfo(audioList.get(0), newsDetailBean.getPublishTime());
                musicItem.setUrl(audioList.get(0).getAudioUrl());
            } else {
                for(int i=0;i<audioList.size();i++){
                    AudioInfo audioInfo=audioList.get(i);
                    if(audioInfo!=null&&StringUtils.isNotBlank(voicePerson)&& StringUtils.isEqual(audioInfo.getVoicer(),voicePerson)){
                        musicItem.setVoiceInfo(audioInfo,newsDetailBean.getPublishTime());
                        musicItem.setUrl(audioInfo.getAudioUrl());
                        musicItem.setVoicer(voicePerson);
                        break;
                    }
                }
            }
        }

        musicItem.setNewsDetailBean(newsDetailBean);

        MusicAlbum musicAlbum = new MusicAlbum(musicItem);

        musicAlbum.setAlbumId(mContentId);
        musicAlbum.entryContentId = mContentId;

        // Albums opened from outside the app, with fromPage "APP_FROM_OUT", get a refresh time and
        // the channel strategy below.
        if (newsDetailBean!=null && isFromAppOutGoto()) {
            musicAlbum.refreshTime = System.currentTimeMillis();
            setMusicAlbumStrategy(musicAlbum);
        }
        return musicAlbum;
    }

    private boolean isFromAppOutGoto() {
        return "APP_FROM_OUT".equals(fromPage);
    }
    /**
     * Picks the channel with the smallest sortValue; on a tie the later channel wins because >=
     * returns channel2, so sortValues 3, 1, 1 pick the third. Manual recommend pages use
     * TOPNEWSRECOMMEND, strategy "2" uses CHANNEL and any other strategy uses RECOMMEND, each with
     * the chosen channel's page id.
     */
    private void setMusicAlbumStrategy(MusicAlbum musicAlbum) {
        Collection<MainChannel> mainChannels = newsDetailBean.getChannelList();
        if (mainChannels!=null){
            mainChannels.stream()
                    .reduce((channel1, channel2) -> {
                        return channel1.sortValue >= channel2.sortValue ? channel2 : channel1;
                    })
                    .ifPresent(mainChannel -> {
                        musicAlbum.pageId = "article_detail_page";
                        musicAlbum.pageName = "article_detail_page";
                        musicAlbum.channelInfoBean = mainChannel.getChannelInfoBean();

                        String chennelStrategy = mainChannel.channelStrategy;
                        if (isManualDataRecommendPage) {
                            musicAlbum.setUniqueIDWithPageId(DataSourceScene.TOPNEWSRECOMMEND,mainChannel.getPageId());
                        }else
                            if ("2".equals(chennelStrategy)) {
                                musicAlbum.setUniqueIDWithPageId(DataSourceScene.CHANNEL,mainChannel.getPageId());
                            } else{
                                musicAlbum.setUniqueIDWithPageId(DataSourceScene.RECOMMEND,mainChannel.getPageId());
                            }
                    });
        }
    }

    private String getArticelContentId(){
        // Prefers the newsId from page data and falls back to the routed content id before page
        // data arrives.
        if (newsDetailBean!=null) return newsDetailBean.getNewsId();
       return mContentId;
    }

    //分享弹窗
    private void onShareDialog(boolean isNeedQueryStatus) {
        // isNeedQueryStatus is true for the H5 share request with platform "9" and false for the
        // more button.
        if(mJsPageBean==null) return;
        JsPageBean.DataJsonObject object = mJsPageBean.getDataJsonObject();
        if (object == null) return;
        TrackContentBean trackBean = getTrackContentBean(object);
        CommonTrack.getInstance().shareClickTrack(trackBean);
        ShareInfo shareInfo=object.getShareInfo();
        ShareBean shareBean=new ShareBean();
        // The share type lists depend on both inputs. With share info the list is {2,10,11,13} or
        // {2}. Without it the full list is used, with 13 added only when isNeedQueryStatus is
        // true.
        Integer[] shareTypes=null;
        if(shareInfo!=null){
            shareBean.setContentType(object.getNewsType());
            shareBean.setTitle(shareInfo.getShareTitle());
            shareBean.setDescription(shareInfo.getShareSummary());
            shareBean.setImageUrl(shareInfo.getShareCoverUrl());
            shareBean.setShareUrl(shareInfo.getShareUrl());
            if (isNeedQueryStatus){
                shareTypes=new Integer[]{2, 10, 11, 13};
            }else {
                shareTypes = new Integer[]{2};
            }
        } else {
            if (isNeedQueryStatus){
                shareTypes = new Integer[]{1, 6, 4, 7, 12, 10, 11, 2, 13};
            }else {
                shareTypes = new Integer[]{1, 6, 4, 7, 12, 10, 11, 2};
            }
        }
        // The more-button path turns off status querying and gives the dialog the content id, type
        // and current hasCollection.
        if (!isNeedQueryStatus) {
            shareBean.setNeedQueryStatus(false);
            shareBean.setContentType(object.getNewsType());
            shareBean.setContentId(mContentId);
            shareBean.setHasCollection(hasCollection);
        }
        new ShareDialogTools(this).showDialog(shareBean, new ShareResultCallBack(){
            @Override
            public void onComplete(String platformCode, String platformName) {
                // Completing platform "13" flips hasCollection, so 0 becomes 1. Every completion
                // then sends event "15" with the current collectStatus so H5 stays in sync.
                if (StringUtils.isEqual("13",platformCode)) {
                    hasCollection = (hasCollection==0)?1:0;
                }
                ToastNightUtil.showShort(platformName);
                //通知H5收藏状态
                JSONObject valueJson = new JSONObject();
                valueJson.put("event", "15");
                valueJson.put("contentId", mContentId);
                valueJson.put("collectStatus", hasCollection+"");
                JSBridgeUtils.jsCall_appNotifyEvent(webView, valueJson);
            }

            @Override
            public void onError(String platformCode, String platformName) {
                ToastNightUtil.showShort(platformName);
            }

            @Override
            public void onCancel(String platformCode, String platformName) {}
            @Override
            public void onWhichClick(String platformCode, String platformName) {
                // A "collection" click named "-1" is not tracked. Other clicks are tracked as
                // collect or as share with the platform code.
                if (platformCode.equals("collection")) {
                    if ("-1".equals(platformName)) return;
                    trackBean.setBhv_type("collect");
                    trackBean.setBhv_value("1");
                    CommonTrack.getInstance().collectClickTrack(trackBean,platformName);
                } else {
                    trackBean.setBhv_type("share");
                    trackBean.setShare_type(platformCode);
                    CommonTrack.getInstance().shareTypeClickTrack(trackBean);
                }
            }
        }, shareTypes);

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Each exit path, including this fast-click return, calls both instrumentation exits so
        // that every enter is paired with an exit.
        if(FastClickUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.iv_more) {
            // 分享
            onShareDialog(false);
        }else if(i == R.id.llPlay){
            // A play tap toggles audio and may show the role guide. The click is tracked only when
            // page data is present.
            onVoicePlay();
            dealSecondTipDialog();
            if(mJsPageBean==null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            JsPageBean.DataJsonObject object = mJsPageBean.getDataJsonObject();
            if (object == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            TrackContentBean trackContentBean=getTrackContentBean(object);
            CommonTrack.getInstance().voiceBroadcastClickTrack(trackContentBean);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Restores the shared music object id to this page's content id, which setJSPageData may
        // have replaced with the newsId. It also restarts the exposure timer.
        CommonUtil.articleDetailMusicObjectId = mContentId;
        startTime=System.currentTimeMillis();
        // Sends event "3" to H5, then refreshes the play button from the current player state.
        jsCall_appNotifyEvent("3");
        updateVoicePlayUi(!PlayerManager.getInstance().isPlaying());
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        // Sends event "2" to H5 once the base pause has run.
        super.onPause();
        //通知暂停
        jsCall_appNotifyEvent("2");

    }

    @Override
    protected void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // Reports the exposure time since the last resume or page data.
        channelExposureTrack();
        Logger.t(TAG).d("onStop======>");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy======>");
        // Drops pending Voice_Handler messages so playAudio cannot run afterwards, and unregisters
        // the receiver from setNetStateObserver. Event "18" is sent before the WebView is
        // destroyed, while the bridge can still deliver it.
        mHandler.removeMessages(Voice_Handler);
        NetStateChangeReceiver.unRegisterReceiver(this);
        if(webView!=null){
            voicePlayNotifyEvent("18");
            webView.destroy();
        }
    }

    //发送网络状态给h5
    private void sendNetStatusChangedDataToH5() {
        // Sends {"networkStatus": type} from NetworkUtils.getAPNType. If put throws, the empty
        // object is sent instead.
        org.json.JSONObject netJson = new org.json.JSONObject();
        try {
            netJson.put("networkStatus", NetworkUtils.getAPNType(AppContext.getContext()));
        } catch (JSONException e) {
            // ignore
        }
        String dataJson = netJson.toString();
        Logger.t(TAG).d("sendNetStateDataToH5======>data = " + dataJson);
        webView.callHandler("jsCall_appNetworkStatusChangedEvent", dataJson, new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {
                Logger.t(TAG).d("sendNetStateDataToH5======>from js data = " + data);
            }
        });
    }


    private void voicePlayNotifyEvent(String event){
        // Needs both the WebView and newsDetailBean. The event carries the news id so H5 can match
        // it to its article.
        if(webView==null||newsDetailBean==null) return;
        JSONObject valueJson = new JSONObject();
        valueJson.put("event", event);
        valueJson.put("contentId", newsDetailBean.getNewsId());
        JSBridgeUtils.jsCall_appNotifyEvent(webView, valueJson);
    }
    //base方法注入
    @Override
    public void setTopMargin(int top) {

        // Applies the base top margin to the title bar as well, but only once initView has found
        // it.
        super.setTopMargin(top);
        if(this.titleBarLayout!=null){
            ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams)this.titleBarLayout.getLayoutParams();
            layoutParams.topMargin = top;
        }
    }
    /**
     * 显示评论的页面
     */
    public void showCommentDialog(JsCommentBean commentBean) {
        // Before page data arrives, newsDetailBean and transparentBean are still null and are
        // passed to the sheet as null.
        if(commentBean==null) return;
        if(sheetDialog==null) return;
        sheetDialog.setNewsDetailBean(newsDetailBean);
        sheetDialog.setViewModel(commentViewModel);
        sheetDialog.setInitData(transparentBean);
        sheetDialog.setBottomBarTransparentBean(transparentBean);
        sheetDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the gesture for instrumentation, then dispatches normally.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Gson serializes this for jsCall_receiveAppData, so the field names are the JSON keys H5
     * reads; renaming one changes the data the page receives.
     */
    static class ContentInfo {
        String dataSource;
        DataJson dataJson;

        static class DataJson {
            String channelId;
            String contentId;
            String contentType;
            String topicId;
            String isRecommend;
            String sourcePage;
            String parentPageId;
            String compId;
            String netError;
            String responseMap;
            int relatRecAreaShow;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override below wraps the base call in paired begin and end
        // instrumentation calls.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation, then handles it normally.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
