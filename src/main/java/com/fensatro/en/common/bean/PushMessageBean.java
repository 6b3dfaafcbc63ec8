/*
 * Push-notification payload. Per the field comments it holds a message id and title and the title
 * of the page opened on tap, along with int flags for topic, data mode, live state and related
 * routing. Accessors only; nothing here checks values or supplies defaults.
 */
package com.fensatro.en.common.bean;

import java.io.Serializable;

public class PushMessageBean implements Serializable {
    /**
     * An explicit stream version keeps stored instances readable after compatible changes to the
     * field list.
     */
    private static final long serialVersionUID = 1L;
    private int isOneBeltOneRoad;
    private int dataMode;
    /**
     * The comment expects only 0 or 1, but nothing here enforces it.
     */
    private int isTopic;//是否为专题(0否，1是)
    private String id;//消息ID
    private String contentTitle;//消息标题
    private String title;//点击消息跳转后页面标题
    private String topicUniqueId;
    private int liveState;
    private int isVideoTopic;

    public int getIsVideoTopic () {
        return isVideoTopic;
    }

    public void setIsVideoTopic (int isVideoTopic) {
        this.isVideoTopic = isVideoTopic;
    }

    public int getIsOneBeltOneRoad () {
        return isOneBeltOneRoad;
    }

    public void setIsOneBeltOneRoad (int isOneBeltOneRoad) {
        this.isOneBeltOneRoad = isOneBeltOneRoad;
    }

    public int getDataMode () {
        return dataMode;
    }

    public void setDataMode (int dataMode) {
        this.dataMode = dataMode;
    }

    public int getIsTopic () {
        return isTopic;
    }

    public void setIsTopic (int isTopic) {
        this.isTopic = isTopic;
    }

    public String getId () {
        return id;
    }

    public void setId (String id) {
        this.id = id;
    }

    public String getContentTitle () {
        return contentTitle;
    }

    public void setContentTitle (String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getTitle () {
        return title;
    }

    public void setTitle (String title) {
        this.title = title;
    }

    public String getTopicUniqueId () {
        return topicUniqueId;
    }

    /**
     * The parameter name differs from the field, but it sets topicUniqueId.
     */
    public void setTopicUniqueId (String uniqueID) {
        this.topicUniqueId = uniqueID;
    }


    public int getLiveState () {
        return liveState;
    }

    public void setLiveState (int liveState) {
        this.liveState = liveState;
    }
}
