/*
 * An image bean with plain accessors; picTitle and pictureId have getters but no setters.
 */
package com.fensatro.en.news.newsdetail.bean;

/**
 * One picture of an article or gallery: address, caption, title, id and its size in pixels.
 */
public class NewsImage {
    private String picPath;
    private String picDesc;
    private String picTitle;
    private String pictureId;
    /**
     * Width and height are 0 when never set, so code that derives a ratio from them must handle 0;
     * for example, an int width / height with height 0 divides by zero.
     */
    private int width;
    private int height;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicDesc() {
        return picDesc;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public String getPictureId() {
        return pictureId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
