/*
 * Holds extra display values for an item: an autoplay int, a score, a tag, two color strings and a
 * topic title switch, each with a getter and a setter.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.base.BaseBean;

public class ExtraDataBean extends BaseBean {

    /**
     * autoplay, score, tag, backgroundColor and objectTitleColor are public, so code can assign
     * them directly without the setters. The int fields read 0 until assigned.
     */
    public int autoplay;
    public String score;
    public String tag;
    public String backgroundColor;
    public String objectTitleColor;
    /**
     * Unlike the fields above, this field is reachable only through its accessors.
     */
    private int topicTitleShow;

    public int getAutoplay() {
        return autoplay;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getObjectTitleColor() {
        return objectTitleColor;
    }

    public String getScore() {
        return score;
    }

    public String getTag() {
        return tag;
    }

    public int getTopicTitleShow() {
        return topicTitleShow;
    }

    public void setAutoplay(int autoplay) {
        this.autoplay = autoplay;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setObjectTitleColor(String objectTitleColor) {
        this.objectTitleColor = objectTitleColor;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTopicTitleShow(int topicTitleShow) {
        this.topicTitleShow = topicTitleShow;
    }

}
