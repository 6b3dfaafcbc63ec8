/*
 * Builds the paged keyword search call: chained setters fill the fields, listen starts it with
 * SearchModel as the reply type, and jsonParams turns the fields into the body.
 */
package com.fensatro.en.common.search.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.search.SearchConstant;
import com.fensatro.en.common.search.model.SearchModel;
import com.fensatro.en.network.request.BaseRequest;

public class SearchRequest extends BaseRequest {

    String URL = APP_BASE_URL + "app/300/search";

    int from;
    int size;
    String words;
    int loadType;

    public SearchRequest setFrom(int from) {
        this.from = from;
        return this;
    }

    public SearchRequest setSize(int size) {
        this.size = size;
        return this;
    }

    public SearchRequest setWords(String words) {
        this.words = words;
        return this;
    }

    public SearchRequest setLoadType(int loadType) {
        this.loadType = loadType;
        return this;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callBack) {
        setListener(callBack);
        inFlight(SearchModel.class);
    }

    @Override
    protected String jsonParams() {
        SearchParams params = new SearchParams();
        // A refresh always asks from the start: with from 20 and a refresh load type the body
        // carries 0, and the field itself stays 0 for later calls.
        if (loadType == SearchConstant.TYPE_RFRESH) {
            from = 0;
        }

        params.from = from;
        params.size = size;
        params.words = words;
        // Gson uses the SearchParams field names as the JSON keys, so renaming a field changes the
        // request; by default it leaves out null fields such as an unset words.
        String json = new Gson().toJson(params);
        return json;
    }

    class SearchParams {
        /**
         * These initializers run each time jsonParams creates a SearchParams, so version, user and
         * device are read fresh for every body.
         */
        int appVersion = AppInfo.getInstance().getInterfaceCode(); //app版本号
        int from; // 从第几篇文章开始检索
        int minitorFlag = 0;
        int size; // 返回文章数量
        String userId = UserInfo.getInstance().getUserId(); //用户ID
        String deviceId = AppInfo.getInstance().getDeviceId(); //设备ID
        //关键字查询的文本内容
        String words;
    }

}
