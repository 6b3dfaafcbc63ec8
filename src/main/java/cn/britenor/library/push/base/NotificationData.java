/*
 * Parcelable holder for the notification details passed between components in a Bundle. It covers
 * the notification's text and ids, rich-content paths and sources, expanded-style content,
 * priority, category, and the channel's registration id and connection flag. Fields are public and
 * set directly after the no-argument constructor.
 */
package cn.britenor.library.push.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notification 信息类 封装
 *
 */

public class NotificationData implements Parcelable{

    //Notification 标题
    public String title;

    //附加的数据
    public String extras;

    //通知消息的唯一标识ID
    public String messageId;

    //Notification的内容
    public String notificationMessage;

    //Notification 的id
    public int notificationId;

    //富文本资源路径
    public String richPushHtmlPath;

    //富文本资源的html原码
    public String richPushHtmlRes;

    //通知bigText
    public String bigText;

    //本地图片路径
    public String bigPicPath;

    //inbox 内容
    public String inbox;

    //通知优先级
    public String notificationPriority;

    //通道id 链接服务器时产生的id
    public String registrationID;

    //状态  是否连接成功
    public boolean connected;

    //类别
    public String category;

    /**
     * Starts with every string null, notificationId 0 and connected false.
     */
    public NotificationData(){

    }


    /**
     * The fourteen reads must match writeToParcel exactly in order and type: twelve strings, one
     * int in fifth place and one byte in thirteenth.
     */
    protected NotificationData(Parcel in) {
        title = in.readString();
        extras = in.readString();
        messageId = in.readString();
        notificationMessage = in.readString();
        notificationId = in.readInt();
        richPushHtmlPath = in.readString();
        richPushHtmlRes = in.readString();
        bigText = in.readString();
        bigPicPath = in.readString();
        inbox = in.readString();
        notificationPriority = in.readString();
        registrationID = in.readString();
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        connected = in.readByte() != 0;
        category = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(extras);
        dest.writeString(messageId);
        dest.writeString(notificationMessage);
        dest.writeInt(notificationId);
        dest.writeString(richPushHtmlPath);
        dest.writeString(richPushHtmlRes);
        dest.writeString(bigText);
        dest.writeString(bigPicPath);
        dest.writeString(inbox);
        dest.writeString(notificationPriority);
        dest.writeString(registrationID);
        // A boolean is stored as a single byte, 1 for true and 0 for false, which the parcel
        // constructor turns back into a boolean.
        dest.writeByte((byte) (connected ? 1 : 0));
        dest.writeString(category);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Bundle.getParcelable and typed arrays recreate NotificationData from the parcel.
     */
    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
