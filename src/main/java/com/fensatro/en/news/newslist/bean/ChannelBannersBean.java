/*
 * A banner bean with a getter and setter for each field and no other logic. newsInfoBody holds the
 * full news object next to the plain newsId.
 */
package com.fensatro.en.news.newslist.bean;

import com.fensatro.en.common.bean.ChannelNewsBean;

/**
 * One banner of a channel's carousel: picture, title, the news it opens (newsInfoBody) and the
 * channel it is kept for (showChannelUniqueId).
 */
public class ChannelBannersBean {
        /**
         * A boxed Long, so a banner can exist with no id (null); createTime, a primitive long,
         * starts at 0 instead.
         */
        private Long id;
        /**
         * The channel id is kept as a string, and this class does not check that it matches the
         * channel of newsInfoBody.
         */
        private String showChannelUniqueId;
        private String newsId;
        private String title;
        private String imageUrl;
        private long createTime;
        /**
         * Holds a reference to a ChannelNewsBean. The setter stores the very object it is given,
         * so later changes to that object show here too.
         */
        private ChannelNewsBean newsInfoBody;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getShowChannelUniqueId() {
            return showChannelUniqueId;
        }

        public void setShowChannelUniqueId(String showChannelUniqueId) {
            this.showChannelUniqueId = showChannelUniqueId;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public ChannelNewsBean getNewsInfoBody() {
            return newsInfoBody;
        }

        public void setNewsInfoBody(ChannelNewsBean newsInfoBody) {
            this.newsInfoBody = newsInfoBody;
        }
}
