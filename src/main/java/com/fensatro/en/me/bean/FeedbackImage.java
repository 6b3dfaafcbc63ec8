package com.fensatro.en.me.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

/**
 * Signing fields for an image upload; the images themselves go as multipart parts.
 */
public class FeedbackImage extends BaseRmrbRequestBean<FeedbackImage.Imagedata> {

    public FeedbackImage(Imagedata data) {
        super(data);
    }

    public static class Imagedata {
        private byte[] bytes;

        public void setBytes(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
