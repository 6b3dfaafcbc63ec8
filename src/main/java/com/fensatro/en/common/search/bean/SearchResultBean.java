/*
 * Groups what one search returns: the news result and a list of channel cards. The two int
 * constants serve elsewhere as item view types that pick a row layout.
 */
package com.fensatro.en.common.search.bean;

import com.fensatro.en.common.bean.SearchChannelNewsBean;

import java.util.List;

public class SearchResultBean {
    //这个是图文新闻的显示方式，1是一图两行，2是纯文字
    public static final int RMRBMSEN_SEARCHRESULT_ONESMALLIMGNEWS = 0x0001;
    public static final int RMRBMSEN_SEARCHRESULT_NOIMGNEWS = 0x0002;

    //图文新闻
    private SearchResult newsSearchResult;

    //频道列表
    private List<SearchChannelNewsBean> authorCardList;

    /**
     * The Crad-spelled accessors read and write the authorCardList field.
     */
    public List<SearchChannelNewsBean> getAuthorCradList() {
        return authorCardList;
    }

    public void setAuthorCradList(List<SearchChannelNewsBean> authorCradList) {
        this.authorCardList = authorCradList;
    }

    public SearchResult getNewsSearchResult() {
        return newsSearchResult;
    }

    public void setNewsSearchResult(SearchResult newsSearchResult) {
        this.newsSearchResult = newsSearchResult;
    }
}
