/*
 * Describes one news channel: a Long id, an int channel id, a name, a sort position, a unique
 * string id, and int flags for delete, drag, new and subscribed. compareTo sorts channels by
 * ascending sort. equals and hashCode use only name, sort, channelId and uniqueID, so beans that
 * differ only in id or the flags are equal and collapse in a HashSet.
 */
package com.fensatro.en.common.bean;

import java.io.Serializable;

public class NewsChannelBean implements Comparable<NewsChannelBean>, Serializable {
    static final long serialVersionUID = 1L;
    private Long id;
    private int channelId;             //频道ID
    private String channelName;          //频道名称
    private int sort;                       //频道排列次序
    private String uniqueID;             //唯一标识ID
    private int deleteable;
    private int dragable;
    private int isNew;
    private int subscribed;               //是否为已订阅的频道

    public NewsChannelBean () {
    }

    /**
     * Leaves id null and all four flags at 0.
     */
    public NewsChannelBean (int channelId, String channelName, int sort, String uniqueID) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.sort = sort;
        this.uniqueID = uniqueID;
    }

    public NewsChannelBean (Long id, int channelId, String channelName, int sort, String uniqueID, int deleteable, int dragable, int isNew, int subscribed) {
        this.id = id;
        this.channelId = channelId;
        this.channelName = channelName;
        this.sort = sort;
        this.uniqueID = uniqueID;
        this.deleteable = deleteable;
        this.dragable = dragable;
        this.isNew = isNew;
        this.subscribed = subscribed;
    }

    public int getChannelId () {
        return this.channelId;
    }


    public void setChannelId (int channelId) {
        this.channelId = channelId;
    }


    public String getChannelName () {
        return this.channelName;
    }


    public void setChannelName (String channelName) {
        this.channelName = channelName;
    }


    public int getSort () {
        return this.sort;
    }


    public void setSort (int sort) {
        this.sort = sort;
    }


    public String getUniqueID () {
        return this.uniqueID;
    }


    public void setUniqueID (String uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public int compareTo (NewsChannelBean another) {
        // Ascending by sort: comparing sort 3 with sort 5 gives -2, so the first channel comes
        // first.
        return sort - another.getSort();
    }

    /**
     * Because sort is part of equality, a channel moved to a new position no longer equals its
     * earlier copy.
     */
    public boolean equals (Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NewsChannelBean that = (NewsChannelBean) o;
        if (this.channelName != null ? !this.channelName.equals(that.channelName) : that.channelName != null) {
            return false;
        }

        if (this.sort != that.sort) {
            return false;
        }

        // Whichever side of the zero test runs, this reduces to comparing the two channelIds
        // directly.
        if (this.channelId != 0 ? this.channelId != that.channelId : that.channelId != 0) {
            return false;
        } else {
            return this.uniqueID != null ? this.uniqueID.equals(that.uniqueID) : that.uniqueID == null;
        }
    }

    public int hashCode () {
        int result = 0;
        // A channelId of 0 leaves the seed at 0; otherwise its decimal text is hashed, e.g. 12
        // gives "12".hashCode() = 49*31+50 = 1569.
        if (this.channelId != 0) {
            result = ("" + this.channelId).hashCode();
        }

        result = 31 * result + (this.channelName != null ? this.channelName.hashCode() : 0);
        result = 31 * result + (this.uniqueID != null ? this.uniqueID.hashCode() : 0);
        // Uses the same four fields as equals, so equal channels get equal hashes. Changing any of
        // them after insertion into a hash set or map strands the entry.
        result = 31 * result + this.sort;
        return result;
    }

    public int getDeleteable () {
        return deleteable;
    }

    public void setDeleteable (int deleteable) {
        this.deleteable = deleteable;
    }

    public int getDragable () {
        return dragable;
    }

    public void setDragable (int dragable) {
        this.dragable = dragable;
    }


    public int getIsNew () {
        return this.isNew;
    }

    public void setIsNew (int isNew) {
        this.isNew = isNew;
    }

    public int getSubscribed () {
        return subscribed;
    }

    public void setSubscribed (int subscribed) {
        this.subscribed = subscribed;
    }

    public Long getId () {
        return id;
    }

    public void setId (Long id) {
        this.id = id;
    }

}
