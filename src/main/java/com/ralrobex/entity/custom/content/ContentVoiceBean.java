/*
 * Carries the identifiers of one voice content item as strings: channel, content, type, component,
 * topic, source page and parent page. They sit on top of ImageBean's cover fields. Apart from
 * those inherited helpers, the class has only get and set pairs, and none of its setters checks or
 * trims its input.
 */
package com.ralrobex.entity.custom.content;

public class ContentVoiceBean extends ImageBean {

    /**
     * Every field declared here is a String and starts as null.
     */
    private String mChannelId;
    /**
     * l2/l3id
     * */
    private String mContentId;
    private String mContentType;
    private String mCompId;
    private String mTopicId;
    private String mSourcePage;
    private String parentPageId;
    /**
     * Package-private like ContentBean's field of the same name. The two classes are siblings
     * under ImageBean, so each keeps its own copy.
     */
    String isRecommend;

    public String getmChannelId() {
        return mChannelId;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public String getmContentId() {
        return mContentId;
    }

    public void setmContentId(String mContentId) {
        this.mContentId = mContentId;
    }

    public String getmContentType() {
        return mContentType;
    }

    public void setmContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    public String getmCompId() {
        return mCompId;
    }

    public void setmCompId(String mCompId) {
        this.mCompId = mCompId;
    }

    public String getmTopicId() {
        return mTopicId;
    }

    public void setmTopicId(String mTopicId) {
        this.mTopicId = mTopicId;
    }

    public String getmSourcePage() {
        return mSourcePage;
    }

    public void setmSourcePage(String mSourcePage) {
        this.mSourcePage = mSourcePage;
    }

    public String getParentPageId() {
        return parentPageId;
    }

    public void setParentPageId(String parentPageId) {
        this.parentPageId = parentPageId;
    }
}
