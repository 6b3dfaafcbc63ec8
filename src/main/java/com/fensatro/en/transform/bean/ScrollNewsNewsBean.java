/*
 * One row of a scroll-news list, either a date header (type 0) or a news item. Its item type is
 * fixed at construction, and it carries links to its neighbours that the adapters read to draw the
 * time line.
 */
package com.fensatro.en.transform.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fensatro.en.bri.common.NewsBean;

public class ScrollNewsNewsBean implements MultiItemEntity {

    public static final int ITEM_TYPE_STICKY_HEAD = 0;

    private NewsBean data;
    private int itemType;
    /**
     * originDate and formatDate are set separately; setting one never updates the other.
     */
    private long originDate;
    private String formatDate;
    /**
     * The neighbour links are never set by this class; they stay null until assigned, and the
     * adapters treat null as the end of the list.
     */
    private ScrollNewsNewsBean previousNode;
    private ScrollNewsNewsBean nextNode;

    public ScrollNewsNewsBean(int itemType) {
        this.itemType = itemType;
    }

    public NewsBean getData() {
        return data;
    }

    public void setData(NewsBean data) {
        this.data = data;
    }

    public long getOriginDate() {
        return originDate;
    }

    public void setOriginDate(long originDate) {
        this.originDate = originDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public ScrollNewsNewsBean getPreviousNode() {
        return previousNode;
    }

    public void setPreviousNode(ScrollNewsNewsBean previousNode) {
        this.previousNode = previousNode;
    }

    public ScrollNewsNewsBean getNextNode() {
        return nextNode;
    }

    public void setNextNode(ScrollNewsNewsBean nextNode) {
        this.nextNode = nextNode;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
