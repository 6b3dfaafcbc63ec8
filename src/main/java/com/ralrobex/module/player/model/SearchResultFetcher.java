/*
 * Searches in two chained steps: a keyword search returns item ids, and a detail request then
 * fetches full NewsDetailBean entries for them. The steps are joined with flatMap, so one observer
 * sees only the final list. searchVideo puts the excluded contentId first in the detail ids and
 * reports through onDetailData*. searchVideoPage requests only the search results, short-circuits
 * an empty search, and reports through onPageData*.
 */
package com.ralrobex.module.player.model;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.BaseSearchTempIndexBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.SearchCommonDataBean;
import com.ralrobex.module.player.listener.IVideoDetailDataListener;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.network.utils.JsonUtils;
import com.ralrobex.toolset.time.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SearchResultFetcher extends BaseDataFetcher {
    private final IVideoDetailDataListener listener;
    private final String tag = SearchResultFetcher.class.getSimpleName();

    /**
     * This is computed once at construction, so every request from one instance sends the same
     * publishTime, however late it is made.
     */
    private final String publishTime = TimeUtil.getYYYYMillon(System.currentTimeMillis());

    public SearchResultFetcher(IVideoDetailDataListener listener) {
        this.listener = listener;
    }

    /**
     * @param keyword   关键字
     * @param pageNum   页数
     * @param contentId 排除Id
     */
    public void searchVideo(String keyword, int pageNum, String contentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        // With 19 results and the contentId added in apply, the detail request carries at most 20
        // ids.
        map.put("pageSize", 19);
        map.put("pageNum", pageNum);
        map.put("excludeId", contentId);
        map.put("publishTime", publishTime);
        Logger.t(tag).i("searchVideo Request Body:" + JsonUtils.objToJson(map));
        Observable<BaseResponse<BaseSearchTempIndexBean>> searchVideo = getRetrofit().searchVideo(getBody(map));
        // The detail request starts only after the search response arrives. An error from either
        // request ends the chain before onSuccess.
        Observable<BaseResponse<List<NewsDetailBean>>> newsInfoObservable = searchVideo.flatMap(new Function<BaseResponse<BaseSearchTempIndexBean>, ObservableSource<BaseResponse<List<NewsDetailBean>>>>() {
            @Override
            public ObservableSource<BaseResponse<List<NewsDetailBean>>> apply(BaseResponse<BaseSearchTempIndexBean> baseResponse) {
                List<SearchCommonDataBean> searchCommonDataList = baseResponse.getData().getList();
                List<String> commentId = new ArrayList<>();
                // The contentId is excluded from the search but placed first among the ids. For
                // example, contentId "a" with results "b" and "c" requests ["a","b","c"].
                commentId.add(contentId);
                // A null result list still yields a detail request, for the contentId alone.
                if (searchCommonDataList != null) {
                    commentId.addAll(searchCommonDataList.stream().map(item -> item.getData().getId()).collect(Collectors.toList()));
                }
                Map<String, Object> map = new HashMap<>();
                map.put("contentIds", commentId);
                return getRetrofit().getNewsDetail(getBody(map));
            }
        });
        request(newsInfoObservable, new BaseObserver<List<NewsDetailBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    // Unlike the page methods, the detail error callback receives only the message
                    // and drops the code.
                    listener.onDetailDataError(msg);
                }
            }

            @Override
            public void onSuccess(List<NewsDetailBean> bean) {
                if (listener != null) {
                    listener.onDetailDataSuccess(bean);
                }
            }

            @Override
            public void _onError(String errorMessage) {
                if (listener != null) {
                    listener.onDetailDataError(errorMessage);
                }
            }
        });
    }

    /**
     * @param keyword   关键字
     * @param pageNum   页数
     * @param contentId 排除Id
     */
    public void searchVideoPage(String keyword, int pageNum, String contentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        // Paged searches request 20 results, since no contentId is added to the detail ids.
        map.put("pageSize", 20);
        map.put("pageNum", pageNum);
        map.put("excludeId", contentId);
        map.put("publishTime", publishTime);
        Logger.t(tag).i("searchVideoPage Request Body:" + JsonUtils.objToJson(map));
        Observable<BaseResponse<BaseSearchTempIndexBean>> searchVideo = getRetrofit().searchVideo(getBody(map));
        Observable<BaseResponse<List<NewsDetailBean>>> newsInfoObservable = searchVideo.flatMap(new Function<BaseResponse<BaseSearchTempIndexBean>, ObservableSource<BaseResponse<List<NewsDetailBean>>>>() {
            @Override
            public ObservableSource<BaseResponse<List<NewsDetailBean>>> apply(BaseResponse<BaseSearchTempIndexBean> baseResponse) {
                List<SearchCommonDataBean> searchCommonDataList = baseResponse.getData().getList();
                // A null or empty result list skips the detail request entirely.
                if (searchCommonDataList != null && !searchCommonDataList.isEmpty()) {

                    List<String> contentIds = searchCommonDataList.stream()
                            .map(item -> item.getData().getId())
                            .collect(Collectors.toList());
                    Map<String, Object> map = new HashMap<>();
                    map.put("contentIds", contentIds);
                    return getRetrofit().getNewsDetail(getBody(map));
                } else {
                    // 搜索结果为空时，构造一个 code 为 200 的 Response
                    BaseResponse<List<NewsDetailBean>> response = new BaseResponse<>();
                    response.setCode("200");
                    // Observable.just emits this response into the same chain, so the observer
                    // handles it like a server reply that carries no data.
                    return Observable.just(response);
                }
            }
        });
        request(newsInfoObservable, new BaseObserver<List<NewsDetailBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    // Server-side failures keep their code, while _onError below reports -1 with
                    // only a message.
                    listener.onPageDataError(code, msg);
                }
            }

            @Override
            public void onSuccess(List<NewsDetailBean> bean) {
                if (listener != null) {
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
