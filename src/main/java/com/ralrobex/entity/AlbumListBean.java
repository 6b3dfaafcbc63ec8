/*
 * Holds one page of a serials listing: paging fields, the serials id and name, and a list of
 * AlbumBean entries. Each entry may carry CoverImgUrl images and a VideoInfo. All three classes
 * are getter/setter holders. The only logic is getSerialsName, which turns null or empty into an
 * empty string, and AlbumBean's isChecked flag, which lives beside the listing fields.
 */
package com.ralrobex.entity;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.mail.VideoInfo;

import java.util.List;

public class AlbumListBean extends BaseBean {
    /**
     * A String, not a boolean; no conversion happens here, so the value comes back exactly as set,
     * possibly null.
     */
    private String hasNext;
    /**
     * May be null if never set. getList hands out this same reference, so changing the returned
     * list changes this bean.
     */
    private List<AlbumBean> list;

    private int pageNum;

    private int pageSize;
    private long serialsId;
    /**
     * Stored on its own; nothing here checks it against the list size or against pageNum and
     * pageSize.
     */
    private int totalCount;
    private String serialsName;


    public String getHasNext() {
        return hasNext;
    }

    public List<AlbumListBean.AlbumBean> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getSerialsId() {
        return serialsId;
    }

    /**
     * Null and empty both come back as "", so display code needs no null check. For example, an
     * unset name yields "" and "Daily" yields "Daily".
     */
    public String getSerialsName() {
        return TextUtils.isEmpty( serialsName ) ? "" : serialsName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<AlbumBean> list) {
        this.list = list;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSerialsId(long serialsId) {
        this.serialsId = serialsId;
    }

    public void setSerialsName(String serialsName) {
        this.serialsName = serialsName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One entry of the listing. None of its getters substitute defaults, so its strings, lists and
     * videoInfo may be null.
     */
    public static class AlbumBean extends BaseBean {

        private int appStyle;

        private int currentPoliticsFlag;
        private List<CoverImgUrl> fullColumnImgUrls;
        private String newsSummary;

        private String newsTitle;

        private String objectId;
        private String objectType;

        private String publishTime;

        private VideoInfo videoInfo;

        /**
         * Defaults to false and changes only through setChecked; no other field here affects it.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getAppStyle() {
            return appStyle;
        }

        public int getCurrentPoliticsFlag() {
            return currentPoliticsFlag;
        }

        /**
         * Returns the stored list itself or null, not a copy.
         */
        public List<CoverImgUrl> getFullColumnImgUrls() {
            return fullColumnImgUrls;
        }

        public String getNewsSummary() {
            return newsSummary;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getObjectType() {
            return objectType;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setAppStyle(int appStyle) {
            this.appStyle = appStyle;
        }

        public void setCurrentPoliticsFlag(int currentPoliticsFlag) {
            this.currentPoliticsFlag = currentPoliticsFlag;
        }

        public void setFullColumnImgUrls(List<CoverImgUrl> fullColumnImgUrls) {
            this.fullColumnImgUrls = fullColumnImgUrls;
        }

        public void setNewsSummary(String newsSummary) {
            this.newsSummary = newsSummary;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }

    /**
     * One cover image with its size and format fields. Unlike the other two classes here, it does
     * not extend BaseBean.
     */
    public static class CoverImgUrl {

        private int format;

        private int height;

        private int landscape;

        private int size;

        private String url;

        private int weight;

        public int getFormat() {
            return format;
        }

        public int getHeight() {
            return height;
        }

        public int getLandscape() {
            return landscape;
        }

        public int getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public int getWeight() {
            return weight;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLandscape(int landscape) {
            this.landscape = landscape;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
