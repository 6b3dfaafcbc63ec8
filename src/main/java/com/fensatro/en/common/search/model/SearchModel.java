/*
 * Receives a parsed search reply in data; getSearchData builds a paged SearchRequest from its
 * arguments and sends it, with the reply going to the given callback.
 */
package com.fensatro.en.common.search.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.common.search.bean.SearchResultBean;
import com.fensatro.en.common.search.request.SearchRequest;

public class SearchModel extends Response {
    public SearchResultBean data;

    public static void getSearchData(int from, int size, String words, int mLoadType, Callback mcallback) {
        new SearchRequest().setFrom(from)
                .setSize(size)
                .setWords(words)
                .setLoadType(mLoadType)
                .listen(mcallback);
    }


}
