package com.fensatro.en.common.bean;

/**
 * Cover picture of a news item.
 */
public class CoverInfoBean {
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }
}
