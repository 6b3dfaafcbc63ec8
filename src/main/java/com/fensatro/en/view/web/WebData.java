/*
 * Gson target for the JSON the page sends to jsGetDetails: a page height in page units and a list
 * of embedded media items, each with its visible box on the page. The getters for most string
 * fields and for the list return an empty value instead of null, and duration returns "0". id,
 * horizontal, quality and visible can still be null, so callers must check those.
 */
package com.fensatro.en.view.web;

import java.util.ArrayList;
import java.util.List;

public class WebData {

    public static final int WEB_IMAGE = 0;
    public static final int WEB_VIDEO = 1;
    public static final int WEB_AUDIO = 2;

    /**
     * A missing key parses as 0 and is used as a real height; only negative values fall back to
     * 1000 in NativeWebView.
     */
    private int viewHeight;
    private List<ViewArrBean> viewArr;

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public List<ViewArrBean> getViewArr() {
        // When the list is absent a new empty list is returned each time, so items added to it are
        // not kept.
        return viewArr == null ? new ArrayList<ViewArrBean>() : viewArr;
    }

    public void setViewArr(List<ViewArrBean> viewArr) {
        this.viewArr = viewArr;
    }

    /**
     * One embedded media item; Gson fills fields by their exact names, so renaming a field stops
     * its JSON key from being read.
     */
    public static class ViewArrBean {
        private String title;
        private String type;
        private String id;
        private String contentId;
        private String url;
        private String cover;
        private String introduction;
        private String duration;
        private int size;
        private String horizontal;
        private String quality;
        private String insertDt;
        private VisibleBean visible;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContentId() {
            return contentId == null ? "" : contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIntroduction() {
            return introduction == null ? "" : introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getDuration() {
            // Defaults to "0" rather than "", so callers can parse it as a number.
            return duration == null ? "0" : duration;
        }

        /**
         * Sets duration despite the spelling; Gson writes fields directly, so this name does not
         * affect parsing.
         */
        public void setDurtaion(String durtaion) {
            this.duration = durtaion;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getHorizontal() {
            return horizontal;
        }

        public void setHorizontal(String horizontal) {
            this.horizontal = horizontal;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getInsertDt() {
            return insertDt == null ? "" : insertDt;
        }

        public void setInsertDt(String insertDt) {
            this.insertDt = insertDt;
        }

        public VisibleBean getVisible() {
            return visible;
        }

        public void setVisible(VisibleBean visible) {
            this.visible = visible;
        }

        /**
         * Position and size of the item on the page; the fields are floats so fractional JSON
         * values parse, though the setters take ints.
         */
        public static class VisibleBean {
            private float width;
            private float height;
            private float top;
            private float left;

            public float getWidth() {
                return width;
            }

            public float getHeight() {
                return height;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public float getTop() {
                return top;
            }

            public void setTop(int top) {
                this.top = top;
            }

            public float getLeft() {
                return left;
            }

            public void setLeft(int left) {
                this.left = left;
            }

        }
    }
}
