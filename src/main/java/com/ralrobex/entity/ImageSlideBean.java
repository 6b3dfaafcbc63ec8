/*
 * Carries carousel data: a list of images plus an int imgIndex, with each image giving its picture
 * reference and size as strings.
 */
package com.ralrobex.entity;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

/**
 * 轮播图数据
 */
public class ImageSlideBean extends BaseBean {
    /**
     * Never checked against imgArr, so it may fall outside the list; bound-check it before
     * indexing.
     */
    private int imgIndex;
    private List<ImgArrBean> imgArr;

    public List<ImgArrBean> getImgArr() {
        return imgArr;
    }

    public int getImgIndex() {
        return imgIndex;
    }

    public void setImgArr(List<ImgArrBean> imgArr) {
        this.imgArr = imgArr;
    }

    public void setImgIndex(int imgIndex) {
        this.imgIndex = imgIndex;
    }

    @Override
    public String toString() {
        // The list prints through each item's toString, e.g. imgArr=[ImgArrBean{pic='a',
        // width='1', height='2'}], or imgArr=null when unset.
        return "ImageSlideBean{" +
                "imgIndex=" + imgIndex +
                ", imgArr=" + imgArr +
                '}';
    }

    public static class ImgArrBean extends BaseBean{
        private String pic;
        /**
         * Width and height are strings, so callers must parse them before doing arithmetic; null
         * stays null.
         */
        private String width;
        private String height;

        public String getHeight() {
            return height;
        }

        public String getPic() {
            return pic;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return "ImgArrBean{" +
                    "pic='" + pic + '\'' +
                    ", width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    '}';
        }
    }
}
