/*
 * Base for signed API requests. The JSON body is a BaseModel envelope whose sign hashes the
 * payload together with the token credentials, and the headers carry a second signature over app
 * and device fields. headers() calls signParams(), which calls jsonParams(), which builds and
 * signs the envelope, so building the headers also serializes the body. After each response,
 * TokenModel.retryToken may call retryRequest, which a subclass overrides to resend itself.
 */
package com.fensatro.en.network.request;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;
import cn.britenor.network.request.Request;
import cn.britenor.network.util.AuthUtil;
import cn.britenor.network.util.Utility;

import com.google.gson.Gson;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.TokenInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.model.TokenModel;
import com.fensatro.en.common.token.TokenParam;
import com.zenmero.en.base_module.util.ApiHostConstants;
import com.zenmero.en.base_module.util.SPUtil;

import java.util.LinkedHashMap;

import okhttp3.Headers;

public abstract class BaseRequest extends Request {

    /**
     * These public static hosts are read once, at class load, from the stored debug overrides,
     * with the example URLs as defaults. A value stored later does not reach them unless they are
     * reassigned.
     */
    public static String APP_BASE_URL = (String) SPUtil.get(ApiHostConstants.DEBUG_APP_BASE_URL, "https://api.sample-news.example/");
    public static String share_host = (String) SPUtil.get(ApiHostConstants.DEBUG_APP_SHARE_HOST, "https://share.sample-news.example/");
    public static String rmrb_host = (String) SPUtil.get(ApiHostConstants.DEBUG_APP_HOST_URL, "https://api.sample-news.example/");

    protected Callback callback;

    @Override
    public void listen(Callback callback) {
        this.callback = callback;
        setListener(callback);
    }

    @Override
    protected void notifyResponse(Response response) {
        super.notifyResponse(response);
        // The superclass delivers the response first, and only afterwards can a token refresh
        // trigger retryRequest.
        TokenModel.retryToken(response, new TokenModel.ReCall() {
            @Override
            public void reRequest() {
                retryRequest();
            }
        });

    }

    /**
     * Does nothing by default, so a token retry has no effect unless a subclass resends the
     * request.
     */
    protected void retryRequest() {

    }


    /**
     * Each call draws a fresh nonce and a timestamp in seconds, and it re-signs the body through
     * jsonParams(). LinkedHashMap keeps the insertion order.
     */
    @Override
    protected LinkedHashMap<String, String> signParams() {
        LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("appid", TokenParam.rmrbAppId);
        mParams.put("appsecret", TokenParam.rmrbSecret);
        mParams.put("data", jsonParams());
        mParams.put("deviceId", AppInfo.getInstance().getDeviceId());
        mParams.put("nonceStr", Utility.getRandomString());
        mParams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        mParams.put("ua", Utility.getDeviceVersion() + "-v" + Utility.getAppVersion());
        return mParams;
    }

    protected Object getPostData() {
        return null;
    }

    /**
     * sign is computed last because it reads every other field of the envelope.
     */
    private BaseModel getParamsWithSign() {
        BaseModel params = new BaseModel();
        params.accessToken = UserInfo.getInstance().getAccessToken();
        params.secretKey = TokenParam.rmrbSecret;
        params.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        params.tokenId = TokenInfo.getInstance().getRmrbTokenId();
        params.data = getPostData();
        params.sign = this.signParams(params);
        return params;
    }

    /**
     * data is the Gson JSON of the payload, so when getPostData() returns null the string "null"
     * is what gets signed.
     */
    private String signParams(BaseModel params) {

        LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("accessToken", params.accessToken);
        mParams.put("data", new Gson().toJson(params.data));
        mParams.put("salt", "SALT_PLACEHOLDER");
        mParams.put("secretKey", params.secretKey);
        mParams.put("timeStamp", params.timeStamp);
        mParams.put("tokenId", params.tokenId);
        String sign = AuthUtil.getServerVerifyCode(mParams);
        return sign;

    }

    /**
     * The request JSON is the whole envelope, including secretKey and sign.
     */
    @Override
    protected String jsonParams() {
        return new Gson().toJson(getParamsWithSign());
    }


    @Override
    protected Headers.Builder headers(Headers.Builder builder) {

        signParamsHeaders(builder);
        return super.headers(builder);
    }

    /**
     * Only five of the seven signed fields are sent as headers; appsecret and data are hashed but
     * not sent. The header sign uses this same map, so the values sent match the values hashed.
     */
    public void signParamsHeaders(Headers.Builder builder) {
        LinkedHashMap<String, String> signParams = signParams();
        buildHeaders(builder, signParams, "appid", "deviceId", "nonceStr", "timestamp", "ua");
        builder.add("sign", AuthUtil.getServerVerifyCode(signParams));
        builder.add("accessToken", UserInfo.getInstance().getAccessToken());
    }

    @Override
    protected int method() {
        return 1;
    }
}
