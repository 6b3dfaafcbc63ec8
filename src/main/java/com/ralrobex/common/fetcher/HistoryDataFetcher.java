/*
 * Sends browsing-history changes to the server for a logged-in user and reports the outcome to an
 * IHistoryDataListener. Each of the four public methods makes one call to the private
 * addOrDelHistory with a fixed delStatus and operation type. That method builds a JSON map and
 * posts it through RequestApi.addOrDelHistory. It passes the operation type back in every listener
 * callback, so one listener can tell the requests apart.
 */
package com.ralrobex.common.fetcher;

import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.common.listener.IHistoryDataListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.request.HistoryAddBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.StringUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryDataFetcher extends BaseDataFetcher{

    private IHistoryDataListener iHistoryDataListener;
    public static final int TYPE_DEL_ALL = 1;//删除全部
    public static final int TYPE_ADD = 2;//上传本地历史，单个添加
    public static final int TYPE_DEL = 3;//删除单个
    public HistoryDataFetcher(IHistoryDataListener iHistoryDataListener) {
        this.iHistoryDataListener = iHistoryDataListener;
    }

    /**
     * 请求接口添加或删除历史
     * @param contentList
     * @param delStatus 0:添加历史 1:删除历史
     * @param delAll 1:删除全部 2:添加 3:删除单个
     */
    private void addOrDelHistory(List<HistoryAddBean> contentList, int delStatus, int delAll){
        // When not logged in it returns silently, and the listener gets no callback at all.
        if (!PDUtils.isLogin()) {//未登录
            return;
        }

        Map<String, Object> objectMap = new HashMap<>();
        // Delete-all sends only the delAll key. Other types send contentList and delStatus and
        // never delAll, so contentList may be null only for TYPE_DEL_ALL.
        if (TYPE_DEL_ALL == delAll) {
            objectMap.put("delAll", delAll);
        } else {
            List<HistoryAddBean> historyAddBeanList = new ArrayList<>();
            historyAddBeanList.addAll(contentList);
            objectMap.put("contentList", historyAddBeanList);
            objectMap.put("delStatus", delStatus);
        }
        // objectMap is declared as Map, so this resolves to getBody(Object) rather than the
        // HashMap overload; both serialize the map the same way.
        Observable<BaseResponse<String>> hisrotyObserver = getRetrofit().addOrDelHistory(getBody(objectMap));
        request(hisrotyObserver, new BaseObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                if (iHistoryDataListener != null){
                    iHistoryDataListener.addOrDelHistoryOK(delAll, result);
                }
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                if (iHistoryDataListener != null) {
                    iHistoryDataListener.addOrDelHistoryError(delAll, message);
                }
            }

            // Special response codes go to the same error callback as failures, carrying the
            // server message.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (iHistoryDataListener != null) {
                    iHistoryDataListener.addOrDelHistoryError(delAll, msg);
                }
            }
        });
    }

    /**
     * 新闻浏览发生点击行为,上传历史
     * @param objectId
     * @param objectType
     */
    public void addHistory(String objectId, String objectType) {
        if (StringUtils.isBlank(objectId)) {
            return;
        }

        if (StringUtils.isBlank(objectType)) {
            return;
        }
        List<HistoryAddBean> historyAddBeanList = new ArrayList<>();
        // A non-numeric objectType is printed and sent as -1 instead of aborting; for example,
        // "abc" gives HistoryAddBean(id, -1).
        int objectTypeInt = -1;
        try{
            objectTypeInt = Integer.valueOf(objectType);
        }catch (Exception e){
            e.printStackTrace();
        }
        historyAddBeanList.add(new HistoryAddBean(objectId, objectTypeInt));
        addOrDelHistory(historyAddBeanList, 0, TYPE_ADD);
    }

    /**
     * 上传本地历史
     * @param contentList
     */
    public void mergeAllLocalHistory(List<HistoryAddBean> contentList) {
        addOrDelHistory(contentList, 0, TYPE_ADD);
    }

    /**
     * 删除全部历史
     */
    public void delAllHistory(){
        addOrDelHistory(null, -1, TYPE_DEL_ALL);
    }

    /**
     * 删除单个历史
     * @param contentList
     */
    public void delHistory(List<HistoryAddBean> contentList){
        if (contentList == null) {
            return;
        }
        addOrDelHistory(contentList, 1, TYPE_DEL);
    }

}
