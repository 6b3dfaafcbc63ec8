/*
 * Reads a URL's query parameters into a WebParams value object, using one lazily created shared
 * instance of the helper.
 */
package com.fensatro.en.common.web;

import android.net.Uri;

import java.util.Set;

public class WebParserHelper {

    private static WebParserHelper mWebParserHelper;

    private WebParserHelper() {
    }

    public static WebParserHelper getInstance() {
        // Locking on every call makes creation happen only once even when several threads ask at
        // the same time.
        synchronized (WebParserHelper.class) {
            if (mWebParserHelper == null) {
                mWebParserHelper = new WebParserHelper();
            }
        }
        return mWebParserHelper;
    }

    public WebParams parserUrl(String url) {
        // A null URL yields an empty WebParams: null strings and 0 for the three int fields.
        if (url == null) {
            return new WebParams();
        }
        Uri uri = Uri.parse(url);
        WebParams params = new WebParams();
        Set<String> set = uri.getQueryParameterNames();
        // Keys are visited in query order, and link ends the loop.
        for (String key : set) {
            // Example: ?newsId=12&link=x&dataMode=7 gives newsId 12 and link x, but the loop stops
            // at link, so dataMode stays 0.
            if (key.equals("link")) {
                params.link = uri.getQueryParameter(key);
                break;
            } else if (key.equals("topicUniqueId")) {
                params.topicUniqueId = uri.getQueryParameter(key);
            } else if (key.equals("newsId")) {
                params.newsId = uri.getQueryParameter(key);
            }
            if (key.equals("dataMode")) {
                // Integer.valueOf throws NumberFormatException for a non-numeric or empty value,
                // and that propagates to the caller of parserUrl.
                params.dataMode = Integer.valueOf(uri.getQueryParameter(key));
            }
            if (key.equals("isVideoTopic")) {
                params.isVideoTopic = Integer.valueOf(uri.getQueryParameter(key));
            }
            if (key.equals("contentType")) {
                params.contentType = Integer.valueOf(uri.getQueryParameter(key));
            }
        }
        return params;
    }

    public static class WebParams {
        // 专题跳转
        public String topicUniqueId;
        // 新闻跳转
        public String newsId;
        // 外链跳转
        public String link;
        // 用于区分直播, 新闻，专题，外链等
        public int dataMode;
        // 专题类型， 是否视频专题
        public int isVideoTopic;
        // 内容类型
        public int contentType;
    }

}
