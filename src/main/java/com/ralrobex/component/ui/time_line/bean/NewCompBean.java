/*
 * Wraps one content item as a row of a multi-type list, carrying its view type, raw and formatted
 * time, a same-time flag, neighbour links, topic line type and axis colour. The list adapter reads
 * getItemType to choose how to show the row. Callers fill every other field through setters, and
 * nothing in this class computes or checks them.
 */
package com.ralrobex.component.ui.time_line.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrobex.entity.custom.content.ContentBean;

public class NewCompBean  implements MultiItemEntity {
    /**
     * getItemType returns whatever was passed to the constructor, and these three constants are
     * the values defined for it.
     */
    public static final int ITEM_TYPE_STICKY_HEAD = 0;
    public static final int ITEM_TYPE_IMG = 1;
    public static final int ITEM_TYPE_NO_IMG = 2;

    private int itemType;
    // 原始时间戳
    private long originDate;
    // 格式化时间戳
    private String formatDate;

    // 用于处理同一时间内有多条数据的情况
    private boolean sameTime = false;
    /**
     * Neighbour links, each set on its own, so a caller linking two items must set both directions
     * itself.
     */
    private NewCompBean previousNode;
    private NewCompBean nextNode;
    private String topicLineType;

    /**
     * The content shown by this row. It stays null until setData is called.
     */
    private ContentBean data;

    private String axisColor;

    /**
     * itemType is fixed at construction, and there is no setter for it.
     */
    public NewCompBean(int itemType){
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

    public boolean isSameTime() {
        return sameTime;
    }

    public void setSameTime(boolean sameTime) {
        this.sameTime = sameTime;
    }

    public NewCompBean getPreviousNode() {
        return previousNode;
    }

    public void setPreviousNode(NewCompBean previousNode) {
        this.previousNode = previousNode;
    }

    public NewCompBean getNextNode() {
        return nextNode;
    }

    public void setNextNode(NewCompBean nextNode) {
        this.nextNode = nextNode;
    }

    public void setTopicLineTyPe(String type) {
        this.topicLineType = type;
    }

    public String getTopicLineTyPe(){
        return this.topicLineType;
    }

    public ContentBean getData() {
        return data;
    }

    public void setData(ContentBean data) {
        this.data = data;
    }

    public String getAxisColor() {
        return axisColor;
    }

    public void setAxisColor(String axisColor) {
        this.axisColor = axisColor;
    }
}
