/*
 * A plain Serializable holder for one picture, filled and read through setters and getters with no
 * checks.
 */
package com.fensatro.en.bri.common;

import java.io.Serializable;

/**
 * One picture of a BRI news item: its address, caption and pixel size.
 */
public class PictureBean implements Serializable {
    private String url;
    private String introduction;
    /**
     * width and height stay 0 when unset, so a ratio such as height / width divides by zero for a
     * picture whose width was never set.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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
