/*
 * Fetches one page of the user's article favourites. loadData builds a request for a page number
 * and size. listen stores the callback and starts the call with CollectionListBean as the response
 * type. jsonParams turns the page values into the JSON body, and url returns a fixed path under
 * APP_BASE_URL.
 */
package com.fensatro.en.me.model;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.me.bean.CollectionListBean;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.BaseSignModel;

/**
 * @Description 文章收藏列表
 */

public class CollectionListRequest extends BaseRequest {

    private static String URL = APP_BASE_URL + "app/300/collect/list";

    public static void loadData(int pageNo, int pageSize, Callback cb)
    {
        new CollectionListRequest(pageNo, pageSize)
                .listen(cb);
    }

    /**
     * Defaults of 1 and 20 are overwritten by the only constructor.
     */
    public int pageNo = 1;

    public int pageSize = 20;

    public CollectionListRequest(int pageNo, int pageSize)
    {
        this.pageNo =  pageNo;
        this.pageSize = pageSize;
    }

    @Override
    protected String url()
    {
        return URL;
    }

    @Override
    public void listen(Callback cb) {
        setListener(cb);
        // The class passed here is the type the callback later receives, which is why
        // FavoritesPresenterImpl can cast its response to CollectionListBean.
        inFlight(CollectionListBean.class);
    }

    @Override
    public String jsonParams() {
        // Gson writes public fields by name. For example, loadData(2, 20, cb) yields a body with
        // pageNo 2, pageSize 20, the interface code as appVersion and minitorFlag 0, plus any
        // fields BaseSignModel holds.
        Params params = new Params();
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);

        Gson gson = new Gson();
        return gson.toJson(params);
    }

    private class Params extends BaseSignModel {
        public int pageNo;
        public int pageSize;
        public int appVersion = AppInfo.getInstance().getInterfaceCode();;
        public int minitorFlag = 0;

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
