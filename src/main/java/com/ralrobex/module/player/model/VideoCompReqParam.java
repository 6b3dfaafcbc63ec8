/*
 * Holds the query settings for loading a group's pages, with the three load strategy names as the
 * values of loadStrategy.
 */
package com.ralrobex.module.player.model;

import android.text.TextUtils;

public class VideoCompReqParam {
    public String pageId;
    public String channelId;
    public String channelStrategy;
    public String groupId;
    public int pageNum = 1;
    public long refreshTime;
    public String loadStrategy = FIRST_LOAD;
    public static final String FIRST_LOAD = "first_load";
    public static final String PULL_DOWN = "pull_down";
    public static final String PUSH_UP = "push_up";
    public String topicId;

    /**
     * True only when the page id, group id and load strategy are all non-empty.
     */
    public boolean haveNeesParameter() {
        return !TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(loadStrategy);
    }

    public void setRefreshTime(long refreshTime) {
        // The refresh time is kept only for the first page when it is loaded fresh or pulled down,
        // so later push-up pages keep the earlier time.
        if (pageNum == 1 && (FIRST_LOAD.equals(loadStrategy) || PULL_DOWN.equals(loadStrategy))) {
            this.refreshTime = refreshTime;
        }
    }

    @Override
    public String toString() {
        return "VideoCompReqParam{" +
                "pageId='" + pageId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", pageNum=" + pageNum +
                ", refreshTime=" + refreshTime +
                ", loadStrategy='" + loadStrategy + '\'' +
                '}';
    }
}
