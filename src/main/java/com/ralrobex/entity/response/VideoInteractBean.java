/*
 * Represents one page of a paged list of NewsDetailBean items, keeping the page number, page size,
 * total count and a has-next flag alongside the list.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class VideoInteractBean extends BaseBean {
    /**
     * Every paging value, hasNext included, is a string, so callers must parse it before any
     * arithmetic or before deciding whether another page exists.
     */
    private String hasNext;
    private List<NewsDetailBean> list;
    private String pageNum;
    private String pageSize;
    private String totalCount;

    public String getHasNext() {
        return hasNext;
    }

    public List<NewsDetailBean> getList() {
        return list;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<NewsDetailBean> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
