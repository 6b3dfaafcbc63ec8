/*
 * Reports app-wide events, such as push arrival and clicks, app start, button clicks, search input
 * and picture downloads, by building a key/value map and passing it with an event name to
 * PDAnalyticsUtils.doTrace. Start reports go through appStart, which fills in a default wake-up
 * source and drops repeats within 200 ms using the shared timestamp Constants.LAST_TIME_APP_START.
 * appStartForPullAndPush parses a launch URL's query into such a map. It then resets
 * Constants.UTM_WAKEUP_SOURCE_VALUE to "Normal", so a source set before a URL launch is used once
 * and then cleared. Button-click variants all pass through doBtnClickTrace under the NameClick
 * event.
 */
package com.ralrobex.common.analytics;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralrobex.common.analytics.base.PDAnalyticsUtils;
import com.ralrobex.common.constant.Constants;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class GeneralTrack {

    private static final String TAG = GeneralTrack.class.getSimpleName();

    /**
     * Created lazily in getInstance.
     */
    private static GeneralTrack mInstance;

    private GeneralTrack() {
    }

    /**
     * 推送到达
     *
     * @param content_type     内容类型
     * @param content_id       内容id
     * @param push_title       push标题
     * @param push_content     push内容
     * @param push_resource_id push资源id
     */
    public void PushArrive(String content_type, String content_id, @Nullable String push_title, String push_content, @Nullable String push_resource_id) {
        // Sends the same five keys as pushClick; only the event name differs. A missing title or
        // resource id is stored as a null value.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content_type", content_type);
        paramsMap.put("content_id", content_id);
        paramsMap.put("push_title", push_title);
        paramsMap.put("push_content", push_content);
        paramsMap.put("push_resource_id", push_resource_id);
        PDAnalyticsUtils.getInstance().doTrace("PushArrive", paramsMap);
    }

    /**
     * 推送点击
     *
     * @param content_type     内容类型
     * @param content_id       内容id
     * @param push_title       push标题
     * @param push_content     push内容
     * @param push_resource_id push资源id
     */
    public void pushClick(String content_type, String content_id, @Nullable String push_title, String push_content, @Nullable String push_resource_id) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content_type", content_type);
        paramsMap.put("content_id", content_id);
        paramsMap.put("push_title", push_title);
        paramsMap.put("push_content", push_content);
        paramsMap.put("push_resource_id", push_resource_id);
        PDAnalyticsUtils.getInstance().doTrace("PushClick", paramsMap);
    }

    /**
     * 页面统计
     *
     * @param pageName 页面名称
     * @param pageId   页面id
     */
    @Deprecated
    public void viewPage(String pageName, String pageId) {
        // Reports under ChannelExposure, the same event name that CommonTrack.channelExposureTrack
        // uses, but with only the two page keys.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page_name", pageName);
        paramMap.put("page_id", pageId);
        PDAnalyticsUtils.getInstance().doTrace("ChannelExposure", paramMap);
    }

    /**
     * 启动app
     */
    public void appStart(Map<String, Object> appStartParam, String isFirst) {
        Map<String, Object> appStartMap;
        // Without a caller map, a new map takes the current Constants.UTM_WAKEUP_SOURCE_VALUE and
        // isFirst. With a caller map, isFirst is ignored, and the caller's own map is modified and
        // reported.
        if (null == appStartParam) {
            appStartMap = new HashMap<>();
            appStartMap.put("utm_wakeup_source", Constants.UTM_WAKEUP_SOURCE_VALUE);
            appStartMap.put("is_first", isFirst);
        } else {
            appStartMap = appStartParam;
        }
        // A missing or empty wake-up source becomes "Normal", so every reported start carries one.
        if (appStartMap.get("utm_wakeup_source") == null || "".equals(appStartMap.get("utm_wakeup_source"))) {
            appStartMap.put("utm_wakeup_source", "Normal");
        }

        // uptimeMillis is unaffected by wall-clock changes, so the interval check cannot be upset
        // by the user changing the time.
        long currentTime = SystemClock.uptimeMillis();
        Object isWarmBootObj = appStartMap.get("is_warm_boot");
        //200ms内的重复启动不再上报
        if ((currentTime - Constants.LAST_TIME_APP_START) <= 200) {

            // Starts within 200 ms of the last reported one are dropped. For example, with the
            // last report at 10000 ms, a call at 10150 gives 150 and is dropped, while one at
            // 10250 gives 250 and is sent. The stamp is not moved on a dropped call, so a burst
            // cannot keep extending the window.
            return;
        }
        // The stamp lives in Constants, so the window is shared by every caller, including
        // appStartForPullAndPush.
        Constants.LAST_TIME_APP_START = currentTime;
        PDAnalyticsUtils.getInstance().doTrace("app_start", appStartMap);

    }

    public void appStartForPullAndPush(String start_url, String isFirst) {
        try {
            // Blank input sends nothing; any exception during parsing is caught below and only
            // printed.
            if (StringUtils.isBlank(start_url)) return;
            // split takes a regex, so the literal question mark is escaped. Exactly two parts are
            // required: a URL without "openwith?", or with it twice, sends nothing.
            String[] url = start_url.split("openwith\\?");
            if (2 == url.length) {
                String[] params = url[1].split("&");
                Map<String, Object> optionUrl = new HashMap<>(16);
                for (String param : params) {
                    // The limit of 2 keeps any further '=' inside the value; a pair with no '='
                    // gives one part and is skipped.
                    String[] paramsKeyValue = param.split("=", 2);
                    if (paramsKeyValue.length > 1 && paramsKeyValue[0] != null) {
                        String valueDecode = paramsKeyValue[1];
                        try {
                            // If the encoding is rejected, the raw, still-encoded value is kept.
                            // For example, "title=a%20b" is stored as title "a b".
                            valueDecode = URLDecoder.decode(valueDecode, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // contentId from the URL is renamed to content_id, while other keys keep
                        // their URL spelling; for example, "contentId=42&from=share" yields
                        // content_id "42" and from "share".
                        if ("contentId".equals(paramsKeyValue[0])) {
                            optionUrl.put("content_id", valueDecode);
                        } else {
                            optionUrl.put(paramsKeyValue[0], valueDecode);
                        }
                    }
                }
                // A wake-up source set elsewhere overrides one carried in the query. While the
                // source is still "Normal", a utm_wakeup_source from the query stays; if there is
                // none, "Web" is used below.
                if (!"Normal".equals(Constants.UTM_WAKEUP_SOURCE_VALUE)) {
                    optionUrl.put("utm_wakeup_source", Constants.UTM_WAKEUP_SOURCE_VALUE);
                }
                if (StringUtils.isNotBlank(isFirst)) {
                    // isFirst is sent as is_warm_boot, while is_first is always "0" for URL
                    // launches.
                    optionUrl.put("is_warm_boot", isFirst);//此处isFirst作为is_warm_boot上报
                }
                optionUrl.put("is_first", "0");
                // startUrl keeps the full raw URL alongside the parsed keys.
                optionUrl.put("startUrl", start_url);
                if (optionUrl.get("utm_wakeup_source") == null || "".equals(optionUrl.get("utm_wakeup_source"))) {//来自URL唤醒
                    optionUrl.put("utm_wakeup_source", "Web");
                }
                // Because the map is non-null, appStart ignores its isFirst argument but still
                // applies the 200 ms rule. The reset that follows happens even when appStart drops
                // the report.
                GeneralTrack.getInstance().appStart(optionUrl, "0");
                //上报之后恢复初值
                Constants.UTM_WAKEUP_SOURCE_VALUE = "Normal";
            }
        } catch (Exception e) {
            // A malformed percent escape makes URLDecoder throw IllegalArgumentException, which
            // lands here and ends the launch report without sending anything.
            e.printStackTrace();
        }
    }

    /**
     * 跳过点击
     */
    public void skipClick() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The page name and id are both fixed to open_screen_page.
        paramsMap.put("page_name", "open_screen_page");
        paramsMap.put("page_id", "open_screen_page");
        PDAnalyticsUtils.getInstance().doTrace("skip_click", paramsMap);
    }

    /**
     * 搜索输入浏览行为
     *
     * @param page_name   页面名称
     * @param click_name  点击按钮名称
     * @param search_name 搜索词
     */
    public void searchInputTrace(String page_name, String click_name, String search_name) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page_name", page_name);
        // page_name doubles as page_id for search input.
        paramMap.put("page_id", page_name);
        paramMap.put("click_name", click_name);
        paramMap.put("search_name", search_name);
        PDAnalyticsUtils.getInstance().doTrace("SearchInput", paramMap);
    }

    /**
     * bar点击
     *
     * @param page_name 页面名称
     * @param page_id   页面id
     */
    public void barClick(String page_name, String page_id) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page_name", page_name);
        paramMap.put("page_id", page_id);
        PDAnalyticsUtils.getInstance().doTrace("bar_click", paramMap);
    }

    /**
     * 按钮点击
     *
     * @param page_name  页面名称
     * @param click_name 按钮名称
     */
    public void btnClickTrack(String page_name, String page_id, String click_name) {
        // Passing null makes doBtnClickTrace create the map, so only the three base keys are sent.
        doBtnClickTrace(page_name, page_id, click_name, null);
    }

    /**
     * @param page_name  页面名称
     * @param click_name 按钮名称
     * @param type       反馈类型
     */
    public void btnClickTrack(String page_name, String page_id, String click_name, String type) {
        Map<String, Object> paramMap = new HashMap<>();
        // feedback_type is the only extra key for this overload.
        paramMap.put("feedback_type", type);
        doBtnClickTrace(page_name, page_id, click_name, paramMap);
    }

    /**
     * @param page_name  页面名称
     * @param click_name 按钮名称
     * @param loginType  登录类型
     */
    public void btnLoginClickTrack(String page_name, String page_id, String click_name, String loginType) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("login_type", loginType);
        doBtnClickTrace(page_name, page_id, click_name, paramMap);
    }


    /**
     * 投票点击
     *
     * @param page_name   页面名称
     * @param page_id     页面id
     * @param vote_Option 投票结果
     */
    public void btnVoteClickTrack(String page_name, String page_id, String vote_Option) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("vote_content", vote_Option);
        // click_name is fixed to vote_submit, and the chosen option is sent as vote_content.
        doBtnClickTrace(page_name, page_id, "vote_submit", paramMap);
    }

    /**
     * 更新按钮点击
     *
     * @param page_name     页面名称
     * @param click_name    按钮名称
     * @param update_time   上报为preference_selection
     * @param update_status 上报为update_version
     */
    public void updateBtnClickTrack(String page_name, String page_id, String click_name, String update_time, String update_status) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("preference_selection", update_time);
        paramMap.put("update_version", update_status);
        doBtnClickTrace(page_name, page_id, click_name, paramMap);
    }

    /**
     * @param page_name  页面名称
     * @param click_name 按钮名称
     * @param paramMap   参数合集
     */
    private void doBtnClickTrace(String page_name, String page_id, String click_name, Map<String, Object> paramMap) {
        // The base keys are put last, so they overwrite any page_name, page_id or click_name
        // already in the extra map.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        paramMap.put("page_name", page_name);
        paramMap.put("page_id", page_id);
        paramMap.put("click_name", click_name);
        PDAnalyticsUtils.getInstance().doTrace("NameClick", paramMap);
    }

    /**
     * @param page_name 页面名称
     * @param page_id   页面id
     * @param mail_add  邮箱地址
     * @param paramMap  参数合集
     */
    public void doSubEmailClickTrace(String page_name, String page_id, String mail_add, Map<String, Object> paramMap) {
        // A map supplied by the caller is modified in place and sent; click_name is always
        // subscribe_submit.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        paramMap.put("page_name", page_name);
        paramMap.put("page_id", page_id);
        paramMap.put("click_name", "subscribe_submit");
        paramMap.put("mail_address", mail_add);
        PDAnalyticsUtils.getInstance().doTrace("NameClick", paramMap);
    }

    /**
     * @param convert_push_type 推送类型(1-视频，2-直播，5-专题，8-单图文，9-图集，10-h5资讯，11-频道,13-音频,其他为0)
     */
    public static String convertPushType(String convert_push_type) {
        // Null or empty input returns "0" before the switch, which would throw on a null string.
        if (TextUtils.isEmpty(convert_push_type)) {
            return "0";
        }

        int result;
        // Matching is exact and case-sensitive because a String switch uses equals; for example,
        // "audio" gives "13", but "Audio" falls to the default "0".
        switch (convert_push_type) {
            //视频
            case "video":
                result = 1;
                break;
            //直播
            case "live":
                result = 2;
                break;
            //单图文
            case "article":
                result = 8;
                break;

            //图集
            case "picture":
                result = 9;
                break;

            //h5资讯
            case "h5news":
                result = 10;
                break;

            //专题
            case "topic":
                result = 5;
                break;

            //频道
            case "channel":
                result = 11;
                break;

            //音频
            case "audio":
                result = 13;
                break;

            default:
                result = 0;
                break;
        }
        // The numeric code is returned as its decimal text, such as "11" for channel.
        return String.valueOf(result);
    }

    /**
     * 图片下载
     *
     * @param page_name    页面名称
     * @param page_id      页面id
     * @param content_id   内容id
     * @param content_name 内容名称
     * @param content_type 内容类型
     */
    public void pictureDownloadTrack(String page_name, String page_id, String content_id, String content_name, String content_type) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page_name", page_name);
        paramMap.put("page_id", page_id);
        paramMap.put("content_id", content_id);
        // Blank name or type becomes an empty string, matching how CommonTrack fills these keys.
        paramMap.put("content_name", StringUtils.isNotBlank(content_name) ? content_name : "");
        paramMap.put("content_type", StringUtils.isNotBlank(content_type) ? content_type : "");
        PDAnalyticsUtils.getInstance().doTrace("picture_download", paramMap);
    }

    /**
     * Synchronized so that the first concurrent callers share one instance; later calls return the
     * stored one.
     */
    public static synchronized GeneralTrack getInstance() {
        if (mInstance == null) {
            mInstance = new GeneralTrack();
        }
        return mInstance;
    }

}
