/*
 * Requests pages of grouped content from the server through BaseDataFetcher's retrofit service and
 * reports each outcome to a single IStreamPageListener. Each public method builds a parameter map
 * and hands the call, together with a BaseObserver, to request. Each observer sends both plain
 * errors and special error codes to onGetFailed and successes to onSuccess, and skips the callback
 * when the listener is null.
 */
package com.ralrobex.player.dialog.request;

import android.text.TextUtils;

import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.utils.HostUtil;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class StreamPageDataFetcher extends BaseDataFetcher {

    /**
     * Receives the results of both requests through the same two callbacks.
     */
    private final IStreamPageListener listener;

    public StreamPageDataFetcher(IStreamPageListener listener) {
        this.listener = listener;
    }

    public void getAuditArticle(String recommend, String articleId, long refreshTime,
                                String compId, String contextId, String type, int contentType, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        // A non-positive refreshTime falls back to HostUtil.serverTime, so refreshTime is always
        // sent.
        if (refreshTime > 0){
            params.put("refreshTime", refreshTime);
        }else {
            params.put("refreshTime", HostUtil.serverTime);
        }
        params.put("recommend", recommend);

        // Optional filters are sent only when set: contextId goes out as channelId, contentType as
        // topicType, articleId as contentId and type as topicId.
        if (!TextUtils.isEmpty(contextId)) {
            params.put("channelId", contextId);
        }

        if (CommonNetUtils.paramsIsNotEmpty(compId)) {
            params.put("compId", compId);
        }
        if (contentType > 0) {
            params.put("topicType", contentType);
        }

        if (CommonNetUtils.paramsIsNotEmpty(articleId)) {
            params.put("contentId", articleId);
        }

        if (CommonNetUtils.paramsIsNotEmpty(type)) {
            params.put("topicId", type);
        }

        super.request(getRetrofit().getAuditArticle(params), new BaseObserver<GroupBean>() {
            @Override
            public void _onError(String msg) {
                if (listener != null) listener.onGetFailed(msg);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                // Server error codes reach the listener as the message only; errorCode is not
                // passed on.
                if (listener != null) listener.onGetFailed(errorMsg);
            }

            @Override
            public void onSuccess(GroupBean baseResponse) {
                if (listener != null) listener.onSuccess(baseResponse);
            }
        });
    }

    public void getRecommendVoiceList(String contentId, int refreshCnt) {
        // A blank contentId returns with no request and no callback, so the listener hears
        // nothing.
        if (StringUtils.isBlank(contentId)){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The page size is fixed at 10, and refreshCnt is sent as given.
        params.put("pageSize", 10);
        params.put("refreshCnt", refreshCnt);
        params.put("contentId", contentId);

        super.request(getRetrofit().getRecommendVoiceList(params), new BaseObserver<GroupBean>() {
            @Override
            public void _onError(String msg) {
                if (listener != null) listener.onGetFailed(msg);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (listener != null) listener.onGetFailed(errorMsg);
            }

            @Override
            public void onSuccess(GroupBean baseResponse) {
                if (listener != null) listener.onSuccess(baseResponse);
            }
        });
    }

    public interface IStreamPageListener {

        void onSuccess(GroupBean data);

        void onGetFailed(String msg);
    }
}
