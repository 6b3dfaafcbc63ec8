/*
 * Describes one page of barrage responses: a list of nested item beans plus the page number, page
 * size, total count and a timestamp. Callers fill it through setters and read it through getters.
 * Nothing here derives one value from another, so this class does not keep the list length,
 * pageSize and totalCount in step. The nested BarrageResponsesBean holds each entry's sender,
 * audit and timing fields as Strings.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class BarrageResponsesMessageBean extends BaseBean {
    /**
     * The getter and setter pass this list reference through as is, so changes a caller makes to
     * the returned list show up in this bean.
     */
    private List<BarrageResponsesBean> barrageResponses;
    /**
     * pageNum, pageSize and totalCount are ints and default to 0 when never set.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Held as a long rather than an int; this class sets no unit and defaults it to 0.
     */
    private long timestamp;
    private int totalCount;

    public List<BarrageResponsesBean> getBarrageResponses() {
        return barrageResponses;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBarrageResponses(List<BarrageResponsesBean> barrageResponses) {
        this.barrageResponses = barrageResponses;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * A static nested class, so an entry can be built without an outer message instance, for
     * example when a list of entries is filled on its own.
     */
    public static class BarrageResponsesBean extends BaseBean {
        /**
         * auditStatus and onlineStatus are free-form Strings, and no allowed values are checked
         * here.
         */
        private String auditStatus;
        private String data;
        private String dataType;
        private String id;
        private String liveId;
        /**
         * liveId is a String while mliveId is an int that defaults to 0, so the two ids are read
         * and compared in different ways.
         */
        private int mliveId;
        private String onlineStatus;
        /**
         * Two groups of fields describe the sender. One holds the sender's own id, name, type,
         * user id and avatar; the other holds a separate creator id, name and avatar.
         */
        private String senderAvatarUrl;
        private String senderCreatorAvatarUrl;
        private String senderCreatorId;
        private String senderCreatorName;
        private String senderId;
        private String senderName;
        private String senderType;
        private String senderUserId;
        /**
         * time and updateTime stay as unparsed Strings, and no format or order between them is
         * enforced here.
         */
        private String time;
        private String title;
        private String updateTime;

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getData() {
            return data;
        }

        public String getDataType() {
            return dataType;
        }

        public String getId() {
            return id;
        }

        public String getLiveId() {
            return liveId;
        }

        public int getMliveId() {
            return mliveId;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public String getSenderAvatarUrl() {
            return senderAvatarUrl;
        }

        public String getSenderCreatorAvatarUrl() {
            return senderCreatorAvatarUrl;
        }

        public String getSenderCreatorId() {
            return senderCreatorId;
        }

        public String getSenderCreatorName() {
            return senderCreatorName;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSenderType() {
            return senderType;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setMliveId(int mliveId) {
            this.mliveId = mliveId;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setSenderAvatarUrl(String senderAvatarUrl) {
            this.senderAvatarUrl = senderAvatarUrl;
        }

        public void setSenderCreatorAvatarUrl(String senderCreatorAvatarUrl) {
            this.senderCreatorAvatarUrl = senderCreatorAvatarUrl;
        }

        public void setSenderCreatorId(String senderCreatorId) {
            this.senderCreatorId = senderCreatorId;
        }

        public void setSenderCreatorName(String senderCreatorName) {
            this.senderCreatorName = senderCreatorName;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public void setSenderType(String senderType) {
            this.senderType = senderType;
        }

        public void setSenderUserId(String senderUserId) {
            this.senderUserId = senderUserId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
