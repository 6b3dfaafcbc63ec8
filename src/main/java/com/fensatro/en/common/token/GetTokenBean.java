package com.fensatro.en.common.token;

import com.zenmero.en.base_module.util.MD5Util;

/**
 * Body of the token call: the app id and the time in seconds, signed with the app secret the way
 * BaseRmrbRequestBean signs its requests.
 */
public class GetTokenBean {
    private final String appId = TokenParam.rmrbAppId;
    private final long timeStamp = System.currentTimeMillis() / 1000;
    private final String sign = MD5Util.getMd5("appId=" + appId + "&secretKey=" + TokenParam.rmrbSecret
            + "&timeStamp=" + timeStamp).toUpperCase();
}
