/*
 * Represents one live message: its type, text, picture URLs, receivers, room and live ids, a long
 * date and the sender, who is held in the nested SenderDTO. All values move through plain getters
 * and setters with no checks.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class LiveDataMessage extends BaseBean {

    private String dataType;
    private long date;
    private String id;
    private long liveId;
    /**
     * The field is mLiveId but the accessors are getMLiveId and setMLiveId, so bean-style property
     * access takes its name from those accessors, not from the field.
     */
    private long mLiveId;
    /**
     * pictureUrls and receiverUsers are stored and returned by reference and stay null until set.
     */
    private List<String> pictureUrls;
    /**
     * Declared as List<?>, so readers get elements only as Object, and code cannot add anything
     * except null to it through this type.
     */
    private List<?> receiverUsers;
    private String roomId;
    private SenderDTO sender;
    private String text;

    public String getDataType() {
        return dataType;
    }

    public long getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public long getLiveId() {
        return liveId;
    }

    public long getMLiveId() {
        return mLiveId;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public List<?> getReceiverUsers() {
        return receiverUsers;
    }

    public String getRoomId() {
        return roomId;
    }

    public SenderDTO getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setMLiveId(long mLiveId) {
        this.mLiveId = mLiveId;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public void setReceiverUsers(List<?> receiverUsers) {
        this.receiverUsers = receiverUsers;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSender(SenderDTO sender) {
        this.sender = sender;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A static nested class that, unlike the outer class, does not extend BaseBean; it holds only
     * the sender's id, name and avatar URL.
     */
    public static class SenderDTO {

        private String id;
        private String name;
        private String senderAvatarUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSenderAvatarUrl() {
            return senderAvatarUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSenderAvatarUrl(String senderAvatarUrl) {
            this.senderAvatarUrl = senderAvatarUrl;
        }
    }
}
