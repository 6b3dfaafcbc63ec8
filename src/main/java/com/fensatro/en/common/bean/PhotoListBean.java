/*
 * A mutable Serializable holder for one photo-list picture, with a getter and setter per field and
 * no logic.
 */
package com.fensatro.en.common.bean;

import java.io.Serializable;

/**
 * One picture of a news item's photo list: its address, title, caption and id.
 */
public class PhotoListBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class; changing the number makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String picDesc;
    private String picPath;
    private String picTitle;
    private String pictureId;

    public String getPicDesc() {
        return picDesc;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }
}
