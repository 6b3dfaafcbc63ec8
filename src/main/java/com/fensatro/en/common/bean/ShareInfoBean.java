package com.fensatro.en.common.bean;

import java.io.Serializable;

/**
 * What a share of a news item, topic or page carries: link, title, summary and thumbnail address.
 */
public class ShareInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String shareUrl;
    private String shareTitle;
    private String shareIntroduction;
    private String shareThumbnails;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareIntroduction() {
        return shareIntroduction;
    }

    public String getShareThumbnails() {
        return shareThumbnails;
    }
}
