/*
 * A mutable channel record that holds an id, channel number and name, an enable flag, two sort
 * values and four UI flags: deleteable, draggable, new and selected. Instances order by the sort
 * field alone through compareTo. equals and hashCode use every field except isSelect, so changing
 * the selection leaves equality and hash unchanged. Several flags have two accessor pairs
 * (isX/getX, setNew/setIsNew, setSelect/setIsSelect) that read and write the same field.
 */
package com.fensatro.en.common.bean;

import java.util.Objects;

public class SortNewsChannelBean implements Comparable<SortNewsChannelBean> {

    private Long id;

    /**
     * Stays 0 when the no-arg constructor is used and setChannelId is never called.
     */
    private int channelId = 0;
    private String channelName;
    private int isEnable;
    private int sort;
    private String uniqueID;
    private int userSort;

    private boolean deleteable;
    private boolean dragable;
    private boolean isNew;
    private boolean isSelect;

    public SortNewsChannelBean() {
    }

    public SortNewsChannelBean(Long id, int channelId, String channelName, int isEnable, int sort, String uniqueID,
                               int userSort, boolean deleteable, boolean dragable, boolean isNew, boolean isSelect) {
        this.id = id;
        this.channelId = channelId;
        this.channelName = channelName;
        this.isEnable = isEnable;
        this.sort = sort;
        this.uniqueID = uniqueID;
        this.userSort = userSort;
        this.deleteable = deleteable;
        this.dragable = dragable;
        this.isNew = isNew;
        this.isSelect = isSelect;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public void setUserSort(int userSort) {
        this.userSort = userSort;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SortNewsChannelBean)) return false;
        SortNewsChannelBean that = (SortNewsChannelBean) obj;
        // Two beans are equal only if all ten fields match except isSelect; id, channelName and
        // uniqueID go through Objects.equals, so two nulls count as equal.
        return !(getChannelId() != that.getChannelId() ||
                getIsEnable() != that.getIsEnable() ||
                getSort() != that.getSort() ||
                getUserSort() != that.getUserSort() ||
                isDeleteable() != that.isDeleteable() ||
                isDragable() != that.isDragable() ||
                isNew() != that.isNew() ||
                !Objects.equals(getId(), that.getId()) ||
                !Objects.equals(getChannelName(), that.getChannelName()) ||
                !Objects.equals(getUniqueID(), that.getUniqueID()));
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields equals compares, which keeps equal beans on equal hashes.
        // Changing any of these fields while the bean is in a hash-based collection leaves it
        // filed under its old hash.
        return Objects.hash(
                getId(),
                getChannelId(),
                getChannelName(),
                getIsEnable(),
                getSort(),
                getUniqueID(),
                getUserSort(),
                isDeleteable(),
                isDragable(),
                isNew());
    }

    @Override
    public int compareTo(SortNewsChannelBean bean) {
        // Orders by sort, lowest first: a bean with sort 3 compared to one with sort 5 returns -2.
        // Beans with the same sort compare as 0 even when other fields differ, so their relative
        // order comes from the sorting algorithm.
        return this.sort - bean.getSort();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserSort() {
        return userSort;
    }

    public boolean isDeleteable() {
        return deleteable;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    public boolean isDragable() {
        return dragable;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Writes the same field as setIsNew.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * Returns the same field as isDeleteable; getDragable and getIsNew likewise mirror isDragable
     * and isNew.
     */
    public boolean getDeleteable() {
        return deleteable;
    }

    public boolean getDragable() {
        return dragable;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    /**
     * Writes the same field as setSelect.
     */
    public void setIsSelect(boolean select) {
        isSelect = select;
    }
}
