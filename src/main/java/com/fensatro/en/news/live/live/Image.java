/*
 * Public fields for an image and its thumbnail, each with a size; the class has no behaviour.
 */
package com.fensatro.en.news.live.live;

public class Image {

    public String ID;
    public String ImageUri;
    public String ImageProvider;
    public int ImageWidth;
    public int ImageHeight;
    public String ImageDescription;
    public String Thumbnail;

    public int ThumbnailWidth;
    public int ThumbnailHeight;

}
