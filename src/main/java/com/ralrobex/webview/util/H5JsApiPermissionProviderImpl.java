/*
 * Holds two host whitelists, one checked for JavaScript bridge access and one for opening external
 * links, and answers whether a given host is on them. Both sets are static and are filled once,
 * inside the lock in getInstance, before the singleton is published; the add methods extend the
 * same sets later. Matching reduces both the candidate and each entry to a lowercase host, then
 * accepts an exact match or any subdomain of an entry.
 */
package com.ralrobex.webview.util;

import android.net.Uri;
import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class H5JsApiPermissionProviderImpl {


    public static volatile H5JsApiPermissionProviderImpl instance;
    private static final Set<String> jsWhiteHosts = new HashSet<>();
    private static final Set<String> openWhiteHosts = new HashSet<>();

    private static void initJsWhiteHosts() {
        if (jsWhiteHosts != null) {
            jsWhiteHosts.add("video-dev.news.example");
            jsWhiteHosts.add("g.cdn.media.example");
            jsWhiteHosts.add("video-sit.news.example");
            jsWhiteHosts.add("picturecdn.reader.news.example");
            jsWhiteHosts.add("video-uat.news.example");
            jsWhiteHosts.add("uatcdnfront.reader.news.example");
            jsWhiteHosts.add("video.news.example");
            jsWhiteHosts.add("cdnfront.reader.news.example");
            jsWhiteHosts.add("www.news.example");
        }
    }

    private static void initOpenWhiteHosts() {
        if (openWhiteHosts != null) {
            //外部链接白名单
            openWhiteHosts.add("video-dev.news.example");
            openWhiteHosts.add("g.cdn.media.example");
            openWhiteHosts.add("video-sit.news.example");
            openWhiteHosts.add("picturecdn.reader.news.example");
            openWhiteHosts.add("video-uat.news.example");
            openWhiteHosts.add("uatcdnfront.reader.news.example");
            openWhiteHosts.add("video.news.example");
            openWhiteHosts.add("cdnfront.reader.news.example");
            openWhiteHosts.add("www.news.example");
        }
    }

    /**
     * 初始化
     */
    public static H5JsApiPermissionProviderImpl getInstance() {
        // Double-checked locking: the volatile instance is assigned only after both sets are
        // filled, so a thread that sees it non-null also sees the filled sets.
        if (instance == null) {
            synchronized (H5JsApiPermissionProviderImpl.class) {
                if (instance == null) {
                    initJsWhiteHosts();
                    initOpenWhiteHosts();
                    instance = new H5JsApiPermissionProviderImpl();
                }
            }
        }
        return instance;
    }


    public boolean hasThisPermission(String s, String s1) {
        return true;
    }

    /**
     * Only the second argument is checked, against the JavaScript whitelist.
     */
    public boolean hasDomainPermission(String s, String s1) {
        return isAppWhiteHostForJs(s1);
    }


    /**
     * 判断主页是否在白名单内
     */
    public boolean isAppWhiteHostForJs(String host) {

        // An empty host is rejected, whereas an empty whitelist lets every non-empty host through.
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        boolean isWhiteHost = false;
        if (ArrayUtils.isEmpty(jsWhiteHosts)) {
            isWhiteHost = true;
        } else {
            for (String whiteHost : jsWhiteHosts) {

                if (matchesHost(host, whiteHost)) {
                    isWhiteHost = true;
                    break;
                }
            }
        }
        return isWhiteHost;
    }

    /**
     * 判断主页是否在白名单内
     */
    public boolean isAppWhiteHostForOpen(String host) {

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        boolean isWhiteHost = false;
        if (ArrayUtils.isEmpty(openWhiteHosts)) {
            isWhiteHost = true;
        } else {
            for (String whiteHost : openWhiteHosts) {

                if (matchesHost(host, whiteHost)) {
                    isWhiteHost = true;
                    break;
                }
            }
        }
        return isWhiteHost;
    }

    private static boolean matchesHost(String host, String whiteHost) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(whiteHost)) {
            return false;
        }
        String h = hostOf(host);
        String w = hostOf(whiteHost);
        if (w.isEmpty()) {
            return false;
        }
        return h.equals(w) || h.endsWith("." + w);
    }

    private static String hostOf(String value) {
        String v = value.trim().toLowerCase(Locale.ROOT);
        String parsed = Uri.parse(v).getHost();
        if (parsed != null) {
            return parsed;
        }
        int slash = v.indexOf('/');
        if (slash >= 0) {
            v = v.substring(0, slash);
        }
        int colon = v.indexOf(':');
        if (colon >= 0) {
            v = v.substring(0, colon);
        }
        return v;
    }

    /**
     * 在白名单里添加Url
     */
    public void addWhiteListUrlForJs(String url) {
        // Entries may be full URLs or bare hosts, since matchesHost runs each entry through hostOf
        // when comparing.
        if (jsWhiteHosts != null) {
            jsWhiteHosts.add(url);
        }
    }

    /**
     * 在白名单里添加Url
     */
    public void addWhiteListUrlForJs(List<String> urlList) {
        if (jsWhiteHosts != null) {
            jsWhiteHosts.addAll(urlList);
        }
    }

    /**
     * 在白名单里添加Url
     */
    public void addWhiteListUrlForOpen(String url) {
        if (openWhiteHosts != null) {
            openWhiteHosts.add(url);
        }
    }

    /**
     * 在白名单里添加List
     */
    public void addWhiteListUrlForOpen(List<String> urlList) {
        if (openWhiteHosts != null) {
            openWhiteHosts.addAll(urlList);
        }
    }
}
