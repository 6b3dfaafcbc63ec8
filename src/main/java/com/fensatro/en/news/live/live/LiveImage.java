/*
 * Carries the text, URI and extra string of an image in a custom message, and moves them across a
 * Parcel. The write order and the read order must stay the same, or the fields end up swapped.
 */
package com.fensatro.en.news.live.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RC自定义消息图片消息 LiveImage.
 */
public class LiveImage implements Parcelable {
    private String content;
    private String imageUri;
    private String extra;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public LiveImage() {
    }

    /**
     * Reads content, extra and imageUri, the exact order in which writeToParcel wrote them.
     */
    public LiveImage(Parcel in) {
        this.content = in.readString();
        this.extra = in.readString();
        this.imageUri = in.readString();
    }

    public static final Creator<LiveImage> CREATOR = new Creator<LiveImage>() {
        @Override
        public LiveImage createFromParcel(Parcel source) {
            return new LiveImage(source);
        }

        @Override
        public LiveImage[] newArray(int size) {
            return new LiveImage[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in the Parcel constructor.
        dest.writeString(content);
        dest.writeString(extra);
        dest.writeString(imageUri);
    }
}
