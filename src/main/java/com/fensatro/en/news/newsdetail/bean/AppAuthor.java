package com.fensatro.en.news.newsdetail.bean;

/**
 * Author of an article: name, the medium he writes for and his photo.
 */
public class AppAuthor {
    private String authorName;
    private String mediaName;
    private String photoUrl;

    public String getAuthorName() {
        return authorName;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
