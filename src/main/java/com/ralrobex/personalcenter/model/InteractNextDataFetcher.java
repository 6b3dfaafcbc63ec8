/*
 * Fetches the next page of interactions for one item and reports it to the shared
 * IGetHistoryListListener. The caller's list position is echoed back unchanged with the result.
 * Requests are skipped, with no callback, when the user is not logged in. Errors and special codes
 * both go to onHistoryListError.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.response.VideoInteractBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.vm.IGetHistoryListListener;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class InteractNextDataFetcher extends BaseDataFetcher {

    private IGetHistoryListListener listener;
    /**
     * A fixed page size of 20 is sent with every next-page request, so callers choose only
     * pageNum.
     */
    private final int pageSize = 20;

    public InteractNextDataFetcher(IGetHistoryListListener listener) {
        this.listener = listener;
    }

    /**
     * 获取历史互动下一页
     */
    public void getInteractNext(String type, String contentId, String contentType, int pageNum, String requestTime, int position) {

        if (!PDUtils.isLogin()) {
            return;
        }

        Map<String, Object> bodyMap = new HashMap<>();
        // contentId is left out of the body when blank. contentType, type, requestTime and the
        // paging values are always added.
        if (!StringUtils.isBlank(contentId)) {
            bodyMap.put("contentId", contentId);
        }
        bodyMap.put("contentType", contentType);
        bodyMap.put("type", type);
        bodyMap.put("requestTime", requestTime);
        bodyMap.put("pageNum", pageNum);
        bodyMap.put("pageSize", pageSize);
        request(getRetrofit().getInteractNext(bodyMap), new BaseObserver<VideoInteractBean>() {
            @Override
            protected void onSuccess(VideoInteractBean videoInteractBean) {
                if (listener != null) {
                    // position is the value captured when the call was made. It is not looked up
                    // again when the response arrives.
                    listener.onHistoryListSuccess(videoInteractBean, position);
                }
            }


            @Override
            protected void _onError(String errorMsg) {
                super._onError(errorMsg);
                if (listener != null) {
                    listener.onHistoryListError(errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onHistoryListError(msg);
                }
            }
        });


    }


}
