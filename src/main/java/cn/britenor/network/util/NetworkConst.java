/*
 * Holds the key names used for request parameters and headers, plus one fixed header value.
 */
package cn.britenor.network.util;

public interface NetworkConst {
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String TOKEN_ID = "tokenId";
    public static final String USER_ID = "userId";
    public static final String APP_SECRET = "appsecret";
    public static final String APP_KEY = "appkey";
    public static final String APP_ID = "appid";
    public static final String SECRET_KEY = "secretKey";
    public static final String TIME_STAMP = "timestamp";
    /**
     * Differs from TIME_STAMP only in letter case, so as keys these are two distinct names.
     */
    public static final String TIME_STAMP_OLD = "timeStamp";
    
    
    public static final String DEVICE_ID = "deviceId";

    public static final String NONCE_STR = "nonceStr";

    /**
     * The signature parameter is sent under the key "sign".
     */
    public static final String VERIFY = "sign";
    public static final String DATA = "data";

    public static final String PAGE = "page";
    public static final String UID = "u";

    public static final String HEADER_USER_AGENT = "ua";
    public static final String HEADER_USER_AGENT_VALUE = "android";
    public static final String HEADER_APP_VERSION = "appVersion";
    /**
     * Same text as APP_KEY, with one constant named for parameters and one for headers.
     */
    public static final String HEADER_APP_KEY = "appkey";
    
    public static final String SLAT = "salt";

}
