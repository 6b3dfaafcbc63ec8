/*
 * Supplies shared behaviour for activities: status-bar styling, fragment switching inside
 * R.id.main_container, empty and skeleton placeholders, a loading dialog, a bottom share sheet
 * with per-channel sharing and analytics, a bottom login sheet, and control of a floating audio
 * window. setContentView(int) triggers the status-bar setup. onResume rebinds the singleton
 * floating window from SingleFloatManager to the resumed activity, and onPause detaches it again.
 * Playback state lives in the PDAudio singleton rather than in the activity, and its AudioCallback
 * events drive the floating window. Share results reach an optional ShareListener, tagged with
 * channel ids 1 to 5.
 */
package com.fensatro.en.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.floating.audio.AudioCallback;
import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.kernel.floating.audio.SingleFloatManager;
import cn.britenor.kernel.floating.audio.SingleFloatViewManager;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.api.NewsVideoPlayerManager;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.entity.LoginEntity;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.network.CommonUrl;
import com.fensatro.en.news.newsdetail.callback.OnLoginCallback;
import com.fensatro.en.util.AddSensorsDataEvent;
import com.fensatro.en.util.UmengManager;
import com.fensatro.en.view.CustomDialog;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.LProgressDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implements FloatingClickListener to react to taps on the floating audio window and AudioCallback
 * to follow playback. Subclasses customise behaviour by overriding the hooks
 * isNeedBaseStatusColor, isShowAudio, isCurrentAudio and setupViews.
 */
public class BaseActivityNoMVP extends AppCompatActivity implements SingleFloatViewManager.FloatingClickListener, AudioCallback {

    /**
     * Inflated lazily from base_view_stub_empty on the first showNoContentView call. It is null
     * until then, and stays null if the layout has no such stub.
     */
    private View emptyView;

