/*
 * Describes one picture by its path, a description, and its width and height.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class PhotoBean extends BaseBean {

    /**
     * Width and height are kept as text, so any size arithmetic needs the caller to parse them
     * first and to handle null or non-numeric values.
     */
    private String height;

    private String picDesc;

    private String picPath;

    private String width;

    public String getHeight() {
        return height;
    }

    public String getPicDesc() {
        return picDesc;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
