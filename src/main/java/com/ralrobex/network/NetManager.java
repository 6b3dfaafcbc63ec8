/*
 * Holds process-wide network settings in a lazily created singleton: the chosen base URL, a shared
 * map of request headers, a token, and timeout and cache settings in the nested Builder. The
 * selected environment tag is persisted through SpUtils, with the release tag written the first
 * time none is saved.
 */
package com.ralrobex.network;

import android.text.TextUtils;

import com.ralrobex.toolset.SpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

public class NetManager {

    public static String baseUrlSit = "https://api-gateway-sit.example/";
    public static String baseUrlUat = "https://api-gateway-uat.example/";
    public static String baseUrlRel = "https://api-gateway.example/";
    public static String baseDownloadApkUrl = "https://download.example/publicity";

    /**
     * Environment tags stored as strings in preferences by getUrlTag; BASE_URL_DEFAULT selects the
     * third.
     */
    public static final String BASE_URL_SIT = "1";
    public static final String BASE_URL_UAT = "2";
    public static final String BASE_URL_REL = "3";

    public static final  String BASE_URL_DEFAULT = BASE_URL_REL;
    /**
     * volatile lets the double-checked locking in getNetManager see a fully constructed instance.
     */
    private static volatile NetManager instance;
    public Builder builder = new Builder();
    private Map<String, String> mHeaderMap = new HashMap<>();

    private String baseUrl;
    private String mToken;
    private String mVersionCode;

    private NetManager() {

    }

    /**
     * Checks once without the lock and again inside it, so two threads racing on first use still
     * create just one instance.
     */
    public static NetManager getNetManager() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    public static String getUrlTag() {
        // An empty or missing saved tag is replaced by BASE_URL_DEFAULT and written back, so later
        // calls read the stored value.
        String baseUrlTag = SpUtils.getBaseUrlTag();
        if (TextUtils.isEmpty(baseUrlTag)) {
            SpUtils.saveBaseUrlTag(BASE_URL_DEFAULT);
            baseUrlTag = BASE_URL_DEFAULT;
        }
        return baseUrlTag;
    }

    public void addHeaderParameter(Map<String, String> headerMap) {
        // A null or empty map is ignored; on duplicate keys the incoming values overwrite the
        // existing ones.
        if (null != headerMap && headerMap.size() > 0) {
            mHeaderMap.putAll(headerMap);
        }
    }

    public String getBaseUrl() {
        // Falls back to the release URL until a non-empty URL is set; setBaseUrl ignores empty
        // input, so the value cannot be cleared back to this fallback.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = baseUrlRel;
        }
        return baseUrl;
    }

    public void addHeaderKey(String headKey, String headValue) {
        // A null or empty value is stored as an empty string, so the header key is still present.
        mHeaderMap.put(headKey, TextUtils.isEmpty(headValue) ? "" : headValue);
    }

    public void clearHeaderParameter() {
        mHeaderMap.clear();
    }

    /**
     * Returns the live map itself, so changes made by a caller are seen by every later reader.
     */
    public Map<String, String> getHeaderParameter() {
        return mHeaderMap;
    }

    public String getToken() {
        return mToken;
    }

    public void setBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        this.baseUrl = baseUrl;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setVersionCode(String versionCode) {
        mVersionCode = versionCode;
    }

    public static class Builder {

        /**
         * Timeouts carry no unit here; RetrofitClient reads the connect and write timeouts as
         * seconds, giving 10 seconds each.
         */
        private long connectTimeout = 10L;

        private long readTimeout = 10L;

        private long writeTimeout = 10L;

        private Interceptor mInterceptor;

        private String cacheFile = "api_cache";

        /**
         * 3 * 24 * 60 * 60 = 259200, the number of seconds in three days.
         */
        private long cacheTime = 3 * 24 * 60 * 60L;

        public String getCacheFile() {
            return cacheFile;
        }

        public void setCacheFile() {

        }

        public void setCacheFile(String cacheFile) {
            this.cacheFile = cacheFile;
        }

        public long getCacheTime() {
            return cacheTime;
        }

        public void setCacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
        }

        public long getConnectTimeout() {
            return connectTimeout;
        }

        public void setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public Interceptor getInterceptor() {
            return mInterceptor;
        }

        public void setInterceptor(Interceptor interceptor) {
            mInterceptor = interceptor;
        }

        public long getReadTimeout() {
            return readTimeout;
        }

        public void setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
        }

        public long getWriteTimeout() {
            return writeTimeout;
        }

        public void setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
        }
    }

}
