package com.ralrobex.entity.base;

import java.util.List;

/**
 * One page of a paged list: the items and the paging numbers the server sends with them.
 */
public class BaseSplitIndexBean<T> extends BaseBean {

    private List<T> list;
    private int pageNum;
    private int pageSize;
    private int totalCount;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
