/*
 * OkHttp interceptor that signs requests whose full URL contains an entry of
 * UrlNeedToken.PARAM_ARRAY, but only once a token id exists. It gathers the existing query
 * parameters plus the salt, the optional access token, the secret key, a timestamp and the token
 * id as key=value strings. These are sorted and joined with &, and the uppercase MD5 of the result
 * is appended as sign, with tokenId, timeStamp and accessToken, as new query parameters.
 */
package com.fensatro.en.network.support;

import android.text.TextUtils;

import com.fensatro.en.common.info.TokenInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.token.TokenParam;
import com.fensatro.en.network.UrlNeedToken;
import com.zenmero.en.base_module.util.MD5Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * sign参数混淆，拼接处sign
 */
public class ParamInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if ((TextUtils.isEmpty(TokenInfo.getInstance().getRmrbTokenId()))) {
            return chain.proceed(request);

        }

        HttpUrl httpUrl = request.url();
        for (String temp : UrlNeedToken.PARAM_ARRAY) {
            if (httpUrl.toString().contains(temp)) {
                Set<String> parameterNames = httpUrl.queryParameterNames();
                ArrayList<String> arrayList = new ArrayList<>();
                if (parameterNames != null && parameterNames.size() > 0) {
                    for (String parameterName : parameterNames) {
                        // The names form a set and queryParameter gives only the first value, so a
                        // repeated name contributes one pair.
                        arrayList.add(parameterName + "=" + httpUrl.queryParameter(parameterName));
                    }
                }

                String salt = "salt=" + "SALT_PLACEHOLDER";
                arrayList.add(salt);
                String accessToken = UserInfo.getInstance().getAccessToken();

                if (!TextUtils.isEmpty(accessToken)) {
                    arrayList.add("accessToken=" + accessToken);
                }
                String secretKey = "secretKey=" + TokenParam.rmrbSecret;
                arrayList.add(secretKey);

                long timeStamp = System.currentTimeMillis() / 1000;
                String timeStampString = "timeStamp=" + timeStamp;
                arrayList.add(timeStampString);

                String tokenId = "tokenId=" + TokenInfo.getInstance().getRmrbTokenId();
                arrayList.add(tokenId);


                // Whole key=value strings are sorted lexically; for example "salt=..." comes
                // before "secretKey=..." because 'a' < 'e'.
                Collections.sort(arrayList, (o1, o2) -> {
                    return o1.compareTo(o2);
                });
                String result1 = "";
                for (int i = 0; i < arrayList.size(); i++) {
                    result1 += arrayList.get(i) + "&";
                }

                //生成sign
                String sign = MD5Util.getMd5(result1.substring(0, result1.length() - 1));
                sign = sign.toUpperCase();
                //再生成带签名参数的url
                HttpUrl.Builder builder = request.url().newBuilder().host(request.url().host()).scheme(request.url().scheme())
                        .addQueryParameter("tokenId", TokenInfo.getInstance().getRmrbTokenId())
                        .addQueryParameter("timeStamp", "" + timeStamp)
                        .addQueryParameter("sign", sign);
                if (!TextUtils.isEmpty(accessToken)) {
                    builder.addQueryParameter("accessToken", accessToken);
                }
                // The URL carries the same timeStamp that was hashed, while the salt and secretKey
                // go into the hash but are never added to the URL.
                request = request.newBuilder().method(request.method(), request.body()).url(builder.build()).build();
                return chain.proceed(request);

            }

        }
        return chain.proceed(request);

    }
}
