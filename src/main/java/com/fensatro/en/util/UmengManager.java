/*
 * Wraps Umeng analytics, Umeng share and the Facebook and Twitter SDKs behind static methods.
 * Analytics setup reads the channel from the APK through Walle and the app key from manifest
 * meta-data, and preInit and initUmengShareConfig both use that same pair. Sharing and the Umeng
 * login and logout pass SDK events on to the nested listener interfaces. Facebook and Twitter
 * login go through their own SDKs and keep their clients in two static fields. Login results reach
 * those clients and Umeng through onActivityResult, which the host activity calls with its own
 * results.
 */
package com.fensatro.en.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import cn.britenor.library.core.utils.AppLog;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.meituan.android.walle.WalleChannelReader;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public class UmengManager {

    public static String TAG = UmengManager.class.getSimpleName();

    /*********************************
     * 初始化友盟分享配置代码区域开始
     *****************************************/

    /**
     * 初始化友盟统计及微信分享的appkey & appsecret
     *
     * @param context 全局context
     */
    public static void initUmengShareConfig(Context context) {
        // Any failure, including an unknown package or a manifest without meta-data, is caught and
        // printed, and the setup steps after the failing one are skipped.
        try {
            // Reads the channel that Walle wrote into the APK; "goplay" is returned when the APK
            // carries none.
            String channel = WalleChannelReader.getChannel(context.getApplicationContext(), "goplay");
            // The app key comes from the UMENG_APPKEY meta-data entry; metaData is null when the
            // manifest declares no meta-data, which throws here and lands in the catch.
            String umKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_APPKEY");
            // Phone device type; the last argument is the push secret, passed empty.
            UMConfigure.init(context, umKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            UMConfigure.setLogEnabled(false);
            //统计mode：页面，需要在每个页面调用
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            //设置微信分享
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /***************************初始化友盟分享配置代码区域结束******************************************/


    /**
     * 预初始化友盟，实际初始化不在此
     *
     * @param context 全局context
     */
    public static void preInit(Context context) {
        // Uses the same channel and key lookup as initUmengShareConfig so pre-init and full init
        // agree; any failure is caught and printed.
        try {
            String channel = WalleChannelReader.getChannel(context.getApplicationContext(), "goplay");
            String umKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_APPKEY");
            UMConfigure.preInit(context, umKey, channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取测试设备信息
     *
     * @param context 上下文
     * @return 设备id和mac地址
     */
    public static String[] getTestDeviceInfo(Context context) {
        // Two slots: index 0 holds the device id and index 1 the MAC. Both stay null when context
        // is null; if the MAC lookup throws, index 0 keeps its value.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {

            }
        }
        return deviceInfo;
    }

    /**
     * 无回调的 直接分享调用
     *
     * @param activity      当前上下文
     * @param platform      要分享过去的平台
     * @param shareTitle    要分享的标题标题
     * @param shareImageUrl 要分享过去的媒体url
     */
    public static void doShareUrlWithNoPanel(Activity activity, SHARE_MEDIA platform, String shareTitle, String shareContentUrl, String shareDetail, String shareImageUrl) {
        // Passes a null listener; the full overload checks for null before every callback.
        doShareUrlWithNoPanel(activity, platform, shareTitle, shareContentUrl, shareDetail, shareImageUrl, null);
    }

    /**
     * 有回调的  直接分享调用
     *
     * @param activity      当前上下文
     * @param platform      要分享过去的平台
     * @param shareTitle    要分享的标题标题
     * @param shareImageUrl 要分享过去的媒体url
     */
    public static void doShareUrlWithNoPanel(final Activity activity, final SHARE_MEDIA platform, final String shareTitle, final String shareContentUrl, final String shareDetail, final String shareImageUrl, final ShareListener shareListener) {
        // Thumbnail choice: a non-empty shareImageUrl that matches Patterns.WEB_URL is shared
        // through the URL returned by CompressImageUtil (arguments true and 200). An empty, null
        // or non-web value, e.g. a local file path, falls back to the bundled share_default_logo
        // drawable. The match is tested on the original URL, not on the compressed one.
        UMImage image = null;
        if (!StringUtil.isStringNullOrEmpty(shareImageUrl)) {
            String realShareImageUrl = CompressImageUtil.getCompressImageUrl(true, shareImageUrl, 200);
            if (Patterns.WEB_URL.matcher(shareImageUrl).matches()) {
                image = new UMImage(activity, realShareImageUrl);
            } else {
                Bitmap shareBitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.drawable.share_default_logo);
                image = new UMImage(activity, shareBitmap);
            }
        } else {
            Bitmap shareBitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.drawable.share_default_logo);
            image = new UMImage(activity, shareBitmap);
        }
        // Every platform except Twitter gets a web card with link, title, thumbnail and
        // description.
        if (platform != SHARE_MEDIA.TWITTER) {
            UMWeb umWeb = new UMWeb(shareContentUrl);
            umWeb.setThumb(image);
            umWeb.setTitle(shareTitle);
            String shareDetailStr = shareDetail;
            // Null or empty detail text is replaced by the share_default_detail string resource.
            if (TextUtils.isEmpty(shareDetail)) {
                shareDetailStr = activity.getString(R.string.share_default_detail);
            }
            umWeb.setDescription(shareDetailStr);
            // Passes each Umeng event to shareListener when one was given; Umeng's onResult
            // becomes onFinished.
            new ShareAction(activity).setPlatform(platform).withMedia(umWeb).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    if (shareListener != null) {
                        shareListener.onStart(share_media);
                    }
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    if (shareListener != null) {
                        shareListener.onFinished(share_media);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    // Shows an install hint toast for WeChat chat or moments, Facebook or Twitter;
                    // other platforms get no toast. In every case the listener, if any, then gets
                    // onFailed.
                    throwable.printStackTrace();
                    if (SHARE_MEDIA.WEIXIN == share_media || SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                        NotificationUtility.showShortToastNotification(GlobalApplication.getContext().getResources().getString(R.string.tips_install_wechat));
                    } else if (SHARE_MEDIA.FACEBOOK == share_media) {
                        NotificationUtility.showShortToastNotification(GlobalApplication.getContext().getResources().getString(R.string.tips_install_facebook));
                    } else if (SHARE_MEDIA.TWITTER == share_media) {
                        NotificationUtility.showShortToastNotification(GlobalApplication.getContext().getResources().getString(R.string.tips_install_twitter));
                    }
                    if (shareListener != null) {
                        shareListener.onFailed(share_media);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    if (shareListener != null) {
                        shareListener.onCancel(share_media);
                    }
                }
            }).share();
        } else { //twitter 只分享图片，无回调
            // No callback is attached here, so shareListener gets no events for Twitter, and
            // title, link and detail are not sent.
            new ShareAction(activity).setPlatform(platform).withMedia(image).share();
        }
    }

    /**
     * 后台第三方登录回调
     *
     * @param context       当前上下文
     * @param platform      要登录过去的平台
     * @param loginListener 登录状态回调
     */
    public static void doLogin(Context context, SHARE_MEDIA platform, final LoginListener loginListener) {
        // The context is cast to Activity for getPlatformInfo, so it must be one; the UMShareAPI
        // instance itself is fetched with the application context. Each UMAuthListener event maps
        // one-to-one to LoginListener, and on completion the platform's user info map is passed
        // through.
        UMShareAPI.get(context.getApplicationContext()).getPlatformInfo((Activity) context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (loginListener != null) {
                    loginListener.onLoginStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (loginListener != null) {
                    loginListener.onLoginFinished(map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                AppLog.e(TAG, "onError" + throwable.getMessage());
                throwable.printStackTrace();
                if (loginListener != null) {
                    loginListener.onLoginFailed(throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (loginListener != null) {
                    loginListener.onLoginCancel();
                }
            }
        });
    }

    /**
     * 注销第三方登录
     *
     * @param context        当前上下文
     * @param platform       选择要退出的平台登录
     * @param logoutListener 退出状态回调
     */
    public static void doLogout(Context context, SHARE_MEDIA platform, final LogoutListener logoutListener) {
        // Facebook and Twitter are signed out through their own SDKs and return at once, so
        // logoutListener is not called for them.
        if (platform == SHARE_MEDIA.FACEBOOK) {
            LoginManager.getInstance().logOut();
            return;
        } else if (platform == SHARE_MEDIA.TWITTER) {
            try {
                // If clearing the Twitter session throws, control falls through to the Umeng
                // deleteOauth path below instead of returning.
                TwitterCore.getInstance().getSessionManager().clearActiveSession();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Other platforms revoke the Umeng authorization; as in doLogin, the context is cast to
        // Activity.
        UMShareAPI.get(context.getApplicationContext()).deleteOauth((Activity) context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (logoutListener != null) {
                    logoutListener.onLogoutStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (logoutListener != null) {
                    logoutListener.onLogoutFinished(map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (logoutListener != null) {
                    logoutListener.onLogoutFailed(throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (logoutListener != null) {
                    logoutListener.onLogoutCancel();
                }
            }
        });
    }





    /*********************************第三方登录相关回调 ****************************/
    public static TwitterAuthClient mTwitterAuthClient;
    /**
     * Created on the first facebookLogin call and reused after that; onActivityResult forwards
     * results to it.
     */
    public static CallbackManager mFacebookManager;

    /**
     * The Twitter client, created lazily by twitterLogin, only gets results that carry its own
     * request code. The Facebook manager and Umeng receive every result. An exception from one
     * handler is printed and swallowed, and the handlers after it are skipped.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            if (mTwitterAuthClient != null) {
                if (requestCode == mTwitterAuthClient.getRequestCode()) {
                    mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
                }
            }

            if (mFacebookManager != null) {
                mFacebookManager.onActivityResult(requestCode, resultCode, data);
            }

            if (UMShareAPI.get(GlobalApplication.getContext()) != null) {
                UMShareAPI.get(GlobalApplication.getContext()).onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取到从twitter返回的用户信息
     *
     * @param session       twitter 登录用户的id
     * @param loginCallback twitter回调结果回调
     */
    public static void getTwitterUserInfo(final long session, final TwitterLoginCallback loginCallback) {
        // Uses the active session that the Twitter SDK stores after a successful authorize.
        TwitterSession twitterSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterApiClient twitterClient = new TwitterApiClient(twitterSession);
        AccountService accountService = twitterClient.getAccountService();
        Boolean aBoolean = false;
        // All three optional flags (include entities, skip status, include email) are false. The
        // result arrives asynchronously: success hands the User to loginCallback, and failure
        // hands over the exception.
        accountService.verifyCredentials(aBoolean, aBoolean, aBoolean).enqueue(new com.twitter.sdk.android.core.Callback<User>() {
            @Override
            public void success(Result<User> result) {
                loginCallback.onSuccess(result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                exception.printStackTrace();
                loginCallback.onFailure(exception);
            }
        });
    }

    /**
     * twitter登录调用
     *
     * @param context        当前界面
     * @param loginCallback 登录回调
     */
    public static void twitterLogin(final Context context, final TwitterLoginCallback loginCallback) {
        // The context must be an Activity; if it is already finishing, the method returns without
        // calling loginCallback.
        if (((Activity) context).isFinishing()) {
            return;
        }
        try {
            // The client is kept in a static field so onActivityResult can pass the authorize
            // result back to it.
            if (mTwitterAuthClient == null) {
                mTwitterAuthClient = new TwitterAuthClient();
            }
            mTwitterAuthClient.authorize((Activity) context, new com.twitter.sdk.android.core.Callback<TwitterSession>() {

                @Override
                public void success(final Result<TwitterSession> result) {
                    String username = result.data.getUserName();
                    // On authorize success a second request fetches the profile, so loginCallback
                    // hears of success only after that request returns.
                    getTwitterUserInfo(result.data.getUserId(), loginCallback);
                }

                @Override
                public void failure(final TwitterException e) {
                    e.printStackTrace();
                    loginCallback.onFailure(e);
                }
            });
        } catch (Exception e) {
            // Exceptions, such as the Twitter SDK not being initialised, are logged, and
            // loginCallback is not called.
            e.printStackTrace();
            AppLog.e(TAG, "Twitter is not initialize");
        }
    }

    /**
     * 获取到从facebook返回的用户信息
     *
     * @param token         facebook 登录回调的token
     * @param loginCallback fb回调结果回调
     */
    public static void getFacebookUserInfo(AccessToken token, final FacebookLoginCallback loginCallback) {
        Bundle parameters = new Bundle();
        // Graph fields requested for the signed-in user's profile.
        parameters.putString("fields", "id,name,picture,email,first_name,last_name");
        GraphRequest graphRequest = GraphRequest.newMeRequest(token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                        // jsonObject is null when the Graph request fails; that is reported as a
                        // failure.
                        if (jsonObject == null) {
                            loginCallback.onFailure(new FacebookException("Empty profile response"));
                            return;
                        }
                        loginCallback.onSuccess(jsonObject);
                    }
                });
        graphRequest.setParameters(parameters);
        // Runs asynchronously; the callback above fires when the response arrives.
        graphRequest.executeAsync();
    }

    /**
     * facebook登录调用
     *
     * @param context        当前界面
     * @param loginCallback 登录回调
     */
    public static void facebookLogin(Context context, final FacebookLoginCallback loginCallback) {
        // The callback is registered only when the manager is first created. The loginCallback
        // passed on that first call therefore receives all later Facebook results, and later
        // callers' callbacks are not attached.
        if (mFacebookManager == null) {
            mFacebookManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(mFacebookManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Success triggers the Graph profile request, so the caller's onSuccess gets
                    // profile JSON, not the LoginResult.
                    getFacebookUserInfo(loginResult.getAccessToken(), loginCallback);
                }

                @Override
                public void onCancel() {
                    AppLog.e(TAG, "fb onCancel");
                    // Cancel is reported as onFailure with a null exception, so implementations
                    // must accept null.
                    loginCallback.onFailure(null);
                }

                @Override
                public void onError(FacebookException error) {
                    AppLog.e(TAG, "onError:" + error.getMessage());
                    loginCallback.onFailure(error);
                }
            });
        }
        // Requests only the public_profile permission; the context must be an Activity.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile"));
    }

    /**
     * 获取应用的安装状态
     *
     * @return 是否安装
     */
    public static boolean isInstall(String packageName) {
        // Flags 0 asks for basic package info. A missing package throws NameNotFoundException,
        // leaves packageInfo null and yields false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = GlobalApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


    /**
     * Receives the events passed on by doShareUrlWithNoPanel; no events are sent for Twitter
     * shares.
     */
    public interface ShareListener {

        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        void onStart(SHARE_MEDIA platform);

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        void onFinished(SHARE_MEDIA platform);

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         */
        void onFailed(SHARE_MEDIA platform);

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        void onCancel(SHARE_MEDIA platform);
    }

    /**
     * Fed by doLogin from Umeng's UMAuthListener; onLoginFinished carries the platform's user info
     * map.
     */
    public interface LoginListener {

        /**
         * 验证开始的回调
         */
        void onLoginStart();

        /**
         * 获取授权信息成功的回调
         */
        void onLoginFinished(Map<String, String> map);

        /**
         * 登录失败的回调
         */
        void onLoginFailed(Throwable throwable);

        /**
         * 登录取消的回调
         */
        void onLoginCancel();
    }

    /**
     * Fed by doLogout for platforms that go through Umeng deleteOauth.
     */
    public interface LogoutListener {

        /**
         * 退出开始的回调
         */
        void onLogoutStart();

        /**
         * 获取退出信息成功的回调
         */
        void onLogoutFinished(Map<String, String> map);

        /**
         * 退出失败的回调
         */
        void onLogoutFailed(Throwable throwable);

        /**
         * 退出取消的回调
         */
        void onLogoutCancel();
    }


    /**
     * facebook登录回调
     */
    public interface FacebookLoginCallback {
        /**
         * 成功的回调
         *
         * @param object 成功的对象
         */
        void onSuccess(JSONObject object);

        /**
         * 失败的回调
         *
         * @param e 失败的exception
         */
        void onFailure(FacebookException e);
    }

    /**
     * twitter登录回调
     */
    public interface TwitterLoginCallback {
        /**
         * 成功的回调
         *
         * @param result 成功的信息
         */
        void onSuccess(User result);

        /**
         * 失败的回调
         *
         * @param e 失败的exception
         */
        void onFailure(TwitterException e);
    }

}
