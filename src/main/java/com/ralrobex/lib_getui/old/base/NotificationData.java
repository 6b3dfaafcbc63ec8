/*
 * Parcelable record of notification text, ids, rich-push and style fields, a registration id and a
 * connected flag. The no-arg constructor leaves the strings null, notificationId 0 and connected
 * false, and callers fill them in before writing.
 */
package com.ralrobex.lib_getui.old.base;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationData implements Parcelable {

    public String title; // notification title

    public String extras; // notification extras

    public String messageId;

    public String notificationMessage; //notification content

    /**
     * Plain int, written with writeInt rather than as a string.
     */
    public int notificationId;

    public String richPushHtmlPath;

    public String richPushHtmlRes;

    public String bigText;

    public String bigPicPath;

    public String inbox;

    public String notificationPriority;

    public String category;

    public String registrationID;
    /**
     * Starts false and is parcelled as a single byte.
     */
    public boolean connected = false;


    public NotificationData() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.extras);
        dest.writeString(this.messageId);
        dest.writeString(this.notificationMessage);
        dest.writeInt(this.notificationId);
        dest.writeString(this.richPushHtmlPath);
        dest.writeString(this.richPushHtmlRes);
        dest.writeString(this.bigText);
        dest.writeString(this.bigPicPath);
        dest.writeString(this.inbox);
        dest.writeString(this.notificationPriority);
        // The write order ends with registrationID, connected, category, which is not the order
        // the fields are declared in, and the Parcel constructor must follow this write sequence
        // rather than the field list.
        dest.writeString(this.registrationID);
        // true is written as 1 and false as 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.connected ? (byte) 1 : (byte) 0);
        dest.writeString(this.category);
    }

    /**
     * Each read mirrors one write, so the fifth value uses readInt because notificationId was the
     * fifth value written with writeInt.
     */
    protected NotificationData(Parcel in) {
        this.title = in.readString();
        this.extras = in.readString();
        this.messageId = in.readString();
        this.notificationMessage = in.readString();
        this.notificationId = in.readInt();
        this.richPushHtmlPath = in.readString();
        this.richPushHtmlRes = in.readString();
        this.bigText = in.readString();
        this.bigPicPath = in.readString();
        this.inbox = in.readString();
        this.notificationPriority = in.readString();
        this.registrationID = in.readString();
        this.connected = in.readByte() != 0;
        this.category = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor above.
     */
    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel source) {
            return new NotificationData(source);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
