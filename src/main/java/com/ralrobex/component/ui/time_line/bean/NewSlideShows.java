/*
 * Row wrapper for SlideShows data in a multi-type list, with two view types: a sticky header and a
 * content row. The item type is fixed by the constructor. Callers set the raw and formatted time,
 * the neighbour links and the data through setters.
 */
package com.ralrobex.component.ui.time_line.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrobex.entity.mail.SlideShows;

public class NewSlideShows implements MultiItemEntity {
    public static final int ITEM_TYPE_STICKY_HEAD = 0;
    public static final int ITEM_TYPE_CONTENT = 1;

    private int itemType;
    // 原始时间戳
    private long originDate;
    // 格式化时间戳
    private String formatDate;

    /**
     * Each neighbour link is set independently, so linking two rows needs both setters called.
     */
    private NewSlideShows previousNode;
    private NewSlideShows nextNode;

    private SlideShows data;

    public NewSlideShows(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public long getOriginDate() {
        return originDate;
    }

    public void setOriginDate(long originDate) {
        this.originDate = originDate;
    }

    public NewSlideShows getPreviousNode() {
        return previousNode;
    }

    public void setPreviousNode(NewSlideShows previousNode) {
        this.previousNode = previousNode;
    }

    public NewSlideShows getNextNode() {
        return nextNode;
    }

    public void setNextNode(NewSlideShows nextNode) {
        this.nextNode = nextNode;
    }

    public SlideShows getData() {
        return data;
    }

    public void setData(SlideShows data) {
        this.data = data;
    }
}
