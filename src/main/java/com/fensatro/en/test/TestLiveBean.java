/*
 * Data holder for the chat list response: a total plus a list of records. Each record carries
 * message fields such as text and a list of images.
 */
package com.fensatro.en.test;

import java.util.List;

public class TestLiveBean {
    public int total;
    public List<TestLiveChildBean> records;
    public static class TestLiveChildBean{
        public String newsId;
        public String chatroomId;
        public String rongclouduserId;
        public String nickName;
        public String avatar;
        public String insertDt;
        public String lngInsertDt;
        public String type;
        public String text;
        public List<TestLiveImageInfoBean> imgList;
    }

    /**
     * Width and height are plain ints, so values absent from the data read as 0.
     */
    public static class TestLiveImageInfoBean {
        public String url;
        public int width;
        public int height;
    }
}
