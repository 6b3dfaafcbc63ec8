/*
 * Describes one row of a sectioned multi-type list: either a header row built from a SectionHeader
 * with its tag and isMore flag, or a data row wrapping a bean with its itemType. MultiItemEntity
 * adapters use getItemType to pick the row's layout. The fluent setters return this, so builders
 * can chain dataType, dataPosition, tag and itemType.
 */
package com.fensatro.en.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionMultipleItem<T extends MultiItemEntity> implements MultiItemEntity {
    /**
     * Null for header rows, because the header constructor never sets it.
     */
    T beanData;
    private boolean isHeader;
    private int itemType;
    /**
     * 1-based index within the section as set by the list builder; 0 when never set.
     */
    private int dataPosition;
    /**
     * 0 unless a builder sets it; extraction methods filter on it together with itemType.
     */
    public int dataType;
    private Object tag;
    /**
     * Set only for the final bean of a list.
     */
    private boolean last;
    private boolean isMore;

    public T getBeanData() {
        return beanData;
    }

    public void setBeanData(T beanData) {
        this.beanData = beanData;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public SectionMultipleItem setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
        return this;
    }

    public int getDataType() {
        return dataType;
    }

    public SectionMultipleItem setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public SectionMultipleItem setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public SectionMultipleItem setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public SectionMultipleItem(boolean isHeader, String header) {
    }

    /**
     * Header constructor: copies isMore and the header's tag, and leaves itemType 0 until
     * setItemType is chained. The header text itself is not stored.
     */
    public SectionMultipleItem(boolean isHeader, SectionHeader sectionHeader,
                               boolean isMore) {
        this.isMore = isMore;
        this.isHeader = isHeader;
        this.tag = sectionHeader.getTag();
    }

    public SectionMultipleItem(int itemType, T beanData) {
        this.itemType = itemType;
        this.beanData = beanData;
    }

    public SectionMultipleItem(int itemType, T beanData, boolean last) {
        this.itemType = itemType;
        this.beanData = beanData;
        this.last = last;
    }

    public SectionMultipleItem(T beanData, boolean last) {
        this.beanData = beanData;
        this.last = last;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        return "SectionMultipleItem{" +
                "beanData=" + beanData +
                ", isHeader=" + isHeader +
                ", itemType=" + itemType +
                '}';
    }

    /**
     * Text and optional tag for a header row; null or empty text makes the converter skip the
     * header row entirely.
     */
    public static class SectionHeader<T> {
        public String headerStr;
        public T tag;

        public T getTag() {
            return tag;
        }

        public SectionHeader<T> setTag(T tag) {
            this.tag = tag;
            return this;
        }

        public SectionHeader(String headerStr, T tag) {
            this.headerStr = headerStr;
            this.tag = tag;
        }

        public SectionHeader(String headerStr) {
            this.headerStr = headerStr;
        }
    }
}
