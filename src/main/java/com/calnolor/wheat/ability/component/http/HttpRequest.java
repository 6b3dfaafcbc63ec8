/*
 * Singleton that turns an HttpRequestBaseEvent into an OkHttp request, sends it asynchronously on
 * one shared client, and hands the parsed result to an IHttpRequestCallback. request builds the
 * URL, headers and body through HttpParamHelper. When the event turns caching on and its cache
 * file is fresh, request answers from that file instead of the network. Network bodies go through
 * the same parseResponse and, with caching on, are then written to the file that later calls
 * check. Failures on the network, cache-load and parse paths reach the callback as onFailed with
 * code 1.
 */
package com.calnolor.wheat.ability.component.http;

import com.alibaba.fastjson.JSONException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.calnolor.wheat.ability.component.http.cache.CacheFactory;
import com.calnolor.wheat.ability.component.http.cache.CacheHelper;
import com.calnolor.wheat.ability.component.http.cache.CacheLoader;
import com.calnolor.wheat.ability.component.http.cache.CacheOperator;
import com.calnolor.wheat.ability.component.http.cache.ICacheLoadCallback;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.GenericsUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.TimestampUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class HttpRequest {
    /**
     * One client is built in the static block and shared by every request.
     */
    private static OkHttpClient client;
    /**
     * The holder class is initialised on the first getInstance call, which is when the single
     * instance is created.
     */
    private abstract static class InstanceHolder {
        private static HttpRequest instance = new HttpRequest();
    }

    static {
        // Timeouts are 10 s for connect and write and 30 s for read. OkHttp's disk cache is 10 *
        // 1024 * 1024 = 10,485,760 bytes in the app cache dir. Requests set FORCE_NETWORK, so this
        // cache never answers them.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(new File(AppContext.getContext().getCacheDir().toString()), 10 * 1024 * 1024));
        // builder is never null at this point, so the client always comes from
        // NBSOkHttp3Instrumentation.builderInit.
        client = ( (null==builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder) );
    }

    /**
     * The file counts as fresh only if it exists and its age is below the event's invalid time.
     * Example: a file written 10 minutes ago (600,000 ms) with cacheInvalidTime left at 0 gets the
     * 1,800,000 ms default and is valid. A negative invalid time always yields false.
     */
    private boolean isCacheValid(File cache, HttpRequestBaseEvent requestEvent) {
        boolean result = false;
        if (null != cache && cache.exists()) {
            long lastModified = cache.lastModified();
            long currentTimeMillis = System.currentTimeMillis();
            long cacheInvalidTime = requestEvent.getCacheInvalidTime();
            long timeMillisSinceLastModified = currentTimeMillis - lastModified;
            Logger.d("HttpRequest", "lastModified:" + lastModified + ",currentTimeMillis:" + currentTimeMillis + ",timeMillisSinceLastModified:" + timeMillisSinceLastModified + ",cacheInvalidTime:" + cacheInvalidTime);
            if (cacheInvalidTime > 0) {
                result = (timeMillisSinceLastModified < cacheInvalidTime) ? true : false;
            }
        }
        return result;
    }

    /**
     * Cached text goes through the same parseResponse as network text. The loader's own errorCode
     * is dropped and replaced by 1.
     */
    private void loadFromCache(File cache, final HttpRequestBaseEvent requestEvent, final IHttpRequestCallback callback) {
        CacheLoader cacheLoader = new CacheLoader(cache, requestEvent, new ICacheLoadCallback() {
            @Override
            public void onLoaded(String responseBody) {
                try {
                    TimestampUtil.httpResponse("HttpRequest,"+requestEvent.getClass().getSimpleName());
                    parseResponse(responseBody, requestEvent, callback);
                } catch (ClassCastException e) {
                    callback.onFailed(1, e.getMessage());
                } catch (JSONException e) {
                    callback.onFailed(1, e.getMessage());
                } catch (IOException e) {
                    callback.onFailed(1, e.getMessage());
                } catch (Exception e) {
                    callback.onFailed(1, e.getMessage());
                }
            }

            @Override
            public void onLoadFailed(int errorCode, String message) {
                callback.onFailed(1, message);
            }
        });
        cacheLoader.doLoad();
    }

    @SuppressWarnings("unchecked")
    private void parseResponse(String responseBody, HttpRequestBaseEvent requestEvent, IHttpRequestCallback callback) throws Exception {
        if (StringUtils.isEmpty(responseBody)) {
            throw new JSONException("responseBody is null");
        }
        Class targetClass = requestEvent.getTargetClass();
        String targetPath = requestEvent.getTargetPath();
        if (null == targetClass && (StringUtils.isEmpty(targetPath))) {
            callback.onSuccess(responseBody);
        } else {
            if (null == targetClass) {
                targetClass = GenericsUtils.getInterfaceT(callback, 0);
            }
            if (targetClass != String.class) {
                if (StringUtils.isEmpty(targetPath)) {
                   Object object = JsonUtils.convertJsonToObject(responseBody, targetClass);
                   callback.onSuccess(object);
                } else {
                    // The full path, including the trailing "[]", is passed on to JsonUtils.
                    if (!requestEvent.getTargetPath().endsWith("[]")) {
                        Object object = JsonUtils.getJsonObjectFromTargetPath(responseBody, requestEvent.getTargetPath(), targetClass);
                        callback.onSuccess(object);
                    } else {
                        List list = JsonUtils.getJsonObjectListFromTargetPath(responseBody, requestEvent.getTargetPath(), targetClass);
                        callback.onSuccess(list);
                    }
                }
            } else {
                callback.onSuccess(responseBody);
            }
        }
    }

    /**
     * The file is keyed by CacheHelper's key for the event, the same lookup request uses, so a
     * saved body is what the next fresh-cache check finds.
     */
    private void saveToCache(String responseBody, HttpRequestBaseEvent requestEvent) {
        if (requestEvent.isUseCache()) {
            File file = CacheFactory.getInstance().getFileCache().get(CacheHelper.getInstance().getCacheKey(requestEvent));
            CacheOperator cacheOperator = new CacheOperator(responseBody, file, requestEvent.isNeedEncryptCache());
            cacheOperator.doSave();
        }
    }

    /**
     * OkHttp calls onFailure and onResponse on its dispatcher threads, not on the thread that
     * called request.
     */
    private Call enqueueCall(Request request, final HttpRequestBaseEvent requestEvent, final IHttpRequestCallback callback) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                        ResponseBody body = response.body();
                        // A non-2xx status or a missing body closes the response. It then reports
                        // through the IOException catch, e.g. a 404 gives onFailed(1, "Unexpected
                        // code ...").
                        if (!response.isSuccessful() || null == body) {
                            response.close();
                            throw new IOException("Unexpected code " + response);
                        }
                        TimestampUtil.httpResponse("HttpRequest,"+requestEvent.getClass().getSimpleName());
                        // string() reads the whole body and closes it, so it can be read only
                        // once.
                        String responseBody = body.string();
                        parseResponse(responseBody, requestEvent, callback);
                        // Saving runs after onSuccess returns. If the callback throws, the body is
                        // not cached and onFailed fires after onSuccess.
                        saveToCache(responseBody, requestEvent);
                } catch (ClassCastException e) {
                    callback.onFailed(1, e.getMessage());
                } catch (JSONException e) {
                    callback.onFailed(1, e.getMessage());
                } catch (IOException e) {
                    callback.onFailed(1, e.getMessage());
                } catch (Exception e) {
                    callback.onFailed(1, e.getMessage());
                }
            }
        });
        return call;
    }

    public static HttpRequest getInstance() {
        return InstanceHolder.instance;
    }

    private HttpRequest() {
    }

    @SuppressWarnings("rawtypes")
    public HttpCall request(final HttpRequestBaseEvent requestEvent, final IHttpRequestCallback callback) {
        Call call = null;
        String baseUrl = requestEvent.getBaseUrl();
        String serviceUrl = requestEvent.getServiceUrl();
        RequestParams requestParams = HttpParamHelper.buildParams(requestEvent);
        String url = baseUrl + serviceUrl;
        if (!requestParams.getQueryParams().isEmpty()) {
            url = HttpParamHelper.appendQueryParams(url, requestParams.getQueryParams());
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (!requestParams.getHeaders().isEmpty()) {
            HttpParamHelper.addHeaders(builder, requestParams.getHeaders());
        }
        Request request = null;
        // This keeps OkHttp's own cache out of the way; freshness is decided only by the file
        // cache below.
        builder.cacheControl(CacheControl.FORCE_NETWORK);
        String method = requestEvent.getMethod();
        if (StringUtils.isNotEmpty(requestParams.getBodyJson())) {
            //we post the json as the request body
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestParams.getBodyJson());
            request = builder.method(StringUtils.isNotEmpty(method) ? method : "POST", body).build();
        } else if (!requestParams.getFormParams().isEmpty()) {
            //we use form submit
            FormBody.Builder formBuilder = new FormBody.Builder();
            HttpParamHelper.addFormParams(formBuilder, requestParams.getFormParams());
            request = builder.method(StringUtils.isNotEmpty(method) ? method : "POST", formBuilder.build()).build();
        } else {
            if (StringUtils.isNotEmpty(method)) {
                request = builder.method(method, null).build();
            } else {
                request = builder.build();
            }
        }

        TimestampUtil.httpSend("HttpRequest,"+requestEvent.getClass().getSimpleName());

        // The cache is consulted only when the event opts in; otherwise every call goes to the
        // network.
        if (requestEvent.isUseCache()) {
            File file = CacheFactory.getInstance().getFileCache().get(CacheHelper.getInstance().getCacheKey(requestEvent));
            if (isCacheValid(file, requestEvent)) {
                Logger.d("HttpRequest","try use cache");
                loadFromCache(file, requestEvent, callback);
                return null;
            }
        }
        Logger.d("HttpRequest","try use net");

        call = enqueueCall(request, requestEvent, callback);
        return new HttpCall(call);
    }
}
