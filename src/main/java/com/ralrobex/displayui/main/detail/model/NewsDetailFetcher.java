/*
 * Requests one news item's details by content id and reports the outcome to a single listener. An
 * empty id fails at once with an empty message, and no request is made. A special response code
 * and an error both end in onGetNewsDetailFailed. Success passes the raw list through.
 */
package com.ralrobex.displayui.main.detail.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.displayui.main.detail.vm.INewsDetailListener;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailFetcher extends BaseDataFetcher {
    /**
     * Read when each callback fires, so a listener set after a request starts still gets its
     * result; when it is null, results are dropped.
     */
    private INewsDetailListener newsDetailListener;

    public void getNewsDetail(String contentId) {
        if (StringUtils.isEmpty(contentId)) {
            if (newsDetailListener != null) {
                newsDetailListener.onGetNewsDetailFailed("");
            }
            return;
        }
        Map<String, Object> bodyMap = new HashMap<>();
        // The one id is sent under the key contentIds.
        bodyMap.put("contentIds", contentId);

        request(getRetrofit().getOneNewsDetail(bodyMap), new BaseObserver<List>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (newsDetailListener != null) {
                    newsDetailListener.onGetNewsDetailFailed(message);
                }
            }

            @Override
            protected void onSuccess(List data) {
                if (newsDetailListener != null) {
                    newsDetailListener.onGetNewsDetailSuccess(data);
                }
            }

            @Override
            public void _onError(String message) {
                if (newsDetailListener != null) {
                    newsDetailListener.onGetNewsDetailFailed(message);
                }
            }
        });
    }

    public void setNewsDetailListener(INewsDetailListener detailListener) {
        this.newsDetailListener = detailListener;
    }
}
