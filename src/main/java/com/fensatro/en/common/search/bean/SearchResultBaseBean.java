/*
 * Wraps a search result payload in the shared response type: the error code and message go to the
 * parent constructor, and data stays null until set.
 */
package com.fensatro.en.common.search.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

public class SearchResultBaseBean extends BaseRmrbResponseBean {
    private SearchResultBean data;

    public SearchResultBaseBean(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

    public SearchResultBean getData() {
        return data;
    }

    public void setData(SearchResultBean data) {
        this.data = data;
    }
}
