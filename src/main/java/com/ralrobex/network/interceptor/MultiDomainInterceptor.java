package com.ralrobex.network.interceptor;

import com.ralrobex.network.NetManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests for any of the gateways (release, uat, sit) to the base URL NetManager holds
 * now, so a base URL set after the client was built still takes effect. Other hosts pass as they
 * are.
 */
public class MultiDomainInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String base = NetManager.getNetManager().getBaseUrl();
        for (String gateway : new String[]{NetManager.baseUrlRel, NetManager.baseUrlUat, NetManager.baseUrlSit}) {
            if (!gateway.equals(base) && url.startsWith(gateway)) {
                HttpUrl newUrl = HttpUrl.parse(base + url.substring(gateway.length()));
                if (newUrl != null) {
                    return chain.proceed(request.newBuilder().url(newUrl).build());
                }
            }
        }
        return chain.proceed(request);
    }
}
