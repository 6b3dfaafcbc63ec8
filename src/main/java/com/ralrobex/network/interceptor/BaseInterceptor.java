package com.ralrobex.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.network.NetManager;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.system.DeviceUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the shared headers to every request: those held by NetManager, the device id, and the
 * user token (header and cookie, as TokenInterceptor sends it on a replay).
 */
public class BaseInterceptor implements Interceptor {

    private Context mContext;

    public BaseInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : NetManager.getNetManager().getHeaderParameter().entrySet()) {
            builder.header(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        String deviceId = DeviceUtil.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            builder.header("deviceId", deviceId);
        }
        String token = SpUtils.getUserToken();
        if (!TextUtils.isEmpty(token) && chain.request().header("RMRB-X-TOKEN") == null) {
            builder.header("RMRB-X-TOKEN", token)
                    .header("cookie", "RMRB-X-TOKEN=" + token);
        }
        return chain.proceed(builder.build());
    }
}
