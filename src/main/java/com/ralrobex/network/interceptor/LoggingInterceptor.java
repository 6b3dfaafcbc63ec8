package com.ralrobex.network.interceptor;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL, and the answer's code, time and body (peeked, so the
 * body stays readable for the converter).
 */
public class LoggingInterceptor implements Interceptor {

    private static final long MAX_LOG_BODY = 64 * 1024L;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Logger.t("LoggingInterceptor").d("---request---" + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000L;
        String body = "";
        try {
            body = response.peekBody(MAX_LOG_BODY).string();
        } catch (Exception e) {
            // the body can't be peeked (e.g. a one-shot stream); log without it
        }
        Logger.t("LoggingInterceptor").d("---response---" + response.code() + " " + request.url() + " (" + tookMs + "ms)\n" + body);
        return response;
    }
}
