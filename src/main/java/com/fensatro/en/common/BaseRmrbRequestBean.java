/*
 * Wraps a request payload with a token id, a timestamp in seconds, an access token and an MD5
 * signature, all computed once in the constructor. The signature covers a query string built from
 * these values in a fixed key order. Setters that change fields afterwards leave sign as it was.
 */
package com.fensatro.en.common;

import com.google.gson.Gson;
import com.fensatro.en.common.info.TokenInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.token.TokenParam;
import com.fensatro.en.me.bean.UserLoginRequestBean;
import com.zenmero.en.base_module.util.MD5Util;

public class BaseRmrbRequestBean<T> {
    private String tokenId = "";
    private long timeStamp;// 请求时间
    private T data;
    private String sign = "";
    /**
     * Stays null for login payloads, which are signed without it; otherwise it holds the user's
     * token, or an empty string when there is none.
     */
    private String accessToken = null;


    public BaseRmrbRequestBean(T data) {
        this.tokenId = TokenInfo.getInstance().getRmrbTokenId();
        // Seconds, not milliseconds: 1234567 ms becomes 1234.
        this.timeStamp = System.currentTimeMillis() / 1000;
        this.data = data;
        String allParam = "";
        Gson gson = new Gson();
        // Login payloads leave the accessToken pair out of the signed string, and a missing token
        // is signed as an empty value.
        if (!(this.data instanceof UserLoginRequestBean.DataBean)) {
            String accessToken = UserInfo.getInstance().getAccessToken();
            if (accessToken == null) {
                accessToken = "";
            }
            this.accessToken = accessToken;
            allParam += "accessToken=" + accessToken + "&";
        }
        // Keys appear in alphabetical order (accessToken, data, salt, secretKey, timeStamp,
        // tokenId). The payload is included as Gson JSON, so a null payload becomes the text null.
        allParam += "data=" + gson.toJson(this.data)
                + "&salt=YOUR_SALT_HERE"
                + "&secretKey=" + TokenParam.rmrbSecret
                + "&timeStamp=" + timeStamp
                + "&tokenId=" + tokenId;
        // The digest string returned by MD5Util is uppercased before it is stored.
        this.sign = MD5Util.getMd5(allParam).toUpperCase();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
