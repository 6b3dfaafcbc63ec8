/*
 * Sends an event over HTTP, answering either from a file cache or from a blocking OkHttp call.
 * send converts the event to an HttpRequest with the converter held by MessageSender, then picks a
 * path from the event's data-from flag. On the network path it converts and checks the response,
 * then passes it to the subclass's dealWithResp. Subclasses supply how cached data is read and
 * what happens to a fresh response.
 */
package com.calnolor.wheat.ability.component.httpold.sender;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.calnolor.wheat.ability.component.httpold.DataFromKeys;
import com.calnolor.wheat.ability.component.httpold.HttpRequest;
import com.calnolor.wheat.ability.component.httpold.IMessageConverter;
import com.calnolor.wheat.ability.component.httpold.InnerEvent;
import com.calnolor.wheat.ability.component.httpold.InnerResponse;
import com.calnolor.wheat.ability.component.httpold.cache.CacheHelper;
import com.calnolor.wheat.ability.component.httpold.db.HttpHeaderCacheManager;
import com.calnolor.wheat.ability.tools.CommonUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.TimeUtils;

import java.io.IOException;

import okhttp3.Response;

@NBSInstrumented
public abstract class HttpMessageSender<iE extends InnerEvent, iR extends InnerResponse>
        extends MessageSender<iE, iR, HttpRequest, Response> {

    @Override
    public InnerResponse send(InnerEvent event) throws IOException {
        // A null converter is the only failure checked before any work, and it surfaces as an
        // IOException just like a network error.
        IMessageConverter<iE, iR, HttpRequest, Response> messageConvertor = getMessageConvertor();
        if (messageConvertor == null) {
            throw new IOException("No message converter!");
        }

        // Raw casts let a plain InnerEvent through where iE is expected. Generic types are erased,
        // so a type mismatch only shows up inside the subclass's methods.
        HttpRequest httpRequest = (HttpRequest) ((IMessageConverter) messageConvertor).convertEvent(event);

        String cacheKey = httpRequest.getCacheKey();
        // FROM_CACHE reads the cache with no key or existence check and never touches the
        // network.
        if (event.getDataFrom() == DataFromKeys.FROM_CACHE) {
            // Cache answers store the fixed 30-minute span from getDefaultCacheTime as their cache
            // time, while network answers below store the current clock in milliseconds.
            long defaultCacheTime = getDefaultCacheTime(cacheKey);
            iR res = getCacheData(httpRequest, (iE) event);
            res.setCacheTime(defaultCacheTime);
            res.setIsFromNetWork(false);
            return res;
        } else if (event.getDataFrom() == DataFromKeys.FROM_NETWORK) {
            // FROM_NETWORK uses the cache only if an entry exists and its expiry sorts after now.
            // Fixed-width yyyyMMddHHmmss strings compare like times. A null expiry goes to the
            // network.
            if (cacheKey != null && CacheHelper.getInstance().getCacheData(cacheKey)) {
                String cacheExpires = new HttpHeaderCacheManager().getExpires(cacheKey);
                long defaultCacheTime = getDefaultCacheTime(cacheKey);
                String curTime = TimeUtils.formatTimeByUS(System.currentTimeMillis(), "yyyyMMddHHmmss");
                Logger.i("HttpClient", event.getInterfaceName() + " cacheExpires: " + cacheExpires + ", curTime: " + curTime);
                if (cacheExpires != null && curTime != null && cacheExpires.compareTo(curTime) > 0) {
                    iR res = getCacheData(httpRequest, (iE) event);
                    res.setCacheTime(defaultCacheTime);
                    res.setIsFromNetWork(false);
                    return res;
                }
            }
        }

        Logger.d("HttpMessageSender", "processName: " + CommonUtils.getProcessName(android.os.Process.myPid()));
        // execute blocks the calling thread until the response arrives, and an IOException from it
        // propagates to the caller without any cache fallback.
        Response response = NBSOkHttp3Instrumentation.init().newCall(httpRequest.getRequest()).execute();

        iR innerResponse = messageConvertor.convertResp(response);
        ((IMessageConverter) messageConvertor).checkResp(event, innerResponse);
        innerResponse.setCacheTime(System.currentTimeMillis());
        // OkHttp reports -1 here when the body length is unknown.
        innerResponse.setBodySize(response.body().contentLength());
        // A response flagged as needing the response cache returns here, so dealWithResp runs only
        // for responses without that flag.
        if (innerResponse.isNeedResponseCache()) {
            return innerResponse;
        }

        // 处理响应返回结果
        dealWithResp(httpRequest, innerResponse, response);

        return innerResponse;
    }

    /**
     * The key is ignored: every key gets 30 * 60 * 1000 = 1,800,000 ms.
     */
    private long getDefaultCacheTime(String cacheKey) {
        return 30 * 60 * 1000;
    }

    protected abstract iR getCacheData(HttpRequest request, iE event) throws IOException;

    protected abstract void dealWithResp(HttpRequest request, iR innerResponse, Response response);

    public HttpMessageSender(IMessageConverter<iE, iR, HttpRequest, Response> convert) {
        super(convert);
    }

}
