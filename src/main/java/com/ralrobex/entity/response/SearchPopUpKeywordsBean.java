/*
 * Pairs a search keyword with its id; both are plain strings set and read through accessors, with
 * no checks on null or empty values.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class SearchPopUpKeywordsBean extends BaseBean {

    private String id;

    private String searchKeyword;

    public String getId() {
        return id;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
