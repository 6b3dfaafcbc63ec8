/*
 * The outer class declares no fields of its own and serves only to group the nested per-content
 * status record.
 */
package com.ralrobex.entity.custom.collect;

import com.ralrobex.entity.base.BaseBean;

/**
 * Collect / like status query: each DataBean names a content (sent) and carries its statuses
 * ("1" collected / liked, "0" not) in the answer.
 */
public class QueryCollectionStatusBean extends BaseBean {

    /**
     * Every field is a String, so status checks must compare text such as "1" or "0" rather than
     * numbers or booleans; a field that is never set stays null, which matches neither value.
     */
    public static class DataBean extends BaseBean {

        private String contentId;
        private String contentType;
        private String collectStatus;
        private String likeStatus;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getCollectStatus() {
            return collectStatus;
        }

        public void setCollectStatus(String collectStatus) {
            this.collectStatus = collectStatus;
        }

        public String getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(String likeStatus) {
            this.likeStatus = likeStatus;
        }
    }
}
