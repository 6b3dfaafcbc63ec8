package com.fensatro.en.common.search.bean;

import com.fensatro.en.common.bean.SearchChannelNewsBean;

import java.util.List;

/**
 * One page of news found by a search; from is where the next page starts.
 */
public class SearchResult {
    private List<SearchChannelNewsBean> newsList;
    private boolean hasNextPage;
    private int from;

    public List<SearchChannelNewsBean> getNewsList() {
        return newsList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getFrom() {
        return from;
    }
}
