/*
 * Parcelable holder for a pushed message's title, id, pass-through content and extras, so it can
 * be written to and rebuilt from a Parcel.
 */
package com.ralrobex.lib_getui.old.base;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageData implements Parcelable {

    public String title;  //消息的标题
    public String messageId;   //消息的ID
    public String message;    //透传的内容
    public String extras;

    /**
     * Leaves title, messageId and extras null, which Parcel.writeString accepts and readString
     * returns as null.
     */
    public MessageData(String message) {
        this.message = message;
    }

    public MessageData(String title, String messageId, String message, String extras) {
        this.title = title;
        this.messageId = messageId;
        this.message = message;
        this.extras = extras;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and reordering only one
     * side shifts every value into the wrong field.
     */
    protected MessageData(Parcel in) {
        this.title = in.readString();
        this.messageId = in.readString();
        this.message = in.readString();
        this.extras = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.messageId);
        dest.writeString(this.message);
        dest.writeString(this.extras);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
        public MessageData createFromParcel(Parcel source) {
            return new MessageData(source);
        }

        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };
}
