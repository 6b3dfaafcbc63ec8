/*
 * Requests the detail for one news id through the shared Retrofit service. It reports a list of
 * detail beans or an error message to a listener set beforehand. Every outcome checks that the
 * listener is not null first, so with no listener the result is dropped.
 */
package com.ralrobex.musicplayer.domain.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.musicplayer.domain.vm.IMusicDetailListener;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicDetailFetcher extends BaseDataFetcher {
    private IMusicDetailListener newsDetailListener;

    public void getNewsDetail(String newsId) {
        // An empty id fails at once with an empty message, and no request is made.
        if (StringUtils.isEmpty(newsId)) {
            if (newsDetailListener != null) {
                newsDetailListener.onGetNewsDetailFailed("");
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The single id is sent under the key "contentIds".
        map.put("contentIds", newsId);
        request(getRetrofit().getOneNewsDetail(map), new BaseObserver<List<NewsDetailBean>>() {
            @Override
            protected void onSuccess(List<NewsDetailBean> listBean) {
                if (newsDetailListener != null) {
                    newsDetailListener.onGetNewsDetailSuccess(listBean);
                }
            }

            @Override
            public void _onError(String message) {
                if (newsDetailListener != null) {
                    newsDetailListener.onGetNewsDetailFailed(message);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String error) {
                if (newsDetailListener != null) {
                    newsDetailListener.onGetNewsDetailFailed(error);
                }
            }
        });
    }

    public void setNewsDetailListener(IMusicDetailListener newsDetailListener) {
        this.newsDetailListener = newsDetailListener;
    }
}
