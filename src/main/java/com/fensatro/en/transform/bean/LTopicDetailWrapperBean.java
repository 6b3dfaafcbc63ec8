/*
 * Response envelope for topic detail: the inherited status and msg plus a Wrapper payload holding
 * the topic, a hasMore flag and a news list. The Wrapper's list sits beside the topic's own
 * topicNewsList, not inside it.
 */
package com.fensatro.en.transform.bean;

import cn.britenor.network.model.Response;

import com.fensatro.en.bri.common.NewsBean;

import java.util.List;

public class LTopicDetailWrapperBean extends Response {
    /**
     * Null until setData is called; callers must check it before reading the topic.
     */
    private Wrapper data;

    public Wrapper getData() {
        return data;
    }

    public void setData(Wrapper data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null data is printed as "null".
        return "LTopicDetailWrapperBean{" +
                "status=" + status +
                ", msg='" + msg +
                ", data=" + data +
                '\'' +
                '}';
    }

    public static class Wrapper {
        private LTopicDetailBean topic;
        /**
         * Defaults to false when never set.
         */
        private boolean hasMore;
        /**
         * Stored and returned by reference; null until set.
         */
        private List<NewsBean> topicNewsList;

        public LTopicDetailBean getTopic() {
            return topic;
        }

        public void setTopic(LTopicDetailBean topic) {
            this.topic = topic;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public List<NewsBean> getTopicNewsList() {
            return topicNewsList;
        }

        public void setTopicNewsList(List<NewsBean> topicNewsList) {
            this.topicNewsList = topicNewsList;
        }

        @Override
        public String toString() {
            // A null topic is printed as "null".
            return "Wrapper{" +
                    "topic=" + topic +
                    ", hasMore=" + hasMore +
                    ", topicNewsList=" + topicNewsList +
                    '}';
        }
    }

}
