/*
 * Runs third-party sign-in: doAuth asks ShareSDK for the chosen platform's user, parsePlatformUser
 * turns the returned map into a MobAuthUserInfoBean, and loginByThirdParty sends that bean to the
 * app backend through LoginDataFetcher. On backend success, handleLoginSuccess stores tokens and
 * ids in SpUtils, queries the user detail and caches it in Room, and only then reports success to
 * the LoginResultCallback. doAuthTwitter enters the same chain with a bean built elsewhere and
 * skips ShareSDK. The callback, the pending third-party avatar and the loading dialog are instance
 * state shared by these asynchronous steps, so a second login started before the first finishes
 * replaces the callback the first one reports to.
 */
package com.ralrobex.base_mob.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.baseim.im.IMManager;
import com.google.gson.Gson;
import com.ralrobex.base_mob.R;
import com.ralrobex.base_mob.bean.MobAuthUserInfoBean;
import com.ralrobex.base_mob.callback.LoginResultCallback;
import com.ralrobex.base_mob.login.model.LoginDataFetcher;
import com.ralrobex.base_mob.login.vm.IAppLoginListener;
import com.ralrobex.base_mob.login.vm.IQueryUserDetailListener;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.room.RoomUtils;
import com.ralrobex.room.dao.UserDao;
import com.ralrobex.room.entity.UserEntity;
import com.ralrobex.sensorsdata.SensorsAnalyticsSDKHelper;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class SingleLoginTools {
    private final Context context;
    private Dialog loadingDialog;
    /**
     * Held weakly so that the cached tools, and the Context they hold, can be collected once no
     * caller keeps a strong reference; getInstance then builds a fresh one.
     */
    private static WeakReference instance;
    /**
     * Avatar URL from the last parsed platform profile; doAuth and doAuthTwitter reset it, and it
     * is only read for a first login.
     */
    private String thirdHeadPhoto;
    /**
     * Receives the final outcome of the login chain; each doAuth or doAuthTwitter call replaces
     * it, and every report checks it for null first.
     */
    private LoginResultCallback callback;

    public SingleLoginTools(Context context) {
        this.context = context;
        createLoadingDialog(context);
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 授权实例
     */
    public static SingleLoginTools getInstance(Context context) {
        // The cached instance is reused only while it is still reachable, and in that case the
        // context argument is ignored, so a later call from another Activity gets tools bound to
        // the first context.
        SingleLoginTools tools = instance == null ? null : (SingleLoginTools) instance.get();
        if (tools == null) {
            tools = new SingleLoginTools(context);
            instance = new WeakReference(tools);
        }
        return tools;
    }

    /**
     * Each call uses a new LoginDataFetcher, so listeners from an earlier attempt are never
     * reused. The dialog shown here stays up until a listener path calls stopLoading.
     */
    private void loginByThirdParty(MobAuthUserInfoBean bean) {
        showLoading();
        LoginDataFetcher loginDataFetcher = new LoginDataFetcher();
        loginDataFetcher.setAppLoginListener(new IAppLoginListener() {
            @Override
            public void onAppLoginSuccess(AppLoginDataBean appLoginDataBean) {
                handleLoginSuccess(appLoginDataBean, loginDataFetcher);
            }

            @Override
            public void onAppLoginFailed(String msg) {
                stopLoading();
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
        // Backend type codes set by parsePlatformUser: 2 Facebook (the only branch that sends an
        // email), 3 Twitter, 6 Weibo, 1 WeChat, 5 Google; any other value sends no request. For
        // example, a bean with type 2 becomes appLogin("2", openId, nickName, email, "").
        String loginType = String.valueOf(bean.getLoginType());
        if (loginType.equalsIgnoreCase("2")) {
            loginDataFetcher.appLogin("2",
                    bean.getOpenId(),
                    bean.getNickName(),
                    bean.getEmail(), "");
        } else if (loginType.equalsIgnoreCase("3")) {
            loginDataFetcher.appLogin("3",
                    bean.getOpenId(),
                    bean.getNickName(),
                    "", "");
        } else if (loginType.equalsIgnoreCase("6")) {
            loginDataFetcher.appLogin("6",
                    bean.getOpenId(),
                    bean.getNickName(),
                    "", "");
        } else if (loginType.equalsIgnoreCase("1")) {
            loginDataFetcher.appLogin("1",
                    bean.getOpenId(),
                    bean.getNickName(),
                    "", "");

        } else if (loginType.equalsIgnoreCase("5")) {
            loginDataFetcher.appLogin("5",
                    bean.getOpenId(),
                    bean.getNickName(),
                    "", "");
        }
    }

    private void createLoadingDialog(Context context) {
        loadingDialog = DialogUtils.creatRequestDialog(context, true);
    }

    /**
     * Runs on backend login success: it persists the login results, then starts the user-detail
     * query, and the caller hears success only when that query returns.
     */
    private void handleLoginSuccess(AppLoginDataBean appLoginDataBean, LoginDataFetcher loginDataFetcher) {
        // Dismisses the dialog shown by loginByThirdParty; the detail listeners call stopLoading
        // again, which does nothing once loadingDialog is null.
        stopLoading();
        if (appLoginDataBean != null) {
            SpUtils.saveUserToken(appLoginDataBean.getJwtToken());
            SpUtils.saveRefreshToken(appLoginDataBean.getRefreshToken());
            SpUtils.saveEndPoint(appLoginDataBean.getEndPoint());
            SpUtils.saveRmrbHeadImg(appLoginDataBean.getRmrbHeadImg());
            SpUtils.saveUserType(appLoginDataBean.getUserType());
            // The id is converted to a string once and then reused for the analytics login, for
            // SpUtils and for the first-login device upload.
            String userId = String.valueOf(appLoginDataBean.getId());
            SensorsAnalyticsSDKHelper.login(userId);
            SpUtils.saveUserId(userId);
            // The listener has to be registered before queryUserDetail below so that the reply
            // reaches it.
            loginDataFetcher.setQueryUserDetailListener(new IQueryUserDetailListener() {
                @Override
                public void onQueryUserDetailSuccess(LoginUserData loginUserData) {
                    stopLoading();
                    try {
                        // A parse or DAO failure in this block is only printed, and the success
                        // callback below still runs because the backend login itself already
                        // succeeded.
                        UserDao userDao = RoomUtils.getInstance().getUserDao(context);
                        UserEntity userEntity = LoginDataChangeUtils.loginDataParse(loginUserData);
                        if (userEntity != null) {
                            SpUtils.saveCreatorId(String.valueOf(userEntity.creatorId));
                            // Photo and name fall back to an empty string when they are blank or
                            // null.
                            SpUtils.saveHeadPhotoUrl(StringUtils.isBlank(userEntity.headPhotoUrl) ? "" : userEntity.headPhotoUrl);
                            SpUtils.saveUserName(userEntity.userName == null ? "" : String.valueOf(userEntity.userName));
                            SpUtils.saveUserPhone(String.valueOf(userEntity.phone));
                            SpUtils.saveSex(String.valueOf(userEntity.sex));
                            SpUtils.saveBirthday(String.valueOf(userEntity.birthday));
                            // Room rejects database access on the main thread, so the insert goes
                            // to the thread pool; the SpUtils writes above have already completed.
                            ThreadPoolUtils.submit(new Runnable() {
                                @Override
                                public void run() {
                                    userDao.insertAll(userEntity);
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onSuccess(context.getString(R.string.login_success_tip));
                    }
                }

                @Override
                public void onQueryUserDetailFailed(String msg) {
                    stopLoading();
                    if (callback != null) {
                        callback.onFailed(msg);
                    }
                }
            });
            loginDataFetcher.queryUserDetail();
            // Posted right after the query is issued, without waiting for its result, so observers
            // see the logged-in state before the user detail is cached.
            LiveDataBus.getInstance().with("action_user_already_login").postValue(true);
            // A first-login mark of "1" opens the interest-tag screen.
            if ("1".equals(appLoginDataBean.getFirstLoginMark())) {
                ProcessUtils.toInterestTagActivity(true);
            }
            // thirdHeadPhoto is set only by parsePlatformUser, and it is cleared when a new login
            // starts.
            if ("1".equals(appLoginDataBean.getFirstLoginMark()) && !StringUtils.isEmpty(thirdHeadPhoto)) {
                //首次登录且第三方有头像则上传
                appLoginDataBean.setThirdHeadImg(thirdHeadPhoto);
                // The bean carries the third-party avatar to the upload observer. Device info is
                // sent with the user id here, and with an empty string otherwise.
                LiveDataBus.getInstance().with("action_upload_head_img").postValue(appLoginDataBean);
                UploadDeviceInfoTools.getInstance(context).getDeviceInfo(userId);
            } else {
                UploadDeviceInfoTools.getInstance(context).getDeviceInfo("");
            }
            if (BaseApplication.getInstance().isCurProcess()) {
                IMManager.getInstance().init(BaseApplication.getInstance());
            }
        } else {
            // A null bean counts as a failure with the user-info error text, and no token is
            // stored.
            if (callback != null) {
                callback.onFailed(context.getString(R.string.login_userinfo_error));
            }
        }
    }

    /**
     * Rebuilds the dialog after stopLoading has nulled it, and skips show() when the dialog is
     * already visible, so repeated calls never stack dialogs.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            createLoadingDialog(context);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Maps the caller's loginType to a ShareSDK platform name: 1 Facebook, 6 Twitter, 7 WeChat, 4
     * Weibo, 9 Google, and any other value falls back to Facebook. These codes differ from the
     * backend codes chosen in parsePlatformUser; for example, 7 (WeChat) here becomes backend type
     * 1.
     */
    private String getPlatformName(int loginType) {
        String platformName = Facebook.NAME;
        switch (loginType) {
            case 1://facebook
                platformName = Facebook.NAME;
                break;
            case 6://推特
                platformName = Twitter.NAME;
                break;
            case 7: //微信
                platformName = Wechat.NAME;
                break;
            case 4: //微博
                platformName = SinaWeibo.NAME;
                break;
            case 9: //google
                platformName = GooglePlus.NAME;
                break;
        }
        return platformName;
    }

    /**
     * Starts a fresh authorization. context must be an Activity because of the casts below; a
     * failed cast at setActivity is caught and reported as sdk_init_failed.
     */
    public void doAuth(int loginType, LoginResultCallback callback) {
        String platform = getPlatformName(loginType);
        this.callback = callback;
        this.thirdHeadPhoto = null;
        try {
            //开启授权标识
            ShareSDK.setEnableAuthTag(true);
            Platform authorizedPlatform = ShareSDK.getPlatform(platform);
            if (authorizedPlatform != null) {
                // Drops any stored authorization so that showUser asks the user again instead of
                // reusing an earlier session.
                authorizedPlatform.removeAccount(true);
                authorizedPlatform.isAuthValid();
                authorizedPlatform.setPlatformActionListener(new PlatformActionListener() {
                    // The result is moved to the Activity's UI thread because handleResult shows a
                    // dialog.
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
                        ((Activity) context).runOnUiThread(() -> handleResult(hashMap, platform));
                    }

                    // A null map is reported as an authorization failure; otherwise
                    // parsePlatformUser continues the chain, and the dialog shown here stays up
                    // until the backend answers.
                    private void handleResult(HashMap hashMap, Platform platform) {
                        showLoading();
                        if (hashMap == null) {
                            if (SingleLoginTools.this.callback != null) {
                                stopLoading();
                                SingleLoginTools.this.callback.onFailed(context.getString(R.string.login_authorize_failure));
                            }
                        } else {
                            parsePlatformUser(platform, hashMap);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        stopLoading();
                        if (SingleLoginTools.this.callback != null) {
                            callback.onFailed(context.getString(R.string.login_authorize_failure));
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        stopLoading();
                        if (SingleLoginTools.this.callback != null) {
                            callback.onFailed(context.getString(R.string.login_cancel_authorize));
                        }
                    }
                });
                ShareSDK.setActivity((Activity) context);
                // Requests the authorized user's own profile; the result arrives through the
                // listener set above.
                authorizedPlatform.showUser(null);
            } else {
                // A null platform lookup is reported the same way as an SDK initialisation
                // failure.
                stopLoading();
                if (this.callback != null) {
                    callback.onFailed(context.getString(R.string.sdk_init_failed));
                }
            }
        } catch (Exception e) {
            stopLoading();
            if (this.callback != null) {
                callback.onFailed(context.getString(R.string.sdk_init_failed));
            }
        }
    }

    /**
     * Sends an already built bean straight to the backend. The bean's own login type picks the
     * request branch, and no avatar is uploaded on a first login because thirdHeadPhoto stays
     * null.
     */
    public void doAuthTwitter(MobAuthUserInfoBean authUserInfo, LoginResultCallback callback) {
        this.callback = callback;
        this.thirdHeadPhoto = null;
        loginByThirdParty(authUserInfo);
    }

    /**
     * Each branch reads that platform's own profile keys, assigns the backend login type, then
     * calls loginByThirdParty. For example, a Twitter map gives openId from "id_str", type 3, the
     * name from "name" and the avatar from "profile_image_url_https".
     */
    private void parsePlatformUser(Platform usePlatform, HashMap hashMap) {
        MobAuthUserInfoBean bean = new MobAuthUserInfoBean();
        if (usePlatform.getName().equalsIgnoreCase(Twitter.NAME)) {
            bean.setOpenId((String) hashMap.get("id_str"));
            bean.setLoginType(Integer.parseInt("3"));
            bean.setNickName(String.valueOf(hashMap.get("name")));
            bean.setHeadPhoto(String.valueOf(hashMap.get("profile_image_url_https")));
            thirdHeadPhoto = bean.getHeadPhoto();
            loginByThirdParty(bean);
        } else if (usePlatform.getName().equalsIgnoreCase(Facebook.NAME)) {
            bean.setOpenId((String) hashMap.get("id"));
            bean.setLoginType(Integer.parseInt("2"));
            bean.setNickName(String.valueOf(hashMap.get("name")));
            bean.setEmail(String.valueOf(hashMap.get("email")));
            try {
                if (!StringUtils.isEmpty(String.valueOf(hashMap.get("picture")))) {
                    // The avatar is read from picture.data.url. The value is converted to JSON
                    // text with Gson so that JSONObject can walk it; any failure here is printed,
                    // and the login goes on without a photo.
                    String obj = new Gson().toJson(hashMap.get("picture"));
                    JSONObject jsonObject = new JSONObject(obj);
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (jsonData != null) {
                        if (!StringUtils.isEmpty(jsonData.getString("url"))) {
                            bean.setHeadPhoto(jsonData.getString("url"));
                            thirdHeadPhoto = bean.getHeadPhoto();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loginByThirdParty(bean);
        } else if (usePlatform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
            bean.setOpenId(String.valueOf(hashMap.get("id")));
            bean.setLoginType(Integer.parseInt("6"));
            bean.setNickName(String.valueOf(hashMap.get("name")));
            bean.setHeadPhoto(String.valueOf(hashMap.get("avatar_hd")));
            thirdHeadPhoto = bean.getHeadPhoto();
            loginByThirdParty(bean);
        } else if (usePlatform.getName().equalsIgnoreCase(Wechat.NAME)) {
            bean.setOpenId(String.valueOf(hashMap.get("openid")));
            bean.setLoginType(Integer.parseInt("1"));
            bean.setNickName(String.valueOf(hashMap.get("nickname")));
            bean.setHeadPhoto(String.valueOf(hashMap.get("headimgurl")));
            thirdHeadPhoto = bean.getHeadPhoto();
            loginByThirdParty(bean);
        } else if (usePlatform.getName().equalsIgnoreCase(GooglePlus.NAME)) {
            bean.setOpenId(String.valueOf(hashMap.get("id")));
            bean.setLoginType(Integer.parseInt("5"));
            bean.setNickName(String.valueOf(hashMap.get("DisplayName")));
            bean.setHeadPhoto(String.valueOf(hashMap.get("url")));
            thirdHeadPhoto = bean.getHeadPhoto();
            loginByThirdParty(bean);
        } else {
            // For an unrecognised platform only the loading dialog is dismissed, and the callback
            // hears nothing.
            stopLoading();
        }
    }

    /**
     * The dialog is nulled after dismissal, and showLoading creates a new one when it is needed
     * again.
     */
    public void stopLoading() {
        // Only a visible dialog is dismissed and dropped; a dialog that was built but is hidden is
        // kept for reuse.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
