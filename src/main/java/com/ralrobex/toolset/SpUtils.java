/*
 * Stores app settings and session data as key-value entries in several named ConfigBase stores,
 * and each accessor builds a fresh ConfigBase for its store name on every call. Most members are a
 * save/get pair over a single key. A few keep a static in-memory copy (user id, city, district
 * code, user level, base URL tag), and their getters prefer that copy when it is set. Saving a
 * user id that differs from the current one clears both recorded ad lists. Ad show counts and
 * popup flags carry the current user id in their keys. Network cache entries keep a ';'-joined
 * index of their keys, which lets cleanNetworkDataCache remove them all at once.
 */
package com.ralrobex.toolset;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.ralrobex.entity.adv.RecordNormalAdvBean;
import com.ralrobex.entity.launch.VoiceBean;
import com.calnolor.wheat.ability.storage.ConfigBase;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des: SpUtils
 */
public class SpUtils {

    /**
     * The three display-mode values written by saveNightMode and compared by isNightMode.
     * getNightMode falls back to LIGHT_MODE when nothing is stored.
     */
    public static final String LIGHT_MODE = "Day Mode";
    public static final String NIGHT_MODE = "Night Mode";
    public static final String FOLLOWUP_SYSTEM = "System Default";
    /**
     * Store name shared by the night mode, agreement-tip, update, splash and voice settings.
     */
    public static final String LAUNCH = "launch";
    public static final String POPUP_PAGE = "popup_page";
    /**
     * Store that holds ad show counts. Each key there is ADV_ followed by type, id and user id,
     * joined with underscores.
     */
    public static final String ADV_SAVE_FILE = "adv_save_file";
    public static final String ADV_ = "adv_";
    /**
     * In-memory copies filled by the matching save methods. Getters return a copy only while it is
     * non-empty, so an empty copy sends them back to the stored value.
     */
    private static String cachedUserId = "";
    private static String cachedCity = "";
    private static String cachedDistrictCode = "";
    /**
     * -1 marks "not cached", and getUserLevel then reads the stored level, which also defaults to
     * -1.
     */
    private static int cachedUserLevel = -1;
    private static String cachedBaseUrlTag = "";

    /**
     * A null token or the literal text "null" is ignored and the previous token stays stored. An
     * empty string is stored, which is how clearUserInfor blanks it.
     */
    public static void saveUserToken(String token) {
        if (!"null".equals(token) && token != null) {
            new ConfigBase("rmrb_config").putWithSP("user_token", token);
        }
    }

    /**
     * 认证url
     *
     * @param certificationUrl url
     */
    public static void saveCertificationUrl(String certificationUrl) {
        new ConfigBase("rmrb_config").putWithSP("private_certification_url", certificationUrl);
    }

    /**
     * 认证url
     *
     * @return url
     */
    public static String getCertificationionUrl() {
        return new ConfigBase("rmrb_config").getStringWithSP("private_certification_url", "");
    }

    /**
     * camera
     *
     * @return url
     */
    public static String getCameraPermissionUrl() {
        return new ConfigBase("rmrb_config").getStringWithSP("private_camera_url", "");
    }

    /**
     * camera
     *
     * @param cameraUrl url
     */
    public static void saveCameraPermissionUrl(String cameraUrl) {
        new ConfigBase("rmrb_config").putWithSP("private_camera_url", cameraUrl);
    }

    public static String getRmrbHeadImg() {
        return new ConfigBase("rmrb_config").getStringWithSP("rmrb_head_img");
    }

    /**
     * Same guard as saveUserToken: null and the text "null" leave the stored head image untouched.
     */
    public static void saveRmrbHeadImg(String rmrbHeadImg) {
        if (!"null".equals(rmrbHeadImg) && rmrbHeadImg != null) {
            new ConfigBase("rmrb_config").putWithSP("rmrb_head_img", rmrbHeadImg);
        }
    }

    /**
     * 获取当前账号的用户ID
     *
     * @return
     */
    public static String getUserId() {
        // The cached id is filled only by saveUserId. After a restart the first calls read the
        // "user_id" key from storage.
        if (!TextUtils.isEmpty(cachedUserId)) {
            return cachedUserId;
        }
        return new ConfigBase("rmrb_config").getStringWithSP("user_id", "");
    }

    /**
     * 频道标识
     *
     * @return
     */
    public static String getChannelId() {
        // The article-detail getters and savers below all share the "article_detail_sp" store,
        // separate from the user data in "rmrb_config".
        return new ConfigBase("article_detail_sp").getStringWithSP("channel_id");
    }

    public static void saveChannelId(String channelId) {
        new ConfigBase("article_detail_sp").putWithSP("channel_id", channelId);
    }

    /**
     * 组标识
     *
     * @return
     */
    public static String getCompId() {
        return new ConfigBase("article_detail_sp").getStringWithSP("compId");
    }

    public static void saveCompId(String compId) {
        new ConfigBase("article_detail_sp").putWithSP("compId", compId);
    }

    /**
     * 推荐标识
     *
     * @return
     */
    public static String getIsRecommend() {
        return new ConfigBase("article_detail_sp").getStringWithSP("isRecommend");
    }

    public static void saveIsRecommend(String compId) {
        new ConfigBase("article_detail_sp").putWithSP("isRecommend", compId);
    }

