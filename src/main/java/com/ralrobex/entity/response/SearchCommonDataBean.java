/*
 * Wraps one block of search results, held in a SearchResultBean, with the search type and data key
 * that label it, all set and read through plain accessors.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class SearchCommonDataBean extends BaseBean {
    private String searchType;
    private String dataKey;
    private SearchResultBean data;

    public SearchResultBean getData() {
        return data;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setData(SearchResultBean data) {
        this.data = data;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
