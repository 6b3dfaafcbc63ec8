/*
 * Serializable topic summary whose public fields are read and written directly, without accessors.
 */
package com.fensatro.en.news.newsdetail.bean;

import java.io.Serializable;

public class NewsDetailTopicBean implements Serializable {
    public String topicTitle;
    public String topicDesc;
    public String authorAvatar;
    public String topicId;
    public int topicType;
}