    /**
     * Created by the first showLoadingDialog call and reused afterwards; onDestroy dismisses it if
     * it is still showing.
     */
    private LProgressDialog progressDialog;
    /**
     * Shared by both showSkeletonScreen overloads. Whichever runs first builds it, and later calls
     * to either overload only show it again, so the RecyclerView arguments are ignored once a
     * screen exists.
     */
    private SkeletonScreen commonSkeletonScreen;
    /**
     * Rebuilt on every showLoginDialog call.
     */
    CustomDialog loginDialog;
    /**
     * Null until setUpImmersionBar runs from setContentView(int); blackImmersionBar and
     * resetImmersionBar do nothing before then.
     */
    public ImmersionBar mImmersionBar;
    WeakReference<Activity> weakReference;
    /**
     * Rebuilt by each shareNews call; its click listener dismisses it after any button is tapped.
     */
    protected CustomDialog shareDialog;
    /**
     * Created fresh for each Facebook share and used to register the share dialog's result
     * callback.
     */
    protected CallbackManager facebookCallbackManager;
    protected ShareDialog facebookShareDialog;
    /**
     * Optional receiver of share results and of font-size and collect taps; every use checks it
     * for null.
     */
    private ShareListener shareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weakReference = new WeakReference<Activity>(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the layout-id overload is overridden, so setContentView(View) skips setupViews and
        // leaves mImmersionBar null.
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.d("当前页面", getClass().getName());
        // Umeng page statistics are sent only after the privacy policy has been accepted; onPause
        // checks the same flag, so the resume and pause calls stay paired.
        if (Constant.isAgreePrivacyPolicy) {
            MobclickAgent.onResume(this);
        }
        // The manager is a singleton shared by all activities, so its previous binding and
        // listeners are dropped before it is bound to this activity and shown.
        SingleFloatManager.getInstance().cancel().clearListener().setCallback(this).setActivity(this).show();
        // Pages that return false from isShowAudio pause any playing audio when they come to the
        // front; with the default of true this branch never runs.
        if (!isShowAudio() && isAudioPlaying()) {
            pauseAudio();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Constant.isAgreePrivacyPolicy) {
            MobclickAgent.onPause(this);
        }
        // Detaches this activity from the floating window so a paused page no longer handles its
        // events.
        SingleFloatManager.getInstance().cancel().removeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing loading dialog keeps its window from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called after each setContentView(int); subclasses that override it should call super to keep
     * the status-bar setup.
     */
    protected void setupViews() {
        setUpImmersionBar();
    }

    //配置沉浸式状态栏
    protected void setUpImmersionBar() {
        // The handle is always created, even when the base colouring is skipped, so
        // blackImmersionBar and resetImmersionBar still work.
        mImmersionBar = ImmersionBar.with(this);
        if (isNeedBaseStatusColor()) {
            mImmersionBar.statusBarColor(R.color.base_white);
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.init();
        }
    }

    /**
     * Subclasses return false to keep their own status-bar look; mImmersionBar is still created in
     * that case.
     */
    protected boolean isNeedBaseStatusColor() {
        return true;
    }

    protected void blackImmersionBar() {
        if (mImmersionBar == null)
            return;
        // Changes only the colour; the dark-font setting from the earlier init stays in place.
        mImmersionBar.statusBarColor(R.color.base_black).init();
    }


    protected void resetImmersionBar() {
        if (mImmersionBar == null)
            return;
        // reset() clears earlier settings, such as the black colour from blackImmersionBar, before
        // the base white bar with dark icons is applied again.
        mImmersionBar.reset().statusBarColor(R.color.base_white)
                .statusBarDarkFont(true, 0.2f).init();
    }


    /**
     * 显示loading框
     *
     * @param tipMsg
     */
    protected void showProgressDialog(String tipMsg) {

    }

    /**
     * 隐藏loading框
     */
    protected void closeProgressDialog() {

    }

    /**
     * 显示无数据界面
     */
    protected void showNoContentView(String tipMsg) {
        // The first call inflates the stub, which takes the stub's place in the hierarchy. Later
        // calls reuse the inflated view and update its text.
        if (emptyView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.base_view_stub_empty);
            // Layouts without the empty stub get no empty view, and nothing is shown.
            if (viewStub == null) return;
            emptyView = viewStub.inflate();
            if (emptyView == null) return;
            TextView textView = (TextView) emptyView.findViewById(R.id.base_tv_no_content_tip);
            textView.setText(tipMsg);
        } else {
            TextView textView = (TextView) emptyView.findViewById(R.id.base_tv_no_content_tip);
            textView.setText(tipMsg);
            // A freshly inflated stub is already visible, so only repeat calls need to restore
            // visibility after hideNoContentView.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏无数据界面
     */
    protected void hideNoContentView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载错误
     *
     * @param tipMsg
     */
    protected void showLoadErrorView(String tipMsg) {

    }

    /**
     * 隐藏加载错误
     */
    protected void hideLoadErrorView() {

    }

    /**
     * 显示断网
     */
    protected void showBadNetworkView(View.OnClickListener listener) {

    }

    /**
     * 隐藏断网
     */
    protected void hideBadNetworkView() {

    }

    /**
     * Uses the slide-from-right animation by default.
     */
    protected void showFragment(int replaceId, Fragment fragment) {
        showFragment(replaceId, fragment, false);
    }

    public void showFragment(int replaceId, Fragment fragment, boolean useFade) {

        // Only the enter and pop-exit animations are set; the exit and pop-enter slots are 0. Both
        // branches replace main_container and add to the back stack, so Back or popupFragment
        // returns to the previous fragment. commitAllowingStateLoss lets the switch run even after
        // state was saved, and the transaction is lost if the activity is then recreated.
        if (useFade) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, 0, 0,
                            android.R.anim.fade_out)//切换动画
                    .replace(R.id.main_container, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in, 0, 0,
                            R.anim.slide_right_out)//切换动画
                    .replace(R.id.main_container, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }

    }

    /**
     * Like showFragment, but with no enter animation; only popping the fragment slides it out to
     * the right.
     */
    public void goCommentFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(0, 0, 0,
                        R.anim.slide_right_out)//切换动画
                .replace(R.id.main_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void popupFragment() {
        // popBackStack is asynchronous, so the status bar goes back to the base white style before
        // the previous fragment is restored; this undoes a black bar set for the popped fragment.
        getSupportFragmentManager().popBackStack();
        resetImmersionBar();
    }

    /**
     * The first call inflates base_view_stub_skeleton and binds a static, unangled placeholder of
     * base_view_skeleton_detail over skeletonView, lasting 1000 ms per cycle. Later calls show the
     * same screen again.
     */
    public void showSkeletonScreen() {
        if (commonSkeletonScreen == null) {
            ViewStub viewStub = V.$(this, R.id.base_view_stub_skeleton);
            if (viewStub == null)
                return;
            viewStub.inflate();
            commonSkeletonScreen = Skeleton.bind((View) V.$(this, R.id.skeletonView))
                    .load(R.layout.base_view_skeleton_detail)
                    .duration(1000)
                    .color(R.color.base_half_transparent_white)
                    .angle(0)
                    .show();
        } else {
            commonSkeletonScreen.show();
        }
    }

    public void showSkeletonScreen(RecyclerView mRecyclerView, RecyclerView.Adapter mAdapter) {
        if (commonSkeletonScreen == null) {
            // Shows 10 placeholder rows of base_item_skeleton_search with a 20-degree shimmer in
            // the list. hide() lets the library put mAdapter back.
            commonSkeletonScreen = Skeleton.bind(mRecyclerView)
                    .adapter(mAdapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(false)
                    .duration(1200)
                    .count(10)
                    .color(R.color.base_half_transparent_white)
                    .load(R.layout.base_item_skeleton_search)
                    .show();
        } else {
            commonSkeletonScreen.show();
        }
    }

    /**
     * Does nothing before either showSkeletonScreen overload has built a screen.
     */
    public void hideSkeletonScreen() {
        if (commonSkeletonScreen != null) {
            commonSkeletonScreen.hide();
        }
    }

    /**
     * Without an article id, every channel shares shareUrl as given, and tags are null.
     */
    protected void shareNews(String shareUrl, String title, String content, String image, boolean isCollect, boolean isHideEssential) {
        shareNews(null, shareUrl, title, null, content, image, isCollect, isHideEssential);
    }

    protected void shareNews(String articleId, String shareUrl, String title, String tags, String content, String image, boolean isCollect, boolean isHideEssential) {
        // One listener serves every button in the sheet. After handling any tap, cancel included,
        // it dismisses the sheet.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.share_facebook:
                    shareToFacebook(articleId, shareUrl, tags, title);
                    // Success is reported to ShareListener as soon as the channel is opened, and
                    // only when the app is installed. Failures arrive later through the channel
                    // callbacks, such as Facebook's onError.
                    if (SocialUtil.isInstall(BaseActivityNoMVP.this, SocialUtil.PACKAGE_NAME_FACEBOOK))
                        share(true, 1);
                    break;
                case R.id.share_twitter:
                    shareToTwitter(articleId, shareUrl, tags, title);
                    if (SocialUtil.isInstall(BaseActivityNoMVP.this, SocialUtil.PACKAGE_NAME_TWITTER))
                        share(true, 2);
                    break;
                case R.id.share_weChat:
                    shareToWeChat(articleId, shareUrl, title, content, image);
                    if (SocialUtil.isInstall(BaseActivityNoMVP.this, SocialUtil.PACKAGE_NAME_WECHAT))
                        share(true, 3);
                    break;
                case R.id.share_weChat_circle:
                    shareToWeChatCircle(articleId, shareUrl, title, content, image);
                    if (SocialUtil.isInstall(BaseActivityNoMVP.this, SocialUtil.PACKAGE_NAME_WECHAT))
                        share(true, 4);
                    break;
                case R.id.share_more:
                    // The system chooser needs no particular app, so id 5 is reported as success
                    // here; systemSharePanel may already have reported share(false, 5).
                    systemSharePanel(articleId, shareUrl, title);
                    share(true, 5);
                    break;
                case R.id.fun_size:
                    // Font-size and collect taps are only forwarded to the listener; the sheet
                    // itself keeps no font or collect state.
                    if (shareListener != null)
                        shareListener.font();
                    break;
                case R.id.fun_collect:
                    if (shareListener != null)
                        shareListener.collect();
                    break;
                default:
                    break;
            }
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        };
        // When isHideEssential is true, the font-size and collect buttons are hidden.
        // setViewSelection marks collect as selected when isCollect is true.
        shareDialog = new CustomDialog.Builder(this)
                .style(R.style.ShareDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_share_main)
                .setViewGone(R.id.fun_size, isHideEssential)
                .setViewGone(R.id.fun_collect, isHideEssential)
                .addViewOnclick(R.id.share_facebook, listener)
                .addViewOnclick(R.id.share_twitter, listener)
                .addViewOnclick(R.id.share_weChat, listener)
                .addViewOnclick(R.id.share_weChat_circle, listener)
                .addViewOnclick(R.id.share_more, listener)
                .addViewOnclick(R.id.fun_size, listener)
                .addViewOnclick(R.id.fun_collect, listener)
                .addViewOnclick(R.id.fun_cancel, listener)
                .setViewSelection(R.id.fun_collect, isCollect)
                .build();
        shareDialog.show();
    }

    /**
     * Returns silently when Facebook is not installed. Each share creates a new callback manager
     * and dialog; only errors are reported, as share(false, 1).
     */
    protected void shareToFacebook(String articleId, String shareUrl, String tags, String title) {
        if (!SocialUtil.facebookInstall(this))
            return;
        facebookCallbackManager = CallbackManager.Factory.create();
        facebookShareDialog = new ShareDialog(this);
        facebookShareDialog.registerCallback(facebookCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                share(false, 1);
            }
        });
        // With a non-empty article id, the link comes from getShareUrl; otherwise shareUrl is used
        // as given. Both analytics calls run only when the dialog can show link content.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse((!TextUtils.isEmpty(articleId) ? getShareUrl(articleId) : shareUrl)))
                    .build();
            facebookShareDialog.show(linkContent);
            logFeedAction(22, articleId, tags, title);
            logShareAction("Facebook", articleId, tags, title);
        }
    }

    protected void shareToTwitter(String articleId, String shareUrl, String tags, String title) {
        // new URL throws MalformedURLException for unparsable links, for example a shareUrl with
        // no protocol. That case is reported as share(false, 2), and no analytics are logged.
        if (!SocialUtil.twitterInstall(this))
            return;
        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(this)
                    .url(new URL((!TextUtils.isEmpty(articleId) ? getShareUrl(articleId) : shareUrl)));
            builder.show();
            logFeedAction(22, articleId, tags, title);
            logShareAction("Twitter", articleId, tags, title);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            share(false, 2);
        }
    }

    protected void shareToWeChat(String articleId, String shareUrl, String title, String content, String image) {
        if (!SocialUtil.wechatInstall(this))
            return;
        // Shares through Umeng without its panel. A failure comes back through UMShareListener as
        // channel 3; tags are logged as null.
        UmengManager.doShareUrlWithNoPanel(this, SHARE_MEDIA.WEIXIN,
                title, (!TextUtils.isEmpty(articleId) ? getShareUrl(articleId) : shareUrl), content, image, UMShareListener);
        logFeedAction(22, articleId, null, title);
        logShareAction("微信好友", articleId, null, title);
    }

    protected void shareToWeChatCircle(String articleId, String shareUrl, String title, String content, String image) {
        if (!SocialUtil.wechatInstall(this))
            return;
        // Same flow as shareToWeChat, but for Moments; a failure comes back through
        // UMShareListener as channel 4.
        UmengManager.doShareUrlWithNoPanel(this, SHARE_MEDIA.WEIXIN_CIRCLE,
                title, (!TextUtils.isEmpty(articleId) ? getShareUrl(articleId) : shareUrl), content, image, UMShareListener);
        logFeedAction(22, articleId, null, title);
        logShareAction("微信朋友圈", articleId, null, title);
    }

    /**
     * Sends only the link, as plain text, through the system chooser. A missing share_title string
     * resource is caught and reported as share(false, 5), and nothing is logged in that case.
     */
    protected void systemSharePanel(String articleId, String shareUrl, String title) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, !TextUtils.isEmpty(articleId) ? getShareUrl(articleId) : shareUrl);
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_title)));
            logFeedAction(22, articleId, null, title);
            logShareAction("其他", articleId, null, title);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            share(false, 5);
        }
    }

    private String getShareUrl(String articleUrl) {
        // Callers pass the article id, which String.format places into the CommonUrl.shareUrl
        // pattern.
        return String.format(CommonUrl.shareUrl, articleUrl);
    }

    /**
     * 分享渠道埋点
     */
    protected void logShareAction(String shareChannelName, String articleUrl, String title, String label) {
        // Callers pass (channel, articleId, tags, title). That tags value arrives here as title
        // and is sent after label, with null turned into an empty string. The content kind is
        // fixed.
        AddSensorsDataEvent.addShareEvent(this, articleUrl, label, "文章", title == null ? "" : title, shareChannelName);
    }

    /**
     * 支持、评论、收藏埋点
     */
    public void logFeedAction(int feedActionType, String articleUrl, String title, String label) {
        // Types 21 (support), 23 (comment) and 33 (favourite) each send one event. Any other type
        // records nothing.
        switch (feedActionType) {
            case 21:
                AddSensorsDataEvent.addSupportEvent(this, articleUrl, label, "文章", title == null ? "" : title, "文章", "内容页");
                break;
            case 23:
                AddSensorsDataEvent.addCommentEvent(this, articleUrl, label, "文章", title == null ? "" : title, "文章", "内容页");
                break;
            case 33:
                AddSensorsDataEvent.addFavoriteEvent(this, articleUrl, label, "文章", title == null ? "" : title);
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new bottom sheet. The three provider buttons start LoginEntity.doLogin
     * with the matching platform and the given callback, and any tap dismisses the sheet.
     */
    public void showLoginDialog(OnLoginSuccessCallback callback) {
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.dialog_login_facebook:
                    LoginEntity.doLogin(this, SHARE_MEDIA.FACEBOOK, callback);
                    break;
                case R.id.dialog_login_twitter:
                    LoginEntity.doLogin(this, SHARE_MEDIA.TWITTER, callback);
                    break;
                case R.id.dialog_login_weChat:
                    LoginEntity.doLogin(this, SHARE_MEDIA.WEIXIN, callback);
                    break;
                case R.id.dialog_login_close:
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
        };
        loginDialog = new CustomDialog.Builder(this)
                .style(R.style.LoginDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_login)
                .addViewOnclick(R.id.dialog_login_facebook, listener)
                .addViewOnclick(R.id.dialog_login_twitter, listener)
                .addViewOnclick(R.id.dialog_login_weChat, listener)
                .addViewOnclick(R.id.dialog_login_close, listener)
                .build();
        loginDialog.show();
    }

    /**
     * An inner, non-static class, so it must be created from an activity instance; it uses that
     * activity's loading dialog and resources. By default it shows the loading dialog when login
     * starts, then closes it and shows a toast for success, cancel or failure.
     */
    public abstract class OnLoginSuccessCallback implements OnLoginCallback {

        @Override
        public void onLoginStart() {
            showLoadingDialog(getResources().getString(R.string.login));
        }

        @Override
        public void onLoginSuccess() {
            dismissLoadingDialog();
            ToastManager.showDefault(getResources().getString(R.string.login_success));
        }

        @Override
        public void onLoginCancel() {
            dismissLoadingDialog();
            ToastManager.showDefault(getResources().getString(R.string.login_cancel));
        }

        @Override
        public void onLoginFailed() {
            dismissLoadingDialog();
            ToastManager.showDefault(getResources().getString(R.string.login_failed));
        }
    }

    /**
     * Reuses a single dialog. If it is already showing, it is dismissed and shown again with the
     * new message. BadTokenException, which is thrown when the window token is no longer valid, is
     * caught and only printed.
     */
    public void showLoadingDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (null == progressDialog) {
            progressDialog = new LProgressDialog(this);
        }
        if (isFinishing() && isDestroyed()) return;
        try {
            progressDialog.showWith(message);
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Safe to call when no dialog was ever created or none is showing; it does nothing then.
     */
    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 音频控制
     *
     * @param url
     * @param callback
     */

    public void startAudio(String id, int contentType, String url, String cover, AudioCallback callback) {
        // 播放中
        if (isAudioPlayed()) {
            // When audio is already playing or paused, the floating window is rebound to this
            // activity and shows the cover of the track still loaded, before the new track
            // replaces it.
            SingleFloatManager.getInstance().setActivity(this).setCallback(this).changeImage(PDAudio.getInstance().getCover());
        }
        // Content type and cover are stored on the PDAudio singleton before start, so later
        // readers such as onFloatingClick see this track's values.
        PDAudio.getInstance().setContentType(contentType).setCover(cover).addAudioCallback(callback).start(url, id, this);
    }

    public boolean isAudioPlayed() {
        // True for paused audio as well as playing audio, unlike isAudioPlaying.
        return PDAudio.getInstance().isPlaying() || PDAudio.getInstance().isPaused();
    }

    public boolean isAudioPlaying() {
        return PDAudio.getInstance().isPlaying();
    }

    public void resumeAudio() {
        PDAudio.getInstance().restart();
    }

    public void pauseAudio() {
        PDAudio.getInstance().pause();
    }

    /**
     * Hook checked in onResume; subclasses return false to have audio paused when the page
     * resumes.
     */
    public boolean isShowAudio() {
        return true;
    }

    @Override
    public void onFloatingClick() {
        // Pages showing the current audio override isCurrentAudio to return true, so a tap does
        // nothing there. Elsewhere, a tap opens the detail page for the id and content type held
        // by PDAudio.
        if (!isCurrentAudio()) {
            NewsBean newsBeanNew = new NewsBean();
            newsBeanNew.setNewsId(PDAudio.getInstance().getId());
            newsBeanNew.setContentType(PDAudio.getInstance().getContentType());
            NavigatorManager.gotoBriDetailPage(this, newsBeanNew);
        }
    }

    protected boolean isCurrentAudio() {
        return false;
    }

    @Override
    public void onFloatingCancel() {
        // Closing the floating window also destroys the player, so playback ends completely.
        SingleFloatManager.getInstance().release(false);
        PDAudio.getInstance().destroy();
    }

    @Override
    public void onFloatingSelect(boolean isActive) {
        // Toggles playback: it pauses only when the window is active and audio is playing, and
        // resumes in every other case, including active but paused.
        if (isActive && isAudioPlaying()) {
            pauseAudio();
        } else {
            resumeAudio();
        }
    }

    @Override
    public void onAudioIdle() {

    }

    @Override
    public void onAudioPrepared() {

    }

    @Override
    public void onAudioStarted() {
        // Audio and news video exclude each other: starting audio suspends the video player.
        NewsVideoPlayerManager.instance().suspendNewsVideoPlayer(BaseActivityNoMVP.class.getSimpleName());
        // Captured before the window is cancelled and rebuilt. If the window was already in
        // playing mode, show gets false and the window is resumed straight away.
        boolean isPlayingMode = SingleFloatManager.getInstance().isPlayingMode();
        SingleFloatManager.getInstance().cancel().clearListener()
                .setActivity(this).setRoot((ViewGroup) findViewById(android.R.id.content))
                .setCallback(this).setIsAudioPlaying(true)
                .show(PDAudio.getInstance().getCover(), !isPlayingMode);
        if (isPlayingMode) {
            SingleFloatManager.getInstance().onResume();
        }
    }

    @Override
    public void onAudioPaused() {
        // Keeps the floating window's look in step with the paused player.
        SingleFloatManager.getInstance().onPause();
    }

    @Override
    public void onAudioResumed() {
        // Resuming audio also suspends video again before the window resumes.
        NewsVideoPlayerManager.instance().suspendNewsVideoPlayer(BaseActivityNoMVP.class.getSimpleName());
        SingleFloatManager.getInstance().onResume();
    }

    @Override
    public void onAudioStop() {
        // Stopping only clears the window's listeners; the window itself is released only on
        // completion or when the user cancels it.
        SingleFloatManager.getInstance().clearListener();
    }

    @Override
    public void onAudioCompleted() {
        // Completion releases the window with true, whereas a user cancel passes false.
        SingleFloatManager.getInstance().release(true);
    }

    @Override
    public void onAudioError() {

    }

    /**
     * 分享第三方反馈
     *
     * @param isSuccess   分享结果
     * @param shareFeedId 1 facebook 2 twitter 3 wechat 4 wechat-circle 5 more
     */
    protected void share(boolean isSuccess, int shareFeedId) {
        // Without a listener, results are dropped.
        if (shareListener != null)
            shareListener.share(isSuccess, shareFeedId);
    }

    /**
     * Shared by both WeChat channels. Only failures are reported: WEIXIN as 3 and WEIXIN_CIRCLE as
     * 4, with any other platform ignored.
     */
    private UmengManager.ShareListener UMShareListener = new UmengManager.ShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onFailed(SHARE_MEDIA share_media) {
            if (SHARE_MEDIA.WEIXIN == share_media) {
                BaseActivityNoMVP.this.share(false, 3);
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                BaseActivityNoMVP.this.share(false, 4);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }

        @Override
        public void onFinished(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Replaces any earlier listener; passing null stops all share and font/collect reports.
     */
    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
