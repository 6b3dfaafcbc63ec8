package com.fensatro.en.network;

import cn.britenor.network.util.AuthUtil;
import cn.britenor.network.util.Utility;

import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.token.TokenParam;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the signed client headers to every Retrofit request, as BaseRequest does for its own
 * requests: appid, deviceId, nonceStr, timestamp and ua, a sign over them and the app secret, and
 * the user's access token.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("appid", TokenParam.rmrbAppId);
        params.put("appsecret", TokenParam.rmrbSecret);
        params.put("deviceId", AppInfo.getInstance().getDeviceId());
        params.put("nonceStr", Utility.getRandomString());
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("ua", Utility.getDeviceVersion() + "-v" + Utility.getAppVersion());

        Request.Builder builder = chain.request().newBuilder();
        for (String key : new String[]{"appid", "deviceId", "nonceStr", "timestamp", "ua"}) {
            String value = params.get(key);
            if (value != null) {
                builder.header(key, value);
            }
        }
        builder.header("sign", AuthUtil.getServerVerifyCode(params));
        String accessToken = UserInfo.getInstance().getAccessToken();
        if (accessToken != null) {
            builder.header("accessToken", accessToken);
        }
        return chain.proceed(builder.build());
    }
}
