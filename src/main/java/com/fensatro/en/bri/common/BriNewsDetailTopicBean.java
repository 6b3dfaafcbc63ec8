package com.fensatro.en.bri.common;

import java.io.Serializable;

/**
 * The topic a BRI article belongs to; topicType 4 is an author topic.
 */
public class BriNewsDetailTopicBean implements Serializable {
    public int topicType;
    public String title;
    public String introduction;
    public String authorAvatar;
}
