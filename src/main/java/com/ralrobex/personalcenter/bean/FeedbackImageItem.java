/*
 * Holds one cell of a feedback image grid for a multi-type list adapter. getItemType tells the
 * adapter whether the cell is an ADD cell or an IMG cell carrying a path.
 */
package com.ralrobex.personalcenter.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedbackImageItem implements MultiItemEntity {

    public static final int ADD = 1;
    public static final int IMG = 2;

    private String path;
    private int itemType;

    /**
     * Leaves itemType at 0, which matches neither ADD nor IMG.
     */
    public FeedbackImageItem() {
    }

    public FeedbackImageItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