    /**
     * 访问路径
     *
     * @return
     */
    public static String getSourcePage() {
        return new ConfigBase("article_detail_sp").getStringWithSP("sourcePage");
    }

    public static void saveSourcePage(String sourcePage) {
        new ConfigBase("article_detail_sp").putWithSP("sourcePage", sourcePage);
    }

    /**
     * 专题标识
     *
     * @return
     */
    public static String getTopicId() {
        return new ConfigBase("article_detail_sp").getStringWithSP("topic_id");
    }

    public static void saveTopicId(String topicId) {
        new ConfigBase("article_detail_sp").putWithSP("topic_id", topicId);
    }

    /**
     * 数据标识
     *
     * @return
     */
    public static String getContentId() {
        return new ConfigBase("article_detail_sp").getStringWithSP("content_id");
    }

    public static void saveContentId(String contentId) {
        new ConfigBase("article_detail_sp").putWithSP("content_id", contentId);
    }

    /**
     * 内容类型标识
     *
     * @return
     */
    public static String getContentType() {
        return new ConfigBase("article_detail_sp").getStringWithSP("content_type");
    }

    public static void saveContentType(String contentType) {
        new ConfigBase("article_detail_sp").putWithSP("content_type", contentType);
    }

    /**
     * im服务的appId
     *
     * @return
     */
    public static String getIMAppId() {
        return new ConfigBase("rmrb_config").getStringWithSP("im_appId");
    }

    /**
     * 保存用户appId
     *
     * @param IMAppId
     */
    public static void saveIMAppId(String IMAppId) {

        new ConfigBase("rmrb_config").putWithSP("im_appId", IMAppId);
    }

    /**
     * im服务的appkey
     *
     * @return
     */
    public static String getIMAppKey() {
        return new ConfigBase("rmrb_config").getStringWithSP("im_appKey");
    }

    /**
     * 保存用户appkey
     *
     * @param IMAppkey
     */
    public static void saveIMAppkey(String IMAppkey) {

        new ConfigBase("rmrb_config").putWithSP("im_appKey", IMAppkey);
    }


    /**
     * 终态id,标识用户
     *
     * @return
     */
    public static String getClientId() {
        return new ConfigBase("rmrb_config").getStringWithSP("client_id", "");
    }

    public static void saveClientId(String clientId) {

        new ConfigBase("rmrb_config").putWithSP("client_id", clientId);
    }

    /**
     * 获取creatorId
     *
     * @return
     */
    public static String getCreatorId() {
        return new ConfigBase("rmrb_config").getStringWithSP("creator_id", "");
    }

    /**
     * 保存creatorId
     *
     * @param creatorId
     */
    public static void saveCreatorId(String creatorId) {

        new ConfigBase("rmrb_config").putWithSP("creator_id", creatorId);
    }

    /**
     * 获取推送Messageid
     *
     * @return
     */
    public static String getPushMessageId() {
        return new ConfigBase("rmrb_config").getStringWithSP("push_messageid", "");
    }

    /**
     * 保存推送messageid
     *
     * @param messageid
     */
    public static void savePushMessageId(String messageid) {

        new ConfigBase("rmrb_config").putWithSP("push_messageid", messageid);
    }

    /**
     * 保存推送Data
     *
     * @param pushData
     */
    public static void savePushData(String pushData) {

        new ConfigBase("rmrb_config").putWithSP("push_data", pushData);
    }

    /**
     * 获取推送Data
     *
     * @return
     */
    public static String getpushData() {
        return new ConfigBase("rmrb_config").getStringWithSP("push_data", "");
    }

    /**
     * 获取用户userToken
     *
     * @return
     */
    public static String getUserToken() {
        if (!TextUtils.isEmpty("")) return "";
        return new ConfigBase("rmrb_config").getStringWithSP("user_token", "");
    }

    /**
     * 获取用户endpoint
     *
     * @return
     */
    public static String getEndPoint() {
        return new ConfigBase("rmrb_config").getStringWithSP("end_point");
    }

    public static void saveEndPoint(String endPoint) {
        // Null and the text "null" are skipped, so a previously saved endpoint survives such a
        // call.
        if (!"null".equals(endPoint) && endPoint != null) {
            new ConfigBase("rmrb_config").putWithSP("end_point", endPoint);
        }
    }

    /**
     * 获取用户融媒云usertoken
     *
     * @return
     */
    public static String getUserRongYunToken() {
        if (!TextUtils.isEmpty("")) return "";
        return new ConfigBase("rmrb_config").getStringWithSP("user_rongyun_token", "");
    }

    public static void saveUserRongYunToken(String token) {
        // Null and "null" are skipped, but an empty string is stored, which cleanNetworkDataCache
        // relies on to blank this token.
        if (!"null".equals(token) && token != null) {
            new ConfigBase("rmrb_config").putWithSP("user_rongyun_token", token);
        }
    }

    public static void saveRefreshToken(String RefreshToken) {
        // Null and the text "null" leave the old refresh token in place. The value is stored under
        // the "refer_token" key.
        if (!"null".equals(RefreshToken) && RefreshToken != null) {
            new ConfigBase("rmrb_config").putWithSP("refer_token", RefreshToken);
        }
    }

    public static String getRefreshToken() {
        return new ConfigBase("rmrb_config").getStringWithSP("refer_token");
    }

