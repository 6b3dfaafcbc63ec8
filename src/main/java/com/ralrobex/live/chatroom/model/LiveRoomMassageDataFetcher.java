/*
 * Requests one page of a room's chat history and turns the raw barrage records into list-ready
 * message beans. It passes the result, or the failure, to the listener given at construction. A
 * successful response is wrapped in a MessageListIndexBean along with its paging counters. Records
 * with neither text nor pictures are dropped before that. Error text and special error codes go to
 * two separate listener callbacks.
 */
package com.ralrobex.live.chatroom.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.BarrageResponsesMessageBean;
import com.ralrobex.live.chatroom.vm.LiveRoomMassageListener;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.time.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveRoomMassageDataFetcher extends BaseDataFetcher {

    /**
     * May be null. Every callback checks it before calling.
     */
    private LiveRoomMassageListener listener;

    public LiveRoomMassageDataFetcher(LiveRoomMassageListener listener) {
        super();
        this.listener = listener;
    }

    public void getChatRoomHistoryData(String mLiveId, String liveId, String pageNum, String pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        // Both room ids are parsed as longs, so a null or non-numeric string throws here before
        // any request is sent.
        params.put("mLiveId", Long.valueOf(mLiveId));
        params.put("liveId", Long.valueOf(liveId));
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The current time in milliseconds is sent with each request.
        params.put("dateTimeStamp", TimeUtil.millis());
        request(getRetrofit().getChatRoomHistoryData(getBody(params)), new BaseObserver<BarrageResponsesMessageBean>() {
            public void handleHistoryBean(BarrageResponsesMessageBean historyBean) {
                if (listener != null) {
                    // Created even when the response is null or has no records. In that case the
                    // listener gets a bean with no list or counters set.
                    MessageListIndexBean indexBean = new MessageListIndexBean();

                    if (historyBean != null) {
                        List<BarrageResponsesMessageBean.BarrageResponsesBean> records = historyBean.getBarrageResponses();
                        if (!CommonUtil.isEmpty(records)) {
                            List<LiveMessageBean.LiveMessageInfoBean> beanList = new ArrayList<>();
                            for (BarrageResponsesMessageBean.BarrageResponsesBean barrageResponsesBean : records) {
                                LiveMessageBean.LiveMessageInfoBean infoBean = new LiveMessageBean.LiveMessageInfoBean(barrageResponsesBean);

                                // 跳过既无文字也无图片的消息
                                if (TextUtils.isEmpty(infoBean.text) && !CommonUtil.isNotEmpty(infoBean.imgList)) {
                                    continue;
                                }
                                beanList.add(infoBean);
                            }

                            indexBean.setList(beanList);
                            // The paging fields are copied straight from the response, not from
                            // the filtered list. totalCount can therefore exceed the number of
                            // messages delivered.
                            indexBean.setTotalCount(historyBean.getTotalCount());
                            indexBean.setPageNum(historyBean.getPageNum());
                            indexBean.setPageSize(historyBean.getPageSize());
                        }
                    }
                    listener.onChatRoomHistoryDataSuccess(indexBean);
                }
            }

            @Override
            public void onSuccess(BarrageResponsesMessageBean historyBean) {
                handleHistoryBean(historyBean);
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    // Passes only the message text to the listener, with no code.
                    listener.onChatRoomHistoryDataError(msg);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if (listener != null) {
                    // Passes both the numeric code and the message, so the listener can tell
                    // special server codes apart from plain errors.
                    listener.onChatRoomHistoryDataFailed(errorCode, message);
                }
            }
        });
    }

}
