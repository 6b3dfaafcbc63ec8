/*
 * A bean for one not-interested mark, with a getter and setter for each field and no other logic.
 * It carries two channel ids, channelUniqueId and showChannelUniqueId, plus a channel name.
 */
package com.fensatro.en.news.newslist.bean;

/**
 * A news item the user marked "not interested" in a channel (showChannelUniqueId); the channel's
 * feed leaves it out from then on. timeStamp is in seconds.
 */
public class NotInterestedNews {
        /**
         * A boxed Long, so a mark can have no id (null), while the primitive timeStamp starts at
         * 0.
         */
        private Long id;
        private String newsId;
        private String channelName;
        private String channelUniqueId;
        private String showChannelUniqueId;
        /**
         * Seconds, not milliseconds: a value taken from System.currentTimeMillis() must be divided
         * by 1000, e.g. 12,345 ms gives 12.
         */
        private long timeStamp;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelUniqueId() {
            return channelUniqueId;
        }

        public void setChannelUniqueId(String channelUniqueId) {
            this.channelUniqueId = channelUniqueId;
        }

        public String getShowChannelUniqueId() {
            return showChannelUniqueId;
        }

        public void setShowChannelUniqueId(String showChannelUniqueId) {
            this.showChannelUniqueId = showChannelUniqueId;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }
}
