/*
 * Initializes MobSDK and registers sharing and login settings for seven social platforms. init
 * reads the Mob key and secret from SdkConfigUtil, starts MobSDK with the given context, reports
 * the privacy-policy grant as accepted, then calls each private setup method in a fixed order.
 * Each setup builds a fresh map of string settings, with credentials from SdkConfigUtil and the
 * rest as literals, and passes it to ShareSDK.setPlatformDevInfo under that platform's NAME
 * constant. No state is kept in this class, so calling init again rebuilds and re-registers every
 * map.
 */
package com.ralrobex.base_mob.utils;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.ralrobex.toolset.SdkConfigUtil;

import java.util.HashMap;

public class MobSdkInitHelper {
    private static void setupFacebook() {
        HashMap<String, Object> devInfo = new HashMap<>();
        String appKey = SdkConfigUtil.getFacebookAppKey();

        String facebookAppSecret = SdkConfigUtil.getFacebookAppSecret();
        String faceBookClientToken = SdkConfigUtil.getFaceBookClientToken();
        String faceBookLoginProtocolScheme = SdkConfigUtil.getFaceBookLoginProtocolScheme();

        // Every value is stored as a String, including flags such as ShareByAppClient and Enable,
        // which hold "true" or "false" as text; values from SdkConfigUtil go in as returned, with
        // no null or empty check.
        devInfo.put("Id", "8");
        devInfo.put("SortId", "8");
        devInfo.put("AppKey", appKey);
        devInfo.put("AppSecret", facebookAppSecret);
        devInfo.put("CallbackUri", "https://news.example/");
        devInfo.put("FaceBookLoginProtocolScheme", faceBookLoginProtocolScheme);
        devInfo.put("FaceBookClientToken", faceBookClientToken);
        devInfo.put("ShareByAppClient", "true");
        devInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Facebook.NAME, devInfo);
    }

    /**
     * Only this setup catches exceptions: any Exception from reading the app id or registering is
     * printed and swallowed, so init still goes on to setupSinaWeibo.
     */
    private static void setupGooglePlus() {
        try {
            HashMap<String, Object> devInfo = new HashMap<>();
            String appId = SdkConfigUtil.getGooglePlusAppId();
            devInfo.put("Id", "21");
            devInfo.put("SortId", "21");
            devInfo.put("AppId", appId);
            devInfo.put("CallbackUri", "http://localhost");
            devInfo.put("OfficialVersion", "default");
            devInfo.put("ShareByAppClient", "true");
            devInfo.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(GooglePlus.NAME, devInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setupSinaWeibo() {
        HashMap<String, Object> devInfo = new HashMap<>();
        String appKey = SdkConfigUtil.getSinaWeiboAppKey();
        String appSecret = SdkConfigUtil.getSinaWeiboAppSecret();
        devInfo.put("Id", "1");
        // Of all the platforms here, this is the only one whose SortId differs from its Id.
        devInfo.put("SortId", "59");
        devInfo.put("AppKey", appKey);
        devInfo.put("AppSecret", appSecret);
        devInfo.put("CallbackUri", "https://api.weibo.com/oauth2/default.html");
        devInfo.put("ShareByAppClient", "true");
        devInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, devInfo);
    }

    private static void setupTwitter() {
        HashMap<String, Object> devInfo = new HashMap<>();
        String appKey = SdkConfigUtil.getTwitterAppKey();
        String appSecret = SdkConfigUtil.getTwitterAppSecret();
        devInfo.put("Id", "9");
        devInfo.put("SortId", "9");
        devInfo.put("AppKey", appKey);
        devInfo.put("AppSecret", appSecret);
        devInfo.put("CallbackUri", "twittersdk://");
        devInfo.put("ShareByAppClient", "true");
        // BypassApproval is "true" here, while the three Wechat setups set it to "false".
        devInfo.put("BypassApproval", "true");
        devInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Twitter.NAME, devInfo);
    }

    private static void setupWechat() {
        HashMap<String, Object> devInfo = new HashMap<>();
        String appId = SdkConfigUtil.getWechatAppId();
        String appSecret = SdkConfigUtil.getWechatAppSecret();
        devInfo.put("Id", "4");
        devInfo.put("SortId", "4");
        devInfo.put("AppId", appId);
        devInfo.put("AppSecret", appSecret);
        // The mini-program entries (UserName, Path, WithShareTicket, MiniprogramType) appear only
        // in this map, not in the favorite or moments maps.
        devInfo.put("UserName", "YOUR_MINIPROGRAM_USERNAME");
        devInfo.put("Path", "https://YOUR_APP_ID.share2dlink.com/");
        devInfo.put("WithShareTicket", "true");
        devInfo.put("MiniprogramType", "0");
        devInfo.put("BypassApproval", "false");
        devInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, devInfo);
    }

    /**
     * Reads its own app id and secret pair from SdkConfigUtil rather than reusing the Wechat pair,
     * and sets only credentials, BypassApproval and Enable.
     */
    private static void setupWechatFavorite() {
        HashMap<String, Object> devInfo = new HashMap<>();
        String appId = SdkConfigUtil.getWechatFavoriteAppId();
        String appSecret = SdkConfigUtil.getWechatFavoriteAppSecret();
        devInfo.put("Id", "6");
        devInfo.put("SortId", "6");
        devInfo.put("AppId", appId);
        devInfo.put("AppSecret", appSecret);
        devInfo.put("BypassApproval", "false");
        devInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatFavorite.NAME, devInfo);
    }

    private static void setupWechatMoments() {
        HashMap<String, Object> devInfo = new HashMap<>();
        String appId = SdkConfigUtil.getWechatMomentsAppId();
        String appSecret = SdkConfigUtil.getWechatMomentsAppSecret();
        devInfo.put("Id", "5");
        devInfo.put("SortId", "5");
        devInfo.put("AppId", appId);
        devInfo.put("AppSecret", appSecret);
        devInfo.put("BypassApproval", "false");
        devInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, devInfo);
    }

    /**
     * The context is used only as the argument to MobSDK.init.
     */
    public static void init(Context context) {
        String mobSDKAppKey = SdkConfigUtil.getMobSDKAppKey();
        String mobSDKAppSecret = SdkConfigUtil.getMobSDKAppSecret();
        // MobSDK is started before any platform is registered, and the policy grant is reported as
        // true without asking the user here.
        MobSDK.init(context, mobSDKAppKey, mobSDKAppSecret);
        MobSDK.submitPolicyGrantResult(true);

        // Each call registers a separate platform name, so order matters only on failure: an
        // exception from any setup except setupGooglePlus leaves init and skips the setups after
        // it.
        setupFacebook();
        setupTwitter();
        setupWechat();
        setupWechatMoments();
        setupWechatFavorite();
        setupGooglePlus();
        setupSinaWeibo();
    }
}
