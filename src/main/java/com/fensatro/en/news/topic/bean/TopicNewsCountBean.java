/*
 * Holds a topic's total news count keyed by topicNewsId, with a nullable boxed id. The no-argument
 * constructor keeps the defaults 0 and empty string, while the full constructor overwrites them,
 * including with null.
 */
package com.fensatro.en.news.topic.bean;

public class TopicNewsCountBean {

    private Long id;
    private long totalNewsCount = 0;
    private String topicNewsId = "";


    public TopicNewsCountBean(Long id, long totalNewsCount,
                              String topicNewsId) {
        this.id = id;
        this.totalNewsCount = totalNewsCount;
        this.topicNewsId = topicNewsId;
    }

    public TopicNewsCountBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTotalNewsCount() {
        return this.totalNewsCount;
    }

    public void setTotalNewsCount(long totalNewsCount) {
        this.totalNewsCount = totalNewsCount;
    }

    public String getTopicNewsId() {
        return this.topicNewsId;
    }

    public void setTopicNewsId(String topicNewsId) {
        this.topicNewsId = topicNewsId;
    }
}
