/*
 * Central entry point for browsing history. Adding an item always sends it to the server through
 * HistoryDataFetcher. For logged-out users the item is also written to the local Room table
 * through HistoryDaoHelper on a thread pool. Local rows are keyed as history_<id>_<type>, which
 * lets delHistoryByKey rebuild the key from a ContentBean. mergeHistoryData uploads the local rows
 * after login, or wipes them when the user is not logged in. getInstance must run before any other
 * use, because it is what sets the static DAO.
 */
package com.ralrobex.common.util;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.fetcher.HistoryDataFetcher;
import com.ralrobex.common.listener.IHistoryDataListener;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.request.HistoryAddBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.room.HistoryDaoHelper;
import com.ralrobex.room.entity.HistoryLocalModel;
import com.ralrobex.toolset.json.GsonUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Function: 历史统一管理类
 */
public class HistoryDataHelper {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile HistoryDataHelper dataHelper;


    /**
     * Assigned only inside getInstance, so it is null until the first getInstance call.
     */
    private static HistoryDaoHelper historyDaoHelper;

    private IHistoryDataListener iHistoryDataListener;

    static HistoryDaoHelper getHistoryDaoHelper() {
        return historyDaoHelper;
    }

    public static HistoryDataHelper getInstance() {
        if (dataHelper == null) {
            synchronized (HistoryDataHelper.class) {
                if (dataHelper == null) {
                    // The DAO is assigned before the volatile write of dataHelper. Any thread that
                    // sees a non-null helper therefore also sees the DAO.
                    historyDaoHelper = HistoryDaoHelper.getInstance(AppContext.getContext());
                    dataHelper = new HistoryDataHelper();
                }
            }
        }
        return dataHelper;
    }

    /**
     * 添加历史
     */
    public void addHistory(ContentBean content) {
        // Items without an app style are dropped entirely, neither sent to the server nor saved
        // locally.
        if (content == null) return;
        if (TextUtils.isEmpty(content.getAppStyle())) return;
        // The server call is always made here, and addHistoryToLocal decides from the login state
        // whether to keep a local copy.
        new HistoryDataFetcher(null).addHistory(content.getObjectId(), content.getObjectType());
        addHistoryToLocal(content);
    }

    /**
     * 新闻详情中需要手动保存本地历史
     *
     * @param newsDetailBean 新闻视频详情
     */
    public void addHistoryForVideo(NewsDetailBean newsDetailBean) {
        if (newsDetailBean == null) return;
        // The video detail is first converted to a ContentBean so that it follows the same add
        // path as list items.
        addHistory(HistorySqliteDataChange.newsDetailBeanToUiBean(newsDetailBean));
    }

    /**
     * 按key批量删除本地历史
     */
    public void delHistoryByKey(List<ContentBean> contentList) {
        if (contentList == null) return;
        for (ContentBean content : contentList) {
            String objectId = content.getObjectId();
            String objectType = content.getObjectType();
            // This key format must match the one written in addHistoryToLocal, or the delete finds
            // no row.
            String key = "history_" + objectId + "_" + objectType;
            historyDaoHelper.delHistoryByKey(key);
        }
    }

    /**
     * 批量删除历史(删除本地)
     */
    public void delHistory(List<HistoryLocalModel> list) {
        if (list == null) return;
        for (HistoryLocalModel historyLocalModel : list) {
            // Each model is deleted in its own call, wrapped in a one-element array.
            HistoryLocalModel[] historyLocalModels = {historyLocalModel};
            historyDaoHelper.delHistory(historyLocalModels);
        }
    }

    /**
     * 删除所有的历史
     */
    public void delAllHistory() {
        historyDaoHelper.deleteAll();
    }

    /**
     * 获取全部历史记录
     */
    public List<HistoryLocalModel> getAllHistory() {
        return historyDaoHelper.queryAll();
    }


    /**
     * 保存历史记录
     */
    public void saveHistory(String newsDetailDataString) {
        if (StringUtils.isBlank(newsDetailDataString)) {
            return;
        }
        try {
            // appstyle is read from the raw JSON and set on the bean separately. If it is missing,
            // optString gives an empty string and Integer.valueOf throws; the catch then means
            // nothing is saved.
            String appstyle = new JSONObject(newsDetailDataString).optString("appstyle");
            NewsDetailBean newsDetailBean = GsonUtils.fromJson(newsDetailDataString, NewsDetailBean.class);
            newsDetailBean.setAppStyle(Integer.valueOf(appstyle));
            HistoryDataHelper.getInstance().addHistoryForVideo(newsDetailBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHistoryDataListener(IHistoryDataListener listener) {
        this.iHistoryDataListener = listener;
    }

    /**
     * 同步本地所有历史到服务器
     */
    public void mergeHistoryData(boolean isLogin) {
        // With no local rows, nothing is uploaded or deleted.
        if (historyDaoHelper.getDataCount() == 0) return;

        if (isLogin) {
            List<HistoryLocalModel> localHistorys = historyDaoHelper.queryAll();
            List<HistoryAddBean> historyAddBeans=new ArrayList<>();
            for (HistoryLocalModel historyLocalModel : localHistorys) {
                if(historyLocalModel!=null){
                    // The content type is stored as a string. A non-numeric value throws here,
                    // which ends the whole merge before anything is sent.
                    Integer contentType = Integer.valueOf(historyLocalModel.getContentType());
                    historyAddBeans.add(new HistoryAddBean(historyLocalModel.getContentId(),contentType));
                }

            }
            // The listener set through setHistoryDataListener receives the merge result and may be
            // null.
            new HistoryDataFetcher(iHistoryDataListener).mergeAllLocalHistory(historyAddBeans);
        } else {
            //直接删除本地所有历史
            delAllHistory();
        }
    }

    /**
     * Clearing the static instance makes the next getInstance build a new helper and fetch the DAO
     * again. The listener is dropped as well.
     */
    public void release(){
        if (dataHelper != null) {
            dataHelper = null;
        }
        if(iHistoryDataListener!=null){
            iHistoryDataListener=null;
        }
    }

    /**
     * 添加历史到本地
     */
    private void addHistoryToLocal(ContentBean content) {
        // While a user is logged in, nothing is written locally, and the server call in addHistory
        // is the only record.
        if(PDUtils.isLogin()){
            return;
        }
        String objectId = content.getObjectId();
        String objectType = content.getObjectType();
        if (StringUtils.isBlank(objectId) || StringUtils.isBlank(objectType)) {
            return;
        }

        // The database write runs off the caller's thread. The bean is serialized only when the
        // task runs, so changes made to it before then are what gets stored.
        ThreadPoolUtils.submit(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                HistoryLocalModel model = new HistoryLocalModel();
                String json = GsonUtils.objectToJson(content);
                model.setKeys("history_" + objectId + "_" + objectType);
                model.setValue(json);
                model.setContentId(content.getObjectId());
                model.setContentType(content.getObjectType());
                // The time is stored as a string of epoch milliseconds.
                model.setTime(System.currentTimeMillis() + "");
                getHistoryDaoHelper().add(model);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
