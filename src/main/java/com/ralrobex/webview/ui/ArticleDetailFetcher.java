/*
 * Sends article-detail and page-data requests through Retrofit and passes each outcome to the
 * listener given at construction, checking it for null before every callback. getNewsDetail goes
 * through BaseObserver and receives parsed NewsDetailBean lists. requestDetail and requestPageData
 * read the raw ResponseBody, require it to parse as a JSON object and pass its text on.
 * requestPageData turns fastjson parameters into a Map and sends it either as a JSON body built by
 * getBody or as the GET map, handing url and callbackId back with each result.
 */
package com.ralrobex.webview.ui;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.calnolor.wheat.ability.tools.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的描述：文章数据
 */
public class ArticleDetailFetcher extends BaseDataFetcher {
    /**
     * May be null; in that case every result is dropped.
     */
    private IArticleDetailDataListener mDataListener;

    public ArticleDetailFetcher(IArticleDetailDataListener dataListener) {
        this.mDataListener = dataListener;
    }

    @Override
    public RequestBody getBody(Object params) {
        // The serialized JSON is logged and then sent unchanged with an application/json UTF-8
        // content type.
        String jsonContent = JsonUtils.convertObjectToJson(params);
        Logger.t("LoggingInterceptor").d("---请求data---"+jsonContent);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonContent);
        return body;
    }

    /**
     * Copies entries into a HashMap, skipping values whose text is "null", which covers
     * JSONObject.NULL and also the plain string "null". A JSONArray becomes a List of its elements
     * one level deep, so {"a":null,"b":[1,2],"c":"x"} yields {b=[1, 2], c=x}; if reading a key
     * throws, it returns null.
     */
    public Map<String, Object> getMap(JSONObject jsonObject) {
        try {
            Map<String, Object> result = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object object = jsonObject.get(key);
                if (object != null) {
                    if (!object.toString().equals("null")) {
                        if (object instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) object;
                            List list = new ArrayList();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                list.add(jsonArray.opt(i));
                            }
                            result.put(key, list);
                        } else {
                            result.put(key, object);
                        }
                    }
                }
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getNewsDetail(String contentIds) {
        Map params = new HashMap();
        params.put("contentIds",contentIds);
        // Error messages and special status codes both end in onGetNewsDetailFailed, so the
        // listener receives only the message text.
        request(getRetrofit().getOneNewsDetail(params),new BaseObserver<List<NewsDetailBean>>(){
            @Override
            public void _onError(String e) {
                if (mDataListener != null) {
                    mDataListener.onGetNewsDetailFailed(e);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mDataListener != null) {
                    mDataListener.onGetNewsDetailFailed(msg);
                }
            }

            @Override
            protected void onSuccess(List<NewsDetailBean> t) {
                if (mDataListener != null) {
                    mDataListener.onGetNewsDetailSuccess(t);
                }
            }
        });
    }

    public void requestDetail(String contentIds){
        Map params = new HashMap();
        params.put("contentIds",contentIds);
        RetrofitClient.execute(getRetrofit().getArticleNewsDetail(params),new Observer<ResponseBody>(){
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull ResponseBody responseBody) {
                try {
                    // string() consumes the body and is read once; a body that is not a JSON
                    // object throws here and is reported through onDetailDataError.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (mDataListener != null) {
                        mDataListener.onDetailDataSuccess(jsonObject.toString());
                    }

                } catch (Exception e) {
                    if (mDataListener != null) {
                        mDataListener.onDetailDataError(e.toString());
                    }
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                if (mDataListener != null) {
                    mDataListener.onDetailDataError(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void requestPageData(String method, String url, com.alibaba.fastjson.JSONObject params,String callbackId) {
        // params is a fastjson JSONObject, so this resolves to the fastjson overload of getMap
        // below.
        Map paramMap = getMap(params);
        Observable<ResponseBody> observable;
        // Only "POST" or "post" selects POST; any other spelling, such as "Post", falls back to
        // GET.
        if (method.equals("POST") || method.equals("post")) {
            observable = getRetrofit().pageDataPost(url, getBody(paramMap));
        } else {
            observable = getRetrofit().pageDataGet(url, paramMap);
        }

        RetrofitClient.execute(observable,new Observer<ResponseBody>(){
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (mDataListener != null) {
                        // url and callbackId are returned with the body so the caller can match
                        // the reply to its request.
                        mDataListener.onPageDataSuccess(url,jsonObject.toString(),callbackId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mDataListener != null) {
                        mDataListener.onPageDataError(e.toString(),callbackId);
                    }
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                if (mDataListener != null) {
                    mDataListener.onPageDataError(e.toString(),callbackId);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Round-trips the object through a JSON string into a new fastjson JSONObject, which is itself
     * a Map; returns null if serializing or parsing throws.
     */
    public Map<String,Object> getMap(com.alibaba.fastjson.JSONObject jsonObject) {
        com.alibaba.fastjson.JSONObject data = null;
        try {
            String jsonString = JSON.toJSONString(jsonObject);
            data = JSON.parseObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
