package com.fensatro.en.bri.common;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news under a parent item (a collection's contents, a topic's next page).
 */
public class NewsLoadMoreBean implements Serializable {
    private List<NewsBean> data;
    private boolean hasMore;

    public List<NewsBean> getData() {
        return data;
    }

    public void setData(List<NewsBean> data) {
        this.data = data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
