/*
 * Supplies the shared plumbing for the fetcher subclasses. getRetrofit builds a RequestApi proxy
 * from the RetrofitClient singleton. The getBody overloads turn a string, an object or a map into
 * a JSON request body and log it under the LoggingInterceptor tag. request hands an Observable and
 * its observer to RetrofitClient.execute.
 */
package com.ralrobex.common.fetcher;

import com.orhanobut.logger.Logger;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.calnolor.wheat.ability.tools.JsonUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** 
 * @descp: 数据加载基类
 */
public class BaseDataFetcher implements IBaseDataFetcher<RequestApi> {

    @Override
    public RequestBody getBody(String data) {
        Logger.t("LoggingInterceptor").d("---请求data---" + data);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, data);
    }

    @Override
    public <T> void request(Observable observable, BaseObserver<T> subscriber) {
        RetrofitClient.execute(observable, subscriber);
    }

    @Override
    public RequestApi getRetrofit() {
        return RetrofitClient.getInstance().create(RequestApi.class);
    }

    /**
     * Serializes with JsonUtils first, so the logged text and the sent body are the same string;
     * the String overload instead sends its argument unchanged.
     */
    @Override
    public RequestBody getBody(Object data) {
        String jsonStr = JsonUtils.convertObjectToJson(data);
        Logger.t("LoggingInterceptor").d("---请求data---" + jsonStr);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, jsonStr);
    }

    @Override
    public RequestBody getBody(HashMap<String, Object> map) {
        String jsonStr = JsonUtils.convertObjectToJson(map);
        Logger.t("LoggingInterceptor").d("---请求data---" + jsonStr);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, jsonStr);
    }
}