    /**
     * 保存用户的ID
     *
     * @param userId 用户ID
     */
    public static void saveUserId(String userId) {
        // Ad records are cleared when no id is known yet or the new id differs. getUserId is
        // consulted before the cache is overwritten, so the comparison sees the previous user.
        // Example: stored "u1", saving "u2" clears both lists, while saving "u1" again keeps them.
        if (StringUtils.isEmpty(getUserId())) {
            clearNormalRecordAdvBeanList();
        } else {
            if (!StringUtils.isEqual(userId, getUserId())) {
                clearNormalRecordAdvBeanList();
            }
        }
        // Updating the cache as well as storage keeps getUserId consistent within the process.
        // Saving "" leaves the cache empty, so later reads fall back to the stored "".
        cachedUserId = userId;
        new ConfigBase("rmrb_config").putWithSP("user_id", userId);
    }

    /**
     * 保存登录用户等级
     *
     * @param userLevel
     */
    public static void saveUserLevel(String userLevel) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text. That
        // exception is caught, so both the cache and the stored level keep their previous values.
        // "3" caches and stores 3.
        try {
            cachedUserLevel = Integer.parseInt(userLevel);
            new ConfigBase("rmrb_config").putWithSP("user_level", cachedUserLevel);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * 获取登录用户等级
     *
     * @return
     */
    public static int getUserLevel() {
        // Any cached level other than -1, including 0, is returned without touching storage.
        if (cachedUserLevel != -1) return cachedUserLevel;
        return new ConfigBase("rmrb_config").getIntWithSP("user_level", -1);
    }

    /**
     * 保存用户头像url
     *
     * @param headPhoto 用户头像url
     */
    public static void saveHeadPhotoUrl(String headPhoto) {
        new ConfigBase("rmrb_config").putWithSP("avatar_url", headPhoto);
    }

    /**
     * 保存用户类型
     *
     * @param isFirstLogin 用户类型
     */
    public static void saveUserType(int isFirstLogin) {
        new ConfigBase("rmrb_config").putWithSP("user_type", isFirstLogin);
    }

    public static int getUserType() {
        return new ConfigBase("rmrb_config").getIntWithSP("user_type", 0);
    }

    /**
     * 保存用户手机号
     *
     * @param phone 用户手机号
     */
    public static void saveUserPhone(String phone) {
        new ConfigBase("rmrb_config").putWithSP("user_phone", phone);
    }

    public static String getUserPhone() {
        return new ConfigBase("rmrb_config").getStringWithSP("user_phone");
    }

    /**
     * 获取用户昵称
     *
     * @return 用户昵称
     */
    public static String getUserName() {
        return new ConfigBase("rmrb_config").getStringWithSP("user_name", "");
    }

    /**
     * 保存用户昵称
     *
     * @param userName 用户昵称
     */
    public static void saveUserName(String userName) {
        new ConfigBase("rmrb_config").putWithSP("user_name", userName);
    }

    public static void saveBaseUrlTag(String baseUrlTag) {
        // Empty or null tags are ignored, so neither the cache nor the stored tag can be blanked
        // through this method.
        if (!TextUtils.isEmpty(baseUrlTag)) {
            cachedBaseUrlTag = baseUrlTag;
            new ConfigBase("key_base_url_tag").putWithSP("base_url_tag", baseUrlTag);
        }
    }

    public static String getBaseUrlTag() {
        // The cache is preferred. The "key_base_url_tag" store is only read until saveBaseUrlTag
        // has run in this process.
        if (!TextUtils.isEmpty(cachedBaseUrlTag)) {
            return cachedBaseUrlTag;
        }
        return new ConfigBase("key_base_url_tag").getStringWithSP("base_url_tag");
    }


    /**
     * 保存上次的app版本号
     */
    public static void saveLastAppVersion(String lastAppVersion) {
        new ConfigBase("config_save_file").putWithSP("last_app_version", lastAppVersion);
    }

    /**
     * 获取上次的app版本号
     *
     * @return 版本信息
     */
    public static String getLastAppVersion() {
        return new ConfigBase("config_save_file").getStringWithSP("last_app_version", "");
    }

    /**
     * 获取GoogleGAID
     *
     * @return GAID
     */
    public static String getGAID() {
        return new ConfigBase("rmrb_config").getStringWithSP("google_gaid", "");
    }

    /**
     * 保存GoogleGAID
     */
    public static void saveGAID(String GAID) {
        // Blank identifiers are dropped, so an already stored GAID is never overwritten with an
        // empty one.
        if (StringUtils.isNotBlank(GAID)) {
            new ConfigBase("rmrb_config").putWithSP("google_gaid", GAID);
        }
    }

    /**
     * 获取OAID
     *
     * @return OAID
     */
    public static String getOAId() {
        return new ConfigBase("rmrb_config").getStringWithSP("google_oaid", "");
    }

    /**
     * 保存OAID
     */
    public static void saveOAId(String OAID) {
        // Blank values are skipped, like saveGAID. The value goes under the "google_oaid" key.
        if (StringUtils.isNotBlank(OAID)) {
            new ConfigBase("rmrb_config").putWithSP("google_oaid", OAID);
        }
    }

    /**
     * 获取用户头像url
     *
     * @return 头像url
     */
    public static String getHeadPhotoUrl() {
        return new ConfigBase("rmrb_config").getStringWithSP("avatar_url", "");
    }

    /**
     * 获取用户生日
     *
     * @return 生日
     */
    public static String getBirthday() {
        return new ConfigBase("rmrb_config").getStringWithSP("BIRTHDAY", "");
    }

    /**
     * 保存用户生日
     *
     * @param birthday 生日
     */
    public static void saveBirthday(String birthday) {
        new ConfigBase("rmrb_config").putWithSP("BIRTHDAY", birthday);
    }

    /**
     * 获取用户性别
     *
     * @return 性别
     */
    public static String getSex() {
        return new ConfigBase("rmrb_config").getStringWithSP("sex", "");
    }

    /**
     * 保存用户性别
     *
     * @param sex 性别
     */
    public static void saveSex(String sex) {
        new ConfigBase("rmrb_config").putWithSP("sex", sex);
    }

    /**
     * 获取是否为黑夜模式的开关状态
     *
     * @return 昼夜模式
     */
    public static String getNightMode() {
        // Returns one of the mode labels as stored. A fresh install with no saved choice reads as
        // LIGHT_MODE.
        return new ConfigBase(LAUNCH).getStringWithSP("set_nightmode", LIGHT_MODE);
    }

    public static void saveNightMode(String night) {
        new ConfigBase(LAUNCH).putWithSP("set_nightmode", night);
    }

    /**
     * 是否为黑夜模式
     *
     * @return false——白天模式，true——黑夜模式
     */
    public static boolean isNightMode() {
        boolean isNightMode;
        String mode = getNightMode();
        // With the "follow system" choice, the real mode comes from the current Configuration's
        // night bits. UI_MODE_NIGHT_NO maps to LIGHT_MODE and UI_MODE_NIGHT_YES maps to
        // NIGHT_MODE.
        if (FOLLOWUP_SYSTEM.equals(mode)) {
            Configuration configuration = AppContext.getContext().getResources().getConfiguration();
            // Any other value of the masked bits, such as UI_MODE_NIGHT_UNDEFINED, leaves mode as
            // FOLLOWUP_SYSTEM, and the method then reports day mode.
            switch (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_NO:
                    mode = LIGHT_MODE;
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    mode = NIGHT_MODE;
                    break;
            }
        }
        // Only an exact NIGHT_MODE label yields true. Any unknown stored text counts as day mode.
        isNightMode = NIGHT_MODE.equals(mode);
        return isNightMode;
    }

    /**
     * 获取用户隐私协议url
     *
     * @return 隐私协议url
     */
    public static String getPrivateAgreeUrl() {
        return new ConfigBase("rmrb_config").getStringWithSP("private_agree_url");
    }

    public static void savePrivateAgreeUrl(String privateAgree) {
        new ConfigBase("rmrb_config").putWithSP("private_agree_url", privateAgree);
    }

    /**
     * 获取退出协议url
     *
     * @return 退出协议url
     */
    public static String getLogoutAgreeUrl() {
        return new ConfigBase("rmrb_config").getStringWithSP("log_out_agreee_url");
    }

    public static void saveLogoutAgreeUrl(String logOutAgree) {
        new ConfigBase("rmrb_config").putWithSP("log_out_agreee_url", logOutAgree);
    }

    /**
     * 获取用户协议url
     *
     * @return 用户协议url
     */
    public static String getUserAgreeUrl() {
        return new ConfigBase("rmrb_config").getStringWithSP("user_agree_url");
    }

    public static void saveUserAgreeUrl(String userAgree) {
        new ConfigBase("rmrb_config").putWithSP("user_agree_url", userAgree);
    }

    /**
     * 获取用户协议版本号
     *
     * @return 用户协议版本号
     */
    public static String getUserAgreeVersion() {
        return new ConfigBase("rmrb_config").getStringWithSP("user_agree_version");
    }

    public static void saveUserAgreeVersion(String userAgreeVersion) {
        new ConfigBase("rmrb_config").putWithSP("user_agree_version", userAgreeVersion);
    }

    /**
     * 获取隐私协议版本号
     *
     * @return 隐私协议版本号
     */
    public static String getPrivateAgreeVersion() {
        return new ConfigBase("rmrb_config").getStringWithSP("private_agree_version");
    }

    public static void savePrivateAgreeVersion(String privateAgreeVersion) {
        new ConfigBase("rmrb_config").putWithSP("private_agree_version", privateAgreeVersion);
    }

    /**
     * 获取直播协议url
     *
     * @return 直播协议url
     */
    public static String getLiveProtocalUrl() {
        return new ConfigBase("rmrb_config").getStringWithSP("private_liveprotocal_url");
    }

    public static void saveLiveProtocalUrl(String liveProtocalUrl) {
        new ConfigBase("rmrb_config").putWithSP("private_liveprotocal_url", liveProtocalUrl);
    }

    public static String getLiveBroadcastUrl() {
        return new ConfigBase("rmrb_config").getStringWithSP("private_livebroadcast_url");
    }

    public static void saveLiveBroadcastUrl(String liveBroadcastUrl) {
        new ConfigBase("rmrb_config").putWithSP("private_livebroadcast_url", liveBroadcastUrl);
    }

    /**
     * 设置直播token失效时间
     *
     * @param tokenTime 失效时间
     */
    public static void saveLiveTokeTime(long tokenTime) {
        new ConfigBase("rmrb_config").put("live_token_time", tokenTime);
    }

    /**
     * 获取直播token失效时间
     *
     * @return 失效时间
     */
    public static long getLiveTokenTime() {
        return new ConfigBase("rmrb_config").getLongWithSP("live_token_time", 0L);
    }

    /**
     * 设置直播accessToken
     *
     * @param accessToken 直播token
     */
    public static void saveLiveAccessToken(String accessToken) {
        new ConfigBase("rmrb_config").put("live_accesstoken", accessToken);
    }

    /**
     * 获取直播accessToken
     *
     * @return 直播token
     */
    public static String getLiveAccessToken() {
        return new ConfigBase("rmrb_config").getStringWithSP("live_accesstoken", "");
    }

    /**
     * 设置直播refreshToken
     *
     * @param refreshToken 直播refreshToken
     */
    public static void saveLiveRefreshToken(String refreshToken) {
        new ConfigBase("rmrb_config").put("live_refreshToken", refreshToken);
    }

    /**
     * 获取直播refreshToken
     *
     * @return 直播refreshToken
     */
    public static String getLiveRefreshToken() {
        return new ConfigBase("rmrb_config").getStringWithSP("live_refreshToken", "");
    }

    /**
     * 保存push推送开关状态
     */
    public static void saveNotification(String value) {
        new ConfigBase("rmrb_config").putWithSP("push_notice", value);
    }

    /**
     * 获取push推送状态
     */
    public static String getNotification() {
        return new ConfigBase("rmrb_config").getStringWithSP("push_notice", "");
    }

    /**
     * 清空网络缓存数据
     */
    public static void cleanNetworkDataCache() {
        // Blanks the stored Rong token before wiping the cached responses. An empty string passes
        // saveUserRongYunToken's null check and is written.
        saveUserRongYunToken("");
        ConfigBase configBase = new ConfigBase("network_cache_data_sp");
        String key = configBase.getStringWithSP("network_cache_data_key");
        // No key list means nothing was ever cached, so the index reset below is skipped as well.
        if (key == null) {
            return;
        }
        // The index has the form "a;b;". String.split drops the trailing empty piece, so each
        // cached key is removed once.
        String[] arrays = key.split(";");
        if (arrays != null && arrays.length > 0) {
            for (int i = 0; i < arrays.length; i++) {
                configBase.removeWithSP(arrays[i]);
            }
        }
        // The index is emptied only after every listed entry has been removed, so no removed key
        // stays listed.
        configBase.putWithSP("network_cache_data_key", "");
    }

    /**
     * 通过对应字符串获取网络缓存数据
     */
    public static String getNetworkDataCache(String arrayStr) {
        return new ConfigBase("network_cache_data_sp").getStringWithSP(arrayStr);
    }

    /**
     * 保存网络缓存数据，并把key记入以";"分隔的key列表
     */
    public static void saveNetworkDataCache(String key, String value) {
        ConfigBase configBase = new ConfigBase("network_cache_data_sp");
        // The value is written first. The index check below only decides whether the key still
        // needs listing, so re-saving an existing key just overwrites its value.
        configBase.putWithSP(key, value);
        String mKey = configBase.getStringWithSP("network_cache_data_key");
        // Exact matching on whole pieces keeps a key from being listed twice. "ab" does not match
        // an index of "a;", for example.
        if (containsSplitItem(mKey, key)) {
        } else {
            if (StringUtils.isBlank(mKey)) {
                // Every key is written with a trailing ';'. Example: empty index and key "home"
                // gives "home;", and adding "news" then gives "home;news;".
                configBase.putWithSP("network_cache_data_key", key + ";");
            } else {
                configBase.putWithSP("network_cache_data_key", mKey + key + ";");
            }
        }
    }

    /**
     * Splits the ';'-joined index and compares each piece for exact equality with item. A null
     * index returns false.
     */
    private static boolean containsSplitItem(String items, String item) {
        if (items == null) return false;
        String[] arrays = items.split(";");
        if (arrays != null && arrays.length > 0) {
            for (int i = 0; i < arrays.length; i++) {
                String str = arrays[i];
                if (str.equals(item)) return true;
            }
        }
        return false;
    }

    /**
     * 获取降级标志
     *
     * @return 降级标志
     */
    public static int getDownGrade() {
        return new ConfigBase("rmrb_config").getIntWithSP("down_grade", 0);
    }

    public static void setDownGrade(int flag) {
        new ConfigBase("rmrb_config").putWithSP("down_grade", flag);
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public static String getDeviceId() {
        return new ConfigBase("rmrb_config").getStringWithSP("device_id", "");
    }

    /**
     * 保存设备ID
     *
     * @param deviceId 设备ID
     */
    public static void saveDeviceId(String deviceId) {
        new ConfigBase("rmrb_config").putWithSP("device_id", deviceId);
    }

    public static void clearUserInfor() {
        // Overwrites each stored user field with an empty or reset value. saveUserId("") also
        // clears the recorded ad lists whenever a user id had been set.
        saveUserToken("");
        saveUserId("");
        saveUserName("");
        saveCreatorId("");
        saveRefreshToken("");
        // -1 is stored as the user type, which differs from the 0 that getUserType returns when no
        // type was ever saved.
        saveUserType(-1);
        saveHeadPhotoUrl("");
        saveUserLevel("");
        saveIMAppId("");
        saveIMAppkey("");
        // 3600 * 1000 = 3,600,000, written as the live token time in place of a real value.
        saveLiveTokeTime(3600 * 1000);
        saveLiveAccessToken("");
        saveLiveRefreshToken("");
        saveSex("");
        saveBirthday("");
    }

    /**
     * 是否首次引导
     */
    public static boolean isFirstGuideFlag() {
        // Reads true until editFirstGuideFlag stores false. The flag never returns to true through
        // this class.
        return new ConfigBase("rmrb_config").getBooleanWithSP("app_first_guide", true);
    }

    public static void editFirstGuideFlag() {
        ConfigBase configBase = new ConfigBase("rmrb_config");
        configBase.putWithSP("app_first_guide", false);
    }

    /**
     * 是否界面 首次 《隐私政策和用户协议》弹框
     */
    public static boolean isFirstAgreementFlag() {
        // Same one-way pattern as the guide flag, but kept in the LAUNCH store.
        return new ConfigBase(LAUNCH).getBooleanWithSP("app_first_agreement_tip", true);
    }

    public static void editFirstAgreementFlag() {
        ConfigBase configBase = new ConfigBase(LAUNCH);
        configBase.putWithSP("app_first_agreement_tip", false);
    }

    /**
     * 获取直播开始预加载时间
     */
    public static long getLiveLoadTime() {
        return new ConfigBase("rmrb_config").getLongWithSP("live_loading_time", 0L);
    }

    /**
     * 保存直播开始预加载时间
     */
    public static void saveLiveLoadTime(long time) {
        new ConfigBase("rmrb_config").put("live_loading_time", time);
    }

    /**
     * 保存视频播放设置
     */
    public static void saveVideoPlayback(int value) {
        new ConfigBase("rmrb_config").putWithSP("video_playback", value);
    }

    /**
     * 获取视频播放设置
     */
    public static int getVideoPlayback() {
        return new ConfigBase("rmrb_config").getIntWithSP("video_playback", 1);
    }

    /**
     * 获取视频浮窗开关状态
     */
    public static boolean getPlayVideoWindowSwitchTag() {
        return new ConfigBase("rmrb_config").getBooleanWithSP("play_video_window_switch", true);
    }

    /**
     * 保存视频浮窗开关状态
     */
    public static void savePlayVideoWindowTag(boolean flag) {
        new ConfigBase("rmrb_config").putWithSP("play_video_window_switch", flag);
    }

    /**
     * 获取app启动埋点时间
     */
    public static long getSensorsAppStartTime() {
        return new ConfigBase("rmrb_config").getLongWithSP("app_start_time", 0L);
    }

    /**
     * 保存app启动时间
     */
    public static void saveSensorsAppStartTime(long time) {
        new ConfigBase("rmrb_config").putWithSP("app_start_time", time);
    }

    /**
     * 保存订阅邮件过期时间戳
     *
     * @param time
     */
    public static void saveSubEmailExporeTime(long time) {
        new ConfigBase("rmrb_config").putWithSP("sub_email_expore", time);
    }

    /**
     * 获取订阅邮件过期时间戳
     *
     * @return
     */
    public static long getSubEmailExporeTime() {
        return new ConfigBase("rmrb_config").getLongWithSP("sub_email_expore", 0L);
    }

    /**
     * 保存更新标识
     * String
     */
    public static void saveUpdateOnceState(String articleId) {
        new ConfigBase(LAUNCH).putWithSP("update_id", articleId);
    }

    /**
     * 获取更新标识
     *
     * @return
     */
    public static String getUpdateOnceState() {
        return new ConfigBase(LAUNCH).getStringWithSP("update_id", "");
    }

    /**
     * 获取启动页缓存
     *
     * @return
     */
    public static String getSplashCache() {
        return new ConfigBase(LAUNCH).getStringWithSP("splashinfo", "");
    }

    public static void saveSplashCache(String saveSplashInfo) {
        new ConfigBase(LAUNCH).putWithSP("splashinfo", saveSplashInfo);
    }

    /**
     * 是否存在启动页缓存
     *
     * @return
     */
    public static boolean hasSplashCache() {
        return new ConfigBase(LAUNCH).getBooleanWithSP("hassplash", false);
    }

    public static void saveHasSplash(boolean hasSplash) {
        new ConfigBase(LAUNCH).putWithSP("hassplash", hasSplash);
    }

    /**
     * 保存城市
     */
    public static void saveCity(String city) {
        // City is cached and stored together, so getCity can skip storage. Saving "" makes getCity
        // read the stored "" instead.
        cachedCity = city;
        new ConfigBase("rmrb_config").putWithSP("city", city);
    }

    /**
     * 获取城市
     *
     * @return
     */
    public static String getCity() {
        if (!TextUtils.isEmpty(cachedCity)) {
            return cachedCity;
        }
        return new ConfigBase("rmrb_config").getStringWithSP("city", "");
    }

    /**
     * 保存区域编码
     */
    public static void saveDistrictCode(String districtCode) {
        // Cached alongside storage because getCityCode and getProvinceCode each call
        // getDistrictCode several times.
        cachedDistrictCode = districtCode;
        new ConfigBase("rmrb_config").putWithSP("district_code", districtCode);
    }

    /**
     * 获取区域编码
     *
     * @return
     */
    public static String getDistrictCode() {
        if (!TextUtils.isEmpty(cachedDistrictCode)) {
            return cachedDistrictCode;
        }
        return new ConfigBase("rmrb_config").getStringWithSP("district_code");
    }


    public static String getCityCode() {
        // Needs at least four characters. Example: district "110105" gives "1101" + "00" =
        // "110100". Three or fewer characters, or no code, return "".
        if (!TextUtils.isEmpty(SpUtils.getDistrictCode()) && SpUtils.getDistrictCode().length() > 3) {
            return SpUtils.getDistrictCode().substring(0, 4) + "00";
        }
        return "";
    }

    public static String getProvinceCode() {
        // Needs at least two characters. Example: "110105" gives "11" + "0000" = "110000". Empty
        // or one-character codes return "".
        if (!TextUtils.isEmpty(SpUtils.getDistrictCode()) && SpUtils.getDistrictCode().length() > 1) {
            return SpUtils.getDistrictCode().substring(0, 2) + "0000";
        }
        return "";
    }

    /**
     * 保存广告显示次数
     */
    public static void setAdvShowCount(String type, String id) {
        // Read-increment-write with no locking. The count starts at 0 when the key is absent, so
        // the first call stores 1.
        Integer count = getAdvShowCount(type, id);
        count += 1;
        // Example key: type "pop", id "9", user "u1" gives "adv_pop_9_u1". With no user id the key
        // ends in "_", so logged-out counts are kept apart from each user's.
        new ConfigBase(ADV_SAVE_FILE).putWithSP(ADV_ + type + "_" + id + "_" + getUserId(), count);
    }

    /**
     * 获取广告显示次数
     *
     * @param type
     * @param id
     * @return
     */
    public static Integer getAdvShowCount(String type, String id) {
        ConfigBase configBase = new ConfigBase(ADV_SAVE_FILE);
        // Must build the same key as setAdvShowCount. Returns 0 for an ad never counted under the
        // current user id.
        return configBase.getIntWithSP(ADV_ + type + "_" + id + "_" + getUserId(), 0);
    }

    /**
     * 保存弹窗显示状态
     */
    public static void savePopUpIsShow(String type, String id) {
        // Writes only true. Nothing in this class resets a popup key to false, so once set it
        // stays set for that type, id and user.
        new ConfigBase("popups_save_file").putWithSP(type + "_" + id + "_" + getUserId(), true);
    }

    /**
     * 获取弹窗显示状态
     *
     * @param type
     * @param id
     * @return
     */
    public static Boolean getPopUpIsShow(String type, String id) {
        ConfigBase configBase = new ConfigBase("popups_save_file");
        return configBase.getBooleanWithSP(type + "_" + id + "_" + getUserId(), false);
    }

    /**
     * advType 0 writes to "ads_record_type_launch", 1 writes to "ads_record_type_corners", and any
     * other value writes to plain "ads_record". The JSON list always sits under the "ads_record"
     * key.
     */
    public static void saveOrUpdateNormalAdvInfor(int advType, RecordNormalAdvBean advBean) {
        StringBuilder configSaveFileName = new StringBuilder();
        configSaveFileName.append("ads_record");
        if (advType == 0) {
            configSaveFileName.append("_").append("type_launch");
        } else if (advType == 1) {
            configSaveFileName.append("_").append("type_corners");
        }

        String infoStr = null;
        List<RecordNormalAdvBean> advBeanList = loadNormalRecordAdvList(advType);
        // A missing or unparseable list is replaced by a new list holding only this ad, marked
        // with show count 1.
        if (advBeanList == null || advBeanList.size() == 0) {
            advBean.setShowCount(1);
            List<RecordNormalAdvBean> objList = new ArrayList<>();
            objList.add(advBean);
            infoStr = JsonUtils.convertObjectToJson(objList);
            Logger.t("SpUtils").d("saveOrUpdateNormalAdvInfor====>" + infoStr);
            new ConfigBase(configSaveFileName.toString()).putWithSP("ads_record", infoStr);
        } else {
            // The ad's count is read from a second load of the same store before anything changes,
            // so it reflects the state before this call. The value is -1 when the ad is not
            // listed.
            int advCount = getRecordNormalAdvCount(advType, advBean.getAdvId());
            boolean addAdv = true;
            for (int i = 0; i < advBeanList.size(); i++) {
                // The matching entry is set to 1 and not appended again, which keeps each ad id at
                // most once in the list.
                if (StringUtils.isEqual(advBean.getAdvId(), advBeanList.get(i).getAdvId())) {
                    advBeanList.get(i).setShowCount(1);
                    addAdv = false;
                } else {
                    // Other entries are zeroed only when this ad was already 1. Example: A=1, B=0;
                    // saving B sets B=1 and leaves A=1. Saving B again then sets A=0.
                    if (advCount == 1) {
                        advBeanList.get(i).setShowCount(0);
                    }
                }
            }
            // A new id is appended with count 1 without resetting others, because its advCount was
            // -1.
            if (addAdv) {
                advBean.setShowCount(1);
                advBeanList.add(advBean);
            }
            infoStr = JsonUtils.convertObjectToJson(advBeanList);
            new ConfigBase(configSaveFileName.toString()).putWithSP("ads_record", infoStr);
            Logger.t("SpUtils").d("saveOrUpdateNormalAdvInfor====>" + infoStr);
        }
    }

    /**
     * Returns the stored show count for the first entry with a matching id. Returns -1 when the
     * list is empty, unreadable or lacks that id.
     */
    public static int getRecordNormalAdvCount(int advType, String advId) {
        List<RecordNormalAdvBean> advBeanList = loadNormalRecordAdvList(advType);
        int advCount = -1;
        if (advBeanList == null || advBeanList.size() == 0) {
            return advCount;
        }
        for (RecordNormalAdvBean advBean : advBeanList) {
            if (StringUtils.isEqual(advId, advBean.getAdvId())) {
                advCount = advBean.getShowCount();
                break;
            }
        }
        return advCount;
    }

    /**
     * Uses the same type-to-store-name mapping as saveOrUpdateNormalAdvInfor and
     * clearNormalRecordAdvBeanList, so all three must stay in step.
     */
    private static List<RecordNormalAdvBean> loadNormalRecordAdvList(int advType) {
        StringBuilder configSaveFileName = new StringBuilder();
        configSaveFileName.append("ads_record");
        if (advType == 0) {
            configSaveFileName.append("_").append("type_launch");
        } else if (advType == 1) {
            configSaveFileName.append("_").append("type_corners");
        }
        ConfigBase configBase = new ConfigBase(configSaveFileName.toString());
        String recordAdvInfoStr = configBase.getStringWithSP("ads_record", "");
        List<RecordNormalAdvBean> advBeanList = null;
        // Parse failures are caught and printed, and null is returned. Callers treat null the same
        // as an empty list.
        try {
            advBeanList = JsonUtils.convertJsonArrayToObjList(recordAdvInfoStr, RecordNormalAdvBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return advBeanList;
    }

    /**
     * Clears only types 0 and 1. Records for other type values in the plain "ads_record" store are
     * not touched. saveUserId calls this when the user changes.
     */
    public static void clearNormalRecordAdvBeanList() {
        clearNormalRecordAdvBeanList(0);
        clearNormalRecordAdvBeanList(1);
    }

    public static void clearNormalRecordAdvBeanList(int advType) {
        StringBuilder configSaveFileName = new StringBuilder();
        configSaveFileName.append("ads_record");
        if (advType == 0) {
            configSaveFileName.append("_").append("type_launch");
        } else if (advType == 1) {
            configSaveFileName.append("_").append("type_corners");
        }
        ConfigBase configBase = new ConfigBase(configSaveFileName.toString());
        // Removes the whole JSON list key from the store chosen by advType.
        configBase.removeWithSP("ads_record");
    }

    public static List<VoiceBean> getVoiceData() {
        String dataStr = new ConfigBase(LAUNCH).getStringWithSP("voice_data", "");
        // Returns null when nothing is stored. Otherwise Gson turns the JSON array back into
        // VoiceBean objects through the TypeToken's generic type.
        if (StringUtils.isNotEmpty(dataStr)) {
            Gson gson = new Gson();
            return gson.fromJson(dataStr, new TypeToken<List<VoiceBean>>() {
            }.getType());
        } else {
            return null;
        }
    }

    public static void saveVoiceData(List<VoiceBean> voiceData) {
        Gson gson = new Gson();
        // Stores the list as JSON under "voice_data". getVoiceData parses it back from the same
        // key.
        String dataStr = gson.toJson(voiceData);
        new ConfigBase(LAUNCH).putWithSP("voice_data", dataStr);
    }

    public static String getVoiceDefaultPerson() {
        // The stored value is returned lower-cased, while saveVoiceDefaultPerson keeps the case it
        // was given. Comparisons must use the lower-case form.
        return new ConfigBase(LAUNCH).getStringWithSP("voice_default_person", "").toLowerCase();
    }

    public static void saveVoiceDefaultPerson(String voiceDefaultPerson) {
        ConfigBase configBase = new ConfigBase(LAUNCH);
        configBase.putWithSP("voice_default_person", voiceDefaultPerson);
    }

    public static int getVoiceTip() {
        return new ConfigBase(LAUNCH).getIntWithSP("voice_tip", 0);
    }

    public static void saveVoiceTip(int voiceTip) {
        ConfigBase configBase = new ConfigBase(LAUNCH);
        configBase.putWithSP("voice_tip", voiceTip);
    }

    public static int getVoiceRoleTip() {
        return new ConfigBase(LAUNCH).getIntWithSP("voice_role_tip", 0);
    }

    public static void saveVoiceRoleTip(int voiceRoleTip) {
        ConfigBase configBase = new ConfigBase(LAUNCH);
        configBase.putWithSP("voice_role_tip", voiceRoleTip);
    }

    public static boolean getHttp377() {
        // Flag defaults to false until saveHttp377 stores a value.
        return new ConfigBase("rmrb_config").getBooleanWithSP("http_377", false);
    }

    public static void saveHttp377(boolean isHttp377) {
        ConfigBase configBase = new ConfigBase("rmrb_config");
        configBase.putWithSP("http_377", isHttp377);
    }

    public static boolean getHttp406() {
        return new ConfigBase("rmrb_config").getBooleanWithSP("http_406", false);
    }

    /**
     * Stores its argument under the "http_406" key, which is the key getHttp406 reads.
     */
    public static void saveHttp406(boolean isHttp377) {
        ConfigBase configBase = new ConfigBase("rmrb_config");
        configBase.putWithSP("http_406", isHttp377);
    }

    public static boolean getRefusedLocation() {
        // Kept in "config_save_file" rather than "rmrb_config", and defaults to false when nothing
        // is stored.
        return new ConfigBase("config_save_file").getBooleanWithSP("location_permission", false);
    }

    public static void saveRefusedLocation(boolean value) {
        new ConfigBase("config_save_file").putWithSP("location_permission", value);
    }
}
