/*
 * Loads two message lists, booked live broadcasts for the current user and push messages, and
 * reports them to an IPushListDataListener. It calls setSimpleMsg with the unread count and first
 * title, then after with the list. Each send method either reads the local database rows on a pool
 * thread or asks the server. On success, the server list replaces the stored rows and keeps read
 * flags matched by key; on an error or special code, the stored rows are served instead. Each
 * stored row holds a ContentBean as JSON in values, its key in keys, and "0" or "1" in isread.
 */
package com.ralrobex.common.fetcher;

import com.ralrobex.network.response.BaseResponse;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.listener.IPushListDataListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.room.MailBookingLiveHelper;
import com.ralrobex.room.MailMessageHelper;
import com.ralrobex.room.entity.MailBookingliveModel;
import com.ralrobex.room.entity.MailMessageModel;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushListDataFetcher extends BaseDataFetcher {

    /**
     * Optional; callbacks check it for null, and the cache paths are only submitted when it is
     * set.
     */
    private IPushListDataListener dataListener;

    /**
     * Read from SpUtils once in the constructor, so a fetcher built before login keeps the id it
     * saw then for every booking query, delete and insert.
     */
    private String userId;

    /**
     * 初始化数据
     */
    public PushListDataFetcher() {
        userId = SpUtils.getUserId();
    }

    /**
     * Returns this so construction and listener setup can be chained.
     */
    public PushListDataFetcher setDataListener(IPushListDataListener dataListener) {
        this.dataListener = dataListener;
        return this;
    }

    /**
     * Serves both the cache path and the failure path. It parses each stored row back into a
     * ContentBean, copies its isread flag, counts "0" rows as unread, and reports the count and
     * first title before returning the list. A null query result returns an empty list without
     * calling setSimpleMsg; an empty one reports 0 and an empty title.
     */
    private List<ContentBean> requestBookingliveListFail(String userId) {
        List<ContentBean> resultData = new ArrayList<ContentBean>();
        List<MailBookingliveModel> list = MailBookingLiveHelper.getInstance(AppContext.getContext()).queryAllByUserId(userId);
        if (list == null) {
            return resultData;
        }
        int noReadNum = 0;// 未读数量
        for (int i = 0; i < list.size(); i++) {
            MailBookingliveModel item = list.get(i);
            ContentBean bean = JSON.parseObject(item.values, ContentBean.class);
            bean.setLocalFieldReadState(item.isread);
            if ("0".equals(item.isread)) {// 统计未读
                noReadNum++;
            }
            resultData.add(bean);
        }
        if (dataListener != null) {
            // The title comes from the first stored row; for example, rows [A unread, B read]
            // report (1, A's title).
            dataListener.setSimpleMsg(noReadNum, resultData.size() > 0 ? resultData.get(0).getNewsTitle() : "");
        }
        return resultData;
    }

    /**
     * Works like requestBookingliveListFail, but over all push-message rows with no user filter.
     */
    private List<ContentBean> requestPushListFail() {
        List<ContentBean> resultData = new ArrayList<ContentBean>();
        List<MailMessageModel> list = MailMessageHelper.getInstance(AppContext.getContext()).queryAll();
        if (list == null) {
            return resultData;
        }
        int noReadNum = 0;// 未读数量
        for (int i = 0; i < list.size(); i++) {
            MailMessageModel item = list.get(i);
            ContentBean bean = JSON.parseObject(item.values, ContentBean.class);
            bean.setLocalFieldReadState(item.isread);
            if ("0".equals(item.isread)) {// 统计未读
                noReadNum++;
            }
            resultData.add(bean);
        }
        if (dataListener != null) {
            dataListener.setSimpleMsg(noReadNum, resultData.size() > 0 ? resultData.get(0).getNewsTitle() : "");
        }
        return resultData;
    }

    /**
     * Counts unread rows on the calling thread. Push rows are always counted; booked-live rows for
     * userId are added only when logged in. For example, 2 unread pushes and 3 unread bookings
     * give 5 when logged in and 2 when not.
     */
    public int getUnReadNum() {

        int noReadNum = 0;// 未读数量
        List<MailMessageModel> mailList = MailMessageHelper.getInstance(AppContext.getContext()).queryAll();
        if (mailList != null) {
            for (int i = 0; i < mailList.size(); i++) {
                MailMessageModel item = mailList.get(i);
                ContentBean bean = JSON.parseObject(item.values, ContentBean.class);
                bean.setLocalFieldReadState(item.isread);
                if ("0".equals(item.isread)) {// 统计未读
                    noReadNum++;
                }
            }
        }

        if (!PDUtils.isLogin()) {// 非登录状态，只显示推送消息
            return noReadNum;
        }

        List<MailBookingliveModel> list = MailBookingLiveHelper.getInstance(AppContext.getContext()).queryAllByUserId(userId);
        if (list == null) {
            return noReadNum;
        }

        for (int i = 0; i < list.size(); i++) {
            MailBookingliveModel item = list.get(i);
            ContentBean bean = JSON.parseObject(item.values, ContentBean.class);
            bean.setLocalFieldReadState(item.isread);
            if ("0".equals(item.isread)) {// 统计未读
                noReadNum++;
            }
        }
        return noReadNum;
    }

    /**
     * 预约直播列表数据
     */
    public void sendBookingliveListRequest(boolean isCache) {
        // Booked lives need a login; a logged-out caller gets after(null), with no request and no
        // cache read.
        if (!PDUtils.isLogin()) {
            if (dataListener != null) {
                dataListener.after(null);
            }
            return;
        }

        // With isCache and a listener set, only the stored rows are delivered, on a pool thread,
        // and the server is not asked. Without a listener, isCache is ignored and the request is
        // sent.
        if (isCache && dataListener != null) {
            ThreadPoolUtils.submit(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    dataListener.after(requestBookingliveListFail(userId));
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            return;
        }

        // Asks for type 3 interactions as a single page of up to 1000 items; only page 1 is
        // requested here.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", "3");
        paramsMap.put("pageNum", 1);
        paramsMap.put("pageSize", 1000);
        Observable<BaseResponse<InteractBean>> objectObservable = getRetrofit().getInteractList(paramsMap);
        request(objectObservable, new BaseObserver<InteractBean>() {
            // Network errors and special codes both fall back to the stored rows on a pool thread,
            // so the listener still receives a list.
            @Override
            public void _onError(String message) {
                if (dataListener != null) {
                    ThreadPoolUtils.submit(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            dataListener.after(requestBookingliveListFail(userId));
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (dataListener != null) {
                    ThreadPoolUtils.submit(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            dataListener.after(requestBookingliveListFail(userId));
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(final InteractBean bean) {

                // Database work runs on a pool thread, so the listener callbacks from here arrive
                // on that thread.
                ThreadPoolUtils.submit(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        int noReadNum = 0;// 未读数量
                        if (bean != null && bean.list != null && bean.list.size() >= 1) {
                            // Removes null entries first so that the array size, the indices and
                            // the first title all refer to real items. A list holding only nulls
                            // leaves an empty array: the user's rows are still deleted, (0, "") is
                            // reported, and after gets an empty list.
                            bean.list.removeAll(Collections.singleton(null));
                            MailBookingliveModel[] modelArray = new MailBookingliveModel[bean.list.size()];

                            MailBookingLiveHelper dbHelper = MailBookingLiveHelper.getInstance(AppContext.getContext());
                            // Rows already marked read are loaded before the delete below, which
                            // is what lets read state survive the replace.
                            List<MailBookingliveModel> readlist = dbHelper.queryReadByUserId(userId);
                            for (int i = 0; i < bean.list.size(); i++) {
                                ContentBean item = bean.list.get(i);
                                MailBookingliveModel model = new MailBookingliveModel();
                                model.userId = userId;
                                // The key is pushUnqueId when it is set, else the object id; read
                                // state is matched on this key.
                                model.keys = TextUtils.isEmpty(item.pushUnqueId) ? item.getObjectId() : item.pushUnqueId;
                                model.values = JSON.toJSONString(item);
                                // A null read list marks every item unread. Otherwise an item
                                // counts as read when any stored read row has an equal key; for
                                // example, keys [a, b] with read rows {b} give isread "0" and "1"
                                // and an unread count of 1.
                                if (readlist != null) {
                                    String isread = "0";
                                    for (MailBookingliveModel item2 : readlist) {
                                        if (item2.keys.equals(model.keys)) {
                                            isread = "1";
                                        }
                                    }
                                    model.isread = isread;
                                } else {
                                    model.isread = "0";
                                }
                                if ("0".equals(model.isread)) {// 统计未读
                                    noReadNum++;
                                }
                                modelArray[i] = model;
                            }
                            // Deleting and then inserting replaces the user's stored list with the
                            // server's, so items dropped by the server also vanish locally.
                            dbHelper.deleteByUserId(userId);
                            dbHelper.insertOrUpdate(modelArray);
                            if (dataListener != null) {
                                dataListener.setSimpleMsg(noReadNum, bean.list.size() > 0 ? bean.list.get(0).getNewsTitle() : "");
                                dataListener.after(bean.list);
                            }
                        } else {
                            // A missing or empty server list deletes the user's stored rows and
                            // reports after(null) without calling setSimpleMsg.
                            MailBookingLiveHelper.getInstance(AppContext.getContext()).deleteByUserId(userId);
                            if (dataListener != null) {
                                dataListener.after(null);
                            }
                        }
                        // Set after every successful response, whether or not the list was empty;
                        // nothing in this class resets it.
                        Constants.needrefreshmsg = true;
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });
    }

    /**
     * 发送获取推送消息列表
     */
    public void sendPushListDataRequest(boolean isCache) {
        // Push messages need no login. Otherwise the isCache branch works as in
        // sendBookingliveListRequest, but reads every stored push row.
        if (isCache && dataListener != null) {
            ThreadPoolUtils.submit(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    dataListener.after(requestPushListFail());
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            return;
        }
        // No paging parameters are sent for push messages.
        Observable<BaseResponse<InteractBean>> objectObservable = getRetrofit().getPushList();
        request(objectObservable, new BaseObserver<InteractBean>() {
            @Override
            public void _onError(String message) {
                if (dataListener != null) {
                    ThreadPoolUtils.submit(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            dataListener.after(requestPushListFail());
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (dataListener != null) {
                    ThreadPoolUtils.submit(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            dataListener.after(requestPushListFail());
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(final InteractBean bean) {
                ThreadPoolUtils.submit(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        int noReadNum = 0;// 未读数量
                        if (bean != null && bean.list != null && bean.list.size() >= 1) {
                            bean.list.removeAll(Collections.singleton(null));
                            MailMessageModel[] modelArray = new MailMessageModel[bean.list.size()];

                            MailMessageHelper dbHelper = MailMessageHelper.getInstance(AppContext.getContext());
                            // Read rows are loaded before clear runs below, so read flags carry
                            // over to the new rows by key.
                            List<MailMessageModel> readlist = dbHelper.queryReadList();
                            for (int i = 0; i < bean.list.size(); i++) {
                                ContentBean item = bean.list.get(i);
                                MailMessageModel model = new MailMessageModel();
                                // Unlike booking rows, push rows get no userId, so keys alone
                                // identify them.
                                model.keys = TextUtils.isEmpty(item.pushUnqueId) ? item.getObjectId() : item.pushUnqueId;
                                model.values = JSON.toJSONString(item);
                                if (readlist != null) {
                                    String isread = "0";
                                    for (MailMessageModel item2 : readlist) {
                                        if (item2.keys.equals(model.keys)) {
                                            isread = "1";
                                        }
                                    }
                                    model.isread = isread;
                                } else {
                                    model.isread = "0";
                                }
                                if ("0".equals(model.isread)) {// 统计未读
                                    noReadNum++;
                                }
                                modelArray[i] = model;
                            }
                            // The stored push rows are cleared without a user filter before the
                            // new rows are inserted, so the server list replaces the whole cached
                            // set.
                            dbHelper.clear(AppContext.getContext());
                            dbHelper.insertOrUpdate(modelArray);
                            if (dataListener != null) {
                                dataListener.setSimpleMsg(noReadNum, bean.list.size() > 0 ? bean.list.get(0).getNewsTitle() : "");
                                dataListener.after(bean.list);
                            }
                        } else {
                            // A missing or empty server list clears the stored push rows and
                            // reports after(null) without calling setSimpleMsg.
                            MailMessageHelper.getInstance(AppContext.getContext()).clear(AppContext.getContext());
                            if (dataListener != null) {
                                dataListener.after(null);
                            }
                        }
                        Constants.needrefreshmsg = true;
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });
    }
}
