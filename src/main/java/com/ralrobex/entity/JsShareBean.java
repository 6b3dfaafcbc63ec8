package com.ralrobex.entity;

import com.ralrobex.entity.base.BaseBean;

/**
 * Share request from an H5 page: what to share and on which platform ("1" to "5" name a platform,
 * "6" the system chooser, "7" the share dialog, "9" the page's own share dialog).
 */
public class JsShareBean extends BaseBean {
    private int type;
    private String title;
    private String description;
    private String imageUrl;
    private String webpageUrl;
    private String sharePlatform;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }
}
