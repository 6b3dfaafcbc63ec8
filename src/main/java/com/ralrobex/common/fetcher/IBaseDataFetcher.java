package com.ralrobex.common.fetcher;

import com.ralrobex.network.BaseObserver;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Request helpers of a data fetcher; R is the Retrofit service it talks to.
 */
public interface IBaseDataFetcher<R> {

    RequestBody getBody(String data);

    RequestBody getBody(Object data);

    RequestBody getBody(HashMap<String, Object> map);

    <T> void request(Observable observable, BaseObserver<T> subscriber);

    R getRetrofit();
}
