/*
 * Bundles an author's display fields with the page and topic ids they belong to, all kept as
 * Strings with plain getters and setters and no checks.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class AuthorBean extends BaseBean {
    private String authorHeader;
    private String authorName;
    private String pageId;
    private String topicId;
    /**
     * topicType is a String here, so any numeric or enum meaning must be parsed by whoever reads
     * it.
     */
    private String topicType;

    public String getAuthorHeader() {
        return authorHeader;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getPageId() {
        return pageId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setAuthorHeader(String authorHeader) {
        this.authorHeader = authorHeader;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }
}
