/*
 * Holds one sent feedback entry with getters and setters, and adds hasImage so a caller can tell
 * whether there is any image to show.
 */
package com.fensatro.en.me.bean;

import java.util.List;

/**
 * One feedback the user sent, with its images and the reply (replayText, empty until answered).
 */
public class FeedbackResultBean {
    private String content;
    private String replayText;
    /**
     * Can be null when never set, which is why hasImage checks for null before it checks for
     * emptiness.
     */
    private List<String> images;
    private long createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplayText() {
        return replayText;
    }

    public void setReplayText(String replayText) {
        this.replayText = replayText;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * True only for a non-null list with at least one entry; a null list and an empty list both
     * give false.
     */
    public boolean hasImage() {
        return images != null && !images.isEmpty();
    }
}
