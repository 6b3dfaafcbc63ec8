/*
 * Holds the push list from a notification list response, with the code and message handed to the
 * base constructor and the entries in data. Each entry implements the adapter library's
 * MultiItemEntity, so a multi-type list adapter calls getItemType to choose a row layout. That
 * choice rests only on the cover field. The other fields carry the news target and several int
 * flags, stored as given.
 */
package com.fensatro.en.me.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fensatro.en.common.BaseRmrbResponseBean;

import java.util.List;

/**
 * 我的通知: the pushes sent to this device, newest first.
 */
public class MineNotificationBean extends BaseRmrbResponseBean {
    public MineNotificationBean(int code, String message) {
        super(code, message);
    }

    /**
     * Null until setData runs, because no empty list is created here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * getItemType is worked out again on each call rather than cached, so it always follows the
     * current value of cover.
     */
    public static class DataBean implements MultiItemEntity {
        private String newsId;
        private String pushTitle;
        private String newsTitle;
        private String cover;
        /**
         * createTime and publishTime are separate longs, both 0 when unset, and this class never
         * compares or orders them.
         */
        private long createTime;
        private long publishTime;
        private int dataMode;
        /**
         * The is-prefixed fields and liveState are ints rather than booleans, so any value is
         * accepted, and this class attaches no meaning to them.
         */
        private int isOneBeltOneRoad;
        private int isVideoTopic;
        private int isTopic;
        private int isLive;
        private int isLiveReplay;
        private int liveState;
        /**
         * topicUniqueId and channelUniqueId stay null when the response leaves them out.
         */
        private String topicUniqueId;
        private String channelUniqueId;

        /**
         * 0: a row with its cover image, 1: a text-only row.
         */
        @Override
        public int getItemType() {
            // TextUtils.isEmpty treats both null and an empty string as empty, so either one gives
            // 1, while any non-empty cover, even one made of spaces, gives 0.
            return TextUtils.isEmpty(cover) ? 1 : 0;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getPushTitle() {
            return pushTitle;
        }

        public void setPushTitle(String pushTitle) {
            this.pushTitle = pushTitle;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public int getDataMode() {
            return dataMode;
        }

        public void setDataMode(int dataMode) {
            this.dataMode = dataMode;
        }

        public int getIsOneBeltOneRoad() {
            return isOneBeltOneRoad;
        }

        public void setIsOneBeltOneRoad(int isOneBeltOneRoad) {
            this.isOneBeltOneRoad = isOneBeltOneRoad;
        }

        public int getIsVideoTopic() {
            return isVideoTopic;
        }

        public void setIsVideoTopic(int isVideoTopic) {
            this.isVideoTopic = isVideoTopic;
        }

        public int getIsTopic() {
            return isTopic;
        }

        public void setIsTopic(int isTopic) {
            this.isTopic = isTopic;
        }

        public int getIsLive() {
            return isLive;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public int getIsLiveReplay() {
            return isLiveReplay;
        }

        public void setIsLiveReplay(int isLiveReplay) {
            this.isLiveReplay = isLiveReplay;
        }

        public int getLiveState() {
            return liveState;
        }

        public void setLiveState(int liveState) {
            this.liveState = liveState;
        }

        public String getTopicUniqueId() {
            return topicUniqueId;
        }

        public void setTopicUniqueId(String topicUniqueId) {
            this.topicUniqueId = topicUniqueId;
        }

        public String getChannelUniqueId() {
            return channelUniqueId;
        }

        public void setChannelUniqueId(String channelUniqueId) {
            this.channelUniqueId = channelUniqueId;
        }
    }
}
