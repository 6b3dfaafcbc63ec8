/*
 * Holds one push message as Gson parses it from JSON. The service parses the outer message into it
 * and, when the payload field is non-empty, parses that inner string into a second instance whose
 * title, contentTitle and image drive the notification. Being Serializable, an instance can be
 * stored in a Bundle or Intent.
 */
package com.ralrobex.lib_getui.old.bean;

import java.io.Serializable;

public class PushMessageBean implements Serializable {
    private String id;
    private String title;
    private String contentTitle;
    private int isOneBeltOneRoad;//一带一路推送标识,1:一带一路
    private int isVideoTopic;//是否是快视频专题推送
    private String topicUniqueId;//快视频专题推送专题id
    /**
     * The service reads this only from the outer message and parses it as an int notification id;
     * a non-numeric value falls back to a random id.
     */
    private String notifyId;
    /**
     * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int isTopic;//是否是专题推送

    public int getDataMode() {
        return dataMode;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    private int dataMode;//1:核心ABCD；2：客户端自采；3：TOP30;4：OL(正常新闻);  当model=2时,跳转专题
    private int liveState;//是否在直播，1:直播中2：预约中

    /**
     * Gson fills these public fields straight from JSON keys of the same name. The service reads
     * payload and image directly, and a non-empty payload is parsed again as a whole inner
     * message.
     */
    public String payload;//payload内层数据
    public String pushLink;//link标签内容
    public String body;//body标签
    /**
     * Expected URL-encoded; the service decodes it as UTF-8 before downloading the large icon.
     */
    public String image;
    public String getContentTitle() {
        return contentTitle;
    }

    public int getIsOneBeltOneRoad() {
        return isOneBeltOneRoad;
    }

    public int getIsVideoTopic() {
        return isVideoTopic;
    }

    public int getIsTopic() {
        return isTopic;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicUniqueId() {
        return topicUniqueId;
    }

    public void setTopicUniqueId(String topicUniqueId) {
        this.topicUniqueId = topicUniqueId;
    }

    public void setIsOneBeltOneRoad(int isOneBeltOneRoad) {
        this.isOneBeltOneRoad = isOneBeltOneRoad;
    }

    public void setIsVideoTopic(int isVideoTopic) {
        this.isVideoTopic = isVideoTopic;
    }

    public void setIsTopic(int isTopic) {
        this.isTopic = isTopic;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }
}
