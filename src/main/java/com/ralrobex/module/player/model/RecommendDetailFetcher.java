/*
 * Requests up to eight recommended items related to one content id. It posts the parameters as a
 * body through BaseDataFetcher.request and hands the list or the error to the listener's page-data
 * methods.
 */
package com.ralrobex.module.player.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module.player.listener.IVideoDetailDataListener;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.system.DeviceUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendDetailFetcher extends BaseDataFetcher {

    private final IVideoDetailDataListener listener;

    public RecommendDetailFetcher(IVideoDetailDataListener listener) {
        this.listener = listener;
    }

    /**
     * channelList is put into the map as a list, and getBody serializes it with the rest. The
     * device id and user id are read afresh on each call.
     */
    public void requestRecommendDetail(String contentId, String contentType, List<String> channelList) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("contentType", contentType);
        map.put("channelIds", channelList);
        // The count is sent as the string "8", not as a number.
        map.put("returnCount", "8");
        map.put("imei", DeviceUtil.getDeviceId());
        map.put("userId", SpUtils.getUserId());
        Observable<BaseResponse<List<NewsDetailBean>>> recommendVideoDetail = getRetrofit().getRecommendDetail(getBody(map));
        request(recommendVideoDetail, new BaseObserver<List<NewsDetailBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    // Server-side failures keep their code here, while _onError below reports -1
                    // with only a message.
                    listener.onPageDataError(code, msg);
                }
            }

            @Override
            public void onSuccess(List<NewsDetailBean> bean) {
                if (listener != null) {
                    // The list is handed over as received; an empty or null list is not treated as
                    // an error here.
                    listener.onPageDataSuccess(bean);
                }
            }

            @Override
            public void _onError(String errorMessage) {
                if (listener != null) {
                    listener.onPageDataError(-1, errorMessage);
                }
            }
        });
    }
}
