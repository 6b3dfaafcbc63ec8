/*
 * Watches each HTTP response for status codes that signal a stale token or throttling. On 403 or
 * 406 it fetches a new JWT synchronously through getNewToken, stores it with the refresh token,
 * and replays the original request once with the token in both a header and a cookie. On 429 it
 * schedules a main-thread message that raises a global flag and broadcasts on LiveDataBus. A
 * per-thread marker keeps the refresh call itself from starting another refresh.
 */
package com.ralrobex.network.interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.network.api.IRefreshToken;
import com.ralrobex.network.bean.TokenBean;
import com.ralrobex.network.constant.NetConstant;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.json.JsonParseUtil;
import com.ralrobex.toolset.system.DeviceUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * * @description 拦截器
 */
public class TokenInterceptor implements Interceptor {
    /**
     * 403 and 406 both start a token refresh and 429 flags heavy traffic; 377 is not an HTTP
     * status but the code field inside the refresh endpoint's JSON body.
     */
    private static final int TOKEN_ERROR = 403;
    private static final int TOKEN_LOSE = 406;
    private static final int REFRESH_TOKEN_ERROR = 377;
    private static final int FLOW_TOOBIG = 429;
    private Context mContext;
    private boolean is_flow_big = false;
    /**
     * Set only while this thread's refresh call is executing, so a response to that call is never
     * treated as needing another refresh.
     */
    private final ThreadLocal<Boolean> refreshing = new ThreadLocal<>();

    public TokenInterceptor(Context mContext) {
        this.mContext = mContext;
    }

    private RequestBody getBody(HashMap<String, Object> bodyMap) {
        String paramJsonData = JsonParseUtil.objectToJsonForFastJson(bodyMap);
        Logger.t("LoggingInterceptor").d("---request data---" + paramJsonData);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJsonData);
    }

    @Override
    public @NotNull
    Response intercept(@NotNull Chain chain) throws IOException {

        // The first response is returned as is unless the status is 403 or 406. Any exception
        // thrown before the replay also falls back to it.
        Response response = chain.proceed(chain.request());
        // Stays null unless a replay request was fully built, which decides between returning the
        // first or the replayed response.
        Request retry = null;
        try {
            int code = response.code();
            if (code == FLOW_TOOBIG){
                // Each 429 enqueues one message that reaches the main thread after 500 ms, so the
                // flag and broadcast happen off the network thread.
                handler.sendEmptyMessageDelayed(1,500);
            }
            if (code == TOKEN_LOSE) {
                // Stored before refreshing, so the 406 flag is kept even if the refresh fails.
                SpUtils.saveHttp406(true);
            }

            // The null check skips refreshing when this thread is already inside getNewToken, i.e.
            // when this response belongs to the refresh request.
            if ((code == TOKEN_ERROR || code == TOKEN_LOSE) && refreshing.get() == null) {
                // The token is "" when the refresh failed or was rejected; the request is still
                // replayed, then carrying an empty token.
                String token = getNewToken(code);
                Request build = chain.request().newBuilder()
                        .header("RMRB-X-TOKEN", token)
                        .header("cookie", "RMRB-X-TOKEN=" + token)
                        .build();
                // OkHttp refuses a second request on this chain while the first answer is open.
                response.close();
                retry = build;
            }
        } catch (Exception e) {
            // An IOException from the refresh lands here, leaving retry null so the first response
            // is returned.
            e.printStackTrace();
        }
        if (retry != null) {
            //重新请求
            return chain.proceed(retry);
        }
        return response;
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread intercept
     * runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            is_flow_big = true;
            NetConstant.isFlowTooLarge = true;
            LiveDataBus.getInstance().with("flow_toolarge").postValue(true);
        }
    };

    /**
     * Synchronized on the interceptor: concurrent 403/406 responses refresh one after another, and
     * each caller sends its own refresh request.
     */
    private synchronized String getNewToken(int code) throws IOException {
        //同步请求方式，获取最新的Token
        String token = "";
        String deviceId = DeviceUtil.getDeviceId();
        String refreshToken = "";
        // A null or empty stored refresh token is sent as "".
        if (!TextUtils.isEmpty(SpUtils.getRefreshToken())) {
            refreshToken = SpUtils.getRefreshToken();
        }
        IRefreshToken api = RetrofitClient.getInstance().create(IRefreshToken.class);
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("refreshToken", refreshToken);
        bodyMap.put("deviceId", deviceId);
        Call<BaseResponse<TokenBean>> call = api.getJwtToken(SpUtils.getUserToken(),
                getBody(bodyMap));
        BaseResponse<TokenBean> response;
        // execute() is synchronous, so if this request passes through this interceptor it does so
        // on this thread and sees the marker; removing it in finally keeps a failed call from
        // leaving the thread marked.
        refreshing.set(Boolean.TRUE);
        try {
            response = call.execute().body();
        } finally {
            refreshing.remove();
        }
        if (null != response) {

            // 377 means the refresh token itself was rejected: the flag is saved, a forced logout
            // is broadcast and the token stays "".
            if (REFRESH_TOKEN_ERROR == response.getCode()) {
                SpUtils.saveHttp377(true);
                LiveDataBus.getInstance().with("force_user_login_out").postValue(true);
            } else if (response.getCode() == 0) {
                TokenBean beanData = response.getData();
                if (beanData != null) {
                    token = beanData.getJwtToken();
                    SpUtils.saveUserToken(beanData.getJwtToken());
                    SpUtils.saveRefreshToken(beanData.getRefreshToken());
                }
            }
        }
        return token;
    }
}
