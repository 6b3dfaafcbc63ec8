/*
 * Carries a list of content entries, each an id plus a type, together with delAll and status
 * strings. The outer bean and its nested entry class both implement Serializable.
 */
package com.ralrobex.entity.custom.collect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddDelCollectBean implements Serializable {
    /**
     * Starts as an empty ArrayList, so entries can be added without a null check. setContentList
     * can still replace it with any list, including null.
     */
    private List<ContentListBean> contentList = new ArrayList<>();
    private String delAll;
    private String status;

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public String getDelAll() {
        return delAll;
    }

    public String getStatus() {
        return status;
    }

    public void setContentList(List<ContentListBean> contentList) {
        this.contentList = contentList;
    }

    public void setDelAll(String delAll) {
        this.delAll = delAll;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Entries must be Serializable for the outer bean's list to serialize.
     */
    public static class ContentListBean implements Serializable {
        private String contentId;
        private String contentType;

        public String getContentId() {
            return contentId;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }
}
