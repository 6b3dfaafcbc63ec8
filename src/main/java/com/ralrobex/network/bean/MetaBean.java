package com.ralrobex.network.bean;

import java.io.Serializable;

/**
 * The meta block of a response: content md5s for cache checks and the paging state of a feed.
 */
public class MetaBean implements Serializable {

    private String md5;
    /**
     * md5 of the first page of a group's data.
     */
    private String fmd5;
    private String refreshTime;
    /**
     * 1 when the feed pages downwards from refreshTime.
     */
    private int searchDown;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFmd5() {
        return fmd5;
    }

    public void setFmd5(String fmd5) {
        this.fmd5 = fmd5;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getSearchDown() {
        return searchDown;
    }

    public void setSearchDown(int searchDown) {
        this.searchDown = searchDown;
    }
}
