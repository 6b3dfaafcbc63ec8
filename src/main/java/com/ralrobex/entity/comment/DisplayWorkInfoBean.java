/*
 * Holds like and collect state for a piece of content as strings, plus ids whose relation fields
 * default to "0". The getters for contentRelId and relType turn a blank value into "0" on read and
 * store it back, so a null or empty string passed to either setter is replaced by the next read.
 * The boolean views count any value other than "0" as set.
 */
package com.ralrobex.entity.comment;

import com.ralrobex.entity.base.BaseBean;
import com.calnolor.wheat.ability.tools.StringUtils;

public class DisplayWorkInfoBean extends BaseBean {
    private String collectStatus;
    private String contentId;
    private String contentRelId = "0";
    private String contentSource;
    private String likeStatus;
    private String relType = "0";

    public String getCollectStatus() {
        return this.collectStatus;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getContentRelId() {
        // Writing back means the field itself holds "0" after this call, not only the returned
        // value.
        if (StringUtils.isBlank(this.contentRelId)) {
            this.contentRelId = "0";
        }
        return this.contentRelId;
    }

    public String getContentSource() {
        return this.contentSource;
    }

    public String getLikeStatus() {
        return this.likeStatus;
    }

    public String getRelType() {
        if (StringUtils.isBlank(this.relType)) {
            this.relType = "0";
        }
        return this.relType;
    }

    /**
     * Any value other than "0", such as "1" or "2", yields true. collectStatus has no default, so
     * it must be set before this is called.
     */
    public boolean isCollectStatus() {
        return !this.collectStatus.equals("0");
    }

    /**
     * Same rule as isCollectStatus, applied to likeStatus, which also has no default.
     */
    public boolean isLikeStatus() {
        return !this.likeStatus.equals("0");
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }
}
