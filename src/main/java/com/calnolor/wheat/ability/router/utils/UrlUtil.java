/*
 * Static helpers for URL strings and Android Uri objects. They append query parameters, validate a
 * Uri, and extract the file name, host, scheme-to-port prefix, scheme or a single query value.
 * Most helpers that take strings return an empty string for empty input or failed parsing instead
 * of throwing. isHttpUrl and isHttpsUrl build on getProtocol to classify a URL by its scheme.
 */
package com.calnolor.wheat.ability.router.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * URL相关工具类（协议、获取参数、获取url等）
 */
public class UrlUtil {
    /**
     * 添加参数
     *
     * @param url   源url
     * @param key   参数名称
     * @param value 参数数值
     * @return url
     */
    public static String addParams(String url, String key, String value) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }

        // The separator depends on whether a query already exists: url a/b, key k and value v 1
        // give a/b?k=v+1, and a second call on that result uses & instead. An empty value is
        // appended as k= because getUrlEncode returns an empty string.
        String symbol = url.contains("?") ? "&" : "?";
        return url + symbol + key + "=" + getUrlEncode(value);
    }

    public static Uri appendParams(Uri uri, Map<String, String> params) {

        if (uri == null || params == null || params.isEmpty()) {
            return uri;
        }

        Uri.Builder builder = uri.buildUpon();
        try {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                if (StringUtils.isEmpty(key)) {
                    continue;
                }

                // Keys already in the query are left unchanged, so params only add missing keys;
                // for example, x?a=1 with a=2 and b=3 becomes x?a=1&b=3.
                if (uri.getQueryParameter(key) == null) {
                    builder.appendQueryParameter(key, params.get(key));
                }
            }

            return builder.build();
        } catch (Exception e) {
            Logger.e("UrlUtil", "appendParams error", e);
            return uri;
        }
    }
    /**
     * 校验uri
     *
     * @param uri uri
     * @return true 合法 false 不合法
     */
    public static boolean checkUriValid(Uri uri) {

        if (uri == null) {
            Logger.e("UrlUtil", "checkUriValid uri is null ");
            return false;
        }

        String str = uri.toString();

        if (isHttpUrl(str) || isHttpsUrl(str)) {
            // Web URLs that contain @ anywhere are rejected before the component checks.
            if (str.contains("@")) {
                Logger.w("UrlUtil", "checkUriValid uriStr contain @");
                return false;
            }
        }

        // Every remaining Uri must have a non-empty scheme, host and authority, so forms without a
        // host fail.
        return !(StringUtils.isEmpty(uri.getScheme())
                || StringUtils.isEmpty(uri.getHost())
                || StringUtils.isEmpty(uri.getAuthority()));
    }

    /**
     * 通过url截取文件名
     *
     * @param url
     * @return 文件名不带任何杂志
     */
    public static String getFileName(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        int index = url.lastIndexOf("/");
        int ext = url.lastIndexOf("?");
        String fileName = "";
        if (index >= 0) {
            fileName = StringUtils.cutString(url, index + 1);
            if (ext >= 0 && ext > index) {
                fileName = StringUtils.cutString(url, index + 1, ext);
            }
        }
        return fileName;
    }

    /**
     * 获取hostname
     *
     * @param urlString
     * @return hostname
     */
    public static String getHostName(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return "";
        }

        String hostname = "";
        try {
            URL url = new URL(urlString);
            hostname = url.getHost();
        } catch (MalformedURLException e) {
            Logger.e("UrlUtil", "getHostName MalformedURLException", e);
        }
        return hostname;
    }

    /**
     * 获取ip
     *
     * @param url url
     * @return ip
     */
    public static String getIP(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String ipStr = "";
        try {
            URI u = URI.create(url);
            u = new URI(u.getScheme(), u.getUserInfo(), u.getHost(), u.getPort(), null, null, null);
            ipStr = u.toURL().toString();
        } catch (URISyntaxException | MalformedURLException | IllegalArgumentException use) {
            use.printStackTrace();
        }
        // A parse failure in the block above leaves the result as the empty string.
        return ipStr;
    }

    /**
     * 获取协议
     *
     * @param url url地址
     * @return 协议
     */
    public static String getProtocol(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // getScheme returns null for a URL with no scheme, such as a relative path.
        return Uri.parse(url).getScheme();
    }

    public static String getUrlEncode(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.e("UrlUtil", "getUrlEncode error: " + value);
            }
        }
        return "";
    }

    /**
     * 验证是否是http协议
     *
     * @param url String
     * @return boolean
     */
    public static boolean isHttpUrl(String url) {
        String protocol = getProtocol(url);
        if (!TextUtils.isEmpty(protocol)) {
            return "http".equals(StringUtils.str2LowerCase(protocol));
        }
        return false;
    }

    /**
     * 验证是否是https协议
     *
     * @param url String
     * @return boolean
     */
    public static boolean isHttpsUrl(String url) {
        String protocol = getProtocol(url);
        if (!TextUtils.isEmpty(protocol)) {
            return "https".equals(StringUtils.str2LowerCase(protocol));
        }
        return false;
    }

    /**
     * 获取链接参数
     *
     * @param url String
     * @param key String
     * @return String
     */
    public static String queryParams(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }

        Uri uri = Uri.parse(url);
        // A URI that fails checkUriValid yields an empty string, while a valid one that lacks the
        // key gives getQueryParameter's null rather than an empty string.
        if (!checkUriValid(uri)) {
            return "";
        }
        if (uri != null) {
            return uri.getQueryParameter(key);
        }
        return "";
    }
}
