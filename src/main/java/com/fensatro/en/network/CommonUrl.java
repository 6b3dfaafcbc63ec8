package com.fensatro.en.network;

/**
 * Addresses and path versions of the earlier version's services: outside services by full address,
 * the app's own back end by paths relative to BaseRequest.APP_BASE_URL. The two api versions are
 * the {version} segment of RmrbService's paths.
 */
public class CommonUrl {

    public static final String rmrb_api_version = "200";
    public static final String rmrb_api_version_v3 = "300";

    /** TingYun (networkbench) licence key. */
    public static final String TingYun_KEY = "YOUR_TINGYUN_LICENSE_KEY";

    public static final String sensorsdata_saveurl = "https://data.sample-news.example/sa?project=production";

    /** RongCloud server API, under the base given by the system property rongcloud.api (default RongCloud's host). */
    private static final String rongcloud_api = System.getProperty("rongcloud.api", "https://api-cn.ronghub.com/");
    public static final String rongIM_token = rongcloud_api + "user/getToken.json";
    public static final String join_im_group = rongcloud_api + "group/join.json";
    public static final String quit_im_group = rongcloud_api + "group/quit.json";

    /** The dictionary lookup, relative to BaseRequest.APP_BASE_URL (RmrbService's @Url); %s: the URL-encoded word or sentence. */
    public static final String translate = "app/200/dict/translate?q=%s";

    /** %s: the article id. */
    public static final String shareUrl = "https://share.sample-news.example/detail/%s";

    public static final String websites_search_base_url = "https://www.bing.com/search";
}
