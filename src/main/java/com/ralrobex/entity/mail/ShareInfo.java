/*
 * Keeps share details in four String fields that are both public and wrapped by getters and
 * setters.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.entity.base.BaseBean;

public class ShareInfo extends BaseBean {

    /**
     * Because the fields are public, direct assignment and the setters change the same value; the
     * accessors add no checks, and unset fields read null.
     */
    public String shareCoverUrl;
    public String shareSummary;
    public String shareTitle;
    public String shareUrl;

    public String getShareCoverUrl() {
        return shareCoverUrl;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareCoverUrl( String shareCoverUrl ) {
        this.shareCoverUrl = shareCoverUrl;
    }

    public void setShareSummary( String shareSummary ) {
        this.shareSummary = shareSummary;
    }

    public void setShareTitle( String shareTitle ) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl( String shareUrl ) {
        this.shareUrl = shareUrl;
    }
}
