/*
 * Requests news details and next-page videos through the shared retrofit service and reports each
 * result to one listener. requestBatchDetail and requestDetail both end in onDetailDataSuccess or
 * onDetailDataError, while requestPageData ends in onPageDataSuccess or onPageDataError. The
 * methods share no state besides the listener, so they can be called in any order.
 */
package com.ralrobex.module.player.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module.player.listener.IVideoDetailDataListener;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetailFetcher extends BaseDataFetcher {
    /**
     * May be null; each callback checks it and then does nothing.
     */
    private IVideoDetailDataListener listener;

    public VideoDetailFetcher(IVideoDetailDataListener iVideoDetailDataListener) {
        this.listener = iVideoDetailDataListener;
    }

    /**
     * 根据批量contentIds查询 新闻 数据详情接口 获取数据
     */
    public void requestBatchDetail(List<String> openContentIds) {
        final Map<String, List<String>> maps = new HashMap<>();
        // The list goes into a request body built by getBody.
        maps.put("contentIds", openContentIds);
        request(getRetrofit().getNewsDetail(getBody(maps)), new BaseObserver<List<NewsDetailBean>>() {
            @Override
            public void onSuccess(List<NewsDetailBean> data) {
                if (listener != null) {
                    listener.onDetailDataSuccess(data);
                }
            }

            @Override
            public void _onError(String err_msg) {
                if (listener != null) {
                    listener.onDetailDataError(err_msg);
                }
            }

            @Override
            protected void dealSpecialCode(int specialCode, String specialMsg) {
                // Special response codes are reported as an ordinary detail error carrying only
                // the message, so the code is not passed on.
                if (listener != null) {
                    listener.onDetailDataError(specialMsg);
                }
            }
        });
    }

    /**
     * 根据单个contentId查询 新闻 数据详情接口 获取数据
     */
    public void requestDetail(String contentId) {
        final Map<String, Object> maps = new HashMap<>();
        // The single id is sent under the same "contentIds" key, but as a plain map value passed
        // directly instead of a request body.
        maps.put("contentIds", contentId);
        request(getRetrofit().getOneNewsDetail(maps), new BaseObserver<List<NewsDetailBean>>() {
            @Override
            public void onSuccess(List<NewsDetailBean> data) {
                if (listener != null) {
                    listener.onDetailDataSuccess(data);
                }
            }

            @Override
            public void _onError(String err_msg) {
                if (listener != null) {
                    listener.onDetailDataError(err_msg);
                }
            }

            @Override
            protected void dealSpecialCode(int specialCode, String specialMsg) {
                if (listener != null) {
                    listener.onDetailDataError(specialMsg);
                }
            }
        });
    }

    /**
     * 加载下个页面视频
     */
    public void requestPageData(Map<String, Object> maps) {
        // A null or empty map is reported as error -1, and no request is made.
        if (maps == null || maps.isEmpty()) {
            if (listener != null) {
                listener.onPageDataError(-1, "no params");
            }
            return;
        }
        request(getRetrofit().getNextPageVideo(maps),
                new BaseObserver<List<NewsDetailBean>>() {
                    @Override
                    public void onSuccess(List<NewsDetailBean> data) {
                        // A non-empty list counts as success and an empty one as error -1; a null
                        // list reaches neither callback.
                        if (listener != null && data != null && data.size() > 0) {
                            listener.onPageDataSuccess(data);
                        } else if (listener != null && data != null && data.size() == 0) {
                            listener.onPageDataError(-1, "no next page data");
                        }
                    }

                    @Override
                    public void _onError(String err_msg) {
                        if (listener != null) {
                            listener.onPageDataError(-1, err_msg);
                        }
                    }

                    @Override
                    protected void dealSpecialCode(int specialCode, String specialMsg) {
                        // Here, unlike in the detail requests, the special code itself is passed
                        // on together with its message.
                        if (listener != null) {
                            listener.onPageDataError(specialCode, specialMsg);
                        }
                    }
                });
    }
}
