/*
 * Static lookup of third-party SDK configuration values in which every method returns the shared
 * NONE constant; no method reads any state or uses its input, so callers such as TingYunSDKHelper
 * receive that constant unchanged.
 */
package com.ralrobex.toolset;

/**
 * Keys of the outside SDKs (share, sign-in, attribution, IM). The release keys are not part of
 * this source, so every key is empty; the stand-in SDKs need none. getDecryptString decodes
 * nothing.
 */
public class SdkConfigUtil {

    /**
     * The single value behind every getter here, so changing it changes what all of them return.
     */
    private static final String NONE = "";

    /**
     * encoded is never read, so any array, null included, gives the same result.
     */
    public static String getDecryptString(int[] encoded) {
        return NONE;
    }

    public static String getTwitterAppKey() {
        return NONE;
    }

    public static String getTwitterAppSecret() {
        return NONE;
    }

    public static String getAppsFlyerLibAppKey() {
        return NONE;
    }

    public static String getFacebookAppKey() {
        return NONE;
    }

    public static String getFacebookAppSecret() {
        return NONE;
    }

    public static String getFaceBookClientToken() {
        return NONE;
    }

    public static String getFaceBookLoginProtocolScheme() {
        return NONE;
    }

    public static String getGooglePlusAppId() {
        return NONE;
    }

    public static String getSinaWeiboAppKey() {
        return NONE;
    }

    public static String getSinaWeiboAppSecret() {
        return NONE;
    }

    /**
     * Each WeChat target (plain, favorite, moments) has its own id and secret getter, returning
     * NONE like the rest.
     */
    public static String getWechatAppId() {
        return NONE;
    }

    public static String getWechatAppSecret() {
        return NONE;
    }

    public static String getWechatFavoriteAppId() {
        return NONE;
    }

    public static String getWechatFavoriteAppSecret() {
        return NONE;
    }

    public static String getWechatMomentsAppId() {
        return NONE;
    }

    public static String getWechatMomentsAppSecret() {
        return NONE;
    }

    public static String getMobSDKAppKey() {
        return NONE;
    }

    public static String getMobSDKAppSecret() {
        return NONE;
    }

    public static String getUmengAppKey() {
        return NONE;
    }

    /**
     * TingYunSDKHelper.init passes this straight to NBSAppAgent.setLicenseKey.
     */
    public static String getTingYunKey() {
        return NONE;
    }
}
