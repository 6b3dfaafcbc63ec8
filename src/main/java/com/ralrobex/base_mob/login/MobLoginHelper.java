/*
 * Runs social login through ShareSDK and turns the returned profile map into a MobAuthUserInfoBean
 * for the caller. doAuth picks a platform from a login type code, stores the callback, clears any
 * cached account and asks the platform for the user. The shared PlatformActionListener then
 * receives the result, moves onto the activity's UI thread and hands the raw map to parseUserInfo.
 * The activity is held weakly, and getInstance keeps a single helper behind a weak reference, so
 * either may be collected between calls. Each doAuth overwrites the callback field, so only the
 * latest caller hears results.
 */
package com.ralrobex.base_mob.login;

import android.app.Activity;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.ralrobex.base_mob.R;
import com.ralrobex.base_mob.bean.MobAuthUserInfoBean;
import com.ralrobex.base_mob.callback.MobAuthCallback;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class MobLoginHelper {
    /**
     * Held weakly, so the cached helper can be collected; getInstance builds a new one whenever
     * this has been cleared.
     */
    private static WeakReference instance;
    private final String tag = MobLoginHelper.class.getSimpleName();
    private final WeakReference activityRef;
    /**
     * Set by doAuth before the platform request starts, and read by the listener on each event.
     */
    private MobAuthCallback callback;
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        // Runs on the UI thread. A null map is reported as an authorization failure; otherwise the
        // map is parsed only when a callback is set, and any exception is printed rather than
        // passed on.
        private void handleUserInfo(HashMap<String, Object> userInfo, Platform platform) {
            try {
                String.format("用户信息：%s", new Object[]{new Gson().toJson(userInfo)});
                if (userInfo == null) {
                    if (MobLoginHelper.this.callback != null)
                        MobLoginHelper.this.callback.onError(((Activity) MobLoginHelper.this.activityRef.get()).getString(R.string.login_authorize_failure));
                    return;
                }
                if (callback != null)
                    MobLoginHelper.this.parseUserInfo(platform, userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onCancel(Platform platform, int action) {
            if (MobLoginHelper.this.callback != null)
                MobLoginHelper.this.callback.onCancel();
        }

        // The result is posted to the activity's UI thread, so parsing and the callback both run
        // there.
        public void onComplete(Platform platform, final int action, final HashMap<String, Object> userInfo) {
            ((Activity) MobLoginHelper.this.activityRef.get()).runOnUiThread(() -> handleUserInfo(userInfo, platform));

        }

        public void onError(Platform platform, int action, Throwable throwable) {
            throwable.printStackTrace();
            if (MobLoginHelper.this.callback != null)
                MobLoginHelper.this.callback.onError(((Activity) MobLoginHelper.this.activityRef.get()).getString(R.string.login_authorize_failure));
        }
    };

    public MobLoginHelper(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    /**
     * Each platform keeps its id, name and avatar under different keys, so one branch per platform
     * name copies them into the bean with a fixed login type; for example a Wechat result gives
     * type 1 from openid and nickname. String.valueOf turns a missing key into the text "null"
     * rather than null.
     */
    private void parseUserInfo(Platform platform, HashMap<String, Object> userInfo) {
        MobAuthUserInfoBean userInfoBean = new MobAuthUserInfoBean();
        if (platform.getName().equalsIgnoreCase(Twitter.NAME)) {
            userInfoBean.setOpenId((String) userInfo.get("id_str"));
            userInfoBean.setLoginType(Integer.valueOf("3"));
            userInfoBean.setNickName(String.valueOf(userInfo.get("name")));
            if (!StringUtils.isEmpty(String.valueOf(userInfo.get("profile_image_url"))))
                userInfoBean.setHeadPhoto(String.valueOf(userInfo.get("profile_image_url")));


        } else if (platform.getName().equalsIgnoreCase(Facebook.NAME)) {
            userInfoBean.setOpenId((String) userInfo.get("id"));
            userInfoBean.setLoginType(Integer.valueOf("2"));
            userInfoBean.setNickName(String.valueOf(userInfo.get("name")));
            userInfoBean.setEmail(String.valueOf(userInfo.get("email")));
            try {
                if (!StringUtils.isEmpty(String.valueOf(userInfo.get("picture")))) {
                    // The picture value is serialized again with Gson and parsed as JSON so its
                    // nested data.url can be read; any failure here only leaves the avatar unset.
                    JSONObject pictureData = new JSONObject(new Gson().toJson(userInfo.get("picture"))).optJSONObject("data");
                    if ((pictureData != null) && (!StringUtils.isEmpty(pictureData.getString("url"))))
                        userInfoBean.setHeadPhoto(pictureData.getString("url"));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
            userInfoBean.setOpenId(String.valueOf(userInfo.get("idstr")));
            userInfoBean.setLoginType(Integer.valueOf("6"));
            userInfoBean.setNickName(String.valueOf(userInfo.get("name")));
            userInfoBean.setHeadPhoto(String.valueOf(userInfo.get("avatar_hd")));

        } else if (platform.getName().equalsIgnoreCase(Wechat.NAME)) {
            userInfoBean.setOpenId(String.valueOf(userInfo.get("openid")));
            userInfoBean.setLoginType(Integer.parseInt("1"));
            userInfoBean.setNickName(String.valueOf(userInfo.get("nickname")));
            userInfoBean.setHeadPhoto(String.valueOf(userInfo.get("headimgurl")));

        } else if (platform.getName().equalsIgnoreCase(GooglePlus.NAME)) {
            userInfoBean.setOpenId(String.valueOf(userInfo.get("id")));
            userInfoBean.setLoginType(Integer.parseInt("5"));
            userInfoBean.setNickName(String.valueOf(userInfo.get("DisplayName")));
            userInfoBean.setHeadPhoto(String.valueOf(userInfo.get("url")));

        }
        // A platform name that matches no branch still reaches the callback, with a bean that has
        // no fields set.
        this.callback.onComplete(userInfoBean);
    }

    // Maps the app's login type code to a ShareSDK platform name; anything unmatched falls back to Facebook.
    private String getPlatformName(int loginType) {
        String platformName = Facebook.NAME;
        if (loginType == 6) {
            platformName = Twitter.NAME;
        } else if (loginType == 7) {
            platformName = Wechat.NAME;
        } else if (loginType == 4) {
            platformName = SinaWeibo.NAME;
        } else if (loginType == 9) {
            platformName = GooglePlus.NAME;
        }
        return platformName;
    }

    /**
     * A helper that is still reachable is returned as it is, even when a different activity is
     * passed; the activity argument is used only when a new helper is built.
     */
    public static MobLoginHelper getInstance(Activity activity) {
        if ((instance == null) || (instance.get() == null))
            instance = new WeakReference(new MobLoginHelper(activity));
        return (MobLoginHelper) instance.get();
    }

    /**
     * Example: loginType 9 selects GooglePlus, and an unknown type such as 0 falls back to
     * Facebook. A missing platform or any exception before the request starts is reported with the
     * sdk_init_failed message.
     */
    public void doAuth(int loginType, MobAuthCallback authCallback) {
        String platformName = getPlatformName(loginType);
        this.callback = authCallback;
        try {
            ShareSDK.setEnableAuthTag(true);
            Platform platform = ShareSDK.getPlatform(platformName);
            if (platform != null) {
                // The stored account is removed first, so the user is authorized again rather than
                // through a cached session.
                platform.removeAccount(true);
                platform.isAuthValid();
                platform.setPlatformActionListener(this.platformActionListener);
                // The activity is registered with ShareSDK before showUser starts the request.
                ShareSDK.setActivity((Activity) this.activityRef.get());
                // The result arrives later in platformActionListener, not as a return value.
                platform.showUser(null);
                return;
            }
            if (this.callback != null) {
                this.callback.onError(((Activity) this.activityRef.get()).getString(R.string.sdk_init_failed));
                return;
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onError(((Activity) this.activityRef.get()).getString(R.string.sdk_init_failed));
            }
        }
    }
}
