/*
 * Holds one search string, read and replaced through a plain getter and setter.
 */
package com.fensatro.en.common.search.bean;

public class SearchBean {
    String searchStr;

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
